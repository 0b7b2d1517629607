package com.atlassian.studio.fisheye.theme;

import com.atlassian.plugin.host.TestServer;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RootConfig;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.mortbay.jetty.servlet.Context;
import org.mortbay.jetty.servlet.ServletHolder;

import static org.junit.Assert.assertTrue;

public class ThemeFragmentsTest
{
    @Test
    public void footerShowsVersionJiraLinkAndSupportRequestUrl() throws Exception
    {
        TestServer server = new TestServer();
        try
        {
            server.call("POST", "/plugins/servlet/applinks/instances?application=JIRA&name=jira&url=http://127.0.0.1:8/jira&trust=true",
                "admin", "secret", null);
            String footer = server.call("GET", "/plugins/servlet/studio-theme/footer", null, null, null);
            assertTrue(footer, footer.startsWith("200 ") && footer.contains("Version 1.0"));
            assertTrue(footer, footer.contains("<a href=\"http://127.0.0.1:8/jira\">Issues</a>"));
            assertTrue(footer, footer.contains("customfield_10440=http%3A%2F%2F127.0.0.1%3A8%2Fjira"));
        }
        finally
        {
            server.stop();
        }
    }

    /** A browse page includes the header, as the server's pages do; the navigation bar logs in back to that page. */
    @Test
    public void headerIncludedInBrowsePageShowsNavbarProjectAndPath() throws Exception
    {
        TestServer server = new TestServer();
        try
        {
            server.call("POST", "/plugins/servlet/applinks/instances?application=JIRA&name=jira&url=http://127.0.0.1:8/jira&trust=true",
                "admin", "secret", null);
            Context context = (Context) server.server.getChildHandlerByClass(Context.class);
            context.addServlet(new ServletHolder(new HttpServlet()
            {
                protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
                {
                    req.getRequestDispatcher("/plugins/servlet/studio-theme/header?repname=ABC&path=trunk/a%20b.txt").include(req, resp);
                }
            }), "/browse/*");
            String header = server.call("GET", "/browse/ABC/trunk/a%20b.txt?r=5", null, null, null);
            assertTrue(header, header.startsWith("200 ") && header.contains("<div id=\"studio-navbar\">"));
            assertTrue(header, header.contains("<li class=\"selected\"><a href=\"/browse/ABC\""));
            assertTrue(header, header.contains("<span class=\"path\">trunk/a%20b.txt</span>"));
            assertTrue(header, header.contains("<a href=\"http://127.0.0.1:8/jira/secure/Dashboard.jspa?os_destination="
                + URLEncoder.encode(server.getBaseUrl() + "/browse/ABC/trunk/a%20b.txt?r=5", "UTF-8") + "\">Log in</a>"));
        }
        finally
        {
            server.stop();
        }
    }

    @Test
    public void svnInfoShowsCheckoutUrlOfTheRepository() throws Exception
    {
        File inst = Files.createTempDirectory("theme").toFile();
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind=\"0\">\n"
            + "  <web-server><http bind=\"127.0.0.1:0\"/></web-server>\n"
            + "  <security><built-in><signup enabled=\"false\"/></built-in></security>\n"
            + "  <repository name=\"ABC\"><svn url=\"file:///nowhere/abc\" path=\"abc\"/></repository>\n"
            + "</config>\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("fisheye.inst", inst.getPath());
        RootConfig rc = AppConfig.getsConfig();
        rc.start();
        TestServer server = new TestServer(new File(inst, "plugins"), Arrays.asList("ABC"));
        try
        {
            server.call("POST", "/plugins/servlet/applinks/instances?application=SVN&name=svn&url=http://127.0.0.1:8/svn&trust=true",
                "admin", "secret", null);
            String info = server.call("GET", "/plugins/servlet/studio-theme/svninfo?repname=ABC&username=bob", null, null, null);
            assertTrue(info, info.startsWith("200 ") && info.contains("Check out ABC"));
            assertTrue(info, info.contains("svn checkout http://127.0.0.1:8/svn/abc/trunk --username bob"));
        }
        finally
        {
            server.stop();
            rc.stop();
        }
    }
}
