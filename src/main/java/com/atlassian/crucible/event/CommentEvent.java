/*
 * Base of comment events that keeps only the review and comment perma ids, read at construction,
 * not the model objects.
 */
package com.atlassian.crucible.event;

import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.Review;

/**
 * Something happened to a comment of a review.
 */
public abstract class CommentEvent {
    private final String reviewPermaId;
    private final String commentPermaId;

    protected CommentEvent(Review review, Comment comment) {
        this.reviewPermaId = review.getPermaId();
        this.commentPermaId = comment.getPermaId();
    }

    public String getReviewPermaId() { return reviewPermaId; }
    public String getCommentPermaId() { return commentPermaId; }

    public String toString() {
        // Uses the concrete subclass name, e.g. CommentCreatedEventImpl(CR-12, ...) for a comment
        // on review CR-12.
        return getClass().getSimpleName() + "(" + reviewPermaId + ", " + commentPermaId + ")";
    }
}
