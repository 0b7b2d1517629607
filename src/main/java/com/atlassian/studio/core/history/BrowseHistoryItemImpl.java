/*
 * Holds one viewed page as an immutable value: the constructor stores each argument as given, with
 * no checks, so nulls pass through, and every getter returns its field unchanged.
 */
package com.atlassian.studio.core.history;

public class BrowseHistoryItemImpl implements BrowseHistoryItem
{
    private final String url;
    private final String title;
    private final long timestamp;
    private final String iconCssClass;
    private final String projectKey;

    public BrowseHistoryItemImpl(String url, String title, long timestamp, String iconCssClass, String projectKey)
    {
        this.url = url;
        this.title = title;
        this.timestamp = timestamp;
        this.iconCssClass = iconCssClass;
        this.projectKey = projectKey;
    }

    public String getUrl()
    {
        return url;
    }

    public String getTitle()
    {
        return title;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getIconCssClass()
    {
        return iconCssClass;
    }

    public String getProjectKey()
    {
        return projectKey;
    }
}
