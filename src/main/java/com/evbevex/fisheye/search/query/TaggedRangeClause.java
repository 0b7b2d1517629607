/*
 * Holds a tag range whose ends are each a tag, or null for no bound, each with its own inclusive
 * flag; visitors read the four values through getters and toString writes them in interval
 * notation.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/**
 * Revisions between two tags, each end inclusive or not; a null tag leaves that end open.
 * Printed as <code>tag in ["t1", "t2")</code>, <code>*</code> standing for an open end.
 */
public class TaggedRangeClause extends Clause {
    private final String startTag;
    private final boolean startInclusive;
    private final String endTag;
    private final boolean endInclusive;

    public TaggedRangeClause(String startTag, boolean startInclusive, String endTag, boolean endInclusive) {
        this.startTag = startTag;
        this.startInclusive = startInclusive;
        this.endTag = endTag;
        this.endInclusive = endInclusive;
    }

    public String getStartTag() {
        return startTag;
    }

    public boolean isStartInclusive() {
        return startInclusive;
    }

    public String getEndTag() {
        return endTag;
    }

    public boolean isEndInclusive() {
        return endInclusive;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitTaggedRangeClause(this);
    }

    void toString(StringBuffer buf) {
        // The opening bracket depends on startInclusive alone; for example, an inclusive start tag
        // t1 and an exclusive null end print "tag in [", then t1 quoted, then ", *)".
        buf.append("tag in ").append(startInclusive ? '[' : '(');
        bound(startTag, buf);
        buf.append(", ");
        bound(endTag, buf);
        buf.append(endInclusive ? ']' : ')');
    }

    /**
     * A null end is written as *, so an open side stays visible, while the inclusive flag still
     * picks the bracket next to it.
     */
    private static void bound(String tag, StringBuffer buf) {
        if (tag == null) {
            buf.append('*');
        } else {
            quoteString(tag, buf);
        }
    }
}
