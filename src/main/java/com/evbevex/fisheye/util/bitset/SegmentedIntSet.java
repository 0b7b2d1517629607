/*
 * Stores non-negative ints as 65536-bit BitSets keyed in a TreeMap by each int's high 16 bits, so
 * memory is spent only on segments that hold members. set creates a segment on first use and
 * raises size only for a new member; nothing here removes a member. nextSetBit and previousSetBit
 * walk the segments in key order starting from the one holding from. They use from's low 16 bits
 * only in that first segment and scan the other segments whole.
 */
package com.evbevex.fisheye.util.bitset;

import java.util.BitSet;
import java.util.Map;
import java.util.TreeMap;

/**
 * A sparse int set kept as bit sets over fixed-size segments, so that a few large ids cost only
 * the segments they fall in.
 */
public class SegmentedIntSet implements SortedIntSet {
    private static final int SEGMENT_BITS = 16;
    private static final int SEGMENT_SIZE = 1 << SEGMENT_BITS;

    private final TreeMap<Integer, BitSet> segments = new TreeMap<Integer, BitSet>();
    private int size;

    public void set(int i) {
        if (i < 0) throw new IllegalArgumentException("negative member " + i);
        // For example, 70000 goes to segment 1 (70000 >>> 16) at bit 4464 (70000 - 65536).
        Integer key = i >>> SEGMENT_BITS;
        BitSet seg = segments.get(key);
        if (seg == null) {
            seg = new BitSet(SEGMENT_SIZE);
            segments.put(key, seg);
        }
        int bit = i & (SEGMENT_SIZE - 1);
        // Setting a member twice counts it once, because only a bit that was clear raises size.
        if (!seg.get(bit)) {
            seg.set(bit);
            size++;
        }
    }

    public boolean get(int i) {
        if (i < 0) return false;
        BitSet seg = segments.get(i >>> SEGMENT_BITS);
        return seg != null && seg.get(i & (SEGMENT_SIZE - 1));
    }

    public int nextSetBit(int from) {
        if (from < 0) from = 0;
        int key = from >>> SEGMENT_BITS;
        int bit = from & (SEGMENT_SIZE - 1);
        for (Map.Entry<Integer, BitSet> e : segments.tailMap(key, true).entrySet()) {
            // Only the segment that contains from starts mid-way; every later segment is searched
            // from bit 0.
            int start = e.getKey() == key ? bit : 0;
            int n = e.getValue().nextSetBit(start);
            if (n >= 0) {
                // Rebuilds the int from the segment key and bit, e.g. key 1 and bit 4464 give back
                // 70000.
                return (e.getKey() << SEGMENT_BITS) | n;
            }
        }
        return -1;
    }

    public int previousSetBit(int from) {
        if (from < 0) return -1;
        int key = from >>> SEGMENT_BITS;
        int bit = from & (SEGMENT_SIZE - 1);
        for (Map.Entry<Integer, BitSet> e : segments.headMap(key, true).descendingMap().entrySet()) {
            // Going downwards, earlier segments are searched from their top bit, 65535.
            int start = e.getKey() == key ? bit : SEGMENT_SIZE - 1;
            int n = e.getValue().previousSetBit(start);
            if (n >= 0) {
                return (e.getKey() << SEGMENT_BITS) | n;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = nextSetBit(0); i >= 0; i = nextSetBit(i + 1)) {
            if (sb.length() > 1) sb.append(',');
            sb.append(i);
        }
        return sb.append(']').toString();
    }
}
