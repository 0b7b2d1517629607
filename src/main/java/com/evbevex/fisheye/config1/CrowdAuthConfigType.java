/*
 * Reads and replaces the whole text body of a <crowd> element, which holds client properties,
 * beside the inherited auto-add and resync attributes.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;crowd auto-add=...&gt;the identity server's client properties, as properties text&lt;/crowd&gt;. */
public class CrowdAuthConfigType extends AuthConfigType {
    CrowdAuthConfigType(Element element) {
        super(element);
    }

    public String getCrowdProperties() {
        return element.getTextContent();
    }

    public void setCrowdProperties(String properties) {
        element.setTextContent(properties);
    }
}
