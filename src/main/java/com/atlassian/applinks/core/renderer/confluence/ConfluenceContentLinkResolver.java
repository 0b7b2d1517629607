/*
 * Resolves wiki content links to pages in the Confluence space associated with the current
 * project. It finds the local project key from the render context, asks AppLinksManager for that
 * key's Confluence association, and builds an ExternalConfluencePageLink to the linked instance
 * and remote space key.
 */
package com.atlassian.applinks.core.renderer.confluence;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.KeyAssociation;
import com.atlassian.applinks.core.renderer.ProjectKeyLocator;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.links.ContentLinkResolver;
import com.atlassian.renderer.links.GenericLinkParser;
import com.atlassian.renderer.links.Link;

import java.text.ParseException;

/**
 * Resolves content links to pages in the Confluence space associated with the current project key.
 */
public class ConfluenceContentLinkResolver  implements ContentLinkResolver
{
    private final AppLinksManager appLinksManager;
    private final ProjectKeyLocator projectKeyLocator;

    public ConfluenceContentLinkResolver(AppLinksManager appLinksManager, ProjectKeyLocator projectKeyLocator) {
        this.appLinksManager = appLinksManager;
        this.projectKeyLocator = projectKeyLocator;
    }

    /**
     * Returns null when the project has no Confluence association, or when the association carries
     * no remote key, so no link is made from the local key alone.
     */
    public Link createContentLink(RenderContext context, GenericLinkParser parsedLink) throws ParseException {

        String localKey = projectKeyLocator.locate(context);
        KeyAssociation assoc = appLinksManager.getAssociationForKey(Application.CONFLUENCE, localKey);

        if ( assoc != null && assoc.getRemoteKey() != null )
        {
            return new ExternalConfluencePageLink(
                assoc.getInstance(), assoc.getRemoteKey(), parsedLink
            );
        }
        return null;
    }

}
