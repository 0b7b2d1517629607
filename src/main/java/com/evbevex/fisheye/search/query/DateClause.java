/*
 * Represents "date <op> value" by building, once in the constructor, a delegate clause that does
 * the real matching. Equality becomes a term match on the date-to-revid entity, and inequality
 * wraps that term in a NotClause. The four ordering operators become a one-sided DateRangeClause.
 * Visitors only ever see the delegate, while toString renders the original date form.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.search.ClauseVisitor;
import com.evbevex.fisheye.util.ISO8601DateHelper;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.io.IOException;

public class DateClause extends AbstractRelationalOperatorClause {
    private final long date;
    private final Clause delegate;

    public DateClause(long date, int op) {
        super(op);
        this.date = date;

        // operators: 1 equal, 2 not equal, 3 <, 4 <=, 5 >, 6 >=
        if (op == 1 || op == 2) {
            _Cu val = _Cu.alloc().append(date);
            // The attribute is null and the value holds only the date. The anonymous toString
            // renders the outer DateClause, so printing shows "date = ..." rather than a raw term.
            AbstractTermClause clause = new AbstractTermClause(CommonSchema.E_DATE_TO_REVID, val, null) {
                void toString(StringBuffer buf) {
                    DateClause.this.toString(buf);
                }
            };
            if (op == 1) {
                delegate = clause;
            } else {
                delegate = new NotClause(clause);
            }
        } else {
            // For example, op 4 with date d sets max d inclusive, matching dates <= d. Any op
            // outside 1 to 6 leaves the range clause with neither bound set.
            DateRangeClause clause = new DateRangeClause();
            if (op == 3) {
                clause.setMax(date);
                clause.setMaxInclusive(false);
            } else if (op == 4) {
                clause.setMax(date);
                clause.setMaxInclusive(true);
            } else if (op == 5) {
                clause.setMin(date);
                clause.setMinInclusive(false);
            } else if (op == 6) {
                clause.setMin(date);
                clause.setMinInclusive(true);
            }
            delegate = clause;
        }
    }

    /**
     * Forwards to the delegate, so visitors never receive a DateClause itself.
     */
    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        delegate.accept(visitor);
    }

    void toString(StringBuffer buf) {
        buf.append("date ");
        operatorToString(buf);
        buf.append(" ");
        quoteString(ISO8601DateHelper.toIsoDate(date), buf);
    }
    
}
