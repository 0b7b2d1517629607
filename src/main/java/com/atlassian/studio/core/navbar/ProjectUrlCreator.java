package com.atlassian.studio.core.navbar;

import com.atlassian.studio.navbar.api.project.StudioProject;

/**
 * Where the project menu of the navigation bar leads for a project.
 */
public interface ProjectUrlCreator
{
    String createUrl(StudioProject project);
}
