/*
 * Reads, writes and deletes a user's profile settings as attribute entries under a key prefix of
 * the entity class and username. The instance methods hold the shared lock around the static load
 * and store, which take none themselves; getProfile falls back to a default profile when load
 * finds nothing.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;

/**
 * User profiles in DB0: {@code ENTITY, username, attribute, value}.
 */
public class UserProfileManager {
    public static final _EntityClass ENTITY = new _EntityClass(2005L);

    /**
     * Attribute ids are matched when stored entries are read back, so they must keep their values.
     */
    public static final _Attribute A_TIMEZONE = new _Attribute(0x01L);
    public static final _Attribute A_WATCH_MODE = new _Attribute(0x02L);
    public static final _Attribute A_EMAIL_FORMAT = new _Attribute(0x03L);

    private final InfinityDbHandle mDB;
    private final Object mDbLock;

    public UserProfileManager(InfinityDbHandle db, Object dblock) {
        mDB = db;
        mDbLock = dblock;
    }

    /**
     * @return the stored profile, or the defaults when the user never saved one
     */
    public UserProfile getProfile(String username) throws DbException {
        synchronized (mDbLock) {
            UserProfile p = load(mDB.get(), username);
            // A null from load means nothing is stored; the defaults are no time zone, instant
            // watch mail and HTML mail.
            return p != null ? p : new UserProfile(username);
        }
    }

    public void saveProfile(UserProfile profile) throws DbException {
        synchronized (mDbLock) {
            store(mDB.get(), profile);
        }
    }

    public static UserProfile load(_kgl3tdIDB db, String username) throws DbException {
        _Cu prefix = _Cu.alloc().append(ENTITY).append(username);
        _Cu cu = _Cu.alloc(prefix);
        int pl = prefix.length();
        try {
            UserProfile p = null;
            // A profile is created only on the first entry found, so a user with no stored entries
            // yields null; entries with an unknown attribute id are passed over.
            while (db.next(cu, pl)) {
                if (p == null) {
                    p = new UserProfile(username);
                }
                long attr = cu.attributeIdAt(pl);
                int valueOff = cu.skipAttribute(pl);
                if (attr == A_TIMEZONE.getId()) {
                    p.setTimezone(cu.stringAt(valueOff));
                } else if (attr == A_WATCH_MODE.getId()) {
                    // The int settings were written as longs by store, so narrowing here restores
                    // them.
                    p.setWatchMode((int) cu.longAt(valueOff));
                } else if (attr == A_EMAIL_FORMAT.getId()) {
                    p.setEmailFormat((int) cu.longAt(valueOff));
                }
            }
            return p;
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            // Both buffers are released on every exit, including a failed read.
            cu.dispose();
            prefix.dispose();
        }
    }

    public static void store(_kgl3tdIDB db, UserProfile profile) throws DbException {
        _Cu prefix = _Cu.alloc().append(ENTITY).append(profile.getUsername());
        try {
            // Existing entries are cleared first because a null time zone writes nothing; without
            // the delete an earlier zone would survive.
            db.deleteSubspace(prefix);
            if (profile.getTimezone() != null) {
                insert(db, prefix, A_TIMEZONE, profile.getTimezone());
            }
            // Watch mode and format are always written, so a saved profile is always found again
            // by load.
            insert(db, prefix, A_WATCH_MODE, (long) profile.getWatchMode());
            insert(db, prefix, A_EMAIL_FORMAT, (long) profile.getEmailFormat());
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            prefix.dispose();
        }
    }

    public static void remove(_kgl3tdIDB db, String username) throws DbException {
        _Cu prefix = _Cu.alloc().append(ENTITY).append(username);
        try {
            db.deleteSubspace(prefix);
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            prefix.dispose();
        }
    }

    private static void insert(_kgl3tdIDB db, _Cu prefix, _Attribute a, Object value) throws IOException {
        _Cu cu = _Cu.alloc(prefix).append(a).append(value);
        try {
            db.insert(cu);
        } finally {
            cu.dispose();
        }
    }
}
