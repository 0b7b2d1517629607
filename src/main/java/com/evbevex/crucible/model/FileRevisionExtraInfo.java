package com.evbevex.crucible.model;

import com.evbevex.crucible.model.managers.CommentManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A review item: a file revision in a review, with the revision it is compared with (if any) and
 * the line comments made on it. Its perma id is "CFR-" and its id.
 */
public class FileRevisionExtraInfo {
    public static final String PERMA_ID_PREFIX = "CFR-";

    private Integer id;
    private Review review;
    private FileRevisionRef frr = new FileRevisionRef();
    private CrucibleRevision fromRevision;
    private Set<RevisionComment> revisionComments = new LinkedHashSet<RevisionComment>();

    public FileRevisionExtraInfo() {
    }

    public FileRevisionExtraInfo(Review review, CrucibleRevision fileRevision) {
        this.review = review;
        this.frr = new FileRevisionRef(fileRevision);
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Review getReview() { return review; }
    public void setReview(Review review) { this.review = review; }
    public FileRevisionRef getFrr() { return frr; }
    public void setFrr(FileRevisionRef frr) { this.frr = frr; }

    public CrucibleRevision getFileRevision() {
        return frr == null ? null : frr.getFileRevision();
    }

    public CrucibleRevision getFromRevision() { return fromRevision; }
    public void setFromRevision(CrucibleRevision fromRevision) { this.fromRevision = fromRevision; }
    public Set<RevisionComment> getRevisionComments() { return revisionComments; }
    public void setRevisionComments(Set<RevisionComment> revisionComments) { this.revisionComments = revisionComments; }

    public String getPermaId() {
        return PERMA_ID_PREFIX + id;
    }

    /**
     * The line comments on this item, each with its place in the revision and in the
     * from-revision.
     */
    public Collection<CommentManager.CommentPair> getCommentPairs() {
        return CommentManager.createCommentPairs(new ArrayList<RevisionComment>(revisionComments));
    }
}
