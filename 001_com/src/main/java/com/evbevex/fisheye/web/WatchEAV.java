package com.evbevex.fisheye.web;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches in DB0: {@code ENTITY, id, attribute, value}.
 */
public class WatchEAV {
    public static final _EntityClass ENTITY = new _EntityClass(2006L);

    public static final _Attribute A_USER = new _Attribute(0x01L);
    public static final _Attribute A_REP = new _Attribute(0x02L);
    public static final _Attribute A_PATH = new _Attribute(0x03L);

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

    private List<Watch> all() throws DbException {
        List<Watch> result = new ArrayList<Watch>();
        _Cu prefix = _Cu.alloc().append(ENTITY);
        int pl = prefix.length();
        _Cu cu = _Cu.alloc(prefix);
        try {
            long id = -1;
            String user = null, rep = null, path = null;
            while (db.next(cu, pl)) {
                long itemId = cu.longAt(pl);
                if (itemId != id) {
                    if (user != null) {
                        result.add(new Watch(id, user, rep, path));
                    }
                    id = itemId;
                    user = rep = path = null;
                }
                int attrOff = cu.skipLong(pl);
                long attr = cu.attributeIdAt(attrOff);
                String value = cu.stringAt(cu.skipAttribute(attrOff));
                if (attr == A_USER.getId()) {
                    user = value;
                } else if (attr == A_REP.getId()) {
                    rep = value;
                } else if (attr == A_PATH.getId()) {
                    path = value;
                }
            }
            if (user != null) {
                result.add(new Watch(id, user, rep, path));
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
            prefix.dispose();
        }
    }

    public void delete(long id) throws DbException {
        _Cu prefix = _Cu.alloc().append(ENTITY).append(id);
        try {
            db.deleteSubspace(prefix);
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            prefix.dispose();
        }
    }
}
