/*
 * Shared data of a review comment: message, draft, deleted and defect flags, author, creation
 * date, perma id, replies, metrics and the id of the comment replied to. The full constructor
 * wraps the two id strings into PermId objects, while the accessors hand the stored list and map
 * out by reference.
 */
package com.atlassian.crucible.spi.data;

import com.atlassian.crucible.spi.PermId;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What general and line comments have in common.
 */
public abstract class CommentData {
    private String message;
    private boolean draft;
    private boolean deleted;
    private boolean defectRaised;
    private boolean defectApproved;
    private UserData user;
    private Date createDate;
    /**
     * Null when no id was given, never a PermId with a null id, which would equal nothing, not
     * even itself.
     */
    private PermId<CommentData> permaId;
    private List<GeneralCommentData> replies;
    private Map<String, CustomFieldData> metrics;
    /**
     * Set only by the full constructor; there is no setter.
     */
    private PermId<CommentData> replyToPermId;

    protected CommentData() {
    }

    protected CommentData(String message, boolean draft, boolean deleted, boolean defectRaised, boolean defectApproved,
            UserData user, Date createDate, String permaId, List<GeneralCommentData> replies,
            Map<String, CustomFieldData> metrics, String replyToPermId) {
        this.message = message;
        this.draft = draft;
        this.deleted = deleted;
        this.defectRaised = defectRaised;
        this.defectApproved = defectApproved;
        this.user = user;
        this.createDate = createDate;
        // Goes through setPermaIdAsString so a null string stays null.
        setPermaIdAsString(permaId);
        // Replies and metrics are kept by reference, so later changes to the caller's list or map
        // show here.
        this.replies = replies;
        this.metrics = metrics;
        this.replyToPermId = replyToPermId == null ? null : new PermId<CommentData>(replyToPermId);
    }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean isDraft() { return draft; }
    public void setDraft(boolean draft) { this.draft = draft; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public boolean isDefectRaised() { return defectRaised; }
    public void setDefectRaised(boolean defectRaised) { this.defectRaised = defectRaised; }
    public boolean isDefectApproved() { return defectApproved; }
    public void setDefectApproved(boolean defectApproved) { this.defectApproved = defectApproved; }
    public UserData getUser() { return user; }
    public void setUser(UserData user) { this.user = user; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public PermId<CommentData> getPermaId() { return permaId; }
    public void setPermaId(PermId<CommentData> permaId) { this.permaId = permaId; }

    /**
     * Wraps the string in a new PermId, or stores null for null.
     */
    public void setPermaIdAsString(String permaId) {
        this.permaId = permaId == null ? null : new PermId<CommentData>(permaId);
    }

    public List<GeneralCommentData> getReplies() { return replies; }
    public void setReplies(List<GeneralCommentData> replies) { this.replies = replies; }
    /**
     * Metric values keyed by string, each carrying its configuration version.
     */
    public Map<String, CustomFieldData> getMetrics() { return metrics; }
    public void setMetrics(Map<String, CustomFieldData> metrics) { this.metrics = metrics; }
    public PermId<CommentData> getReplyToPermId() { return replyToPermId; }
}
