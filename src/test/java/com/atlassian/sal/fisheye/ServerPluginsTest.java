package com.atlassian.sal.fisheye;

import com.atlassian.seraph.cookie.EncryptedCookieEncoder;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;
import com.evbevex.fisheye.util.MD5;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.mortbay.jetty.Connector;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.nio.SelectChannelConnector;
import org.mortbay.jetty.servlet.Context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The plug-ins joined to the server's own configuration, repositories and users, as the start joins them.
 */
public class ServerPluginsTest
{
    @Test
    public void upgradesChangeConfigOnceAndPathsAndRememberMeNeedAKnownUser() throws Exception
    {
        File inst = Files.createTempDirectory("inst").toFile();
        File config = new File(inst, "config.xml");
        Files.write(config.toPath(), ("<config control-bind=\"0\">\n"
            + "  <web-server site-url=\"https://127.0.0.1:9/fe/\"><http bind=\"127.0.0.1:0\"/></web-server>\n"
            + "  <security><built-in><signup enabled=\"false\"/></built-in>"
            + "<crowd>crowd.server.url=https://127.0.0.1:9/crowd\napplication.name=fe</crowd></security>\n"
            + "  <repository name=\"alpha\"><svn url=\"file:///nowhere/alpha\" path=\"alpha\"/></repository>\n"
            + "</config>\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("fisheye.inst", inst.getPath());
        RootConfig rc = AppConfig.getsConfig();
        rc.start();
        FEUser alice = new FEUser("alice");   // a user record, seeded in the store as the users' tests do
        alice.setPasswordHash(MD5.hash("alice-pw"));
        synchronized (rc.getDbLock())
        {
            new FEUserEAV(rc.getGlobalDb().get()).update(alice);
        }
        SpringContext.start();
        try
        {
            int port = startPlugins();
            String xml = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
            assertTrue(xml, xml.contains("charset=\"UTF-8\""));                 // v4
            assertTrue(xml, xml.contains("site-url=\"http://127.0.0.1:9/fe\"")); // v5
            assertTrue(xml, xml.contains("allow-anon=\"false\""));              // v2
            assertFalse(rc.getConfig().getSecurity().getAllowAnon());
            String crowd = rc.getConfig().getSecurity().getCrowd().getCrowdProperties();
            assertTrue(crowd, crowd.contains("crowd.server.url=http\\://127.0.0.1\\:9/crowd"));   // v9
            assertTrue(crowd, crowd.contains("cookie.tokenkey=studio.crowd.tokenkey"));          // v12

            assertEquals(401, get(port, "/plugins/servlet/repositoryinfo/paths", null));
            String unknownUser = new EncryptedCookieEncoder("k").encodePasswordCookie("nobody", "pw", "<cookie-encoding-key>");
            assertEquals(401, get(port, "/plugins/servlet/repositoryinfo/paths", "seraph.autologin=" + unknownUser));
            assertEquals(401, get(port, "/plugins/servlet/repositoryinfo/paths", "seraph.autologin=garbage"));
            String known = new EncryptedCookieEncoder("k").encodePasswordCookie("alice", "alice-pw", "<cookie-encoding-key>");
            assertEquals(200, get(port, "/plugins/servlet/repositoryinfo/paths", "seraph.autologin=" + known));
            assertTrue(body, body.contains("alpha"));

            // a second start runs no task again
            Files.write(config.toPath(), xml.replace(" charset=\"UTF-8\"", "").getBytes(StandardCharsets.UTF_8));
            rc.reload();
            startPlugins();
            assertFalse(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8).contains("charset"));
        }
        finally
        {
            for (Server s : servers)
            {
                s.stop();
            }
            SpringContext.stop();
            rc.stop();
        }
    }

    private final java.util.List<Server> servers = new java.util.ArrayList<Server>();

    private int startPlugins() throws Exception
    {
        for (Server s : servers)
        {
            s.stop();
        }
        servers.clear();
        Server server = new Server();
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        server.setConnectors(new Connector[] { connector });
        Context context = new Context(server, "/", Context.SESSIONS);
        FisheyeSalServices.startPlugins(context);
        server.start();
        servers.add(server);
        return connector.getLocalPort();
    }

    private static int get(int port, String path, String cookie) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        if (cookie != null)
        {
            c.setRequestProperty("Cookie", cookie);
        }
        int code = c.getResponseCode();
        body = code == 200 ? new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8) : null;
        return code;
    }

    private static String body;
}
