/*
 * Wraps one clause to select the revisions it does not match; visitors get it through
 * visitNotClause and reach the wrapped clause with getDelegate.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/** The revisions the delegate does not match. */
public class NotClause extends Clause {
    private final Clause delegate;

    public NotClause(Clause delegate) {
        this.delegate = delegate;
    }

    public Clause getDelegate() {
        return delegate;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitNotClause(this);
    }

    void toString(StringBuffer buf) {
        buf.append("not ");
        // The delegate's text follows "not " directly, with no parentheses added here.
        delegate.toString(buf);
    }
}
