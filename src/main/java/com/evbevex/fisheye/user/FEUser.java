/*
 * Holds one user's record in memory through plain getters and setters. FEUserEAV copies every
 * field to and from the store, and UserManager fills it in on signup, import and login.
 */
package com.evbevex.fisheye.user;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A local user record. Users of an external authenticator are stored too, with that
 * authenticator's type and no password hash.
 */
public class FEUser {
    /**
     * FEUserEAV stores the code as a long, and load falls back to AUTH_BUILTIN (1) when none is
     * stored; UserManager tests for built-in users against the literal 1.
     */
    public static final int AUTH_BUILTIN = 1;
    public static final int AUTH_LDAP = 2;
    public static final int AUTH_HOST = 3;
    public static final int AUTH_AJP = 4;
    public static final int AUTH_CROWD = 5;
    public static final int AUTH_CUSTOM = 6;

    /**
     * Auth type code to the name shown to administrators. The codes are stored with each user.
     */
    public static final Map AUTH_NAMES;

    static {
        Map<Integer, String> m = new HashMap<Integer, String>();
        m.put(AUTH_BUILTIN, "built-in");
        m.put(AUTH_LDAP, "LDAP");
        m.put(AUTH_HOST, "host");
        m.put(AUTH_AJP, "AJP");
        m.put(AUTH_CROWD, "Crowd");
        m.put(AUTH_CUSTOM, "custom");
        // Callers get an unmodifiable view, so a put on AUTH_NAMES throws
        // UnsupportedOperationException.
        AUTH_NAMES = Collections.unmodifiableMap(m);
    }

    private String username;
    private String email;
    private String displayName;
    /**
     * A new record counts as built-in until setAuthType is called; the importers in UserManager
     * set the configured authenticator's type.
     */
    private int authType = AUTH_BUILTIN;
    /**
     * For built-in users this is either "pbkdf2:<salt>:<hex>" or an unsalted MD5 hex; password
     * login fails while it is null.
     */
    private String passwordHash;
    private boolean crucibleEnabled;

    public FEUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public void setPasswordHash(String passwordHash) {
        this.passwordHash = passwordHash;
    }

    public boolean isCrucibleEnabled() {
        return crucibleEnabled;
    }

    public void setCrucibleEnabled(boolean crucibleEnabled) {
        this.crucibleEnabled = crucibleEnabled;
    }
}
