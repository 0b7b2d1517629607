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
    private static ISVNEditor editor(SVNURL url, String author) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance(author, new char[0]));
        ISVNEditor e = repo.getCommitEditor("by " + author, null);
        e.openRoot(-1);
        return e;
    }

    private static String options(String html, String select) {
        Matcher m = Pattern.compile("<select[^>]*name=\"" + select + "\">(.*?)</select>", Pattern.DOTALL).matcher(html);
        assertTrue(select, m.find());
        return m.group(1).replaceAll("\\s+", "");
    }

    @Test
    public void feedOptionsOfAPathAndUnknownRepository() throws Exception {
        File inst = Files.createTempDirectory("feedcfg-web").toFile();
        FSRepositoryFactory.setup();
        SVNURL url = SVNRepositoryFactory.createLocalRepository(new File(inst, "svn"), true, false);
        ISVNEditor e = editor(url, "bob");                                         // r1
        e.addDir("proj", null, -1);
        e.addDir("proj/trunk", null, -1);
        e.addFile("proj/trunk/A.txt", null, -1);
        e.applyTextDelta("proj/trunk/A.txt", null);
        e.closeFile("proj/trunk/A.txt", new SVNDeltaGenerator().sendDelta("proj/trunk/A.txt", new ByteArrayInputStream("a\n".getBytes()), e, true));
        e.closeDir();
        e.addDir("proj/branches", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        e = editor(url, "alice");                                                  // r2
        e.openDir("proj", -1);
        e.openDir("proj/branches", -1);
        e.addDir("proj/branches/b1", "/proj/trunk", 1);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        e = editor(url, "carol");                                                  // r3, another path
        e.addDir("other", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<repository name='rep' anon-access='true'><svn url='" + url + "'/></repository></config>").getBytes(StandardCharsets.UTF_8));
        System.setProperty("fisheye.home", new File(".").getAbsolutePath());
        System.setProperty("fisheye.inst", inst.getPath());
        ServerMain server = ServerMain.start();
        try {
            ((SvnRepositoryEngine) AppConfig.getsConfig().getRepositoryManager().getRepository("rep").acquireEngine()).scanNow();
            HttpClient http = HttpClient.newHttpClient();
            String base = "http://127.0.0.1:" + server.getPort() + "/rsscfg/";

            HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create(base + "~author=bob/rep/proj")).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, r.statusCode());
            String html = r.body();
            assertEquals("<optionvalue=\"\">(any)</option><optionvalue=\"alice\">alice</option><optionvalue=\"bob\"selected=\"selected\">bob</option>",
                    options(html, "wbauthor"));
            assertEquals("<optionvalue=\"\"selected=\"selected\">(any)</option><optionvalue=\"b1\">b1</option><optionvalue=\"trunk\">trunk</option>",
                    options(html, "wbbr"));
            assertTrue(html.contains("<a href=\"/rsscfg/~author=bob/rep/\">rep</a>/<a href=\"/rsscfg/~author=bob/rep/proj/\">proj</a>"));
            assertTrue(html.contains("<input type=\"checkbox\" name=\"recurse\" value=\"true\" checked=\"checked\"/>"));
            assertTrue(html.contains("href=\"http://127.0.0.1:" + server.getPort() + "/changelog/~rss,author=bob/rep/proj/rss.xml\""));

            r = http.send(HttpRequest.newBuilder(URI.create(base + "nosuchrep/trunk")).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(404, r.statusCode());
            assertTrue(r.body().contains("No such repository nosuchrep"));
        } finally {
            server.stop();
        }
    }
}
