package com.evbevex.fisheye.user;

/**
 * A group as shown on the admin pages: built-in, from the external authenticator, or both.
 */
public class GroupInfo {
    private final String name;
    private boolean builtin;
    private String externalSource;

    public GroupInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isBuiltin() {
        return builtin;
    }

    public void setBuiltin(boolean builtin) {
        this.builtin = builtin;
    }

    /**
     * @return the name of the external authenticator that also has this group, or null
     */
    public String getExternalSource() {
        return externalSource;
    }

    public void setExternalSource(String externalSource) {
        this.externalSource = externalSource;
    }
}
