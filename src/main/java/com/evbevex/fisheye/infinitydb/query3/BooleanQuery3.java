/*
 * Combines clauses into an And or an Or of item spaces, depending on isAnd. Each clause is
 * simplified, turned into an item space and added; nested spaces of the same kind are flattened
 * into the result. Under And, Not wrappers are peeled off and their spaces added as negative
 * parts.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._AndOrSpace;
import com.evbevex.obfuscate.idbkgl3td._AndSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._OrSpace;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

import org.apache.lucene.index.IndexReader;

public abstract class BooleanQuery3 extends Query3 {
    private final List<Query3> clauses = new LinkedList<Query3>();

    /**
     * Returns this so calls can be chained; a null clause is rejected at once instead of failing
     * later during evaluation.
     */
    public BooleanQuery3 addClause(Query3 clause) {
        if (clause == null) {
            throw new IllegalArgumentException("clause was null");
        }
        clauses.add(clause);
        return this;
    }

    /**
     * A single clause collapses to that clause's own simplification; clause lists with more than
     * one entry are not simplified here but clause by clause in asItemSpace.
     */
    @Override public Query3 simplify() {
        if (clauses.size() == 1) {
            return clauses.get(0).simplify();
        }
        return this;
    }

    @Override protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
        for (Query3 clause : clauses) {
            clause.calculateRequiredReaders(requiredReaders);
        }
    }

    @Override protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        if (clauses.size() == 1) {
            Query3 clause = clauses.get(0);
            return clause.simplify().asItemSpace(source, readers);
        }
        _AndOrSpace result = isAnd() ? new _AndSpace() : new _OrSpace();
        LinkedList<_ItemSpace> negativeParts = new LinkedList<_ItemSpace>();
        for (Query3 clause : clauses) {
            clause = clause.simplify();
            boolean positive = true;
            // Only under And is a Not peeled; each peel flips the polarity, so Not(Not(x)) ends up
            // positive. Under Or, a Not clause is turned into an item space as it stands.
            while (clause instanceof NotQuery3 && isAnd()) {
                NotQuery3 notClause = (NotQuery3) clause;
                clause = notClause.getDelegate().simplify();
                positive = !positive;
            }
            _ItemSpace is = clause.asItemSpace(source, readers);
            if (positive) {
                // A nested space of the same kind is flattened, and each of its parts keeps its
                // own polarity.
                if (isAnd() ? (is instanceof _AndSpace) : (is instanceof _OrSpace)) {
                    _AndOrSpace nested = (_AndOrSpace) is;
                    for (int j = 0; j < nested.size(); j++) {
                        result.add(nested.spaceAt(j), nested.isPositiveAt(j));
                    }
                } else {
                    result.add(is);
                }
            } else {
                negativeParts.add(is);
            }
        }
        // When every clause of an And is negative there is no positive base, so the first one is
        // negated against source and added as a positive part. For example, And(Not a, Not b)
        // becomes negate(a) as positive and b as negative.
        if (result.size() == 0 && !negativeParts.isEmpty() && isAnd()) {
            _ItemSpace first = negativeParts.removeFirst();
            result.add(NotQuery3.negateItemSpace(source, first));
        }
        for (_ItemSpace is : negativeParts) {
            result.add(is, false);
        }
        return result;
    }

    protected abstract boolean isAnd();


    @Override public void toString(StringBuffer s) {
        s.append(isAnd() ? "And" : "Or").append("(");
        String sep = "";
        for (Query3 clause : clauses) {
            s.append(sep);
            s.append(clause);
            sep = ", ";
        }
        s.append(")");
    }


    @SuppressWarnings({ "RedundantIfStatement" })
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BooleanQuery3 that = (BooleanQuery3) o;

        // Clause lists are compared element by element in order, so the same clauses in a
        // different order are not equal.
        if (!clauses.equals(that.clauses)) return false;

        return true;
    }

    @Override public int hashCode() {
        return clauses.hashCode();
    }
}
