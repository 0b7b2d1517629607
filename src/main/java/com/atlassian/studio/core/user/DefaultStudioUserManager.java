/*
 * Reports whether a user is a system administrator by asking the SAL UserManager; a null username
 * gives false without asking it.
 */
package com.atlassian.studio.core.user;

import com.atlassian.sal.api.user.UserManager;

/**
 * Answers from the application's users.
 */
public class DefaultStudioUserManager implements StudioUserManager
{
    private final UserManager userManager;

    public DefaultStudioUserManager(UserManager userManager)
    {
        this.userManager = userManager;
    }

    public boolean isSystemAdministrator(String username)
    {
        return username != null && userManager.isSystemAdmin(username);
    }
}
