/*
 * When Crowd authentication is configured, rewrites a crowd.server.url that begins with https so
 * that it uses http. It then saves the configuration and reloads the user manager. An absent URL,
 * or one with any other prefix, is left alone and nothing is saved.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config1.CrowdAuthConfigType;
import com.evbevex.fisheye.config1.SecurityType;
import com.evbevex.fisheye.util.PropertiesUtil;

import java.util.Collection;
import java.util.Properties;

public class UpgradeTo_v9 implements PluginUpgradeTask
{   
    public static final String PROPERTIES_FILE_SECURITY_SERVER_URL = "crowd.server.url";

    public Collection<Message> doUpgrade() throws Exception
    {
        final SecurityType sec = AppConfig.getsConfig().getConfig().getSecurity();
        if (sec.isSetCrowd())
        {
            final CrowdAuthConfigType crowdAuth = sec.getCrowd();
            Properties props = PropertiesUtil.loadFromString(crowdAuth.getCrowdProperties());

            String crowdUrl = props.getProperty(PROPERTIES_FILE_SECURITY_SERVER_URL);
            // The prefix test is case-sensitive, so a value starting with HTTPS is not changed.
            if (crowdUrl != null && crowdUrl.startsWith("https"))
            {
                props.setProperty(PROPERTIES_FILE_SECURITY_SERVER_URL, crowdUrl.replaceFirst("https", "http"));

                crowdAuth.setCrowdProperties(PropertiesUtil.saveToString(props));
                sec.setCrowd(crowdAuth);
                AppConfig.getsConfig().saveConfig();
                AppConfig.getsConfig().getUserManager().reload(AppConfig.getsConfig().getConfig());
            }
        }
        
        return null;
    }

    public int getBuildNumber() {
            return 9;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }
 
    public String getShortDescription() {
        return "Changing Crowd URL to http";
    }

}
