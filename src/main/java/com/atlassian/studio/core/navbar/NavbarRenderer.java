/*
 * Renders the navigation bar by handing the tabs, user details, project URLs and navigation
 * information, all fixed at construction, to the Velocity renderer with the TEMPLATE path, and
 * returns what the renderer wrote.
 */
package com.atlassian.studio.core.navbar;

import com.atlassian.studio.navbar.api.Tab;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.velocity.VelocityRenderer;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders the navigation bar (template {@link #TEMPLATE}); the header template calls {@link #render()}.
 */
public class NavbarRenderer
{
    public static final String TEMPLATE = "com/atlassian/studio/core/navbar/navbar.vm";

    private final VelocityRenderer velocityRenderer;
    private final StudioNavbarInformation studioNavbarInformation;
    private final List<Tab> tabs;
    private final String displayName;
    private final String loginUrl;
    private final Map<String, String> projectUrls;
    private final String contextPath;

    public NavbarRenderer(VelocityRenderer velocityRenderer, StudioNavbarInformation studioNavbarInformation, List<Tab> tabs,
                          String displayName, String loginUrl, Map<String, String> projectUrls, String contextPath)
    {
        this.velocityRenderer = velocityRenderer;
        this.studioNavbarInformation = studioNavbarInformation;
        this.tabs = tabs;
        this.displayName = displayName;
        this.loginUrl = loginUrl;
        this.projectUrls = projectUrls;
        this.contextPath = contextPath;
    }

    public String render()
    {
        // A fresh context is built on every call; its keys are the names under which the template
        // receives each value, so renaming one changes what the template sees.
        Map<String, Object> context = new HashMap<String, Object>();
        context.put("info", studioNavbarInformation);
        // The projects are put under their own key as well as staying reachable through info.
        context.put("projects", studioNavbarInformation.getStudioProjects());
        context.put("tabs", tabs);
        context.put("displayName", displayName);
        context.put("loginUrl", loginUrl);
        context.put("projectUrls", projectUrls);
        context.put("contextPath", contextPath);
        // The renderer writes into this in-memory writer, and its text is the result.
        StringWriter writer = new StringWriter();
        velocityRenderer.render(TEMPLATE, context, writer);
        return writer.toString();
    }
}
