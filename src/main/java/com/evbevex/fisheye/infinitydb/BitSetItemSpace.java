package com.evbevex.fisheye.infinitydb;

import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;

/**
 * A read-only item space over a set of ints: each member is one item holding a single long,
 * in ascending order. Used to put a computed set of revids into AND/OR spaces.
 */
public class BitSetItemSpace extends _ItemSpace {
    private final SortedIntSet set;

    public BitSetItemSpace(SortedIntSet set) {
        this.set = set;
    }

    /**
     * Items are the set's members as single longs. With a prefix covering the long, only that
     * member qualifies. initialize asks for the nearest item at or beyond cu (inclusive) rather
     * than strictly beyond it.
     */
    public int move(_Cu cu, int pl, boolean initialize, boolean forward, boolean getItem) throws IOException {
        int len = cu.length();
        boolean hasValue = len > 0;
        if (hasValue && cu.typeAt(0) != _Cu.LONG_TYPE) {
            // infinity or a component sorting after every long: beyond all members
            if (forward || pl > 0) return FINAL_ITEM;
            long found = previousSetBit(Integer.MAX_VALUE);
            if (found < 0) return FINAL_ITEM;
            cu.clear().append(found);
            return 0;
        }
        long v = hasValue ? cu.longAt(0) : 0;
        boolean longer = hasValue && cu.skipLong(0) < len;
        long found;
        if (pl > 0) {
            // the prefix fixes the value itself
            boolean member = v >= 0 && v <= Integer.MAX_VALUE && set.get((int) v);
            boolean ok = member && (initialize ? (forward ? !longer : true) : (!forward && longer));
            if (!ok) return FINAL_ITEM;
            found = v;
        } else if (forward) {
            long from;
            if (!hasValue) from = 0;
            else if (initialize && !longer) from = v;
            else from = v + 1;
            found = from > Integer.MAX_VALUE ? -1 : set.nextSetBit((int) Math.max(0, from));
        } else {
            long upto;
            if (!hasValue) upto = initialize ? Integer.MAX_VALUE : -1;
            else if (initialize || longer) upto = v;
            else upto = v - 1;
            found = previousSetBit(upto);
        }
        if (found < 0) return FINAL_ITEM;
        boolean same = hasValue && !longer && found == v;
        if (!same) {
            cu.clear().append(found);
        }
        return same ? cu.length() : 0;
    }

    private long previousSetBit(long upto) {
        if (upto < 0) return -1;
        return set.previousSetBit((int) Math.min(upto, Integer.MAX_VALUE));
    }

    public void insert(_Cu item) throws IOException {
        throw new IOException("BitSetItemSpace is read-only");
    }

    public void delete(_Cu item) throws IOException {
        throw new IOException("BitSetItemSpace is read-only");
    }

    public long getMaxDiff(_Cu start, _Cu end) throws IOException {
        return set.size();
    }

    public long getMinDiff(_Cu start, _Cu end) throws IOException {
        return 0;
    }

    public int getMaxItemLength() {
        return 16;
    }

    public boolean isWriteable() {
        return false;
    }
}
