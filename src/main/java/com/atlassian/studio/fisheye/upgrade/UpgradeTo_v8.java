/*
 * Subscribes a system administrator to commit notifications sent to the JIRA application link's
 * commit-notification servlet, using trusted-apps authentication and a system-wide rule. doUpgrade
 * first chooses the subscribing user through a chain of fallbacks. It then builds one subscription
 * for the COMMIT event and registers it with the notification manager.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.notifier.core.AuthenticationType;
import com.atlassian.notifier.core.NotificationManager;
import com.atlassian.notifier.core.NotificationSubscription;
import com.atlassian.notifier.core.NotificationSubscriptionImpl;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

public class UpgradeTo_v8 implements PluginUpgradeTask
{
    private static final Logger log = Logger.getLogger(UpgradeTo_v8.class);

    private final UserManager userManager;
    private final NotificationManager notificationManager;
    private final FisheyeAccessor fisheyeAccessor;

    public UpgradeTo_v8(UserManager userManager, NotificationManager notificationManager, FisheyeAccessor fisheyeAccessor)
    {
        this.userManager = userManager;
        this.notificationManager = notificationManager;
        this.fisheyeAccessor = fisheyeAccessor;
    }

    public Collection<Message> doUpgrade() throws Exception
    {
        Collection<Message> messages = new ArrayList<Message>();

        String sysadmin = null;

        // Users are tried in this order: 'sysadmin' if it is a system admin, then the second
        // hard-coded account, then the first member yielded by the system-administrators group. If
        // none of these applies, 'sysadmin' is used regardless.
        if (userManager.isSystemAdmin("sysadmin"))
        {
            sysadmin = "sysadmin";
        }
        else if (userManager.isSystemAdmin("jsample"))
        {
            sysadmin = "jsample";
        }
        else
        {
            try
            {
                final Collection<String> sysadmins = fisheyeAccessor.getUsersInGroup("system-administrators");
                if (!sysadmins.isEmpty())
                {
                    // For example, if neither hard-coded account is a system admin and the group
                    // holds one user, that user subscribes. An empty group leaves sysadmin null
                    // for the fallback below.
                    sysadmin = sysadmins.iterator().next();
                }
            }
            catch (FisheyeAccessor.FisheyeAccessorException e)
            {
                // Accessor failures are only logged, so the fallback below still applies.
                log.warn(e, e);
            }
        }

        if (sysadmin == null)
        {
            // one more fallback
            log.error("Could not find a system administrator. Using 'sysadmin' user to subscribe to commit notifications");
            sysadmin = "sysadmin";
        }

        NotificationSubscription subscription = new NotificationSubscriptionImpl(
                "applinks://JIRA/plugins/servlet/commitnotification", AuthenticationType.TRUSTED_APPS, sysadmin, null);

        // "System Wide Rules", equals to null.
        notificationManager.addSubscription(null, "COMMIT", subscription);

        // Returns an empty, non-null list, so no messages are reported.
        return messages;
    }

    public int getBuildNumber()
    {
        return 8;
    }

    public String getPluginKey()
    {
        return UpgradeConstants.PLUGIN_KEY;
    }

    public String getShortDescription()
    {
        return "Adding subscriptions for JIRA commit notifications";
    }
}
