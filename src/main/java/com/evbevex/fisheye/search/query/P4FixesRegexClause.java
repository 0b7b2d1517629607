/*
 * Matches job names by regular expression: the superclass gets the raw text with "=~", while
 * getMatch returns the compiled Pattern.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;
import java.util.regex.Pattern;

/** Revisions of change sets that fix a job the regular expression matches. */
public class P4FixesRegexClause extends AbstractMatchClause {
    private final Pattern pattern;

    public P4FixesRegexClause(String regex) {
        super("fixes", "=~", regex);
        // A malformed expression throws PatternSyntaxException here, at construction, before any
        // visitor sees it.
        this.pattern = Pattern.compile(regex);
    }

    public Pattern getMatch() {
        return pattern;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitP4FixesRegexClause(this);
    }
}
