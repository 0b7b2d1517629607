package com.atlassian.applinks.core.renderer;

import com.atlassian.renderer.RenderContext;

/**
 * Finds the local project key in the render context parameter {@link #PROJECT_KEY_PARAM}, set by whoever starts
 * the rendering of a project's text.
 */
public class RenderContextProjectKeyLocator implements ProjectKeyLocator
{
    public static final String PROJECT_KEY_PARAM = "projectKey";

    public String locate(RenderContext renderContext)
    {
        Object key = renderContext.getParam(PROJECT_KEY_PARAM);
        return key == null ? null : key.toString();
    }
}
