package com.evbevex.fisheye.search.query;

/** Sub-clauses that must all hold. */
public class AndClause extends BoolClause {
    public AndClause() {
        super(true);
    }
}
