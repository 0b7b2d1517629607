package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;host-auth domain="..." .../&gt;: users are checked by the host system. */
public class HostauthConfigType extends AuthConfigType {
    HostauthConfigType(Element element) {
        super(element);
    }

    public String getDomain() {
        return getAttribute("domain");
    }
}
