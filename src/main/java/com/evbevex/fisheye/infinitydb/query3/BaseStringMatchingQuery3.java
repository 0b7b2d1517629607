/*
 * Subclasses supply search, which returns the ids of matching strings. asItemSpace then reads the
 * index items keyed by string id followed by a second id, and collects those second ids into a bit
 * set that it returns as an item space.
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

public abstract class BaseStringMatchingQuery3 extends Query3 {
    protected final _EntityClass index;

    protected BaseStringMatchingQuery3(_EntityClass index) {
        this.index = index;
    }

    @Override protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    @Override protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        try {
            SortedIntSet stringids = search(source);
            SortedIntSet revids = makeBitSet();
            _Cu cu = _Cu.alloc();
            // Visits the set bits in ascending order; nextSetBit returns a negative value once no
            // bits remain.
            for (int strid = stringids.nextSetBit(0); strid >= 0; strid = stringids.nextSetBit(strid + 1)) {
                // The cursor is reset for each string so that the prefix is exactly index, strid
                // and does not carry on from the previous scan.
                cu.clear();
                cu.append(index).append(strid);
                int pl = cu.length();
                while (source.next(cu, pl)) {
                    // The long after the prefix is the id recorded for this string, narrowed to
                    // int to fit the bit set.
                    int revid = (int) cu.longAt(pl);
                    revids.set(revid);
                }
            }
            return new BitSetItemSpace(revids);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    protected abstract SortedIntSet search(_ItemSpace source) throws IOException, DbException;

}
