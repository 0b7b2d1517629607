/*
 * Matches revisions by any author in a list copied at construction. Visitors read the list through
 * an iterator, and toString prints the author clause form the parser reads.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.search.ClauseVisitor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/** Revisions by any of the authors. */
public class AuthorsClause extends Clause {
    private final List<String> authors;

    public AuthorsClause(Collection<String> authors) {
        this.authors = new ArrayList<String>(authors);
    }

    public Iterator getAuthors() {
        return authors.iterator();
    }

    public void accept(ClauseVisitor visitor) {
        visitor.visitAuthorsClause(this);
    }

    /**
     * One author prints as author = "a" and two print as author in ("a", "b"). These are the two
     * author forms that the parser's clause method accepts.
     */
    void toString(StringBuffer buf) {
        if (authors.size() == 1) {
            buf.append("author = ");
            quoteString(authors.get(0), buf);
            return;
        }
        buf.append("author in (");
        String sep = "";
        for (String a : authors) {
            buf.append(sep);
            quoteString(a, buf);
            sep = ", ";
        }
        buf.append(')');
    }
}
