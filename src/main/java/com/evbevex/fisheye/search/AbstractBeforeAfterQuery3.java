/*
 * Expands a seed set of revision ids by walking the tag tree: forward to descendants when after is
 * set, back to predecessors when before is set, and keeping the seeds themselves when inclusive is
 * set. Subclasses supply the seeds through getInputRevids. asItemSpace iterates them, and one
 * Collector writes every visited revid into a shared bit set, which is then wrapped as the result.
 * When only inclusive is set, the seeds are returned unchanged.
 */
package com.evbevex.fisheye.search;

import com.evbevex.fisheye.infinitydb.BitSetItemSpace;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.TagTreeVisitor;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;

public abstract class AbstractBeforeAfterQuery3 extends Query3 {
    protected final boolean inclusive;
    protected final boolean after;
    protected final boolean before;

    public AbstractBeforeAfterQuery3(boolean inclusive, boolean after, boolean before) {
        this.after = after;
        this.inclusive = inclusive;
        this.before = before;
    }

    /**
     * No Lucene readers are requested, because the result is built only from the item space.
     */
    @Override
    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {

    }

    @Override
    protected _ItemSpace asItemSpace(_ItemSpace db, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        try {
            final _ItemSpace revids = getInputRevids(db);
            // Only the flag combination that adds nothing beyond the seeds skips the tree walk.
            // With all three flags false the walk does nothing and the result is an empty bit set.
            if (inclusive && !after && !before)
                return revids;

            SortedIntSet bs = makeBitSet();
            TagTreeVisitor treeVisitor = new TagTreeVisitor(db);
            Collector collector = new Collector(bs);
            _Cu cursor = _Cu.alloc();
            while (revids.next(cursor)) {
                // The revid is the first long component of each seed item, narrowed to int. With
                // inclusive false, a seed appears in the result only when the walk from another
                // seed reaches it.
                int revid = (int) cursor.longAt(0);
                if (inclusive) bs.set(revid);
                if (after) treeVisitor.visitDescendents(revid, collector);
                if (before) treeVisitor.visitPredecessors(revid, collector);
            }
            return new BitSetItemSpace(bs);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Compares only the three flags. Each subclass also compares its own seed fields.
     */
    public boolean abstractEquals(AbstractBeforeAfterQuery3 that) {
        if (this == that) return true;
        if (after != that.after) return false;
        if (before != that.before) return false;
        if (inclusive != that.inclusive) return false;
        return true;
    }

    protected abstract _ItemSpace getInputRevids(_ItemSpace db) throws DbException;

    /**
     * Both callbacks only set the visited revid in the shared bit set. visitAncestor ignores the
     * predecessor id and always returns true.
     */
    private static class Collector implements TagTreeVisitor.AncestorVisitor, TagTreeVisitor.DescendentVisitor {
        private final SortedIntSet bs;

        public Collector(SortedIntSet bs) {
            this.bs = bs;
        }

        public boolean visitAncestor(int revid, int predecessorid) throws DbException, IOException {
            bs.set(revid);
            return true;
        }

        public void visitDescendent(int revid) throws DbException, IOException {
            bs.set(revid);
        }
    }
}
