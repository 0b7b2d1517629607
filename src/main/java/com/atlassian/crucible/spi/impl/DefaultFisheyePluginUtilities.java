/*
 * Gives plugins a static-resource directory, a repository-name check and the site base URL, all
 * from Crucible's own sources and configuration.
 */
package com.atlassian.crucible.spi.impl;

import com.atlassian.crucible.spi.FisheyePluginUtilities;
import com.atlassian.plugin.spring.AvailableToPlugins;
import com.evbevex.crucible.revision.source.SourceFactory;
import com.evbevex.fisheye.AppConfig;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("fisheyePluginUtilities")
@AvailableToPlugins
public class DefaultFisheyePluginUtilities implements FisheyePluginUtilities
{
    private final SourceFactory sourceFactory;

    @Autowired
    public DefaultFisheyePluginUtilities(SourceFactory sourceFactory)
    {
        this.sourceFactory = sourceFactory;
    }

    @Override
    public String getStaticDir()
    {
        return "static/kgl3td";
    }

    @Override
    public boolean isRepoNameInUse(String name, HttpServletRequest req)
    {
        // Delegates to the injected SourceFactory, so the answer depends only on whether a source
        // with this exact name is already registered.
        return sourceFactory.sourceExists(name);
    }

    @Override
    public String getBaseUrl()
    {
        // Read from the global application config on each call, so a change to the configured site
        // URL shows up without rebuilding this bean.
        return AppConfig.getsConfig().getSiteURL();
    }
}
