/*
 * Stores each watch as an entity id with one entry per attribute and rebuilds Watch objects from
 * them. Every query first collects the distinct ids, then reads each id's attributes into a Watch,
 * so lookups by user or repository scan all watches. add picks the next id and writes through the
 * same path as update; each write and delete commits at once. No locking is done here.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.EavEntityCu;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Watches in DB0: {@code ENTITY, id, attribute, value}. Callers hold the DB0 lock.
 */
public class WatchEAV {
    public static final _EntityClass ENTITY = new _EntityClass(2006L);

    public static final _Attribute A_USER = new _Attribute(0x01L);
    public static final _Attribute A_REP = new _Attribute(0x02L);
    public static final _Attribute A_PATH = new _Attribute(0x03L);
    /** The constraint as command parameters ("br=B,author=A"). */
    public static final _Attribute A_CONSTRAINT = new _Attribute(0x04L);
    public static final _Attribute A_LAST_CHECKED = new _Attribute(0x05L);
    public static final _Attribute A_LAST_REV_PATH = new _Attribute(0x06L);
    public static final _Attribute A_LAST_REV = new _Attribute(0x07L);
    public static final _Attribute A_CSN = new _Attribute(0x08L);

    private final _kgl3tdIDB db;

    public WatchEAV(_kgl3tdIDB db) {
        this.db = db;
    }

    public List<Watch> getWatchesForUser(String user) throws DbException {
        List<Watch> result = new ArrayList<Watch>();
        for (Watch w : all()) {
            if (w.getUser().equals(user)) {
                result.add(w);
            }
        }
        return result;
    }

    public List<Watch> getWatchesForRep(String rep) throws DbException {
        List<Watch> result = new ArrayList<Watch>();
        for (Watch w : all()) {
            if (w.getRep().equals(rep)) {
                result.add(w);
            }
        }
        return result;
    }

    /**
     * Several entries share an id, one per attribute, so a LinkedHashSet keeps each id once in the
     * order first met.
     */
    private Set<Long> ids() throws IOException {
        Set<Long> ids = new LinkedHashSet<Long>();
        _Cu prefix = _Cu.alloc().append(ENTITY);
        int pl = prefix.length();
        _Cu cu = _Cu.alloc(prefix);
        try {
            while (db.next(cu, pl)) {
                ids.add(cu.longAt(pl));
            }
            return ids;
        } finally {
            cu.dispose();
            prefix.dispose();
        }
    }

    private List<Watch> all() throws DbException {
        List<Watch> result = new ArrayList<Watch>();
        try {
            for (long id : ids()) {
                EavEntityCu ecu = new EavEntityCu(db, ENTITY, id);
                String user = ecu.getString(A_USER, null);
                // An id with no stored user is skipped rather than built into a watch with a null
                // user.
                if (user == null) {
                    continue;
                }
                String constraint = ecu.getString(A_CONSTRAINT, null);
                // A missing path is read as the empty string, and a stored constraint is parsed
                // from the comma form that write stores.
                Watch w = new Watch(user, ecu.getString(A_REP, null), new Path(ecu.getString(A_PATH, "")),
                        constraint == null ? null : WaybackSpec.fromUrlCommandParams(constraint));
                w.setId(id);
                w.setLastChecked(ecu.getLong(A_LAST_CHECKED, 0L));
                String lastRevPath = ecu.getString(A_LAST_REV_PATH, null);
                // The last revision sent is rebuilt only when its path is stored; last-checked
                // time and cache serial default to 0 when absent.
                if (lastRevPath != null) {
                    w.setLastRevisionSent(new RevInfoKey(new Path(lastRevPath), ecu.getString(A_LAST_REV, null)));
                }
                w.setCacheSerialOfLastRevisionSent(ecu.getLong(A_CSN, 0L));
                result.add(w);
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /** Stores a new watch under the next free id, which it sets on the watch. */
    public void add(Watch watch) throws DbException {
        try {
            // The new id is one past the highest in use, or 0 when none exist: ids 0, 1 and 4 give
            // 5, and gaps left by deletes are not refilled.
            long id = 0;
            for (long used : ids()) {
                id = Math.max(id, used + 1);
            }
            // The id is set before writing because write keys every entry by it.
            watch.setId(id);
            write(watch);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void update(Watch watch) throws DbException {
        try {
            // Rewrites every attribute under the id the watch already carries.
            write(watch);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private void write(Watch watch) throws IOException {
        EavEntityCu ecu = new EavEntityCu(db, ENTITY, watch.getId());
        ecu.updateString(A_USER, watch.getUser());
        ecu.updateString(A_REP, watch.getRep());
        ecu.updateString(A_PATH, watch.getPath().getPath());
        // Constraints go in as their comma parameters, the same form all() parses back.
        ecu.updateString(A_CONSTRAINT, watch.getConstraint() == null ? null : watch.getConstraint().getUrlCommandParams2());
        ecu.updateLong(A_LAST_CHECKED, watch.getLastChecked());
        RevInfoKey last = watch.getLastRevisionSent();
        ecu.updateString(A_LAST_REV_PATH, last == null ? null : last.getPath().getPath());
        ecu.updateString(A_LAST_REV, last == null ? null : last.getRev());
        ecu.updateLong(A_CSN, watch.getCacheSerialOfLastRevisionSent());
        // One commit follows all attribute updates of the watch.
        db.commit();
    }

    public void delete(long id) throws DbException {
        _Cu prefix = _Cu.alloc().append(ENTITY).append(id);
        try {
            // Deleting the id's whole subspace removes all its attributes; if it was the highest
            // id, add can hand it out again.
            db.deleteSubspace(prefix);
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            prefix.dispose();
        }
    }
}
