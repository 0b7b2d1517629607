package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;license sid="..."/&gt;: the server id the license is issued to. */
public class LicenseType extends ConfigElement {
    LicenseType(Element element) {
        super(element);
    }

    public String getSID() {
        return getAttribute("sid");
    }

    public void setSID(String sid) {
        setAttribute("sid", sid);
    }
}
