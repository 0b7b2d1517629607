package com.atlassian.studio.navbar.api.navigation;

/**
 * A tab of the navigation bar: a title and the URL it leads to.
 */
public interface StudioTab
{
    /** Which application the tab leads to, e.g. the name of an application link type. */
    String getId();

    String getTitle();

    String getUrl();
}
