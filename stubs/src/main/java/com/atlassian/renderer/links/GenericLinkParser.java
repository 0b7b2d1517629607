// Stand-in for the maker's wiki link parser (outside code): splits "[alias|space:page#anchor]" link text.
package com.atlassian.renderer.links;

public class GenericLinkParser
{
    private final String originalLinkText;
    private final String linkBody;
    private final String spaceKey;
    private final String destinationTitle;
    private final String anchor;

    /**
     * This stub fills the space key, title and anchor in the constructor; the renderer's own
     * parser fills them only when parseAsContentLink is called.
     */
    public GenericLinkParser(String linkText)
    {
        String text = linkText.trim();
        if (text.startsWith("[") && text.endsWith("]"))
        {
            text = text.substring(1, text.length() - 1);
        }
        originalLinkText = text;
        String destination = text;
        String body = null;
        int bar = text.indexOf('|');
        if (bar >= 0)
        {
            body = text.substring(0, bar).trim();
            destination = text.substring(bar + 1).trim();
        }
        int hash = destination.indexOf('#');
        anchor = hash >= 0 ? destination.substring(hash + 1) : null;
        if (hash >= 0)
        {
            destination = destination.substring(0, hash);
        }
        int colon = destination.indexOf(':');
        spaceKey = colon >= 0 ? destination.substring(0, colon).trim() : null;
        destinationTitle = colon >= 0 ? destination.substring(colon + 1).trim() : destination.trim();
        linkBody = body != null && body.length() > 0 ? body : destinationTitle;
    }

    public String getOriginalLinkText()
    {
        return originalLinkText;
    }

    public String getLinkBody()
    {
        return linkBody;
    }

    public String getSpaceKey()
    {
        return spaceKey;
    }

    public String getDestinationTitle()
    {
        return destinationTitle;
    }

    public String getAnchor()
    {
        return anchor;
    }
}
