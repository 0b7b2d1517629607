/*
 * Views the <security> element: allow-anon, a built-in section with a signup flag, an optional
 * usernames section, and one child per external authenticator type. Getters for optional children
 * return null when the child is missing. getBuiltIn and BuiltInType.getSignup instead create their
 * element on first access, so merely reading those settings adds empty elements to the document.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/**
 * &lt;security allow-anon="true|false"&gt;: the built-in users' settings and at most one
 * external authenticator (ldap, host-auth, ajp, crowd or custom).
 */
public class SecurityType extends ConfigElement {
    SecurityType(Element element) {
        super(element);
    }

    /** Whether anonymous users may see repositories that say nothing themselves (default true). */
    public boolean getAllowAnon() {
        return getBoolean("allow-anon", true);
    }

    public void setAllowAnon(boolean allow) {
        setAttribute("allow-anon", String.valueOf(allow));
    }

    public BuiltInType getBuiltIn() {
        return new BuiltInType(childOrNew("built-in"));
    }

    /**
     * A null from getUsernames goes with this returning false.
     */
    public boolean isSetUsernames() {
        return isSet("usernames");
    }

    public UsernamesType getUsernames() {
        Element e = child("usernames");
        return e == null ? null : new UsernamesType(e);
    }

    public boolean isSetLdap() {
        return isSet("ldap");
    }

    public LdapConfigType getLdap() {
        Element e = child("ldap");
        return e == null ? null : new LdapConfigType(e);
    }

    public boolean isSetHostAuth() {
        return isSet("host-auth");
    }

    public HostauthConfigType getHostAuth() {
        Element e = child("host-auth");
        return e == null ? null : new HostauthConfigType(e);
    }

    public boolean isSetAjp() {
        return isSet("ajp");
    }

    public AjpAuthConfigType getAjp() {
        Element e = child("ajp");
        return e == null ? null : new AjpAuthConfigType(e);
    }

    public boolean isSetCrowd() {
        return isSet("crowd");
    }

    public CrowdAuthConfigType getCrowd() {
        Element e = child("crowd");
        return e == null ? null : new CrowdAuthConfigType(e);
    }

    /**
     * replaceChild deep-copies the given element into this document, then puts the copy in place
     * of the first <crowd> child, or appends it when there is none. When the argument already
     * wraps that child, nothing changes. Otherwise, later edits to the argument do not reach the
     * document.
     */
    public void setCrowd(CrowdAuthConfigType crowd) {
        replaceChild("crowd", crowd);
    }

    public boolean isSetCustom() {
        return isSet("custom");
    }

    public CustomSecurityConfigType getCustom() {
        Element e = child("custom");
        return e == null ? null : new CustomSecurityConfigType(e);
    }

    /** &lt;built-in&gt; with &lt;signup enabled="..."/&gt;. */
    public static class BuiltInType extends ConfigElement {
        BuiltInType(Element element) {
            super(element);
        }

        public SignupType getSignup() {
            return new SignupType(childOrNew("signup"));
        }
    }

    public static class SignupType extends ConfigElement {
        SignupType(Element element) {
            super(element);
        }

        /**
         * Signup is off unless the attribute says true, the reverse of allow-anon's default.
         */
        public boolean getEnabled() {
            return getBoolean("enabled", false);
        }

        public void setEnabled(boolean enabled) {
            setAttribute("enabled", String.valueOf(enabled));
        }
    }

    /** &lt;usernames force-lowercase="..."/&gt;. */
    public static class UsernamesType extends ConfigElement {
        UsernamesType(Element element) {
            super(element);
        }

        public boolean getForceLowercase() {
            return getBoolean("force-lowercase", false);
        }
    }
}
