package com.evbevex.fisheye.rep;

/** The per-repository indexing properties kept in the store. */
public enum CommonProperties {
    META_LASTPATHID,
    META_LASTTAGID,
    QUICKSEARCH_VERSION,
    QUICKSEARCH_RESLURPED,
    CRUCACHE_VER,
    /** The highest SVN revision indexed so far. */
    SVN_LAST_REVISION
}
