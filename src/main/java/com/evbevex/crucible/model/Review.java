/*
 * Holds one review: its project and perma id, its people, its state by name, its dates, its parent
 * and child reviews, its reviewer sets, its items and its general comments. Most members are plain
 * accessors; the State object is looked up through StateManager from stateName on every call.
 * Adding or removing an item works through the current Hibernate session and queues a
 * CrucibleReindexMessage for the revision, so those calls need a session. The message carries this
 * review's id, which stays null until setId runs.
 */
package com.evbevex.crucible.model;

import com.evbevex.crucible.fisheye.CrucibleReindexMessage;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.managers.StateManager;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.hibernate.Session;

/**
 * A review: its people, state, items (file revisions) and general comments. Its perma id is the
 * project key and a number, e.g. CR-12.
 */
public class Review {
    private Integer id;
    private String permaId;
    private Project project;
    private String name;
    private String description;
    private String summary;
    private CrucibleUser author;
    private CrucibleUser moderator;
    private CrucibleUser creator;
    private String stateName;
    private boolean allowReviewerToJoin;
    private Date createDate;
    private Date closeDate;
    private int metricsVersion;
    private Review parentReview;
    /**
     * Linked hash sets return children, reviewers, items and comments in the order they were
     * added; whether an element counts as a duplicate depends on its type's equals.
     */
    private Set<Review> childReviews = new LinkedHashSet<Review>();
    private Set<CrucibleUser> reviewers = new LinkedHashSet<CrucibleUser>();
    private Set<CrucibleUser> completedReviewers = new LinkedHashSet<CrucibleUser>();
    private Set<FileRevisionExtraInfo> frxs = new LinkedHashSet<FileRevisionExtraInfo>();
    private Set<Comment> comments = new LinkedHashSet<Comment>();

    public Review() {
    }

    /**
     * Stamps createDate with the current time; the id, state and people stay null until set.
     */
    public Review(Project project, String permaId, String name) {
        this.project = project;
        this.permaId = permaId;
        this.name = name;
        this.createDate = new Date();
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getPermaId() { return permaId; }
    public void setPermaId(String permaId) { this.permaId = permaId; }
    public Project getProject() { return project; }
    public void setProject(Project project) { this.project = project; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public CrucibleUser getAuthor() { return author; }
    public void setAuthor(CrucibleUser author) { this.author = author; }
    public CrucibleUser getModerator() { return moderator; }
    public void setModerator(CrucibleUser moderator) { this.moderator = moderator; }
    public CrucibleUser getCreator() { return creator; }
    public void setCreator(CrucibleUser creator) { this.creator = creator; }
    public String getStateName() { return stateName; }
    public void setStateName(String stateName) { this.stateName = stateName; }

    /**
     * Nothing is cached here: each call asks StateManager for the stored name, so a new stateName
     * takes effect at once.
     */
    public State getState() {
        return StateManager.INSTANCE.getStateByName(stateName);
    }

    public boolean isAllowReviewerToJoin() { return allowReviewerToJoin; }
    public void setAllowReviewerToJoin(boolean allowReviewerToJoin) { this.allowReviewerToJoin = allowReviewerToJoin; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public Date getCloseDate() { return closeDate; }
    public void setCloseDate(Date closeDate) { this.closeDate = closeDate; }
    public int getMetricsVersion() { return metricsVersion; }
    public void setMetricsVersion(int metricsVersion) { this.metricsVersion = metricsVersion; }
    public Review getParentReview() { return parentReview; }
    public void setParentReview(Review parentReview) { this.parentReview = parentReview; }
    public Set<Review> getChildReviews() { return childReviews; }
    public void setChildReviews(Set<Review> childReviews) { this.childReviews = childReviews; }
    public Set<CrucibleUser> getReviewers() { return reviewers; }
    public void setReviewers(Set<CrucibleUser> reviewers) { this.reviewers = reviewers; }
    public Set<CrucibleUser> getCompletedReviewers() { return completedReviewers; }
    public void setCompletedReviewers(Set<CrucibleUser> completedReviewers) { this.completedReviewers = completedReviewers; }
    public Set<FileRevisionExtraInfo> getFrxs() { return frxs; }
    public void setFrxs(Set<FileRevisionExtraInfo> frxs) { this.frxs = frxs; }

    /** The general comments (not replies, not on lines of an item). */
    public Set<Comment> getComments() { return comments; }
    public void setComments(Set<Comment> comments) { this.comments = comments; }

    /**
     * The back-reference is set before the comment joins the set, so the comment already points at
     * this review.
     */
    public void addComment(Comment comment) {
        comment.setGeneralReview(this);
        comments.add(comment);
    }

    public void addReviewer(CrucibleUser user) {
        reviewers.add(user);
    }

    /**
     * Also drops the user from completedReviewers, which keeps that set a subset of reviewers.
     */
    public void removeReviewer(CrucibleUser user) {
        reviewers.remove(user);
        completedReviewers.remove(user);
    }

    /**
     * Only a current reviewer may be marked complete; anyone else causes an
     * IllegalArgumentException and the set stays unchanged.
     */
    public void setReviewerComplete(CrucibleUser user) {
        if (!reviewers.contains(user)) {
            throw new IllegalArgumentException(user + " is not a reviewer of " + this);
        }
        completedReviewers.add(user);
    }

    /**
     * Removing a user who is not marked complete does nothing.
     */
    public void setReviewerIncomplete(CrucibleUser user) {
        completedReviewers.remove(user);
    }

    /**
     * Adds the revision as a new item of this review (stored at once, so the item has its perma id).
     */
    public FileRevisionExtraInfo addFileRevision(CrucibleRevision revision) {
        // The item joins frxs, is saved in the current session and is then queued for reindexing
        // with this review's id, which is null for a review that has no id yet.
        FileRevisionExtraInfo frx = new FileRevisionExtraInfo(this, revision);
        frxs.add(frx);
        Session s = HibernateUtil.currentSession();
        s.save(frx);
        CrucibleReindexMessage.queue(revision, id);
        return frx;
    }

    /**
     * Removes the item; the line comments on it go with it.
     */
    public void removeFRX(FileRevisionExtraInfo frx) {
        // Only an item that was in frxs is deleted; for an item that is not there, neither the
        // session nor the index is touched.
        if (frxs.remove(frx)) {
            Session s = HibernateUtil.currentSession();
            // Each revision comment on the item is unlinked from its comment, which is flagged
            // deleted rather than removed, and the revision comment row is then deleted.
            for (RevisionComment rc : frx.getRevisionComments()) {
                rc.getComment().getRevisionComments().remove(rc);
                rc.getComment().setDeleted(true);
                s.delete(rc);
            }
            // The item itself is deleted after its revision comments, and its revision is queued
            // for reindexing.
            s.delete(frx);
            CrucibleReindexMessage.queue(frx.getFileRevision(), id);
        }
    }

    public String toString() {
        return permaId;
    }
}
