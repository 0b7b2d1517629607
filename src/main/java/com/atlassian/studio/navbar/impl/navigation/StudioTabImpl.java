/*
 * A tab value: the id, title and URL given to the constructor are returned unchanged, without any
 * null checks, and never change afterwards.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioTab;

public class StudioTabImpl implements StudioTab
{
    private final String id;
    private final String title;
    private final String url;

    public StudioTabImpl(String id, String title, String url)
    {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }
}
