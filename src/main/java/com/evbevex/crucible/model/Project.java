/*
 * Holds a review project's settings: its key and name, a default repository name, four sets of
 * reviewer user and group names, and a counter for numbering reviews. The permission scheme is
 * stored only as a name, which PermissionManager.getPermissionScheme resolves, falling back to the
 * default scheme when the name is null or unknown. The counter is the only member with behaviour:
 * nextReviewNumber advances and returns it, and the new value stays in this object until it is
 * stored.
 */
package com.evbevex.crucible.model;

import java.util.HashSet;
import java.util.Set;

/**
 * A review project: reviews are made in a project and named after its key (KEY-n).
 */
public class Project {
    private Integer id;
    private String key;
    private String name;
    private String defaultRepositoryName;
    private String permissionSchemeName;
    /**
     * Last review number handed out; it is 0 for a new project, so the first nextReviewNumber call
     * returns 1.
     */
    private int reviewCounter;
    /**
     * The four reviewer sets start empty rather than null; each setter stores the given set
     * itself, not a copy.
     */
    private Set<String> defaultReviewerUsers = new HashSet<String>();
    private Set<String> allowedReviewerUsers = new HashSet<String>();
    private Set<String> defaultReviewerGroups = new HashSet<String>();
    private Set<String> allowedReviewerGroups = new HashSet<String>();

    public Project() {
    }

    /**
     * Leaves id unset and the counter at 0.
     */
    public Project(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDefaultRepositoryName() {
        return defaultRepositoryName;
    }

    public void setDefaultRepositoryName(String defaultRepositoryName) {
        this.defaultRepositoryName = defaultRepositoryName;
    }

    public String getPermissionSchemeName() {
        return permissionSchemeName;
    }

    public void setPermissionSchemeName(String permissionSchemeName) {
        this.permissionSchemeName = permissionSchemeName;
    }

    public int getReviewCounter() {
        return reviewCounter;
    }

    public void setReviewCounter(int reviewCounter) {
        this.reviewCounter = reviewCounter;
    }

    /**
     * The number of the next review made in this project.
     */
    public int nextReviewNumber() {
        // Pre-increment bumps the counter before returning it: a counter of 11 becomes 12 and 12
        // is returned; past Integer.MAX_VALUE the int wraps to a negative number.
        return ++reviewCounter;
    }

    public Set<String> getDefaultReviewerUsers() {
        return defaultReviewerUsers;
    }

    public void setDefaultReviewerUsers(Set<String> defaultReviewerUsers) {
        this.defaultReviewerUsers = defaultReviewerUsers;
    }

    public Set<String> getAllowedReviewerUsers() {
        return allowedReviewerUsers;
    }

    public void setAllowedReviewerUsers(Set<String> allowedReviewerUsers) {
        this.allowedReviewerUsers = allowedReviewerUsers;
    }

    public Set<String> getDefaultReviewerGroups() {
        return defaultReviewerGroups;
    }

    public void setDefaultReviewerGroups(Set<String> defaultReviewerGroups) {
        this.defaultReviewerGroups = defaultReviewerGroups;
    }

    public Set<String> getAllowedReviewerGroups() {
        return allowedReviewerGroups;
    }

    public void setAllowedReviewerGroups(Set<String> allowedReviewerGroups) {
        this.allowedReviewerGroups = allowedReviewerGroups;
    }

    public String toString() {
        return key;
    }
}
