/*
 * Renders a horizontal PNG bar chart with two bars in one series: all comments, and those that
 * raised a defect. Each bar is filled by its own count query over the same project and period.
 */
package com.evbevex.crucible.reports.commentsDefects;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Project;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Bar chart of the comments posted in a project's reviews over a period, and how many of them
 * raised a defect. Drafts and deleted comments are not counted.
 */
public class CommentChart {
    public String getImageContentType() {
        return "image/png";
    }

    public void getRenderChart(OutputStream out, int w, int h, Date from, Date to, Project project) throws IOException {
        DefaultCategoryDataset data = new DefaultCategoryDataset();
        // The defect bar counts a subset of the comment bar, since its query only adds a
        // condition.
        data.addValue(count(from, to, project, false), "Count", "Comments");
        data.addValue(count(from, to, project, true), "Count", "Defects");
        // No titles, axis labels, legend, tooltips or URLs.
        JFreeChart chart = ChartFactory.createBarChart(null, null, null, data, PlotOrientation.HORIZONTAL, false, false, false);
        ChartUtilities.writeChartAsPNG(out, chart, w, h);
    }

    private static Number count(Date from, Date to, Project project, boolean defects) {
        // from is inclusive and to is exclusive, which matches Period, whose to date is the day
        // after the last day asked for.
        return (Number) HibernateUtil.currentSession().createQuery("select count(c) from Comment c where c.review.project = :project"
                + " and c.draft = false and c.deleted = false and c.createDate >= :from and c.createDate < :to"
                + (defects ? " and c.defectRaised = true" : ""))
                .setParameter("project", project).setTimestamp("from", from).setTimestamp("to", to).uniqueResult();
    }
}
