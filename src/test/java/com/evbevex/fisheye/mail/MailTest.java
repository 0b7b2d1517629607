/*
 * Starts the server in this JVM once for the class, over a local SVN repository and a small SMTP
 * responder on a loopback socket. start() creates r1 and writes config.xml pointing at the
 * responder's port. It stores users wanda and walt, with walt's profile set to plain mail, starts
 * ServerMain, and registers a listener recording "rep:changeset" for each CommitEventImpl. Watches
 * are set on trunk (wanda, over HTTP) and trunk/a.txt (walt, directly). It commits r2 outside and
 * r3 inside the watches, scanning after each, and collects the resulting mails before any test
 * runs. The tests share these static queues and lists.
 */
package com.evbevex.fisheye.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atlassian.event.EventListener;
import com.atlassian.event.EventManager;
import com.atlassian.fisheye.event.CommitEventImpl;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.rep.CommitNotificationRepositoryListener;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;
import com.evbevex.fisheye.util.MD5;
import com.evbevex.fisheye.web.UserProfile;
import com.evbevex.fisheye.web.UserProfileManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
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
 * Watch mail, the test-mail page and commit events, through the running server over an SVN
 * repository made on disk; mail goes to an SMTP sink on 127.0.0.1.
 */
public class MailTest {
    /**
     * Messages received by runSink; start() takes the watch mails from it, and the test-mail test
     * takes its own mail.
     */
    private static final BlockingQueue<String> sink = new LinkedBlockingQueue<String>();
    /**
     * Filled only in start(), with at most the mails that arrive in its waits.
     */
    private static final List<String> watchMails = new ArrayList<String>();
    /**
     * Synchronized because the listener appends while the test thread reads the list.
     */
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static ServerSocket smtp;
    private static SVNURL url;
    private static ServerMain server;
    private static SvnRepositoryEngine engine;

    /** Accepts SMTP sessions; each message ("RCPT:" lines, then the data) goes to the sink. */
    private static void runSink() {
        // Ends once stop() closes the socket: accept then throws, the catch swallows it, and the
        // loop condition fails.
        while (!smtp.isClosed()) {
            try (Socket s = smtp.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(s.getOutputStream(), true);
                out.print("220 sink\r\n"); out.flush();
                StringBuilder msg = new StringBuilder();
                for (String line; (line = in.readLine()) != null; ) {
                    // Upper-casing matches commands in any case; the original line keeps the
                    // address.
                    String cmd = line.toUpperCase();
                    if (cmd.startsWith("RCPT")) msg.append("RCPT:").append(line.substring(8)).append('\n');
                    if (cmd.equals("DATA")) {
                        out.print("354 go\r\n"); out.flush();
                        // Collects data lines until a line holding only "."; a connection closed
                        // mid-data ends the session through the catch.
                        for (String d; !(d = in.readLine()).equals("."); ) msg.append(d).append('\n');
                        // Each finished message, with its recipient lines, is queued and the
                        // buffer cleared for a next message in the same session.
                        sink.add(msg.toString());
                        msg.setLength(0);
                    } else if (cmd.equals("QUIT")) {
                        out.print("221 bye\r\n"); out.flush();
                        break;
                    }
                    // Every command other than QUIT gets 250, including the end of DATA.
                    out.print("250 ok\r\n"); out.flush();
                }
            } catch (Exception e) {
                // the next session, or the sink is closed
            }
        }
    }

    /**
     * Commits are made as author "carl" with an empty password; the feed and mail assertions
     * expect "by carl".
     */
    private static ISVNEditor editor(String message) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance("carl", new char[0]));
        return repo.getCommitEditor(message, null);
    }

    /**
     * The path must contain a '/': its first segment is opened as a directory, and the file must
     * already exist. The full content is sent as a delta against nothing, and the returned
     * checksum closes the file. The two closeDir calls close that directory and the root.
     */
    private static void commit(String message, String path, String content) throws Exception {
        ISVNEditor e = editor(message);
        e.openRoot(-1);
        e.openDir(path.substring(0, path.indexOf('/')), -1);
        e.openFile(path, -1);
        e.applyTextDelta(path, null);
        String sum = new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)), e, true);
        e.closeFile(path, sum);
        e.closeDir();
        e.closeDir();
        e.closeEdit();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0, a backlog of 5, loopback only; the chosen port is written into config.xml.
        smtp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(MailTest::runSink, "smtp-sink");
        // A daemon thread does not keep the JVM alive after the tests.
        t.setDaemon(true);
        t.start();

        File inst = Files.createTempDirectory("mail").toFile();
        FSRepositoryFactory.setup();
        url = SVNRepositoryFactory.createLocalRepository(new File(inst, "svn"), true, false);
        // r1 adds trunk/a.txt and other/a.txt, each holding "1\n".
        ISVNEditor e = editor("start");   // r1
        e.openRoot(-1);
        for (String dir : new String[]{"trunk", "other"}) {
            e.addDir(dir, null, -1);
            e.addFile(dir + "/a.txt", null, -1);
            e.applyTextDelta(dir + "/a.txt", null);
            e.closeFile(dir + "/a.txt", new SVNDeltaGenerator().sendDelta(dir + "/a.txt", new ByteArrayInputStream("1\n".getBytes()), e, true));
            e.closeDir();
        }
        e.closeDir();
        e.closeEdit();

        // Control and HTTP listeners bind loopback port 0, and the smtp element points the server
        // at the responder.
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<smtp host='127.0.0.1' port='" + smtp.getLocalPort() + "' from='server@example.com'/>"
                + "<repository name='rep'><svn url='" + url + "'/></repository></config>").getBytes(StandardCharsets.UTF_8));
        // Both properties are set before AppConfig.getsConfig and ServerMain.start, which run in
        // this JVM.
        System.setProperty("fisheye.home", new File(".").getAbsolutePath());
        System.setProperty("fisheye.inst", inst.getPath());
        RootConfig rc = AppConfig.getsConfig();
        // Users are written under the configuration's DB lock. Each password hash is MD5 of
        // "<name>-pw", the password that as() sends.
        synchronized (rc.getDbLock()) {
            for (String name : new String[]{"wanda", "walt"}) {
                FEUser u = new FEUser(name);
                u.setEmail(name + "@example.com");
                u.setPasswordHash(MD5.hash(name + "-pw"));
                new FEUserEAV(rc.getGlobalDb().get()).update(u);
            }
            // Only walt gets a plain-format profile; wanda keeps the default, and the tests expect
            // HTML mail for her.
            UserProfile plain = new UserProfile("walt");
            plain.setEmailFormat(UserProfile.EMAIL_PLAIN);
            UserProfileManager.store(rc.getGlobalDb().get(), plain);
        }
        server = ServerMain.start();
        // Scanning r1 here, before the listener is registered, is why the events list starts at
        // r2.
        engine = (SvnRepositoryEngine) rc.getRepositoryManager().getRepository("rep").acquireEngine();
        engine.scanNow();
        ((EventManager) SpringContext.getComponent("eventManager")).registerListener("test", new EventListener() {
            // The cast holds because getHandledEventClasses names only CommitEventImpl.
            public void handleEvent(Object event) {
                CommitEventImpl c = (CommitEventImpl) event;
                events.add(c.getRepositoryName() + ":" + c.getChangeSetId());
            }

            public Class<?>[] getHandledEventClasses() {
                return new Class[]{CommitEventImpl.class};
            }
        });
        // Wanda adds the trunk watch through the watch page as a logged-in user, asking for HTML.
        String watch = as("wanda", HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/watchcfg/rep/trunk"))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString("action=add&format=html"))).body();
        assertTrue(watch, watch.contains("You are watching this path"));
        // Walt's watch on the file is added directly through the watch manager.
        rc.getWatchManager().addWatch("walt", "rep", new Path("trunk/a.txt"));
        Thread.sleep(20); // commit dates come after the watches' start

        // r2 changes only other/a.txt, so it must raise an event but send no mail.
        commit("outside the watch", "other/a.txt", "2\n");                          // r2
        engine.scanNow();
        // the checks of r2 end before r3 comes (checks overlapping a scan are not what is tested here)
        for (int i = 0; i < 100 && events.isEmpty(); i++) Thread.sleep(100);
        Thread.sleep(1000);
        commit("inside the watch", "trunk/a.txt", "3\n");                           // r3
        engine.scanNow();
        // Takes up to two mails, waiting up to 20 seconds for each; a null from poll ends the loop
        // early.
        for (String m; (m = sink.poll(20, TimeUnit.SECONDS)) != null; ) {
            watchMails.add(m);
            if (watchMails.size() == 2) break;
        }
        Thread.sleep(500); // a wrong third mail would arrive by now
        // Anything still queued is added, so the size check in the tests catches an extra mail.
        sink.drainTo(watchMails);
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stops the server, then closes the socket, which ends runSink's loop.
        server.stop();
        smtp.close();
    }

    /** Sends the request logged in as the user (HTTP Basic). */
    private static HttpResponse<String> as(String user, HttpRequest.Builder request) throws Exception {
        // The password is "<user>-pw", matching the hash stored in start().
        request.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((user + ":" + user + "-pw").getBytes(StandardCharsets.UTF_8)));
        return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void theFeedUrlOfTheFeedPageListsThePathsChangesetsForTheTokensUserWithoutACookie() throws Exception {
        // Opens the feed page as wanda and extracts the feed link, which carries a FEAUTH token.
        String page = as("wanda", HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/rsscfg/rep/trunk?isPreCooked=true"))).body();
        Matcher m = Pattern.compile("href=\"([^\"]*/changelog/~rss/rep/trunk/rss.xml\\?FEAUTH=[^\"]*)\"").matcher(page);
        assertTrue(page, m.find());
        HttpClient anonymous = HttpClient.newHttpClient();
        // Without its query string the feed URL gives 404 to a client with no credentials.
        assertEquals(404, anonymous.send(HttpRequest.newBuilder(URI.create(m.group(1).replaceAll("\\?.*", ""))).build(),
                HttpResponse.BodyHandlers.ofString()).statusCode());
        // With the token (its &amp; unescaped), the feed lists changesets 1 and 3 under trunk, but
        // not 2, which touched only other/.
        String rss = anonymous.send(HttpRequest.newBuilder(URI.create(m.group(1).replace("&amp;", "&"))).build(), HttpResponse.BodyHandlers.ofString()).body();
        assertTrue(rss, rss.contains("<title>Changeset 3 by carl</title>") && rss.contains("<title>Changeset 1 by carl</title>"));
        assertTrue(!rss.contains("Changeset 2 "));
    }

    /**
     * Returns the first collected mail addressed to the user, or null if there is none.
     */
    private static String mailTo(String user) {
        for (String m : watchMails) {
            if (m.contains("RCPT:<" + user + "@example.com>")) return m;
        }
        return null;
    }

    @Test
    public void aCommitUnderAWatchedPathMailsEachWatcherOnceInTheirFormat() {
        assertEquals(2, watchMails.size());
        String html = mailTo("wanda"), plain = mailTo("walt");
        // Wanda gets HTML with only r3's comment; walt gets plain text naming the path, revision,
        // author and comment.
        assertTrue(html.contains("Content-Type: text/html") && html.contains("<h3>Changeset 3 by"));
        assertTrue(html.contains("inside the watch") && !html.contains("outside the watch"));
        assertTrue(plain.contains("Content-Type: text/plain") && plain.contains("Changeset 3 by"));
        assertTrue(plain.contains("rep:/trunk/a.txt 3 by carl: inside the watch"));
    }

    /**
     * Fields alternate name and value, and only the values are URL-encoded; an odd trailing name
     * is skipped. Every call here passes one pair. Any status other than 200 fails the test.
     */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        return r.body();
    }

    @Test
    public void testMailIsSentAndItsLogShownAnEmptyAddressIsRefusedAFailureIsLogged() throws Exception {
        String page = post("/admin/sendTestEmail.do", "to", "tess@example.com");
        // A successful send shows the mail log with the responder's host and port, and the mail
        // reaches the sink.
        assertTrue(page, page.contains("Mail log") && page.contains("accepted by 127.0.0.1:" + smtp.getLocalPort()));
        String mail = sink.poll(10, TimeUnit.SECONDS);
        assertTrue(mail.contains("RCPT:<tess@example.com>") && mail.contains("Subject: Test email from"));

        // A blank address is refused before any sending, so no mail log is shown.
        page = post("/admin/sendTestEmail.do", "to", " ");
        assertTrue(page.contains("Please enter a recipient address") && !page.contains("Mail log"));

        // Binding and then closing a socket yields a port nothing listens on. The live SMTP port
        // is switched to it, and the finally restores the responder's port for the other tests.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        AppConfig.getsConfig().getConfig().getSmtp().setAttribute("port", String.valueOf(closed.getLocalPort()));
        try {
            page = post("/admin/sendTestEmail.do", "to", "tess@example.com");
            assertTrue(page.contains("Could not send"));
        } finally {
            AppConfig.getsConfig().getConfig().getSmtp().setAttribute("port", String.valueOf(smtp.getLocalPort()));
        }
    }

    @Test
    public void aListenerHearsOfEachNewChangesetOnceAndNotAgainAfterARestart() throws Exception {
        // Waits up to 10 seconds for two events. r1 was scanned before the listener existed, so
        // only r2 and r3 are recorded.
        for (int i = 0; i < 100 && events.size() < 2; i++) Thread.sleep(100);
        assertEquals("[rep:2, rep:3]", events.toString());
        // a commit made before a check but indexed after it is still announced (by revision id, not date)
        RootConfig rc = AppConfig.getsConfig();
        // r4 is committed and the update is fired before the scan indexes it; the event for 4 must
        // still arrive after scanNow.
        commit("late", "other/a.txt", "4\n");                                     // r4
        Thread.sleep(20);
        rc.getRepositoryManager().fireRepositoryUpdated("rep");
        Thread.sleep(1000);
        engine.scanNow();
        for (int i = 0; i < 100 && events.size() < 3; i++) Thread.sleep(100);
        assertEquals("[rep:2, rep:3, rep:4]", events.toString());
        Thread.sleep(1000);   // the running listener saves its state after publishing
        // a new listener, as after a restart, finds the state saved in DB0 and publishes nothing
        new CommitNotificationRepositoryListener(rc.getGlobalDb(), rc.getDbLock()).onRepositoryUpdate("rep");
        Thread.sleep(1000);
        // Still three events: the new listener published nothing.
        assertEquals(3, events.size());
    }
}
