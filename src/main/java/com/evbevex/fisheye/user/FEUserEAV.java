/*
 * Stores user records as attribute rows under ENTITY keyed by user name, plus one global setting
 * under META. Each method builds a key with EavItems.key, reads or puts through the shared
 * EavItems, commits if it wrote, and disposes the key in a finally block. A user exists only if
 * its A_NAME row is present. Listing, counting and email lookup scan every user name and read each
 * record one key at a time. delete removes the user's LoginEAV rows and group memberships as well,
 * then commits once.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.util.ArrayList;
import java.util.List;

/**
 * User records in DB0: {@code ENTITY, username, attribute, value}.
 * Entity and attribute codes are stored keys; changing one orphans data already written.
 */
public class FEUserEAV {
    /**
     * listAllUserNames reads the strings directly under this class as the user names.
     */
    public static final _EntityClass ENTITY = new _EntityClass(2001L);
    /** Global user-table settings: {@code META, attribute, value}. */
    public static final _EntityClass META = new _EntityClass(2002L);

    /**
     * Repeats the name already held in the key; usernameExists and load test only for its
     * presence.
     */
    public static final _Attribute A_NAME = new _Attribute(0x01L);
    public static final _Attribute A_EMAIL = new _Attribute(0x02L);
    public static final _Attribute A_DISPLAY_NAME = new _Attribute(0x03L);
    public static final _Attribute A_AUTH_TYPE = new _Attribute(0x04L);
    public static final _Attribute A_PASSWORD_HASH = new _Attribute(0x05L);
    public static final _Attribute A_CRUCIBLE_ENABLED = new _Attribute(0x06L);
    /**
     * Written only under META, never under a user key; UserManager passes the license cap, or
     * Integer.MAX_VALUE when users are unlimited.
     */
    public static final _Attribute A_INITIAL_CRUCIBLE_USERS = new _Attribute(0x10L);

    /**
     * Shared by every method, so one instance carries all puts up to each commit.
     */
    private final EavItems items;

    public FEUserEAV(_kgl3tdIDB db) {
        this.items = new EavItems(db);
    }

    /**
     * Records the review-side user cap of the current license.
     */
    public void updateInitialCrucibleUsers(int max) throws DbException {
        _Cu key = EavItems.key(META);
        try {
            items.put(key, A_INITIAL_CRUCIBLE_USERS, (long) max);
            // The key is disposed in finally even if put or commit throws.
            items.commit();
        } finally {
            key.dispose();
        }
    }

    public List<String> listAllUserNames() throws DbException {
        _Cu prefix = EavItems.key(ENTITY);
        try {
            return items.strings(prefix);
        } finally {
            prefix.dispose();
        }
    }

    public List<String> listAllCrucibleUserNames() throws DbException {
        List<String> result = new ArrayList<String>();
        // Reads each user's flag with its own key, so cost grows with the user count; the result
        // keeps listAllUserNames order.
        for (String name : listAllUserNames()) {
            if (isCrucibleEnabled(name)) {
                result.add(name);
            }
        }
        return result;
    }

    public int countNumberOfCrucibleUsers() throws DbException {
        // UserManager.setCrucibleEnabled compares this count with the license cap before enabling
        // a user.
        return listAllCrucibleUserNames().size();
    }

    private boolean isCrucibleEnabled(String username) throws DbException {
        _Cu key = EavItems.key(ENTITY, username);
        try {
            // A missing flag reads as 0 (disabled); any nonzero stored value counts as enabled.
            return items.getLong(key, A_CRUCIBLE_ENABLED, 0L) != 0L;
        } finally {
            key.dispose();
        }
    }

    public boolean usernameExists(String username) throws DbException {
        // A null name is reported missing without building a key, which also makes load(null)
        // return null.
        if (username == null) {
            return false;
        }
        _Cu key = EavItems.key(ENTITY, username);
        try {
            // A record that has other attributes but no A_NAME counts as absent.
            return items.has(key, A_NAME);
        } finally {
            key.dispose();
        }
    }

    /**
     * Creates or replaces the record of user.getUsername().
     */
    public void update(FEUser user) throws DbException {
        // The name is used as given; all six attributes are put on every call from the object's
        // current values.
        _Cu key = EavItems.key(ENTITY, user.getUsername());
        try {
            items.put(key, A_NAME, user.getUsername());
            items.put(key, A_EMAIL, user.getEmail());
            items.put(key, A_DISPLAY_NAME, user.getDisplayName());
            items.put(key, A_AUTH_TYPE, (long) user.getAuthType());
            items.put(key, A_PASSWORD_HASH, user.getPasswordHash());
            // Stored as 1 or 0 to match the != 0 tests on read.
            items.put(key, A_CRUCIBLE_ENABLED, user.isCrucibleEnabled() ? 1L : 0L);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    /**
     * @return the user, or null if there is none
     */
    public FEUser load(String username) throws DbException {
        // Builds the key a second time after the existence check.
        if (!usernameExists(username)) {
            return null;
        }
        _Cu key = EavItems.key(ENTITY, username);
        try {
            // The name comes from the argument, not from the stored A_NAME.
            FEUser user = new FEUser(username);
            user.setEmail(items.getString(key, A_EMAIL));
            user.setDisplayName(items.getString(key, A_DISPLAY_NAME));
            // A missing type defaults to AUTH_BUILTIN, and the stored long is narrowed to int.
            user.setAuthType((int) items.getLong(key, A_AUTH_TYPE, FEUser.AUTH_BUILTIN));
            user.setPasswordHash(items.getString(key, A_PASSWORD_HASH));
            user.setCrucibleEnabled(items.getLong(key, A_CRUCIBLE_ENABLED, 0L) != 0L);
            return user;
        } finally {
            key.dispose();
        }
    }

    /**
     * @return the name of the first user with this email address (ignoring case), or null
     */
    public String getUsernameForEmail(String email) throws DbException {
        if (email == null) {
            return null;
        }
        for (String name : listAllUserNames()) {
            _Cu key = EavItems.key(ENTITY, name);
            try {
                if (email.equalsIgnoreCase(items.getString(key, A_EMAIL))) {
                    return name;
                }
            } finally {
                // Runs on every pass, including the early return.
                key.dispose();
            }
        }
        return null;
    }

    /**
     * Deletes the user record, the user's group memberships and login tokens.
     */
    public void delete(String username) throws DbException {
        _Cu key = EavItems.key(ENTITY, username);
        try {
            items.deleteAll(key);
        } finally {
            key.dispose();
        }
        // Uses the first two parts of LoginEAV's (ENTITY, username, loginId) key, so it covers
        // every login id of the user.
        _Cu logins = EavItems.key(LoginEAV.ENTITY, username);
        try {
            items.deleteAll(logins);
        } finally {
            logins.dispose();
        }
        FEGroupEAV.removeUserFromAll(items, username);
        // A single commit follows all three removals.
        items.commit();
    }

    /**
     * Writes only the flag and does no license check; UserManager.setCrucibleEnabled checks the
     * cap before it passes true.
     */
    public void setCrucibleEnabled(String username, boolean enabled) throws DbException {
        _Cu key = EavItems.key(ENTITY, username);
        try {
            items.put(key, A_CRUCIBLE_ENABLED, enabled ? 1L : 0L);
            items.commit();
        } finally {
            key.dispose();
        }
    }
}
