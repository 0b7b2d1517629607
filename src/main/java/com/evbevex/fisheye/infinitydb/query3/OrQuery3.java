package com.evbevex.fisheye.infinitydb.query3;

/** Matches revisions matched by any clause. */
public class OrQuery3 extends BooleanQuery3 {
    protected boolean isAnd() {
        return false;
    }
}
