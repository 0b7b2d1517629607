package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.search.ClauseVisitor;

/**
 * A clause the program builds from a ready query, with no form in the query language; it prints
 * as the query's own description.
 */
public class Query3Clause extends Clause {
    private final Query3 query;

    public Query3Clause(Query3 query) {
        this.query = query;
    }

    public Query3 getQuery() {
        return query;
    }

    public void accept(ClauseVisitor visitor) {
        visitor.visitQuery3Clause(this);
    }

    void toString(StringBuffer buf) {
        buf.append("query3 ");
        quoteString(query.toString(), buf);
    }
}
