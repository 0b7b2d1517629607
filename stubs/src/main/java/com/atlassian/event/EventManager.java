// Stand-in for the maker's EventManager (outside code): delivers each published event to the registered
// listeners that handle its class, synchronously on the publishing thread.
package com.atlassian.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class EventManager
{
    private static final Logger log = Logger.getLogger(EventManager.class);

    private final Map<String, EventListener> listeners = new ConcurrentHashMap<String, EventListener>();

    public void registerListener(String key, EventListener listener)
    {
        listeners.put(key, listener);
    }

    public void unregisterListener(String key)
    {
        listeners.remove(key);
    }

    public void publishEvent(Object event)
    {
        for (EventListener listener : listeners.values())
        {
            if (handles(listener, event))
            {
                try
                {
                    listener.handleEvent(event);
                }
                catch (RuntimeException e)
                {
                    log.error("Listener " + listener + " failed on " + event, e);
                }
            }
        }
    }

    private static boolean handles(EventListener listener, Object event)
    {
        Class<?>[] classes = listener.getHandledEventClasses();
        if (classes == null || classes.length == 0)
        {
            return true;
        }
        for (Class<?> c : classes)
        {
            if (c.isInstance(event))
            {
                return true;
            }
        }
        return false;
    }
}
