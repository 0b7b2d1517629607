/*
 * Overrides the base-URL step of the inherited HTTPS-to-HTTP application-link task for FishEye.
 * The given URL is stored as the web server's site URL, and the task registers as upgrade build 5.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.studio.common.ThemeProperties;
import com.atlassian.studio.core.theme.upgrade.ChangeHttpsApplinksUrlsToHttpTask;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config1.WebServerType;

public class UpgradeTo_v5 extends ChangeHttpsApplinksUrlsToHttpTask
{
    public UpgradeTo_v5(ApplicationProperties applicationProperties, AppLinksManager appLinksManager,
            ThemeProperties themeProperties)
    {
        super(applicationProperties, appLinksManager, themeProperties);
    }

    @Override
    protected void setBaseUrl(String url) throws Exception
    {        
        final WebServerType ws = AppConfig.getsConfig().getConfig().getWebServer();
        // Only an already configured site URL is overwritten; when none is set the call does
        // nothing. Otherwise the config is saved before it is reloaded.
        if (ws.isSetSiteUrl())
        {
            ws.setSiteUrl(url);
            AppConfig.getsConfig().saveConfig();           
            AppConfig.getsConfig().reload();
        }
    }

    public int getBuildNumber()
    {
        return 5;
    }

    public String getPluginKey()
    {
        return UpgradeConstants.PLUGIN_KEY;
    }

}
