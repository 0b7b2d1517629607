package com.evbevex.fisheye.vis;

import com.evbevex.fisheye.bucket.CalculatedBucketGraphXY;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.TimeZone;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.XYPlot;

/**
 * Draws line counts over time as a line chart; where the chart put its parts is kept in the graph
 * data for an image map.
 */
public class LineCountChartLine {
    /**
     * @param title      the chart's title, or null
     * @param tz         the time zone the date axis is shown in
     * @param legend     whether to show a legend of the series
     * @param background the background colour, or null for white
     */
    public BufferedImage renderPathHistoryImage(CalculatedBucketGraphXY graphs, int width, int height, String title,
                                                TimeZone tz, boolean legend, Color background) {
        JFreeChart chart = ChartFactory.createTimeSeriesChart(title, null, "lines", graphs.getDataset(),
                legend && graphs.getDataset().getSeriesCount() > 1, true, false);
        chart.setBackgroundPaint(background != null ? background : Color.WHITE);
        XYPlot plot = chart.getXYPlot();
        plot.setBackgroundPaint(Color.WHITE);
        if (tz != null) {
            ((DateAxis) plot.getDomainAxis()).setTimeZone(tz);
        }
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        BufferedImage image = chart.createBufferedImage(width, height, info);
        graphs.setChartRenderingInfo(info);
        return image;
    }
}
