/*
 * Matches revisions whose whole comment equals the string. It prints as comment = "text", the form
 * the parser reads after "comment =", and dispatches to the visitor's exact-comment method.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** Revisions whose comment is exactly the match. */
public class CommentExactMatchClause extends AbstractMatchClause {
    public CommentExactMatchClause(String match) {
        super("comment", "=", match);
    }

    public String getMatch() {
        return match;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitCommentExactMatchClause(this);
    }
}
