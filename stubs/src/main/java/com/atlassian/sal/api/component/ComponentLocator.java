// Stand-in for the maker's SAL ComponentLocator (outside code): static look-up of the host's components by type.
package com.atlassian.sal.api.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.ListableBeanFactory;

public final class ComponentLocator
{
    private static final Map<Class<?>, Object> components = new ConcurrentHashMap<Class<?>, Object>();
    private static volatile ListableBeanFactory beanFactory;

    private ComponentLocator()
    {
    }

    /** Registers a component under its type; the plug-in host calls this while it builds the modules. */
    public static <T> void register(Class<T> type, T component)
    {
        components.put(type, component);
    }

    /** Components not registered by type are looked up in this bean factory (the application's Spring context). */
    public static void setBeanFactory(ListableBeanFactory factory)
    {
        beanFactory = factory;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getComponent(Class<T> type)
    {
        Object component = components.get(type);
        if (component == null)
        {
            for (Object candidate : components.values())
            {
                if (type.isInstance(candidate))
                {
                    return (T) candidate;
                }
            }
            ListableBeanFactory factory = beanFactory;
            if (factory != null)
            {
                Map<?, ?> beans = factory.getBeansOfType(type);
                if (beans.size() == 1)
                {
                    component = beans.values().iterator().next();
                }
            }
        }
        return (T) component;
    }
}
