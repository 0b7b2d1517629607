/*
 * Produces the navigation bar information for a FishEye or Crucible page. The page's project key
 * is turned into a studio key, and the recent-projects cookie is updated with the viewed project.
 * The service is then asked with studio keys, and every project in its answer is turned back into
 * a local key before being returned. Only Crucible keys differ, by the CR- prefix, and all other
 * parts of the answer are passed on unchanged.
 */
package com.atlassian.studio.core.navigation.translation;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.studio.core.history.BrowseHistoryItem;
import com.atlassian.studio.core.navigation.CookieManager;
import com.atlassian.studio.core.navigation.StudioNavbarInformationRetriever;
import com.atlassian.studio.core.navigation.StudioNavbarInformationService;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.navigation.StudioProjects;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.atlassian.studio.navbar.impl.navigation.StudioNavbarInformationImpl;
import com.atlassian.studio.navbar.impl.navigation.StudioProjectsImpl;
import com.atlassian.studio.navbar.impl.project.StudioProjectImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Translates between the keys of this application's pages and studio project keys: a review project key is the
 * studio key with the review prefix ("CR-"), a repository is named by the studio key. Remembers the projects the
 * user views in a cookie, latest first.
 */
public class TranslatingStudioNavbarInformationRetriever implements StudioNavbarInformationRetriever
{
    public static final String RECENT_PROJECTS_COOKIE = "studio.recent.projects";
    private static final int MAX_RECENT = 5;

    private final Application application;

    /**
     * @param appLinksManager the application links (the keys are translated by the review prefix alone)
     * @param application     the application whose page is shown: CRUCIBLE for review pages, FISHEYE otherwise
     */
    public TranslatingStudioNavbarInformationRetriever(AppLinksManager appLinksManager, Application application)
    {
        this.application = application;
    }

    public StudioNavbarInformation getStudioNavbarInformation(StudioNavbarInformationService service, CookieManager cookieManager,
                                                              String currentProjectKey, String username,
                                                              BrowseHistoryItem browseHistoryItem)
    {
        // In Crucible "CR-ABC" becomes "ABC"; in FishEye keys pass through unchanged.
        String selected = toStudioKey(currentProjectKey);
        List<String> recent = new ArrayList<String>();
        String stored = cookieManager.getCookieValue(RECENT_PROJECTS_COOKIE);
        if (StringUtils.isNotBlank(stored))
        {
            recent.addAll(Arrays.asList(stored.split(",")));
        }
        // The project of the browse history item takes precedence over the page's project; without
        // an item, the selected project counts as viewed.
        String viewed = browseHistoryItem != null ? toStudioKey(browseHistoryItem.getProjectKey()) : selected;
        if (viewed != null)
        {
            // This is remove(Object), dropping an earlier entry of the same key before the key
            // goes to the front: with cookie "A,B,C,D,E", viewing "C" gives "C,A,B,D,E", and
            // viewing "F" gives "F,A,B,C,D" after the trim to MAX_RECENT.
            recent.remove(viewed);
            recent.add(0, viewed);
            while (recent.size() > MAX_RECENT)
            {
                recent.remove(recent.size() - 1);
            }
            // The cookie is rewritten only when a project was viewed; otherwise the stored list is
            // passed on as it was read.
            cookieManager.setCookieValue(RECENT_PROJECTS_COOKIE, StringUtils.join(recent.iterator(), ","));
        }
        StudioNavbarInformation info = service.getStudioNavbarInformation(username, selected, recent);
        StudioProjects projects = info.getStudioProjects();
        return new StudioNavbarInformationImpl(info.getStudioPermissions(),
            new StudioProjectsImpl(toLocal(projects.getRecentlyViewedProjects()), toLocal(projects.getAvailableProjects()),
                toLocal(projects.getSelectedProject()), StudioNavbarInformation.MAX_PROJECTS_TO_SHOW),
            info.getStudioLogo(), info.getStudioName(), info.getJiraBaseUrl(), info.getConfluenceBaseUrl(),
            info.getUserName(), info.getStudioTabs());
    }

    private String toStudioKey(String localKey)
    {
        if (localKey == null)
        {
            return null;
        }
        if (application == Application.CRUCIBLE && localKey.startsWith(AppLinksManager.CR_PREFIX))
        {
            return localKey.substring(AppLinksManager.CR_PREFIX.length());
        }
        return localKey;
    }

    private List<StudioProject> toLocal(List<StudioProject> projects)
    {
        // Keeps the list order, with one converted project per input.
        List<StudioProject> local = new ArrayList<StudioProject>();
        for (StudioProject project : projects)
        {
            local.add(toLocal(project));
        }
        return local;
    }

    private StudioProject toLocal(StudioProject project)
    {
        // Outside Crucible, and when there is no selection, the project is returned as is; in
        // Crucible a copy carries the key with the CR- prefix and the same id, name, description
        // and home URL.
        if (project == null || application != Application.CRUCIBLE)
        {
            return project;
        }
        return new StudioProjectImpl(project.getId(), AppLinksManager.CR_PREFIX + project.getKey(), project.getName(),
            project.getDescription(), project.getHomeUrl());
    }
}
