package com.atlassian.studio.navbar.api.navigation;

import com.atlassian.studio.navbar.api.project.StudioProject;

import java.util.List;

public interface StudioProjects
{

    /**
     *
     * @return a list of StudioProjects that the current user has recently viewed in Studio
     */
    public List<StudioProject> getRecentlyViewedProjects();

    /**
     *
     * @return a list of all available StudioProjects for the current user
     */
    public List<StudioProject> getAvailableProjects();

    /**
     *
     * @return a StudioProject representing the currently selected StudioProject
     */
    public StudioProject getSelectedProject();

    /**
     *
     * @return true if there are more Projects than being shown, false otherwise
     */
    public boolean hasMoreProjectsThanShown();


    /**
     *
     * @return the number of projects
     */
    public int getProjectsCount();
}
