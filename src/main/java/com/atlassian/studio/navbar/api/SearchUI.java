/*
 * Exposes a search control's title, target URL and query parameter name.
 */
package com.atlassian.studio.navbar.api;

public interface SearchUI
{
    String getTitle();
    String getSearchUrl();
    String getSearchParam();
}
