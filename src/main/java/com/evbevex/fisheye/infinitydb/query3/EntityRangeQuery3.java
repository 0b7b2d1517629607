/*
 * Walks the items of one entity class from start and stops at the first key that is at or beyond
 * end. It sets the first long of each key into a bit set and returns that set as an item space. A
 * null start or end leaves that side of the range open.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.BitSetItemSpace;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._EntityItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public class EntityRangeQuery3 extends Query3 {
    private final _EntityClass entity;
    private final _Cu start;
    private final _Cu end;

    public EntityRangeQuery3(_EntityClass entity, _Cu start, _Cu end) {
        this.entity = entity;
        this.start = start;
        this.end = end;
    }

    @Override protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    @Override protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        _EntityItemSpace entitySpace = new _EntityItemSpace(source, _Cu.alloc(entity));
        try {
            final SortedIntSet bs = makeBitSet();
            _Cu cu = _Cu.alloc();
            if (start != null) {
                cu.append(start);
                // start is appended and then passed through decrementSuffix before the first next
                // call.
                cu.decrementSuffix(0);
            }
            while (entitySpace.next(cu)) {
                // Breaks on compare >= 0, so a key equal to end is left out and end is exclusive.
                if (end != null && cu.compare(end) >= 0) {
                    break;
                }
                // Keys are read from position 0 inside the entity item space, and the leading long
                // is narrowed to an int bit index.
                int val = (int) cu.longAt(0);
                bs.set(val);
            }
            return new BitSetItemSpace(bs);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntityRangeQuery3 that = (EntityRangeQuery3) o;

        // The null checks let two open ranges compare equal; non-null bounds are compared with
        // _Cu.equals.
        if (end != null ? !end.equals(that.end) : that.end != null) return false;
        if (!entity.equals(that.entity)) return false;
        if (start != null ? !start.equals(that.start) : that.start != null) return false;

        return true;
    }

    /**
     * Null bounds add 0, matching the null handling in equals.
     */
    @Override public int hashCode() {
        int result = entity.hashCode();
        result = 31 * result + (start != null ? start.hashCode() : 0);
        result = 31 * result + (end != null ? end.hashCode() : 0);
        return result;
    }

    @Override public void toString(StringBuffer s) {
        s.append("EntityRange(").append(entity).append(",").append(start).append(",").append(end).append(")");

    }
}
