/*
 * Extends the plain review with holders for its reviewers, items, two kinds of comments,
 * transitions and actions. These holders start null and are filled only through setters. The copy
 * constructor takes every base field from an existing review, so a detailed view can start from an
 * already built plain one.
 */
package com.atlassian.crucible.spi.data;

/**
 * A review with its reviewers, items, comments and what the effective user may do with it.
 */
public class DetailedReviewData extends ReviewData {
    private Reviewers reviewers;
    private ReviewItems reviewItems;
    /**
     * General and versioned comments use the same Comments type but are kept in two separate
     * holders.
     */
    private Comments generalComments;
    private Comments versionedComments;
    private Transitions transitions;
    private Actions actions;

    public DetailedReviewData() {
    }

    /**
     * Copies all base fields through the protected ReviewData copy constructor. The six detail
     * holders stay null until set.
     */
    public DetailedReviewData(ReviewData review) {
        super(review);
    }

    public Reviewers getReviewers() { return reviewers; }
    public void setReviewers(Reviewers reviewers) { this.reviewers = reviewers; }
    public ReviewItems getReviewItems() { return reviewItems; }
    public void setReviewItems(ReviewItems reviewItems) { this.reviewItems = reviewItems; }
    public Comments getGeneralComments() { return generalComments; }
    public void setGeneralComments(Comments generalComments) { this.generalComments = generalComments; }
    public Comments getVersionedComments() { return versionedComments; }
    public void setVersionedComments(Comments versionedComments) { this.versionedComments = versionedComments; }
    public Transitions getTransitions() { return transitions; }
    public void setTransitions(Transitions transitions) { this.transitions = transitions; }
    public Actions getActions() { return actions; }
    public void setActions(Actions actions) { this.actions = actions; }
}
