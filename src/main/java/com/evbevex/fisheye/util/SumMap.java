package com.evbevex.fisheye.util;

import it.unimi.dsi.fastutil.ints.IntCollection;
import it.unimi.dsi.fastutil.objects.Object2IntAVLTreeMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

/**
 * A map from keys to int amounts where put adds to the amount held (absent keys hold 0).
 */
public class SumMap<K> {
    private final Object2IntMap<K> map;

    public SumMap(Object2IntMap<K> map) {
        this.map = map;
        map.defaultReturnValue(0);
    }

    /** An empty hash-based map; the argument only fixes the key type. */
    public static <K> SumMap<K> getInstance(K keyType) {
        return new SumMap<K>(new Object2IntOpenHashMap<K>());
    }

    /** An empty map kept in key order; the argument only fixes the key type. */
    public static <K> SumMap<K> getTreeInstance(K keyType) {
        return new SumMap<K>(new Object2IntAVLTreeMap<K>());
    }

    /** a minus b per key; a null b counts as empty. */
    public static <K> SumMap<K> getDifference(SumMap<K> a, SumMap<K> b) {
        SumMap<K> result = new SumMap<K>(new Object2IntAVLTreeMap<K>());
        result.addAllValues(a);
        if (b != null) {
            for (Object2IntMap.Entry<K> e : b.map.object2IntEntrySet()) {
                result.put(e.getKey(), -e.getIntValue());
            }
        }
        return result;
    }

    /** Adds amount to the amount held under key. */
    public void put(K key, int amount) {
        map.put(key, map.getInt(key) + amount);
    }

    public int get(K key) {
        return map.getInt(key);
    }

    public void clear() {
        map.clear();
    }

    public int getTotal() {
        int total = 0;
        for (int v : map.values()) {
            total += v;
        }
        return total;
    }

    public IntCollection values() {
        return map.values();
    }

    public void addAllValues(SumMap<K> other) {
        for (Object2IntMap.Entry<K> e : other.map.object2IntEntrySet()) {
            put(e.getKey(), e.getIntValue());
        }
    }

    /** The map itself, as the line-count store reads it. */
    public Object2IntMap<K> asMap() {
        return map;
    }

    public String toString() {
        return map.toString();
    }
}
