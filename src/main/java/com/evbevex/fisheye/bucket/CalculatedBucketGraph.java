package com.evbevex.fisheye.bucket;

import org.jfree.chart.ChartRenderingInfo;

/**
 * Line-count chart data worked out from the stored buckets, and, once drawn, where the chart put
 * its parts (for an image map).
 */
public abstract class CalculatedBucketGraph {
    private ChartRenderingInfo chartRenderingInfo;

    /** True when there is nothing to draw. */
    public abstract boolean noGraphData();

    public ChartRenderingInfo getChartRenderingInfo() {
        return chartRenderingInfo;
    }

    public void setChartRenderingInfo(ChartRenderingInfo chartRenderingInfo) {
        this.chartRenderingInfo = chartRenderingInfo;
    }
}
