/*
 * Bundles an entity class, a value and an attribute for one term match. asQuery3 turns all three
 * into a TermQuery3, and accept sends the clause to the visitor's visitTermClause. Subclasses add
 * only their own toString rendering.
 */
package com.evbevex.fisheye.search.query;

import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.search.ClauseVisitor;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;

public abstract class AbstractTermClause extends Clause {
    protected final _EntityClass entity;
    protected final _Cu val;
    protected final _Attribute attr;

    protected AbstractTermClause(_EntityClass entity, _Cu val, _Attribute attr) {
        this.entity = entity;
        this.val = val;
        this.attr = attr;
    }
    /**
     * Builds a new TermQuery3 on each call from the three fields, which the constructor sets once.
     */
    public Query3 asQuery3() {
        return new TermQuery3(entity,val,attr);
    }

    public void accept(ClauseVisitor visitor) {
        visitor.visitTermClause(this);
    }

    
}
