// Stand-in for the maker's web-resource integration type (outside code): what the host tells the web-resource
// manager (base URL, build number, per-request cache).
package com.atlassian.plugin.webresource;

import com.atlassian.plugin.PluginAccessor;

import java.util.Map;

public interface WebResourceIntegration
{
    PluginAccessor getPluginAccessor();

    Map getRequestCache();

    String getSystemCounter();

    String getSystemBuildNumber();

    String getBaseUrl();
}
