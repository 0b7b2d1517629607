package com.atlassian.studio.core.api;

import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.studio.navbar.api.project.StudioProject;

/**
 * Creates the local part of a studio project in this application.
 */
public interface LocalProjectCreator
{
    /** Adds a message for each reason the project cannot be created. */
    void validate(MessageCollection messages, StudioProject project);

    void createLocalProject(StudioProject project);

    boolean projectExists(String projectKey);
}
