/*
 * Assembles StudioNavbarInformation for one user. Every local project key becomes a StudioProject
 * whose home URL comes from the JIRA application link, and recent keys are matched against those
 * projects. Permissions, logo, base URLs and tabs are then added. Tabs and the JIRA and Confluence
 * base URLs come from the primary application links, except the FishEye and Crucible tabs, which
 * point under this server's base URL.
 */
package com.atlassian.studio.core.navigation;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.studio.core.user.StudioUserManager;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.navigation.StudioTab;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.atlassian.studio.navbar.impl.navigation.StudioLogoImpl;
import com.atlassian.studio.navbar.impl.navigation.StudioNavbarInformationImpl;
import com.atlassian.studio.navbar.impl.navigation.StudioPermissionsImpl;
import com.atlassian.studio.navbar.impl.navigation.StudioProjectsImpl;
import com.atlassian.studio.navbar.impl.navigation.StudioTabImpl;
import com.atlassian.studio.navbar.impl.project.StudioProjectImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the navigation bar information from this application: its projects (the local project keys), the
 * user's administrator right, and a tab for this application and each linked one.
 */
public class DefaultStudioNavbarInformationService implements StudioNavbarInformationService
{
    public static final String STUDIO_NAME = "Studio";

    private final ApplicationProperties applicationProperties;
    private final AppLinksManager appLinksManager;
    private final ProjectManager projectManager;
    private final StudioUserManager studioUserManager;

    public DefaultStudioNavbarInformationService(ApplicationProperties applicationProperties, AppLinksManager appLinksManager,
                                                 ProjectManager projectManager, StudioUserManager studioUserManager)
    {
        this.applicationProperties = applicationProperties;
        this.appLinksManager = appLinksManager;
        this.projectManager = projectManager;
        this.studioUserManager = studioUserManager;
    }

    public StudioNavbarInformation getStudioNavbarInformation(String username, String selectedProjectKey, List<String> recentProjectKeys)
    {
        // A TreeMap keeps the available projects sorted by key.
        Map<String, StudioProject> projects = new TreeMap<String, StudioProject>();
        long id = 1;
        for (String key : projectManager.getAllProjectKeys())
        {
            projects.put(key, new StudioProjectImpl(id++, key, key, null, appLinksManager.getRemoteUrl(Application.JIRA, key)));
        }
        List<StudioProject> recent = new ArrayList<StudioProject>();
        for (String key : recentProjectKeys)
        {
            // Recent keys with no local project are dropped, and the rest keep the order they were
            // passed in, latest first.
            if (projects.containsKey(key))
            {
                recent.add(projects.get(key));
            }
        }
        // A selected key with no local project also gives no selection.
        StudioProject selected = selectedProjectKey == null ? null : projects.get(selectedProjectKey);
        boolean admin = studioUserManager.isSystemAdministrator(username);
        String baseUrl = applicationProperties.getBaseUrl();
        // The same administrator check fills the first two permission flags, and the third is true
        // exactly when username is null.
        return new StudioNavbarInformationImpl(
            new StudioPermissionsImpl(admin, admin, username == null),
            new StudioProjectsImpl(recent, new ArrayList<StudioProject>(projects.values()), selected, StudioNavbarInformation.MAX_PROJECTS_TO_SHOW),
            new StudioLogoImpl(baseUrl + "/static/studio/logo.png", "30", "120", STUDIO_NAME),
            STUDIO_NAME, primaryUrl(Application.JIRA), primaryUrl(Application.CONFLUENCE), username, getTabs(baseUrl));
    }

    /** This application's own tabs, then one per application with a primary link. */
    private List<StudioTab> getTabs(String baseUrl)
    {
        List<StudioTab> tabs = new ArrayList<StudioTab>();
        // Tabs follow this fixed order, and each tab id is application.name(), which NavbarHelper
        // turns back into an Application.
        for (Application application : new Application[] { Application.JIRA, Application.CONFLUENCE, Application.FISHEYE,
            Application.CRUCIBLE, Application.BAMBOO })
        {
            String url;
            if (application == Application.FISHEYE || application == Application.CRUCIBLE)
            {
                // FishEye and Crucible always get a tab under this server's base URL, with a
                // trailing slash; the other applications get one only when primaryUrl is not null.
                url = baseUrl + application.getApplicationUrlSuffix() + "/";
            }
            else
            {
                url = primaryUrl(application);
            }
            if (url != null)
            {
                tabs.add(new StudioTabImpl(application.name(), title(application), url));
            }
        }
        return tabs;
    }

    private String primaryUrl(Application application)
    {
        ApplicationInstance primary = appLinksManager.getPrimaryApplicationInstance(application);
        // Null when no primary instance is linked; otherwise the instance URL followed by the
        // application's URL suffix.
        return primary == null ? null : primary.getUrl() + application.getApplicationUrlSuffix();
    }

    /** "applinks.name.issues" gives "Issues". */
    private static String title(Application application)
    {
        String name = application.getApplinksI18nName();
        // A name with no dot keeps its whole text, since lastIndexOf returns -1 and the substring
        // starts at 0.
        name = name.substring(name.lastIndexOf('.') + 1);
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
