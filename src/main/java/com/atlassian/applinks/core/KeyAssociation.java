/*
 * Pairs an application instance with a remote project key; equality and hashing combine both, with
 * the instance compared through ApplicationInstance.equals, so the instance's URL does not matter.
 */
package com.atlassian.applinks.core;

/**
 * Links a local project to the project with the remote key on an application instance. Equal when instance and
 * remote key are equal.
 */
public class KeyAssociation
{
    /**
     * Not final: setInstance changes equals and hashCode, so an association must not be re-pointed
     * while it sits in a hashed collection.
     */
    private ApplicationInstance instance;
    private final String remoteKey;

    public KeyAssociation(ApplicationInstance instance, String remoteKey)
    {
        this.instance = instance;
        this.remoteKey = remoteKey;
    }

    public ApplicationInstance getInstance()
    {
        return instance;
    }

    public void setInstance(ApplicationInstance instance)
    {
        this.instance = instance;
    }

    public String getRemoteKey()
    {
        return remoteKey;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof KeyAssociation))
        {
            return false;
        }
        KeyAssociation other = (KeyAssociation) o;
        // On either side a null field matches only null.
        return (instance == null ? other.instance == null : instance.equals(other.instance))
            && (remoteKey == null ? other.remoteKey == null : remoteKey.equals(other.remoteKey));
    }

    public int hashCode()
    {
        return (instance == null ? 0 : instance.hashCode()) * 31 + (remoteKey == null ? 0 : remoteKey.hashCode());
    }

    public String toString()
    {
        return instance + "||" + remoteKey;
    }
}
