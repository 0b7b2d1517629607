/*
 * Builds the tab list for one page's navigation bar from the studio tabs in the navigation bar
 * information. Each tab points at the selected project when a project URL can be found, and the
 * tab of the current application is marked active unless the page is an administration page.
 * System administrators get an extra Administration tab. getProjectUrls separately maps every
 * listed project key to a URL from a ProjectUrlCreator.
 */
package com.atlassian.studio.core.navbar;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.studio.core.user.StudioUserManager;
import com.atlassian.studio.navbar.api.Tab;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.navigation.StudioTab;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.atlassian.studio.navbar.api.navigation.StudioProjects;
import com.atlassian.studio.navbar.impl.navigation.TabImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works out the tabs of the navigation bar for the page being shown: the tab of the current application is
 * active, and with a project selected each tab leads to that project in its application.
 */
public class NavbarHelper
{
    private final StudioNavbarInformation studioNavbarInformation;
    private final AppLinksManager appLinksManager;
    private final Application currentApplication;
    private final String contextPath;
    private final String currentUrl;
    private final String username;
    private final StudioUserManager studioUserManager;

    public NavbarHelper(StudioNavbarInformation studioNavbarInformation, AppLinksManager appLinksManager,
                        Application currentApplication, String contextPath, String currentUrl, String username,
                        StudioUserManager studioUserManager)
    {
        this.studioNavbarInformation = studioNavbarInformation;
        this.appLinksManager = appLinksManager;
        this.currentApplication = currentApplication;
        this.contextPath = contextPath;
        this.currentUrl = currentUrl;
        this.username = username;
        this.studioUserManager = studioUserManager;
    }

    public List<Tab> getTabs()
    {
        StudioProject selected = studioNavbarInformation.getStudioProjects().getSelectedProject();
        // A URL containing "/admin/" counts as an administration page: then no application tab is
        // active, and the Administration tab, when added, is the active one.
        boolean onAdminPage = currentUrl != null && currentUrl.contains("/admin/");
        List<Tab> tabs = new ArrayList<Tab>();
        for (StudioTab studioTab : studioNavbarInformation.getStudioTabs())
        {
            // Tab ids are the names of Application constants, since
            // DefaultStudioNavbarInformationService creates them with application.name().
            Application application = Application.valueOf(studioTab.getId());
            String url = studioTab.getUrl();
            if (selected != null)
            {
                // The tab keeps its own URL when no project URL is found for this application.
                String projectUrl = getProjectUrl(application, selected.getKey());
                if (projectUrl != null)
                {
                    url = projectUrl;
                }
            }
            tabs.add(new TabImpl(studioTab.getTitle(), url, application == currentApplication && !onAdminPage));
        }
        if (studioUserManager.isSystemAdministrator(username))
        {
            tabs.add(new TabImpl("Administration", contextPath + "/admin/", onAdminPage));
        }
        return tabs;
    }

    /** This application's pages for the project, or the linked application's page for it. */
    private String getProjectUrl(Application application, String key)
    {
        // Either form of a key gives the same studio key, so "CR-ABC" and "ABC" both give "ABC";
        // FishEye uses it bare and Crucible with the prefix put back.
        String studioKey = key.startsWith(AppLinksManager.CR_PREFIX) ? key.substring(AppLinksManager.CR_PREFIX.length()) : key;
        if (application == Application.FISHEYE)
        {
            return contextPath + Application.FISHEYE.getProjectUrlSuffix(studioKey);
        }
        if (application == Application.CRUCIBLE)
        {
            return contextPath + Application.CRUCIBLE.getProjectUrlSuffix(AppLinksManager.CR_PREFIX + studioKey);
        }
        // Other applications resolve the project through the application links; a null result
        // leaves the tab URL as it was.
        return appLinksManager.getRemoteUrl(application, studioKey);
    }

    /** The URL of each project the navigation bar lists, recently viewed ones first. */
    public static Map<String, String> getProjectUrls(StudioProjects studioProjects, ProjectUrlCreator projectUrlCreator)
    {
        Map<String, String> urls = new LinkedHashMap<String, String>();
        for (StudioProject project : studioProjects.getRecentlyViewedProjects())
        {
            // A project that is both recently viewed and available keeps its earlier position,
            // because putting an existing key into a LinkedHashMap keeps its order; its URL is
            // recomputed by the second loop.
            urls.put(project.getKey(), projectUrlCreator.createUrl(project));
        }
        for (StudioProject project : studioProjects.getAvailableProjects())
        {
            urls.put(project.getKey(), projectUrlCreator.createUrl(project));
        }
        return urls;
    }
}
