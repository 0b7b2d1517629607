/*
 * Holds static helpers that read optional request values with defaults, and an instance check,
 * backed by a UserManager, of whether a request comes from a system administrator. canAdministrate
 * first takes the remote user the UserManager already knows. It falls back to credentials in the
 * x-applink-user and x-applink-pass headers only when there is no such user.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.sal.api.user.UserManager;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Provides common functionality for the web interfaces, like parsing boolean values.
 */
public class ServletUtils {

    private final static List TRUE_VALUES = Arrays.asList("yes", "1", "true");
    private final static List FALSE_VALUES = Arrays.asList("no", "0", "false");

    private static final Logger log = Logger.getLogger(ServletUtils.class);
    private final UserManager userManager;

    public ServletUtils(UserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * Matching against the two fixed lists ignores case, so "YES" gives true and "0" gives false,
     * while null or any other text, such as "maybe", gives defaultValue.
     */
    public static boolean getBooleanValue(final String s, final boolean defaultValue) {
        if (s == null) return defaultValue;

        if (TRUE_VALUES.contains(s.toLowerCase())) return true;
        if (FALSE_VALUES.contains(s.toLowerCase())) return false;

        return defaultValue;
    }

    public static String getStringValue(final String parameter, final String defaultValue)  {
        return parameter == null ? defaultValue : parameter;
    }

    /**
     * Returns true only when a user is known, either from the session or from header credentials
     * that authenticate, and isSystemAdmin confirms that user. Header credentials are ignored
     * whenever a remote user already exists, so a non-admin session is not replaced by the user
     * named in the headers.
     */
    public boolean canAdministrate(HttpServletRequest request) {
        String loggedInUsername = userManager.getRemoteUsername();

        if (loggedInUsername == null) {
            String username = request.getHeader(SecureRestResourceHandler.SECURE_HEADER_USERNAME);
            String password = request.getHeader(SecureRestResourceHandler.SECURE_HEADER_PASSWORD);
            if (StringUtils.isNotBlank(username) && StringUtils.isNotBlank(password)) {
                if (userManager.authenticate(username, password)) {
                    log.debug("Request successfully authenticated as user " + username + " from headers.");
                    loggedInUsername = username;
                } else {
                    log.warn("Tried to authenticate via headers as user " + username + ", but authentication failed.");
                }
            } else {
                log.debug("No existing user in session, and no applink authentication headers present.");
            }
        }

        if (loggedInUsername != null) {
            boolean isAdmin = userManager.isSystemAdmin(loggedInUsername);
            if (log.isDebugEnabled()) {
                log.debug("User " + loggedInUsername + (isAdmin ? " is" : " is not") + " an administrator.");
            }
            return isAdmin;
        }
        return false;
    }
}
