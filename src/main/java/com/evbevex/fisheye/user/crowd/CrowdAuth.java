/*
 * Maps the identity server's client calls onto the base class's hooks. A password login or a valid
 * single sign-on cookie yields an AuthTok built from the returned name, email and display name,
 * and the server's token is kept under one session attribute. Later requests re-validate that
 * stored token, and logout invalidates it and expires the cookie. User and group listings pass
 * straight to the client, with I/O failures turned into DbException. Without a stored token the
 * user is taken as still valid.
 */
package com.evbevex.fisheye.user.crowd;

import com.atlassian.crowd.client.CrowdClient;
import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.CrowdAuthConfigType;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.BaseAuth;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.UserLogin;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Authenticates against the outside identity server. A login gets a session token from it,
 * kept in the session (and, with single sign-on, property {@code sso.enabled=true}, in the cookie
 * shared with other applications, named by property {@code cookie.tokenkey}, default
 * {@code crowd.token_key}); each request checks the token is still valid.
 */
public class CrowdAuth extends BaseAuth {
    public static final String SSO_COOKIE = "crowd.token_key";
    /** The property naming the single sign-on cookie (set by the plug-ins' upgrade task v12). */
    public static final String SSO_COOKIE_PROPERTY = "cookie.tokenkey";
    /**
     * Prefixed with the class name so the attribute cannot clash with other session keys.
     */
    private static final String TOKEN_SESSION_KEY = CrowdAuth.class.getName() + ".TOKEN";

    private final CrowdClient client;
    private final boolean sso;
    private final String ssoCookie;

    public CrowdAuth(CrowdAuthConfigType cfg) throws ConfigException {
        super(cfg.getAutoAdd(), cfg.getResync(), cfg.getResyncPeriod());
        Properties props = new Properties();
        try {
            // A missing property text loads as an empty set, so the client sees no settings rather
            // than a null.
            props.load(new StringReader(cfg.getCrowdProperties() == null ? "" : cfg.getCrowdProperties()));
            client = new CrowdClient(props);
        } catch (IOException e) {
            throw new ConfigException("bad Crowd properties: " + e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new ConfigException("bad Crowd properties: " + e.getMessage());
        }
        // parseBoolean is true only for "true" in any case, so a missing or misspelt value leaves
        // single sign-on off.
        sso = Boolean.parseBoolean(props.getProperty("sso.enabled", "false"));
        ssoCookie = props.getProperty(SSO_COOKIE_PROPERTY, SSO_COOKIE);
    }

    public int getAuthType() {
        return FEUser.AUTH_CROWD;
    }

    private AuthTok tok(Properties user) {
        // A null answer from the client stays null, which callers read as "no such user" or
        // "refused".
        return user == null ? null : new AuthTok(getAuthType(), user.getProperty("name"), user.getProperty("email"), user.getProperty("displayName"));
    }

    public AuthTok checkPassword(String username, String password, HttpServletRequest req, HttpServletResponse resp) {
        try {
            Properties answer = client.authenticate(username, password);
            // A null answer means the server refused the name and password.
            if (answer == null) {
                return null;
            }
            String token = answer.getProperty("token");
            // A null request, such as a login with no HTTP context, still returns an AuthTok; it
            // just stores no token for later checks.
            if (token != null && req != null) {
                req.getSession(true).setAttribute(TOKEN_SESSION_KEY, token);
                if (sso && resp != null) {
                    Cookie c = new Cookie(ssoCookie, token);
                    // Path "/" sends the cookie with every request to this host, not only those
                    // below the login page.
                    c.setPath("/");
                    resp.addCookie(c);
                }
            }
            return tok(answer);
        } catch (IOException e) {
            Logs.APP_LOG.warn("Crowd: could not check password of " + username, e);
            return null;
        }
    }

    private String ssoToken(HttpServletRequest req) {
        Cookie[] cookies = req.getCookies();
        if (cookies != null) {
            for (Cookie c : cookies) {
                // The first cookie with the configured name wins if the browser sends several.
                if (ssoCookie.equals(c.getName())) {
                    return c.getValue();
                }
            }
        }
        return null;
    }

    public AuthTok checkRequest(HttpServletRequest req, HttpServletResponse resp) {
        // Without single sign-on there is no request-level login; only checkPassword can log a
        // user in.
        if (!sso) {
            return null;
        }
        String token = ssoToken(req);
        if (token == null) {
            return null;
        }
        try {
            AuthTok t = tok(client.validate(token));
            if (t != null) {
                // Stores the validated token so isRequestUserStillValid and logout work on it as
                // they do after a password login.
                req.getSession(true).setAttribute(TOKEN_SESSION_KEY, token);
            }
            return t;
        } catch (IOException e) {
            Logs.APP_LOG.warn("Crowd: could not validate a single sign-on token", e);
            return null;
        }
    }

    public boolean isRequestUserStillValid(UserLogin user, AuthTok authTok, HttpServletRequest req, HttpServletResponse resp) {
        HttpSession ssn = req.getSession(false);
        String token = ssn == null ? null : (String) ssn.getAttribute(TOKEN_SESSION_KEY);
        if (token == null) {
            // logged in by a remember-me or pre-cooked token: no identity-server session to check
            return true;
        }
        try {
            Properties u = client.validate(token);
            // The token must still be accepted and belong to the same name. For example, a cookie
            // swapped to another user's token gives "bob" ≠ "alice" and ends the login.
            return u != null && user.getUserName().equals(u.getProperty("name"));
        } catch (IOException e) {
            Logs.APP_LOG.warn("Crowd: could not validate the session token of " + user.getUserName(), e);
            // An I/O failure ends the login rather than keeping an unchecked one.
            return false;
        }
    }

    public void logout(UserLogin user, HttpServletRequest req, HttpServletResponse resp) {
        HttpSession ssn = req.getSession(false);
        String token = ssn == null ? null : (String) ssn.getAttribute(TOKEN_SESSION_KEY);
        if (token == null) {
            return;
        }
        // Removed before the server call, so even if invalidate fails the session no longer
        // carries the token.
        ssn.removeAttribute(TOKEN_SESSION_KEY);
        try {
            client.invalidate(token);
        } catch (IOException e) {
            Logs.APP_LOG.warn("Crowd: could not end the session of " + user.getUserName(), e);
        }
        if (sso) {
            // An empty cookie with max age 0 tells the browser to delete it; this runs only when a
            // session token was found.
            Cookie c = new Cookie(ssoCookie, "");
            c.setPath("/");
            c.setMaxAge(0);
            resp.addCookie(c);
        }
    }

    public AuthTok recreateAuth(String username) throws DbException {
        try {
            // A user the server does not know comes back as a null AuthTok rather than an
            // exception.
            return tok(client.findUser(username));
        } catch (IOException e) {
            throw new DbException("Crowd: could not look up " + username, e);
        }
    }

    public List<String> getAllUserNames() throws DbException {
        try {
            return client.listUsers();
        } catch (IOException e) {
            throw new DbException("Crowd: could not list users", e);
        }
    }

    public boolean supportsGroups() {
        // Groups always come from the identity server, unlike auths whose group support depends on
        // configuration.
        return true;
    }

    public List<String> listGroups() throws DbException {
        try {
            return client.listGroups();
        } catch (IOException e) {
            throw new DbException("Crowd: could not list groups", e);
        }
    }

    public List<String> getGroupsForUser(String username) throws DbException {
        try {
            return client.groupsOfUser(username);
        } catch (IOException e) {
            throw new DbException("Crowd: could not list groups of " + username, e);
        }
    }

    public List<String> getUsersInGroup(String group) throws DbException {
        try {
            return client.membersOf(group);
        } catch (IOException e) {
            throw new DbException("Crowd: could not list members of " + group, e);
        }
    }
}
