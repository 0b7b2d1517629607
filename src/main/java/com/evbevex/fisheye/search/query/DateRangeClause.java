/*
 * Holds an optional lower and upper date bound, each inclusive unless its flag is cleared, all set
 * through setters after construction. Visitors read the bounds back, and toString writes the range
 * form the parser reads.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.search.ClauseVisitor;
import com.evbevex.fisheye.util.ISO8601DateHelper;

/**
 * Revisions dated between two bounds, each inclusive or not; a bound not set leaves that side
 * open. Printed as <code>date in [from, to)</code>, <code>*</code> standing for an open side.
 */
public class DateRangeClause extends Clause {
    /**
     * Long rather than long, so that null marks a side left open; it stays null until setMin is
     * called.
     */
    private Long min;
    private Long max;
    private boolean minInclusive = true;
    private boolean maxInclusive = true;

    public void setMin(long min) {
        this.min = Long.valueOf(min);
    }

    public void setMax(long max) {
        this.max = Long.valueOf(max);
    }

    public void setMinInclusive(boolean minInclusive) {
        this.minInclusive = minInclusive;
    }

    public void setMaxInclusive(boolean maxInclusive) {
        this.maxInclusive = maxInclusive;
    }

    public Long getMinDate() {
        return min;
    }

    public Long getMaxDate() {
        return max;
    }

    public boolean isMinInclusive() {
        return minInclusive;
    }

    public boolean isMaxInclusive() {
        return maxInclusive;
    }

    public void accept(ClauseVisitor visitor) {
        visitor.visitDateClause(this);
    }

    /**
     * With min set, max unset, minInclusive true and maxInclusive false, this prints date in
     * ["iso", *). The brackets follow the flags even on an open side.
     */
    void toString(StringBuffer buf) {
        buf.append("date in ").append(minInclusive ? '[' : '(');
        bound(min, buf);
        buf.append(", ");
        bound(max, buf);
        buf.append(maxInclusive ? ']' : ')');
    }

    private static void bound(Long date, StringBuffer buf) {
        if (date == null) {
            buf.append('*');
        } else {
            quoteString(ISO8601DateHelper.toIsoDate(date.longValue()), buf);
        }
    }
}
