/*
 * Exposes the attributes of an <ldap> element as strings, each read straight from the DOM and null
 * when absent. None of these getters supplies a default. Auto-add and resync come from
 * AuthConfigType.
 */
package com.evbevex.fisheye.config1;

import org.w3c.dom.Element;

/**
 * &lt;ldap url base-dn bind-dn bind-password filter uid-attr email-attr displayname-attr
 * group-filter member-attr .../&gt;; filter and group-filter use ${USER} / ${GROUP} for the name.
 */
public class LdapConfigType extends AuthConfigType {
    LdapConfigType(Element element) {
        super(element);
    }

    public String getUrl() {
        return getAttribute("url");
    }

    public String getBaseDn() {
        return getAttribute("base-dn");
    }

    public String getBindDn() {
        return getAttribute("bind-dn");
    }

    /**
     * Returned exactly as stored in the file, with no trimming.
     */
    public String getBindPassword() {
        return getAttribute("bind-password");
    }

    /**
     * Returned untouched, so the ${USER} placeholder is still in the string.
     */
    public String getFilter() {
        return getAttribute("filter");
    }

    public String getUidAttr() {
        return getAttribute("uid-attr");
    }

    public String getEmailAttr() {
        return getAttribute("email-attr");
    }

    public String getDisplayNameAttr() {
        return getAttribute("displayname-attr");
    }

    public String getGroupFilter() {
        return getAttribute("group-filter");
    }

    public String getMemberAttr() {
        return getAttribute("member-attr");
    }
}
