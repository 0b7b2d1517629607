/*
 * Renders a reviews-started chart image straight to the response. It draws from the value array
 * and the width and height, which default to 30 by 30 and can be set through the setters before
 * execute. Any failure is logged and the action still returns NONE.
 */
package com.evbevex.crucible.actions.chart;

import com.evbevex.crucible.actions.BaseAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.reports.reviews.ReviewsStartedChart;
import com.evbevex.fisheye.logging.Logs;
import com.opensymphony.xwork.ActionSupport;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class ReviewsStartedImageAction extends BaseAction {

    private int w = 30;

    private int h = 30;

    /**
     * Stays null unless setValue is called, and it is passed to the chart as given.
     */
    private int[] value;

    /**
     * The content type is set from the chart before its output is written, so the response
     * declares the image format first.
     */
    public String execute() throws Exception {
        try
        {
            ReviewsStartedChart ReviewsStartedChart = new ReviewsStartedChart();
            HttpServletResponse response = CrucibleFilter.getResponse();
            response.setContentType(ReviewsStartedChart.getImageContentType());

            OutputStream out = response.getOutputStream();

            ReviewsStartedChart.getRenderChart(out, w, h, value);

            return ActionSupport.NONE;
        }
        catch (Exception e)
        {
            Logs.APP_LOG.error(e.getMessage(), e);
            return ActionSupport.NONE;
        }
    }

    public void setValue(int[] value) {
        this.value = value;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

}
