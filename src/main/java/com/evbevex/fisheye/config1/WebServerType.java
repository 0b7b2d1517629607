/*
 * Wraps a web-server configuration element. The site-url and context are attributes of the element
 * itself, while the http and ajp13 bind addresses sit on child elements looked up by name. The
 * bind getters return null when no such child is found, and only the http bind has a setter.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/**
 * &lt;web-server site-url="..." context="..."&gt; with &lt;http bind="[host:]port"/&gt; and
 * optionally &lt;ajp13 bind="[host:]port"/&gt;.
 */
public class WebServerType extends ConfigElement {
    WebServerType(Element element) {
        super(element);
    }

    public boolean isSetSiteUrl() {
        return hasAttribute("site-url");
    }

    public String getSiteUrl() {
        return getAttribute("site-url");
    }

    public void setSiteUrl(String url) {
        setAttribute("site-url", url);
    }

    /** The web context path, "" for the root. */
    public String getContext() {
        // A null from getAttribute becomes "", so callers always get a string back.
        String c = getAttribute("context");
        return c == null ? "" : c;
    }

    public boolean isSetHttp() {
        return isSet("http");
    }

    /**
     * Null only when there is no http child; a child without a bind attribute gives "" from the
     * DOM Element.getAttribute.
     */
    public String getHttpBind() {
        Element e = child("http");
        return e == null ? null : e.getAttribute("bind");
    }

    public void setHttpBind(String bind) {
        childOrNew("http").setAttribute("bind", bind);
    }

    public boolean isSetAjp13() {
        return isSet("ajp13");
    }

    public String getAjp13Bind() {
        Element e = child("ajp13");
        return e == null ? null : e.getAttribute("bind");
    }
}
