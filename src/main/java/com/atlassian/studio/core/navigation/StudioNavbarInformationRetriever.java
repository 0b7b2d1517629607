package com.atlassian.studio.core.navigation;

import com.atlassian.studio.core.history.BrowseHistoryItem;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;

/**
 * Gets the navigation bar information for the page being rendered, remembering the projects the user views.
 */
public interface StudioNavbarInformationRetriever
{
    StudioNavbarInformation getStudioNavbarInformation(StudioNavbarInformationService service, CookieManager cookieManager,
                                                       String currentProjectKey, String username,
                                                       BrowseHistoryItem browseHistoryItem);
}
