/*
 * A tab with a title, a URL and an active flag that never change once built; active(boolean)
 * returns a new tab with the same title and URL instead of altering this one.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.Tab;

public class TabImpl implements Tab
{
    private final String title;
    private final String url;
    private final boolean active;

    public TabImpl(String title, String url, boolean active)
    {
        this.title = title;
        this.url = url;
        this.active = active;
    }

    public boolean isActive()
    {
        return active;
    }

    public String getTitle()
    {
        return title;
    }

    public String getUrl()
    {
        return url;
    }

    public Tab active(boolean active)
    {
        return new TabImpl(title, url, active);
    }
}
