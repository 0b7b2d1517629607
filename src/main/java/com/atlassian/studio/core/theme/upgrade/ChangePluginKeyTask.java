package com.atlassian.studio.core.theme.upgrade;

import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.transaction.TransactionCallback;
import com.atlassian.sal.api.transaction.TransactionTemplate;

/**
 * Carries the upgrade state of a plug-in over a change of its key: the build number stored under an old key
 * (global setting "&lt;key&gt;:build") moves to the new key, unless the new key already has one. Run before
 * the plug-in's upgrade tasks, so tasks done under the old key are not run again.
 */
public class ChangePluginKeyTask
{
    public static final String BUILD_SUFFIX = ":build";

    private final PluginSettingsFactory pluginSettingsFactory;
    private final TransactionTemplate transactionTemplate;
    private final String newPluginKey;
    private final String[] oldPluginKeys;

    public ChangePluginKeyTask(PluginSettingsFactory pluginSettingsFactory, TransactionTemplate transactionTemplate,
                               String newPluginKey, String[] oldPluginKeys)
    {
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.transactionTemplate = transactionTemplate;
        this.newPluginKey = newPluginKey;
        this.oldPluginKeys = oldPluginKeys;
    }

    public String getNewPluginKey()
    {
        return newPluginKey;
    }

    public void changePluginKey()
    {
        transactionTemplate.execute(new TransactionCallback()
        {
            public Object doInTransaction()
            {
                PluginSettings settings = pluginSettingsFactory.createGlobalSettings();
                for (String oldKey : oldPluginKeys)
                {
                    Object oldBuild = settings.get(oldKey + BUILD_SUFFIX);
                    if (oldBuild != null)
                    {
                        if (settings.get(newPluginKey + BUILD_SUFFIX) == null)
                        {
                            settings.put(newPluginKey + BUILD_SUFFIX, oldBuild);
                        }
                        settings.remove(oldKey + BUILD_SUFFIX);
                    }
                }
                return null;
            }
        });
    }
}
