/*
 * Runs the server's main class in a child JVM against a temporary instance directory and checks it
 * from outside. The first test writes a config.xml with one real local SVN repository and one
 * pointing at a path that is never created. It seeds a review project through Hibernate before
 * launch, then reads the child's merged output until the start line gives the port. It fetches the
 * front page, then launches a second process with "stop" and waits for both to exit with 0. The
 * second test gives a config with an unclosed element and expects exit code 1 with the parse
 * error.
 */
package com.evbevex.fisheye;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.transaction.TransactionStatus;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

import static org.junit.Assert.*;

/**
 * Starts the server as the README says, in its own process, with a fresh instance dir.
 */
public class ServerStartTest {
    /**
     * Gives each test fresh directories, removed after it; the instance dir and SVN repositories
     * both live here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds the java command from the running JVM's java.home and class path, so the child loads
     * the same classes as the test. The instance dir goes in as the fisheye.inst system property,
     * and the command ("start" or "stop") is the only program argument.
     */
    private Process launch(File inst, String command) throws Exception {
        // The --add-opens flag lets code on the class path reach into java.util by reflection.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.util=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                "-Dfisheye.inst=" + inst,
                ServerMain.class.getName(), command);
        // Merging stderr into stdout puts the start line and any error messages on the one stream
        // that the tests read.
        pb.redirectErrorStream(true);
        return pb.start();
    }

    /**
     * Reads to end of stream, so on a live process it blocks until the child closes its output;
     * the tests call it only after waitFor or on a finished HTTP body.
     */
    private static String read(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private void writeConfig(File inst, String body) throws Exception {
        Files.write(new File(inst, "config.xml").toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void frontPageListsRepositoriesAndStatesLoginAndFooterThenStopCommandEndsServer() throws Exception {
        File inst = tmp.newFolder("inst");
        FSRepositoryFactory.setup();
        // Arguments are the directory, enabling revision-property changes, and not forcing over an
        // existing repository; the result is a file URL.
        SVNURL alpha = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("alpha"), true, false);
        // Both binds use port 0, and the real HTTP port is learned from the output. "beta" names a
        // file URL under inst that does not exist, so that repository cannot open.
        writeConfig(inst, "<config control-bind=\"0\">\n"
                + "  <web-server><http bind=\"127.0.0.1:0\"/></web-server>\n"
                + "  <security><built-in><signup enabled=\"true\"/></built-in></security>\n"
                + "  <repository name=\"alpha\" anon-access=\"true\"><svn url=\"" + alpha + "\"/></repository>\n"
                + "  <repository name=\"beta\" anon-access=\"true\"><svn url=\"" + new File(inst, "nothere").toURI() + "\"/></repository>\n"
                + "</config>\n");
        // Opens the store under var/data in this JVM to create a project before the server runs.
        // The finally shuts it down even if creation fails, before the child opens the same data.
        HibernateUtil.init(new File(inst, "var/data"));
        try {
            new TxTemplate().execute(new TxCallback<Project>() {
                public Project doInTransaction(TransactionStatus status) {
                    // The project exists but, per the assertion below, an anonymous visitor sees
                    // an empty projects table.
                    return new ProjectManager().createProject("Core Review", "CORE");
                }
            });
        } finally {
            HibernateUtil.shutdown();
        }

        Process server = launch(inst, "start");
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            Matcher started = null;
            // A new Matcher is made per line and reset to null on a miss, so null after the loop
            // means the stream ended (the child exited) without the start line. Example: "Server
            // started on port 41523" gives group(1) = "41523".
            for (String line; (line = out.readLine()) != null; ) {
                started = Pattern.compile("Server started on port (\\d+)").matcher(line);
                if (started.find()) {
                    break;
                }
                started = null;
            }
            assertNotNull("server did not start", started);

            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + started.group(1) + "/").openConnection();
            assertEquals(200, c.getResponseCode());
            // Collapsing each whitespace run to one space makes the HTML checks independent of
            // line breaks and indentation.
            String page = read(c.getInputStream()).replaceAll("\\s+", " ");
            // the default permission scheme shows review projects to logged-in users only
            assertTrue(page, page.contains("Projects</h4> <table class=\"adminTable\" style=\"font-size:100%\"> </table>"));
            // The running repository gets a browse link; the one that failed to open is listed as
            // Stopped, with no link.
            assertTrue(page, page.contains("<a href=\"/browse/alpha\">browse</a>"));
            assertTrue(page, page.matches(".*<th> beta </th> <td colspan=\"3\">Stopped</td>.*"));
            assertFalse(page, page.contains("/browse/beta"));
            // An anonymous visitor is offered the login form; the footer must carry this exact
            // version text.
            assertTrue(page, page.contains("name=\"loginform\""));
            assertTrue(page, page.contains("(Version:1.6.6.1 Build:build-380 2009-03-16)"));
            assertFalse(page, page.contains("licensemessage"));
            assertFalse(page, page.contains("evalBar"));

            // The stop command runs as its own process on the same instance dir; its output
            // becomes the assertion message if it exits non-zero.
            Process stop = launch(inst, "stop");
            assertTrue(stop.waitFor(60, TimeUnit.SECONDS));
            assertEquals(read(stop.getInputStream()), 0, stop.exitValue());
            // After stop returns, the server must end on its own within 60 seconds, with exit code
            // 0.
            assertTrue("stop command did not end the server", server.waitFor(60, TimeUnit.SECONDS));
            assertEquals(0, server.exitValue());
        } finally {
            // Kills the child if an assertion failed before it exited; for a process that has
            // already ended this has no effect.
            server.destroyForcibly();
        }
    }

    @Test
    public void malformedConfigStopsTheStartWithAMessage() throws Exception {
        File inst = tmp.newFolder("bad");
        // The web-server element is never closed, so XML parsing fails.
        writeConfig(inst, "<config><web-server><http bind=\"127.0.0.1:0\"/></config>");
        Process server = launch(inst, "start");
        try {
            // Waiting first keeps read from blocking on a live process. The message must name the
            // config file's absolute path and include the parser's end-tag text.
            assertTrue(server.waitFor(60, TimeUnit.SECONDS));
            String output = read(server.getInputStream());
            assertEquals(output, 1, server.exitValue());
            assertTrue(output, output.contains("Server not started: Could not read configuration file " + new File(inst, "config.xml").getAbsolutePath()));
            assertTrue(output, output.contains("must be terminated by the matching end-tag"));
        } finally {
            server.destroyForcibly();
        }
    }
}
