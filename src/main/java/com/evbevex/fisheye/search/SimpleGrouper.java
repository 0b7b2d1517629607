/*
 * Reorders a list of revision ids in place so that revisions sharing one attribute value sit
 * together. Groups keep the order in which their values first appear. group returns an array that
 * is as long as the list and holds each group's value at the index where that group starts.
 * Subclasses decide whether the value is read as a string or a long.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Generalises grouping by the value of a single string or long attribute.
 */
public abstract class SimpleGrouper {
    private final _Attribute gattr;
    private final String type;

    protected SimpleGrouper(_Attribute gattr, String type) {
        this.gattr = gattr;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    protected abstract Serializable getGroup(_Cu cursor, int pl);

    public Object[] group(_ItemSpace db, IntList revids) throws DbException {
        try {
            final LinkedHashMap<Object, IntList> groupMap = new LinkedHashMap<Object, IntList>();
            final int revidsSize = revids.size();
            _Cu cursor = _Cu.alloc();
            for (int i = 0; i < revidsSize; i++) {
                int revid = revids.getInt(i);

                // The key is RevInfo.ENTITY, then revid, then the attribute, and pl is that prefix
                // length. When db.next finds an item under the prefix, the component at pl is the
                // value. A revision without one falls into the null group, which LinkedHashMap
                // accepts as a key.
                cursor.clear().append(CommonSchema.RevInfo.ENTITY).append(revid).append(gattr);
                final int pl = cursor.length();
                Serializable g;
                if (db.next(cursor, pl)) {
                    g = getGroup(cursor, pl);
                } else {
                    g = null;
                }

                IntList l = groupMap.get(g);
                if (l == null) {
                    l = new IntArrayList();
                    groupMap.put(g, l);
                }
                l.add(revid);
            }
            // Only the start index of each group holds its value, and every other slot stays null.
            // For example, revids [5,7,9] with values a,b,a become [5,9,7] with groupStarts
            // [a,null,b].
            Object[] groupStarts = new Object[revidsSize];
            int idx = 0;
            for (Map.Entry<Object, IntList> entry : groupMap.entrySet()) {
                groupStarts[idx] = entry.getKey();
                IntList l = entry.getValue();
                for (int j = 0; j < l.size(); j++) {
                    revids.set(idx++, l.getInt(j));
                }
            }
            return groupStarts;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public static class StringAttributeGrouper extends SimpleGrouper {
        public StringAttributeGrouper(_Attribute gattr, String type) {
            super(gattr, type);
        }

        @Override
        protected String getGroup(_Cu cursor, int pl) {
            // Reads the attribute component at pl as a string.
            return cursor.stringAt(pl);
        }
    }

    public static class LongAttributeGrouper extends SimpleGrouper {
        public LongAttributeGrouper(_Attribute gattr, String type) {
            super(gattr, type);
        }

        @Override
        protected Long getGroup(_Cu cursor, int pl) {
            // Reads the attribute component at pl as a long, boxed for use as a map key.
            return cursor.longAt(pl);
        }
    }
}
