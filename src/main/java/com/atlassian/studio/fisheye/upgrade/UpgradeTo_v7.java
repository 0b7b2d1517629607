/*
 * Resets system-administrator group setup. It clears the sysadmin-groups entry from global plugin
 * settings, then registers the system-administrators group with FishEye. UpgradeTo_v11 inherits
 * this doUpgrade under build 11, so the same two steps run again at that build.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

import java.util.Collection;

public class UpgradeTo_v7 implements PluginUpgradeTask {
    private final PluginSettingsFactory pluginSettingsFactory;
    private final FisheyeAccessor fisheyeAccessor;
    
    public UpgradeTo_v7(PluginSettingsFactory pluginSettingsFactory, FisheyeAccessor fisheyeAccessor) {
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.fisheyeAccessor = fisheyeAccessor;
    }

    public Collection<Message> doUpgrade() throws Exception {
        // The removal comes first, and both steps run unconditionally without checking the
        // existing state.
        pluginSettingsFactory.createGlobalSettings().remove("sysadmin-groups");
        // sets up the system administration groups
        fisheyeAccessor.addSysadminGroup("system-administrators");
        return null;
    }

    public int getBuildNumber() {
            return 7;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }
 
    public String getShortDescription() {
        return "Setting up system administrator accounts";
    }

}
