package com.atlassian.studio.fisheye.linkers;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.KeyAssociation;
import com.atlassian.applinks.core.renderer.RendererUtils;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the commit-message linkers of a repository from the application links of its project: issue keys to
 * the linked JIRA, [page] and [space:page] to the linked Confluence space, plan keys to Bamboo and review ids to
 * Crucible.
 */
public class LinkersUpdater
{
    private final AppLinksManager appLinksManager;
    private final FisheyeAccessor fisheyeAccessor;

    public LinkersUpdater(AppLinksManager appLinksManager, FisheyeAccessor fisheyeAccessor)
    {
        this.appLinksManager = appLinksManager;
        this.fisheyeAccessor = fisheyeAccessor;
    }

    public List<FisheyeAccessor.Linker> getLinkers(String projectKey)
    {
        List<FisheyeAccessor.Linker> linkers = new ArrayList<FisheyeAccessor.Linker>();
        add(linkers, projectKey, Application.JIRA, RendererUtils.LINK_JIRA_PATTERN_STRING,
            RendererUtils.LINK_JIRA_URL_STRING, "JIRA issues", false);
        add(linkers, projectKey, Application.CONFLUENCE, RendererUtils.LINK_WIKI_SPACE_PATTERN_STRING,
            RendererUtils.LINK_WIKI_SPACE_URL_STRING, "Confluence pages", false);
        add(linkers, projectKey, Application.CONFLUENCE, RendererUtils.LINK_WIKI_NO_SPACE_PATTERN_STRING,
            RendererUtils.LINK_WIKI_NO_SPACE_URL_STRING, "Confluence pages in the project space", true);
        add(linkers, projectKey, Application.BAMBOO, RendererUtils.LINK_BAMBOO_PATTERN_STRING,
            RendererUtils.LINK_BAMBOO_URL_STRING, "Bamboo builds", false);
        add(linkers, projectKey, Application.CRUCIBLE, RendererUtils.LINK_CRUCIBLE_REVIEW_PATTERN_STRING,
            RendererUtils.LINK_CRUCIBLE_REVIEW_URL_STRING, "Crucible reviews", false);
        return linkers;
    }

    /**
     * Adds the linker when the project (or, failing that, the primary instance) links to the application;
     * a linker whose URL needs the remote key is added only when there is one.
     */
    private void add(List<FisheyeAccessor.Linker> linkers, String projectKey, Application application, String regex,
                     String href, String description, boolean needsRemoteKey)
    {
        KeyAssociation assoc = appLinksManager.getAssociationForKey(application, projectKey);
        if (assoc == null || assoc.getInstance() == null || (needsRemoteKey && assoc.getRemoteKey() == null))
        {
            return;
        }
        String url = application == Application.CRUCIBLE ? stripSuffix(assoc.getInstance().getUrl()) : assoc.getInstance().getUrl();
        linkers.add(new FisheyeAccessor.Linker(regex, RendererUtils.substituteUrlAndKey(href, url, assoc.getRemoteKey()), description));
    }

    /** The review URL pattern adds the review path itself, so a Crucible URL ending in it is cut back. */
    private static String stripSuffix(String url)
    {
        String suffix = Application.CRUCIBLE.getApplicationUrlSuffix();
        return url.endsWith(suffix) ? url.substring(0, url.length() - suffix.length()) : url;
    }
}
