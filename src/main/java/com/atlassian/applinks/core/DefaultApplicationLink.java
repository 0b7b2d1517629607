/*
 * Holds the name, remote key, URL and properties of one application link exactly as passed in. Any
 * of these may be null, for example when the association has no instance. The properties object is
 * stored as given and is not copied.
 */
package com.atlassian.applinks.core;

import com.atlassian.applinks.api.ApplicationLink;

import java.util.Properties;

public class DefaultApplicationLink implements ApplicationLink
{
    private String name;
    private String remoteKey;
    private String url;
    private Properties properties;

    public DefaultApplicationLink(String name, String remoteKey, String url, Properties props)
    {
        this.name = name;
        this.remoteKey = remoteKey;
        this.url = url;
        this.properties = props;
    }

    public String getName()
    {
        return name;
    }

    public String getRemoteKey()
    {
        return remoteKey;
    }

    public String getUrl()
    {
        return url;
    }

    public Properties getProperties()
    {
        return properties;
    }
}
