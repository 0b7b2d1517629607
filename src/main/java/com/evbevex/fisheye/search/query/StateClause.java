/*
 * Matches revisions flagged deleted or added, using a term clause over the matching index entity
 * with an empty value and a null attribute. The two static factories are the only way to build
 * one, since the constructor is private. The state string is used only when rendering "is deleted"
 * or "is added".
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;

public class StateClause extends AbstractTermClause {
    private final String state;

    public static StateClause isDeleted() {
        return new StateClause(CommonSchema.E_ISDELETED_TO_REVID, "deleted");
    }

    public static StateClause isAdded() {
        return new StateClause(CommonSchema.E_ISADDED_TO_REVID, "added");
    }

    private StateClause(_EntityClass ec, String state) {
        super(ec,_Cu.alloc(),null);
        this.state = state;
    }

    void toString(StringBuffer buf) {
        buf.append("is ").append(state);
    }
}
