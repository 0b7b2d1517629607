package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/**
 * Revisions on a branch: modified there only, or also those the branch holds unchanged; added and
 * deleted further require a branch with adds or deletes. Printed as
 * <code>on branch "b" with modified added deleted</code>, naming only the flags set.
 */
public class OnBranchClause extends Clause {
    private final String branch;
    private final boolean modified;
    private final boolean added;
    private final boolean deleted;

    public OnBranchClause(String branch, boolean modified, boolean added, boolean deleted) {
        this.branch = branch;
        this.modified = modified;
        this.added = added;
        this.deleted = deleted;
    }

    public String getBranch() {
        return branch;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isAdded() {
        return added;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitOnBranchClause(this);
    }

    void toString(StringBuffer buf) {
        buf.append("on branch ");
        quoteString(branch, buf);
        if (modified || added || deleted) {
            buf.append(" with");
            if (modified) buf.append(" modified");
            if (added) buf.append(" added");
            if (deleted) buf.append(" deleted");
        }
    }
}
