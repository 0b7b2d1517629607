/*
 * Getters only, through which CommonRevInfoDAO.insertNew reads a new revision. CommonFileRevision
 * implements this next to FileRevision; unlike FileRevision, this adds the file kind, the modify
 * flag and diff data.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;

import java.util.List;

/**
 * What CommonRevInfoDAO.insertNew reads from a new revision.
 */
public interface CommonFileRevisionInput {
    Path getPath();

    String getRevision();

    String getAuthor();

    long getDate();

    String getComment();

    String getBranch();

    String getChangeSetId();

    /** 1 for a file, 2 for a directory. */
    int getFileType();

    List<Hunk> getHunks();

    int getLineCount();

    int getLinesAdded();

    int getLinesRemoved();

    Object getTmpDiffAddedFile();

    Object getTmpDiffRemovedFile();

    boolean isAdded();

    boolean isBinary();

    boolean isCopy();

    boolean isDead();

    boolean isModify();

    boolean isMove();

    boolean isTrunkLike();
}
