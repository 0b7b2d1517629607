/*
 * Wraps an svn configuration element and reads and writes its url, path, charset, username and
 * password as plain attributes through the ConfigElement accessors. Only path and charset also
 * have an isSet check, so callers can tell an absent attribute from one that is present.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;svn url path charset username password/&gt;: path is the part of the url to show. */
public class SvnRepType extends ConfigElement {
    SvnRepType(Element element) {
        super(element);
    }

    public String getUrl() {
        return getAttribute("url");
    }

    public void setUrl(String url) {
        setAttribute("url", url);
    }

    /**
     * Checks presence with hasAttribute, so a caller can decide whether to call getPath at all.
     */
    public boolean isSetPath() {
        return hasAttribute("path");
    }

    public String getPath() {
        return getAttribute("path");
    }

    public void setPath(String path) {
        setAttribute("path", path);
    }

    public boolean isSetCharset() {
        return hasAttribute("charset");
    }

    public String getCharset() {
        return getAttribute("charset");
    }

    public void setCharset(String charset) {
        setAttribute("charset", charset);
    }

    public String getUsername() {
        return getAttribute("username");
    }

    public void setUsername(String username) {
        setAttribute("username", username);
    }

    /**
     * The password is stored and returned exactly as given; nothing in this class encodes it.
     */
    public String getPassword() {
        return getAttribute("password");
    }

    public void setPassword(String password) {
        setAttribute("password", password);
    }
}
