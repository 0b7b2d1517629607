package com.evbevex.fisheye.search.query;

import com.evbevex.crucible.model.managers.StateManager;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Revisions in a review (by its permanent id) or in any review in one of the states, and/or the
 * revisions before them. Printed as <code>in review "CR-1"</code>, <code>before review
 * (open, closed)</code> or <code>in or before review ...</code>.
 */
public class ReviewClause extends Clause {
    private final String permaid;
    private final EnumSet<StateManager.MetaState> metaStates;
    private final boolean in;
    private final boolean before;

    public ReviewClause(String permaid, EnumSet<StateManager.MetaState> metaStates, boolean in, boolean before) {
        this.permaid = permaid;
        this.metaStates = metaStates;
        this.in = in;
        this.before = before;
    }

    public String getPermaid() {
        return permaid;
    }

    public EnumSet<StateManager.MetaState> getMetaStates() {
        return metaStates;
    }

    public boolean isIn() {
        return in;
    }

    public boolean isBefore() {
        return before;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitReviewClause(this);
    }

    void toString(StringBuffer buf) {
        buf.append(in && before ? "in or before" : (before ? "before" : "in")).append(" review ");
        if (permaid != null) {
            quoteString(permaid, buf);
            return;
        }
        buf.append('(');
        String sep = "";
        for (StateManager.MetaState s : metaStates) {
            buf.append(sep).append(s.name().toLowerCase(Locale.US));
            sep = ", ";
        }
        buf.append(')');
    }
}
