/*
 * Describes a navigation tab; active(boolean) yields a Tab with that active state.
 */
package com.atlassian.studio.navbar.api;

public interface Tab
{
    public boolean isActive();
    public String getTitle();
    public String getUrl();
    public Tab active(boolean active);
}
