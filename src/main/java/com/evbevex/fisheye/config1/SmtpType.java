/*
 * Reads the attributes of an <smtp> element. String getters return null when the attribute is
 * absent, and the isSet methods tell absence apart.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;smtp host port from username password debug/&gt;. */
public class SmtpType extends ConfigElement {
    SmtpType(Element element) {
        super(element);
    }

    public boolean isSetHost() {
        return hasAttribute("host");
    }

    public String getHost() {
        return getAttribute("host");
    }

    /**
     * Defaults to 25. Text that is not a whole number makes Long.parseLong throw
     * NumberFormatException.
     */
    public int getPort() {
        return (int) getLong("port", 25);
    }

    public boolean isSetFrom() {
        return hasAttribute("from");
    }

    public String getFrom() {
        return getAttribute("from");
    }

    public boolean isSetUsername() {
        return hasAttribute("username");
    }

    public String getUsername() {
        return getAttribute("username");
    }

    public String getPassword() {
        return getAttribute("password");
    }

    public boolean getDebug() {
        return getBoolean("debug", false);
    }
}
