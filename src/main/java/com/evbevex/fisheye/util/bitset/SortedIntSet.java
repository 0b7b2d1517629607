package com.evbevex.fisheye.util.bitset;

/**
 * A set of non-negative ints read back in ascending order.
 */
public interface SortedIntSet {
    void set(int i);

    boolean get(int i);

    /** The smallest member at or above from, or -1 when there is none. */
    int nextSetBit(int from);

    /** The largest member at or below from, or -1 when there is none. */
    int previousSetBit(int from);

    int size();
}
