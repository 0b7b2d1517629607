/*
 * seedAndStart prepares the instance before any server runs. It writes a config that binds the
 * control and HTTP ports on loopback with port 0, an admins file naming admin, and the admin user
 * with an MD5 password hash in the global database. It then creates three projects: CR and SAME
 * get identical reviews and comments, and QUIET gets none. The in-process configuration is stopped
 * before a separate JVM runs ServerMain start, and start() reads that process's output for the
 * chosen port. The get, page, post, png and feed helpers all send requests to that base URL, and
 * the settings test restarts the server with stop() and start().
 */
package com.evbevex.crucible.web;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;
import com.evbevex.fisheye.util.MD5;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import java.util.Base64;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hibernate.Session;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.transaction.TransactionStatus;

import static org.junit.Assert.*;

/**
 * The review pages of a server started with the README's command, over reviews and users written to the stores
 * first; requests log in as the seeded administrator with HTTP Basic (there is no licence).
 */
public class ReviewPagesWebTest {
    /**
     * The credentials must match the password hash that seedAndStart stores for admin.
     */
    private static final String AUTH = "Basic " + Base64.getEncoder().encodeToString("admin:admin-pw".getBytes(StandardCharsets.UTF_8));
    private static File inst;
    private static Process server;
    /**
     * Set by start() from the port the server prints, and replaced on each restart.
     */
    private static String base;
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @BeforeClass
    public static void seedAndStart() throws Exception {
        inst = Files.createTempDirectory("review-pages").toFile();
        Files.write(new File(inst, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server></config>").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(inst, RootConfig.ADMINS_FILE).toPath(), "users=admin\n".getBytes(StandardCharsets.UTF_8));
        // This makes AppConfig in this JVM use the same instance directory that the child process
        // gets through -Dfisheye.inst.
        System.setProperty("fisheye.inst", inst.getPath());
        RootConfig rc = AppConfig.getsConfig();
        // The global database is written while holding the configuration's database lock.
        synchronized (rc.getDbLock()) {
            FEUser u = new FEUser("admin");
            u.setPasswordHash(MD5.hash("admin-pw"));
            new FEUserEAV(rc.getGlobalDb().get()).update(u);
        }
        HibernateUtil.init(AppConfig.getDataDir());
        new TxTemplate().execute(new TxCallback<Object>() {
            public Object doInTransaction(TransactionStatus status) {
                Session s = HibernateUtil.currentSession();
                ProjectManager pm = new ProjectManager();
                Project cr = pm.createProject("Core Review", "CR");
                Project same = pm.createProject("Same Counts", "SAME");
                pm.createProject("Quiet", "QUIET");
                CrucibleUser admin = new CrucibleUser("admin");
                s.save(admin);
                // Each of CR and SAME gets review 1 in state Review and review 2 Closed, with a
                // remark and a defect on review 1, giving CR-1, CR-2, SAME-1 and SAME-2.
                for (Project p : new Project[]{cr, same}) {
                    Review open = review(s, p, "Review", admin);
                    review(s, p, "Closed", admin);
                    comment(s, open, admin, false);
                    comment(s, open, admin, true);
                }
                return null;
            }
        });
        // Stopping the in-process configuration releases it before the child server opens the same
        // instance directory.
        rc.stop();
        start();
    }

    private static Review review(Session s, Project p, String state, CrucibleUser author) {
        // The number is counted per project; for example, the first CR review gets key CR-1 and
        // title "Review review 1 of CR", as the feed test expects.
        int n = p.nextReviewNumber();
        Review r = new Review(p, p.getKey() + "-" + n, state + " review " + n + " of " + p.getKey());
        r.setStateName(state);
        r.setAuthor(author);
        // The markup in the description lets the feed test check how it is escaped.
        r.setDescription("Look at <b>this</b>");
        s.save(r);
        return r;
    }

    private static void comment(Session s, Review r, CrucibleUser user, boolean defect) {
        Comment c = new Comment(r, user, defect ? "a defect" : "a remark");
        c.setGeneralReview(r);
        c.setDefectRaised(defect);
        s.save(c);
    }

    private static Process launch(String command) throws Exception {
        // The child uses the same Java home and class path as the test, plus an --add-opens for
        // java.util.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "--add-opens", "java.base/java.util=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                "-Dfisheye.inst=" + inst, ServerMain.class.getName(), command);
        // Merging stderr into stdout lets one reader find the startup line and drain all of the
        // output.
        pb.redirectErrorStream(true);
        return pb.start();
    }

    private static void start() throws Exception {
        server = launch("start");
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Reads lines until the port line appears; if the output ends first, the test fails.
        for (String line; (line = out.readLine()) != null; ) {
            Matcher m = Pattern.compile("Server started on port (\\d+)").matcher(line);
            if (m.find()) {
                base = "http://127.0.0.1:" + m.group(1);
                // Keeps draining the child's remaining output in the background, so the server
                // does not stall on a full pipe.
                new Thread(() -> { try { server.getInputStream().transferTo(java.io.OutputStream.nullOutputStream()); } catch (Exception e) { } }).start();
                return;
            }
        }
        fail("server did not start");
    }

    @AfterClass
    public static void stop() throws Exception {
        // The stop command runs in its own process, and then the server process must exit within
        // 60 seconds.
        launch("stop").waitFor(60, TimeUnit.SECONDS);
        assertTrue(server != null && server.waitFor(60, TimeUnit.SECONDS));
    }

    private static HttpResponse<byte[]> get(String path) throws Exception {
        return HTTP.send(HttpRequest.newBuilder(URI.create(base + path)).header("Authorization", AUTH).GET().build(),
                HttpResponse.BodyHandlers.ofByteArray());
    }

    private static String page(String path) throws Exception {
        // Collapsing each run of whitespace to one space makes the contains and matches checks
        // independent of page layout.
        return new String(get(path).body(), StandardCharsets.UTF_8).replaceAll("\\s+", " ");
    }

    private static String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        // The fields come as name and value pairs, and only values are URL-encoded; for example,
        // ("metrics", " ", "save", "Save") becomes metrics=+&save=Save.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return HTTP.send(HttpRequest.newBuilder(URI.create(base + path)).header("Authorization", AUTH)
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
                HttpResponse.BodyHandlers.ofString()).body().replaceAll("\\s+", " ");
    }

    private static byte[] png(String path) throws Exception {
        HttpResponse<byte[]> r = get(path);
        assertEquals("image/png", r.headers().firstValue("Content-Type").get());
        // Compares the first four bytes with the start of the PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(r.body(), 4));
        return r.body();
    }

    private static List<String> feed(String path) throws Exception {
        HttpResponse<byte[]> r = get(path);
        assertTrue(r.headers().firstValue("Content-Type").get().startsWith("text/xml"));
        Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(r.body()));
        assertEquals("rss", d.getDocumentElement().getTagName());
        List<String> links = new ArrayList<String>();
        NodeList items = d.getElementsByTagName("link");
        // Starts at 1 to skip the first link, the channel's own, and keeps what follows the last
        // /cru/; for example, .../cru/CR-1 becomes CR-1.
        for (int i = 1; i < items.getLength(); i++) {
            links.add(items.item(i).getTextContent().replaceAll(".*/cru/", ""));
        }
        return links;
    }

    @Test
    public void feedsListTheReviewsAndTheStatesFeedFiltersByState() throws Exception {
        // rss.do lists only the open reviews; the states feed keeps those in the given state, or
        // lists all four when no state is given.
        assertEquals(Arrays.asList("SAME-1", "CR-1"), feed("/cru/rss.do"));
        assertEquals(Arrays.asList("SAME-2", "CR-2"), feed("/cru/rss-states.do?state=Closed"));
        assertEquals(Arrays.asList("SAME-2", "SAME-1", "CR-2", "CR-1"), feed("/cru/rss-states.do"));
        String xml = new String(get("/cru/rss.do").body(), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<title>CR-1: Review review 1 of CR (Under Review)</title>"));
        // The description's markup appears escaped twice in the raw XML, so the feed's text still
        // reads as literal tags.
        assertTrue(xml, xml.contains("Look at &amp;lt;b&amp;gt;this&amp;lt;/b&amp;gt;"));
    }

    @Test
    public void statesFeedGivesRfc822Dates() throws Exception {
        String xml = new String(get("/cru/rss-states.do").body(), StandardCharsets.UTF_8);
        // Each date must be a day name, a two-digit day, a month name, a four-digit year, a time,
        // and a signed four-digit zone offset.
        assertTrue(xml, xml.matches("(?s).*<pubDate>\\w{3}, \\d{2} \\w{3} \\d{4} \\d{2}:\\d{2}:\\d{2} [-+]\\d{4}</pubDate>.*"));
    }

    @Test
    public void chartsFollowTheStore() throws Exception {
        // two projects with the same comments draw the same chart, one without comments another
        byte[] cr = png("/cru/commentDefectChart.do?project=CR");
        // CR and SAME hold the same review and comment counts, so their charts must be
        // byte-identical.
        assertArrayEquals(cr, png("/cru/commentDefectChart.do?project=SAME"));
        assertFalse(Arrays.equals(cr, png("/cru/commentDefectChart.do?project=QUIET")));
        // the period excludes today's comments
        assertArrayEquals(png("/cru/commentDefectChart.do?project=QUIET"), png("/cru/commentDefectChart.do?project=CR&from=2001-01-01&to=2001-01-31"));
        // The chart is drawn from the values in query order: the same order gives the same bytes,
        // and a different order gives different bytes.
        byte[] started = png("/cru/reviewsStartedChart.do?value=1&value=3&value=2");
        assertArrayEquals(started, png("/cru/reviewsStartedChart.do?value=1&value=3&value=2"));
        assertFalse(Arrays.equals(started, png("/cru/reviewsStartedChart.do?value=3&value=1&value=2")));
    }

    @Test
    public void projectListShowsTheProjects() throws Exception {
        String list = page("/admin/listProjects.do");
        // After whitespace is collapsed, the rows must appear in key order, each key followed by
        // its project name.
        assertTrue(list, list.matches(".*<td>CR</td> <td>Core Review</td>.*<td>QUIET</td> <td>Quiet</td>.*<td>SAME</td> <td>Same Counts</td>.*"));
    }

    @Test
    public void defectClassificationIsSavedAndShownAfterARestartAndMustNotBeEmpty() throws Exception {
        // A classification of only whitespace must be rejected with a message.
        String empty = post("/admin/cruSettings.do", "metrics", " ", "save", "Save");
        assertTrue(empty, empty.contains("The defect classification is required"));
        String saved = post("/admin/cruSettings.do", "metrics", "severity | Severity | low | low=Low, high=High\n", "save", "Save");
        // Once saved, the classification is reported as version 2.
        assertTrue(saved, saved.contains("Current defect classification version 2."));
        // Restarting the server in a new process shows the classification was persisted and is not
        // just held in memory.
        stop();
        start();
        String shown = page("/admin/cruSettings.do");
        assertTrue(shown, shown.contains("Current defect classification version 2."));
        assertTrue(shown, shown.contains("severity | Severity | low | low=Low, high=High"));
    }
}
