// Stand-in for the maker's wiki RenderMode (outside code): which kinds of markup a rendering turns into HTML.
package com.atlassian.renderer.v2;

public class RenderMode
{
    public static final RenderMode ALL = new RenderMode(true);
    public static final RenderMode NO_LINKS = new RenderMode(false);

    private final boolean links;

    public RenderMode(boolean links)
    {
        this.links = links;
    }

    public boolean renderLinks()
    {
        return links;
    }
}
