/*
 * Runs LDAPAuth against an in-memory directory started once for the class. The directory holds
 * alice (with mail and display name), bob (no mail) and a group devs whose only member is alice.
 * The auth object is built from a parsed config, then queried for password checks, user and group
 * lists and recreateAuth lookups.
 */
package com.evbevex.fisheye.user.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.user.BaseAuth;
import com.evbevex.fisheye.user.FEUser;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LDAP authentication over JNDI against an in-memory directory on 127.0.0.1.
 */
public class LDAPAuthTest {
    private static InMemoryDirectoryServer ds;
    private static LDAPAuth auth;

    @BeforeClass
    public static void startDirectory() throws Exception {
        // Port 0 picks a free port; getListenPort supplies it to the config after listening
        // starts.
        InMemoryDirectoryServerConfig c = new InMemoryDirectoryServerConfig("dc=example,dc=com");
        c.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0, null));
        ds = new InMemoryDirectoryServer(c);
        ds.add("dn: dc=example,dc=com", "objectClass: domain", "dc: example");
        // Users sit under ou=people while the group sits directly under the base, and both must be
        // found from the one base dn.
        ds.add("dn: ou=people,dc=example,dc=com", "objectClass: organizationalUnit", "ou: people");
        ds.add("dn: uid=alice,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: alice",
                "cn: Alice Archer", "sn: Archer", "mail: alice@example.com", "userPassword: secret");
        ds.add("dn: uid=bob,ou=people,dc=example,dc=com", "objectClass: inetOrgPerson", "uid: bob",
                "cn: Bob", "sn: B", "userPassword: pw2");
        // The member value is a full dn, yet getUsersInGroup is expected to answer with the uid
        // alice.
        ds.add("dn: cn=devs,dc=example,dc=com", "objectClass: groupOfNames", "cn: devs",
                "member: uid=alice,ou=people,dc=example,dc=com");
        ds.startListening();
        // ${USER} and ${GROUP} take the user and group names. uid-attr, email-attr and
        // displayname-attr name the attributes read into the token, and &amp; is the XML form of
        // the filter's &.
        String xml = "<config><security><ldap url='ldap://127.0.0.1:" + ds.getListenPort() + "' base-dn='dc=example,dc=com'"
                + " filter='(&amp;(objectClass=inetOrgPerson)(uid=${USER}))' uid-attr='uid' email-attr='mail'"
                + " displayname-attr='cn' group-filter='(&amp;(objectClass=groupOfNames)(cn=${GROUP}))' auto-add='true'/>"
                + "</security></config>";
        ConfigDocument doc = ConfigDocument.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        auth = new LDAPAuth(doc.getConfig().getSecurity().getLdap());
    }

    @AfterClass
    public static void stopDirectory() {
        ds.shutDown(true);
    }

    @Test
    public void passwordIsCheckedByBindingAsTheUser() {
        // Each field of the token comes from alice's entry: uid, mail and cn.
        BaseAuth.AuthTok tok = auth.checkPassword("alice", "secret", null, null);
        assertEquals("alice", tok.getUsername());
        assertEquals("alice@example.com", tok.getEmail());
        assertEquals("Alice Archer", tok.getDisplayName());
        assertEquals(FEUser.AUTH_LDAP, tok.getAuthType());
    }

    @Test
    public void wrongEmptyOrWildcardCredentialsAreRefused() {
        assertNull(auth.checkPassword("alice", "wrong", null, null));
        // An empty password must be refused, since in LDAP a simple bind with an empty password is
        // an unauthenticated bind that a directory may accept.
        assertNull(auth.checkPassword("alice", "", null, null));
        assertNull(auth.checkPassword("nobody", "secret", null, null));
        // "*" placed into the filter would match every inetOrgPerson entry, so it must not log
        // anyone in.
        assertNull(auth.checkPassword("*", "secret", null, null));
    }

    @Test
    public void usersAndGroupsAreListed() throws Exception {
        // Names come back in this order, and bob appears though he has no mail.
        assertEquals(Arrays.asList("alice", "bob"), auth.getAllUserNames());
        assertEquals(Arrays.asList("devs"), auth.listGroups());
        assertEquals(Arrays.asList("devs"), auth.getGroupsForUser("alice"));
        assertEquals(Arrays.asList(), auth.getGroupsForUser("bob"));
        assertEquals(Arrays.asList("alice"), auth.getUsersInGroup("devs"));
        assertEquals("bob", auth.recreateAuth("bob").getUsername());
        // An unknown uid gives null, while bob is found by uid alone.
        assertNull(auth.recreateAuth("carol"));
    }
}
