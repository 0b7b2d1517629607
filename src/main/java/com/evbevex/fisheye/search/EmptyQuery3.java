/*
 * A query that matches nothing: it asks for no Lucene readers and gives an empty item space
 * whatever the source. All instances are equal and share one hash code, so they count as one value
 * wherever queries are compared.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.obfuscate.idbkgl3td._EmptyItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

/** Matches no revision. */
public class EmptyQuery3 extends Query3 {
    /**
     * Adds nothing, so this query asks for no Lucene reader.
     */
    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
    }

    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) {
        return new _EmptyItemSpace();
    }

    public int hashCode() {
        return EmptyQuery3.class.hashCode();
    }

    public boolean equals(Object o) {
        return o instanceof EmptyQuery3;
    }

    public void toString(StringBuffer s) {
        s.append("Empty()");
    }
}
