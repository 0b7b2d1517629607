/*
 * Represents a user record of the review store, identified for equality by user name alone.
 */
package com.evbevex.crucible.model;

/**
 * A user as the review store knows them.
 */
public class CrucibleUser {
    private Integer id;
    private String userName;
    private String displayName;
    /**
     * New users start active.
     */
    private boolean active = true;

    public CrucibleUser() {
    }

    public CrucibleUser(String userName) {
        this.userName = userName;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    /**
     * The display name, or the user name when none is set.
     */
    public String getDisplayName() {
        // An empty display name counts as unset, so a user named "reviewer1" with display name ""
        // shows as "reviewer1".
        return displayName == null || displayName.length() == 0 ? userName : displayName;
    }

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public boolean isActive() { return active; }
    public void setActive(boolean active) { this.active = active; }

    public boolean equals(Object o) {
        // Ids and other fields are ignored, so two records with the same user name are equal. A
        // record with a null user name equals no record.
        return o instanceof CrucibleUser && userName != null && userName.equals(((CrucibleUser) o).getUserName());
    }

    public int hashCode() {
        return userName == null ? 0 : userName.hashCode();
    }

    public String toString() {
        return userName;
    }
}
