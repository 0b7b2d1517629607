/*
 * Starts one server for the whole class from an instance directory whose config gains an https
 * site URL and a Crowd block. It then checks the config changes that the start applied, that the
 * repository paths servlet accepts only the seraph remember-me cookie of a known user, and that a
 * second plug-in start leaves the config as it is. get() stores each 200 response body in a static
 * field that the following assertions read.
 */
package com.atlassian.sal.fisheye;

import com.atlassian.plugin.host.TestServer;
import com.atlassian.seraph.cookie.EncryptedCookieEncoder;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RootConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.servlet.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The plug-ins joined to the server's own configuration, repositories and users, as the start joins them.
 */
public class ServerPluginsTest
{
    private static File config;
    /**
     * An admin/secret remember-me cookie; admin is seeded with that password and listed in the
     * admins file.
     */
    private static final String COOKIE = "seraph.autologin="
        + new EncryptedCookieEncoder("k").encodePasswordCookie("admin", "secret", "<cookie-encoding-key>");

    @BeforeClass
    public static void start() throws Exception
    {
        File inst = TestServer.instance("  <repository name=\"alpha\"><svn url=\"file:///nowhere/alpha\" path=\"alpha\"/></repository>\n");
        config = new File(inst, "config.xml");
        // The https site URL with a trailing slash and the https Crowd URL are added so that the
        // test can see the start rewrite them to the http forms asserted below.
        Files.write(config.toPath(), new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
            .replace("<web-server>", "<web-server site-url=\"https://127.0.0.1:9/fe/\">")
            .replace("</built-in>", "</built-in><crowd>crowd.server.url=https://127.0.0.1:9/crowd\napplication.name=fe</crowd>")
            .getBytes(StandardCharsets.UTF_8));
        TestServer.start(inst);
    }

    @AfterClass
    public static void stop()
    {
        TestServer.server.stop();
    }

    @Test
    public void upgradesChangeConfigOnceAndPathsAndRememberMeNeedAKnownUser() throws Exception
    {
        RootConfig rc = AppConfig.getsConfig();
        String xml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
        // Reads the file as the start left it, so each assertion checks a change written back to
        // config.xml or the Crowd properties.
        assertTrue(xml, xml.contains("charset=\"UTF-8\""));                 // v4
        assertTrue(xml, xml.contains("site-url=\"http://127.0.0.1:9/fe\"")); // v5
        assertTrue(xml, xml.contains("allow-anon=\"false\""));              // v2
        assertFalse(rc.getConfig().getSecurity().getAllowAnon());
        String crowd = rc.getConfig().getSecurity().getCrowd().getCrowdProperties();
        assertTrue(crowd, crowd.contains("crowd.server.url=http\\://127.0.0.1\\:9/crowd"));   // v9
        assertTrue(crowd, crowd.contains("cookie.tokenkey=studio.crowd.tokenkey"));          // v12

        // No cookie, a cookie for an unknown user and an undecodable cookie all get 401; only
        // admin's cookie gets 200 and a body listing repository alpha.
        assertEquals(401, get("/plugins/servlet/repositoryinfo/paths", null));
        String unknownUser = new EncryptedCookieEncoder("k").encodePasswordCookie("nobody", "pw", "<cookie-encoding-key>");
        assertEquals(401, get("/plugins/servlet/repositoryinfo/paths", "seraph.autologin=" + unknownUser));
        assertEquals(401, get("/plugins/servlet/repositoryinfo/paths", "seraph.autologin=garbage"));
        assertEquals(200, get("/plugins/servlet/repositoryinfo/paths", COOKIE));
        assertTrue(body, body.contains("alpha"));

        // a second start runs no task again
        Files.write(config.toPath(), xml.replace(" charset=\"UTF-8\"", "").getBytes(StandardCharsets.UTF_8));
        // With the charset attribute removed and the config reloaded, a second plug-in start on a
        // new Jetty context must not add it back.
        rc.reload();
        FisheyeSalServices.startPlugins(new Context(new Server(), "/", Context.SESSIONS));
        assertFalse(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("charset"));
    }

    /** The remember-me cookie logs its user in before the server works out the request's user, on pages and actions. */
    @Test
    public void rememberMeCookieLogsInOnTheFirstPageAndOnActions() throws Exception
    {
        // The cookie alone logs admin in on the home page; the admin settings page gives 403
        // without it and 200 with it.
        assertEquals(200, get("/", COOKIE));
        assertTrue(body, body.contains("You are logged in as admin"));
        assertEquals(403, get("/admin/viewServerSettings.do", null));
        assertEquals(200, get("/admin/viewServerSettings.do", COOKIE));
        assertTrue(body, body.contains("Logged in as <b>admin</b>"));
    }

    private static int get(String path, String cookie) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(TestServer.baseUrl + path).openConnection();
        if (cookie != null)
        {
        c.setRequestProperty("Cookie", cookie);
        }
        int code = c.getResponseCode();
        // The body is read only on 200 and is null otherwise, so assertions use it only right
        // after a 200.
        body = code == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : null;
        return code;
    }

    /**
     * Shared by all calls; each get() overwrites it, and the tests read it only after a 200.
     */
    private static String body;
}
