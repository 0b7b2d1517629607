package com.atlassian.studio.common;

import javax.servlet.http.HttpServletRequest;

/**
 * Provides access to product properties not directly derivable from the local plugin environment.
 */
public interface ThemeProperties
{
    /**
     * Returns the product version number of this plugin, as specified by the Maven pom.properties file generated
     * at build-time and packaged with the app.
     *
     * @return The release version number of this product distribution.
     */
    public String getVersion();

    /**
     * Builds the URL which brings the user through the flow to open a support request.
     *
     * @param requestContext   the current HTTP request context, which allows us to inspect details about the request.
     * @return a URL which allows a user to build a support request, pre-populated with details about
     *         the users environment
     */
    String getSupportRequestUrl(HttpServletRequest requestContext);

    /**
     * Whether or not the studio crowd integration is set to an external one.
     */
    boolean isExternalCrowd();

    /**
     * Returns a studio property, or the default value if it is not set
     */
    String getProperty(String property, String defaultValue);
    
    /**
     * This property is used to enable ssl access across the applications
     */
    boolean isUseHttps();

    /**
     * Defaults to "sysadmin" when studio.sysadmin.user is not set.
     */
    String getSystemAdministrator();

    /**
     * True only when studio.bamboo.enabled is "true", compared case-insensitively.
     */
    boolean isBambooEnabled();

    /**
     * This and the following URL getters return null when their key is unset in both property
     * files and the system properties.
     */
    String getBambooInitialBaseUrl();

    String getJiraInitialBaseUrl();

    String getConfluenceInitialBaseUrl();

    String getFishEyeInitialBaseUrl();

    String getSvnInitialBaseUrl();

    String getSvnPublicUrl();
}
