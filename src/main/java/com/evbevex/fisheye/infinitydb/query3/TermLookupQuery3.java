/*
 * Finds the id of a string key in a unique-string table, then returns the subspace of the source
 * under entity, id and, when given, an attribute. A key that is absent from the table gives an
 * empty space rather than a subspace. No Lucene reader is needed, and equality compares entities
 * and the attribute by id and the key by value.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._EmptyItemSpace;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public class TermLookupQuery3 extends Query3 {
    private final _EntityClass entity;
    private final _EntityClass tableClass;
    private final String pk;
    private final _Attribute attr;


    public TermLookupQuery3(_EntityClass tableClass, _EntityClass entity, String pk, _Attribute attr) {
        this.entity = entity;
        this.tableClass = tableClass;
        this.pk = pk;
        this.attr = attr;
    }

    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        // The id depends on the source, so the lookup and the prefix are redone on each
        // evaluation; -1 is taken to mean the key is not in the table.
        long sid = UniqueStringTable.find(source, tableClass, pk);
        if (sid == -1) {
            return new _EmptyItemSpace();
        }
        _Cu prefix = _Cu.alloc();
        prefix.append(entity);
        prefix.append(sid);
        // With a null attribute, the subspace covers everything under the entity and id.
        if (attr != null) {
            prefix.append(attr);
        }
        return new _ItemSubspace(source, prefix);
    }

    public void toString(StringBuffer s) {
        s.append("TermLookup(").append(tableClass).append(" -> ");
        s.append(entity).append(", ").append(pk).append(", ").append(attr).append(")");
    }


    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TermLookupQuery3 that = (TermLookupQuery3) o;

        // Attributes compare null-safely: two nulls are equal, and one null with one non-null is
        // not.
        return (attr == null ? that.attr == null : that.attr != null && attr.getId() == that.attr.getId()) && entity.getId() == that.entity.getId() && pk.equals(that.pk) && tableClass.getId() == that.tableClass.getId();
    }

    public int hashCode() {
        // Only pk feeds the hash, which is enough because equal queries always share pk.
        return pk.hashCode();
    }
}
