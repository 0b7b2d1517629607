package com.evbevex.fisheye.lucene;

/** The Lucene indexes kept for each repository. */
public enum LuceneIndexes {
    CONTENT, DIFFTEXT, METADATA
}
