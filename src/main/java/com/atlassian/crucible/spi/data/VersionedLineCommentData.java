/*
 * Extends CommentData with the id of the commented review item and two line-range strings. The
 * base fields go through the shared constructor, and these three are set after it.
 */
package com.atlassian.crucible.spi.data;

import com.atlassian.crucible.spi.PermId;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A comment on lines of a review item: line ranges (e.g. "10-12") in the item's revision and in
 * its from-revision.
 */
public class VersionedLineCommentData extends CommentData {
    /**
     * Typed id of the review item the comment sits on. The base class has no item id of its own.
     */
    private PermId<ReviewItemData> reviewItemId;
    /**
     * Both ranges are kept as text and never parsed here, so a malformed range is stored as given.
     */
    private String fromLineRange;
    private String toLineRange;

    public VersionedLineCommentData() {
    }

    /**
     * Argument order differs from the base. reviewItemId comes first, and the two ranges sit
     * between createDate and permaId, so a positional mix-up of the string arguments still
     * compiles.
     */
    public VersionedLineCommentData(PermId<ReviewItemData> reviewItemId, String message, boolean draft,
            boolean deleted, boolean defectRaised, boolean defectApproved, UserData user, Date createDate,
            String fromLineRange, String toLineRange, String permaId, List<GeneralCommentData> replies,
            Map<String, CustomFieldData> metrics, String replyToPermId) {
        // Java requires the super call first, so the three own fields are assigned after it.
        super(message, draft, deleted, defectRaised, defectApproved, user, createDate, permaId, replies, metrics,
                replyToPermId);
        this.reviewItemId = reviewItemId;
        this.fromLineRange = fromLineRange;
        this.toLineRange = toLineRange;
    }

    public PermId<ReviewItemData> getReviewItemId() { return reviewItemId; }
    public void setReviewItemId(PermId<ReviewItemData> reviewItemId) { this.reviewItemId = reviewItemId; }
    public String getFromLineRange() { return fromLineRange; }
    public void setFromLineRange(String fromLineRange) { this.fromLineRange = fromLineRange; }
    public String getToLineRange() { return toLineRange; }
    public void setToLineRange(String toLineRange) { this.toLineRange = toLineRange; }
}
