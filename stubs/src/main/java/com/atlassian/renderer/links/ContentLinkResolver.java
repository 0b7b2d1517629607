// Stand-in for the maker's wiki content link resolver type (outside code): turns a parsed [link] into a Link.
package com.atlassian.renderer.links;

import com.atlassian.renderer.RenderContext;

import java.text.ParseException;

public interface ContentLinkResolver
{
    /** @return the link, or null when this resolver does not know the destination */
    Link createContentLink(RenderContext context, GenericLinkParser parsedLink) throws ParseException;
}
