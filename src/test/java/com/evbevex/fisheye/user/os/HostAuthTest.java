/*
 * Checks HostAuth against JAAS. The test writes a JAAS configuration whose HostAuth.JAAS_ENTRY
 * entry lists the nested Module as required and points the JVM at it through
 * java.security.auth.login.config. It then asks HostAuth to check passwords. Module accepts only
 * hal with hal-pw, and HostAuth builds the email from the user name and the configured domain.
 */
package com.evbevex.fisheye.user.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.user.BaseAuth;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

import org.junit.Test;

/**
 * Host authentication through the JAAS entry, here served by a test login module.
 */
public class HostAuthTest {

    /** Lets in "hal" with password "hal-pw". */
    public static class Module implements LoginModule {
        /**
         * Set in initialize, which JAAS calls before login.
         */
        private CallbackHandler handler;

        public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
            this.handler = handler;
        }

        /**
         * Asks the handler for name and password in one call and turns any handler error into a
         * LoginException. For any pair other than hal and hal-pw it throws FailedLoginException,
         * so HostAuth sees a refusal rather than false.
         */
        public boolean login() throws LoginException {
            NameCallback name = new NameCallback("user");
            PasswordCallback pw = new PasswordCallback("password", false);
            try {
                handler.handle(new Callback[]{name, pw});
            } catch (Exception e) {
                throw new LoginException(e.toString());
            }
            if (!"hal".equals(name.getName()) || !"hal-pw".equals(new String(pw.getPassword()))) {
                throw new FailedLoginException("refused");
            }
            return true;
        }

        /**
         * Nothing is added to the subject; the outcome rests on login alone.
         */
        public boolean commit() {
            return true;
        }

        public boolean abort() {
            return true;
        }

        public boolean logout() {
            return true;
        }
    }

    @Test
    public void hostModulesDecide() throws Exception {
        File jaas = File.createTempFile("jaas", ".conf");
        // The entry name must equal HostAuth.JAAS_ENTRY; JAAS loads the module by its binary class
        // name, which is why Module is public and static.
        Files.write(jaas.toPath(), (HostAuth.JAAS_ENTRY + " { " + Module.class.getName() + " required; };\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("java.security.auth.login.config", jaas.getPath());
        String xml = "<config><security><host-auth domain='example.com' auto-add='true'/></security></config>";
        HostAuth auth = new HostAuth(ConfigDocument.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getConfig().getSecurity().getHostAuth());

        BaseAuth.AuthTok tok = auth.checkPassword("hal", "hal-pw", null, null);
        assertEquals("hal@example.com", tok.getEmail());
        assertNull(auth.checkPassword("hal", "wrong", null, null));
        // A wrong password and an unknown user both end as null.
        assertNull(auth.checkPassword("eve", "hal-pw", null, null));
    }
}
