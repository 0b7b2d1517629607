/*
 * Holds an ordered list of sub-clauses joined by "and" when required and by "or" otherwise.
 * Sub-clauses are added by chained addClause calls, handed to visitors through an iterator, and
 * printed inside parentheses.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.ClauseVisitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Sub-clauses that must all hold (required) or of which one must hold.
 */
public class BoolClause extends Clause {
    private final List<Clause> clauses = new ArrayList<Clause>();
    private final boolean required;

    public BoolClause(boolean required) {
        this.required = required;
    }

    /**
     * Returns this, so the parser can write new OrClause().addClause(first) in one expression.
     */
    public BoolClause addClause(Clause clause) {
        clauses.add(clause);
        return this;
    }

    public int getNumSubClases() {
        return clauses.size();
    }

    public Iterator getSubClauses() {
        return clauses.iterator();
    }

    public boolean isRequired() {
        return required;
    }

    public void accept(ClauseVisitor visitor) throws IOException, DbException {
        visitor.visitBoolClause(this);
    }

    /**
     * The separator is set only after the first item is printed, so [a, b] with required true
     * prints (a and b), and an empty list prints ().
     */
    void toString(StringBuffer buf) {
        buf.append('(');
        String sep = "";
        for (Clause c : clauses) {
            buf.append(sep);
            c.toString(buf);
            sep = required ? " and " : " or ";
        }
        buf.append(')');
    }
}
