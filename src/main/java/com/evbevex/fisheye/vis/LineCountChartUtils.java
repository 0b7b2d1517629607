package com.evbevex.fisheye.vis;

/**
 * What the line-count charts are written as.
 */
public class LineCountChartUtils {
    private LineCountChartUtils() {
    }

    public static String getImageContentType() {
        return "image/png";
    }
}
