/*
 * Builds JFreeChart charts from datasets prepared elsewhere, then renders them to PNG through one
 * private render step. The age histogram widens each date point into a one-day bar. The stacked
 * revision chart colours each author's series with the colourer's colour for that author. render
 * always collects a ChartRenderingInfo of chart entities, which is what an image map is built
 * from. With a stream it writes PNG; without one it draws to an image that is thrown away, so the
 * info is still filled.
 */
package com.evbevex.fisheye.vis;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;

/**
 * The charts beside an annotated revision: lines by age, lines by author, lines by author and
 * revision. A render with no output stream keeps only the rendering info (for an image map).
 */
public class AnnotationChart {
    public String getImageContentType() {
        return "image/png";
    }

    public JFreeChart createAgeHistogram(XYDataset dataset, AnnotationColourer colourer) {
        // each bar is one day wide
        IntervalXYDataset bars = new XYBarDataset(dataset, 24L * 60 * 60 * 1000);
        JFreeChart chart = ChartFactory.createXYBarChart(null, "date", true, "lines", bars, PlotOrientation.VERTICAL,
                false, true, false);
        XYPlot plot = chart.getXYPlot();
        ((DateAxis) plot.getDomainAxis()).setLowerMargin(0.05);
        // Long.MAX_VALUE is at or past the newest date, so its recency is 1 and every bar gets the
        // newest-line colour, Color(1, 0.3, 0.3).
        plot.getRenderer().setSeriesPaint(0, colourer.getAgeColour(Long.MAX_VALUE));
        return chart;
    }

    public JFreeChart createAgeBlameHistogram(CategoryDataset dataset, AnnotationColourer colourer) {
        JFreeChart chart = ChartFactory.createStackedBarChart(null, "revision", "lines", dataset, PlotOrientation.VERTICAL,
                true, true, false);
        CategoryPlot plot = chart.getCategoryPlot();
        // Series index i is row key i, so colours follow the dataset's row order; each row key is
        // cast to String as an author name.
        List<?> authors = dataset.getRowKeys();
        for (int i = 0; i < authors.size(); i++) {
            plot.getRenderer().setSeriesPaint(i, colourer.getAuthorColour((String) authors.get(i)));
        }
        return chart;
    }

    public ChartRenderingInfo renderAgeHistogram(JFreeChart chart, int width, int height, OutputStream out) throws IOException {
        return render(chart, width, height, out);
    }

    public ChartRenderingInfo renderAuthorPieChart(PieDataset dataset, int width, int height, OutputStream out) throws IOException {
        JFreeChart chart = ChartFactory.createPieChart(null, dataset, true, true, false);
        PiePlot plot = (PiePlot) chart.getPlot();
        // the colourer's author colours are not at hand here: the pie keeps its own palette
        plot.setLabelGenerator(null);
        return render(chart, width, height, out);
    }

    private ChartRenderingInfo render(JFreeChart chart, int width, int height, OutputStream out) throws IOException {
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        if (out != null) {
            ChartUtilities.writeChartAsPNG(out, chart, width, height, info);
        } else {
            // Drawing into an image that is then discarded still records each entity's area in
            // info.
            chart.createBufferedImage(width, height, info);
        }
        return info;
    }
}
