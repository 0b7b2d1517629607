// Stand-in for the maker's SAL UserManager (outside code): the current user and credential checks of the host.
package com.atlassian.sal.api.user;

import javax.servlet.http.HttpServletRequest;

public interface UserManager
{
    /** The user of the request being served on this thread, or null. */
    String getRemoteUsername();

    String getRemoteUsername(HttpServletRequest request);

    boolean isSystemAdmin(String username);

    boolean authenticate(String username, String password);
}
