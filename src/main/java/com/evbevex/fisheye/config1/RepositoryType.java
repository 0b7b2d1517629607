/*
 * Wraps one <repository> element. Name, flags and description are attributes, allowed groups are
 * repeated child elements, and the source is an optional <svn> child. Setters write straight into
 * the DOM that ConfigDocument saves.
 */
package com.evbevex.fisheye.config1;

import java.util.List;

import org.w3c.dom.Element;

/**
 * &lt;repository name enabled description anon-access watches&gt; with
 * &lt;allowed-group&gt;name&lt;/allowed-group&gt;* and the source, &lt;svn .../&gt;.
 */
public class RepositoryType extends ConfigElement {
    RepositoryType(Element element) {
        super(element);
    }

    public String getName() {
        return getAttribute("name");
    }

    public void setName(String name) {
        setAttribute("name", name);
    }

    /**
     * A missing enabled, anon-access or watches attribute reads as true. Any text other than a
     * case-insensitive "true" reads as false.
     */
    public boolean getEnabled() {
        return getBoolean("enabled", true);
    }

    public void setEnabled(boolean enabled) {
        setAttribute("enabled", String.valueOf(enabled));
    }

    public String getDescription() {
        return getAttribute("description");
    }

    /**
     * Tells a missing anon-access apart from an explicit true, since getAnonAccess returns true
     * for both.
     */
    public boolean isSetAnonAccess() {
        return hasAttribute("anon-access");
    }

    public boolean getAnonAccess() {
        return getBoolean("anon-access", true);
    }

    public void setAnonAccess(boolean allowed) {
        setAttribute("anon-access", String.valueOf(allowed));
    }

    public boolean getWatches() {
        return getBoolean("watches", true);
    }

    public List<String> getAllowedGroupList() {
        return childTexts("allowed-group");
    }

    public boolean isSetSvn() {
        return isSet("svn");
    }

    public SvnRepType getSvn() {
        Element e = child("svn");
        return e == null ? null : new SvnRepType(e);
    }

    public SvnRepType addNewSvn() {
        return new SvnRepType(addChild("svn"));
    }
}
