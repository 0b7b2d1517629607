package com.atlassian.applinks.core;

/**
 * An interface for receiving notifications of an Application Change.
 */
public interface ApplicationInstanceEventListener
{
    /**
     * Called when a new application is added
     *
     * @param event The full details of the event
     */
    public void instanceAdded(ApplicationInstanceEvent event);

    /**
     * Called when a application is updated
     *
     * @param event The full details of the event
     */
    public void instanceUpdated(ApplicationInstanceEvent event);

    /**
     * Called when an application is removed
     *
     * @param event The full details of the event
     */
    public void instanceRemoved(ApplicationInstanceEvent event);

    /**
     * Called when an application is assigned as the primary.
     *
     * @param event The full details of the event
     */
    public void instanceMadePrimary(ApplicationInstanceEvent event);
}
