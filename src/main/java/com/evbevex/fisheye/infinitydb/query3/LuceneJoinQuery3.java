/*
 * Runs a Lucene query against one index, gathers the matching document numbers, and joins them to
 * the terms of the "revid" field. Each term's text, read as an int, goes into a bit-set item
 * space. The class adds its index in calculateRequiredReaders, so Query3.asItemSpace opens that
 * reader and passes it in the map. The source item space is never read.
 */
package com.evbevex.fisheye.infinitydb.query3;

import com.evbevex.fisheye.infinitydb.BitSetItemSpace;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.lucene.join.LeftJoinQuery;
import com.evbevex.fisheye.lucene.join.RightJoinEnum;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.BitSet;
import java.util.EnumMap;
import java.util.EnumSet;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.HitCollector;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;

public class LuceneJoinQuery3 extends Query3 {
    private final Query luceneQuery;
    private final LuceneIndexes requiredIndex;

    public LuceneJoinQuery3(Query luceneQuery, LuceneIndexes requiredIndex) {
        this.luceneQuery = luceneQuery;
        this.requiredIndex = requiredIndex;
    }

    protected void calculateRequiredReaders(EnumSet<LuceneIndexes> requiredReaders) {
        requiredReaders.add(requiredIndex);
    }

    protected _ItemSpace asItemSpace(_ItemSpace source, EnumMap<LuceneIndexes, IndexReader> readers) throws DbException {
        try {
            // The map must contain requiredIndex; Query3.asItemSpace opens exactly the indexes
            // collected by calculateRequiredReaders, which include this one.
            IndexReader reader = readers.get(requiredIndex);
            IndexSearcher searcher = new IndexSearcher(reader);
            // The BitSet is sized to maxDoc because document numbers run from 0 to maxDoc-1. Every
            // hit is recorded whatever its score.
            final BitSet docids = new BitSet(reader.maxDoc());
            searcher.search(luceneQuery, new HitCollector() {
                public void collect(int doc, float score) {
                    docids.set(doc);
                }
            });
            // The collected documents are joined through the "revid" field, and the enum is reset
            // before the loop reads from it.
            RightJoinEnum revidEnum = LeftJoinQuery.makeRightEnum(docids, reader, "revid");
            revidEnum.reset();
            SortedIntSet revids = makeBitSet();
            while (revidEnum.hasNext()) {
                Term term = revidEnum.term();
                // Term text is parsed as a decimal int. Text that is not a number makes parseInt
                // throw NumberFormatException, which the IOException handler below does not catch.
                // Duplicate revids collapse in the set.
                revids.set(Integer.parseInt(term.text()));
            }

            return new BitSetItemSpace(revids);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void toString(StringBuffer s) {
        s.append("Lucene(").append(luceneQuery).append(")");
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LuceneJoinQuery3 that = (LuceneJoinQuery3) o;

        // Equal queries must target the same index as well as having equal Lucene queries;
        // hashCode mixes both with the multiplier 29 to match.
        return requiredIndex == that.requiredIndex && luceneQuery.equals(that.luceneQuery);
    }

    public int hashCode() {
        int result = luceneQuery.hashCode();
        result = 29 * result + requiredIndex.hashCode();
        return result;
    }
}
