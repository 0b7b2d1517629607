/*
 * Exercises the applinks servlet over HTTP against one test server, started once for the class
 * with a single repository configured. Each test goes through call, which prefixes the servlet
 * path and hands method, credentials and body to TestServer. Each test then checks the returned
 * string, which starts with the status code and its message. The tests share the server and its
 * stored instances and links, so data added by one test can still be present in later ones.
 */
package com.atlassian.applinks;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.component.ComponentLocator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ApplinksRestTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The server stays up until stop runs after the last test, so every test here uses the
        // same instance and data.
        TestServer.start(TestServer.instance("<repository name=\"ABC\"><svn url=\"file:///nowhere/abc\"/></repository>"));
    }

    @AfterClass
    public static void stop()
    {
        TestServer.server.stop();
    }

    /**
     * path starts with / and may carry a query. The tests read the reply's leading status code,
     * such as 200 or 401, which is why they check prefixes.
     */
    private String call(String method, String path, String user, String password, String body) throws Exception
    {
        return TestServer.call(method, "/plugins/servlet/applinks" + path, user, password, body);
    }

    @Test
    public void adminAddsListsAndDeletesInstancesOthersAreRefused() throws Exception
    {
        // An administrator adding an instance gets 200, with a message naming the instance and its
        // application.
        String added = call("POST", "/instances?application=CRUCIBLE&name=cru&url=http://127.0.0.1:9/cru&colour=red", "admin", "secret", null);
        assertTrue(added, added.startsWith("200 Application instance added (cru: CRUCIBLE"));

        String listed = call("GET", "/instances?application=CRUCIBLE", "admin", "secret", null);
        // The listing has to show both the stored address and the colour given when the instance
        // was added.
        assertTrue(listed, listed.startsWith("200 ") && listed.contains("http://127.0.0.1:9/cru") && listed.contains("red"));

        // A valid non-administrator login is refused with 401 and a message, and so is the
        // administrator with a wrong password. The refused delete leaves the instance in place for
        // the next step.
        assertTrue(call("GET", "/instances", "bob", "pw", null).startsWith("401 Only System Administrator"));
        assertTrue(call("GET", "/instances", "admin", "wrong", null).startsWith("401 "));
        assertTrue(call("DELETE", "/instances?application=CRUCIBLE&name=cru", "bob", "pw", null).startsWith("401 "));

        assertTrue(call("DELETE", "/instances?application=CRUCIBLE&name=cru", "admin", "secret", null).startsWith("200"));
        // After the administrator's delete, the instance's address no longer appears in the
        // unfiltered list.
        assertFalse(call("GET", "/instances", "admin", "secret", null).contains("127.0.0.1:9"));
    }

    @Test
    public void projectLinkPostedAsXmlIsReadBack() throws Exception
    {
        call("POST", "/instances?application=CRUCIBLE&name=cru&url=http://127.0.0.1:9/cru", "admin", "secret", null);
        // The link is sent as XML whose root element is the link class's full name, giving the
        // instance name and the remote project key.
        String link = "<com.atlassian.applinks.core.DefaultApplicationLink><name>cru</name><remoteKey>CR-ABC</remoteKey>"
            + "</com.atlassian.applinks.core.DefaultApplicationLink>";
        String posted = call("POST", "/projects?key=ABC&application=CRUCIBLE", "admin", "secret", link);
        assertTrue(posted, posted.startsWith("200 "));

        // Reading the project back shows the key together with the instance address resolved from
        // the name. The unfiltered project list also holds the key.
        String read = call("GET", "/projects?key=ABC&application=CRUCIBLE", "admin", "secret", null);
        assertTrue(read, read.contains("<remoteKey>CR-ABC</remoteKey>") && read.contains("http://127.0.0.1:9/cru"));
        assertTrue(call("GET", "/projects", "admin", "secret", null).contains("CR-ABC"));
    }

    @Test
    public void deletingAnInstanceWithItsLinksRemovesEveryLinkToIt() throws Exception
    {
        call("POST", "/instances?application=JIRA&name=a&url=http://127.0.0.1:8/a&trust=true", "admin", "secret", null);
        call("POST", "/instances?application=JIRA&name=b&url=http://127.0.0.1:8/b&trust=true", "admin", "secret", null);
        String link = "<com.atlassian.applinks.core.DefaultApplicationLink><name>%s</name><remoteKey>%s</remoteKey>"
            + "</com.atlassian.applinks.core.DefaultApplicationLink>";
        // POST and then PUT each send one link for project ABC, the first to instance a with key A
        // and the second to instance b with key C.
        call("POST", "/projects?key=ABC&application=JIRA", "admin", "secret", String.format(link, "a", "A"));
        call("PUT", "/projects?key=ABC&application=JIRA", "admin", "secret", String.format(link, "b", "C"));

        // Deleting a name that matches no instance still answers 200.
        assertTrue(call("DELETE", "/instances?application=JIRA&name=none&deleteLinks=true", "admin", "secret", null).startsWith("200"));
        assertTrue(call("DELETE", "/instances?application=JIRA&name=a&deleteLinks=true", "admin", "secret", null).startsWith("200"));
        AppLinksManager links = ComponentLocator.getComponent(AppLinksManager.class);
        // After a is deleted with deleteLinks=true, only the link to instance b with key C is left
        // for the project.
        assertEquals("[JIRA:b(http://127.0.0.1:8/b)||C]", links.getKeyAssociations(Application.JIRA, "ABC").getAll().toString());
    }

    @Test
    public void logPageShowsAndReplacesTheConfiguration() throws Exception
    {
        String page = call("GET", "/log", "admin", "secret", null);
        assertTrue(page, page.startsWith("200 ") && page.contains("<textarea"));
        // A call without credentials gets 401, read from the first three characters of the reply.
        assertEquals(401, Integer.parseInt(call("GET", "/log", null, null, null).substring(0, 3)));
        // Posting an incomplete XML element as the new configuration is refused with 400. The
        // refusal page shows the posted text escaped inside the textarea.
        String refused = call("POST", "/log?config=%3Clog4j", "admin", "secret", null);
        assertTrue(refused, refused.startsWith("400 ") && refused.contains("&lt;log4j</textarea>"));
        // The refused text is not kept: the next page no longer shows it.
        assertFalse(call("GET", "/log", "admin", "secret", null).contains("&lt;log4j</textarea>"));
    }
}
