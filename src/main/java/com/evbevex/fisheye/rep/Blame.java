package com.evbevex.fisheye.rep;

/**
 * For each line of one revision of a file, the revision that last changed it.
 */
public interface Blame {
    int getLineCount();

    /** The revision that introduced line i (0-based). */
    FileRevision getRevisionForLine(int i);
}
