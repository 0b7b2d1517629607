/*
 * Creates a revision comment linking a comment, an item and one revision, and saves it.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.FileRevisionExtraInfo;
import com.evbevex.crucible.model.RevisionComment;

public class RevisionCommentManager {
    /**
     * Places the comment in one revision (the item's or its from-revision) of the item.
     */
    public static RevisionComment createAndAddRevisionComment(Comment comment, FileRevisionExtraInfo frx,
            CrucibleRevision revision) {
        RevisionComment rc = new RevisionComment(comment, frx, revision);
        // It is added to both the comment's and the item's collections so objects already loaded
        // in this session see it without reloading.
        comment.getRevisionComments().add(rc);
        frx.getRevisionComments().add(rc);
        HibernateUtil.currentSession().save(rc);
        return rc;
    }
}
