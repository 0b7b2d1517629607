/*
 * Reads and writes the values of one entity in an item space, where every item begins with the
 * entity class and its primary key, then an attribute and its value. Each method allocates a
 * prefix cursor, reads or writes through it and disposes it in a finally block. The pk cursor is
 * allocated once in the constructor and kept for the object's life. Single-value getters take the
 * first item under the attribute prefix, list getters walk all of them, and the update methods
 * replace every value through the item space's update.
 */
package com.evbevex.fisheye.infinitydb;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.MinMaxLongRange;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * One entity-attribute-value row: items are laid out as (entity, pk, attribute, value).
 */
public class EavEntityCu {
    private final _ItemSpace db;
    private final _EntityClass entity;
    /**
     * Allocated in each constructor; getPk hands out this same cursor, and the index methods pass
     * it to SimpleIndex.update.
     */
    private final _Cu pk;

    public EavEntityCu(_ItemSpace db, _EntityClass entity, long pk) {
        this.db = db;
        this.entity = entity;
        // pk becomes a one-component cursor holding the long.
        this.pk = _Cu.alloc().append(pk);
    }

    public EavEntityCu(_ItemSpace db, _EntityClass entity, _Cu pk) {
        this.db = db;
        this.entity = entity;
        this.pk = _Cu.alloc(pk);
    }

    public _Cu getPk() {
        return pk;
    }

    /**
     * Each call allocates a new cursor; every caller disposes it in a finally block.
     */
    private _Cu prefix() {
        return _Cu.alloc().append(entity).append(pk);
    }

    private _Cu prefix(_Attribute attr) {
        return prefix().append(attr);
    }

    /** True when any attribute is stored for the entity. */
    public boolean exists() throws IOException {
        _Cu cu = prefix();
        try {
            // The prefix length is passed with the cursor, so only items under this entity and pk
            // are considered.
            return db.next(cu, cu.length());
        } finally {
            _Cu.dispose(cu);
        }
    }

    /** Makes the entity exist by storing the bare (entity, pk) item. */
    public void createPK() throws IOException {
        _Cu cu = prefix();
        try {
            db.insert(cu);
        } finally {
            _Cu.dispose(cu);
        }
    }

    /** Copies the first value of attr into out; false (out untouched) when there is none. */
    public boolean getValue(_Attribute attr, _Cu out) throws IOException {
        _Cu cu = prefix(attr);
        try {
            // pl marks where the value starts; out is cleared and then receives the components of
            // cu from pl on.
            int pl = cu.length();
            if (!db.next(cu, pl)) return false;
            out.clear().append(cu, pl);
            return true;
        } finally {
            _Cu.dispose(cu);
        }
    }

    public long getLong(_Attribute attr, long dflt) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            // With no item under the attribute, dflt is returned unchanged.
            return db.next(cu, pl) ? cu.longAt(pl) : dflt;
        } finally {
            _Cu.dispose(cu);
        }
    }

    public int getInt(_Attribute attr, int dflt) throws IOException {
        // The long is narrowed by a cast, so a stored value outside int range wraps; for example,
        // 4294967297 comes back as 1.
        return (int) getLong(attr, dflt);
    }

    public boolean getBoolean(_Attribute attr, boolean dflt) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            return db.next(cu, pl) ? cu.booleanAt(pl) : dflt;
        } finally {
            _Cu.dispose(cu);
        }
    }

    public String getString(_Attribute attr, String dflt) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            return db.next(cu, pl) ? cu.stringAt(pl) : dflt;
        } finally {
            _Cu.dispose(cu);
        }
    }

    public LongList getLongs(_Attribute attr) throws IOException {
        LongList result = new LongArrayList();
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            // Each next call continues from the item just read, so the loop visits every value
            // under the prefix. An attribute with no values gives an empty list.
            while (db.next(cu, pl)) {
                result.add(cu.longAt(pl));
            }
            return result;
        } finally {
            _Cu.dispose(cu);
        }
    }

    public IntList getInts(_Attribute attr) throws IOException {
        IntList result = new IntArrayList();
        LongList longs = getLongs(attr);
        for (int i = 0; i < longs.size(); i++) {
            // The same narrowing cast as getInt applies to each value.
            result.add((int) longs.getLong(i));
        }
        return result;
    }

    public Collection<String> getStrings(_Attribute attr) throws IOException {
        Collection<String> result = new ArrayList<String>();
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            while (db.next(cu, pl)) {
                result.add(cu.stringAt(pl));
            }
            return result;
        } finally {
            _Cu.dispose(cu);
        }
    }

    /** The values of attr are ids in the string table stringTable; returns the strings. */
    public Collection<String> getStrings(_EntityClass stringTable, _Attribute attr) throws IOException {
        Collection<String> result = new ArrayList<String>();
        LongList ids = getLongs(attr);
        try {
            for (int i = 0; i < ids.size(); i++) {
                // Each id is looked up separately in the string table, in the order getLongs
                // returned them.
                result.add(UniqueStringTable.get(db, stringTable, ids.getLong(i)));
            }
        } catch (DbException e) {
            // A DbException from the lookup is rethrown as an IOException with the same message
            // and cause, so callers deal with one exception type.
            throw new IOException(e.getMessage(), e);
        }
        return result;
    }

    public MinMaxLongRange getMinMaxLongRange(_Attribute attr, MinMaxLongRange dflt) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            // A new range is built and read from component pl only when a value exists; otherwise
            // dflt comes back as is.
            if (!db.next(cu, pl)) return dflt;
            MinMaxLongRange range = new MinMaxLongRange();
            range.readFromCursor(cu, pl);
            return range;
        } finally {
            _Cu.dispose(cu);
        }
    }

    /** Adds one more value of attr, keeping the ones stored. */
    public void addLong(_Attribute attr, long value) throws IOException {
        _Cu cu = prefix(attr).append(value);
        try {
            db.insert(cu);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public void deleteValues(_Attribute attr) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            while (db.next(cu, pl)) {
                db.delete(cu);
                // After each delete the cursor is cut back to the prefix, so the next search
                // starts from the attribute prefix again rather than from the deleted item.
                cu.setLength(pl);
            }
        } finally {
            _Cu.dispose(cu);
        }
    }

    /** Replaces every value of attr with the components of value. */
    public void updateValue(_Attribute attr, _Cu value) throws IOException {
        _Cu cu = prefix(attr);
        try {
            int pl = cu.length();
            cu.append(value);
            // The item is the prefix followed by the value, and pl tells update where the value
            // begins.
            db.update(cu, pl);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public void updateLong(_Attribute attr, long value) throws IOException {
        // The long is wrapped in a one-component cursor for updateValue, and the cursor is
        // disposed afterwards.
        _Cu v = _Cu.alloc().append(value);
        updateValue(attr, v);
        _Cu.dispose(v);
    }

    public void updateInt(_Attribute attr, int value) throws IOException {
        // The int is widened to a long, so getInt reads it back unchanged.
        updateLong(attr, value);
    }

    public void updateBoolean(_Attribute attr, boolean value) throws IOException {
        _Cu v = _Cu.alloc().append(value);
        updateValue(attr, v);
        _Cu.dispose(v);
    }

    /** A null value removes the attribute. */
    public void updateString(_Attribute attr, String value) throws IOException {
        // With null, no value is left, and a later getString returns its default.
        if (value == null) {
            deleteValues(attr);
            return;
        }
        _Cu v = _Cu.alloc().append(value);
        updateValue(attr, v);
        _Cu.dispose(v);
    }

    /** Stores the value under the index's attribute and keeps the index's inverse items in step. */
    public void updateValueIndex(SimpleIndex index, _Cu value) throws IOException {
        // Only db and pk are passed, so how an indexed value is laid out is decided by
        // SimpleIndex, not by this class's prefix.
        index.update(db, pk, value);
    }

    public void updateLongIndex(SimpleIndex index, long value) throws IOException {
        _Cu v = _Cu.alloc().append(value);
        index.update(db, pk, v);
        _Cu.dispose(v);
    }

    public void updateStringIndex(SimpleIndex index, String value) throws IOException {
        _Cu v = _Cu.alloc().append(value);
        index.update(db, pk, v);
        _Cu.dispose(v);
    }
}
