/*
 * Immutable holder that gathers the navbar data through one constructor and hands each value back
 * unchanged through its getter: permissions, projects, logo, studio name, Jira and Confluence base
 * URLs, user name and tabs. The project limit alone is not stored; it always comes from the
 * interface constant, so every instance reports the same limit.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioLogo;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.navigation.StudioPermissions;
import com.atlassian.studio.navbar.api.navigation.StudioProjects;
import com.atlassian.studio.navbar.api.navigation.StudioTab;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudioNavbarInformationImpl implements StudioNavbarInformation
{

    private final StudioPermissions studioPermissions;
    private final StudioProjects studioProjects;
    private final StudioLogo studioLogo;
    private final String studioName;
    private final String jiraBaseUrl;
    private final String confluenceBaseUrl;
    private final String userName;
    /**
     * The tab list is kept as passed, without copying, so changes made to it by the caller stay
     * visible to getStudioTabs.
     */
    private final List<StudioTab> studioTabs;

    /**
     * Arguments are stored unchecked; nulls pass straight through to the matching getters.
     */
    public StudioNavbarInformationImpl(StudioPermissions studioPermissions, StudioProjects studioProjects, StudioLogo studioLogo, String studioName, String jiraBaseUrl, String confluenceBaseUrl, String userName, List<StudioTab> studioTabs)
    {
        this.studioPermissions = studioPermissions;
        this.studioProjects = studioProjects;
        this.studioLogo = studioLogo;
        this.studioName = studioName;
        this.jiraBaseUrl = jiraBaseUrl;
        this.confluenceBaseUrl = confluenceBaseUrl;
        this.userName = userName;
        this.studioTabs = studioTabs;
    }


    @Override
    public StudioPermissions getStudioPermissions()
    {
        return studioPermissions;
    }

    @Override
    public StudioProjects getStudioProjects()
    {
        return studioProjects;
    }

    @Override
    public StudioLogo getStudioLogo()
    {
        return studioLogo;
    }

    @Override
    public String getStudioName()
    {
        return studioName;
    }

    /**
     * Ignores instance state and returns MAX_PROJECTS_TO_SHOW, which is 20.
     */
    @Override
    public int getMaxNumberProjects()
    {
        return StudioNavbarInformation.MAX_PROJECTS_TO_SHOW;
    }


    /**
     * Uses a HashMap, so key order is not fixed. Nested values print through their own toString,
     * so permissions appear as isAdmin and isProjectAdmin. Jira and Confluence URLs, user name and
     * tabs are left out of the output.
     */
    @Override
    public String toString()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("permissions", studioPermissions);
        map.put("logo", studioLogo);
        map.put("projects", studioProjects);
        map.put("name", studioName);
        map.put("maxNumberProjects", getMaxNumberProjects());
        return map.toString();
    }

    @Override
    public String getJiraBaseUrl()
    {
        return jiraBaseUrl;
    }

    @Override
    public String getConfluenceBaseUrl()
    {
        return confluenceBaseUrl;
    }

    @Override
    public String getUserName()
    {
        return userName;
    }

    @Override
    public List<StudioTab> getStudioTabs()
    {
        return studioTabs;
    }
}
