/*
 * Loads the configured CustomAuthenticator by reflection, initialises it with properties parsed
 * from the configuration text, and forwards each authentication call to it. Tokens that come back
 * are rebuilt by own so they carry the custom auth type, whatever the implementation set. Failures
 * while listing users are wrapped as DbException.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.CustomSecurityConfigType;
import com.evbevex.fisheye.rep.DbException;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Delegates to the {@link CustomAuthenticator} class named in the configuration.
 */
public class CustomAuth extends BaseAuth {
    private final CustomAuthenticator impl;

    public CustomAuth(CustomSecurityConfigType cfg) throws ConfigException {
        super(cfg.getAutoAdd(), cfg.getResync(), cfg.getResyncPeriod());
        String classname = cfg.getClassname();
        try {
            // Uses the thread's context class loader when one is set, otherwise the loader of this
            // class, and initialises the class as it is loaded.
            Class<?> c = Class.forName(classname, true, Thread.currentThread().getContextClassLoader() != null
                    ? Thread.currentThread().getContextClassLoader() : CustomAuth.class.getClassLoader());
            impl = (CustomAuthenticator) c.getDeclaredConstructor().newInstance();
            Properties props = new Properties();
            if (cfg.getProperties() != null) {
                props.load(new StringReader(cfg.getProperties()));
            }
            impl.init(props);
        } catch (ClassCastException e) {
            // The cast after newInstance fails here when the class does not implement the
            // interface; other failures during loading, construction or init fall to the catches
            // below.
            throw new ConfigException("custom authenticator " + classname + " does not implement " + CustomAuthenticator.class.getName());
        } catch (IOException e) {
            throw new ConfigException("bad custom authenticator properties: " + e.getMessage());
        } catch (Exception e) {
            throw new ConfigException("could not load custom authenticator " + classname + ": " + e);
        }
    }

    public int getAuthType() {
        return FEUser.AUTH_CUSTOM;
    }

    private AuthTok own(AuthTok t) {
        // A null from the implementation stays null, which callers read as not authenticated.
        return t == null ? null : new AuthTok(getAuthType(), t.getUsername(), t.getEmail(), t.getDisplayName());
    }

    public AuthTok checkPassword(String username, String password, HttpServletRequest req, HttpServletResponse resp) {
        return own(impl.checkPassword(username, password));
    }

    public AuthTok checkRequest(HttpServletRequest req, HttpServletResponse resp) {
        return own(impl.checkRequest(req));
    }

    public AuthTok recreateAuth(String username) {
        return own(impl.recreateAuth(username));
    }

    public List<String> getAllUserNames() throws DbException {
        try {
            return impl.getAllUserNames();
        } catch (Exception e) {
            throw new DbException("custom authenticator could not list users", e);
        }
    }

    public void close() {
        impl.close();
    }
}
