/*
 * Logs a user in from a remember-me cookie when no user is current, then passes the request down
 * the chain in every case. init installs an encrypted cookie encoder built from a fixed key on the
 * shared CookieFactory. doFilter reads the cookie through that factory, decodes it with the same
 * key into a username and password, and hands them to the user manager's login. A session flag
 * records a failed attempt so later requests in that session skip the cookie.
 */
package com.atlassian.studio.fisheye.web;

import com.atlassian.seraph.cookie.CookieFactory;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ArrayUtils;
import org.apache.log4j.Logger;

/**
 * This filter emulates Seraph's remember me functionality for FishEye.
 */
public class SeraphRememberMeFilter implements Filter {

    private static final String SERAPH_REMEMBER_ME_COOKIE = "seraph.autologin";

    /**
     * Used both to build the encoder in init and to decode the cookie in doFilter, so the two uses
     * must stay identical.
     */
    private static final String SERAPH_COOKIE_ENCODING = "<cookie-encoding-key>";

    private static final String SERAPH_AUTHENTICATION_TRIED = "seraph.authentication.tried";

    private static final Logger log = Logger.getLogger(SeraphRememberMeFilter.class);

    public SeraphRememberMeFilter() {
    }

    public void init(FilterConfig filterConfig) throws ServletException {
        // doFilter reads the encoder back from CookieFactory, so init must run before any request
        // is filtered.
        CookieFactory.setCookieEncoder(new FishEyeEncryptedCookieEncoder(SERAPH_COOKIE_ENCODING));
    }

    public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException,
            ServletException {

        // Requests that are not HTTP skip auto-login but still reach chain.doFilter at the end.
        if (req instanceof HttpServletRequest) {
            HttpServletRequest request = (HttpServletRequest) req;
            HttpServletResponse response = (HttpServletResponse) res;
            UserManager manager = AppConfig.getsConfig().getUserManager();
            UserLogin currentUser = manager.getCurrentUser(request);

            // Checking the tried flag keeps a bad or stale cookie from being decoded and retried
            // on every request in the session; getSession() creates a session if none exists.
            if (currentUser == null
                    && request.getSession().getAttribute(SERAPH_AUTHENTICATION_TRIED) == null) {
                // lookup the cookie
                Cookie cookie = CookieFactory.getCookieHandler().getCookie(request, SERAPH_REMEMBER_ME_COOKIE);
                if (cookie != null) {
                    String[] credentials = CookieFactory.getCookieEncoder().decodePasswordCookie(cookie.getValue(),
                            SERAPH_COOKIE_ENCODING);
                    // Index 0 is taken as the username and index 1 as the password; any further
                    // entries are ignored.
                    if (!ArrayUtils.isEmpty(credentials) && credentials.length > 1) {
                        String username = credentials[0];
                        String password = credentials[1];
                        // attempt to authenticate the user
                        log
                                .debug("Got username and password from auto-login cookie, attempting to authenticate user");
                        try {
                            currentUser = manager.login(request, response, username, password, false);
                            if (currentUser != null) {
                                log.debug("User authenticated via auto-login cookie");
                            } else {
                                log.info("User NOT authenticated via auto-login cookie");
                            }
                        } catch (Exception e) {
                            // A thrown exception is treated like a null login result, so the flag
                            // below is still set.
                            log.debug("Error caught while trying to auto log in user", e);
                        }

                        // Only a failed attempt sets the flag; after a successful login it stays
                        // unset.
                        if (currentUser == null) {
                            request.getSession().setAttribute(SERAPH_AUTHENTICATION_TRIED, true);
                        }

                    }
                }

            }
        }

        // Reached whether or not login succeeded, so this filter never stops a request.
        chain.doFilter(req, res);
    }

    public void destroy() {
    }
}
