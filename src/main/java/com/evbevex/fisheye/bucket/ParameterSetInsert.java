package com.evbevex.fisheye.bucket;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

/** One revision's contribution to the line-count buckets of a path. */
class ParameterSetInsert {
    Object2IntMap<String> linecountByAuthor;
    String commitAuthor;
    int numRevisions;
    String extension;
    String branch;
    int bucket;
    boolean isTrunklike;
}
