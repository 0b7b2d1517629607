package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

/**
 * A duplicate of {@link UpgradeTo_v7} with a new build number
 */
public class UpgradeTo_v11 extends UpgradeTo_v7 {
    public UpgradeTo_v11(PluginSettingsFactory pluginSettingsFactory, FisheyeAccessor fisheyeAccessor) {
        super(pluginSettingsFactory, fisheyeAccessor);
    }

    /**
     * Runs the UpgradeTo_v7 steps again under build 11, so installs already past build 7 get them
     * too.
     */
    public int getBuildNumber() {
        return 11;
    }
}
