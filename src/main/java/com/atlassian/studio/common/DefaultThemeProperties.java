/*
 * Supplies theme and deployment settings for the Studio plugin. It reads the plugin version once
 * from a packaged pom.properties resource. It builds a prefilled support-request URL from the
 * current request and from the Studio base URL that StudioInfo provides. Every setting getter goes
 * through getProperty to a Properties object that is built on first use and reused afterwards.
 * That object layers JVM system properties beneath studio.default.properties, which sits beneath
 * studio.properties from the Studio home directory.
 */
package com.atlassian.studio.common;

import com.atlassian.plugin.PluginAccessor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * Property lookups are resolved lazily and cached in fields. Studio properties are loaded under
 * synchronization; concurrent first calls to getVersion may each load the pom file.
 */
public class DefaultThemeProperties implements ThemeProperties
{
    private static final Logger log = Logger.getLogger(DefaultThemeProperties.class);

    /**
     * Stays null until getVersion succeeds, so a failed lookup is tried again on the next call.
     */
    private String version;

    /**
     * Built once by getStudioProperties and never reset, so changes to either property file after
     * first use are not seen by this instance.
     */
    private Properties studioProperties;

    /**
     * Classpath resource read by getVersion; setPomProperties can replace it.
     */
    private String pomPropertiesLocation = "/META-INF/maven/com.atlassian.studio/studio-theme-core/pom.properties";
    /**
     * Fixed values that getSupportRequestUrl sends as query parameters of the support form.
     */
    private static final String SUPPORT_BASE_URL = "https://support.example";
    private static final String STUDIO_SUPPORT_PID = "10140";
    private static final String PROBLEM_REPORT_ISSUE_TYPE_ID = "1";
    private static final String MAJOR_PRIORITY_ID = "3";
    private static final String DEFAULT_SUMMARY = "Your summary here...";
    
    private static final String STUDIO_PROPERTIES = "studio.properties";
    private static final String STUDIO_DEFAULT_PROPERTIES = "studio.default.properties";
    /**
     * Keys looked up in the studio properties; each getter below supplies its own default when a
     * key is set nowhere.
     */
    private static final String EXTERNAL_CROWD_KEY = "studio.external.crowd";
    private static final String USE_HTTPS_KEY = "studio.enforce.ssl";
    private static final String SYSTEM_ADMINISTRATOR_KEY = "studio.sysadmin.user";
    private static final String DEFAULT_SYSTEM_ADMINISTRATOR = "sysadmin";
    
    private static final String BAMBOO_ENABLED = "studio.bamboo.enabled";
    private static final String BAMBOO_BASE_URL = "studio.bamboo.base.url";
    private static final String JIRA_BASE_URL = "studio.jira.base.url";
    private static final String CONFLUENCE_BASE_URL = "studio.confluence.base.url";
    private static final String FISHEYE_BASE_URL = "studio.fisheye.base.url";
    private static final String SVN_BASE_URL = "studio.svn.base.url";
    private static final String SVN_PUBLIC_URL = "studio.svn.public.url";

    private final StudioInfo studioInfo;

    public DefaultThemeProperties(StudioInfo studioInfo)
    {
        this.studioInfo = studioInfo;
    }

    /**
     * Returns the product version number of this plugin, as specified by the Maven pom.properties file generated
     * at build-time and packaged with the app.
     *
     * @return The release version number of this product distribution.
     */
    public String getVersion()
    {
        if (version != null)
        {
            return version;
        }

        // The stream is closed after loading.
        InputStream in = getClass().getResourceAsStream(pomPropertiesLocation);
        // getResourceAsStream returns null rather than throwing when the resource is absent, so
        // this check is the only signal that the file is missing.
        if (in == null)
        {
            throw new IllegalStateException("Cannot find Maven properties file for this artifact");
        }
        Properties props = new Properties();
        try
        {
            props.load(in);
        }
        catch (IOException e)
        {
            throw new RuntimeException("Invalid format for properties", e);
        }
        finally
        {
            closeQuietly(in);
        }
        // If the key is missing, version is set back to null here, so every later call reloads the
        // file and throws again.
        version = props.getProperty("version");
        if (version == null)
        {
            throw new IllegalStateException("Missing version property in pom file");
        }
        return version;
    }

    /**
     * Builds the URL which brings the user through the flow to open a support request.
     *
     * @param requestContext   the current HTTP request context, which allows us to inspect details about the request.
     * @return a URL which allows a user to build a support request, pre-populated with details about
     *         the users environment
     */
    public String getSupportRequestUrl(final HttpServletRequest requestContext)
    {
        // The encoded parameters are appended directly after this trailing '?'.
        final String urlBase = SUPPORT_BASE_URL + "/secure/CreateIssueDetails!init.jspa?";
        final Map<String, String> params = new HashMap<String, String>();
        params.put("pid", STUDIO_SUPPORT_PID);
        params.put("issuetype", PROBLEM_REPORT_ISSUE_TYPE_ID);
        params.put("customfield_10440", getStudioBaseUrl());
        // getRequestURL excludes the query string, so it is re-added with its own '?'. For
        // example, a request to /browse?x=1 is reported in full, while a request with no query
        // reports just the path.
        params.put("description", "Please describe your problem here:\n\n\nProblem reported from URL: " + requestContext.getRequestURL() + (requestContext.getQueryString() != null ? "?" + requestContext.getQueryString() : ""));
        params.put("priority", MAJOR_PRIORITY_ID);
        params.put("summary", DEFAULT_SUMMARY);
        return urlBase + makeQueryString(params);
    }

    private String getStudioBaseUrl()
    {
        return studioInfo.getStudioBaseUrl();
    }

    /**
     * Encodes each pair whose key and value are both non-null as key=value followed by '&', so the
     * result ends with a trailing '&'. Pair order follows HashMap iteration and is not fixed. For
     * example, summary "Your summary here..." becomes summary=Your+summary+here...& because
     * URLEncoder turns spaces into '+'.
     */
    private String makeQueryString(final Map<String,String> params)
    {
        final StringBuffer queryString = new StringBuffer();
        for (final Map.Entry<String,String> entry : params.entrySet())
        {
            try
            {
                if (entry.getKey() != null && entry.getValue() != null)
                {
                    queryString.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append("=")
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                            .append("&");
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // Every Java platform is required to support UTF-8, so this branch is not expected
                // to run.
                throw new RuntimeException("UTF-8 encoding not supported. YOUR JDKS THEY ARE BROKE");
            }
        }
        return queryString.toString();
    }

    /**
     * Only affects getVersion calls made before a version has been cached; after that, the stored
     * value is returned regardless of this location.
     */
    protected void setPomProperties(String val) {
        pomPropertiesLocation = val;
    }

    /**
     * Boolean.parseBoolean accepts only "true", ignoring case, so values such as "yes" or "1" read
     * as false.
     */
    public boolean isExternalCrowd()
    {
        return Boolean.parseBoolean(getStudioProperties().getProperty(EXTERNAL_CROWD_KEY, "false"));
    }
    
    public boolean isUseHttps()
    {
        return Boolean.parseBoolean(getStudioProperties().getProperty(USE_HTTPS_KEY, "false"));
    }

    public String getSystemAdministrator()
    {
        return getStudioProperties().getProperty(SYSTEM_ADMINISTRATOR_KEY, DEFAULT_SYSTEM_ADMINISTRATOR);
    }

    public boolean isBambooEnabled() {
        return Boolean.parseBoolean(getProperty(BAMBOO_ENABLED, "false"));
    }

    public String getBambooInitialBaseUrl() {
        // This getter and the URL getters after it return null when the key is found neither in
        // the files nor among the system properties.
        return getProperty(BAMBOO_BASE_URL, null);
    }

    public String getJiraInitialBaseUrl() {
        return getProperty(JIRA_BASE_URL, null);
    }

    public String getConfluenceInitialBaseUrl() {
        return getProperty(CONFLUENCE_BASE_URL, null);
    }

    public String getFishEyeInitialBaseUrl() {
        return getProperty(FISHEYE_BASE_URL, null);
    }

    public String getSvnInitialBaseUrl() {
        return getProperty(SVN_BASE_URL, null);
    }

    public String getSvnPublicUrl() {
        return getProperty(SVN_PUBLIC_URL, null);
    }

    /**
     * Looks first in entries loaded from the two files, then in the JVM system properties, and
     * returns defaultValue only when both miss.
     */
    public String getProperty(String property, String defaultValue)
    {
        return getStudioProperties().getProperty(property, defaultValue);
    }

    /**
     * Accepts null, and logs a failed close as a warning instead of throwing, so the failure
     * cannot replace an exception already leaving the try block.
     */
    private static void closeQuietly(InputStream in)
    {
        if (in == null)
        {
            return;
        }
        try
        {
            in.close();
        }
        catch (IOException e)
        {
            log.warn("Unable to close stream", e);
        }
    }

    /**
     * Synchronized so that concurrent first callers build the Properties only once and each sees
     * it fully loaded.
     */
    private synchronized Properties getStudioProperties() {
        if (studioProperties == null) {
            // System properties become the defaults. A key absent from both files but passed as
            // -Dstudio.enforce.ssl=true still makes isUseHttps return true.
            studioProperties = new Properties(System.getProperties());
            InputStream is = null;
            try
            {
                is = PluginAccessor.class.getResourceAsStream("/" + STUDIO_DEFAULT_PROPERTIES);
                if(is == null)
                {
                    // Fall back to a file in the working directory.
                    is = new FileInputStream(STUDIO_DEFAULT_PROPERTIES);
                }

                // The defaults are loaded first so that the home-directory file loaded later
                // overrides any key that both files define.
                studioProperties.load(is);
            }
            catch (FileNotFoundException e)
            {
                // Load failures are logged, not thrown. The cached Properties keeps whatever was
                // read and is never reloaded.
                log.error("Unable to find " + STUDIO_DEFAULT_PROPERTIES + " " + e.getMessage());
            }
            catch (IOException e)
            {
                log.fatal("Error occured loading default studio properties", e);
            }
            finally
            {
                closeQuietly(is);
            }
            // In DefaultStudioInfo, this value is the studio.home system property.
            String studioHome = studioInfo.getStudioHomeDir();
            if (studioHome != null)
            {
                File studioHomeDir = new File(studioHome);
                if (studioHomeDir.exists() && studioHomeDir.canRead())
                {
                    File studioPropertiesFile = new File(studioHomeDir, STUDIO_PROPERTIES);
                    if (studioPropertiesFile.exists() && studioPropertiesFile.canRead())
                    {
                        try {
                            // This stream is closed once loading completes.
                            FileInputStream fis = new FileInputStream(studioPropertiesFile);
                            try
                            {
                                // Entries read here replace same-named entries from the defaults
                                // file loaded above.
                                studioProperties.load(fis);
                            }
                            finally
                            {
                                closeQuietly(fis);
                            }
                        }
                        catch (IOException ioe)
                        {
                            log.fatal("Error occured loading studio properties from " + studioPropertiesFile.getAbsolutePath());
                        }
                    }
                    else
                    {
                        log.fatal("Can not find studio properties file at " + studioPropertiesFile.getAbsolutePath());
                    }
                }
                else
                {
                    log.fatal("Can not find studio home directory at " + studioHomeDir.getAbsolutePath());
                }
            }
            else
            {
                // Without a home directory, only the defaults file and the system properties back
                // the lookups.
                log.fatal("Can not load properties because " + StudioInfo.STUDIO_HOME_DIR_KEY + " is not set");
            }

        }
        return studioProperties;
    }
}
