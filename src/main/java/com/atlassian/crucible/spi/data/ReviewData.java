/*
 * Mutable bean for a review. The seven-argument constructor sets the fields it names, and setters
 * fill the rest, such as permaId, summary, state, dates and parent. The protected copy constructor
 * lets subclasses start from an existing review by copying all thirteen fields.
 * Utils.buildReviewData fills one from a stored review.
 */
package com.atlassian.crucible.spi.data;

import com.atlassian.crucible.spi.PermId;

import java.util.Date;

/**
 * A review as the review API takes and gives it.
 */
public class ReviewData {
    /**
     * Unknown is the fallback that Utils.toState returns for a null store state name or one that
     * matches none of the other names exactly (the match is case sensitive).
     */
    public enum State { Draft, Approval, Review, Summarize, Closed, Dead, Rejected, Unknown }

    /**
     * Typed id. The generic parameter keeps review ids apart from item and comment ids at compile
     * time.
     */
    private PermId<ReviewData> permaId;
    private String projectKey;
    private String name;
    private String description;
    private String summary;
    private UserData author;
    private UserData moderator;
    private UserData creator;
    private State state;
    private boolean allowReviewersToJoin;
    private Date createDate;
    private Date closeDate;
    /**
     * Null when there is no parent. buildReviewData sets it only when the stored review has a
     * parent.
     */
    private PermId<ReviewData> parentReview;

    /**
     * Leaves every field null or false, ready for filling by setters.
     */
    public ReviewData() {
    }

    public ReviewData(String projectKey, String name, String description, UserData author, UserData moderator,
            UserData creator, boolean allowReviewersToJoin) {
        this.projectKey = projectKey;
        this.name = name;
        this.description = description;
        this.author = author;
        this.moderator = moderator;
        this.creator = creator;
        this.allowReviewersToJoin = allowReviewersToJoin;
    }

    /**
     * Shallow copy: the UserData, Date and PermId objects are shared with o, so mutating a
     * UserData or Date through either review affects both.
     */
    protected ReviewData(ReviewData o) {
        // Reuses the public constructor for its seven fields, then copies the six that constructor
        // does not take.
        this(o.projectKey, o.name, o.description, o.author, o.moderator, o.creator, o.allowReviewersToJoin);
        permaId = o.permaId;
        summary = o.summary;
        state = o.state;
        createDate = o.createDate;
        closeDate = o.closeDate;
        parentReview = o.parentReview;
    }

    public PermId<ReviewData> getPermaId() { return permaId; }
    public void setPermaId(PermId<ReviewData> permaId) { this.permaId = permaId; }
    public String getProjectKey() { return projectKey; }
    public void setProjectKey(String projectKey) { this.projectKey = projectKey; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public UserData getAuthor() { return author; }
    public void setAuthor(UserData author) { this.author = author; }
    public UserData getModerator() { return moderator; }
    public void setModerator(UserData moderator) { this.moderator = moderator; }
    public UserData getCreator() { return creator; }
    public void setCreator(UserData creator) { this.creator = creator; }
    public State getState() { return state; }
    public void setState(State state) { this.state = state; }
    public boolean isAllowReviewersToJoin() { return allowReviewersToJoin; }
    public void setAllowReviewersToJoin(boolean allowReviewersToJoin) { this.allowReviewersToJoin = allowReviewersToJoin; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }
    public Date getCloseDate() { return closeDate; }
    public void setCloseDate(Date closeDate) { this.closeDate = closeDate; }
    public PermId<ReviewData> getParentReview() { return parentReview; }
    public void setParentReview(PermId<ReviewData> parentReview) { this.parentReview = parentReview; }
}
