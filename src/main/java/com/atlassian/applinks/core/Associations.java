/*
 * Groups local keys by the remote key they are linked to, one set per remote key, so adding the
 * same pair twice stores it once.
 */
package com.atlassian.applinks.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Associations
{
    private Map<String, Set<String>> remoteKeyToLocalKeys = new HashMap<String, Set<String>>();

    public void addAssociation(String localKey, String remoteKey)
    {
        getLocalKeys(remoteKey).add(localKey); // the set is created through 'getLocalKeys' if not yet available
    }

    /**
     * An unknown remote key gets a new empty set stored in the map, so a plain lookup also adds an
     * entry.
     */
    public Set<String> getLocalKeys(String remoteKey)
    {
        Set<String> localKeys = remoteKeyToLocalKeys.get(remoteKey);
        if (localKeys == null)
        {
            localKeys = new HashSet<String>();
            remoteKeyToLocalKeys.put(remoteKey, localKeys);
        }

        return localKeys;
    }
}
