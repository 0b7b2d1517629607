/*
 * Creates and finds Patch rows in the current Hibernate session. A patch is saved when it is made
 * from an upload, listed per review in id order, or found from a revision whose source name is the
 * patch prefix followed by the patch id.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.Patch;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.upload.UploadItem;

import java.util.List;

public class PatchManager {
    public static Patch createPatch(UploadItem ui) {
        Patch p = new Patch(ui);
        HibernateUtil.currentSession().save(p);
        return p;
    }

    public static List<Patch> findReviewPatches(Review review) {
        return HibernateUtil.currentSession()
                .createQuery("from Patch p where p.review = :review order by p.id")
                .setEntity("review", review)
                .list();
    }

    /** The patch the revision is a file of, or null for a revision of no patch. */
    public static Patch findPatch(CrucibleRevision revision) {
        // A null revision, another source or a non-numeric tail each give null; the source
        // "PATCH:7" loads patch 7.
        String source = revision == null ? null : revision.getSourceName();
        if (source == null || !source.startsWith(Patch.SOURCE_PREFIX)) {
            return null;
        }
        try {
            return (Patch) HibernateUtil.currentSession()
                    .get(Patch.class, Integer.valueOf(source.substring(Patch.SOURCE_PREFIX.length())));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
