/*
 * Turns off anonymous access to repositories through the FishEye accessor, as plugin upgrade build
 * 2. The task needs nothing beyond the injected accessor and returns null.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

import java.util.Collection;

public class UpgradeTo_v2 implements PluginUpgradeTask
{   
    private final FisheyeAccessor fisheyeAccessor;

    public Collection<Message> doUpgrade() throws Exception
    {   
        // Passing false disables access, and the current setting is not checked first.
        fisheyeAccessor.enableAnonymousAccess(false);
        return null;
    }

    public UpgradeTo_v2(FisheyeAccessor fisheyeAccessor)
    {
        this.fisheyeAccessor = fisheyeAccessor;
    }
    
    public int getBuildNumber() {
            return 2;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }
 
    public String getShortDescription() {
        return "Disable Anonymous Access to FishEye Repositories";
    }

}
