package com.atlassian.studio.core.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;

import java.util.List;

/**
 * Source of what the navigation bar shows for a user: projects, permissions, logo, linked applications.
 */
public interface StudioNavbarInformationService
{
    /**
     * @param username           the user, or null when nobody is logged in
     * @param selectedProjectKey the studio key of the project being viewed, or null
     * @param recentProjectKeys  studio keys of the projects the user viewed lately, latest first
     */
    StudioNavbarInformation getStudioNavbarInformation(String username, String selectedProjectKey, List<String> recentProjectKeys);
}
