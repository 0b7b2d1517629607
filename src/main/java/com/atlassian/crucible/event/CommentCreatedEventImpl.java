package com.atlassian.crucible.event;

import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.Review;

/**
 * Published through the event manager when a comment was added to a review.
 */
public class CommentCreatedEventImpl extends CommentEvent {
    public CommentCreatedEventImpl(Review review, Comment comment) {
        super(review, comment);
    }
}
