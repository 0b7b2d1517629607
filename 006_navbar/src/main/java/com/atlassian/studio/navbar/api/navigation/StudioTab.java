package com.atlassian.studio.navbar.api.navigation;

/**
 * A tab of the navigation bar: a title and the URL it leads to.
 */
public interface StudioTab
{
    String getTitle();

    String getUrl();
}
