/*
 * Admin action for the defect classification. execute sends 403 and returns NONE to anyone who is
 * not a system administrator, then loads the stored versions. When the save flag was posted, it
 * checks and saves the text. Errors return INPUT with the posted text kept; otherwise the text
 * field is refilled from the current version for the view.
 */
package com.evbevex.crucible.actions.admin;

import com.evbevex.crucible.actions.BaseAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.crucible.configuration.metrics.MetricsText;

import javax.servlet.http.HttpServletResponse;

/**
 * The defect classification (comment metrics) settings: shows the current version as text and,
 * on save, stores the posted text as a new version that new reviews use.
 */
public class CruSettingsAction extends BaseAction
{
    private String metrics;
    private boolean save;

    public String execute() throws Exception
    {
        if (!AppConfig.getsConfig().getUserManager().hasSysAdminPrivileges(CrucibleFilter.getRequest()))
        {
            CrucibleFilter.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN, "You are not a system administrator.");
            return NONE;
        }
        MetricsText.loadStored();
        if (save)
        {
            // Text that is empty or only whitespace is rejected before save is tried.
            if (metrics == null || metrics.trim().length() == 0)
            {
                addActionError("The defect classification is required");
                return INPUT;
            }
            try
            {
                MetricsText.save(metrics);
            }
            catch (IllegalArgumentException e)
            {
                // A rejection from save is shown as an action error; the posted text stays in
                // metrics because the refill below is skipped.
                addActionError(e.getMessage());
                return INPUT;
            }
            addActionMessage("Saved defect classification version " + getMetricsVersion());
        }
        // Overwrites the posted text with the current version as MetricsText.format renders it, so
        // after a save the form shows that rendering.
        metrics = MetricsText.format(MetricsText.current());
        return SUCCESS;
    }

    public int getMetricsVersion()
    {
        return MetricsText.current().getVersion();
    }

    public String getMetrics()
    {
        return metrics;
    }

    public void setMetrics(String metrics)
    {
        this.metrics = metrics;
    }

    public void setSave(String save)
    {
        // The parameter's value is ignored: any value, even an empty one, turns save on.
        this.save = save != null;
    }
}
