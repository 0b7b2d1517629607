/*
 * Walks the terms of one field in index order and keeps each term held by at least one document in
 * a given bit set. The kept terms go, in term order, into a RightJoinEnum that callers step
 * through.
 */
package com.evbevex.fisheye.lucene.join;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.apache.lucene.index.TermEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Joins a set of matching documents to the values of one of their fields.
 */
public class LeftJoinQuery {
    /** The terms of field held by any document in docs. */
    public static RightJoinEnum makeRightEnum(BitSet docs, IndexReader reader, String field) throws IOException {
        List<Term> result = new ArrayList<Term>();
        // Seeking to the empty text puts the enum at the field's first term. The loop stops at the
        // first term of another field or at the end of the terms.
        TermEnum terms = reader.terms(new Term(field, ""));
        TermDocs termDocs = reader.termDocs();
        try {
            do {
                Term t = terms.term();
                if (t == null || !t.field().equals(field)) {
                    break;
                }
                termDocs.seek(terms);
                // One matching document is enough to keep a term, so break skips the rest of its
                // postings.
                while (termDocs.next()) {
                    if (docs.get(termDocs.doc())) {
                        result.add(t);
                        break;
                    }
                }
            } while (terms.next());
        } finally {
            termDocs.close();
            terms.close();
        }
        return new RightJoinEnum(result);
    }
}
