/*
 * When Crowd authentication is configured, ensures the Crowd properties text defines
 * cookie.tokenkey, defaulting it to studio.crowd.tokenkey. The properties are parsed from one
 * string in the security config and written back to it. The config is then saved and the user
 * manager reloaded with it.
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

public class UpgradeTo_v12 implements PluginUpgradeTask
{   
    public static final String PROPERTIES_FILE_CROWD_TOKEN_KEY = "cookie.tokenkey";
    public static final String CROWD_TOKEN_KEY = "studio.crowd.tokenkey";

    public Collection<Message> doUpgrade() throws Exception
    {
        final SecurityType sec = AppConfig.getsConfig().getConfig().getSecurity();
        if (sec.isSetCrowd())
        {
            final CrowdAuthConfigType crowdAuth = sec.getCrowd();
            Properties props = PropertiesUtil.loadFromString(crowdAuth.getCrowdProperties());

            String crowdTokenKey = props.getProperty(PROPERTIES_FILE_CROWD_TOKEN_KEY);
            // An existing token key is kept, so only a missing entry is added. Without Crowd, or
            // with the key already present, nothing is saved or reloaded.
            if ( crowdTokenKey == null)
            {
                // For example, properties lacking cookie.tokenkey gain the line
                // cookie.tokenkey=studio.crowd.tokenkey.
                props.setProperty(PROPERTIES_FILE_CROWD_TOKEN_KEY, CROWD_TOKEN_KEY);

                crowdAuth.setCrowdProperties(PropertiesUtil.saveToString(props));
                sec.setCrowd(crowdAuth);
                AppConfig.getsConfig().saveConfig();
                AppConfig.getsConfig().getUserManager().reload(AppConfig.getsConfig().getConfig());
            }
        }
        
        return null;
    }

    public int getBuildNumber() {
            return 12;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }
 
    public String getShortDescription() {
        return "Changing Crowd SSO token to "+CROWD_TOKEN_KEY;
    }

}
