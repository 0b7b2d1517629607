/*
 * Static helpers for comments that use the current Hibernate session: load by id, create and save,
 * query a review's revision comments, and publish drafts. Publishing clears the draft flag and
 * sends a CommentUpdatedEventImpl, while publishCommentCreatedEvent sends a created event. Both go
 * through one shared EventManager, and until setEventManager runs that manager is null and events
 * are dropped. createCommentPairs folds the list that getRevisionComments returns into one pair
 * per comment.
 */
package com.evbevex.crucible.model.managers;

import com.atlassian.crucible.event.CommentCreatedEventImpl;
import com.atlassian.crucible.event.CommentUpdatedEventImpl;
import com.atlassian.event.EventManager;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.RevisionComment;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Creates, finds and publishes comments; events go to the event manager the server sets.
 */
public class CommentManager {
    /**
     * A line comment with its place in the item's revision and its place in the from-revision.
     */
    public static class CommentPair {
        private final Comment comment;
        private RevisionComment revisionComment;
        private RevisionComment fromRevisionComment;

        public CommentPair(Comment comment) {
            this.comment = comment;
        }

        public Comment getComment() { return comment; }
        public RevisionComment getRevisionComment() { return revisionComment; }
        public void setRevisionComment(RevisionComment revisionComment) { this.revisionComment = revisionComment; }
        public RevisionComment getFromRevisionComment() { return fromRevisionComment; }
        public void setFromRevisionComment(RevisionComment rc) { this.fromRevisionComment = rc; }
    }

    /**
     * Volatile, so a manager set on one thread is seen by the others; publish reads it once per
     * event.
     */
    private static volatile EventManager eventManager;

    public static void setEventManager(EventManager eventManager) {
        CommentManager.eventManager = eventManager;
    }

    public static Comment getById(Integer id) {
        return (Comment) HibernateUtil.currentSession().get(Comment.class, id);
    }

    public static Comment createComment(String message, Review review, CrucibleUser user) {
        Comment c = new Comment(review, user, message);
        HibernateUtil.currentSession().save(c);
        return c;
    }

    public static void publishCommentCreatedEvent(Comment c) {
        publish(new CommentCreatedEventImpl(c.getReview(), c));
    }

    /**
     * Makes a draft comment visible to everyone.
     */
    public static void publishComment(Comment c) {
        // A comment that is already published is left alone and sends no second event.
        if (c.isDraft()) {
            c.setDraft(false);
            publish(new CommentUpdatedEventImpl(c.getReview(), c));
        }
    }

    /**
     * Publishes every draft comment the user has in the review.
     */
    public static void publishDraftComments(Review review, CrucibleUser user) {
        // Finds only this user's drafts in this review and publishes them one at a time, so one
        // update event goes out per comment.
        List<Comment> drafts = HibernateUtil.currentSession()
                .createQuery("from Comment c where c.review = :review and c.user = :user and c.draft = true")
                .setEntity("review", review)
                .setEntity("user", user)
                .list();
        for (Comment c : drafts) {
            publishComment(c);
        }
    }

    private static void publish(Object event) {
        // Copied to a local variable so the null check and the call use the same value even if
        // setEventManager runs in between.
        EventManager em = eventManager;
        if (em != null) {
            em.publishEvent(event);
        }
    }

    public static List<RevisionComment> getRevisionComments(Review review) {
        return HibernateUtil.currentSession()
                .createQuery("from RevisionComment rc where rc.frx.review = :review order by rc.id")
                .setEntity("review", review)
                .list();
    }

    /**
     * Groups revision comments by comment: the one on the item's from-revision goes to
     * fromRevisionComment, the other to revisionComment.
     */
    public static Collection<CommentPair> createCommentPairs(List<RevisionComment> revisionComments) {
        // The LinkedHashMap keyed by Comment keeps comments in first-seen order and merges their
        // revision comments; a later revision comment for the same slot replaces an earlier one.
        Map<Comment, CommentPair> pairs = new LinkedHashMap<Comment, CommentPair>();
        for (RevisionComment rc : revisionComments) {
            CommentPair pair = pairs.get(rc.getComment());
            if (pair == null) {
                pair = new CommentPair(rc.getComment());
                pairs.put(rc.getComment(), pair);
            }
            // A revision comment goes to the from side only when its revision is the item's
            // from-revision and that differs from the item's shown revision: with from r1 and
            // shown r2, a comment on r1 becomes fromRevisionComment and one on r2 becomes
            // revisionComment, but when both are r2 it becomes revisionComment.
            CrucibleRevision from = rc.getFrx().getFromRevision();
            if (CrucibleRevision.same(rc.getFileRevision(), from)
                    && !CrucibleRevision.same(from, rc.getFrx().getFileRevision())) {
                pair.setFromRevisionComment(rc);
            } else {
                pair.setRevisionComment(rc);
            }
        }
        return pairs.values();
    }
}
