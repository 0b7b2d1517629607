/*
 * Matches revisions whose comment the regular expression finds a hit in. It keeps the source text
 * for printing as comment =~ "regex" and a compiled Pattern for visitors.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;
import java.util.regex.Pattern;

/** Revisions whose comment the regular expression finds a match in. */
public class CommentRegexClause extends AbstractMatchClause {
    private final Pattern pattern;

    /**
     * Pattern.compile throws PatternSyntaxException for a bad expression, so construction fails at
     * once.
     */
    public CommentRegexClause(String regex) {
        super("comment", "=~", regex);
        this.pattern = Pattern.compile(regex);
    }

    public Pattern getMatch() {
        return pattern;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitCommentRegexClause(this);
    }
}
