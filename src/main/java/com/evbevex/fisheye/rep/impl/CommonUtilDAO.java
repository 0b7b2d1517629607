/*
 * Reads and writes a store's named long properties. Each method builds a key from E_INDEXING_PROPS
 * and the property's enum name and records its length pl as the prefix the store call works under.
 * The key object is disposed in a finally block on every path, and an IOException comes out as a
 * DbException.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.CommonProperties;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;

/**
 * Named long properties of a repository's store, kept as (E_INDEXING_PROPS, name, value).
 */
public class CommonUtilDAO {
    private final InfinityDbHandle dbh;
    private final CommonStringTables stringTables;

    public CommonUtilDAO(InfinityDbHandle dbh, CommonStringTables stringTables) {
        this.dbh = dbh;
        this.stringTables = stringTables;
    }

    private _Cu key(CommonProperties prop) {
        return _Cu.alloc().append(CommonSchema.E_INDEXING_PROPS).append(prop.name());
    }

    public long getLongProperty(CommonProperties prop, long dflt) throws DbException {
        _Cu cu = key(prop);
        try {
            _ItemSpace db = dbh.get();
            int pl = cu.length();
            // When next finds an entry under the prefix, the long right after the prefix is the
            // value; a property never set gives dflt.
            return db.next(cu, pl) ? cu.longAt(pl) : dflt;
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public void setLongProperty(CommonProperties prop, long value) throws DbException {
        _Cu cu = key(prop);
        try {
            int pl = cu.length();
            // The value is appended after the prefix and passed with the prefix length, so the
            // entry is stored as (E_INDEXING_PROPS, name, value).
            dbh.get().update(cu.append(value), pl);
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            _Cu.dispose(cu);
        }
    }

    public boolean hasProperty(CommonProperties prop) throws DbException {
        _Cu cu = key(prop);
        try {
            // True once any value has been stored under the property, whatever that value is.
            return dbh.get().next(cu, cu.length());
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            _Cu.dispose(cu);
        }
    }
}
