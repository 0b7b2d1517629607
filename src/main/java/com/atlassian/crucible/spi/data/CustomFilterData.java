/*
 * Mutable bean holding the criteria of a review search. Each field has a plain getter and setter,
 * and nothing here checks the fields or combines them.
 */
package com.atlassian.crucible.spi.data;

/**
 * A review search: project, comma-separated states, people in roles (all of them, or any with
 * orRoles), completion and title.
 */
public class CustomFilterData {
    private String title;
    private String project;
    /**
     * One string that may hold several states separated by commas, such as "Review,Summarize".
     * Nothing here splits or validates it.
     */
    private String state;
    private String author;
    private String creator;
    private String moderator;
    private String reviewer;
    /**
     * Defaults to false, so a new filter asks for all of the given roles to match.
     */
    private boolean orRoles;
    /**
     * Both completion flags also start false in a new instance.
     */
    private boolean complete;
    private boolean allReviewersComplete;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getProject() { return project; }
    public void setProject(String project) { this.project = project; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getCreator() { return creator; }
    public void setCreator(String creator) { this.creator = creator; }
    public String getModerator() { return moderator; }
    public void setModerator(String moderator) { this.moderator = moderator; }
    public String getReviewer() { return reviewer; }
    public void setReviewer(String reviewer) { this.reviewer = reviewer; }
    public boolean isOrRoles() { return orRoles; }
    public void setOrRoles(boolean orRoles) { this.orRoles = orRoles; }
    public boolean isComplete() { return complete; }
    public void setComplete(boolean complete) { this.complete = complete; }
    public boolean isAllReviewersComplete() { return allReviewersComplete; }
    public void setAllReviewersComplete(boolean allReviewersComplete) { this.allReviewersComplete = allReviewersComplete; }
}
