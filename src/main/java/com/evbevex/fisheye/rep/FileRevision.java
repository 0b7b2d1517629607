package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;

import java.util.Collection;
import java.util.Date;

/**
 * One revision of one file or directory, as read back from a repository's store.
 */
public interface FileRevision {
    int getRevID();

    RevInfoKey getRevInfoKey();

    Path getPath();

    String getRevision();

    String getAuthor();

    String getComment();

    String getBranch();

    /** The branches that start at this revision. */
    Collection<String> getBranches();

    Collection<String> getTags();

    long getDate();

    Date getDateValue();

    String getChangeSetId();

    int getLineCount();

    int getLinesAdded();

    int getLinesRemoved();

    boolean isAdded();

    boolean isDead();

    boolean isBinary();

    boolean isCopy();

    boolean isMove();

    boolean isTrunkLike();

    String getAncestorRevision();

    Collection getReviewIds();
}
