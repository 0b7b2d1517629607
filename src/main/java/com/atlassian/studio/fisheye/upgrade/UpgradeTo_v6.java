/*
 * Runs the inherited project-link task unchanged for FishEye, supplying only upgrade build number
 * 6 and this plugin's key. The constructor forwards both managers to the superclass.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.studio.core.theme.upgrade.FixBrokenProjectLinks;

public class UpgradeTo_v6 extends FixBrokenProjectLinks
{

    public UpgradeTo_v6(ProjectManager projectManager, AppLinksManager appLinksManager)
    {
        super(projectManager, appLinksManager);

    }

    public int getBuildNumber()
    {
        return 6;
    }

    public String getPluginKey()
    {
        return UpgradeConstants.PLUGIN_KEY;
    }

}
