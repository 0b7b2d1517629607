/*
 * Draws a comment chart as an image written straight to the response. By default it covers last
 * week and the project with key "CR". Request setters can replace the size, the from and to
 * strings of the period, and the project key before execute runs.
 */
package com.evbevex.crucible.actions.chart;

import com.evbevex.crucible.actions.BaseAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.crucible.reports.Period;
import com.evbevex.crucible.reports.commentsDefects.CommentChart;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.logging.Logs;
import com.opensymphony.xwork.ActionSupport;

import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public class CommentDefectAction extends BaseAction {
    
    private int w = 200;

    private int h = 100;

    private Period period = new Period();

    private Project project;

    /**
     * The defaults are set here, before any request setters run, so a supplied from, to or project
     * value replaces them.
     */
    public CommentDefectAction() {
        super();        
        this.period.lastWeek();
        setProject("CR");
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setFrom(String from) {
        this.period.setFromStr(from);        
    }

    public void setTo(String to) {
        this.period.setToStr(to);
    }

    /**
     * Looks the manager up from the Spring context on each call, not through the projectManager
     * field inherited from BaseAction, so it works even when no manager was injected.
     */
    public void setProject(String projKey) {
        ProjectManager pm = (ProjectManager)SpringContext.getComponent("projectManager");
        this.project = pm.getProjectByKey(projKey);
    }

    /**
     * The width and height default to 200 by 100 unless setW or setH changed them. Errors are
     * logged and NONE is still returned, so no view follows.
     */
    public String execute() throws Exception {
        try
        {
            CommentChart commentChart = new CommentChart();
            HttpServletResponse response = CrucibleFilter.getResponse();
            response.setContentType(commentChart.getImageContentType());

            OutputStream out = response.getOutputStream();

            commentChart.getRenderChart(out, w, h, period.getFrom() ,period.getTo(), project);

            return ActionSupport.NONE;
        }
        catch (Exception e)
        {
            Logs.APP_LOG.error(e.getMessage(), e);
            return ActionSupport.NONE;
        }
    }

}
