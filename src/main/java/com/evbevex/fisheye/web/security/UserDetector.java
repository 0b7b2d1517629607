package com.evbevex.fisheye.web.security;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.LicensePolicyException;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.LoginCookie;
import com.evbevex.fisheye.user.LoginCookieToken;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

@Component("userDetector")
public class UserDetector {

    /**
     * Request attribute marking that login attempts already ran for this request, so forwards or
     * includes don't repeat them.
     */
    static final private String ALREADY_PROCESSED = UserDetector.class.getName() + ".ALREADYPROCESSED";

    public UserDetector() {
    }


    /**
     * Determines the current user; the login attempts are only made the first time
     * a request is processed.
     *
     * @param request  the http request
     * @param response the response
     * @return the user or null if not
     */
    public UserLogin process(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException, LicensePolicyException {
        // The marker is set before any attempt, so even a failed or throwing attempt is not
        // retried within the same request.
        boolean alreadyProcessed = request.getAttribute(ALREADY_PROCESSED) != null;
        if (!alreadyProcessed) {
            request.setAttribute(ALREADY_PROCESSED, "yes");
        }
        UserManager um = AppConfig.getsConfig().getUserManager();
        UserLogin user;
        // On later passes only the user already attached to the request is read;
        // validateCurrentUser runs only on the first pass.
        if (alreadyProcessed) {
            user = um.getCurrentUser(request);
        } else {
            user = um.validateCurrentUser(request, response);
        }
        if (user != null) {
            request.setAttribute("feuser", user);
            return user;
        }
        // A repeat pass with no user gives up here, so the login methods below run at most once
        // per request.
        if (alreadyProcessed) {
            return null;
        }
        //
        // ok now try ways of logging in
        user = getUser(request, response);
        return user;
    }


    /**
     * Tries each login method in turn and the first to yield a user wins: trusted applications,
     * container-delegated, remember-me cookie, FEAUTH URL token, then HTTP Basic.
     */
    private static UserLogin getUser(HttpServletRequest request, HttpServletResponse response) throws LicensePolicyException{
        UserLogin user;
        UserManager um = AppConfig.getsConfig().getUserManager();
        //
        // try trusted applications auth
        user = tryTrustedApplicationsLogin(request, response, um);
        // A trusted-applications user is returned as is, without the validateCurrentUser reload
        // the other methods get.
        if (user != null) {
            request.setAttribute("feuser", user);
            return user;
        }
        //
        // try server delegated auth login
        user = tryRequestDelegatedLogin(request, response, um);
        if (user != null) {
            request.setAttribute("feuser", user);
            // now fill in info from db
            user = um.validateCurrentUser(request, response);
            return user;
        }
        //
        // ok now try remember me login
        user = tryRememberMeLogin(request, response, um);
        if (user != null) {
            request.setAttribute("feuser", user);
            // now fill in info from db
            user = um.validateCurrentUser(request, response);
            return user;
        }
        //
        // ok now try a pre-cooked URL login
        user = tryPreCookedUrlLogin(request, response, um);
        if (user != null) {
            request.setAttribute("feuser", user);
            // now fill in info from db
            user = um.validateCurrentUser(request, response);
            return user;
        }
        user = tryBasicAuthentication(request, response, um);
        if (user != null) {
            request.setAttribute("feuser", user);
            // now fill in info from db
            user = um.validateCurrentUser(request, response);
            return user;
        }
        return null;
    }

    /**
     * Tries HTTP Basic authentication
     *
     * @param request  - the HTTP request
     * @param response - the HTTP response
     * @param um       - the user manager
     * @return the user or null
     */
    private static UserLogin tryBasicAuthentication(HttpServletRequest request, HttpServletResponse response, UserManager um) {
        BasicRfc2617Authenticator authenticator = new BasicRfc2617Authenticator();
        if (authenticator.containsUsernamePassword(request)) {
            try {
                return um.login(request, response, authenticator.getUsername(), authenticator.getPassword(), false);
            } catch (Exception e) {
                // Bad Basic credentials give null rather than an error, so the request carries on
                // as anonymous.
                return null;    // hmm, bad credentials given. Let somebody else deal with it
            }
        }
        return null;
    }


    /**
     * Only reads a user that an earlier stage put on the request; nothing is checked here.
     */
    private static UserLogin tryTrustedApplicationsLogin(HttpServletRequest request, HttpServletResponse response, UserManager um) {
        return (UserLogin) request.getAttribute("fisheye.trusted.apps.user.login");
    }

    private static UserLogin tryRequestDelegatedLogin(HttpServletRequest request, HttpServletResponse response, UserManager um) throws LicensePolicyException {
        try {
            return um.tryRequestDelegatedLogin(request, response);
        } catch (DbException e) {
            Logs.APP_LOG.warn("problem logging user delegated ", e);
        }
        return null;
    }

    /**
     * The FEAUTH parameter carries the same kind of token as the remember-me cookie.
     */
    private static UserLogin tryPreCookedUrlLogin(HttpServletRequest request, HttpServletResponse response, UserManager um) {
        String tok = request.getParameter("FEAUTH");
        if (tok == null) {
            return null;
        }
        return tryTokenLogin(tok, request, response, um);
    }

    private static UserLogin tryRememberMeLogin(HttpServletRequest request, HttpServletResponse response, UserManager um) {
        Cookie c = getPersistentCookie(request);
        if (c != null) {
            if (c.getValue() == null) {
                return null;
            }
            UserLogin user = tryTokenLogin(c.getValue(), request, response, um);
            // A zero max-age tells the browser to delete the cookie, so a bad token isn't sent
            // again on every request.
            if (user==null) {
                // if this didn't work, it will always fail
                c.setMaxAge(0);
                response.addCookie(c);
            }
            return user;
        }
        return null;
    }

    private static UserLogin tryTokenLogin(String value, HttpServletRequest request, HttpServletResponse response, UserManager um) {
        // A value that cannot be decoded gives null, and the caller treats it like a failed login.
        LoginCookieToken given = LoginCookie.decode(value);
        if (given == null) {
            return null;
        }
        try {
            return um.login(request, response, given);
        } catch (DbException e) {
            // A database error is logged and treated as no login, so the caller may expire the
            // remember-me cookie.
            Logs.APP_LOG.warn("problem logging in remembered user via a cookie", e);
        }
        return null;
    }


    private static Cookie getPersistentCookie(HttpServletRequest req) {
        try {
            Cookie[] cookies = req.getCookies();
            if (cookies == null) {
                return null;
            }
            for (int i = 0; i < cookies.length; i++) {
                Cookie c = cookies[i];
                if ("remember".equals(c.getName())) {
                    return c;
                }
            }
            return null;
        }
        catch(NumberFormatException e) {
            // log the raw cookie headers (values masked) to help diagnose the parse failure
            for (Enumeration en = req.getHeaders("Cookie"); en.hasMoreElements();) {
                String cookie = (String) en.nextElement();
                Logs.APP_LOG.error("Cookie parsing error for request path: "+req.getServletPath() +"Cookie header: "+ cookie.replaceAll("=[^;,]*", "=***"));
            }
            throw e;
        }
    }


}
