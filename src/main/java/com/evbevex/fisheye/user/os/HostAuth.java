package com.evbevex.fisheye.user.os;

import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.HostauthConfigType;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.user.BaseAuth;
import com.evbevex.fisheye.user.FEUser;

import java.util.ArrayList;
import java.util.List;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.UnsupportedCallbackException;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks passwords with the host's login modules through JAAS: the {@value #JAAS_ENTRY} entry
 * of the login configuration (e.g. a PAM or Kerberos module) decides. The configured domain
 * gives users their email addresses. The host offers no list of
 * users, so users come only from logins (auto-add) and resync finds none to compare with.
 */
public class HostAuth extends BaseAuth {
    /** The entry of the JAAS login configuration ({@code java.security.auth.login.config}) used. */
    public static final String JAAS_ENTRY = "host-auth";

    private final String jaasEntry = JAAS_ENTRY;
    private final String emailDomain;

    public HostAuth(HostauthConfigType cfg) throws ConfigException {
        super(cfg.getAutoAdd(), false, 0);
        emailDomain = cfg.getDomain();
    }

    public int getAuthType() {
        return FEUser.AUTH_HOST;
    }

    private AuthTok tok(String username) {
        return new AuthTok(getAuthType(), username, emailDomain == null ? null : username + "@" + emailDomain, username);
    }

    public AuthTok checkPassword(final String username, final String password, HttpServletRequest req, HttpServletResponse resp) {
        if (username == null || password == null || password.length() == 0) {
            return null;
        }
        try {
            LoginContext lc = new LoginContext(jaasEntry, callbacks -> {
                for (Callback cb : callbacks) {
                    if (cb instanceof NameCallback) {
                        ((NameCallback) cb).setName(username);
                    } else if (cb instanceof PasswordCallback) {
                        ((PasswordCallback) cb).setPassword(password.toCharArray());
                    } else {
                        throw new UnsupportedCallbackException(cb);
                    }
                }
            });
            lc.login();
            lc.logout();
            return tok(username);
        } catch (LoginException e) {
            Logs.APP_LOG.debug("host login of " + username + " refused: " + e.getMessage());
            return null;
        }
    }

    /**
     * The host cannot be asked about a user without a password; a user it once let in (and who
     * is stored locally with this auth type) is taken as still known.
     */
    public AuthTok recreateAuth(String username) {
        return tok(username);
    }

    public List<String> getAllUserNames() {
        return new ArrayList<String>();
    }
}
