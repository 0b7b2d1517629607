/*
 * Starts a local identity server holding ann, then a web server whose config enables sso but names
 * no token cookie. It checks that after start the stored properties carry
 * cookie.tokenkey=studio.crowd.tokenkey. A form login must then set a cookie of that name, and a
 * fresh client sending just that cookie must be shown as logged in as ann. ann is seeded as an
 * identity-server user before start, so her login does not go through the license check.
 */
package com.evbevex.fisheye.user.crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.atlassian.crowd.server.IdentityServer;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.user.FEUser;
import com.evbevex.fisheye.user.FEUserEAV;

import java.io.File;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Crowd single sign-on through the running server: the start's upgrade task names the cookie
 * (cookie.tokenkey), and a login sets it and a new browser session with it is logged in.
 */
public class CrowdWebTest {
    /**
     * Started first so its port can be written into the config.
     */
    private static IdentityServer crowd;
    private static ServerMain server;
    private static String base;

    @BeforeClass
    public static void startServers() throws Exception {
        crowd = new IdentityServer(new InetSocketAddress("127.0.0.1", 0), "review-app", "app-secret");
        crowd.addUser("ann", "ann-pw", "ann@example.com", "Ann");
        crowd.start();
        File home = Files.createTempDirectory("crowd-web").toFile();
        // The properties list the url, application name and password and sso.enabled=true, but no
        // cookie.tokenkey; the test checks that the server added it.
        Files.write(new File(home, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<security><built-in><signup enabled='false'/></built-in><crowd>crowd.server.url=http://127.0.0.1:"
                + crowd.getPort() + "/\napplication.name=review-app\napplication.password=app-secret\nsso.enabled=true\n"
                + "</crowd></security></config>").getBytes(StandardCharsets.UTF_8));
        // Set before AppConfig.getsConfig so the config and store come from this temporary home.
        System.setProperty("fisheye.home", home.getPath());
        System.setProperty("fisheye.inst", home.getPath());
        RootConfig rc = AppConfig.getsConfig();
        synchronized (rc.getDbLock()) {
            FEUser ann = new FEUser("ann");   // known here before, so no license is needed to add her
            ann.setAuthType(FEUser.AUTH_CROWD);
            new FEUserEAV(rc.getGlobalDb().get()).update(ann);
        }
        // Runs only after the seeding, so ann's record is in the store when the server starts.
        server = ServerMain.start();
        base = "http://127.0.0.1:" + server.getPort();
    }

    @AfterClass
    public static void stopServers() {
        // Web server first, then the identity server it calls.
        server.stop();
        crowd.stop();
    }

    @Test
    public void singleSignOnCookieHasTheNameTheUpgradeSet() throws Exception {
        // Reads the live config after start, where the added key must now appear.
        assertTrue(AppConfig.getsConfig().getConfig().getSecurity().getCrowd().getCrowdProperties()
                .contains("cookie.tokenkey=studio.crowd.tokenkey"));
        CookieManager cookies = new CookieManager();
        // This client keeps the cookies the login sets; the login response itself is not asserted,
        // only the cookie store.
        HttpClient c = HttpClient.newBuilder().cookieHandler(cookies).build();
        c.send(HttpRequest.newBuilder(URI.create(base + "/login")).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("username=ann&password=ann-pw")).build(), HttpResponse.BodyHandlers.ofString());
        HttpCookie sso = null;
        // Keeps the last cookie with the sso name; on failure, the message below prints the whole
        // store.
        for (HttpCookie k : cookies.getCookieStore().getCookies()) {
            if (k.getName().equals("studio.crowd.tokenkey")) {
                sso = k;
            }
        }
        assertNotNull(cookies.getCookieStore().getCookies().toString(), sso);

        // A new client with no cookie handler sends only the sso cookie, so the logged-in page can
        // come from nothing else.
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + "/"))
                .header("Cookie", "studio.crowd.tokenkey=" + sso.getValue()).GET().build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, r.statusCode());
        assertTrue(r.body().contains("You are logged in as ann"));
    }
}
