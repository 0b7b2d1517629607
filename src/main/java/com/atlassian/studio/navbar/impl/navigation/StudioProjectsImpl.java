/*
 * Holds the project lists the navigation bar shows. The list of available projects is cut to
 * maxShown when it is read, while the count and the more-projects flag use the full list.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioProjects;
import com.atlassian.studio.navbar.api.project.StudioProject;

import java.util.Collections;
import java.util.List;

/**
 * The projects of the navigation bar; at most maxShown of the available ones are shown.
 */
public class StudioProjectsImpl implements StudioProjects
{
    private final List<StudioProject> recentlyViewed;
    private final List<StudioProject> available;
    private final StudioProject selected;
    private final int maxShown;

    public StudioProjectsImpl(List<StudioProject> recentlyViewed, List<StudioProject> available, StudioProject selected, int maxShown)
    {
        this.recentlyViewed = recentlyViewed;
        this.available = available;
        this.selected = selected;
        this.maxShown = maxShown;
    }

    public List<StudioProject> getRecentlyViewedProjects()
    {
        // These are read-only views of the lists passed in, not copies, so later changes to those
        // lists show through.
        return Collections.unmodifiableList(recentlyViewed);
    }

    public List<StudioProject> getAvailableProjects()
    {
        // With 12 available and maxShown 10, the first 10 come back, hasMoreProjectsThanShown is
        // true and getProjectsCount is 12. A negative maxShown makes subList throw.
        return Collections.unmodifiableList(available.size() > maxShown ? available.subList(0, maxShown) : available);
    }

    public StudioProject getSelectedProject()
    {
        return selected;
    }

    public boolean hasMoreProjectsThanShown()
    {
        return available.size() > maxShown;
    }

    public int getProjectsCount()
    {
        return available.size();
    }
}
