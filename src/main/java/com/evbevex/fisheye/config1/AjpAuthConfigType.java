package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/** &lt;ajp email-domain="..." .../&gt;: the user comes from the front-end server over AJP13. */
public class AjpAuthConfigType extends AuthConfigType {
    AjpAuthConfigType(Element element) {
        super(element);
    }

    public String getEmailDomain() {
        return getAttribute("email-domain");
    }
}
