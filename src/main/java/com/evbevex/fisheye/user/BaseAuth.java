package com.evbevex.fisheye.user;

import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryHandle;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * An external authenticator chosen in the security section of the configuration. Users it
 * knows are stored locally with its auth type; built-in users always work beside it.
 */
public abstract class BaseAuth {

    /**
     * Proof that a user was authenticated, with the details the authenticator knows.
     */
    public static class AuthTok {
        private final int authType;
        private final String username;
        private final String email;
        private final String displayName;

        public AuthTok(int authType, String username, String email, String displayName) {
            this.authType = authType;
            this.username = username;
            this.email = email;
            this.displayName = displayName;
        }

        public int getAuthType() {
            return authType;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getDisplayName() {
            return displayName;
        }
    }

    /**
     * A user checked against the local user database.
     */
    public static class BuiltInAuthTok extends AuthTok {
        public BuiltInAuthTok(FEUser user) {
            super(FEUser.AUTH_BUILTIN, user.getUsername(), user.getEmail(), user.getDisplayName());
        }
    }

    private final boolean autoAdd;
    private final boolean resync;
    private final long resyncPeriod;

    /**
     * @param resyncPeriod milliseconds between resynchronisations, if resync is on
     */
    protected BaseAuth(boolean autoAdd, boolean resync, long resyncPeriod) {
        this.autoAdd = autoAdd;
        this.resync = resync;
        this.resyncPeriod = resyncPeriod;
    }

    /**
     * @return the auth type code stored with the users of this authenticator ({@link FEUser#AUTH_NAMES})
     */
    public abstract int getAuthType();

    /**
     * @return a token if the password is right, else null
     */
    public abstract AuthTok checkPassword(String username, String password, HttpServletRequest req, HttpServletResponse resp);

    /**
     * Looks a known user up again without a password (remember-me, trusted logins, resync).
     *
     * @return the token, or null if the authenticator does not know the user (any more)
     */
    public abstract AuthTok recreateAuth(String username) throws DbException;

    /**
     * @return every user name the authenticator knows, for resynchronisation
     */
    public abstract List<String> getAllUserNames() throws DbException;

    public boolean getAutoAdd() {
        return autoAdd;
    }

    public boolean isResync() {
        return resync;
    }

    public long getResyncPeriod() {
        return resyncPeriod;
    }

    /**
     * Releases what the authenticator holds; it is not used afterwards.
     */
    public void close() {
        Logs.APP_LOG.debug("closed " + FEUser.AUTH_NAMES.get(getAuthType()) + " authenticator");
    }

    /**
     * Checks whether a request carries a user already authenticated elsewhere (a front-end
     * server, a single sign-on token). Authenticators that only check passwords return null.
     */
    public AuthTok checkRequest(HttpServletRequest req, HttpServletResponse resp) {
        return null;
    }

    /**
     * Checks, on each request, that a logged-in user of this authenticator is still valid.
     * A password, once checked, stays valid for the session.
     */
    public boolean isRequestUserStillValid(UserLogin user, AuthTok authTok, HttpServletRequest req, HttpServletResponse resp) {
        return authTok != null && authTok.getAuthType() == getAuthType();
    }

    /**
     * Tells the authenticator the user logged out. Password-only authenticators keep no state.
     */
    public void logout(UserLogin user, HttpServletRequest req, HttpServletResponse resp) {
        Logs.APP_LOG.debug("logout of " + user.getUserName() + " from " + FEUser.AUTH_NAMES.get(getAuthType()));
    }

    public boolean supportsGroups() {
        return false;
    }

    public List<String> getGroupsForUser(String username) throws DbException {
        return java.util.Collections.emptyList();
    }

    public boolean isUserInGroup(String group, String username) throws DbException {
        return getGroupsForUser(username).contains(group);
    }

    public List<String> listGroups() throws DbException {
        return java.util.Collections.emptyList();
    }

    public List<String> getUsersInGroup(String group) throws DbException {
        return java.util.Collections.emptyList();
    }

    /**
     * The authenticator's own say on a repository, asked when the user is in none of its
     * allowed groups. By default that is the caller's default (allowed when the repository
     * names no groups).
     */
    public boolean hasPermissionToAccess(AuthTok auth, boolean defaultResult, RepositoryHandle handle) {
        return defaultResult;
    }
}
