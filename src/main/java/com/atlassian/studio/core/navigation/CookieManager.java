package com.atlassian.studio.core.navigation;

/**
 * Reads and writes the browser's cookies of the current request.
 */
public interface CookieManager
{
    String getCookieValue(String name);

    void setCookieValue(String name, String value);
}
