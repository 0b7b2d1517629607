/*
 * Selects the subspace of the source under a fixed prefix built once at construction. The typed
 * constructors append the entity, then the key (as a _Cu, long, String or boolean), then the
 * attribute when it is not null. No Lucene reader is needed, and equality and hashing use the
 * prefix.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public class TermQuery3 extends Query3 {
    private final _Cu prefix;

    public TermQuery3(_Cu prefix) {
        // The given reference is kept, not copied, so the caller must not change it later, since
        // evaluation, equals and hashCode all read it.
        this.prefix = prefix;
    }

    public TermQuery3(_EntityClass entity, _Cu pk, _Attribute attr) {
        prefix = _Cu.alloc().append(entity).append(pk);
        append(attr);
    }

    public TermQuery3(_EntityClass entity, long pk, _Attribute attr) {
        prefix = _Cu.alloc().append(entity).append(pk);
        append(attr);
    }

    public TermQuery3(_EntityClass entity, String pk, _Attribute attr) {
        prefix = _Cu.alloc().append(entity).append(pk);
        append(attr);
    }

    public TermQuery3(_EntityClass entity, boolean pk, _Attribute attr) {
        prefix = _Cu.alloc().append(entity).append(pk);
        append(attr);
    }

    /**
     * Called after the key is appended so the attribute always comes last; a null attribute leaves
     * the prefix as entity plus key.
     */
    private void append(_Attribute attr) {
        if (attr != null) {
            prefix.append(attr);
        }
    }

    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) {
        // The readers argument is ignored and may be null.
        return new _ItemSubspace(source, prefix);
    }

    public void toString(StringBuffer s) {
        s.append("Term(").append(prefix).append(")");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TermQuery3 that = (TermQuery3) o;

        return prefix.equals(that.prefix);
    }

    public int hashCode() {
        return prefix.hashCode();
    }
}
