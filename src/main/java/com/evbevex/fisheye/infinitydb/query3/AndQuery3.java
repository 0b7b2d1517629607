package com.evbevex.fisheye.infinitydb.query3;

/** Matches revisions matched by every clause. */
public class AndQuery3 extends BooleanQuery3 {
    protected boolean isAnd() {
        return true;
    }
}
