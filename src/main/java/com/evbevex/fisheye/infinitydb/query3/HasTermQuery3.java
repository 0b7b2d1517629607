/*
 * Collects, into a bit set, one int from every item in the source space that starts with a given
 * entity. For each match, the code skips the component that follows the prefix and reads the long
 * after it. The result is wrapped as a BitSetItemSpace. No Lucene reader is needed, and equality
 * and hashing rest on the prefix alone.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.BitSetItemSpace;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public class HasTermQuery3 extends Query3 {
    private final _Cu prefix;

    public HasTermQuery3(_EntityClass entity) {
        prefix = _Cu.alloc().append(entity);
    }

    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }


    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        try {
            // Each call starts its own _Cu from prefix, and pl records the prefix length that
            // next(cu, pl) is given to keep the scan within that entity.
            _Cu cu = _Cu.alloc(prefix);
            int pl = cu.length();
            SortedIntSet bs = makeBitSet();
            while (source.next(cu, pl)) {
                // skipComponent(pl) returns the position just past the component at pl, and the
                // value is read from there.
                int p2 = cu.skipComponent(pl);
                int val = (int) cu.longAt(p2);
                bs.set(val);
            }
            // If no item carries the prefix, the result is an empty set.
            return new BitSetItemSpace(bs);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void toString(StringBuffer s) {
        s.append("HasTerm(").append(prefix).append(")");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HasTermQuery3 that = (HasTermQuery3) o;

        return prefix.equals(that.prefix);
    }

    public int hashCode() {
        return prefix.hashCode();
    }
}
