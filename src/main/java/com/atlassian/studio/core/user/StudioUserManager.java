package com.atlassian.studio.core.user;

/**
 * What the navigation bar needs to know about users.
 */
public interface StudioUserManager
{
    boolean isSystemAdministrator(String username);
}
