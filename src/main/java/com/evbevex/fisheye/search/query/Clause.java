package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;

/**
 * One condition of a query's where part. Each clause prints itself in the query language, so
 * that the text read back by {@link FishQueryParser} gives an equal clause.
 */
public abstract class Clause {

    public abstract void accept(ClauseVisitor visitor) throws IOException, DbException;

    abstract void toString(StringBuffer buf);

    public String toString() {
        StringBuffer buf = new StringBuffer();
        toString(buf);
        return buf.toString();
    }

    /**
     * Appends s in double quotes; a quote or backslash inside is escaped with a backslash.
     */
    static void quoteString(String s, StringBuffer buf) {
        buf.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                buf.append('\\');
            }
            buf.append(c);
        }
        buf.append('"');
    }
}
