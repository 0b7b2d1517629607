package com.atlassian.applinks.core;

/**
 * Event to be sent to Application change listeners.
 *
 */
public class ApplicationInstanceEvent
{
    /**
     * May be null, because removing an alias that is not present still fires an event.
     */
    private ApplicationInstance instance;

    public ApplicationInstanceEvent(ApplicationInstance instance)
    {
        this.instance = instance;
    }

    public ApplicationInstance getInstance()
    {
        return instance;
    }
}
