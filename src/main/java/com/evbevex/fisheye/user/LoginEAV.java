/*
 * Persists LoginCookie tokens, each token's fields stored as attributes under the key (ENTITY,
 * username, loginId). Both add methods take the next id after the highest stored for the user,
 * then save through updateCookie, which also saves a rotated random value. findCookie rebuilds a
 * LoginCookie and treats a zero or missing type as no token. Invalidation deletes one id's row, or
 * every row of a given type. Each write commits before returning, and each key is disposed in a
 * finally block.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.util.List;

/**
 * Login tokens in DB0: {@code ENTITY, username, loginId, attribute, value}. Login ids count up
 * per user; an invalidated token is deleted.
 */
public class LoginEAV {
    /**
     * FEUserEAV.delete uses this class with a user name to drop all of that user's tokens.
     */
    public static final _EntityClass ENTITY = new _EntityClass(2004L);

    /**
     * Holds LoginCookie.TYPE_REMEMBER_ME (1) or TYPE_PRECOOKED (2); findCookie reads 0 as no
     * token.
     */
    public static final _Attribute A_TYPE = new _Attribute(0x01L);
    public static final _Attribute A_RND = new _Attribute(0x02L);
    /**
     * Milliseconds since the epoch; LoginCookie.matches compares their age with
     * REMEMBER_ME_MAX_AGE_MS for remember-me tokens.
     */
    public static final _Attribute A_CREATED = new _Attribute(0x03L);
    public static final _Attribute A_URI = new _Attribute(0x04L);
    public static final _Attribute A_RECURSIVE = new _Attribute(0x05L);

    private final EavItems items;

    public LoginEAV(_kgl3tdIDB db) {
        this.items = new EavItems(db);
    }

    public LoginCookie addRememberMeCookie(String username, String rnd) throws DbException {
        // Picking the id and writing the row are separate steps, so callers must run them
        // together; UserManager holds mDbLock around this.
        LoginCookie lc = new LoginCookie(username, nextLoginId(username), LoginCookie.TYPE_REMEMBER_ME, rnd, System.currentTimeMillis());
        updateCookie(lc);
        return lc;
    }

    public LoginCookie addPreCookedUrlCookie(String username, String rnd, String uri, boolean allowRecursive) throws DbException {
        LoginCookie lc = new LoginCookie(username, nextLoginId(username), LoginCookie.TYPE_PRECOOKED, rnd, System.currentTimeMillis());
        lc.setUri(uri);
        lc.setAllowRecursive(allowRecursive);
        updateCookie(lc);
        return lc;
    }

    /**
     * Stored ids 1, 2, 5 give 6, and none give 1; once 5 is invalidated, 1 and 2 give 3, so an id
     * comes back after its row is gone.
     */
    private long nextLoginId(String username) throws DbException {
        long max = 0;
        for (long id : ids(username)) {
            max = Math.max(max, id);
        }
        return max + 1;
    }

    private List<Long> ids(String username) throws DbException {
        _Cu prefix = EavItems.key(ENTITY, username);
        try {
            return items.longs(prefix);
        } finally {
            prefix.dispose();
        }
    }

    /**
     * @return the stored token, or null if there is none (never made, or invalidated)
     */
    public LoginCookie findCookie(String username, long loginId) throws DbException {
        _Cu key = EavItems.key(ENTITY, username, loginId);
        try {
            long type = items.getLong(key, A_TYPE, 0L);
            // A row that was never written or was deleted reads as type 0 and ends the lookup
            // here.
            if (type == 0L) {
                return null;
            }
            // A missing A_RND leaves rnd null, which matches rejects, and a missing A_CREATED
            // reads as 0, which makes a remember-me token count as expired.
            LoginCookie lc = new LoginCookie(username, loginId, (int) type,
                    items.getString(key, A_RND), items.getLong(key, A_CREATED, 0L));
            lc.setUri(items.getString(key, A_URI));
            lc.setAllowRecursive(items.getLong(key, A_RECURSIVE, 0L) != 0L);
            return lc;
        } finally {
            key.dispose();
        }
    }

    /**
     * All five attributes are rewritten, so a rotation through setRnd also stores the new created
     * time.
     */
    public void updateCookie(LoginCookie lc) throws DbException {
        _Cu key = EavItems.key(ENTITY, lc.getUsername(), lc.getLoginId());
        try {
            items.put(key, A_TYPE, (long) lc.getType());
            items.put(key, A_RND, lc.getRnd());
            items.put(key, A_CREATED, lc.getCreated());
            // Null for remember-me tokens; matches then checks only the age.
            items.put(key, A_URI, lc.getUri());
            items.put(key, A_RECURSIVE, lc.isAllowRecursive() ? 1L : 0L);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    public void invalidateCookie(String username, long loginId) throws DbException {
        _Cu key = EavItems.key(ENTITY, username, loginId);
        try {
            // After this, findCookie returns null for the id, so the browser's token no longer
            // logs in.
            items.deleteAll(key);
            items.commit();
        } finally {
            key.dispose();
        }
    }

    /**
     * Invalidates all of the user's tokens of one type (1 remember-me, 2 pre-cooked).
     */
    public void invalidateCookies(String username, int type) throws DbException {
        for (long id : ids(username)) {
            _Cu key = EavItems.key(ENTITY, username, id);
            try {
                // The stored long is compared with the int type, so a type other than the stored
                // ones deletes nothing.
                if (items.getLong(key, A_TYPE, 0L) == type) {
                    items.deleteAll(key);
                }
            } finally {
                key.dispose();
            }
        }
        // One commit after the loop, made even when nothing was deleted.
        items.commit();
    }
}
