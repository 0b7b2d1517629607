package com.evbevex.fisheye.lucene.join;

import org.apache.lucene.index.Term;

import java.util.List;

/**
 * The terms of one field that the documents on the left side of a join hold, in term order.
 */
public class RightJoinEnum {
    private final List<Term> terms;
    private int index = -1;

    RightJoinEnum(List<Term> terms) {
        this.terms = terms;
    }

    /** Goes back to before the first term. */
    public void reset() {
        index = -1;
    }

    /** Moves to the next term; false when there is none. */
    public boolean hasNext() {
        if (index < terms.size()) {
            index++;
        }
        return index < terms.size();
    }

    /** The term moved to by the last hasNext. */
    public Term term() {
        return terms.get(index);
    }
}
