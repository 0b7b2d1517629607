package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/**
 * Revisions that are the latest of their file on the branch, or on any branch when the branch
 * is null.
 */
public class HeadClause extends Clause {
    private final String branch;

    public HeadClause(String branch) {
        this.branch = branch;
    }

    public String getBranch() {
        return branch;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitHeadClause(this);
    }

    void toString(StringBuffer buf) {
        buf.append("is head");
        if (branch != null) {
            buf.append(" on ");
            quoteString(branch, buf);
        }
    }
}
