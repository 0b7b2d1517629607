package com.evbevex.fisheye.bucket;

import java.util.Map;
import java.util.TreeMap;

/**
 * Line-count rows read from the store: for each label, the line count change and revision count
 * summed per bucket.
 */
public class BucketDataCollection {
    private final Map<String, TreeMap<Integer, int[]>> data = new TreeMap<String, TreeMap<Integer, int[]>>();

    public void add(String label, int bucket, int linecount, int revcount) {
        TreeMap<Integer, int[]> series = data.get(label);
        if (series == null) {
            series = new TreeMap<Integer, int[]>();
            data.put(label, series);
        }
        int[] v = series.get(bucket);
        if (v == null) {
            v = new int[2];
            series.put(bucket, v);
        }
        v[0] += linecount;
        v[1] += revcount;
    }

    /** For each label, bucket to {line count change, revision count}, buckets ascending. */
    public Map<String, TreeMap<Integer, int[]>> getData() {
        return data;
    }
}
