// Stand-in for the maker's event listener type (outside code).
package com.atlassian.event;

public interface EventListener
{
    void handleEvent(Object event);

    /** Events of these classes (or subclasses) are delivered; an empty array means all events. */
    Class<?>[] getHandledEventClasses();
}
