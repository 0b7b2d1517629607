package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/**
 * Revisions at a path, or at paths an Ant-style glob matches; inverted, those at other paths.
 * Printed as <code>path = "p"</code>, <code>path != "p"</code>, <code>path like "g"</code> or
 * <code>path not like "g"</code>.
 */
public class PathClause extends Clause {
    private final String pattern;
    private final boolean glob;
    private final boolean invert;

    public PathClause(String pattern, boolean glob, boolean invert) {
        this.pattern = pattern;
        this.glob = glob;
        this.invert = invert;
    }

    public String getPattern() {
        return pattern;
    }

    public boolean isGlob() {
        return glob;
    }

    public boolean isInvert() {
        return invert;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitPathClause(this);
    }

    void toString(StringBuffer buf) {
        buf.append("path ");
        if (glob) {
            buf.append(invert ? "not like " : "like ");
        } else {
            buf.append(invert ? "!= " : "= ");
        }
        quoteString(pattern, buf);
    }
}
