package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;

import java.util.List;

/**
 * The revisions of one file.
 */
public interface FileHistory {
    FileRevision getRevision(String revision);

    /** The revisions, newest first. */
    List<FileRevision> getRevisionsSorted();

    /**
     * Turns a revision given by a user (a revision string, or null / "HEAD" for the latest) into
     * a revision of this history; null when there is none.
     */
    String resolveRevisionFromString(Path path, String revstr);
}
