// Stand-in for the maker's wiki renderer component base (outside code): one transformation step of the renderer.
package com.atlassian.renderer.v2.components;

import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;

public abstract class AbstractRendererComponent
{
    public abstract boolean shouldRender(RenderMode renderMode);

    public abstract String render(String wiki, RenderContext context);
}
