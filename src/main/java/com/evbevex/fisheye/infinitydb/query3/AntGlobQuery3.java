/*
 * Query that finds the strings in a unique string table that match an Ant-style glob; the base
 * class then turns those string ids into ids through the index entity.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.AntGlob;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;

public class AntGlobQuery3 extends BaseStringMatchingQuery3 {
    private final _EntityClass stringTable;
    private final AntGlob pattern;

    public AntGlobQuery3(_EntityClass stringTable, _EntityClass index, AntGlob pattern) {
        super(index);
        this.stringTable = stringTable;
        this.pattern = pattern;
    }

    @Override protected SortedIntSet search(_ItemSpace source) throws IOException, DbException {
        // Returns string ids, not the final result; BaseStringMatchingQuery3.asItemSpace maps them
        // through index.
        return UniqueStringTable.search(source, stringTable, pattern);
    }

    @Override public void toString(StringBuffer s) {
        s.append("AntGlob(").append(stringTable).append(",");
        s.append(index).append(",");
        s.append(pattern).append(")");
    }

    @SuppressWarnings({ "RedundantIfStatement" })
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AntGlobQuery3 that = (AntGlobQuery3) o;

        // The table and the index are compared by getId rather than by object identity. hashCode
        // uses only the pattern, which still agrees with equals because equal queries have equal
        // patterns.
        if (!pattern.equals(that.pattern)) return false;
        if (stringTable.getId() != that.stringTable.getId()) return false;
        if (index.getId() != that.index.getId()) return false;
        return true;
    }

    @Override public int hashCode() {
        return pattern.hashCode();
    }
}
