/*
 * Bundles the permissions, projects, logo, name, base URLs, user name and tabs that a navbar
 * template reads.
 */
package com.atlassian.studio.navbar.api.navigation;

import java.util.List;

/**
 * Represents the information required to construct the Studio Navbar Velocity template
 */
public interface StudioNavbarInformation
{

    /**
     * Upper bound on projects listed; StudioNavbarInformationImpl returns this from
     * getMaxNumberProjects.
     */
    static final int MAX_PROJECTS_TO_SHOW = 20;

    public StudioPermissions getStudioPermissions();

    public StudioProjects getStudioProjects();

    public StudioLogo getStudioLogo();

    public String getStudioName();

    public int getMaxNumberProjects();


    public String getJiraBaseUrl();
    public String getConfluenceBaseUrl();
    public String getUserName();

    public List<StudioTab> getStudioTabs();
}
