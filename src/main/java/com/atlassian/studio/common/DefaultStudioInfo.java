package com.atlassian.studio.common;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstances;
import com.atlassian.sal.api.ApplicationProperties;

public class DefaultStudioInfo implements StudioInfo
{
    private final ApplicationProperties applicationProperties;
    private final AppLinksManager appLinksManager;

    public DefaultStudioInfo(ApplicationProperties applicationProperties, AppLinksManager appLinksManager)
    {
        this.appLinksManager = appLinksManager;
        this.applicationProperties = applicationProperties;
    }

    /**
     * @return the URL of the primary Jira application link, or the base URL of the current application if no Jira AppLink has been set up yet
     */
    public String getStudioBaseUrl()
    {
        // Only the primary Jira instance is consulted; any other Jira links are ignored when
        // picking the base URL.
        ApplicationInstances jiras = appLinksManager.getApplicationInstances(Application.JIRA);
        // getPrimary() is called twice, so a primary link removed between the check and the use
        // would yield a null dereference.
        if (jiras.getPrimary() != null)
        {
            return jiras.getPrimary().getUrl();
        }
        else
        {
            return getCurrentAppBaseUrl();
        }
    }

    public String getCurrentAppBaseUrl()
    {
        return applicationProperties.getBaseUrl();
    }

    /**
     * Returns null when the system property is unset; getStudioProperties treats that as a fatal,
     * logged condition.
     */
    public String getStudioHomeDir()
    {
        return System.getProperty(STUDIO_HOME_DIR_KEY);
    }
}
