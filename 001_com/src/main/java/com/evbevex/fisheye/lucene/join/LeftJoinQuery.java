package com.evbevex.fisheye.lucene.join;

import org.apache.lucene.index.IndexReader;

import java.util.BitSet;

/**
 * Joins the documents a query matched (the left side) to the values of a field they hold.
 */
public class LeftJoinQuery {

    /** The terms of field held by the documents set in docids. */
    public static RightJoinEnum makeRightEnum(BitSet docids, IndexReader reader, String field) {
        return new RightJoinEnum(docids, reader, field);
    }
}
