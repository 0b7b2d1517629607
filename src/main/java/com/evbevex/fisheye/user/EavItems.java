/*
 * Wraps a _kgl3tdIDB with typed reads and writes of items laid out as key, attribute, value. Most
 * operations allocate a _Cu from the caller's key, append the attribute and sometimes the value,
 * and dispose it in a finally block. Callers own and dispose the keys they pass in. IOException
 * from the database is rethrown as DbException. None of the write methods calls commit; callers
 * call it after a group of changes, as FEGroupEAV does.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads and writes the DB0 items of the user package, laid out as
 * {@code entity, key..., attribute, value} with at most one value per attribute unless the
 * attribute is a set.
 */
final class EavItems {
    private final _kgl3tdIDB db;

    EavItems(_kgl3tdIDB db) {
        this.db = db;
    }

    /**
     * Appends each part in order to a newly allocated _Cu; the caller must dispose the result.
     */
    static _Cu key(Object... parts) {
        _Cu cu = _Cu.alloc();
        for (Object p : parts) {
            cu.append(p);
        }
        return cu;
    }

    /**
     * @return the value item (key, attribute, value) or null; the caller disposes it
     */
    private _Cu find(_Cu key, _Attribute a) throws IOException {
        _Cu cu = _Cu.alloc(key).append(a);
        // The prefix length covers key plus attribute, so only an item starting with both matches.
        // On a match the same _Cu now holds the whole item and is returned; otherwise it is
        // disposed here.
        if (db.next(cu, cu.length())) {
            return cu;
        }
        cu.dispose();
        return null;
    }

    String getString(_Cu key, _Attribute a) throws DbException {
        try {
            _Cu cu = find(key, a);
            if (cu == null) {
                return null;
            }
            try {
                // The value sits just past the key and the attribute, whose appended length
                // skipLen measures.
                return cu.stringAt(key.length() + skipLen(a));
            } finally {
                cu.dispose();
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    long getLong(_Cu key, _Attribute a, long dflt) throws DbException {
        try {
            _Cu cu = find(key, a);
            if (cu == null) {
                return dflt;
            }
            try {
                return cu.longAt(key.length() + skipLen(a));
            } finally {
                cu.dispose();
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    boolean has(_Cu key, _Attribute a) throws DbException {
        try {
            _Cu cu = find(key, a);
            if (cu == null) {
                return false;
            }
            cu.dispose();
            return true;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Appends the attribute alone to an empty _Cu and returns the resulting length, which readers
     * use as the attribute's width when finding the value's offset.
     */
    private static int skipLen(_Attribute a) {
        _Cu cu = _Cu.alloc().append(a);
        try {
            return cu.length();
        } finally {
            cu.dispose();
        }
    }

    /**
     * Replaces the value of a single-valued attribute; a null value removes it.
     */
    void put(_Cu key, _Attribute a, Object value) throws DbException {
        _Cu cu = _Cu.alloc(key).append(a);
        try {
            // Clearing every item under key plus attribute first keeps at most one value, so
            // putting x and then y leaves only y; a null value only clears.
            db.deleteSubspace(cu);
            if (value != null) {
                cu.append(value);
                db.insert(cu);
            }
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
    }

    /**
     * Adds or removes one member of a set-valued attribute.
     */
    void setMember(_Cu key, _Attribute a, Object value, boolean present) throws DbException {
        // The value becomes part of the item, so each member is its own item under key plus
        // attribute, and hasMember finds it by exact match.
        _Cu cu = _Cu.alloc(key).append(a).append(value);
        try {
            if (present) {
                db.insert(cu);
            } else {
                db.delete(cu);
            }
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
    }

    boolean hasMember(_Cu key, _Attribute a, Object value) throws DbException {
        _Cu cu = _Cu.alloc(key).append(a).append(value);
        try {
            return db.exists(cu);
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
    }

    List<String> members(_Cu key, _Attribute a) throws DbException {
        _Cu prefix = _Cu.alloc(key).append(a);
        try {
            return strings(prefix);
        } finally {
            prefix.dispose();
        }
    }

    /**
     * @return the distinct strings that follow the prefix in the items under it, in key order
     */
    List<String> strings(_Cu prefix) throws DbException {
        // Several items under a prefix can begin with the same string, as a group with many
        // members does under ENTITY, so the LinkedHashSet drops repeats while keeping first-seen
        // order.
        Set<String> result = new LinkedHashSet<String>();
        int pl = prefix.length();
        _Cu cu = _Cu.alloc(prefix);
        try {
            // Each next call moves the same _Cu to a later item that shares the first pl
            // positions, and the value right after the prefix is collected.
            while (db.next(cu, pl)) {
                result.add(cu.stringAt(pl));
            }
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
        return new ArrayList<String>(result);
    }

    /**
     * @return the distinct longs that follow the prefix in the items under it, in key order
     */
    List<Long> longs(_Cu prefix) throws DbException {
        Set<Long> result = new LinkedHashSet<Long>();
        int pl = prefix.length();
        _Cu cu = _Cu.alloc(prefix);
        try {
            while (db.next(cu, pl)) {
                result.add(cu.longAt(pl));
            }
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            cu.dispose();
        }
        return new ArrayList<Long>(result);
    }

    void deleteAll(_Cu prefix) throws DbException {
        try {
            db.deleteSubspace(prefix);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    void commit() throws DbException {
        try {
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
}
