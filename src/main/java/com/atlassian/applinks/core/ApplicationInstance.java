/*
 * Value object for one configured remote application instance: its application, name, URL and
 * primary flag, plus a mutable property bag for extras such as the credentials read by getUsername
 * and getPassword.
 */
package com.atlassian.applinks.core;

import java.io.Serializable;
import java.util.Properties;

/**
 * One configured instance of a remote application: its type, alias name, base URL and custom properties.
 * Two instances are equal when they have the same application and name.
 */
public class ApplicationInstance implements Serializable
{
    private final Application application;
    private final String name;
    private final String url;
    private final boolean primary;
    /**
     * Created empty and filled through getProperties, since no constructor takes properties.
     */
    private final Properties properties = new Properties();

    public ApplicationInstance(Application application, String name, String url, boolean primary)
    {
        this.application = application;
        this.name = name;
        this.url = url;
        this.primary = primary;
    }

    public Application getApplication()
    {
        return application;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public boolean isPrimary()
    {
        return primary;
    }

    /**
     * Returns the live object, not a copy, so setProperty on it changes this instance.
     */
    public Properties getProperties()
    {
        return properties;
    }

    public String getUsername()
    {
        return properties.getProperty("username");
    }

    public String getPassword()
    {
        return properties.getProperty("password");
    }

    /**
     * Equality uses only the application, compared by reference, and the name; URL, primary flag
     * and properties are ignored, so two instances with the same name and different URLs are
     * equal.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof ApplicationInstance))
        {
            return false;
        }
        ApplicationInstance other = (ApplicationInstance) o;
        return application == other.application && (name == null ? other.name == null : name.equals(other.name));
    }

    public int hashCode()
    {
        // Built from the same two fields as equals, so equal instances hash alike.
        return (application == null ? 0 : application.hashCode()) * 31 + (name == null ? 0 : name.hashCode());
    }

    public String toString()
    {
        return application + ":" + name + "(" + url + ")";
    }
}
