// Stand-in for the maker's wiki renderer (outside code): resolves [links] through a content link resolver, then
// runs the renderer components whose render mode applies, then puts the stored fragments back.
package com.atlassian.renderer;

import com.atlassian.renderer.links.ContentLinkResolver;
import com.atlassian.renderer.links.GenericLinkParser;
import com.atlassian.renderer.links.Link;
import com.atlassian.renderer.v2.components.AbstractRendererComponent;

import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WikiRenderer
{
    private static final Pattern LINK = Pattern.compile("\\[([^\\[\\]]+)\\]");

    private final List<AbstractRendererComponent> components;
    private final ContentLinkResolver linkResolver;

    public WikiRenderer(List<AbstractRendererComponent> components, ContentLinkResolver linkResolver)
    {
        this.components = components;
        this.linkResolver = linkResolver;
    }

    public String render(String wiki, RenderContext context) throws ParseException
    {
        String text = wiki;
        if (linkResolver != null && context.getRenderMode().renderLinks())
        {
            StringBuffer out = new StringBuffer();
            Matcher m = LINK.matcher(text);
            while (m.find())
            {
                Link link = linkResolver.createContentLink(context, new GenericLinkParser(m.group(1)));
                String replacement = link == null ? m.group()
                    : context.getRenderedContentStore().addInline("<a href=\"" + link.getUrl() + "\">" + link.getLinkBody() + "</a>");
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(out);
            text = out.toString();
        }
        for (AbstractRendererComponent component : components)
        {
            if (component.shouldRender(context.getRenderMode()))
            {
                text = component.render(text, context);
            }
        }
        return context.getRenderedContentStore().restore(text);
    }
}
