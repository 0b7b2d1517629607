package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.bucket.BucketGraph;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.config.RepositoryConfig;
import com.evbevex.fisheye.search.SearchManager;

/**
 * A running repository: its store, the scanner that keeps the store up to date with the
 * repository, and its status.
 */
public interface RepositoryEngine {
    String getName();

    /** The repository's settings from config.xml. */
    RepositoryConfig getCfg();

    RevisionCache getRevisionCache();

    RepositoryStatus getStatus();

    /** The repository's line counts over time. */
    BucketGraph getBucketGraph();

    SearchManager getSearchManager();

    /** Starts scanning: one scan at once, then one each poll period. */
    void start();

    /** Stops scanning and closes the store. */
    void stop();
}
