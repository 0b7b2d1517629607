/*
 * Immutable reviewer entry whose equality and hash use only userName. A set therefore keeps one
 * entry per user, whatever the display name or completion flag.
 */
package com.atlassian.crucible.spi.data;

public class ReviewerData {
    private final String userName;
    private final String displayName;
    private final boolean completed;

    public ReviewerData(String userName, String displayName, boolean completed) {
        this.userName = userName;
        this.displayName = displayName;
        this.completed = completed;
    }

    public String getUserName() { return userName; }
    public String getDisplayName() { return displayName; }
    public boolean isCompleted() { return completed; }

    public boolean equals(Object o) {
        // userName must not be null, because both equals and hashCode dereference it.
        return o instanceof ReviewerData && userName.equals(((ReviewerData) o).userName);
    }

    public int hashCode() { return userName.hashCode(); }
}
