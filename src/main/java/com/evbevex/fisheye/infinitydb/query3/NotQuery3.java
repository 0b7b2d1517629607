/*
 * Negates another query. The delegate's item space is evaluated first, then combined with every
 * item under the RevInfo entity in the source. Reader needs are exactly the delegate's, so a
 * Lucene-backed delegate still has its readers opened. negateItemSpace is static and can be
 * applied to a space that has already been built.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._AndSpace;
import com.evbevex.obfuscate.idbkgl3td._EntityItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public class NotQuery3 extends Query3 {
    private final Query3 delegate;

    public NotQuery3(Query3 delegate) {
        this.delegate = delegate;
    }

    public Query3 getDelegate() {
        return delegate;
    }

    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
        delegate.calculateRequiredReaders(requiredReaders);
    }

    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        _ItemSpace neg = delegate.asItemSpace(source, readers);
        return negateItemSpace(source, neg);
    }

    /**
     * Both spaces go into one _AndSpace. pos is added plainly and neg is added with the flag
     * false, so the positive side, all RevInfo items of source, bounds the result.
     */
    public static _ItemSpace negateItemSpace(_ItemSpace source, _ItemSpace neg) {
        _Cu posPrefix = _Cu.alloc();
        posPrefix.append(CommonSchema.RevInfo.ENTITY);
        _ItemSpace pos = new _EntityItemSpace(source, posPrefix);
        _AndSpace result = new _AndSpace();
        result.add(pos);
        result.add(neg, false);
        return result;
    }

    public void toString(StringBuffer s) {
        s.append("Not(").append(delegate).append(")");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NotQuery3 notQuery3 = (NotQuery3) o;

        // Two Not nodes are equal exactly when their delegates are equal, and hashCode matches by
        // using the delegate's hash.
        return delegate.equals(notQuery3.delegate);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }
}
