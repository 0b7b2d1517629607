/*
 * Mutable bean carrying a project's settings to ProjectDataFactory. Every property is a plain
 * getter and setter with no checks, so any of them may be null.
 */
package com.evbevex.crucible.actions.admin.project;

import java.util.Set;

/**
 * The settings of a project as an admin form or a plug-in gives them.
 */
public class ProjectData {
    /**
     * Names the stored project to update; ProjectDataFactory looks the project up by it and
     * rejects an id with no project.
     */
    private Integer id;
    private String name;
    /**
     * updateProject rejects a key that already belongs to a different project.
     */
    private String key;
    private String defaultRepositoryName;
    private String permissionSchemeName;
    /**
     * The four reviewer sets are held by reference; ProjectDataFactory copies their contents into
     * the project's own sets and treats null as empty.
     */
    private Set<String> defaultReviewerUsers;
    private Set<String> allowedReviewerUsers;
    private Set<String> defaultReviewerGroups;
    private Set<String> allowedReviewerGroups;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getDefaultRepositoryName() { return defaultRepositoryName; }
    public void setDefaultRepositoryName(String defaultRepositoryName) { this.defaultRepositoryName = defaultRepositoryName; }
    public String getPermissionSchemeName() { return permissionSchemeName; }
    public void setPermissionSchemeName(String permissionSchemeName) { this.permissionSchemeName = permissionSchemeName; }
    public Set<String> getDefaultReviewerUsers() { return defaultReviewerUsers; }
    public void setDefaultReviewerUsers(Set<String> s) { this.defaultReviewerUsers = s; }
    public Set<String> getAllowedReviewerUsers() { return allowedReviewerUsers; }
    public void setAllowedReviewerUsers(Set<String> s) { this.allowedReviewerUsers = s; }
    public Set<String> getDefaultReviewerGroups() { return defaultReviewerGroups; }
    public void setDefaultReviewerGroups(Set<String> s) { this.defaultReviewerGroups = s; }
    public Set<String> getAllowedReviewerGroups() { return allowedReviewerGroups; }
    public void setAllowedReviewerGroups(Set<String> s) { this.allowedReviewerGroups = s; }
}
