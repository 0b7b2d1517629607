/*
 * Renderer component that turns matches of configured patterns in wiki text into anchor links to a
 * linked remote application. For each linker the subclass supplies, linkText repeatedly finds the
 * pattern and looks up the key association for the subclass's application and the page's project
 * key. It then replaces match group 1 with a rendered link, or leaves the text as it was when no
 * usable association exists.
 */
package com.atlassian.applinks.core.renderer;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.KeyAssociation;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.v2.RenderMode;
import com.atlassian.renderer.v2.components.AbstractRendererComponent;
import com.opensymphony.util.TextUtils;

import java.util.Collection;
import java.util.regex.Matcher;

public abstract class AbstractAppLinkRendererComponent extends AbstractRendererComponent
{
    private final ProjectKeyLocator projectKeyLocator;
    private final AppLinksManager appLinksManager;

    public AbstractAppLinkRendererComponent(ProjectKeyLocator projectKeyLocator, AppLinksManager appLinksManager)
    {
        this.projectKeyLocator = projectKeyLocator;
        this.appLinksManager = appLinksManager;
    }

    /**
     * Runs only in render modes that render links.
     */
    public boolean shouldRender(RenderMode renderMode)
    {
        return renderMode.renderLinks();
    }

    public String render(String wiki, RenderContext context)
    {
        return linkText(wiki, context);
    }

    /**
     * Null or empty input gives "". Linkers run in order, each on the output of the one before.
     */
    protected String linkText(String body, RenderContext context)
    {
        if (TextUtils.stringSet(body))
        {
            for (LinkerConfiguration lc : getLinkers())
            {
                // Collects the processed text before the unconsumed tail held in body.
                StringBuffer buff = new StringBuffer(body.length());
                Matcher matcher;
                // Each search starts a fresh matcher on the remaining tail, so lookbehinds see
                // only the tail and the loop ends when the tail has no match.
                while ((matcher = lc.getPattern().matcher(body)).find())
                {

                    int end;

                    // Only text before group 1 is copied; any part of the match after group 1
                    // stays in the tail. For example, "see ABC-12 now" copies "see ", keys on
                    // "ABC-12" and leaves " now".
                    buff.append(body.substring(0, matcher.start(1)));

                    String key = matcher.group(1);
                    end = matcher.end(1);

                    String projectKey = projectKeyLocator.locate(context);

                    KeyAssociation assoc = appLinksManager.getAssociationForKey(getApplication(), projectKey);
                    // Links need an association with an instance and, unless the subclass allows
                    // otherwise, a remote key.
                    if (assoc != null && assoc.getInstance() != null && (renderWithoutRemoteKey() || assoc.getRemoteKey() != null))
                    {
                        // ${url} and ${key} are filled before match groups, so text taken from the
                        // page is never searched for those tokens.
                        String url = RendererUtils.substituteUrlAndKey(lc.getHref(), assoc.getInstance().getUrl(),
                            assoc.getRemoteKey());
                        url = RendererUtils.substituteMatchGroups(url, matcher);
                        // The anchor HTML goes into the render context's content store, and
                        // whatever that returns is placed in the output.
                        buff.append(context.getRenderedContentStore().addInline(render(context, key, url)));
                    }
                    else
                    {
                        buff.append(key);
                    }
                    body = body.substring(end);
                }
                buff.append(body);
                body = buff.toString();
            }

        }
        else
        {
            return "";
        }
        return body;
    }

    /**
     * All the linkers need to be added here.
     * @return the linker configurations
     */
    protected abstract Collection<LinkerConfiguration> getLinkers();


    protected abstract Application getApplication();

    /**
     * Render this type even if there isnt a remote key
     * @return whether links are rendered without a remote key
     */
    protected boolean renderWithoutRemoteKey()
    {
        return false;
    }

    /**
     * Builds the anchor with a wysiwyg marker attribute; in WYSIWYG rendering a thin-space entity
     * follows the link.
     */
    public String render(RenderContext renderContext, String linkText, String url)
    {
        StringBuilder sb = new StringBuilder();
        sb.append("<a wysiwyg=\"macro:_appLink\" href=\"");
        sb.append(url);
        sb.append("\">");
        sb.append(linkText);
        sb.append("</a>");
        if (renderContext.isRenderingForWysiwyg())
        {
            sb.append("&#8201;");
        }
        return sb.toString();
    }
}
