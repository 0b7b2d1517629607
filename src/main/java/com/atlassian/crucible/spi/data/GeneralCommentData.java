/*
 * Adds no state to CommentData. Both constructors only pass their arguments through, so a general
 * comment differs from the base only by its type.
 */
package com.atlassian.crucible.spi.data;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A comment on the review as a whole, or a reply.
 */
public class GeneralCommentData extends CommentData {
    public GeneralCommentData() {
    }

    /**
     * Arguments go to the base in the same order. Replies are GeneralCommentData themselves, and
     * replyToPermId is passed as a plain string rather than a typed id.
     */
    public GeneralCommentData(String message, boolean draft, boolean deleted, boolean defectRaised,
            boolean defectApproved, UserData user, Date createDate, String permaId, List<GeneralCommentData> replies,
            Map<String, CustomFieldData> metrics, String replyToPermId) {
        super(message, draft, deleted, defectRaised, defectApproved, user, createDate, permaId, replies, metrics,
                replyToPermId);
    }
}
