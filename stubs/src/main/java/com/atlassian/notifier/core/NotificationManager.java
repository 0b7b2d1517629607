// Stand-in for the maker's notifier NotificationManager (outside code): keeps the subscriptions per event type
// in the global plug-in settings (key "notifier.subscriptions.<event type>", one "rule set|url|auth|user|reference" entry each).
package com.atlassian.notifier.core;

import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;

import java.util.ArrayList;
import java.util.List;

public class NotificationManager
{
    private final PluginSettingsFactory pluginSettingsFactory;

    public NotificationManager(PluginSettingsFactory pluginSettingsFactory)
    {
        this.pluginSettingsFactory = pluginSettingsFactory;
    }

    public synchronized void addSubscription(String ruleSet, String eventType, NotificationSubscription subscription)
    {
        PluginSettings settings = pluginSettingsFactory.createGlobalSettings();
        List<String> entries = entries(settings, eventType);
        String entry = (ruleSet == null ? "" : ruleSet) + "|" + subscription.getUrl() + "|" + subscription.getAuthenticationType()
            + "|" + nullToEmpty(subscription.getUsername()) + "|" + nullToEmpty(subscription.getReference());
        if (!entries.contains(entry))
        {
            entries.add(entry);
            settings.put(key(eventType), entries);
        }
    }

    public synchronized List<NotificationSubscription> getSubscriptions(String eventType)
    {
        List<NotificationSubscription> result = new ArrayList<NotificationSubscription>();
        for (String entry : entries(pluginSettingsFactory.createGlobalSettings(), eventType))
        {
            String[] parts = entry.split("\\|", -1);
            result.add(new NotificationSubscriptionImpl(parts[1], AuthenticationType.valueOf(parts[2]),
                emptyToNull(parts[3]), emptyToNull(parts[4])));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static List<String> entries(PluginSettings settings, String eventType)
    {
        List<String> stored = (List<String>) settings.get(key(eventType));
        return stored == null ? new ArrayList<String>() : new ArrayList<String>(stored);
    }

    private static String key(String eventType)
    {
        return "notifier.subscriptions." + eventType;
    }

    private static String nullToEmpty(String s)
    {
        return s == null ? "" : s;
    }

    private static String emptyToNull(String s)
    {
        return s.length() == 0 ? null : s;
    }
}
