/*
 * Gives the classname attribute and the raw body text of a <custom> authenticator element, along
 * with the shared auto-add and resync settings.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;custom classname="..."&gt;properties text for the class&lt;/custom&gt;. */
public class CustomSecurityConfigType extends AuthConfigType {
    CustomSecurityConfigType(Element element) {
        super(element);
    }

    public String getClassname() {
        return getAttribute("classname");
    }

    public String getProperties() {
        return element.getTextContent();
    }
}
