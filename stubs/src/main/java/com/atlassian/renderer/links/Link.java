// Stand-in for the maker's wiki renderer Link (outside code): where a [link] points and the text shown.
package com.atlassian.renderer.links;

public class Link
{
    protected String url;
    protected String linkBody;
    protected String title;

    public Link(String url, String linkBody, String title)
    {
        this.url = url;
        this.linkBody = linkBody;
        this.title = title;
    }

    public String getUrl()
    {
        return url;
    }

    public String getLinkBody()
    {
        return linkBody;
    }

    public String getTitle()
    {
        return title;
    }
}
