/*
 * Matches a regular expression against a string table. The indexed entity goes to the superclass,
 * and search delegates to UniqueStringTable.search with the table entity and the pattern. Equality
 * compares the pattern text and flags and the ids of both entities, because Pattern does not
 * override equals.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.regex.Pattern;

public class RegexQuery3 extends BaseStringMatchingQuery3 {
    private final _EntityClass stringTable;
    private final Pattern pattern;

    /**
     * This query uses a StringTable index.
     *
     * @param stringTable get the Ids of the strings
     * @param index       entity that is indexed by the string id
     * @param pattern     the pattern to test
     */
    public RegexQuery3(_EntityClass stringTable, _EntityClass index, Pattern pattern) {
        super(index);
        this.stringTable = stringTable;
        this.pattern = pattern;
    }

    protected SortedIntSet search(_ItemSpace source) throws IOException, DbException {
        return UniqueStringTable.search(source, stringTable, pattern);
    }

    public void toString(StringBuffer s) {
        s.append("RegEx(").append(stringTable).append(",");
        s.append(index).append(",");
        s.append(pattern).append(")");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RegexQuery3 that = (RegexQuery3) o;

        if (!pattern.pattern().equals(that.pattern.pattern())) return false;
        if (pattern.flags() != that.pattern.flags()) return false;
        // Entities are compared by id rather than by object identity.
        if (stringTable.getId() != that.stringTable.getId()) return false;
        if (index.getId() != that.index.getId()) return false;

        return true;
    }

    public int hashCode() {
        // The hash uses only the pattern text. Equal queries therefore hash alike, and queries
        // that differ only in flags or tables collide but stay unequal.
        return pattern.pattern().hashCode();
    }
}
