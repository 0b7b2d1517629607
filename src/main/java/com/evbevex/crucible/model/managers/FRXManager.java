/*
 * Looks up review items in the current Hibernate session, either by perma id or by revision and
 * review.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.FileRevisionExtraInfo;

/**
 * Finds review items.
 */
public class FRXManager {
    /** The item of that perma id ("CFR-n"), or null. */
    public static FileRevisionExtraInfo getByPermaId(String permaId) {
        // Text that lacks the prefix, or whose remainder is not an integer, gives null rather than
        // an exception; "CFR-42" loads the item with id 42.
        if (permaId == null || !permaId.startsWith(FileRevisionExtraInfo.PERMA_ID_PREFIX)) {
            return null;
        }
        try {
            Integer id = Integer.valueOf(permaId.substring(FileRevisionExtraInfo.PERMA_ID_PREFIX.length()));
            return (FileRevisionExtraInfo) HibernateUtil.currentSession().get(FileRevisionExtraInfo.class, id);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The item showing the revision in that review, or null. */
    public static FileRevisionExtraInfo getFRExtraInfo(CrucibleRevision fr, Integer reviewId) {
        // setMaxResults(1) makes a revision listed twice in one review return one item instead of
        // making uniqueResult fail.
        return (FileRevisionExtraInfo) HibernateUtil.currentSession()
                .createQuery("from FileRevisionExtraInfo frx where frx.frr.fileRevision = :fr and frx.review.id = :reviewId")
                .setEntity("fr", fr)
                .setInteger("reviewId", reviewId)
                .setMaxResults(1)
                .uniqueResult();
    }
}
