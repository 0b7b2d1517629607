/*
 * Walks every local project key known to the application-links manager, treating each as a
 * repository name. For each one it replaces that repository's linkers with the list LinkersUpdater
 * computes for it. Runs as upgrade build 1 of the plugin.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;
import com.atlassian.studio.fisheye.linkers.LinkersUpdater;

import java.util.Collection;
import java.util.List;

public class UpgradeTo_v1 implements PluginUpgradeTask
{

    private final AppLinksManager appLinksManager;
    private final FisheyeAccessor fisheyeAccessor;

    public UpgradeTo_v1(AppLinksManager appLinksManager, FisheyeAccessor fisheyeAccessor)
    {
        this.appLinksManager = appLinksManager;
        this.fisheyeAccessor = fisheyeAccessor;
    }

    public Collection<Message> doUpgrade() throws Exception
    {
        Collection<String> repositoryNames = appLinksManager.getLocalProjectKeys();

        for (String repositoryName : repositoryNames) {
            // A fresh LinkersUpdater is built for each repository, and its list goes straight to
            // setRepositoryLinkers. With no local project keys the loop does nothing and the
            // method just returns null.
            List<FisheyeAccessor.Linker> linkers = new LinkersUpdater(appLinksManager, fisheyeAccessor).getLinkers(repositoryName);
            fisheyeAccessor.setRepositoryLinkers(repositoryName, linkers );
        }
        return null;
    }

    public int getBuildNumber() {
            return 1;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }

    public String getShortDescription() {
        return "Fixing broken linkers to Confluence";
    }

}
