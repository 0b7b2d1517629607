/*
 * Drives a live server over HTTP to check form login and two-stage logout, remember-me cookies,
 * feed tokens, HTTP Basic, LDAP logins, password changes and sysadmin group rights. startServer
 * brings up an in-memory LDAP directory and writes a config and an admins file into a temporary
 * home. It then seeds user records under the database lock, and only after that starts the server,
 * which reads that home. All tests share the one server and its stores, so changes a test makes,
 * such as group membership or removed users, stay visible to later tests. Requests go through the
 * client, get and post helpers, which keep cookies per client and never follow redirects.
 */
package com.evbevex.fisheye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.LicensePolicyException;
import com.evbevex.fisheye.ServerMain;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.util.MD5;
import com.evbevex.fisheye.web.security.LoginServlet;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Logging in and out, remember-me, HTTP Basic and group administration through the running
 * server. Users are seeded as records in the global store; the server has no license.
 */
public class UserWebTest {
    /**
     * Started once in startServer and stopped in stopServer; every test talks to this one
     * instance.
     */
    private static ServerMain server;
    /**
     * Root URL with the port the server actually bound, since the config asks for port 0.
     */
    private static String base;
    /**
     * Directory that the LDAP section of the config points at; it holds lara and luke, each with
     * the password uid plus "-ldap".
     */
    private static InMemoryDirectoryServer ldap;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the operating system pick a free port; the chosen one is read back with
        // getListenPort when the config is written.
        InMemoryDirectoryServerConfig dc = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        dc.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        ldap = new InMemoryDirectoryServer(dc);
        // The base entry must exist before the user entries below it can be added.
        ldap.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        // lara is also seeded as a known LDAP user further down and luke is not, which the LDAP
        // login test relies on.
        for (String uid : new String[]{"lara", "luke"}) {
            ldap.add("dn: uid=" + uid + ",dc=example,dc=com", "objectClass: inetOrgPerson", "uid: " + uid,
                    "cn: " + uid, "sn: " + uid, "mail: " + uid + "@example.com", "userPassword: " + uid + "-ldap");
        }
        // Listening starts after the entries are added and before getListenPort is read for the
        // config below.
        ldap.startListening();

        File home = Files.createTempDirectory("users-web").toFile();
        // Both listeners bind to loopback on port 0, and built-in signup is off. The LDAP filter
        // substitutes the login name for ${USER}, with & written as &amp; because it sits in an
        // XML attribute.
        Files.write(new File(home, "config.xml").toPath(), ("<config control-bind='127.0.0.1:0'>"
                + "<web-server><http bind='127.0.0.1:0'/></web-server>"
                + "<security><built-in><signup enabled='false'/></built-in>"
                + "<ldap url='ldap://127.0.0.1:" + ldap.getListenPort() + "' base-dn='dc=example,dc=com'"
                + " filter='(&amp;(objectClass=inetOrgPerson)(uid=${USER}))' email-attr='mail' auto-add='true'/>"
                + "</security></config>").getBytes(StandardCharsets.UTF_8));
        // Names admin as a sysadmin, which the admin pages below require; alice gets no such right
        // here.
        Files.write(new File(home, RootConfig.ADMINS_FILE).toPath(), "users=admin\n".getBytes(StandardCharsets.UTF_8));
        // Both properties must be set before the first AppConfig.getsConfig call so the config and
        // stores come from this temporary directory.
        System.setProperty("fisheye.home", home.getPath());
        System.setProperty("fisheye.inst", home.getPath());
        RootConfig rc = AppConfig.getsConfig();
        // Writes to the global store go under this lock, as they do in the other tests of this
        // file.
        synchronized (rc.getDbLock()) {
            FEUserEAV users = new FEUserEAV(rc.getGlobalDb().get());
            // Seeds built-in users whose password is the name plus "-pw", e.g. admin logs in with
            // "admin-pw". The stored value is the plain MD5.hash result, which the
            // changed-password test contrasts with.
            for (String name : new String[]{"alice", "admin"}) {
                FEUser u = new FEUser(name);
                u.setPasswordHash(MD5.hash(name + "-pw"));
                users.update(u);
            }
            // directory users known here before: lara (still in the directory) and gone (removed)
            for (String name : new String[]{"lara", "gone"}) {
                // Records marked AUTH_LDAP with no password: lara stays in the directory and can
                // log in, while gone is absent from it, so resyncAuth removes it.
                FEUser u = new FEUser(name);
                u.setAuthType(FEUser.AUTH_LDAP);
                users.update(u);
            }
        }
        // Runs after the seeding, so the records above are already in the store when the server
        // starts.
        server = ServerMain.start();
        base = "http://127.0.0.1:" + server.getPort();
        // Group and project are created through the running server's managers; the group pages and
        // the front page in the tests expect them.
        AppConfig.getsConfig().getUserManager().addBuiltInGroup("devs");
        // Project CORE is what the front page lists for admin and where the feed test files its
        // review.
        new TxTemplate().execute(status -> new ProjectManager().createProject("Core review", "CORE"));
    }

    @AfterClass
    public static void stopServer() {
        // Server first, then the directory it may still query.
        server.stop();
        ldap.shutDown(true);
    }

    /**
     * Each CookieManager is one browser session; redirects are not followed, so tests can assert
     * the 302 and its Location header themselves.
     */
    private static HttpClient client(CookieManager cookies) {
        return HttpClient.newBuilder().cookieHandler(cookies).followRedirects(HttpClient.Redirect.NEVER).build();
    }

    /**
     * Extra headers come as name/value pairs, e.g. ("Cookie", "remember=v") sends one header; an
     * odd trailing element is ignored by the i + 1 bound.
     */
    private static HttpResponse<String> get(HttpClient c, String path, String... headers) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).GET();
        for (int i = 0; i + 1 < headers.length; i += 2) {
            b.header(headers[i], headers[i + 1]);
        }
        return c.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Builds a form body from name/value pairs, encoding only the values: ("username", "admin",
     * "password", "a b") gives "username=admin&password=a+b".
     */
    private static HttpResponse<String> post(HttpClient c, String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append(body.length() > 0 ? "&" : "").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
        }
        return c.send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(), HttpResponse.BodyHandlers.ofString());
    }

    /**
     * Returns the first stored cookie with this name and a non-empty value, so a cookie the server
     * emptied counts as absent; null when there is none.
     */
    private static HttpCookie cookie(CookieManager cookies, String name) {
        for (HttpCookie c : cookies.getCookieStore().getCookies()) {
            if (c.getName().equals(name) && c.getValue().length() > 0) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void formLoginThenLogoutInTwoStages() throws Exception {
        CookieManager cookies = new CookieManager();
        HttpClient c = client(cookies);
        // origUrl names the page to return to after login; the 302 below must point there.
        HttpResponse<String> r = post(c, "/login", "username", "admin", "password", "admin-pw", "origUrl", "/admin/groupView.do?group=devs");
        assertEquals(302, r.statusCode());
        assertTrue(r.headers().firstValue("Location").get().endsWith("/admin/groupView.do?group=devs"));
        String front = get(c, "/").body();
        assertTrue(front.contains("You are logged in as admin"));
        assertTrue(front, front.contains("Core review"));   // the review projects this user may see

        // First stage: GET /logout ends only this session, after which the admin page is refused.
        r = get(c, "/logout");
        assertTrue(r.body().contains("You have been logged out of this computer."));
        assertEquals(403, get(c, "/admin/groupView.do?group=devs").statusCode());
        // Second stage: logout2 with rm=on asks for the complete logout, which the remember-me
        // test relies on to end remembered logins.
        r = post(c, "/logout", "logout2", "true", "rm", "on");
        assertTrue(r.body().contains("You have been completely logged out."));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheMessage() throws Exception {
        HttpClient c = client(new CookieManager());
        // A bad password gets 403 and the LoginServlet.BAD_LOGIN text, and the session stays
        // anonymous.
        HttpResponse<String> r = post(c, "/login", "username", "alice", "password", "wrong");
        assertEquals(403, r.statusCode());
        assertTrue(r.body().contains(LoginServlet.BAD_LOGIN));
        assertFalse(get(c, "/").body().contains("You are logged in as"));
    }

    @Test
    public void rememberMeSurvivesANewSessionAndIsRotated() throws Exception {
        CookieManager first = new CookieManager();
        // rememberme=yes is what makes the server set the remember-me cookie checked just after.
        post(client(first), "/login", "username", "admin", "password", "admin-pw", "rememberme", "yes");
        HttpCookie remember = cookie(first, UserManager.REMEMBERME_COOKIE_NAME);
        assertNotNull(remember);

        // a new browser session with only the remember-me cookie
        CookieManager second = new CookieManager();
        HttpClient c2 = client(second);
        // The new CookieManager starts empty, so only this manually set remember cookie is sent;
        // the server logs admin in, and its replacement value lands in second's store.
        HttpResponse<String> r = get(c2, "/admin/groupView.do?group=devs", "Cookie", "remember=" + remember.getValue());
        assertTrue(r.body().contains("Logged in as <b>admin</b>"));
        HttpCookie rotated = cookie(second, UserManager.REMEMBERME_COOKIE_NAME);
        assertNotNull(rotated);
        // Rotation: a use of the cookie issues a new value, and the next request shows the old one
        // is then refused.
        assertFalse(rotated.getValue().equals(remember.getValue()));

        // the old value no longer logs in
        assertEquals(403, get(client(new CookieManager()), "/admin/groupView.do?group=devs", "Cookie", "remember=" + remember.getValue()).statusCode());
        // the rotated one does, until "log out completely" ends remembered logins
        HttpClient c3 = client(new CookieManager());
        // c3's store is empty at first, so the session it gets comes from the rotated token; the
        // two logout calls then run in that session.
        assertEquals(200, get(c3, "/admin/groupView.do?group=devs", "Cookie", "remember=" + rotated.getValue()).statusCode());
        get(c3, "/logout");
        post(c3, "/logout", "logout2", "true", "rm", "on");
        assertEquals(403, get(client(new CookieManager()), "/admin/groupView.do?group=devs", "Cookie", "remember=" + rotated.getValue()).statusCode());
    }

    @Test
    public void expiredRememberMeTokenIsRefusedAndCleared() throws Exception {
        // A token for admin dated one second older than REMEMBER_ME_MAX_AGE_MS allows, written
        // straight into the login store so that only its age makes it invalid.
        LoginCookie old = new LoginCookie("admin", 1000, LoginCookie.TYPE_REMEMBER_ME, "0123abcd",
                System.currentTimeMillis() - LoginCookie.REMEMBER_ME_MAX_AGE_MS - 1000);
        RootConfig rc = AppConfig.getsConfig();
        synchronized (rc.getDbLock()) {
            new LoginEAV(rc.getGlobalDb().get()).updateCookie(old);
        }
        HttpResponse<String> r = get(client(new CookieManager()), "/admin/groupView.do?group=devs", "Cookie", "remember=" + old.encode());
        assertEquals(403, r.statusCode());
        // The refusal must carry a Set-Cookie for remember, clearing the client's copy; the header
        // values are matched as one joined string.
        assertTrue(r.headers().allValues("Set-Cookie").toString().contains("remember="));
    }

    @Test
    public void reviewFeedUrlWithItsTokenListsTheUsersReviewsWithoutACookie() throws Exception {
        // The review is saved in its own transaction, numbered from the project's next review
        // number, authored by alice and in state Review so the state feed below lists it.
        new TxTemplate().execute(status -> {
            Project p = new ProjectManager().getProjectByKey("CORE");
            Review r = new Review(p, "CORE-" + p.nextReviewNumber(), "Alice's open review");
            r.setStateName("Review");
            r.setAuthor(CrucibleUserManager.createUser("alice"));
            HibernateUtil.currentSession().save(r);
            return null;
        });
        LoginCookie token;
        RootConfig rc = AppConfig.getsConfig();
        synchronized (rc.getDbLock()) {
            // what the review pages' pre-cooked feed URL is made of (UserManager.preCookUrl for "/cru/rss")
            token = new LoginEAV(rc.getGlobalDb().get()).addPreCookedUrlCookie("alice", "0123abcd", "/cru/rss", true);
        }
        // The token is bound to alice and the path /cru/rss; its encoded form is URL-encoded into
        // the FEAUTH parameter and sent with no cookie.
        HttpResponse<String> r = get(client(new CookieManager()), "/cru/rss?FEAUTH=" + URLEncoder.encode(token.encode(), StandardCharsets.UTF_8));
        assertEquals(r.body(), 200, r.statusCode());
        // The title may come back XML-escaped or not, so either spelling passes.
        assertTrue(r.body(), r.body().contains("Alice&apos;s open review") || r.body().contains("Alice's open review"));
        // The state feed also accepts HTTP Basic; alice's password is the one seeded in
        // startServer.
        String basic = "Basic " + Base64.getEncoder().encodeToString("alice:alice-pw".getBytes(StandardCharsets.UTF_8));
        assertTrue(get(client(new CookieManager()), "/cru/rss-states?state=Review", "Authorization", basic).body().contains("open review"));
    }

    @Test
    public void httpBasicLogsInOnAPage() throws Exception {
        // Basic credentials are base64 of "user:password"; the bad pair gets 403 rather than a
        // page.
        String good = "Basic " + Base64.getEncoder().encodeToString("admin:admin-pw".getBytes(StandardCharsets.UTF_8));
        String bad = "Basic " + Base64.getEncoder().encodeToString("admin:nope".getBytes(StandardCharsets.UTF_8));
        assertTrue(get(client(new CookieManager()), "/admin/groupView.do?group=devs", "Authorization", good).body().contains("Logged in as <b>admin</b>"));
        assertEquals(403, get(client(new CookieManager()), "/admin/groupView.do?group=devs", "Authorization", bad).statusCode());
    }

    @Test
    public void adminAddsAUserToAGroup() throws Exception {
        HttpClient c = client(new CookieManager());
        post(c, "/login", "username", "admin", "password", "admin-pw");
        // addUser on the group page goes through the same user manager that isUserInGroup queries,
        // so the change is checked directly rather than through HTML.
        HttpResponse<String> r = get(c, "/admin/groupView.do?group=devs&addUser=alice");
        assertEquals(200, r.statusCode());
        assertTrue(AppConfig.getsConfig().getUserManager().isUserInGroup("devs", "alice"));
        // An unknown name is reported on the page instead of failing the request.
        assertTrue(get(c, "/admin/groupView.do?group=devs&addUser=nobody").body().contains("No such user: nobody"));

        // not for users without sysadmin rights
        HttpClient alice = client(new CookieManager());
        post(alice, "/login", "username", "alice", "password", "alice-pw");
        // alice is not in the admins file, so the request is refused, and the check after it shows
        // nothing was removed.
        assertEquals(403, get(alice, "/admin/groupView.do?group=devs&removeUser=alice").statusCode());
        assertTrue(AppConfig.getsConfig().getUserManager().isUserInGroup("devs", "alice"));
    }

    @Test
    public void sysadminGroupGivesItsMembersAdminRights() throws Exception {
        UserManager um = AppConfig.getsConfig().getUserManager();
        // ops is a built-in group holding alice; until the group is granted sysadmin rights, alice
        // gets 403 on the sysadmin page.
        um.addBuiltInGroup("ops");
        um.addUserToBuiltInGroup("ops", "alice");
        HttpClient alice = client(new CookieManager());
        post(alice, "/login", "username", "alice", "password", "alice-pw");
        assertEquals(403, get(alice, "/admin/editSysAdmins.do").statusCode());

        HttpClient admin = client(new CookieManager());
        post(admin, "/login", "username", "admin", "password", "admin-pw");
        // addGroups names the group and addGroup carries the submit button's value; alice's
        // existing session then gets 200 with the same client.
        HttpResponse<String> r = post(admin, "/admin/editSysAdmins.do", "addGroups", "ops", "addGroup", "Add");
        assertEquals(200, r.statusCode());
        assertTrue(um.hasSysAdminPrivileges("alice"));
        assertEquals(200, get(alice, "/admin/editSysAdmins.do").statusCode());
        // Removing the group again leaves alice without admin rights, as adminAddsAUserToAGroup
        // expects.
        post(admin, "/admin/editSysAdmins.do", "removeGroups", "ops", "removeGroup", "Remove");
        assertFalse(um.hasSysAdminPrivileges("alice"));
    }

    @Test
    public void aChangedPasswordIsStoredSaltedAndLogsIn() throws Exception {
        UserManager um = AppConfig.getsConfig().getUserManager();
        // bob was not seeded, yet after this call getUser finds him. His stored hash must differ
        // from the plain MD5.hash value, while login with the right password still answers 302.
        um.changePassword(new FEUser("bob"), "bob-pw");
        assertFalse(um.getUser("bob").getPasswordHash().equalsIgnoreCase(MD5.hash("bob-pw")));
        // A near-miss password is refused, so the salted value is really compared.
        assertEquals(403, post(client(new CookieManager()), "/login", "username", "bob", "password", "bob-px").statusCode());
        assertEquals(302, post(client(new CookieManager()), "/login", "username", "bob", "password", "bob-pw").statusCode());
    }

    @Test
    public void addingAUserIsRefusedWithoutALicense() throws Exception {
        try {
            // Without a license, addUser must throw LicensePolicyException; fail() catches the
            // case where it returns, and carol must not be left in the store.
            AppConfig.getsConfig().getUserManager().addUser(new FEUser("carol"), "carol-pw");
            fail();
        } catch (LicensePolicyException e) {
            assertTrue(e.getMessage().contains("license is missing or invalid"));
        }
        assertFalse(AppConfig.getsConfig().getUserManager().userExists("carol"));
    }

    @Test
    public void ldapUserLogsInAndNewOnesAreNotAddedWithoutALicense() throws Exception {
        HttpClient c = client(new CookieManager());
        // lara was seeded as an AUTH_LDAP record, so her directory password works without a
        // license; a built-in style password such as lara-pw does not.
        assertEquals(302, post(c, "/login", "username", "lara", "password", "lara-ldap").statusCode());
        assertTrue(get(c, "/").body().contains("You are logged in as lara"));
        assertEquals(403, post(client(new CookieManager()), "/login", "username", "lara", "password", "lara-pw").statusCode());
        // the directory matches the name in any case and answers with its own spelling, known here
        HttpClient upper = client(new CookieManager());
        // The directory matches LARA, and the session shows the stored lowercase name, not the
        // typed one.
        assertEquals(302, post(upper, "/login", "username", "LARA", "password", "lara-ldap").statusCode());
        assertTrue(get(upper, "/").body().contains("You are logged in as lara"));

        // luke is in the directory but not here: auto-add goes through the license check
        HttpResponse<String> r = post(client(new CookieManager()), "/login", "username", "luke", "password", "luke-ldap");
        // luke's password is right, but auto-add needs a license, so login fails with 403 and no
        // record is created.
        assertEquals(403, r.statusCode());
        assertTrue(r.body().contains("Could not add user luke."));
        assertFalse(AppConfig.getsConfig().getUserManager().userExists("luke"));
    }

    @Test
    public void resyncRemovesAUserGoneFromTheDirectory() throws Exception {
        UserManager um = AppConfig.getsConfig().getUserManager();
        // gone was seeded as an LDAP user that is absent from the directory.
        assertTrue(um.userExists("gone"));
        try {
            // resyncAuth throws because importing luke needs a license, yet the assertions after
            // the catch show gone removed and lara and alice kept.
            um.resyncAuth();
            fail("luke cannot be imported without a license");
        } catch (LicensePolicyException e) {
            assertTrue(e.getMessage().contains("luke"));
        }
        assertFalse(um.userExists("gone"));
        assertTrue(um.userExists("lara"));
        assertTrue(um.userExists("alice"));
    }
}
