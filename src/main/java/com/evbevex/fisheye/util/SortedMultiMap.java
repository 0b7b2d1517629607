package com.evbevex.fisheye.util;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * A map from sorted keys to the list of values added under each.
 */
public class SortedMultiMap<K, V> extends TreeMap<K, List<V>> {
    public void add(K key, V value) {
        List<V> values = get(key);
        if (values == null) {
            values = new ArrayList<V>();
            put(key, values);
        }
        values.add(value);
    }
}
