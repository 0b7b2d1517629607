package com.atlassian.studio.core.history;

/**
 * A page the user viewed: where, what, when and in which project.
 */
public interface BrowseHistoryItem
{
    String getUrl();

    String getTitle();

    long getTimestamp();

    String getIconCssClass();

    String getProjectKey();
}
