package com.evbevex.fisheye.user;

import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.LicensePolicyException;
import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.AjpAuthConfigType;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.CrowdAuthConfigType;
import com.evbevex.fisheye.config1.CustomSecurityConfigType;
import com.evbevex.fisheye.config1.HostauthConfigType;
import com.evbevex.fisheye.config1.LdapConfigType;
import com.evbevex.fisheye.config1.SecurityType;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.license.LicenseException;
import com.evbevex.fisheye.license.LicenseInfo;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.user.crowd.CrowdAuth;
import com.evbevex.fisheye.user.ldap.LDAPAuth;
import com.evbevex.fisheye.user.os.HostAuth;
import com.evbevex.fisheye.util.MD5;
import com.evbevex.fisheye.web.PreferenceManager;
import com.evbevex.fisheye.web.Watch;
import com.evbevex.fisheye.web.WatchEAV;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.PageContext;

public class UserManager {
    private final AuthSynchroniser authSynch;


    public static class LastLogin {
        public final String username;
        public final long tsCreated;

        public LastLogin(String username) {
            tsCreated = System.currentTimeMillis();
            this.username = username;
        }
    }

    /**
     * Attribute key under which the UserLogin is stored in request and session scope.
     */
    public static final String USER_ATTR_KEY = "feuser";

    // records who logged out and when, so that logout2 can clear their
    // precooked and rememberme cookies afterwards
    private static final String LASTUSER_SESSION_KEY = UserManager.class.getName() + ".LAST_USER";

    public static final String REMEMBERME_COOKIE_NAME = "remember";
    /**
     * One year in seconds: 60*60*24*365
     */
    private static final int REMEMBERME_COOKIE_AGE = 31536000;

    private static final Random RANDOM;

    static {
        long t0 = System.currentTimeMillis();
        RANDOM = new SecureRandom();
        // warm up the generator so the first real call isn't the slow one
        RANDOM.nextBytes(new byte[1]);
        long t1 = System.currentTimeMillis();
        Logs.PERF_LOG.debug("created SecureRandom in " + (t1 - t0) + "ms");
    }

    private static final int NRANDOM_BYTES = 16;
    /** Prefix of a salted password hash: "pbkdf2:" + salt + ":" + PBKDF2 of the password, in hex. */
    private static final String PBKDF2_PREFIX = "pbkdf2:";
    private static final int PBKDF2_ITERATIONS = 600000;
    private final InfinityDbHandle mDB;
    private final Object mDbLock;

    private BaseAuth mAuth;
    private boolean mAutoImport = false;
    private final AdminUserConfig adminUserConfig;

    private Integer mUserCountCache = null;


    public UserManager(InfinityDbHandle db,
                       Object dblock,
                       ConfigDocument.Config config,
                       AdminUserConfig adminUserConfig)
            throws ConfigException, DbException {
        mDB = db;
        mDbLock = dblock;
        this.adminUserConfig = adminUserConfig;
        upgradeData();
        authSynch = new AuthSynchroniser(this);
        reload(config);
    }

    public void startAuthSynch() {
        authSynch.startSynchroniser();
    }

    public void stopAuthSynch() {
        authSynch.stopSynchroniser();
    }

    /**
     * Updates the stored Crucible user count after the license has changed.
     * Database errors are logged, not thrown.
     */
    public void notifyLicenseUpdate() {
        try {
            updateCrucibleUserCount();
        } catch (DbException e) {
            Logs.APP_LOG.error("Failed to update Crucible user count from updated license", e);
        }

    }

    private void upgradeData() throws DbException {
        updateCrucibleUserCount();
    }

    private void updateCrucibleUserCount() throws DbException {
        if (AppConfig.isCrucible()) {
            LicenseInfo license = AppConfig.getsConfig().getLicense();
            if (license != null) {
                synchronized (mDbLock) {
                    FEUserEAV eav = new FEUserEAV(mDB.get());
                    final int max;
                    if (license.getCrucibleLicense().isNumberOfUsersLimited()) {
                        max = license.getCrucibleLicense().getMaxCrucibleUsers();
                    } else {
                        // unlimited
                        max = Integer.MAX_VALUE;
                    }
                    eav.updateInitialCrucibleUsers(max);
                }
            } else {
                Logs.APP_LOG.warn("No license info available, not updating Crucible user count.");
            }
        }
    }

    /**
     * Replaces the external authenticator based on new config data. The current authenticator is
     * closed first.
     *
     * @param config the new configuration
     * @throws com.evbevex.fisheye.config.ConfigException
     *          if the config data is invalid
     */
    public void reload(ConfigDocument.Config config) throws ConfigException {
        stopAuthSynch(); // stop for all cases since we may not need it any more; in case we do, we'll restart it
        if (mAuth != null) {
            mAuth.close();
            mAuth = null;
            mAutoImport = false;
        }

        SecurityType secCfg = config.getSecurity();
        if (secCfg.isSetLdap()) {
            LdapConfigType ldapCfg = secCfg.getLdap();
            mAuth = new LDAPAuth(ldapCfg);
            mAutoImport = mAuth.getAutoAdd();
        } else if (secCfg.isSetHostAuth()) {
            HostauthConfigType hostAuth = secCfg.getHostAuth();
            mAuth = new HostAuth(hostAuth);
            mAutoImport = mAuth.getAutoAdd();
        } else if (secCfg.isSetAjp()) {
            AjpAuthConfigType ajpAuth = secCfg.getAjp();
            mAuth = new AJPAuth(ajpAuth);
            mAutoImport = mAuth.getAutoAdd();
        } else if (secCfg.isSetCrowd()) {
            CrowdAuthConfigType crowdCfg = secCfg.getCrowd();
            mAuth = new CrowdAuth(crowdCfg);
            mAutoImport = mAuth.getAutoAdd();
        } else if (secCfg.isSetCustom()) {
            CustomSecurityConfigType custom = secCfg.getCustom();
            mAuth = new CustomAuth(custom);
            mAutoImport = mAuth.getAutoAdd();
        } else {
            mAuth = null;
            mAutoImport = false;
        }

        if (mAuth != null && mAuth.isResync()) {
            // restart the synchroniser with the new settings
            authSynch.setInterval(mAuth.getResyncPeriod());
            startAuthSynch();
        }
    }


    /**
     * Returns the current user, logging them out first if the user no longer exists or is no
     * longer valid for the configured authenticator.
     *
     * @param req does a lookup in the req scope and session
     * @return the UserLogin, or null if nobody is logged in
     */
    public UserLogin validateCurrentUser(HttpServletRequest req, HttpServletResponse response) {
        UserLogin userLogin = getCurrentUser(req);

        try {
            //check user is valid, if not then log them out
            if (userLogin != null && !userExists(userLogin.getUserName())) {
                clearLoginTokens(userLogin, req, response);
                return null;
            }
        } catch (DbException e) {
            Logs.APP_LOG.warn("Problem logging user out", e);
            return null;
        }


        // only check if they are still auth'd if they have the configured auth type
        if (userLogin != null && mAuth != null && userLogin.getAuthTok().getAuthType() != mAuth.getAuthType()) {
            return userLogin;
        }

        if (userLogin != null && mAuth != null) {
            //Make sure that they are authenticated for the session
            BaseAuth.AuthTok authTok = userLogin.getAuthTok();
            if (!mAuth.isRequestUserStillValid(userLogin, authTok, req, response)) {
                //the request is not valid, set the user to be null
                try {
                    clearLoginTokens(userLogin, req, response);
                } catch (DbException e) {
                    Logs.APP_LOG.warn("Problem logging user out", e);
                }
                return null;
            }
        }

        return userLogin;
    }


    public UserLogin getCurrentUser(HttpServletRequest req) {
        UserLogin user = (UserLogin) req.getAttribute(USER_ATTR_KEY);
        if (user != null) return user;

        HttpSession ssn = req.getSession(false);
        if (ssn == null) return null;

        user = (UserLogin) ssn.getAttribute(USER_ATTR_KEY);
        return user;
    }

    public UserLogin getCurrentUser(JspContext ctx) {
        // request scope first, then session
        UserLogin user = (UserLogin) ctx.getAttribute(USER_ATTR_KEY, PageContext.REQUEST_SCOPE);
        if (user != null) return user;

        try {
            user = (UserLogin) ctx.getAttribute(USER_ATTR_KEY, PageContext.SESSION_SCOPE);
        }
        catch (IllegalStateException t) {
            // ignore, session invalid
        }
        return user;
    }

    /**
     * Returns a <code>LoginCookie</code> if {@link #getCurrentUser} returns non-null, or null
     * otherwise.
     *
     * @param req            used to determine who
     * @param uri            the url the cookie is made for
     * @param allowRecursive stored with the cookie
     * @return the cookie added to the database
     * @throws com.evbevex.fisheye.rep.DbException
     *
     */
    public LoginCookie preCookUrl(HttpServletRequest req, String uri, boolean allowRecursive) throws DbException {
        UserLogin user = getCurrentUser(req);
        if (user == null) return null;
        LoginCookie lc;
        synchronized (mDbLock) {
            LoginEAV eav = new LoginEAV(mDB.get());

            lc = eav.addPreCookedUrlCookie(user.getUsername(), makeSecureRnd(), uri, allowRecursive);
        }
        return lc;
    }

    /**
     * Login the user with a password, so that the resulting <code>UserLogin</code> can be found
     * by {@link #getCurrentUser}.
     *
     * @param req         the current request
     * @param resp        handle to the HTTP response, used to set or clear the "remember me" cookie
     * @param username    name of the user
     * @param password    if null or empty, nobody is logged in
     * @param rememberme  If true, we add "remember me" cookie for subsequent use.
     * @return the UserLogin, or null if the login failed
     * @throws com.evbevex.fisheye.rep.DbException
     */
    public UserLogin login(HttpServletRequest req,
                           HttpServletResponse resp,
                           String username,
                           String password,
                           boolean rememberme) throws DbException, LicensePolicyException {
        if (password == null || "".equals(password)) return null;
        username = sanitize(username);

        FEUser user = getOrImportUser(req, resp, username, password);

        if (user == null) {
            return null;
        }
        BaseAuth.AuthTok authTok;
        if (user.getAuthType() == 1) {
            // built-in user: compare the stored password hash
            String actualHash = user.getPasswordHash();
            if (actualHash == null) {
                return null;
            }
            if (!passwordMatches(password, actualHash)) {
                return null;
            }
            authTok = new BaseAuth.BuiltInAuthTok(user);
        } else {
            if (mAuth == null || mAuth.getAuthType() != user.getAuthType()) {
                // not logged in on this server
                Logs.APP_LOG.warn("cannot authenticate user "
                        + username
                        + " because user's auth type "
                        + user.getAuthType()
                        + " is not configured");
                return null;
            }
            authTok = mAuth.checkPassword(username, password, req, resp);
            if (authTok == null) {
                return null;
            }
        }

        LoginCookie lc = null;
        if (rememberme) {
            synchronized (mDbLock) {
                LoginEAV eav = new LoginEAV(mDB.get());
                lc = eav.addRememberMeCookie(user.getUsername(), makeSecureRnd());
            }
        }

        return doLogin(req, resp, user, authTok, lc);
    }

    public UserLogin login(HttpServletRequest req,
                           HttpServletResponse resp,
                           LoginCookieToken given) throws DbException {
        if (given == null) {
            return null;
        }

        LoginCookie expected;
        synchronized (mDbLock) {
            LoginEAV eav = new LoginEAV(mDB.get());
            expected = eav.findCookie(given.getUsername(), given.getLoginId());
            if (expected == null) {
                return null;
            }
            if (!expected.matches(given, req)) {
                Logs.APP_LOG.info("attempt to login using expired/invalid token " + given.getUsername() +
                        " from " + req.getRemoteAddr() + " to URL " + req.getRequestURI());
                return null;
            }

            // remember-me cookie: rotate its random value
            if (expected.getType() == 1) {
                expected.setRnd(makeSecureRnd());
                eav.updateCookie(expected);
            }
        }

        FEUser user = getUser(expected.getUsername());
        if (user == null) {
            return null;
        }
        BaseAuth.AuthTok auth;
        if (user.getAuthType() == 1) {
            // built-in user
            auth = new BaseAuth.BuiltInAuthTok(user);
        } else {
            if (mAuth == null || mAuth.getAuthType() != user.getAuthType()) {
                // not logged in on this server
                Logs.APP_LOG.warn("cannot authenticate user "
                        + user.getUsername()
                        + " because user's auth type "
                        + user.getAuthType()
                        + " is not configured");
                return null;
            }
            auth = mAuth.recreateAuth(user.getUsername());
            if (auth == null) {
                Logs.APP_LOG.info("cannot re-authenticate user "
                        + user.getUsername()
                        + " they will need to login again");
                return null;
            }
        }

        return doLogin(req, resp, user, auth, expected);
    }

    private FEUser getOrImportDelegatedUser(BaseAuth.AuthTok authTok) throws DbException, LicensePolicyException {
        FEUser user = getUser(sanitize(authTok.getUsername()));
        if (user == null && mAutoImport) {
            user = importUser(authTok);
        }
        return user;
    }

    private FEUser getOrImportUser(HttpServletRequest req,
                                   HttpServletResponse resp,
                                   String uname,
                                   String password) throws DbException, LicensePolicyException {
        uname = sanitize(uname);
        FEUser user = getUser(uname);
        if (user == null && mAutoImport) {
            BaseAuth.AuthTok authTok = mAuth.checkPassword(uname, password, req, resp);
            if (authTok != null) {
                user = getOrImportDelegatedUser(authTok);
            }
        }
        return user;
    }

    private FEUser importUser(BaseAuth.AuthTok pAuthTok) throws DbException, LicensePolicyException {

        Logs.APP_LOG.info("auto-import user: " + pAuthTok.getUsername());

        FEUser user = new FEUser(sanitize(pAuthTok.getUsername()));
        user.setEmail(pAuthTok.getEmail());
        user.setDisplayName(pAuthTok.getDisplayName());
        user.setAuthType(mAuth.getAuthType());

        addUserImpl(user, null);

        return user;
    }

    private FEUser reimportUser(BaseAuth.AuthTok pAuthTok) throws DbException, LicensePolicyException {
        Logs.APP_LOG.info("auto-reimport user: " + pAuthTok.getUsername());

        FEUser user = getUser(sanitize(pAuthTok.getUsername()));
        user.setEmail(pAuthTok.getEmail());
        user.setDisplayName(pAuthTok.getDisplayName());
        user.setAuthType(mAuth.getAuthType());

        updateUser(user);
        return user;
    }

    /**
     * Synchronises the users of the configured authenticator with the local user database,
     * without reimporting existing users.
     *
     * @throws Exception if the synchronisation fails
     */
    public void resyncAuth() throws Exception {
        resyncAuth(false);
    }

    public void resyncAuth(boolean reimportExistingUsers) throws Exception {
        if (mAuth == null) {
            return; // nothing to do
        }

        List<String> authExternalUserNames = mAuth.getAllUserNames();
        Set<String> externalSanitizedNames = new LinkedHashSet<String>(authExternalUserNames.size());
        for (String name : authExternalUserNames) {
            externalSanitizedNames.add(sanitize(name));
        }

        // if no external users are found, nothing is synchronised (and no users are deleted)
        if (externalSanitizedNames == null || externalSanitizedNames.size() <= 0) {
            Logs.APP_LOG.info("not resynchronising users: no users found on "
                    + FEUser.AUTH_NAMES.get(mAuth.getAuthType())
                    + " server");
        } else {

            Logs.APP_LOG.info("resynchronising users with " + FEUser.AUTH_NAMES.get(mAuth.getAuthType()));

            List<String> knownUserNames = getAllUsernames();
            for (String feUserName : knownUserNames) {
                String sanitizedName = sanitize(feUserName);

                if (!externalSanitizedNames.contains(sanitizedName)) {
                    FEUser feUser = getUser(feUserName);
                    if (feUser.getAuthType() == mAuth.getAuthType()) {
                        deleteUser(feUser);
                        Logs.APP_LOG.info("deleted user " + feUserName);
                    }
                }
            }
            for (String userName : externalSanitizedNames) {
                FEUser feUser = getUser(userName);
                if (feUser == null) {
                    // add
                    BaseAuth.AuthTok authTok = mAuth.recreateAuth(userName);
                    if (authTok != null) {
                        importUser(authTok);
                    }
                } else if (feUser.getAuthType() != mAuth.getAuthType()) {
                    // a user with the same name exists on a different auth type
                    Logs.APP_LOG.warn("Could not import user '"
                            + userName
                            + "'. User already exists on "
                            + FEUser.AUTH_NAMES.get(feUser.getAuthType()));
                } else if (reimportExistingUsers) { // update e.g. email address, name
                    BaseAuth.AuthTok authTok = mAuth.recreateAuth(userName);
                    if (authTok != null) {
                        reimportUser(authTok);
                    }
                }
            }
        }
    }

    /**
     * Where an authentication service exists that may provide a ticket
     * that we can reuse for this entire session, this call will
     * check to see if a user is already logged in with the authentication
     * service
     *
     * @return the login token, null if none is logged in
     * @throws DbException
     */
    public UserLogin tryRequestDelegatedLogin(HttpServletRequest request,
                                              HttpServletResponse response) throws DbException, LicensePolicyException {
        if (mAuth == null) {
            return null;
        }
        BaseAuth.AuthTok authTok = mAuth.checkRequest(request, response);
        if (authTok == null) {
            // you need to type your password in
            return null;
        }
        FEUser feUser = getOrImportDelegatedUser(authTok);
        if (feUser == null) {
            // not a known user and not auto-imported
            return null;
        }
        if (mAuth.getAuthType() != feUser.getAuthType()) {
            // not logged in on this server
            Logs.APP_LOG.warn("cannot authenticate user "
                    + feUser.getUsername()
                    + " because user's auth type "
                    + feUser.getAuthType()
                    + " is not what is configured, "
                    + mAuth.getAuthType());
            return null;
        }
        UserLogin userLogin = new UserLogin(feUser, authTok, null);

        request.setAttribute(USER_ATTR_KEY, userLogin);

        // set cookies
        PreferenceManager.touchCookie(request, response);

        // create the session if needed and store the login there
        HttpSession ssn = request.getSession(true);
        ssn.setAttribute(USER_ATTR_KEY, userLogin);

        return userLogin;
    }

    /**
     * Create a login token for a known user. If it isn't a builtin user, and there are no auth settings, then this will
     * not log the user in.
     * <p/>
     * Logs someone in without a password. Use with care. Make sure you actually know who it is.
     *
     * @param username           must be a known user name
     * @param forceExactMatch    if false, then the username is also tried in its sanitized form (e.g. lowercased)
     * @param allowAutoAdd       if true, a user unknown locally but known to the configured auth realm may be
     *                           imported
     * @return a UserLogin token, or null
     * @throws LicensePolicyException
     */
    public UserLogin createTrustedUserLogin(String username, boolean forceExactMatch, boolean allowAutoAdd) throws LicensePolicyException, DbException {
        UserLogin uLogin = createTrustedUserLoginImpl(username, allowAutoAdd);
        if (!forceExactMatch && uLogin == null) {
            uLogin = createTrustedUserLoginImpl(sanitize(username), allowAutoAdd);
        }
        return uLogin;
    }

    public UserLogin createTrustedUserLogin(String username) throws DbException, LicensePolicyException {
        return createTrustedUserLogin(username, true, true);
    }

    private UserLogin createTrustedUserLoginImpl(String username, boolean allowAutoImport) throws DbException, LicensePolicyException {
        FEUser user = getUser(username);

        // built-in user
        if (user != null && user.getAuthType() == 1) {
            return new UserLogin(user, new BaseAuth.BuiltInAuthTok(user), null);
        }

        if (mAuth == null) {
            return null;
        }

        BaseAuth.AuthTok authTok = mAuth.recreateAuth(username);
        if (authTok == null) {
            return null;
        }

        if (user == null) {
            if (!allowAutoImport) {
                return null;
            }
            user = getOrImportDelegatedUser(authTok);
        }

        if (user == null || user.getAuthType() != mAuth.getAuthType()) {
            return null;
        }

        return new UserLogin(user, authTok, null);
    }

    public void logout(HttpServletRequest req, HttpServletResponse resp) throws DbException {
        UserLogin login = getCurrentUser(req);

        clearLoginTokens(login, req, resp);

        if (login != null && mAuth != null) {
            mAuth.logout(login, req, resp);
        }
    }

    private void clearLoginTokens(UserLogin login, HttpServletRequest req, HttpServletResponse resp) throws DbException {
        // now invalidate current login
        req.removeAttribute(USER_ATTR_KEY);
        HttpSession ssn = req.getSession(false);
        if (ssn != null) {
            ssn.removeAttribute(USER_ATTR_KEY);
            // remember who logged out, for logout2
            if (login != null) {
                LastLogin lastLogin = new LastLogin(login.getUsername());
                ssn.setAttribute(LASTUSER_SESSION_KEY, lastLogin);
            }
        }

        // clear cached prefs
        PreferenceManager.touchCookie(req, resp);

        // remove remember-me cookie
        Cookie c = newRememberMeHttpCookie(req, "");
        c.setMaxAge(0);
        resp.addCookie(c);

        // invalidate the login cookie (remember-me or precooked) in the database
        if (login != null && login.getCookie() != null) {
            LoginCookie lc = login.getCookie();
            synchronized (mDbLock) {
                LoginEAV eav = new LoginEAV(mDB.get());
                eav.invalidateCookie(lc.getUsername(), lc.getLoginId());
            }
        }

    }

    /**
     * Clear login tokens out of the DB for the user who last logged out in this session, if that
     * logout happened within the last two minutes. The session is invalidated.
     *
     * @param req            used to find last user
     * @param resp
     * @param clearRemember  if true, then remember-me tokens will be invalidated
     * @param clearPrecooked if true, then pre-cooked tokens will be invalidated
     * @throws com.evbevex.fisheye.rep.DbException
     */
    public void logout2(HttpServletRequest req, HttpServletResponse resp, boolean clearRemember, boolean clearPrecooked) throws DbException {

        // clear cached prefs
        PreferenceManager.touchCookie(req, resp);

        HttpSession ssn = req.getSession(false);
        if (ssn == null) {
            return;
        }
        LastLogin lastLogin = (LastLogin) ssn.getAttribute(LASTUSER_SESSION_KEY);
        if (lastLogin == null) {
            return;
        }

        ssn.removeAttribute(LASTUSER_SESSION_KEY);
        ssn.invalidate();

        long expires = lastLogin.tsCreated + 120000; // two minutes
        if (System.currentTimeMillis() > expires) {
            return;
        }

        String username = lastLogin.username;
        Logs.APP_LOG.debug("level2 logout for " + username);

        logout2User(username, clearRemember, clearPrecooked);
    }

    /**
     * Clear login tokens out of the DB for the given user.
     *
     * @param username
     * @param clearRemember
     * @param clearPrecooked
     * @throws DbException
     */
    public void logout2User(String username, boolean clearRemember, boolean clearPrecooked) throws DbException {
        synchronized (mDbLock) {
            // cookie types: 1 = remember-me, 2 = precooked
            LoginEAV eav = new LoginEAV(mDB.get());
            if (clearRemember) {
                eav.invalidateCookies(username, 1);
            }
            if (clearPrecooked) {
                eav.invalidateCookies(username, 2);
            }
        }
    }

    private UserLogin doLogin(HttpServletRequest req,
                              HttpServletResponse resp,
                              FEUser feuser,
                              BaseAuth.AuthTok auth,
                              LoginCookie lc) {
        // add "remember me" cookie if applicable (type 1 = remember-me, 2 = precooked)
        boolean isRememberme = lc != null && lc.getType() == 1;
        boolean isPreCooked = lc != null && lc.getType() == 2;
        if (isRememberme) {
            String val = lc.encode();
            Cookie c = newRememberMeHttpCookie(req, val);
            c.setMaxAge(REMEMBERME_COOKIE_AGE);
            resp.addCookie(c);
        } else {
            Cookie c = newRememberMeHttpCookie(req, "");
            c.setMaxAge(0);
            resp.addCookie(c);
        }

        UserLogin user = new UserLogin(feuser, auth, lc);
        if (isPreCooked) {
            // login-on-request scope, we don't want to touch the session
            req.setAttribute(USER_ATTR_KEY, user);
        } else {
            // set cookies
            PreferenceManager.touchCookie(req, resp);

            HttpSession session = req.getSession(true);
            session.setAttribute(USER_ATTR_KEY, user);

        }

        return user;
    }

    private static Cookie newRememberMeHttpCookie(HttpServletRequest req, String val) {
        Cookie c = new Cookie(REMEMBERME_COOKIE_NAME, val);
        String ctxPath = req.getContextPath();
        if (ctxPath.length() == 0) {
            ctxPath = "/";
        }
        c.setPath(ctxPath);
        return c;
    }

    public String makeSecureRnd() {
        byte[] b = new byte[NRANDOM_BYTES];
        synchronized (RANDOM) {
            RANDOM.nextBytes(b);
        }
        return MD5.hexEncode(b);
    }

    /**
     * @return a salted PBKDF2 hash of the password, as stored for a built-in user
     */
    private String hashPassword(String password) {
        String salt = makeSecureRnd();
        return PBKDF2_PREFIX + salt + ":" + pbkdf2(password, salt);
    }

    /**
     * Checks a password against a stored hash: a salted PBKDF2 hash, or an unsalted MD5 hash
     * stored before passwords were salted.
     */
    private static boolean passwordMatches(String password, String storedHash) {
        if (!storedHash.startsWith(PBKDF2_PREFIX)) {
            return MD5.hash(password).equalsIgnoreCase(storedHash);
        }
        int sep = storedHash.indexOf(':', PBKDF2_PREFIX.length());
        return sep > 0 && MessageDigest.isEqual(storedHash.substring(sep + 1).getBytes(StandardCharsets.UTF_8),
                pbkdf2(password, storedHash.substring(PBKDF2_PREFIX.length(), sep)).getBytes(StandardCharsets.UTF_8));
    }

    private static String pbkdf2(String password, String salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), PBKDF2_ITERATIONS, 256);
            return MD5.hexEncode(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("PBKDF2 not available", e);
        }
    }

    public String makeSecureRnd(int length) {
        byte[] b = new byte[length];
        synchronized (RANDOM) {
            RANDOM.nextBytes(b);
        }
        return MD5.hexEncode(b).substring(0, length);
    }

    public List<String> getAllUsernames() throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            return eav.listAllUserNames();
        }
    }

    public List<String> getAllCrucibleEnabledUsernames() throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            return eav.listAllCrucibleUserNames();
        }
    }

    public List<String> getGroupsForUser(String username) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            List<String> groups = new ArrayList<String>(eav.listGroupsForUser(username));

            FEUser user = getUser(username);
            if (user != null
                    && mAuth != null
                    && user.getAuthType() == mAuth.getAuthType()
                    && mAuth.supportsGroups()) {
                groups.addAll(mAuth.getGroupsForUser(username));
            }
            return groups;
        }
    }

    private boolean userInAnyGroup(UserLogin user, List<String> groups) throws DbException {
        String userName = user.getUserName();
        for (String group : groups) {
            if (isUserInGroup(group, userName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isUserInGroup(String group, String username) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            if (eav.isUserInGroup(group, username)) {
                return true;
            }
            if (mAuth != null && mAuth.supportsGroups()) {
                return mAuth.isUserInGroup(group, username);
            }
            return false;
        }
    }


    public Map<String, GroupInfo> getGroupInfos() throws DbException {
        synchronized (mDbLock) {
            Map<String, GroupInfo> result = new LinkedHashMap<String, GroupInfo>();

            FEGroupEAV geav = new FEGroupEAV(mDB.get());
            for (String name : geav.listGroups()) {
                GroupInfo g = new GroupInfo(name);
                g.setBuiltin(true);
                result.put(name, g);
            }
            if (mAuth != null && mAuth.supportsGroups()) {
                String authName = (String) FEUser.AUTH_NAMES.get(mAuth.getAuthType());
                for (String name : mAuth.listGroups()) {
                    GroupInfo g = result.get(name);
                    if (g == null) {
                        g = new GroupInfo(name);
                        result.put(name, g);
                    }
                    g.setExternalSource(authName);
                }
            }
            return result;
        }
    }

    public boolean builtInGroupExists(String groupname) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            return eav.groupExists(groupname);
        }
    }

    public void addBuiltInGroup(String groupname) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            eav.addGroup(groupname);
        }
    }

    public void deleteBuiltInGroup(String groupname) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            eav.deleteGroup(groupname);
        }
    }

    public void addUserToBuiltInGroup(String group, String uname) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            eav.addUserToGroup(group, uname);
        }
    }

    public void removeUserFromBuiltInGroup(String group, String uname) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            eav.removeUserFromGroup(group, uname);
        }
    }


    public List<String> getUsersInGroup(String group) throws DbException {
        synchronized (mDbLock) {
            FEGroupEAV eav = new FEGroupEAV(mDB.get());
            TreeSet<String> result = new TreeSet<String>(eav.listUsersForGroup(group));

            if (mAuth != null &&
                    mAuth.supportsGroups()) {
                FEUserEAV ueav = new FEUserEAV(mDB.get());
                for (String username : mAuth.getUsersInGroup(group)) {
                    if (ueav.usernameExists(username)) {
                        result.add(username);
                    }
                }
            }

            return new ArrayList<String>(result);
        }
    }

    public int getUserCount() throws DbException {
        Integer cache = mUserCountCache;
        if (cache != null) {
            return cache;
        }
        int count;
        synchronized (mDbLock) {
            count = getAllUsernames().size();
            mUserCountCache = count;
        }
        return count;
    }

    /**
     * Used for updating usernames.
     *
     * @param oldname
     * @param newname
     * @throws com.evbevex.fisheye.rep.DbException
     *
     */
    public void renameUser(String oldname, String newname) throws DbException {
        newname = sanitize(newname);
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            if (!eav.usernameExists(oldname)) {
                throw new DbException("User " + oldname + " does not exist.");
            }
            if (eav.usernameExists(newname)) {
                throw new DbException("User " + newname + " already exists.");
            }
            UserRenamer renamer = new UserRenamer(mDB.get());
            renamer.rename(oldname, newname);
        }
    }

    public void addUser(FEUser user, String password) throws DbException, LicensePolicyException {
        sanitize(user);
        addUserImpl(user, password);

    }

    private void addUserImpl(FEUser user, String password) throws DbException, LicensePolicyException {
        synchronized (mDbLock) {
            if (userExists(user.getUsername())) {
                throw new DbException("User named " + user.getUsername() + " already exists.");
            }
            LicenseInfo license = AppConfig.getsConfig().getLicense();
            if (license == null || license.getFisheyeLicense() == null) {
                throw new LicensePolicyException("Could not add user " + user.getUsername() + ". " + "Your FishEye license is missing or invalid.");
            }
            if (license.getFisheyeLicense().isNumberOfUsersLimited()) {
                int current = getUserCount();
                int max = license.getFisheyeLicense().getMaxNumberOfUsers();
                if (current >= max) {
                    throw new LicensePolicyException("Could not add user " + user.getUsername() + ". " + "Your license does not permit more than " + max + " users.");
                }
            }
            FEUserEAV eav = new FEUserEAV(mDB.get());
            user.setPasswordHash(password == null ? null : hashPassword(password));

            eav.update(user);

            if (AppConfig.isCrucible()) {
                // by default new users should have permission to access crucible (if the license allows it)
                try {
                    setCrucibleEnabled(user.getUsername(), true);
                } catch (LicenseException e) {
                    // ok, don't enable it
                    Logs.APP_LOG.info("Newly-added user " + user.getUsername() + " could not be made a Crucible user:" + e.getMessage());
                }
                Logs.APP_LOG.debug("adding user to crucible DB");
                try {
                    CrucibleUserManager.createUser(user.getUsername());
                } catch (Exception e) {
                    throw new DbException("Unexpected error adding user named " + user.getUsername() + " to the crucible database.", e);
                }
            }

            mUserCountCache = null; // invalidate (we added)
        }
    }

    private void sanitize(FEUser user) {
        user.setUsername(sanitize(user.getUsername()));
    }

    private String sanitize(String username) {
        if (username == null) {
            return null;
        }
        return forceLowercase() ?
                username.toLowerCase(Locale.US) :
                username;
    }

    private boolean forceLowercase() {
        ConfigDocument.Config config = AppConfig.getsConfig().getConfig();
        if (config.isSetSecurity()
                && config.getSecurity().isSetUsernames()) {
            return config.getSecurity().getUsernames().getForceLowercase();
        }
        return false;
    }

    /**
     * Set the user's password hash and store the user.
     *
     * @param user     user
     * @param password the new password, or null to clear it
     * @throws com.evbevex.fisheye.rep.DbException
     */
    public void changePassword(FEUser user, String password) throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            user.setPasswordHash(password == null ? null : hashPassword(password));
            eav.update(user);
        }
    }

    public void updateUser(FEUser user) throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            eav.update(user);
        }
    }

    public boolean userExists(String username) throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            return eav.usernameExists(username);
        }
    }

    /**
     * Gets the user record.
     *
     * @param username
     * @return the user, or null if there is none
     * @throws com.evbevex.fisheye.rep.DbException
     *
     */
    public FEUser getUser(String username) throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            return eav.load(username);
        }
    }

    public String getUsernameByEmail(String email) throws DbException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            return eav.getUsernameForEmail(email);
        }
    }

    public void deleteUser(FEUser user) throws DbException {
        synchronized (mDbLock) {
            String username = user.getUsername();

            // delete all watches for this user
            WatchEAV weav = new WatchEAV(mDB.get());
            List<Watch> watches = weav.getWatchesForUser(username);
            for (Watch watch : watches) {
                weav.delete(watch.getId());
            }

            FEUserEAV eav = new FEUserEAV(mDB.get());
            eav.delete(username);
            mUserCountCache = null; // invalidate (we deleted)

        }
    }

    /**
     * For a logged-in user, allow if there are no allowed groups and no auth, or if:
     * <ul>
     * <li>the user is in any of the repo's groups, or</li>
     * <li>the configured auth grants access (defaulting to allowed when the repo has no groups)</li>
     * </ul>
     * Anonymous users are allowed only if the repository allows anonymous access.
     *
     * @param user
     * @param handle
     * @return true if the user is allowed to access the repository
     */
    public boolean hasPermissionToAccess(Principal user, RepositoryHandle handle) {
        boolean loggedin = user != null &&
                !user.equals(Principal.Anonymous.ANON);

        if (loggedin) {
            return hasPermissionToAccessImpl((UserLogin) user, handle);
        } else {
            return handle.getCfg().isAnonAccessAllowed();
        }
    }

    private boolean hasPermissionToAccessImpl(UserLogin user, RepositoryHandle handle) {
        try {
            List<String> groups = handle.getCfg().getAllowedGroups();
            if (groups.isEmpty() && mAuth == null) {
                return true; // yes (everything's open)
            }
            if (userInAnyGroup(user, groups)) {
                return true; // yes (user in allowed groups)
            }
            if (mAuth == null) {
                return false;
            }

            BaseAuth.AuthTok auth = user.getAuthTok();
            boolean defaultResult = groups.isEmpty();
            return mAuth.hasPermissionToAccess(auth, defaultResult, handle); // depends
        } catch (DbException e) {
            Logs.APP_LOG.warn("Could not do group check", e);
            return false; // no (due to exception)
        }
    }

    public boolean isCrucibleEnabled(String username) throws DbException {
        FEUser user = getUser(username);
        return user == null ? false : user.isCrucibleEnabled();
    }

    public void setCrucibleEnabled(String username, boolean enable) throws DbException, LicenseException {
        synchronized (mDbLock) {
            FEUserEAV eav = new FEUserEAV(mDB.get());
            FEUser user = eav.load(username);
            if (user == null) {
                return; // no such user
            }
            if (user.isCrucibleEnabled() == enable) {
                return; // nothing to do
            }
            if (!enable) {
                // disabling needs no license check
                eav.setCrucibleEnabled(username, false);
            } else {
                LicenseInfo license = AppConfig.getsConfig().getLicense();
                if (license.getCrucibleLicense().isNumberOfUsersLimited()) {
                    int current = eav.countNumberOfCrucibleUsers();
                    int max = license.getCrucibleLicense().getMaxCrucibleUsers();
                    if (current >= max) {
                        throw new LicenseException("You have reached your maximum of " + max + " Crucible users.");
                    }
                }
                // license is ok-- enable it
                eav.setCrucibleEnabled(username, true);
            }
        }
    }

    /**
     * If this is false, no-one can log in. i.e. there are no user records, signup is disabled
     * and auto-add is off.
     *
     * @return whether anyone can log in
     * @throws com.evbevex.fisheye.rep.DbException
     *
     */
    public boolean isLoginPossible() throws DbException {
        boolean signupEnabled = AppConfig.getsConfig().getConfig().getSecurity().getBuiltIn().getSignup().getEnabled();
        return mAutoImport || signupEnabled || getUserCount() > 0;
    }

    public AdminUserConfig getAdminUserConfig() {
        return adminUserConfig;
    }

    public boolean hasSysAdminPrivileges(String username) throws DbException {
        return adminUserConfig.isAdminUser(username)
                || adminUserConfig.isInAnAdminGroup(username, AppConfig.getsConfig().getUserManager());
    }

    public boolean hasSysAdminPrivileges(HttpServletRequest request) throws DbException {
        UserLogin user = getCurrentUser(request);
        return user != null && hasSysAdminPrivileges(user.getName());
    }
}
