package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.util.MinMaxLongRange;

/** What the store holds about one directory. */
public interface DirInfo {
    /** The first and last date of any revision in the directory's subtree. */
    MinMaxLongRange getSubTreeDateRange();
}
