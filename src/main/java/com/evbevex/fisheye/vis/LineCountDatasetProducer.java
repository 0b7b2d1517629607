package com.evbevex.fisheye.vis;

import com.evbevex.fisheye.rep.FileRevision;

import java.util.Map;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * The chart data of an annotated revision: how many of its lines come from each date, each
 * author, or each author at each revision.
 */
public class LineCountDatasetProducer {
    /** One series "lines": x is the date (ms) of the revision that wrote the lines, y their count. */
    public XYDataset produceAgeLineCountDataset(AnnotationColourer colourer) {
        XYSeries series = new XYSeries("lines");
        for (Map.Entry<Long, Map<FileRevision, Integer>> e : colourer.getLinesByDate().entrySet()) {
            int n = 0;
            for (Integer c : e.getValue().values()) n += c;
            series.add(e.getKey(), Integer.valueOf(n));
        }
        return new XYSeriesCollection(series);
    }

    /** Author to number of lines. */
    public PieDataset produceAuthorLineCountDataset(AnnotationColourer colourer) {
        DefaultPieDataset dataset = new DefaultPieDataset();
        for (Map.Entry<String, Integer> e : colourer.getLinesByAuthor().entrySet()) {
            dataset.setValue(e.getKey(), e.getValue());
        }
        return dataset;
    }

    /** Rows are authors, columns the revisions that own lines (oldest first), values line counts. */
    public CategoryDataset produceAgeBlameLineCountDataset(AnnotationColourer colourer) {
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (Map<FileRevision, Integer> at : colourer.getLinesByDate().values()) {
            for (Map.Entry<FileRevision, Integer> e : at.entrySet()) {
                String author = e.getKey().getAuthor() == null ? "" : e.getKey().getAuthor();
                dataset.addValue(e.getValue(), author, e.getKey().getRevision());
            }
        }
        return dataset;
    }
}
