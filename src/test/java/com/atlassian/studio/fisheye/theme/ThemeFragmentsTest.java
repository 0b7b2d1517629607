/*
 * Fetches the theme fragments (footer, header and SVN info) over HTTP from one test server shared
 * by the whole class. That server starts with repository ABC and a trusted JIRA link created
 * through the application-links servlet. The header test registers a servlet that includes the
 * header fragment, so the fragment runs inside an outer page request, as it does on a browse page.
 * The SVN info test adds its own SVN link, which stays for any test that runs after it because the
 * server is shared.
 */
package com.atlassian.studio.fisheye.theme;

import com.atlassian.plugin.host.TestServer;
import com.evbevex.fisheye.AppConfig;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ThemeFragmentsTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        // The SVN path abc given to ABC is what the svninfo test expects to find inside the
        // checkout URL.
        TestServer.start(TestServer.instance("<repository name=\"ABC\"><svn url=\"file:///nowhere/abc\" path=\"abc\"/></repository>"));
        // The link is created with the admin credentials through the same servlet a user would
        // call, not through the Java API.
        TestServer.call("POST", "/plugins/servlet/applinks/instances?application=JIRA&name=jira&url=http://127.0.0.1:8/jira&trust=true",
            "admin", "secret", null);
    }

    @AfterClass
    public static void stop()
    {
        TestServer.server.stop();
    }

    @Test
    public void footerShowsVersionJiraLinkAndSupportRequestUrl() throws Exception
    {
        // Each response is checked with startsWith("200 "), so the string that call returns begins
        // with the status code.
        String footer = TestServer.call("GET", "/plugins/servlet/studio-theme/footer", null, null, null);
        assertTrue(footer, footer.startsWith("200 ") && footer.contains("Version 1.0"));
        assertTrue(footer, footer.contains("<a href=\"http://127.0.0.1:8/jira\">Issues</a>"));
        // The support request URL carries the JIRA base URL, form-encoded, as the value of a query
        // parameter.
        assertTrue(footer, footer.contains("customfield_10440=http%3A%2F%2F127.0.0.1%3A8%2Fjira"));
        // The footer must both name its style sheet and have that style sheet actually served.
        assertTrue(footer.contains("href=\"/studio/footer.css\"") && TestServer.call("GET", "/studio/footer.css", null, null, null).startsWith("200 "));
    }

    /** A browse page includes the header, as the server's pages do; the navigation bar logs in back to that page. */
    @Test
    public void headerIncludedInBrowsePageShowsNavbarProjectAndPath() throws Exception
    {
        // The servlet is mapped to every /page/ path, but doGet ignores the request path and
        // always includes the header for ABC and trunk/a%20b.txt.
        AppConfig.getWebServer().addServlet(new HttpServlet()
        {
            protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
            {
                // The path is passed already percent-encoded, and the header shows it unchanged in
                // the path span.
                req.getRequestDispatcher("/plugins/servlet/studio-theme/header?repname=ABC&path=trunk/a%20b.txt").include(req, resp);
            }
        }, "/page/*");
        // The ?r=5 query is part of the outer URL and must survive into the login link below.
        String header = TestServer.call("GET", "/page/ABC/trunk/a%20b.txt?r=5", null, null, null);
        assertTrue(header, header.startsWith("200 ") && header.contains("<div id=\"studio-navbar\">"));
        assertTrue(header, header.contains("<li class=\"selected\"><a href=\"/browse/ABC\""));
        assertTrue(header, header.contains("<span class=\"path\">trunk/a%20b.txt</span>"));
        // The login destination is the full outer page URL, query included, encoded once with
        // URLEncoder, so the user returns to the same page after logging in.
        assertTrue(header, header.contains("<a href=\"http://127.0.0.1:8/jira/secure/Dashboard.jspa?os_destination="
            + URLEncoder.encode(TestServer.baseUrl + "/page/ABC/trunk/a%20b.txt?r=5", "UTF-8") + "\">Log in</a>"));
        // the style sheet and the logo it names are served
        assertTrue(header.contains("href=\"/studio/header.css\"") && TestServer.call("GET", "/studio/header.css", null, null, null).startsWith("200 "));
        // The logo is referenced by an absolute URL built on the server's base URL, while the
        // style sheet is referenced by a root-relative path.
        assertTrue(header.contains("src=\"" + TestServer.baseUrl + "/static/studio/logo.png\"") && TestServer.call("GET", "/static/studio/logo.png", null, null, null).startsWith("200 "));
    }

    @Test
    public void svnInfoShowsCheckoutUrlOfTheRepository() throws Exception
    {
        // The checkout URL checked below is built from this link's base URL, followed by the
        // repository's SVN path abc and trunk.
        TestServer.call("POST", "/plugins/servlet/applinks/instances?application=SVN&name=svn&url=http://127.0.0.1:8/svn&trust=true",
            "admin", "secret", null);
        String info = TestServer.call("GET", "/plugins/servlet/studio-theme/svninfo?repname=ABC&username=bob", null, null, null);
        assertTrue(info, info.startsWith("200 ") && info.contains("Check out ABC"));
        // The username query parameter ends up as the --username option of the checkout command.
        assertTrue(info, info.contains("svn checkout http://127.0.0.1:8/svn/abc/trunk --username bob"));
    }
}
