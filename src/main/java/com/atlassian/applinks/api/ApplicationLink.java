package com.atlassian.applinks.api;

import java.util.Properties;

/**
 * A link from a local project to a project (remote key) of a remote application instance.
 */
public interface ApplicationLink
{
    String getName();

    String getRemoteKey();

    String getUrl();

    Properties getProperties();
}
