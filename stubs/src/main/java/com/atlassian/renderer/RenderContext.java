// Stand-in for the maker's wiki RenderContext (outside code): state of one rendering, with its parameters.
package com.atlassian.renderer;

import com.atlassian.renderer.v2.RenderMode;

import java.util.HashMap;
import java.util.Map;

public class RenderContext
{
    private final RenderedContentStore renderedContentStore = new RenderedContentStore();
    private final Map<Object, Object> params = new HashMap<Object, Object>();
    private RenderMode renderMode = RenderMode.ALL;
    private boolean renderingForWysiwyg;

    public RenderedContentStore getRenderedContentStore()
    {
        return renderedContentStore;
    }

    public boolean isRenderingForWysiwyg()
    {
        return renderingForWysiwyg;
    }

    public void setRenderingForWysiwyg(boolean renderingForWysiwyg)
    {
        this.renderingForWysiwyg = renderingForWysiwyg;
    }

    public RenderMode getRenderMode()
    {
        return renderMode;
    }

    public void setRenderMode(RenderMode renderMode)
    {
        this.renderMode = renderMode;
    }

    public void addParam(Object key, Object value)
    {
        params.put(key, value);
    }

    public Object getParam(Object key)
    {
        return params.get(key);
    }
}
