// Stand-in for the maker's notifier NotificationManager (outside code): keeps the subscriptions per event type
// in the global plug-in settings (key "notifier.subscriptions.<event type>", one "rule set|url|auth|user|reference" entry each),
// and posts each commit event (repository, changeset) to the URL of every COMMIT subscription; an "applinks://TYPE/path"
// URL is the path on the primary application link of that type.
package com.atlassian.notifier.core;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.event.EventListener;
import com.atlassian.event.EventManager;
import com.atlassian.fisheye.event.CommitEventImpl;
import com.atlassian.sal.api.net.Request;
import com.atlassian.sal.api.net.RequestFactory;
import com.atlassian.sal.api.net.Response;
import com.atlassian.sal.api.net.ResponseException;
import com.atlassian.sal.api.net.ResponseHandler;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class NotificationManager implements EventListener
{
    private static final Logger log = Logger.getLogger(NotificationManager.class);
    private static final String COMMIT = "COMMIT";
    private static final String APPLINKS_SCHEME = "applinks://";

    private final PluginSettingsFactory pluginSettingsFactory;
    private final AppLinksManager appLinksManager;
    private final RequestFactory<?> requestFactory;

    public NotificationManager(PluginSettingsFactory pluginSettingsFactory, EventManager eventManager,
                               AppLinksManager appLinksManager, RequestFactory<?> requestFactory)
    {
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.appLinksManager = appLinksManager;
        this.requestFactory = requestFactory;
        eventManager.registerListener(NotificationManager.class.getName(), this);
    }

    public Class<?>[] getHandledEventClasses()
    {
        return new Class<?>[] { CommitEventImpl.class };
    }

    public void handleEvent(Object event)
    {
        CommitEventImpl commit = (CommitEventImpl) event;
        for (NotificationSubscription subscription : getSubscriptions(COMMIT))
        {
            String url = resolve(subscription.getUrl());
            if (url == null)
            {
                log.warn("No application link for " + subscription.getUrl() + ": " + commit + " not sent");
                continue;
            }
            Request<?> request = requestFactory.createRequest(Request.MethodType.POST, url);
            request.addRequestParameters("repository", commit.getRepositoryName(), "changeset", commit.getChangeSetId());
            if (subscription.getAuthenticationType() == AuthenticationType.TRUSTED_APPS)
            {
                request.addTrustedTokenAuthentication(subscription.getUsername());
            }
            try
            {
                request.execute(new ResponseHandler()
                {
                    public void handle(Response response)
                    {
                        if (!response.isSuccessful())
                        {
                            log.warn("Notification to " + subscription.getUrl() + " answered " + response.getStatusCode());
                        }
                    }
                });
            }
            catch (ResponseException e)
            {
                log.warn("Cannot send " + commit + " to " + url, e);
            }
        }
    }

    /** The URL itself, or for applinks://TYPE/path the primary TYPE link's URL and the path; null when there is no link. */
    private String resolve(String url)
    {
        if (!url.startsWith(APPLINKS_SCHEME))
        {
            return url;
        }
        String rest = url.substring(APPLINKS_SCHEME.length());
        int slash = rest.indexOf('/');
        ApplicationInstance instance = appLinksManager.getPrimaryApplicationInstance(slash < 0 ? rest : rest.substring(0, slash));
        return instance == null ? null : instance.getUrl() + (slash < 0 ? "" : rest.substring(slash));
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
