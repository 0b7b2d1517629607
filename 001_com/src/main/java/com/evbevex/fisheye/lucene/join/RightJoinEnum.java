package com.evbevex.fisheye.lucene.join;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.apache.lucene.index.TermEnum;

import java.io.IOException;
import java.util.BitSet;

/**
 * The terms of one field held by at least one of a set of documents, in term order: the right
 * side of a join from those documents to the values of the field.
 */
public class RightJoinEnum {
    private final BitSet docids;
    private final IndexReader reader;
    private final String field;
    private TermEnum terms;
    private boolean first;
    private Term current;
    private boolean exhausted;

    RightJoinEnum(BitSet docids, IndexReader reader, String field) {
        this.docids = docids;
        this.reader = reader;
        this.field = field;
    }

    /** Goes back to before the first term. */
    public void reset() throws IOException {
        close();
        terms = reader.terms(new Term(field, ""));
        first = true;
        current = null;
        exhausted = false;
    }

    /** Moves to the next term of the field that one of the documents holds. */
    public boolean hasNext() throws IOException {
        if (exhausted) {
            return false;
        }
        if (terms == null) {
            reset();
        }
        TermDocs td = reader.termDocs();
        try {
            while (true) {
                if (!first && !terms.next()) {
                    break;
                }
                first = false;
                Term t = terms.term();
                // terms are sorted by field first, so the first term of another field ends this one
                if (t == null || !t.field().equals(field)) {
                    break;
                }
                td.seek(terms);
                while (td.next()) {
                    if (docids.get(td.doc())) {
                        current = t;
                        return true;
                    }
                }
            }
        } finally {
            td.close();
        }
        current = null;
        exhausted = true;
        close();
        return false;
    }

    /** The term hasNext moved to. */
    public Term term() {
        return current;
    }

    public void close() throws IOException {
        if (terms != null) {
            terms.close();
            terms = null;
        }
    }
}
