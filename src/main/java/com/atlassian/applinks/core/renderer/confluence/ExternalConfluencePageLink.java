/*
 * Builds a renderer link to a page in a remote Confluence space from a parsed wiki link, using the
 * link's own body and page title.
 */
package com.atlassian.applinks.core.renderer.confluence;

import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.util.URIUtil;
import com.atlassian.renderer.links.GenericLinkParser;
import com.atlassian.renderer.links.Link;

/**
 * A wiki link to a page of a remote Confluence space: &lt;url&gt;/display/&lt;space&gt;/&lt;page title&gt;.
 */
public class ExternalConfluencePageLink extends Link
{
    public ExternalConfluencePageLink(ApplicationInstance confluence, String spaceKey, GenericLinkParser parsedLink)
    {
        // A space key written in the link wins; the constructor's spaceKey is only the fallback.
        super(buildUrl(confluence, parsedLink.getSpaceKey() != null ? parsedLink.getSpaceKey() : spaceKey, parsedLink),
            parsedLink.getLinkBody(), parsedLink.getDestinationTitle());
    }

    private static String buildUrl(ApplicationInstance confluence, String spaceKey, GenericLinkParser parsedLink)
    {
        StringBuilder sb = new StringBuilder(confluence.getUrl()).append(Application.CONFLUENCE.getProjectUrlSuffix(spaceKey));
        // Title and anchor are URL-encoded as UTF-8 with spaces as %20, so the title Release Notes
        // becomes /Release%20Notes after the space part.
        sb.append('/').append(URIUtil.encodeWithinQuery(parsedLink.getDestinationTitle()));
        if (parsedLink.getAnchor() != null)
        {
            sb.append('#').append(URIUtil.encodeWithinQuery(parsedLink.getAnchor()));
        }
        return sb.toString();
    }
}
