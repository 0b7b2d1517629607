package com.atlassian.crucible.event;

import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.Review;

/**
 * Published through the event manager when a comment's content or state changed.
 */
public class CommentUpdatedEventImpl extends CommentEvent {
    public CommentUpdatedEventImpl(Review review, Comment comment) {
        super(review, comment);
    }
}
