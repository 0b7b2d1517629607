package com.atlassian.applinks.core;

import com.atlassian.sal.api.pluginsettings.PluginSettings;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.Validate;

/**
 * Manages the list of application instances for a particular application type.
 */
public class ApplicationInstances implements Serializable
{
    private final Application targetApplication;
    /**
     * A TreeMap keeps instances sorted by name, which decides the fallback primary and the store
     * order.
     */
    private final Map<String, ApplicationInstance> instances = new TreeMap<String, ApplicationInstance>();
    private ApplicationInstance primary;
    private final PluginSettings store;
    /**
     * Kept by reference, so listeners the caller adds to this list later are notified too.
     */
    private final List<ApplicationInstanceEventListener> listeners;

    /**
     * Loads the persisted state during construction, so a new object reflects the stored settings
     * immediately.
     */
    protected ApplicationInstances(Application app, List<ApplicationInstanceEventListener> listeners, PluginSettings store)
    {
        Validate.notNull(app);
        Validate.notNull(listeners);
        Validate.notNull(store);
        this.targetApplication = app;
        this.store = store;
        this.listeners = listeners;
        load();
    }

    protected void load()
    {
        // Keys are built from the enum name, e.g. appLinks-JIRA-primary, appLinks-JIRA-urls and
        // appLinks-JIRA-properties.
        String primaryName = (String) store.get("appLinks-" + targetApplication + "-primary");

        Properties urls = (Properties) store.get("appLinks-" + targetApplication + "-urls");
        if (urls != null)
        {
            for (Map.Entry entry : urls.entrySet())
            {
                ApplicationInstance inst = new ApplicationInstance(targetApplication, entry.getKey().toString(), entry.getValue().toString(), entry.getKey().toString().equals(primaryName));
                instances.put(inst.getName(), inst);
            }
        }

        // Resolve the primary instance from its stored name
        if (primaryName != null)
        {
           // If the stored name matches no instance, primary stays null and getPrimary falls back
           // to the first name.
           primary = instances.get(primaryName);
        }


        Properties customProperties = (Properties) store.get("appLinks-" + targetApplication + "-properties");
        if (customProperties != null)
        {
            for (Map.Entry entry : customProperties.entrySet())
            {
                // keys are stored as "<instance name>.<property name>"
                String key = entry.getKey().toString();
                // Splits at the first dot, so dev.auth.type gives instance dev and property
                // auth.type. Instance names therefore must not contain a dot.
                int pos = key.indexOf('.');
                String name = key.substring(0, pos);
                String propName = key.substring(pos + 1);
                ApplicationInstance inst = instances.get(name);
                // Properties whose instance is absent from the URL map are dropped.
                if (inst != null)
                {
                    inst.getProperties().setProperty(propName, entry.getValue().toString());
                }
            }

        }

    }

    /**
     *
     * @param name - the alias name of an instance.
     * @return the instance or null if it does not exist.
     */
    public ApplicationInstance get(String name)
    {
        if (name == null)
            return null;
        return instances.get(name);
    }

    /**
     * Sets the configuration of an application instance. Listeners are notified of an update if
     * that instance already exists, otherwise of an addition.
     *
     * @param name the logical name of the instance
     * @param instance the instance
     */
    public void set(String name, ApplicationInstance instance)
    {
        // Decided before the put, because after it every call would look like an update.
        boolean update = false;
        if (instances.containsKey(name))
            update = true;

        if (primary != null && primary == instances.get(name))
            primary = instance;
        instances.put(name, instance);
        // Persisted before listeners run, so they see the new state in the store.
        store();


        for (ApplicationInstanceEventListener l : listeners)
        {
            if (update)
                l.instanceUpdated(new ApplicationInstanceEvent(instance));
            else
                l.instanceAdded(new ApplicationInstanceEvent(instance));
        }
    }

    /**
     *Removes the application from the configuration.
     *
     * @param name the alias of the instance.
     */
    public void remove(String name)
    {
        if (instances != null)
        {
            // Listeners are notified even when the name was absent, and the event then holds null.
            ApplicationInstance instance = instances.remove(name);
            if (instance != null && instance == primary)
                primary = null;
            store();

            for (ApplicationInstanceEventListener l : listeners)
            {
                l.instanceRemoved(new ApplicationInstanceEvent(instance));
            }
        }
    }

    /**
     * @return A map of all the application instances keyed by name.
     */
    public Map<String, ApplicationInstance> getAll()
    {
        return Collections.unmodifiableMap(instances);
    }

    /**
     * @return The primary instance. If there are instances but none has been registered as primary then the first one is used.
     */
    public ApplicationInstance getPrimary()
    {
        // The fallback is kept in the field, so it stays primary after later additions until
        // setPrimary replaces it.
        if (primary == null && !instances.isEmpty())
            primary = instances.values().iterator().next();
        return primary;
    }

    /**
     * Sets that instance as the primary instance.
     * @param primary the primary instance.
     */
    public void setPrimary(ApplicationInstance primary)
    {
        this.primary = primary;
        store();

        for (ApplicationInstanceEventListener l : listeners)
        {
            l.instanceMadePrimary(new ApplicationInstanceEvent(primary));
        }
    }

    /**
     * @return the application instances where primary is first, the rest sorted by name
     */
    public Set<ApplicationInstance> getSortedInstances()
    {
        // Uses the field, not getPrimary, so when no primary has been chosen every instance is
        // ordered by name alone.
        Set<ApplicationInstance> set = new TreeSet<ApplicationInstance>(new InstanceComparator(primary));
        set.addAll(instances.values());
        return set;
    }

    /**
     * Write the settings to the plugin configuration.
     */
    public void store()
    {
        Properties custom = new Properties();
        Properties urls = new Properties();

        for (ApplicationInstance inst : instances.values())
        {
            urls.put(inst.getName(), inst.getUrl());
            for (Map.Entry entry : inst.getProperties().entrySet())
            {
                custom.setProperty(inst.getName() + "." + entry.getKey().toString(), entry.getValue().toString());
            }
        }
        store.put("appLinks-" + targetApplication + "-urls", urls);
        store.put("appLinks-" + targetApplication + "-properties", custom);

        // Goes through getPrimary so a fallback primary is persisted too. With no instances, null
        // is stored.
        ApplicationInstance primary = getPrimary();
        store.put("appLinks-" + targetApplication + "-primary", primary != null ? primary.getName() : null);
    }

    static class InstanceComparator implements Comparator<ApplicationInstance>
    {
        private final ApplicationInstance primary;

        public InstanceComparator(ApplicationInstance primary)
        {
            this.primary = primary;
        }

        public int compare(ApplicationInstance first, ApplicationInstance second)
        {
            // The primary is matched by identity, not by name.
            if (primary == first)
                return -1;
            if (primary == second)
                return 1;
            return first.getName().compareTo(second.getName());
        }
    }

}
