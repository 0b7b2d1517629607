/*
 * Models a review comment with its flags, replies, placements in review items and metric values.
 * Replies and metric values are linked both ways: addComment and addField set the child's
 * back-reference before adding it. The metrics a comment may carry come from the configuration
 * version its review names, looked up in MetricsManager.
 */
package com.evbevex.crucible.model;

import com.evbevex.crucible.configuration.metrics.FieldDefinition;
import com.evbevex.crucible.configuration.metrics.MetricsConfig;
import com.evbevex.crucible.configuration.metrics.MetricsManager;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A comment in a review: general (on the review), on lines of a review item (through its
 * revision comments) or a reply to another comment. Its perma id is "CMT:" and its id.
 */
public class Comment {
    public static final String PERMA_ID_PREFIX = "CMT:";

    private Integer id;
    private Review review;
    private Review generalReview;
    private CrucibleUser user;
    private String message;
    private Date createDate;
    private boolean draft;
    private boolean deleted;
    private boolean defectRaised;
    private boolean defectApproved;
    private Comment replyToComment;
    private Set<Comment> comments = new LinkedHashSet<Comment>();
    private Set<RevisionComment> revisionComments = new LinkedHashSet<RevisionComment>();
    private Set<CustomField> fields = new LinkedHashSet<CustomField>();

    public Comment() {
    }

    /**
     * Stamps the creation time as now. The flags start false and the sets start empty.
     */
    public Comment(Review review, CrucibleUser user, String message) {
        this.review = review;
        this.user = user;
        this.message = message;
        this.createDate = new Date();
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }

    /**
     * With no id yet, the result is "CMT:null".
     */
    public String getPermaId() {
        return PERMA_ID_PREFIX + id;
    }

    public Review getReview() { return review; }
    public void setReview(Review review) { this.review = review; }
    public Review getGeneralReview() { return generalReview; }
    public void setGeneralReview(Review generalReview) { this.generalReview = generalReview; }
    public CrucibleUser getUser() { return user; }
    public void setUser(CrucibleUser user) { this.user = user; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public boolean isDraft() { return draft; }
    public void setDraft(boolean draft) { this.draft = draft; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
    public boolean isDefectRaised() { return defectRaised; }
    public void setDefectRaised(boolean defectRaised) { this.defectRaised = defectRaised; }
    public boolean isDefectApproved() { return defectApproved; }
    public void setDefectApproved(boolean defectApproved) { this.defectApproved = defectApproved; }
    public Comment getReplyToComment() { return replyToComment; }
    public void setReplyToComment(Comment replyToComment) { this.replyToComment = replyToComment; }

    /** The replies to this comment. */
    public Set<Comment> getComments() { return comments; }
    public void setComments(Set<Comment> comments) { this.comments = comments; }

    /**
     * Comment does not override equals, so the set holds replies by identity and adding the same
     * object twice keeps one entry.
     */
    public void addComment(Comment reply) {
        reply.setReplyToComment(this);
        comments.add(reply);
    }

    public Set<RevisionComment> getRevisionComments() { return revisionComments; }
    public void setRevisionComments(Set<RevisionComment> revisionComments) { this.revisionComments = revisionComments; }

    /**
     * Where this comment sits in its item's revision; for a comment placed only in the
     * from-revision, that place. Null for a general comment or a reply.
     */
    public RevisionComment getRevisionComment() {
        // Prefers the placement whose revision is the same stored revision as the revision of its
        // getFrx() item. For example, with one placement in the from-revision and one in the
        // item's revision, the latter is returned whatever the order. Without such a match, the
        // last placement iterated is returned, or null when there is none.
        RevisionComment any = null;
        for (RevisionComment rc : revisionComments) {
            if (CrucibleRevision.same(rc.getFileRevision(), rc.getFrx().getFileRevision())) {
                return rc;
            }
            any = rc;
        }
        return any;
    }

    public Set<CustomField> getFields() { return fields; }
    public void setFields(Set<CustomField> fields) { this.fields = fields; }

    /**
     * Returns the first field with that name in insertion order, or null.
     */
    public CustomField getFieldByName(String name) {
        for (CustomField f : fields) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    public void addField(CustomField field) {
        field.setComment(this);
        fields.add(field);
    }

    public void removeField(CustomField field) {
        // Only drops the field from the set; the field's comment back-reference is left as it was.
        fields.remove(field);
    }

    /**
     * The metrics a comment of this review may carry, by name.
     */
    public Map<String, FieldDefinition> getFieldDefinitions() {
        // A version not registered with the manager, such as a saved one not yet loaded, yields an
        // empty immutable map. Otherwise the configuration's own map is returned, not a copy.
        MetricsConfig config = MetricsManager.INSTANCE.getConfig(review.getMetricsVersion());
        if (config == null) {
            return Collections.emptyMap();
        }
        return config.getCommentFields();
    }

    public String toString() {
        return getPermaId();
    }
}
