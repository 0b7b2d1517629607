/*
 * Scans the items under entity, each keyed by a long pk and then a long value, starting at startPK
 * and stopping once pk passes endPK. It sets the value of every item whose pk falls in the range
 * into a bit set, with incStart and incEnd deciding whether the bounds themselves count, and
 * returns that set as an item space. No Lucene reader is needed.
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

public class AnyLongRangeQuery3 extends Query3 {
    private final _EntityClass entity;
    private final long startPK;
    private final long endPK;
    private final boolean incStart;
    private final boolean incEnd;

    public AnyLongRangeQuery3(_EntityClass entity, long startPk, boolean incStart, long endPk, boolean incEnd) {
        this.entity = entity;
        this.startPK = startPk;
        this.endPK = endPk;
        this.incStart = incStart;
        this.incEnd = incEnd;
    }

    /**
     * Only the item space is read, so no Lucene readers are added.
     */
    @Override protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    @Override protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        try {
            SortedIntSet bs = makeBitSet();
            _Cu cursor = _Cu.alloc();
            cursor.append(entity);
            final int pl=cursor.length();
            // The scan starts at startPK; items whose pk equals startPK are decided by the
            // incStart check below.
            cursor.append(startPK);
            while (source.next(cursor, pl)) {
                // The key is decoded as the entity class, then the pk long, then the value long,
                // which is narrowed to an int bit index.
                int pos = cursor.skipEntityClass(0);
                long pk = cursor.longAt(pos);
                pos = cursor.skipLong(pos);
                int val = (int) cursor.longAt(pos);
                // continue rather than break, because several items can share startPK with
                // different values.
                if (pk == startPK && !incStart) {
                    continue;
                }
                // Keys come in pk order, so the first pk beyond the range ends the scan. For
                // example, with start 10 exclusive and end 20 inclusive: pk 10 is skipped, pks 11
                // to 20 are collected, and pk 21 stops the loop.
                if (pk > endPK || (pk == endPK && !incEnd)) {
                    break;
                }
                bs.set(val);
            }
            return new BitSetItemSpace(bs);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }


    @Override public void toString(StringBuffer s) {
        s.append("AnyLongRange(").append(entity).append(",");
        s.append(startPK).append(", ").append(incStart);
        s.append(", ").append(endPK).append(", ").append(incEnd);
        s.append(")");
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnyLongRangeQuery3 that = (AnyLongRangeQuery3) o;

        if (endPK != that.endPK) return false;
        if (incEnd != that.incEnd) return false;
        if (incStart != that.incStart) return false;
        if (startPK != that.startPK) return false;
        if (!entity.equals(that.entity)) return false;

        return true;
    }

    @Override public int hashCode() {
        int result = entity.hashCode();
        // Each long is folded into an int the same way as Long.hashCode, and the fields are
        // combined with multiplier 29.
        result = 29 * result + (int) (startPK ^ (startPK >>> 32));
        result = 29 * result + (int) (endPK ^ (endPK >>> 32));
        result = 29 * result + (incStart ? 1 : 0);
        result = 29 * result + (incEnd ? 1 : 0);
        return result;
    }
}
