/*
 * Holds one directory's path and its subtree's date range; the setters fill them and DirInfo
 * serves the range.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.util.MinMaxLongRange;

/** A directory as read from the DirInfo entity. */
public class CommonDirInfo implements DirInfo {
    private Path path;
    /**
     * Starts as a fresh range rather than null, and the getter hands out this object itself, not a
     * copy.
     */
    private MinMaxLongRange subTreeDateRange = new MinMaxLongRange();

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public MinMaxLongRange getSubTreeDateRange() {
        return subTreeDateRange;
    }

    public void setSubTreeDateRange(MinMaxLongRange range) {
        this.subTreeDateRange = range;
    }
}
