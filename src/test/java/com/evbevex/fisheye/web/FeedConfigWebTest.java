/*
 * Builds a five-revision SVN repository on disk, points a server at it with anonymous access and
 * forces an index scan. It then checks the feed options page under /rsscfg/ and the Customize
 * Feeds link on changelog pages. The revisions give each path a known set of authors and branches:
 * bob creates proj/trunk and proj/branches (r1), alice copies trunk to branches/b1 (r2) and carol
 * adds /other (r3). Then alice adds src on trunk and b1 (r4), and bob adds trunk/src/util (r5).
 * Each commit must close every directory it opened, the root included, before closeEdit.
 */
package com.evbevex.fisheye.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

/**
 * The feed options page through the running server over an indexed SVN repository.
 */
public class FeedConfigWebTest {
    /**
     * Opens a commit as the given author with an empty password and the log message "by " plus the
     * author, with the root already opened at -1, the head; the caller closes the root and the
     * edit.
     */
    private static ISVNEditor editor(SVNURL url, String author) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance(author, new char[0]));
        ISVNEditor e = repo.getCommitEditor("by " + author, null);
        e.openRoot(-1);
        return e;
    }

    /**
     * Returns the inner HTML of the named select with all whitespace removed, which is why
     * expected strings read "<optionvalue=...". DOTALL lets the match cross lines, the lazy group
     * stops at the first </select>, and a missing select fails the test.
     */
    private static String options(String html, String select) {
        Matcher m = Pattern.compile("<select[^>]*name=\"" + select + "\">(.*?)</select>", Pattern.DOTALL).matcher(html);
        assertTrue(select, m.find());
        return m.group(1).replaceAll("\\s+", "");
    }

    /**
     * Adds a file holding "a\n"; sendDelta returns the checksum that closeFile takes.
     */
    private static void addFile(ISVNEditor e, String path) throws Exception {
        e.addFile(path, null, -1);
        e.applyTextDelta(path, null);
        e.closeFile(path, new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream("a\n".getBytes()), e, true));
    }

    /**
     * Shared by both tests; started once in start.
     */
    private static ServerMain server;
    private static final HttpClient http = HttpClient.newHttpClient();

    @BeforeClass
    public static void start() throws Exception {
        File inst = Files.createTempDirectory("feedcfg-web").toFile();
        // Registers file-based repository access so the local repository URL below can be opened.
        FSRepositoryFactory.setup();
        // Creates the repository under the instance directory and returns its file URL.
        SVNURL url = SVNRepositoryFactory.createLocalRepository(new File(inst, "svn"), true, false);
        ISVNEditor e = editor(url, "bob");                                         // r1
        e.addDir("proj", null, -1);
        e.addDir("proj/trunk", null, -1);
        e.addFile("proj/trunk/A.txt", null, -1);
        e.applyTextDelta("proj/trunk/A.txt", null);
        e.closeFile("proj/trunk/A.txt", new SVNDeltaGenerator().sendDelta("proj/trunk/A.txt", new ByteArrayInputStream("a\n".getBytes()), e, true));
        // Closes proj/trunk; the next pair opens and closes proj/branches, then proj and the root
        // are closed.
        e.closeDir();
        e.addDir("proj/branches", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        e = editor(url, "alice");                                                  // r2
        e.openDir("proj", -1);
        e.openDir("proj/branches", -1);
        // b1 is copied from /proj/trunk at r1, so it starts with A.txt and becomes a branch of
        // proj.
        e.addDir("proj/branches/b1", "/proj/trunk", 1);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        // carol touches only /other, so she must not appear among the authors of proj.
        e = editor(url, "carol");                                                  // r3, another path
        e.addDir("other", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        // The same change goes to trunk and b1, so src exists on two branches.
        e = editor(url, "alice");                                                  // r4, src on trunk and b1
        e.openDir("proj", -1);
        e.openDir("proj/trunk", -1);
        e.addDir("proj/trunk/src", null, -1);
        addFile(e, "proj/trunk/src/S.txt");
        e.closeDir();
        e.closeDir();
        e.openDir("proj/branches", -1);
        e.openDir("proj/branches/b1", -1);
        e.addDir("proj/branches/b1/src", null, -1);
        addFile(e, "proj/branches/b1/src/S.txt");
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        // Only bob touches src/util, so that path has one author and one revision.
        e = editor(url, "bob");                                                    // r5, trunk/src/util
        e.openDir("proj", -1);
        e.openDir("proj/trunk", -1);
        e.openDir("proj/trunk/src", -1);
        e.addDir("proj/trunk/src/util", null, -1);
        addFile(e, "proj/trunk/src/util/U.txt");
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        // anon-access lets the plain HTTP client read pages without logging in.
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<repository name='rep' anon-access='true'><svn url='" + url + "'/></repository></config>").getBytes(StandardCharsets.UTF_8));
        // home is the working directory, while inst is the temporary one holding the config and
        // repository.
        System.setProperty("fisheye.home", new File(".").getAbsolutePath());
        System.setProperty("fisheye.inst", inst.getPath());
        // After start, scanNow on the repository's engine indexes the five revisions before any
        // test runs.
        server = ServerMain.start();
        ((SvnRepositoryEngine) AppConfig.getsConfig().getRepositoryManager().getRepository("rep").acquireEngine()).scanNow();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void feedOptionsOfAPathAndUnknownRepository() throws Exception {
        // ~author=bob in the path preselects bob in the author list.
        String base = "http://127.0.0.1:" + server.getPort() + "/rsscfg/";

        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(base + "~author=bob/rep/proj")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        String html = r.body();
        // The authors of proj are alice and bob, in name order after (any); carol is missing
        // because she only changed /other.
        assertEquals("<optionvalue=\"\">(any)</option><optionvalue=\"alice\">alice</option><optionvalue=\"bob\"selected=\"selected\">bob</option>",
                options(html, "wbauthor"));
        // The branches seen under proj are b1 and trunk, with (any) selected since the URL names
        // none.
        assertEquals("<optionvalue=\"\"selected=\"selected\">(any)</option><optionvalue=\"b1\">b1</option><optionvalue=\"trunk\">trunk</option>",
                options(html, "wbbr"));
        // The breadcrumb links keep the ~author=bob part.
        assertTrue(html.contains("<a href=\"/rsscfg/~author=bob/rep/\">rep</a>/<a href=\"/rsscfg/~author=bob/rep/proj/\">proj</a>"));
        assertTrue(html.contains("<input type=\"checkbox\" name=\"recurse\" value=\"true\" checked=\"checked\"/>"));
        // The feed link carries the author as ~rss,author=bob and ends in rss.xml.
        assertTrue(html.contains("href=\"http://127.0.0.1:" + server.getPort() + "/changelog/~rss,author=bob/rep/proj/rss.xml\""));

        r = http.send(HttpRequest.newBuilder(URI.create(base + "nosuchrep/trunk")).build(), HttpResponse.BodyHandlers.ofString());
        // An unknown repository name gives 404 with the name in the message.
        assertEquals(404, r.statusCode());
        assertTrue(r.body().contains("No such repository nosuchrep"));
    }

    @Test
    public void theChangelogsCustomizeFeedsLinkOffersTheBranchesAndAuthorsOfThePath() throws Exception {
        String root = "http://127.0.0.1:" + server.getPort();
        // Each row holds a path under trunk, the author options expected after (any) and the
        // expected feed revisions: src has alice (r4) and bob (r5), src/util only bob.
        for (String[] c : new String[][] {{"src", "<optionvalue=\"alice\">alice</option><optionvalue=\"bob\">bob</option>", "[5, 4]"},
                {"src/util", "<optionvalue=\"bob\">bob</option>", "[5]"}}) {
            String changelog = http.send(HttpRequest.newBuilder(URI.create(root + "/changelog/rep/proj/trunk/" + c[0])).build(), HttpResponse.BodyHandlers.ofString()).body();
            // The link is followed as the changelog page gives it, so its URL format is not fixed
            // by the test.
            Matcher link = Pattern.compile("<a href=\"([^\"]*)\">\\s*Customize Feeds</a>").matcher(changelog);
            assertTrue(changelog, link.find());
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(root + link.group(1))).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, r.statusCode());
            assertEquals("<optionvalue=\"\"selected=\"selected\">(any)</option>" + c[1], options(r.body(), "wbauthor"));
            // Branches are checked only for src, which exists on both trunk and b1.
            if (c[0].equals("src")) {
                assertEquals("<optionvalue=\"\"selected=\"selected\">(any)</option><optionvalue=\"b1\">b1</option><optionvalue=\"trunk\">trunk</option>",
                        options(r.body(), "wbbr"));
            }
            // The feed link holds no author and ends with the path followed by rss.xml.
            Matcher feed = Pattern.compile("href=\"(" + root + "/changelog/~rss/rep/proj/trunk/" + c[0] + "/rss.xml)\"").matcher(r.body());
            assertTrue(r.body(), feed.find());
            // Feed entries carry guids of the form rep:revision; collected in page order, they
            // must run newest first, e.g. "[5, 4]" for src.
            Matcher guid = Pattern.compile("<guid isPermaLink=\"false\">rep:(\\d+)</guid>").matcher(
                    http.send(HttpRequest.newBuilder(URI.create(feed.group(1))).build(), HttpResponse.BodyHandlers.ofString()).body());
            java.util.List<String> ids = new java.util.ArrayList<String>();
            while (guid.find()) ids.add(guid.group(1));
            assertEquals(c[2], ids.toString());
        }
    }
}
