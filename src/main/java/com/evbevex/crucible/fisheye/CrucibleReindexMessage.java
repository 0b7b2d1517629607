package com.evbevex.crucible.fisheye;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;

/**
 * A note that a repository revision joined or left a review, or that its review changed state:
 * the repository's review index reads and deletes these on its next slurp.
 */
public class CrucibleReindexMessage {
    private Integer id;
    private CrucibleRevision fileRevision;
    private Integer reviewId;

    public CrucibleReindexMessage() {
    }

    public CrucibleReindexMessage(CrucibleRevision fileRevision, Integer reviewId) {
        this.fileRevision = fileRevision;
        this.reviewId = reviewId;
    }

    /**
     * Queues a message in the current transaction for a repository revision; uploads and patch
     * files are in no repository index.
     */
    public static void queue(CrucibleRevision revision, Integer reviewId) {
        if (revision != null && revision.isRepositoryRevision()) {
            HibernateUtil.currentSession().save(new CrucibleReindexMessage(revision, reviewId));
        }
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public CrucibleRevision getFileRevision() { return fileRevision; }
    public void setFileRevision(CrucibleRevision fileRevision) { this.fileRevision = fileRevision; }
    public Integer getReviewId() { return reviewId; }
    public void setReviewId(Integer reviewId) { this.reviewId = reviewId; }
}
