package com.atlassian.studio.core.api;

import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.studio.navbar.api.project.StudioProject;

/**
 * Deletes the local part of a studio project from this application.
 */
public interface LocalProjectDeleter
{
    /** Adds a message for each reason the project cannot be deleted. */
    void validate(MessageCollection messages, StudioProject project);

    void deleteLocalProject(StudioProject project);

    boolean projectExists(String projectKey);
}
