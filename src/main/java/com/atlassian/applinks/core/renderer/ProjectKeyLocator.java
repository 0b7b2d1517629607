/*
 * Supplies the project key used to look up key associations while rendering.
 */
package com.atlassian.applinks.core.renderer;

import com.atlassian.renderer.RenderContext;

public interface ProjectKeyLocator
{
    String locate(RenderContext renderContext);
}
