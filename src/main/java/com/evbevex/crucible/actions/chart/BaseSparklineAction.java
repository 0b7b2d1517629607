/*
 * Renders a project sparkline as a PNG written straight to the response. The date range is fixed
 * at construction to one month ending at the start of tomorrow, in the configured timezone. The
 * chart comes from the injected SparkLineResultCache, keyed by project, range and the subclass's
 * calculator.
 */
package com.evbevex.crucible.actions.chart;

import com.evbevex.crucible.actions.project.BaseProjectAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.reports.SparkLineResultCache;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.util.DateHelper;
import com.opensymphony.xwork.ActionSupport;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.servlet.http.HttpServletResponse;

import org.jfree.chart.ChartUtilities;

public abstract class BaseSparklineAction extends BaseProjectAction
{
    private Date to;
    private Date from;
    private SparkLineResultCache sparkLineResultCache;

    /**
     * Example: if today starts at midnight in the configured timezone, 'to' becomes the next
     * midnight, and 'from' is that same instant moved back one calendar month.
     */
    protected BaseSparklineAction()
    {
        GregorianCalendar cal = DateHelper.getStartOfTodayAsCalendar(AppConfig.getsConfig().getTimezone());
        cal.add(Calendar.DAY_OF_YEAR, 1);
        this.to = cal.getTime();

        cal.add(Calendar.MONTH, -1);
        this.from = cal.getTime();
    }

    /**
     * Always returns NONE, so no view is rendered. Any failure, including a missing cache or
     * project, is only logged, and the response may then hold no image or part of one.
     */
    public String execute() throws Exception
    {
        try
        {
            HttpServletResponse response = CrucibleFilter.getResponse();

            response.setContentType("image/png");


            OutputStream out = response.getOutputStream();
            if (out != null)
            {
                ChartUtilities.writeBufferedImageAsPNG(out, sparkLineResultCache.get(getProject(), from, to, getSparkLineCalculator()).getChart());
            }
            return ActionSupport.NONE;
        }
        catch (Exception e)
        {
            Logs.APP_LOG.error("Error executing action", e);
            return ActionSupport.NONE;
        }
    }

    /**
     * Default height; subclasses may override it.
     */
    protected int getHeight()
    {
        return 25;
    }

    protected int getWidth()
    {
        return 100;
    }

    protected Date getFromDate()
    {
        return from;
    }

    protected Date getToDate()
    {
        return to;
    }

    protected abstract SparkLineCalculator getSparkLineCalculator();

    public void setSparkLineResultCache(SparkLineResultCache sparkLineResultCache)
    {
        this.sparkLineResultCache = sparkLineResultCache;
    }

}
