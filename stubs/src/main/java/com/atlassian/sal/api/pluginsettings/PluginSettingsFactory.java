// Stand-in for the maker's SAL PluginSettingsFactory (outside code).
package com.atlassian.sal.api.pluginsettings;

public interface PluginSettingsFactory
{
    /**
     * @param key a local project key; null gives the global settings
     * @throws IllegalArgumentException when no local project has that key
     */
    PluginSettings createSettingsForKey(String key);

    PluginSettings createGlobalSettings();
}
