/*
 * Selects revisions by one exact tag, passed to the superclass with field "tag" and operator "=";
 * visitors reach it through visitTaggedClause.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions carrying the tag. */
public class TaggedExactClause extends AbstractMatchClause {
    public TaggedExactClause(String match) {
        super("tag", "=", match);
    }

    public String getTag() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitTaggedClause(this);
    }
}
