/*
 * Checks CrowdAuth against a local identity server started fresh for each test, holding users ann
 * and ben and a group devs containing ann. Each test builds CrowdAuth from a parsed config naming
 * the server's URL and an application password. It then asks for password checks and user and
 * group listings.
 */
package com.evbevex.fisheye.user.crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.atlassian.crowd.server.IdentityServer;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.user.BaseAuth;
import com.evbevex.fisheye.user.FEUser;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Authentication against the identity server (its stand-in on 127.0.0.1).
 */
public class CrowdAuthTest {
    /**
     * Recreated by startServer before each test, so removing ben in one test leaves the next one
     * unaffected.
     */
    private IdentityServer server;

    @Before
    public void startServer() throws Exception {
        server = new IdentityServer(new InetSocketAddress("127.0.0.1", 0), "review-app", "app-secret");
        server.addUser("ann", "ann-pw", "ann@example.com", "Ann");
        server.addUser("ben", "ben-pw", null, null);
        server.addToGroup("devs", "ann");
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The crowd element's body is properties text with one key=value per line; only
     * application.password varies between tests.
     */
    private CrowdAuth auth(String appPassword) throws Exception {
        String xml = "<config><security><crowd auto-add='true'>crowd.server.url=http://127.0.0.1:" + server.getPort()
                + "/\napplication.name=review-app\napplication.password=" + appPassword + "\n</crowd></security></config>";
        return new CrowdAuth(ConfigDocument.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getConfig().getSecurity().getCrowd());
    }

    @Test
    public void usersPasswordsAndGroupsComeFromTheServer() throws Exception {
        CrowdAuth auth = auth("app-secret");
        BaseAuth.AuthTok tok = auth.checkPassword("ann", "ann-pw", null, null);
        assertEquals(FEUser.AUTH_CROWD, tok.getAuthType());
        assertEquals("ann@example.com", tok.getEmail());
        // A wrong password yields null rather than a token.
        assertNull(auth.checkPassword("ann", "ben-pw", null, null));
        assertEquals(Arrays.asList("ann", "ben"), auth.getAllUserNames());
        assertEquals(Arrays.asList("devs"), auth.getGroupsForUser("ann"));
        assertEquals(Arrays.asList("ann"), auth.getUsersInGroup("devs"));

        server.removeUser("ben");
        // Once the server drops ben, recreateAuth finds nothing and returns null.
        assertNull(auth.recreateAuth("ben"));
    }

    @Test
    public void aWrongApplicationPasswordLetsNobodyIn() throws Exception {
        CrowdAuth auth = auth("wrong");
        // With the wrong application password, the check returns null and the user list comes back
        // empty rather than throwing.
        assertNull(auth.checkPassword("ann", "ann-pw", null, null));
        assertEquals(Arrays.asList(), auth.getAllUserNames());
    }
}
