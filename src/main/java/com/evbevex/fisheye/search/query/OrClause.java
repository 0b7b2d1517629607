package com.evbevex.fisheye.search.query;

/** Sub-clauses of which at least one must hold. */
public class OrClause extends BoolClause {
    public OrClause() {
        super(false);
    }
}
