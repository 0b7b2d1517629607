/*
 * Links one Comment to one review item and to the file revision it sits on, with a line range kept
 * as a string and a creation time set by the three-argument constructor.
 * CommentManager.createCommentPairs compares fileRevision with the item's from-revision to sort
 * these links, and Review.removeFRX deletes them together with their item.
 */
package com.evbevex.crucible.model;

import java.util.Date;

/**
 * Where a comment sits in one file revision of a review item: the revision and its line range.
 */
public class RevisionComment {
    private Integer id;
    private Comment comment;
    private FileRevisionExtraInfo frx;
    private CrucibleRevision fileRevision;
    /**
     * Kept as given; nothing here parses it or checks its form.
     */
    private String lineRange;
    private Date createDate;

    public RevisionComment() {
    }

    public RevisionComment(Comment comment, FileRevisionExtraInfo frx, CrucibleRevision fileRevision) {
        this.comment = comment;
        this.frx = frx;
        this.fileRevision = fileRevision;
        this.createDate = new Date();
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Comment getComment() { return comment; }
    public void setComment(Comment comment) { this.comment = comment; }
    public FileRevisionExtraInfo getFrx() { return frx; }
    public void setFrx(FileRevisionExtraInfo frx) { this.frx = frx; }
    public CrucibleRevision getFileRevision() { return fileRevision; }
    public void setFileRevision(CrucibleRevision fileRevision) { this.fileRevision = fileRevision; }
    public String getLineRange() { return lineRange; }
    public void setLineRange(String lineRange) { this.lineRange = lineRange; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
}
