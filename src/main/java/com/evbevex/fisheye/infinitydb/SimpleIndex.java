package com.evbevex.fisheye.infinitydb;

import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;

/**
 * A simple single-valued index mapping entity classes to attributes to index entries
 */
public class SimpleIndex {
    private final _EntityClass entity;
    private final _Attribute attribute;
    private final _EntityClass indexEntity;

    public SimpleIndex(_EntityClass entity, _Attribute attribute, _EntityClass indexEntity) {
        this.entity = entity;
        this.attribute = attribute;
        this.indexEntity = indexEntity;
    }

    public _EntityClass getEntity() {
        return entity;
    }

    public _Attribute getAttribute() {
        return attribute;
    }

    public _EntityClass getIndexEntity() {
        return indexEntity;
    }

    @Override
    public String toString() {
        return "SimpleIndex[" + entity + "," + attribute + "," + indexEntity + "]";
    }

    /**
     * Looks up next entry in index in the sort order.
     * On entry, pk is the current position in the index; on exit, pk is the next position, if there is one.
     * If there is no next position, false is returned and pk is not amended.
     */
    public boolean nextInIndex(_ItemSpace db, _Cu val, _Cu pk) throws IOException {
        _Cu cu = _Cu.alloc()
            .append(indexEntity)
            .append(val);
        final int pl = cu.length();
        cu.append(pk);
        // The prefix covers indexEntity and val, so iteration stays within entries for this value
        // and stops at the last pk sharing it.
        if (db.next(cu, pl)) {
            // Only the pk suffix is copied back, so callers can pass pk again to keep walking.
            pk.copyFrom(cu, pl);
            return true;
        }
        return false;
    }

    public void clear(_ItemSpace itemspace, _Cu pk) throws IOException {
        _Cu cu1 = _Cu.alloc().append(indexEntity);
        int pl1 = cu1.length();
        final _Cu cu2 = _Cu.alloc().append(entity).append(pk).append(attribute);
        final int pl2 = cu2.length();
        try {
            // Each match is a forward reference entity,pk,attribute,val; the val suffix is used to
            // rebuild and delete the matching index item indexEntity,val,pk.
            while(itemspace.next(cu2, pl2)) {
                // The rebuild must come before the deletes, because it reads cu2 and deleting cu2
                // first would lose the val suffix.
                cu1.setLength(pl1).append(cu2, pl2).append(pk);
                itemspace.delete(cu1);
                itemspace.delete(cu2);
            }
        }
        finally {
            _Cu.dispose(cu2);
            _Cu.dispose(cu1);
        }
    }

    /**
     * The clear must run before the insert, otherwise the old value's index entry would remain
     * next to the new one.
     */
    public void update(_ItemSpace itemspace, _Cu pk, _Cu val) throws IOException {
        // first, clear any existing index record
        clear(itemspace, pk);
        // now create a new index entry
        insert(itemspace, pk, val);
    }

    /**
     * Writes two items: the index entry, ordered by value then pk, and a forward reference from
     * the entity so that clear can locate it.
     */
    public void insert(_ItemSpace itemspace, _Cu pk, _Cu val) throws IOException {
        _Cu cu = null;
        try {
            // insert index entry
            cu = _Cu.alloc()
                    .append(indexEntity)
                    .append(val)
                    .append(pk);
            itemspace.insert(cu);
        }
        finally {
            _Cu.dispose(cu);
        }
        try {
            // insert forward reference from the entity to the index entry,
            // so clear can find and remove it
            cu = _Cu.alloc()
                    .append(entity)
                    .append(pk)
                    .append(attribute)
                    .append(val);
            itemspace.insert(cu);
        }
        finally {
            _Cu.dispose(cu);
        }
    }

}
