/*
 * Checks that the upgrade tasks resume from a build number stored under an older plug-in key, and
 * that a commit is then posted once to a linked JIRA. Setup in start() runs in a fixed order. It
 * starts an HTTP server that records each commit notification, creates a local SVN repository with
 * one commit, writes build 1 under the old key into the instance's plug-in settings, starts the
 * test server, and finally links JIRA to the recorder's port. The build must be written before the
 * server starts, because the tasks run at startup.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.core.pluginsettings.FilePluginSettingsFactory;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UpgradeTasksTest
{
    /**
     * This first names the SVN repository directory and is then reassigned to the instance
     * directory, so settings() is only valid after that reassignment.
     */
    private static File inst;
    private static SVNURL svn;
    /** What the application linked as JIRA receives: "user body" of each commit notification. */
    private static final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer jira;

    @BeforeClass
    public static void start() throws Exception
    {
        // Port 0 lets the system pick a free port, which is read back when the JIRA link is
        // created.
        jira = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Each notification is stored as the trusted-user header, a space, then the form body,
        // which is the exact string the commit test compares against.
        jira.createContext("/plugins/servlet/commitnotification", exchange -> {
            received.add(exchange.getRequestHeaders().getFirst("X-Trusted-App-User") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the response with no body, and close() ends the exchange.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        jira.start();
        inst = Files.createTempDirectory("svn").toFile();
        FSRepositoryFactory.setup();
        svn = SVNRepositoryFactory.createLocalRepository(inst, true, false);
        // This becomes revision 1, committed before the server ever sees the repository.
        commit("trunk/a.txt");
        inst = TestServer.instance("<repository name=\"rep\"><svn url=\"" + svn + "\"/></repository>");
        // an earlier install under the old plug-in key had reached build 1
        settings().put("com.atlassian.studio.theme.fisheye:build", "1");
        // This must follow the settings write so the upgrade tasks start from build 1.
        TestServer.start(inst);
        TestServer.call("POST", "/plugins/servlet/applinks/instances?application=JIRA&name=jira&url=http://127.0.0.1:"
            + jira.getAddress().getPort() + "&trust=true", "admin", "secret", null);
    }

    @AfterClass
    public static void stop()
    {
        TestServer.server.stop();
        jira.stop(0);
    }

    /**
     * Each call builds a new factory over the settings files under the instance directory, so a
     * read reflects what the server wrote to disk.
     */
    private static PluginSettings settings()
    {
        return new FilePluginSettingsFactory(new File(inst, "var/data/plugins/plugin-settings"), null).createGlobalSettings();
    }

    /**
     * Adds both the top directory and the file, so each call needs a directory not yet in the
     * repository, as with trunk and then branches.
     */
    private static void commit(String path) throws Exception
    {
        ISVNEditor e = SVNRepositoryFactory.create(svn).getCommitEditor("change", null);
        e.openRoot(-1);
        // The directory is everything before the first slash; for example, "branches/b.txt" gives
        // "branches".
        e.addDir(path.substring(0, path.indexOf('/')), null, -1);
        e.addFile(path, null, -1);
        e.applyTextDelta(path, null);
        // sendDelta sends the content "1\n" as a full text and returns its checksum, which
        // closeFile needs.
        e.closeFile(path, new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream("1\n".getBytes()), e, true));
        // The first closeDir closes the added directory and the second closes the root, before the
        // edit is committed.
        e.closeDir();
        e.closeDir();
        e.closeEdit();
    }

    @Test
    public void tasksRunOnceInOrderFromTheBuildStoredUnderTheOldPluginKey() throws Exception
    {
        // v1 (linkers) is done already; v2 (no anonymous access) and the later ones run
        String config = new String(Files.readAllBytes(AppConfig.getConfigurationFile().toPath()), StandardCharsets.UTF_8);
        assertFalse(config, config.contains("<linkers"));
        assertTrue(config, config.contains("allow-anon=\"false\""));
        // The new key now holds the final build, 12, and the old key has been removed, so the
        // tasks won't run again from build 1.
        assertEquals("12", settings().get("com.atlassian.studio.fisheye:build"));
        assertNull(settings().get("com.atlassian.studio.theme.fisheye:build"));
    }

    /** Upgrade v8 subscribes the linked JIRA to commits as the administrator user it chose. */
    @Test
    public void aCommitIsPostedOnceToTheSubscribedApplication() throws Exception
    {
        // This commit becomes revision 2, which the notification must name as changeset=2.
        commit("branches/b.txt");
        ((SvnRepositoryEngine) AppConfig.getsConfig().getRepositoryManager().getRepository("rep").acquireEngine()).scanNow();
        // Polls at most 200 times at 100 ms each, about 20 seconds, and stops as soon as any
        // notification for changeset 2 appears.
        for (int i = 0; i < 200 && !received.toString().contains("changeset=2"); i++)
        {
            Thread.sleep(100);
        }
        Thread.sleep(1000);   // a second post would have come by now
        // Only exact matches are counted, so the poster must be sysadmin and the body exactly
        // repository=rep&changeset=2.
        int posts = 0;
        for (String r : received)
        {
            posts += r.equals("sysadmin repository=rep&changeset=2") ? 1 : 0;
        }
        // The whole list is the failure message, so a duplicate or an unexpected post shows up in
        // the report.
        assertEquals(received.toString(), 1, posts);
    }
}
