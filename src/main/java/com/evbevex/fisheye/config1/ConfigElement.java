package com.evbevex.fisheye.config1;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the config.xml types: a view onto one DOM element of the document that
 * {@link ConfigDocument} reads and saves. Settings are attributes or child elements;
 * every change goes straight into the document.
 */
public abstract class ConfigElement {
    protected final Element element;

    protected ConfigElement(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    /**
     * @return the attribute's value, or null when it is not set
     */
    public String getAttribute(String name) {
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    public void setAttribute(String name, String value) {
        if (value == null) {
            element.removeAttribute(name);
        } else {
            element.setAttribute(name, value);
        }
    }

    public boolean hasAttribute(String name) {
        return element.hasAttribute(name);
    }

    protected boolean getBoolean(String name, boolean dflt) {
        String v = getAttribute(name);
        return v == null ? dflt : Boolean.valueOf(v.trim());
    }

    protected long getLong(String name, long dflt) {
        String v = getAttribute(name);
        return v == null ? dflt : Long.parseLong(v.trim());
    }

    /** The first child element with this name, or null. */
    protected Element child(String name) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The first child element with this name; made when there is none. */
    protected Element childOrNew(String name) {
        Element e = child(name);
        return e != null ? e : addChild(name);
    }

    protected Element addChild(String name) {
        Element e = element.getOwnerDocument().createElement(name);
        element.appendChild(e);
        return e;
    }

    protected List<Element> children(String name) {
        List<Element> result = new ArrayList<Element>();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && name.equals(n.getNodeName())) {
                result.add((Element) n);
            }
        }
        return result;
    }

    protected boolean isSet(String name) {
        return child(name) != null;
    }

    protected void unset(String name) {
        Element e = child(name);
        if (e != null) {
            element.removeChild(e);
        }
    }

    /** Puts a copy of value's element in place of the child with this name. */
    protected void replaceChild(String name, ConfigElement value) {
        if (value.element == child(name)) {
            return;
        }
        Node copy = element.getOwnerDocument().importNode(value.element, true);
        Element old = child(name);
        if (old != null) {
            element.replaceChild(copy, old);
        } else {
            element.appendChild(copy);
        }
    }

    /** The text of the child element with this name, or null. */
    protected String childText(String name) {
        Element e = child(name);
        return e == null ? null : e.getTextContent().trim();
    }

    protected void setChildText(String name, String text) {
        childOrNew(name).setTextContent(text);
    }

    protected List<String> childTexts(String name) {
        List<String> result = new ArrayList<String>();
        for (Element e : children(name)) {
            result.add(e.getTextContent().trim());
        }
        return result;
    }
}
