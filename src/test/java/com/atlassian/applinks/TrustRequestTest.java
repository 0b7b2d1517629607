/*
 * Checks trust between two test servers: a remote one in a separate process, and a local one in
 * this JVM. The remote server's base URL comes back through a one-element array. The single test
 * links the local server to the remote one and confirms the remote does not yet trust it. It then
 * links back and checks trust three ways: from the remote's trusted list, from the local link's
 * properties, and from a servlet that asks TrustEstablisher directly. stop ends both the local
 * server and the remote process.
 */
package com.atlassian.applinks;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.TrustEstablisher;
import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.component.ComponentLocator;
import com.evbevex.fisheye.AppConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Two servers started by ServerMain: this one (local) and one in its own process (remote). */
public class TrustRequestTest
{
    private static final String APPLINKS = "/plugins/servlet/applinks";
    private static Process remoteProcess;
    private static String local;
    private static String remote;

    @BeforeClass
    public static void start() throws Exception
    {
        // startProcess fills url[0] with the remote server's base address, which every later
        // remote call uses as its prefix.
        String[] url = new String[1];
        remoteProcess = TestServer.startProcess(TestServer.instance(""), url);
        remote = url[0];
        // The local server starts after the remote one, and its base URL is then read from
        // TestServer.baseUrl.
        TestServer.start(TestServer.instance(""));
        local = TestServer.baseUrl;
    }

    @AfterClass
    public static void stop()
    {
        TestServer.server.stop();
        remoteProcess.destroy();
    }

    @Test
    public void remoteTrustRequestIsAcceptedForAKnownLinkAndRefusedOtherwiseThenTrustIsConfirmed() throws Exception
    {
        // no link to the local server on the remote one yet: the local server's request for trust is refused
        TestServer.call("POST", APPLINKS + "/instances?application=JIRA&name=jira&url=" + remote, "admin", "secret", null);
        assertFalse(TestServer.callUrl("GET", remote + APPLINKS + "/trusted", "admin", "secret", null).contains(local));

        // the remote server links back; the local server asks again when it next reads its links, and is trusted
        TestServer.callUrl("POST", remote + APPLINKS + "/instances?application=CRUCIBLE&name=cru&url=" + local, "admin", "secret", null);
        // Reading the local links is what makes the local server ask for trust again. This call
        // therefore has to come before the remote's trusted list is checked.
        String links = TestServer.call("GET", APPLINKS + "/instances?application=JIRA", "admin", "secret", null);
        assertTrue(links, links.contains("<property name=\"trust\" value=\"true\"/>"));
        String trusted = TestServer.callUrl("GET", remote + APPLINKS + "/trusted", "admin", "secret", null);
        assertTrue(trusted, trusted.contains("<string>" + local + "</string>"));
        // The trusted list is for administrators only, so a non-administrator gets 401.
        assertTrue(TestServer.callUrl("GET", remote + APPLINKS + "/trusted", "bob", "pw", null).startsWith("401 "));

        // the local server asks the remote one, as its logged-in administrator, whether it is trusted
        AppConfig.getWebServer().addServlet(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException
            {
                try
                {
                    resp.getWriter().print(ComponentLocator.getComponent(TrustEstablisher.class)
                        .isTrusted(ComponentLocator.getComponent(AppLinksManager.class).getPrimaryApplicationInstance("JIRA")));
                }
                catch (Exception e)
                {
                    // Printing the exception instead of failing makes the body differ from "true",
                    // so the assertion below shows what went wrong.
                    resp.getWriter().print(e);
                }
            }
        }, "/isTrusted");
        HttpURLConnection c = (HttpURLConnection) new URL(local + "/isTrusted").openConnection();
        // Basic authentication with the administrator's credentials, taken as UTF-8 bytes and then
        // Base64-encoded, makes the request run as that logged-in user.
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString("admin:secret".getBytes(StandardCharsets.UTF_8)));
        assertEquals("true", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
