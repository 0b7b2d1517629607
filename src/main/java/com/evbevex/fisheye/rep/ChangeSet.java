/*
 * Describes one commit and gives the file revisions it contains, their count and the ids of the
 * reviews linked to it.
 */
package com.evbevex.fisheye.rep;

import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The revisions committed together in one commit.
 */
public interface ChangeSet {
    String getId();

    String getAuthor();

    String getComment();

    long getDate();

    Date getDateValue();

    List<? extends FileRevision> getRevisionInfos();

    int getRevisionInfosCount();

    Collection getReviewIds();
}
