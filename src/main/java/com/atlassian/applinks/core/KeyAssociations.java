/*
 * Holds one project's links to instances of one application. They are loaded from and saved to
 * that project's plugin settings as a list of "instanceName||remoteKey" strings, under a key built
 * from the application. The constructor loads at once; after that, each change rewrites the whole
 * list, and all changes except removeAll notify the shared listeners. The primary is written as
 * the first entry, because the in-memory set has no order and load treats the first entry as
 * primary.
 */
package com.atlassian.applinks.core;

import com.atlassian.sal.api.pluginsettings.PluginSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KeyAssociations
{
    /**
     * A hash set, so iteration order is not insertion order, and equal associations are merged
     * according to KeyAssociation's equals and hashCode.
     */
    private Set<KeyAssociation> associations = new HashSet<KeyAssociation>();

    private KeyAssociation primary;
    private List<KeyAssociationEventListener> listeners;

    private Application targetApplication;
    private PluginSettings store;
    /**
     * Used only to turn stored instance names back into instance objects.
     */
    private ApplicationInstances applicationInstances;

    protected KeyAssociations(Application app, ApplicationInstances instances, List<KeyAssociationEventListener> listeners,
                              PluginSettings store)
    {
        this.applicationInstances = instances;
        this.targetApplication = app;
        this.store = store;
        this.listeners = listeners;

        load();
    }

    /**
     * Splits each entry at the first "||": the text before it is the instance name and the text
     * after it is the remote key. A blank name resolves to the application's primary instance. For
     * example, "dev||ABC" gives instance dev with key ABC, and "||ABC" gives the primary instance
     * with key ABC.
     */
    void load()
    {
        List<String> list = (List<String>) store.get("appLinks-" + targetApplication + "-associations");
        if (list != null)
        {
            KeyAssociation assoc;
            String entry;
            String instanceName;
            String remoteKey;
            int pos;
            ApplicationInstance applicationInstance;

            for (String aList : list)
            {
                entry = aList;
                pos = entry.indexOf("||");
                instanceName = entry.substring(0, pos);
                remoteKey = entry.substring(pos + 2);
                if (instanceName == null || instanceName.trim().length() == 0)
                {
                    applicationInstance = applicationInstances.getPrimary();
                }
                else
                {
                    applicationInstance = applicationInstances.get(instanceName);
                }
                assoc = new KeyAssociation(applicationInstance, remoteKey);
                associations.add(assoc);
                // Only the first entry becomes primary, which matches save writing the primary
                // first.
                if (primary == null)
                {
                    primary = assoc;
                }
            }
        }
    }

    public void save()
    {
        List<String> list;
        list = new ArrayList<String>();

        // primary association must be first - load() treats the first entry as primary
        if (primary != null)
        {
            list.add(keyAssociationToString(primary));
        }

        for (KeyAssociation assoc : associations)
        {
            if (!assoc.equals(primary))
            {
                list.add(keyAssociationToString(assoc));
            }
        }

        store.put("appLinks-" + targetApplication + "-associations", list);

        // This runs after the list has been written, so the fallback primary exists only in memory
        // until the next save writes it first.
        if (primary == null && !associations.isEmpty())
        {
            // fall back to any remaining association as primary
            primary = associations.iterator().next();
        }
    }

    /**
     * A null instance is written as an empty name, which load maps back to the primary instance.
     */
    String keyAssociationToString(KeyAssociation assoc)
    {
        StringBuilder sb = new StringBuilder();
        if (assoc.getInstance() != null)
        {
            sb.append(assoc.getInstance().getName());
        }
        sb.append("||");
        sb.append(assoc.getRemoteKey());
        return sb.toString();
    }

    public void add(KeyAssociation ass)
    {
        associations.add(ass);
        // Saves before notifying, so listeners run after the change has been stored.
        save();
        for (KeyAssociationEventListener l : listeners)
        {
            l.associationAdded(new KeyAssociationEvent(ass));
        }
    }

    public void remove(KeyAssociation ass)
    {
        associations.remove(ass);
        // When the removed association was primary, the stored list has no primary entry first,
        // and save then picks any remaining association as primary in memory.
        if (ass != null && ass.equals(primary))
        {
            primary = null;
        }
        save();
        for (KeyAssociationEventListener l : listeners)
        {
            l.associationRemoved(new KeyAssociationEvent(ass));
        }
    }

    /**
     * Unlike remove, this notifies no listeners.
     */
    public void removeAll()
    {
        associations.clear();
        primary = null;
        save();
    }

    public Set<KeyAssociation> getAll()
    {
        return Collections.unmodifiableSet(associations);
    }

    public KeyAssociation getPrimary()
    {
        return primary;
    }

    /**
     * When both arguments are null, every association is cleared. Otherwise the named instance
     * (null if unknown or not given) and the key are added and made primary, so listeners receive
     * an added event and then a made-primary event.
     */
    public void setPrimary(String instanceName, String remoteKey)
    {
        ApplicationInstance inst = null;

        if (instanceName != null)
        {
            inst = applicationInstances.get(instanceName);
        }
        if (inst == null && remoteKey == null)
        {
            setPrimary((KeyAssociation) null);
        }
        else
        {
            KeyAssociation assoc = new KeyAssociation(inst, remoteKey);
            add(assoc);
            setPrimary(assoc);
        }
    }

    /**
     * A null primary clears every association, not just the primary. A non-null primary must
     * already be in the set, or IllegalArgumentException is thrown. Listeners are notified even
     * for null, and the event then carries null.
     */
    public void setPrimary(KeyAssociation primary)
    {
        if (primary == null)
        {
            associations.clear();
        }
        else if (!associations.contains(primary))
        {
            throw new IllegalArgumentException("The primary association doesn't exist in the association list");
        }

        this.primary = primary;
        save();

        for (KeyAssociationEventListener l : listeners)
        {
            l.associationMadePrimary(new KeyAssociationEvent(primary));
        }
    }
}
