/*
 * Builds a five-revision Subversion repository on disk through commit editors, starts the server
 * over it with anonymous access, forces one index scan, then checks the browse, changelog, search
 * and chart pages by matching their HTML with regular expressions. The history is fixed: r1 adds
 * trunk with A.java (A1), gone.txt and data.bin plus an empty branches folder; r2 rewrites A.java
 * to A2 and deletes gone.txt; r3 copies trunk@2 to branches/b1; r4 rewrites the branch copy to A4;
 * r5 copies trunk@2 to tags/v1.0. Every expected line number, revision, author and count below
 * follows from that history, so changing a commit or a content constant means deriving them again.
 * All tests share the one server started in start.
 */
package com.evbevex.fisheye.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.rep.RepositoryHandle;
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
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

/**
 * The file and folder pages through the running server over an SVN repository made on disk and
 * indexed: raw content, annotated revision, diff, history, line-count chart, and the not-found
 * answers; the folder listing, changelog, search and chart pages.
 */
public class ViewFileWebTest {
    private static final String A1 = "class A {\n  int x;\n}\n";
    private static final String A2 = "class A {\n  int y;\n  int z;\n}\n";
    private static final String A4 = "class A {\n  int y;\n  int z;\n  int w;\n}\n";
    /**
     * Content for data.bin, committed with an octet-stream mime type; the raw test compares it
     * byte for byte and checks that the same type comes back.
     */
    private static final byte[] BIN = {0, 1, 2, (byte) 0xff, 10, 13, 0};

    /**
     * Set in start before any editor is opened; editor reads it for every commit.
     */
    private static SVNURL url;
    private static ServerMain server;
    /**
     * base is the /browse/ prefix used by get and page; root is the bare server origin used by
     * view and the other page families.
     */
    private static String base;
    private static String root;
    private static final HttpClient http = HttpClient.newHttpClient();

    /**
     * Opens a commit editor whose root is already open, so each commit must close one directory
     * per added or opened folder plus one more for the root before closeEdit. The name given to
     * the authentication manager, with an empty password, is what the annotation, changelog and
     * search assertions later see as the revision's author.
     */
    private static ISVNEditor editor(String author, String message) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance(author, new char[0]));
        ISVNEditor e = repo.getCommitEditor(message, null);
        e.openRoot(-1);
        return e;
    }

    /**
     * Sends a file's whole content as a delta: with no old bytes it is a delta against empty
     * content (for added files), otherwise against oldBytes, which must equal the file's current
     * content in the repository. The checksum the generator returns for the new content is passed
     * to closeFile so the commit can check what it received.
     */
    private static void write(ISVNEditor e, String path, byte[] oldBytes, byte[] newBytes) throws Exception {
        e.applyTextDelta(path, null);
        SVNDeltaGenerator gen = new SVNDeltaGenerator();
        String checksum = oldBytes == null
                ? gen.sendDelta(path, new ByteArrayInputStream(newBytes), e, true)
                : gen.sendDelta(path, new ByteArrayInputStream(oldBytes), 0, new ByteArrayInputStream(newBytes), e, true);
        e.closeFile(path, checksum);
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @BeforeClass
    public static void start() throws Exception {
        File inst = Files.createTempDirectory("view-web").toFile();
        // Registers the file: protocol handler, needed before the local repository URL can be
        // opened by editor.
        FSRepositoryFactory.setup();
        // The returned file: URL is both where the commits go and the svn url written into the
        // server configuration below.
        url = SVNRepositoryFactory.createLocalRepository(new File(inst, "svn"), true, false);

        ISVNEditor e = editor("alice", "add A");                                  // r1
        e.addDir("trunk", null, -1);
        e.addFile("trunk/A.java", null, -1);
        write(e, "trunk/A.java", null, utf8(A1));
        e.addFile("trunk/gone.txt", null, -1);
        write(e, "trunk/gone.txt", null, utf8("bye\n"));
        e.addFile("trunk/data.bin", null, -1);
        e.changeFileProperty("trunk/data.bin", "svn:mime-type", SVNPropertyValue.create("application/octet-stream"));
        write(e, "trunk/data.bin", null, BIN);
        e.closeDir();
        e.addDir("branches", null, -1);
        e.closeDir();
        // The third closeDir closes the root opened in editor; closeEdit then commits r1.
        e.closeDir();
        e.closeEdit();

        e = editor("bob", "y and z, gone goes");                                  // r2
        e.openDir("trunk", -1);
        e.openFile("trunk/A.java", -1);
        write(e, "trunk/A.java", utf8(A1), utf8(A2));
        e.deleteEntry("trunk/gone.txt", -1);
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("alice", "branch b1");                                         // r3
        e.openDir("branches", -1);
        // Copies trunk as of r2, so the branch starts with A2 and without gone.txt; this decides
        // what the branch history and the search for the r3 comment find.
        e.addDir("branches/b1", "/trunk", 2);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("carol", "w on b1");                                           // r4
        e.openDir("branches", -1);
        e.openDir("branches/b1", -1);
        e.openFile("branches/b1/A.java", -1);
        write(e, "branches/b1/A.java", utf8(A2), utf8(A4));
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("alice", "tag v1.0");                                          // r5
        e.addDir("tags", null, -1);
        // The tags folder is created in the same commit, and the tag also copies trunk@2, so its
        // A.java content is A2.
        e.addDir("tags/v1.0", "/trunk", 2);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        // Both binds use port 0 so the system picks free ports, and the chosen HTTP port is read
        // back from the server; anon-access lets the requests below, which carry no credentials,
        // reach the repository pages.
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<repository name='rep' anon-access='true'><svn url='" + url + "'/></repository></config>").getBytes(StandardCharsets.UTF_8));
        // the app home is the project root, whose content/ holds the pages
        System.setProperty("fisheye.home", new File(".").getAbsolutePath());
        System.setProperty("fisheye.inst", inst.getPath());
        server = ServerMain.start();
        base = "http://127.0.0.1:" + server.getPort() + "/browse/";
        root = "http://127.0.0.1:" + server.getPort();

        // Scanning before any test runs indexes all five revisions, so history, changelog, search
        // and charts do not depend on a background poll.
        RepositoryHandle h = AppConfig.getsConfig().getRepositoryManager().getRepository("rep");
        ((SvnRepositoryEngine) h.acquireEngine()).scanNow();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * get returns the raw bytes without checking the status; page also requires 200, using the
     * path as the failure message, and decodes UTF-8.
     */
    private static HttpResponse<byte[]> get(String path) throws Exception {
        return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private static String page(String path) throws Exception {
        HttpResponse<byte[]> r = get(path);
        assertEquals(path, 200, r.statusCode());
        return new String(r.body(), StandardCharsets.UTF_8);
    }

    @Test
    public void rawContentComesBackByteForByte() throws Exception {
        // The ~raw,r=N prefix asks for the file's bytes at revision N; text must come with a UTF-8
        // charset, while data.bin must carry the type set by its svn:mime-type property.
        HttpResponse<byte[]> r = get("~raw,r=1/rep/trunk/A.java");
        assertEquals(200, r.statusCode());
        assertArrayEquals(utf8(A1), r.body());
        assertTrue(r.headers().firstValue("Content-Type").get(), r.headers().firstValue("Content-Type").get().toLowerCase().contains("charset=utf-8"));

        r = get("~raw,r=1/rep/trunk/data.bin");
        assertEquals("application/octet-stream", r.headers().firstValue("Content-Type").get());
        assertArrayEquals(BIN, r.body());
    }

    @Test
    public void annotatedViewShowsEachLineWithItsRevisionAndAuthor() throws Exception {
        String html = page("rep/trunk/A.java?r=2");
        Matcher m = Pattern.compile("<td class=\"num\">(\\d+)</td><td class=\"rev\"[^>]*>(\\d+)</td><td class=\"author\">(\\w+)</td>").matcher(html);
        StringBuilder lines = new StringBuilder();
        while (m.find()) {
            lines.append(m.group(1)).append(':').append(m.group(2)).append(':').append(m.group(3)).append(' ');
        }
        assertEquals("1:1:alice 2:2:bob 3:2:bob 4:1:alice ", lines.toString());
        // The keyword span shows the source is also syntax highlighted.
        assertTrue(html.contains("<span class=\"keyword\">class</span>"));
    }

    @Test
    public void diffShowsTheRemovedAndAddedLines() throws Exception {
        String html = page("rep/trunk/A.java?r1=1&r2=2");
        assertTrue(html.contains("<tr class=\"removed\"><td>2</td><td></td><td><pre>- "));
        assertTrue(html.contains("<tr class=\"added\"><td></td><td>3</td><td><pre>+ "));
        assertTrue(html.contains("+2</span> <span class=\"removed\">-1"));

        // across the copy to the branch (history followed through copies)
        HttpResponse<byte[]> r = http.send(HttpRequest.newBuilder(URI.create(base + "rep/branches/b1/A.java?r1=2&r2=4"))
                .header("Cookie", "fe_prefs=viewMode=p").build(), HttpResponse.BodyHandlers.ofByteArray());
        String branch = new String(r.body(), StandardCharsets.UTF_8);
        assertEquals(200, r.statusCode());
        assertTrue(branch.contains("+1</span> <span class=\"removed\">-0"));
        assertTrue(branch.contains("<tr class=\"added\"><td></td><td>4</td>"));
    }

    /**
     * Revision numbers of the history table rows in page order, space-separated with a trailing
     * space.
     */
    private static String history(String path) throws Exception {
        Matcher m = Pattern.compile("<tr class=\"revision\"><td class=\"rev\"><a href=\"\\?r=(\\d+)\"").matcher(page(path));
        StringBuilder revs = new StringBuilder();
        while (m.find()) revs.append(m.group(1)).append(' ');
        return revs.toString();
    }

    @Test
    public void historyListsTheRevisionsNewestFirst() throws Exception {
        // Only the branch's own revisions appear: the edit r4, then the copy r3.
        assertEquals("4 3 ", history("rep/branches/b1/A.java"));
    }

    @Test
    public void aFileUnderATagHasTheHistoryAndContentOfTheTaggedRevision() throws Exception {
        // The tag path lists the trunk revisions 2 and 1 that its copied A.java came from, and its
        // raw content at r5 is A2.
        assertEquals("2 1 ", history("rep/tags/v1.0/A.java"));
        HttpResponse<byte[]> r = get("~raw,r=5/rep/tags/v1.0/A.java");
        assertEquals(200, r.statusCode());
        assertArrayEquals(utf8(A2), r.body());
    }

    @Test
    public void lineCountChartIsAPngFollowingTheLineCounts() throws Exception {
        // The body must start with the PNG signature bytes 0x89 and 'P'.
        HttpResponse<byte[]> r = get("rep/trunk/A.java?linegraph");
        assertEquals("image/png", r.headers().firstValue("Content-Type").get());
        assertEquals((byte) 0x89, r.body()[0]);
        assertEquals('P', r.body()[1]);
        // the chart's points (in its image map) run from 0 to the line count after r1 (+3) and r2 (+2 -1)
        String map = page("rep/trunk/A.java?imageMap=m");
        assertTrue(map, map.contains(", 0)\"") && map.contains(", 4)\""));
    }

    @Test
    public void unknownPathsAndRevisionsAreNotFound() throws Exception {
        // Each case must give 404: a path that never existed, the deleted gone.txt asked for at
        // r1, a non-numeric revision in the query and in the raw prefix, and an unknown repository
        // name.
        assertEquals(404, get("rep/trunk/nothere.txt").statusCode());
        assertEquals(404, get("rep/trunk/gone.txt?r=1").statusCode());
        assertEquals(404, get("rep/trunk/A.java?r=abc").statusCode());
        assertEquals(404, get("~raw,r=abc/rep/trunk/A.java").statusCode());
        assertEquals(404, get("nosuchrep/trunk/A.java").statusCode());
    }

    @Test
    public void theAnnotationChartOfAnUnknownRevisionIsNotFound() throws Exception {
        // A non-numeric revision gives 404 for the annotation chart as well.
        assertEquals(404, get("rep/trunk/A.java?chart=author&r=abc").statusCode());
    }

    /**
     * Unlike get and page, view takes a path from the server root, so it reaches /changelog,
     * /search, /chart and /watchcfg as well as /browse; it also requires 200.
     */
    private static String view(String path) throws Exception {
        HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(root + path)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(path, 200, r.statusCode());
        return r.body();
    }

    @Test
    public void folderListsItsFoldersAndFilesLinkingOn() throws Exception {
        String html = view("/browse/rep");
        assertTrue(html, html.contains("<a href=\"/browse/rep/branches/\">branches/</a>") && html.contains("<a href=\"/browse/rep/trunk/\">trunk/</a>"));
        html = view("/browse/rep/trunk");
        // gone.txt was deleted in r2, so the trunk listing must not link it; the changesets shown
        // for trunk are 2, then 1.
        assertTrue(html, html.contains("<a href=\"/browse/rep/trunk/A.java\">A.java</a>") && !html.contains("/trunk/gone.txt\">"));
        assertEquals("[2, 1]", ids(html));
        // its watch link asks an anonymous visitor to log in
        assertTrue(view("/watchcfg/rep/trunk").contains(">log in</a> to watch this path"));
    }

    @Test
    public void changelogShowsTheChangesetsOfThePathUnderTheConstraint() throws Exception {
        String html = view("/changelog/rep/branches");
        // branches was added in r1, copied into in r3 and edited in r4; r2 and r5 touch only trunk
        // and tags, so they are absent.
        assertEquals("[4, 3, 1]", ids(html));
        assertTrue(html, html.contains("<span class=\"csAuthor\">carol</span>") && html.contains("w on b1"));
        // Follows the link of the changed branch file and expects its page to show the r4 comment
        // as well.
        Matcher file = Pattern.compile("<a href=\"([^\"]*)\">b1/A.java</a>").matcher(html);
        assertTrue(file.find());
        assertTrue(view(file.group(1)).contains("w on b1"));
        // cs=3 narrows the changelog to that changeset alone.
        assertEquals("[3]", ids(view("/changelog/rep?cs=3")));
        // The two pages are joined before the ids are taken: the only trunk changeset by alice is
        // r1 and the only one by bob is r2, giving [1, 2].
        assertEquals("[1, 2]", ids(view("/changelog/~author=alice/rep/trunk") + view("/changelog/~author=bob/rep/trunk")));
    }

    /**
     * Changeset ids in document order, taken from csId links ending in ?cs=N and formatted as a
     * list such as [4, 3, 1].
     */
    private static String ids(String html) {
        Matcher m = Pattern.compile("<a class=\"csId\" href=\"[^\"]*\\?cs=(\\d+)\">").matcher(html);
        java.util.List<String> ids = new java.util.ArrayList<String>();
        while (m.find()) ids.add(m.group(1));
        return ids.toString();
    }

    @Test
    public void searchByAuthorOrCommentListsTheRevisionsAndABadQueryTheParsersMessage() throws Exception {
        // bob made only r2, which changed A.java and deleted gone.txt.
        assertEquals("[A.java@2, gone.txt@2]", revisions(view("/search/rep?author=bob")));
        // The r3 comment contains branch; that copy created b1 holding A.java and data.bin, since
        // gone.txt was already gone at r2. An empty ql does not stop the comment search.
        assertEquals("[A.java@3, b1@3, data.bin@3]", revisions(view("/search/rep?comment=branch&ql=")));
        // The query-language constraint under branches matches only carol's r4 edit.
        assertEquals("[A.java@4]", revisions(view("/search/rep/branches?ql=where+author+%3D+carol")));
        // An incomplete query still answers 200, with the parser's message in an error paragraph.
        String html = view("/search/rep?ql=where+author+%3D");
        assertTrue(html, html.contains("<p class=\"error\">"));
    }

    private static String revisions(String html) {
        // Group 1 is the last path segment of the link text, because the lazy prefix leaves the
        // final run without a slash to the greedy group; group 2 is the revision. Sorting makes
        // the result independent of page order, e.g. [A.java@2, gone.txt@2].
        Matcher m = Pattern.compile("<tr class=\"result\"><td><a[^>]*>[^<]*?([^/<]+)</a></td>\\s*<td class=\"rev\"><a[^>]*>(\\d+)</a>").matcher(html);
        java.util.List<String> revs = new java.util.ArrayList<String>();
        while (m.find()) revs.add(m.group(1) + "@" + m.group(2));
        java.util.Collections.sort(revs);
        return revs.toString();
    }

    @Test
    public void chartOfAFolderFollowsItsLineCounts() throws Exception {
        // The folder's chart page must hold an image map with points ending in 0 and 4, and its
        // linegraph variant must return a PNG.
        String html = view("/chart/rep/trunk");
        assertTrue(html, html.contains("<map") && html.contains(", 0)\"") && html.contains(", 4)\""));
        HttpResponse<byte[]> png = http.send(HttpRequest.newBuilder(URI.create(root + "/chart/rep/trunk?linegraph")).build(), HttpResponse.BodyHandlers.ofByteArray());
        assertEquals("image/png", png.headers().firstValue("Content-Type").get());
    }

    @Test
    public void theChartPagesImageIsDrawnAtTheSizeItAsksFor() throws Exception {
        // Finds the Chart link on the trunk listing instead of building its URL; hrefs are
        // HTML-escaped, so &amp; is turned back into & before each request.
        Matcher chart = Pattern.compile("href=\"([^\"]*)\">Chart<").matcher(view("/browse/rep/trunk/"));
        assertTrue(chart.find());
        String page = view(chart.group(1).replace("&amp;", "&"));
        Matcher img = Pattern.compile("<img src=\"([^\"]*)\"").matcher(page);
        assertTrue(img.find());
        // A PNG starts with an 8-byte signature, then the IHDR chunk's 4-byte length and 4-byte
        // type, so the width is the big-endian int at offset 16 and the height the one at 20;
        // ByteBuffer reads big-endian by default.
        byte[] png = http.send(HttpRequest.newBuilder(URI.create(root + img.group(1).replace("&amp;", "&"))).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        // the PNG header's width and height
        assertEquals("600x300", java.nio.ByteBuffer.wrap(png, 16, 8).getInt() + "x" + java.nio.ByteBuffer.wrap(png, 20, 4).getInt());
        // and its image map was made at that size: its areas reach past the default width of 300
        Matcher x = Pattern.compile("coords=\"(\\d+),").matcher(page);
        int maxX = 0;
        while (x.find()) maxX = Math.max(maxX, Integer.parseInt(x.group(1)));
        assertTrue(page, maxX > 300);
    }

    @Test
    public void aConstraintDateThatDoesNotParseIsABadFeedOption() throws Exception {
        // The same unparsable date constraint is tried on an HTML changelog, an RSS changelog and
        // a browse page; each must answer 404 with the message and no exception text in the body.
        for (String path : new String[] {"/changelog/~date1=garbage/rep/trunk", "/changelog/~rss,date1=garbage/rep/trunk/rss.xml", "/browse/~date1=garbage/rep/trunk"}) {
            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(root + path)).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(path, 404, r.statusCode());
            assertTrue(r.body(), r.body().contains("Bad feed option: Not an ISO 8601 date: garbage") && !r.body().contains("Exception"));
        }
    }
}
