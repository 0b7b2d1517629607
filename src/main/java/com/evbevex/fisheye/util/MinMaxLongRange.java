package com.evbevex.fisheye.util;

import com.evbevex.obfuscate.idbkgl3td._Cu;

/**
 * The smallest and largest of a set of longs; unset until the first value is added.
 */
public class MinMaxLongRange {
    private long min;
    private long max;
    private boolean set;

    public MinMaxLongRange() {
        reset();
    }

    /** Widens the range to hold value; true when the range changed. */
    public boolean add(long value) {
        if (!set) {
            min = max = value;
            set = true;
            return true;
        }
        boolean changed = false;
        if (value < min) {
            min = value;
            changed = true;
        }
        if (value > max) {
            max = value;
            changed = true;
        }
        return changed;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public boolean isSet() {
        return set;
    }

    public void reset() {
        min = Long.MAX_VALUE;
        max = Long.MIN_VALUE;
        set = false;
    }

    /** Reads the two longs (min, max) stored at off. */
    public void readFromCursor(_Cu cu, int off) {
        min = cu.longAt(off);
        max = cu.longAt(cu.skipLong(off));
        set = true;
    }

    public void writeToCursor(_Cu cu) {
        cu.append(min).append(max);
    }

    public String toString() {
        return set ? "[" + min + "," + max + "]" : "[]";
    }
}
