/*
 * Supplies the seeds for a one-sided tag range: every revision recorded under a single named tag.
 * The parent then walks after, before or both from those revisions.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;

public class OpenTagRangeQuery3 extends AbstractBeforeAfterQuery3 {
    private final String tag;

    public OpenTagRangeQuery3(String tag, boolean inclusive, boolean after, boolean before) {
        super(inclusive, after, before);
        this.tag = tag;
    }

    @Override
    protected _ItemSpace getInputRevids(_ItemSpace db) throws DbException {
        // Resolves the tag name to its numeric id in the tag string table. The subspace under
        // E_TAG_TO_REVID plus that id then yields the tagged revisions.
        long tagid = UniqueStringTable.find(db, CommonSchema.E_TAGS, tag);
        _Cu prefix = _Cu.alloc();
        prefix.append(CommonSchema.E_TAG_TO_REVID).append(tagid);
        return new _ItemSubspace(db, prefix);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OpenTagRangeQuery3 that = (OpenTagRangeQuery3) o;
        if (!abstractEquals(that)) return false;
        if (!tag.equals(that.tag)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = tag.hashCode();
        return result;
    }

    @Override
    public void toString(StringBuffer s) {
        s.append("OpenTagRange(").append(tag).append(",");
        s.append("after=").append(after).append(",");
        s.append("inclusive=").append(inclusive).append(",");
        s.append("before=").append(before).append(")");
    }
}
