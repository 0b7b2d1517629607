/*
 * Starts the server from a temporary home holding a minimal config.xml, an admins file naming
 * admin, and two users written straight into the global database, then drives the admin pages over
 * HTTP with Basic authentication. Each settings test posts a bad value and expects the field's
 * error with config.xml unchanged, posts a good value and reads it back from the file, then calls
 * restart, which reloads the configuration from disk, and checks the page and the live config. The
 * server field is replaced on each restart, so every helper reads its port at call time. The tests
 * edit different settings in one shared config file.
 */
package com.evbevex.fisheye.web.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.fisheye.trustedapplications.FisheyeTrustedApplicationsFilter;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;
import com.evbevex.fisheye.util.MD5;

import java.io.File;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The admin settings pages through the running server (no license): each shows the current
 * settings, refuses a malformed value with the field's error, saves to config.xml, and shows the
 * saved value after a restart; a non-admin is refused.
 */
public class AdminPagesTest {
    private static ServerMain server;
    private static File config;
    /**
     * Redirects are never followed, so a page answering with a redirect fails the 200 and 403
     * checks instead of being passed through.
     */
    private static final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    @BeforeClass
    public static void startServer() throws Exception {
        File home = Files.createTempDirectory("admin-pages").toFile();
        config = new File(home, "config.xml");
        // Port 0 binds let the system pick free ports; signup is off, and the repository is
        // disabled and points at no real store, so only its settings, such as the poll period, are
        // exercised.
        Files.write(config.toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<security><built-in><signup enabled='false'/></built-in></security>"
                + "<repository name='main' enabled='false'><svn url='file:///nonexistent'/></repository>"
                + "</config>").getBytes(StandardCharsets.UTF_8));
        // Only admin is listed as an administrator; bob is an ordinary user kept for the 403
        // checks.
        Files.write(new File(home, RootConfig.ADMINS_FILE).toPath(), "users=admin\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("fisheye.home", home.getPath());
        System.setProperty("fisheye.inst", home.getPath());
        RootConfig rc = AppConfig.getsConfig();
        // Users are written under the database lock before the server starts; each password hash
        // is of name-pw, the same password auth sends.
        synchronized (rc.getDbLock()) {
            FEUserEAV users = new FEUserEAV(rc.getGlobalDb().get());
            for (String name : new String[]{"admin", "bob"}) {
                FEUser u = new FEUser(name);
                u.setPasswordHash(MD5.hash(name + "-pw"));
                users.update(u);
            }
        }
        server = ServerMain.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Installs a fresh RootConfig between stop and start so the settings are read again from
     * config.xml; the new server may listen on another port, since the binds use port 0.
     */
    private static void restart() throws Exception {
        server.stop();
        AppConfig.resetConfig(new RootConfig());
        server = ServerMain.start();
    }

    /**
     * Basic credentials name:name-pw, base64-encoded, matching the hashes stored in startServer.
     */
    private static String auth(String user) {
        return "Basic " + Base64.getEncoder().encodeToString((user + ":" + user + "-pw").getBytes(StandardCharsets.UTF_8));
    }

    private static HttpResponse<String> get(String user, String path) throws Exception {
        return client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + path))
                .header("Authorization", auth(user)).GET().build(), HttpResponse.BodyHandlers.ofString());
    }

    private static String page(String path) throws Exception {
        HttpResponse<String> r = get("admin", path);
        assertEquals(path, 200, r.statusCode());
        return r.body();
    }

    /**
     * fields alternate name and value; only values are URL-encoded, and a trailing name without a
     * value is dropped by the i + 1 < length bound. It requires 200, so validation errors are
     * expected inside a normal page.
     */
    private static String post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        HttpResponse<String> r = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + path))
                .header("Authorization", auth("admin")).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(path, 200, r.statusCode());
        return r.body();
    }

    private static String saved() throws Exception {
        return new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8);
    }

    /** A GET from the trusted application app-1 for admin; forged: signed for another path. */
    private static HttpResponse<String> trustedGet(PrivateKey key, String path, boolean forged) throws Exception {
        // The time and the requested path both go into the text built by the filter's own
        // signedText, so both sides compute the same string; when forged, the signature covers
        // /other while the request goes to path, so it cannot match.
        String time = String.valueOf(System.currentTimeMillis());
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key);
        s.update(FisheyeTrustedApplicationsFilter.signedText("app-1", "admin", time, forged ? "/other" : path)
                .getBytes(StandardCharsets.UTF_8));
        return client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + path))
                .header(FisheyeTrustedApplicationsFilter.APP_ID_HEADER, "app-1")
                .header(FisheyeTrustedApplicationsFilter.USER_HEADER, "admin")
                .header(FisheyeTrustedApplicationsFilter.TIME_HEADER, time)
                .header(FisheyeTrustedApplicationsFilter.SIGNATURE_HEADER, Base64.getEncoder().encodeToString(s.sign()))
                .GET().build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void nonAdminIsRefused() throws Exception {
        // bob is authenticated but not listed as admin, so each of these pages, including the one
        // for a given repository, must answer 403.
        for (String path : new String[]{"/admin/viewServerSettings.do", "/admin/content.do", "/admin/editP4Config.do",
                "/admin/editUpdaterPolled.do?rep=main", "/admin/listTrustedApps.do", "/admin/newTrustedApp.do"}) {
            assertEquals(path, 403, get("bob", path).statusCode());
        }
    }

    @Test
    public void adminRootOpensTheMenuForAdminsOnly() throws Exception {
        String menu = page("/admin/");
        assertTrue(menu, menu.contains("href=\"listTrustedApps.do\"") && menu.contains("href=\"content.do\""));
        assertEquals(403, get("bob", "/admin/").statusCode());
        // A request without an Authorization header is refused with 403 as well.
        assertEquals(403, client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/admin/")).GET().build(),
                HttpResponse.BodyHandlers.ofString()).statusCode());
    }

    @Test
    public void serverSettings() throws Exception {
        assertTrue(page("/admin/viewServerSettings.do").contains("127.0.0.1:0"));
        // Name/value pairs as the form sends them; the last value is the site URL, invalid at
        // first and then replaced with a valid one.
        String[] form = {"webContext", "", "http.bind", "127.0.0.1:0", "http.proxyHost", "proxy.example.com",
                "ajp13.bind", "", "apiEnabled", "false", "timezone", "Europe/Paris", "siteUrl", "nota url"};
        assertTrue(post("/admin/editServerSettings.do", form).contains("The site URL is not a valid URL."));
        // The refused value must not reach config.xml.
        assertFalse(saved().contains("nota url"));
        form[form.length - 1] = "http://fe.example.com:9090/";
        post("/admin/editServerSettings.do", form);
        assertTrue(saved().contains("site-url=\"http://fe.example.com:9090/\""));
        // The saved site URL is live in the running config before any restart.
        assertEquals("http://fe.example.com:9090/", AppConfig.getsConfig().getSiteURL());
        restart();
        String p = page("/admin/viewServerSettings.do");
        // After restart the proxy host and timezone posted in the same form show too, so the whole
        // form was saved, not only the changed field.
        assertTrue(p.contains("http://fe.example.com:9090/") && p.contains("proxy.example.com") && p.contains("Europe/Paris"));
        assertEquals("Europe/Paris", AppConfig.getsConfig().getTimezone().getID());
    }

    @Test
    public void contentDirsAndFlush() throws Exception {
        // The content page shows the customcontent folder inside the instance directory.
        assertTrue(page("/admin/content.do").contains(new File(AppConfig.getInstanceDir(), "customcontent").getAbsolutePath()));
        long before = AppConfig.getLastModified();
        // The short sleep lets the flush's last-modified value be strictly greater than the one
        // read before it.
        Thread.sleep(5);
        assertTrue(page("/admin/content-flush.do").contains("Content flushed."));
        assertTrue(AppConfig.getLastModified() > before);
    }

    @Test
    public void p4Executable() throws Exception {
        // A path that is no executable file is refused; /bin/sh is an executable file, so it is
        // saved as the p4 location.
        assertTrue(post("/admin/editP4Config.do", "p4Config.p4Location", "/no/such/p4").contains("There is no executable file /no/such/p4."));
        post("/admin/editP4Config.do", "p4Config.p4Location", "/bin/sh");
        assertTrue(saved().contains("<p4 location=\"/bin/sh\"/>"));
        restart();
        assertTrue(page("/admin/editP4Config.do").contains("value=\"/bin/sh\""));
    }

    @Test
    public void pollPeriod() throws Exception {
        // Before any change the poll period shows 1 minute.
        assertTrue(page("/admin/editUpdaterPolled.do?rep=main").contains("value=\"1 minute\""));
        assertTrue(post("/admin/editUpdaterPolled.do", "rep", "main", "updater.pollPeriod", "often").contains("Enter a period such as"));
        post("/admin/editUpdaterPolled.do", "rep", "main", "updater.pollPeriod", "5 minutes");
        assertTrue(saved().contains("poll-period=\"5 minutes\""));
        restart();
        assertTrue(page("/admin/editUpdaterPolled.do?rep=main").contains("value=\"5 minutes\""));
        // 5 minutes reaches the repository in milliseconds: 5 × 60 × 1000 = 300000.
        assertEquals(5 * 60 * 1000L, AppConfig.getsConfig().getRepositoryManager().getRepository("main").getPollPeriod());
    }

    @Test
    public void trustedApplicationAddEditListDelete() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit RSA pair; the public half, X.509-encoded in base64, is registered for the
        // application, and the private half signs the trusted requests.
        g.initialize(1024);
        KeyPair pair = g.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        assertTrue(page("/admin/newTrustedApp.do").contains("application.name"));
        // "Get Id" reads an application's certificate from its URL: here this server's own
        String self = "http://127.0.0.1:" + server.getPort();
        // Get Id fetches the certificate from the given URL, here this same server, and must fill
        // the id field with the first line of the server's own appTrustCertificate page.
        assertTrue(post("/admin/updateTrustedApp.do", "action", "Get Id", "application.name", self)
                .contains("value=\"" + page("/admin/appTrustCertificate").split("\n")[0] + "\""));
        // Pairs again: index 9 is the certificate time-out value and index 11 the
        // newline-separated URL patterns, both replaced in the steps below.
        String[] form = {"action", "Save", "application.name", "http://jira.example.com/", "application.id", "app-1",
                "application.publicKeyBase64", key, "application.certificateTimeout", "soon",
                "application.urlPatternsAsString", "/rest/\n/browse/", "application.ipPatternsAsString", "127.0.0.*"};
        // A non-numeric time-out is refused with the field's error; once 5000 is set, the save
        // succeeds and the list shows the application.
        assertTrue(post("/admin/updateTrustedApp.do", form).contains("Enter the time-out in milliseconds."));
        form[9] = "5000";
        assertTrue(post("/admin/updateTrustedApp.do", form).contains("http://jira.example.com/"));
        assertTrue(page("/admin/trustedAppOperation.do?op=edit&id=app-1").contains("value=\"http://jira.example.com/\""));
        // Saving with /admin/list as the only URL pattern replaces /rest/ and /browse/, which the
        // list after restart must no longer show.
        form[11] = "/admin/list";
        post("/admin/updateTrustedApp.do", form);
        restart();
        String list = page("/admin/listTrustedApps.do");
        assertTrue(list.contains("app-1") && list.contains("/admin/list") && !list.contains("/rest/"));

        // the application logs its user in with a signed request, only on the paths it may use
        assertEquals(403, trustedGet(pair.getPrivate(), "/admin/content.do", false).statusCode());
        assertEquals(403, trustedGet(pair.getPrivate(), "/admin/listTrustedApps.do", true).statusCode());
        assertEquals(200, trustedGet(pair.getPrivate(), "/admin/listTrustedApps.do", false).statusCode());
        // Deleting app-1 removes it from the list page.
        assertFalse(page("/admin/trustedAppOperation.do?op=delete&id=app-1").contains("app-1<"));
        assertFalse(page("/admin/listTrustedApps.do").contains("jira.example.com"));
    }
}
