/*
 * Starts a server for repository ABC and registers JIRA, Crucible, FishEye and Confluence
 * instances with a trust flag. It maps project ABC to a FishEye repository and a Confluence space,
 * then renders one wiki sentence through three link renderer components and the Confluence
 * resolver. The assertion checks that each token becomes a link under the base URL of the right
 * instance. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.atlassian.applinks.core.renderer;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.renderer.confluence.ConfluenceContentLinkResolver;
import com.atlassian.applinks.core.renderer.crucible.CrucibleReviewLinkRendererComponent;
import com.atlassian.applinks.core.renderer.fisheye.FisheyeRevisionLinkRendererComponent;
import com.atlassian.applinks.core.renderer.jira.JiraLinkRendererComponent;
import com.atlassian.plugin.host.TestServer;
import com.atlassian.renderer.RenderContext;
import com.atlassian.renderer.WikiRenderer;
import com.atlassian.renderer.v2.components.AbstractRendererComponent;
import com.atlassian.sal.api.component.ComponentLocator;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class WikiLinkRenderingTest
{
    @Test
    public void issueKeysReviewsRevisionsAndPagesBecomeLinksToTheProjectsLinkedApplications() throws Exception
    {
        TestServer.start(TestServer.instance("<repository name=\"ABC\"><svn url=\"file:///nowhere/abc\"/></repository>"));
        try
        {
            AppLinksManager links = ComponentLocator.getComponent(AppLinksManager.class);
            Map<String, String> trusted = Collections.singletonMap("trust", "true");
            links.saveApplicationInstance(Application.JIRA, "jira", "http://127.0.0.1:8/jira", trusted);
            links.saveApplicationInstance(Application.CRUCIBLE, "cru", "http://127.0.0.1:9", trusted);
            links.saveApplicationInstance(Application.FISHEYE, "fe", "http://127.0.0.1:9", trusted);
            links.saveApplicationInstance(Application.CONFLUENCE, "wiki", "http://127.0.0.1:7/wiki", trusted);
            // Project ABC maps to FishEye repository ABC-REPO and Confluence space ABCSPACE, and
            // the expected changelog and page URLs use these mapped names rather than ABC; JIRA
            // and Crucible get no mapping here, yet links to them are still expected.
            links.setLinkedApplication("FISHEYE", "ABC", "fe", "ABC-REPO");
            links.setLinkedApplication("CONFLUENCE", "ABC", "wiki", "ABCSPACE");

            WikiRenderer renderer = new WikiRenderer(Arrays.<AbstractRendererComponent>asList(
                ComponentLocator.getComponent(CrucibleReviewLinkRendererComponent.class),
                ComponentLocator.getComponent(JiraLinkRendererComponent.class),
                ComponentLocator.getComponent(FisheyeRevisionLinkRendererComponent.class)),
                ComponentLocator.getComponent(ConfluenceContentLinkResolver.class));
            RenderContext context = new RenderContext();
            // The project key ABC is given only through this context parameter; the rendered text
            // itself names no project.
            context.addParam(RenderContextProjectKeyLocator.PROJECT_KEY_PARAM, "ABC");

            // Worked example: ABC-7 becomes the JIRA base plus /browse/ABC-7, r42 becomes
            // changelog/ABC-REPO/?cs=42, and [Release notes] becomes
            // display/ABCSPACE/Release%20notes with the space encoded. The three component links
            // carry the wysiwyg macro attribute; the resolver's page link does not.
            assertEquals("Fixes <a wysiwyg=\"macro:_appLink\" href=\"http://127.0.0.1:8/jira/browse/ABC-7\">ABC-7</a>"
                + " after <a wysiwyg=\"macro:_appLink\" href=\"http://127.0.0.1:9/cru/CR-ABC-12\">CR-ABC-12</a>"
                + " in <a wysiwyg=\"macro:_appLink\" href=\"http://127.0.0.1:9/changelog/ABC-REPO/?cs=42\">r42</a>"
                + ", see <a href=\"http://127.0.0.1:7/wiki/display/ABCSPACE/Release%20notes\">Release notes</a>",
                renderer.render("Fixes ABC-7 after CR-ABC-12 in r42, see [Release notes]", context));
        }
        finally
        {
            TestServer.server.stop();
        }
    }
}
