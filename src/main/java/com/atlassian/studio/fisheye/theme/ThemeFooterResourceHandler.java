/*
 * Answers GET requests by rendering the footer.vm Velocity template straight into the response
 * writer. The template receives the product version, a support request URL built from the current
 * request and the FishEye web resource manager. When an application link to a primary JIRA
 * instance exists, it also receives that instance's URL.
 */
package com.atlassian.studio.fisheye.theme;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.servlet.Insecure;
import com.atlassian.applinks.core.servlet.RestResourceHandler;
import com.atlassian.fisheye.plugin.webresource.FisheyeWebResourceManager;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.studio.common.ThemeProperties;
import com.atlassian.studio.navbar.api.velocity.VelocityRenderer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Renders the contents of the FishEye footer.
 */
@Insecure
public class ThemeFooterResourceHandler implements RestResourceHandler
{
    private final VelocityRenderer velocityRenderer;
    private final ThemeProperties themeProperties;
    private final FisheyeWebResourceManager fisheyeWebResourceManager;
    private final AppLinksManager appLinksManager;

    public ThemeFooterResourceHandler(VelocityRenderer velocityRenderer,
                                      ThemeProperties themeProperties,
                                      AppLinksManager appLinksManager)
    {
        this.velocityRenderer = velocityRenderer;
        this.themeProperties = themeProperties;
        this.appLinksManager = appLinksManager;
        // The web resource manager is not a constructor argument: it is fetched once from the SAL
        // component locator while the handler is built, and the cast assumes the located component
        // has that type.
        this.fisheyeWebResourceManager = (FisheyeWebResourceManager) ComponentLocator.getComponent(FisheyeWebResourceManager.class);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("studioVersion", themeProperties.getVersion());
        parameters.put("supportRequestUrl", themeProperties.getSupportRequestUrl(request));
        parameters.put("webResourceManager",fisheyeWebResourceManager);

        // The JIRA link is optional: when no primary instance is returned, the jiraBaseUrl key is
        // left out of the map instead of mapping to null.
        ApplicationInstance primaryJira = appLinksManager.getPrimaryApplicationInstance(Application.JIRA.toString());
        if (primaryJira != null)
        {
            parameters.put("jiraBaseUrl", primaryJira.getUrl());
        }

		// The map built above is passed as the template parameters, and output is written to the
		// response writer.
		velocityRenderer.render("com/atlassian/studio/fisheye/theme/footer.vm", parameters, response.getWriter());
    }

    // No-ops: only GET is handled.
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
}
