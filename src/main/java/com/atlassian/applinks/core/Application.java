/*
 * Enumerates the remote application types, each fixing a display name, a path appended to an
 * instance's base URL, a path prefix for a project page, whether authentication is required and a
 * message key; fromString maps a type name back to its constant.
 */
package com.atlassian.applinks.core;

/**
 * Enum for application type
 */
public enum Application
{
    JIRA("JIRA", "", "/browse/", true, "applinks.name.issues"),
    CONFLUENCE("Confluence", "", "/display/", true, "applinks.name.wiki"),
    FISHEYE("FishEye", "", "/browse/", true, "applinks.name.source"),
    CRUCIBLE("Crucible", "/cru", "/cru/?filter=custom&project=", true, "applinks.name.reviews"),
    BAMBOO("Bamboo", "", "/browse/", true, "applinks.name.builds"),
    SVN("Subversion", "", "/", false, "applinks.name.source");

    private String displayName;
    private final String applicationUrlSuffix;
    private final String projectUrlSuffix;
    private final boolean requiresAuthentication;
    private final String applinksI18nName;

    Application(String displayName, String applicationUrlSuffix, String projectUrlSuffix, boolean requiresAuthentication, String applinksI18nName)
    {
        this.displayName = displayName;
        this.applicationUrlSuffix = applicationUrlSuffix;
        this.projectUrlSuffix = projectUrlSuffix;
        this.requiresAuthentication = requiresAuthentication;
        this.applinksI18nName = applinksI18nName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /**
     * Appends the key to the stored prefix, so CRUCIBLE with "ABC" gives
     * "/cru/?filter=custom&project=ABC" and JIRA gives "/browse/ABC".
     */
    public String getProjectUrlSuffix(String projectKey)
    {
        return projectUrlSuffix + projectKey;
    }

    public String getApplicationUrlSuffix()
    {
        return applicationUrlSuffix;
    }

    public boolean isRequiresAuthentication()
    {
        return requiresAuthentication;
    }

    public String getApplinksI18nName()
    {
        return applinksI18nName;
    }

    public static Application fromString(String applicationType)
    {
        // Null and empty names are rejected up front with their own message.
        if (applicationType == null || applicationType.length() == 0)
        {
            throw new IllegalArgumentException("The application is required");
        }

        // valueOf matches the constant name exactly and case-sensitively, so "JIRA" resolves but
        // "Jira", or the display name "Subversion" instead of "SVN", throws
        // IllegalArgumentException.
        Application app = Application.valueOf(applicationType);

        if (app == null)
        {
            throw new IllegalArgumentException("Invalid application: " + applicationType);
        }

        return app;
    }
}
