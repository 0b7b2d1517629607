package com.atlassian.studio.core.theme.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.studio.common.ThemeProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When the installation does not enforce SSL, rewrites every https application link URL, and this application's
 * own base URL, to http.
 */
public abstract class ChangeHttpsApplinksUrlsToHttpTask implements PluginUpgradeTask
{
    private final ApplicationProperties applicationProperties;
    private final AppLinksManager appLinksManager;
    private final ThemeProperties themeProperties;

    public ChangeHttpsApplinksUrlsToHttpTask(ApplicationProperties applicationProperties, AppLinksManager appLinksManager,
                                             ThemeProperties themeProperties)
    {
        this.applicationProperties = applicationProperties;
        this.appLinksManager = appLinksManager;
        this.themeProperties = themeProperties;
    }

    /** Stores the new base URL of this application. */
    protected abstract void setBaseUrl(String url) throws Exception;

    public Collection<Message> doUpgrade() throws Exception
    {
        if (themeProperties.isUseHttps())
        {
            return null;
        }
        for (Application application : Application.values())
        {
            // The loop runs over a copy of the instances rather than the manager's own map,
            // because the same loop saves instances back through that manager.
            List<ApplicationInstance> instances =
                new ArrayList<ApplicationInstance>(appLinksManager.getApplicationInstances(application).getAll().values());
            for (ApplicationInstance instance : instances)
            {
                if (isHttps(instance.getUrl()))
                {
                    // stringPropertyNames yields only the entries whose key and value are both
                    // Strings, defaults included, so the saved map holds just those.
                    Map<String, String> properties = new HashMap<String, String>();
                    for (String name : instance.getProperties().stringPropertyNames())
                    {
                        properties.put(name, instance.getProperties().getProperty(name));
                    }
                    appLinksManager.saveApplicationInstance(application, instance.getName(), toHttp(instance.getUrl()), properties);
                }
            }
        }
        String baseUrl = applicationProperties.getBaseUrl();
        if (isHttps(baseUrl))
        {
            // Left to the subclass, which decides how the new base URL is stored.
            setBaseUrl(toHttp(baseUrl));
        }
        return null;
    }

    public String getShortDescription()
    {
        return "Changing https application links to http";
    }

    private static boolean isHttps(String url)
    {
        return url != null && url.regionMatches(true, 0, "https://", 0, 8);
    }

    private static String toHttp(String url)
    {
        return "http://" + url.substring("https://".length());
    }
}
