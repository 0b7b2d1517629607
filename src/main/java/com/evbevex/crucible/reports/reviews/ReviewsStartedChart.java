/*
 * Draws the given counts as unlabelled bars in a PNG, building the category plot by hand so that
 * both axes can be hidden.
 */
package com.evbevex.crucible.reports.reviews;

import java.io.IOException;
import java.io.OutputStream;

import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * A small bar chart without axes of the reviews started in each of a run of periods, the values
 * given in order.
 */
public class ReviewsStartedChart {
    public String getImageContentType() {
        return "image/png";
    }

    public void getRenderChart(OutputStream out, int w, int h, int[] values) throws IOException {
        DefaultCategoryDataset data = new DefaultCategoryDataset();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                // Categories are the indexes 0, 1, 2 and so on, so bars keep the order of the
                // array. A null array gives an empty chart.
                data.addValue(values[i], "Reviews started", Integer.valueOf(i));
            }
        }
        CategoryAxis x = new CategoryAxis();
        x.setVisible(false);
        NumberAxis y = new NumberAxis();
        y.setVisible(false);
        // The title is null and the legend is off, so only the plot is drawn.
        JFreeChart chart = new JFreeChart(null, JFreeChart.DEFAULT_TITLE_FONT, new CategoryPlot(data, x, y, new BarRenderer()), false);
        ChartUtilities.writeChartAsPNG(out, chart, w, h);
    }
}
