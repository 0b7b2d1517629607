/*
 * Configures the inherited plugin-key change task for this plugin. The target key matches
 * UpgradeConstants.PLUGIN_KEY, and the single former key is passed as a one-element array.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.studio.core.theme.upgrade.ChangePluginKeyTask;

public class ChangeStudioFisheyePluginKeyTask extends ChangePluginKeyTask {
    public ChangeStudioFisheyePluginKeyTask(PluginSettingsFactory pluginSettingsFactory,
            TransactionTemplate transactionTemplate) {
        super(pluginSettingsFactory, transactionTemplate, "com.atlassian.studio.fisheye",
                new String[]{"com.atlassian.studio.theme.fisheye"});
    }
}
