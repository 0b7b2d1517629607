package com.evbevex.fisheye.bucket;

import java.util.Date;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Line counts over time, one series per label: the running total of the line changes of each
 * day bucket, from 0 on the day before the first. With more days than points wanted, days are merged so at most that many points are
 * drawn per series (each point keeps the total at its last day).
 */
public class CalculatedBucketGraphXY extends CalculatedBucketGraph {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final TimeSeriesCollection dataset = new TimeSeriesCollection();
    private int maxLineCount;

    /**
     * @param data   for each label, day bucket to {line count change, revision count}
     * @param points the most points to draw per series
     */
    public CalculatedBucketGraphXY(Map<String, ? extends SortedMap<Integer, int[]>> data, int points) {
        for (Map.Entry<String, ? extends SortedMap<Integer, int[]>> e : data.entrySet()) {
            SortedMap<Integer, int[]> buckets = e.getValue();
            if (buckets.isEmpty()) continue;
            TimeSeries series = new TimeSeries(e.getKey());
            int first = buckets.firstKey();
            int last = buckets.lastKey();
            int daysPerPoint = Math.max(1, (last - first + 1 + points - 1) / Math.max(1, points));
            int total = 0;
            // the count is 0 before the first change, so even one day of changes draws a line
            series.add(new Day(new Date((first - 1) * DAY_MILLIS), TimeZone.getTimeZone("UTC")), 0);
            for (Map.Entry<Integer, int[]> b : buckets.entrySet()) {
                total += b.getValue()[0];
                int pointEnd = first + ((b.getKey() - first) / daysPerPoint + 1) * daysPerPoint - 1;
                series.addOrUpdate(new Day(new Date(Math.min(pointEnd, last) * DAY_MILLIS), TimeZone.getTimeZone("UTC")), total);
                maxLineCount = Math.max(maxLineCount, total);
            }
            dataset.addSeries(series);
        }
    }

    public TimeSeriesCollection getDataset() {
        return dataset;
    }

    public int getMaxLineCount() {
        return maxLineCount;
    }

    public boolean noGraphData() {
        return dataset.getSeriesCount() == 0;
    }
}
