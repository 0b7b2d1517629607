/*
 * Tests CustomAuth with a test authenticator, Accounts, named by class in a security custom
 * element. The element text becomes the properties given to init, and CustomAuth passes password
 * checks and user listing through to the authenticator. A class that does not implement
 * CustomAuthenticator, or cannot be found, must fail with a ConfigException naming it.
 */
package com.evbevex.fisheye.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.CustomSecurityConfigType;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The custom authenticator named in config.xml is loaded, given its properties and asked.
 */
public class CustomAuthTest {

    /** Knows the users listed in its "users" property; the password of u is "pw-u". */
    public static class Accounts implements CustomAuthenticator {
        /**
         * Set by init from the comma-separated users property, so init must run before any check.
         */
        private List<String> users;

        public void init(Properties props) {
            users = Arrays.asList(props.getProperty("users").split(","));
        }

        public BaseAuth.AuthTok checkPassword(String username, String password) {
            // Delegates to recreateAuth, so a correct password yields the same token as
            // recreation; an unknown user or a wrong password gives null.
            return users.contains(username) && ("pw-" + username).equals(password) ? recreateAuth(username) : null;
        }

        public BaseAuth.AuthTok checkRequest(HttpServletRequest req) {
            return null;
        }

        public BaseAuth.AuthTok recreateAuth(String username) {
            // The auth type is given as 0 here, yet the test expects CustomAuth's token to report
            // AUTH_CUSTOM.
            return users.contains(username) ? new BaseAuth.AuthTok(0, username, username + "@example.com", null) : null;
        }

        public List<String> getAllUserNames() {
            return users;
        }

        public void close() {
            users = null;
        }
    }

    private static CustomSecurityConfigType config(String classname) throws ConfigException {
        // The element text users=ann,ben is the property source, and auto-add='true' is what
        // getAutoAdd reports.
        String xml = "<config><security><custom classname='" + classname + "' auto-add='true'>users=ann,ben</custom></security></config>";
        return ConfigDocument.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getConfig().getSecurity().getCustom();
    }

    @Test
    public void configuredClassChecksPasswords() throws Exception {
        CustomAuth auth = new CustomAuth(config(Accounts.class.getName()));
        BaseAuth.AuthTok tok = auth.checkPassword("ann", "pw-ann", null, null);
        assertEquals(FEUser.AUTH_CUSTOM, tok.getAuthType());
        assertEquals("ann@example.com", tok.getEmail());
        // ann with ben's password is refused.
        assertNull(auth.checkPassword("ann", "pw-ben", null, null));
        assertEquals(Arrays.asList("ann", "ben"), auth.getAllUserNames());
        assertTrue(auth.getAutoAdd());
    }

    @Test
    public void classThatIsNoAuthenticatorOrMissingIsAConfigError() throws Exception {
        for (String classname : new String[]{"java.lang.Object", "no.such.Authenticator"}) {
            try {
                new CustomAuth(config(classname));
                fail(classname);
            } catch (ConfigException e) {
                assertTrue(e.getMessage().contains(classname));
            }
        }
    }
}
