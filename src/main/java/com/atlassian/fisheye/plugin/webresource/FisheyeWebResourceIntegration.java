/*
 * Supplies the web-resource framework with plugin access, a per-thread cache map, fixed counter
 * and build values, and a base URL. The base URL is the context path that setContextPath stored
 * for the calling thread. Each thread must call that static setter before getBaseUrl on the same
 * thread.
 */
package com.atlassian.fisheye.plugin.webresource;

import com.atlassian.plugin.PluginAccessor;
import com.atlassian.plugin.webresource.WebResourceIntegration;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component ("webResourceIntegration")
public class FisheyeWebResourceIntegration implements WebResourceIntegration
{
    private PluginAccessor pluginAccessor;
    // Holds one map per thread; getRequestCache creates it on first use on that thread and returns
    // the same map on later calls.
    private ThreadLocal<Map> requestCache = new ThreadLocal<Map>();
    // Static, so the value is shared by every instance but kept apart per thread.
    private static ThreadLocal<String> contextPathThreadLocal = new ThreadLocal<String>();

    @Autowired
    public FisheyeWebResourceIntegration(PluginAccessor pluginAccessor)
    {
        this.pluginAccessor = pluginAccessor;
    }

    public PluginAccessor getPluginAccessor()
    {
        return pluginAccessor;
    }

    public Map getRequestCache()
    {
        Map map = requestCache.get();
        if (map == null)
        {
            map = new HashMap();
            requestCache.set(map);
        }
        return map;
    }

    public String getSystemCounter()
    {
        return "1";
    }

    public String getSystemBuildNumber()
    {
        return "build-380";
    }

    public static void setContextPath(String contextPath)
    {
        contextPathThreadLocal.set(contextPath);
    }

    public String getBaseUrl()
    {
        String contextPath = contextPathThreadLocal.get();
        // An unset context path on this thread is a hard Error, not a null or empty return.
        if (contextPath == null)
        {
            throw new Error("Null contextPath");
        }
        return contextPath;
    }
}
