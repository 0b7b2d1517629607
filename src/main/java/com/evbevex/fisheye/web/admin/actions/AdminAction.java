package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RootConfig;
import com.opensymphony.webwork.interceptor.ServletRequestAware;
import com.opensymphony.webwork.interceptor.ServletResponseAware;
import com.opensymphony.xwork.ActionSupport;


import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Base of the settings pages under /admin: only a system administrator gets past {@link #execute};
 * a POST saves what was posted into config.xml, any request then shows the current settings.
 */
public abstract class AdminAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {
    protected HttpServletRequest request;
    protected HttpServletResponse response;

    public void setServletRequest(HttpServletRequest request) { this.request = request; }
    public void setServletResponse(HttpServletResponse response) { this.response = response; }

    public String execute() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        if ("POST".equals(request.getMethod())) {
            save();
            if (hasErrors()) {
                return INPUT;
            }
            getConfig().saveConfig();
            addActionMessage("Settings saved.");
        }
        load();
        return SUCCESS;
    }

    /** Refuses (403) anyone who is not a system administrator. */
    protected boolean isAdmin() throws Exception {
        if (!getConfig().getUserManager().hasSysAdminPrivileges(request)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "You are not a system administrator.");
            return false;
        }
        return true;
    }

    protected RootConfig getConfig() {
        return AppConfig.getsConfig();
    }

    /** Checks the posted values, adding field errors, and puts them into the configuration when all are good. */
    protected abstract void save() throws Exception;

    /** Reads the settings the page shows from the configuration. */
    protected abstract void load() throws Exception;

    /** The first child element with this name, or null. */
    protected static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    /** The first child element with this name, made when there is none. */
    protected static Element childOrNew(Element parent, String name) {
        Element e = child(parent, name);
        if (e != null) {
            return e;
        }
        e = parent.getOwnerDocument().createElement(name);
        parent.appendChild(e);
        return e;
    }

    /** The attribute's value, "" when the element or the attribute is absent. */
    protected static String attr(Element e, String name) {
        return e == null ? "" : e.getAttribute(name);
    }

    /** Sets the attribute, or removes it for a blank value. */
    protected static void setAttr(Element e, String name, String value) {
        if (value == null || value.trim().length() == 0) {
            e.removeAttribute(name);
        } else {
            e.setAttribute(name, value.trim());
        }
    }

    protected static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** "[host:]port" with a port from 0 to 65535. */
    protected static boolean isBind(String bind) {
        String port = bind.substring(bind.lastIndexOf(':') + 1).trim();
        try {
            int p = Integer.parseInt(port);
            return p >= 0 && p <= 65535;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
