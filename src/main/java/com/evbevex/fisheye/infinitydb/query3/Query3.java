/*
 * Base for query nodes that turn into item spaces. The public asItemSpace asks the node tree which
 * Lucene indexes it needs and simplifies it. It then evaluates the query either directly with a
 * null reader map, or inside conn.withReader so the readers are open during evaluation.
 * collectMatchingRevids, countMatches and existAny each build the space this way and walk it.
 * Subclasses supply their reader needs, evaluation, equality and the StringBuffer form of
 * toString.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.bitset.SegmentedIntSet;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public abstract class Query3 {

    public _ItemSpace asItemSpace(final _ItemSpace source, LuceneConnection conn) throws DbException {
        EnumSet<LuceneIndexes> requiredReaders = EnumSet.noneOf(LuceneIndexes.class);
        // Reader needs are gathered from this node, before simplify runs, so the set reflects the
        // unsimplified tree.
        calculateRequiredReaders(requiredReaders);
        final boolean withLucene = !requiredReaders.isEmpty();
        // A null connection is allowed only when no index is needed; otherwise evaluation fails at
        // once with the query text.
        if (withLucene && conn == null) {
            throw new DbException("Query requires lucene but no connection given: " + toString());
        }
        final Query3 q = this.simplify();
        if (!withLucene) {
            // The cast picks the protected overload, because a bare null would be ambiguous
            // against the LuceneConnection one. Nodes that add no reader must not read the map,
            // which is null here.
            return q.asItemSpace(source, (EnumMap)null);
        }
        // A one-element array lets the anonymous callback hand its result out, since captured
        // locals must be final.
        final _ItemSpace[] result = new _ItemSpace[1];
        conn.withReader(requiredReaders, new LuceneConnection.ReaderActionN() {
            public void perform(EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
                result[0] = q.asItemSpace(source, readers);
            }
        });
        return result[0];
    }


    protected abstract void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders);

    protected abstract _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException;


    public SortedIntSet collectMatchingRevids(_ItemSpace db, LuceneConnection conn) throws DbException {
        try {
            SortedIntSet bs = new SegmentedIntSet();
            _ItemSpace result = asItemSpace(db, conn);
            _Cu cu = _Cu.alloc();
            while (result.next(cu)) {
                // The long at position 0 of each result item is taken as the revid and cast to
                // int.
                int revid = (int) cu.longAt(0);
                bs.set(revid);
            }
            return bs;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public int countMatches(_ItemSpace db, LuceneConnection conn) throws DbException {
        try {
            int count = 0;
            _ItemSpace result = asItemSpace(db, conn);
            _Cu cu = _Cu.alloc();
            while (result.next(cu)) {
                count++;
            }
            return count;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public boolean existAny(_ItemSpace db, LuceneConnection conn) throws DbException {
        try {
            _ItemSpace result = asItemSpace(db, conn);
            _Cu cu = _Cu.alloc();
            // At most one next call is made, so existAny stops at the first match.
            return result.next(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public abstract int hashCode();

    public abstract boolean equals(Object o);

    public String toString() {
        StringBuffer s = new StringBuffer();
        toString(s);
        return s.toString();
    }

    public abstract void toString(StringBuffer s);

    /**
     * By default no rewrite is done; the returned query is the one that is evaluated.
     */
    public Query3 simplify() {
        return this;
    }

    public static SortedIntSet makeBitSet() {
        return new SegmentedIntSet();
    }

}
