// Stand-in for the maker's SAL PluginSettings (outside code): a persistent map of plug-in settings.
package com.atlassian.sal.api.pluginsettings;

public interface PluginSettings
{
    Object get(String key);

    /** Stores the value (String, List of String or Properties); null removes the key. Returns the old value. */
    Object put(String key, Object value);

    Object remove(String key);
}
