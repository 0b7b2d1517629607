/*
 * Mutable pair of user name and display name. Utils.createUserData builds one from a stored user
 * and returns null for a null user.
 */
package com.atlassian.crucible.spi.data;

/**
 * A user as the review API gives it.
 */
public class UserData {
    private String userName;
    private String displayName;

    /**
     * Leaves both names null, for filling by setters.
     */
    public UserData() {
    }

    public UserData(String userName, String displayName) {
        this.userName = userName;
        this.displayName = displayName;
    }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
