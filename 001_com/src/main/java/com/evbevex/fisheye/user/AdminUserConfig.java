package com.evbevex.fisheye.user;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.rep.DbException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The users and groups with system-administrator rights, kept in config.xml as
 * {@code <admins><user>name</user><group>name</group></admins>}.
 */
public class AdminUserConfig {
    private final Element config;

    public AdminUserConfig(ConfigDocument.Config config) {
        this.config = config.getElement();
    }

    private Element admins(boolean create) {
        NodeList nl = config.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            if (n instanceof Element && "admins".equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        if (!create) {
            return null;
        }
        Element e = config.getOwnerDocument().createElement("admins");
        config.appendChild(e);
        return e;
    }

    private List<String> names(String kind) {
        TreeSet<String> result = new TreeSet<String>();
        Element admins = admins(false);
        if (admins != null) {
            NodeList nl = admins.getElementsByTagName(kind);
            for (int i = 0; i < nl.getLength(); i++) {
                result.add(nl.item(i).getTextContent().trim());
            }
        }
        return new ArrayList<String>(result);
    }

    private void set(String kind, String name, boolean present) throws IOException {
        synchronized (config.getOwnerDocument()) {
            if (names(kind).contains(name) == present) {
                return;
            }
            Element admins = admins(true);
            if (present) {
                Element e = config.getOwnerDocument().createElement(kind);
                e.setTextContent(name);
                admins.appendChild(e);
            } else {
                NodeList nl = admins.getElementsByTagName(kind);
                for (int i = nl.getLength() - 1; i >= 0; i--) {
                    if (name.equals(nl.item(i).getTextContent().trim())) {
                        admins.removeChild(nl.item(i));
                    }
                }
            }
        }
        AppConfig.getsConfig().saveConfig();
    }

    public boolean isAdminUser(String username) {
        synchronized (config.getOwnerDocument()) {
            return names("user").contains(username);
        }
    }

    public boolean isInAnAdminGroup(String username, UserManager um) throws DbException {
        for (String group : getAdminGroups()) {
            if (um.isUserInGroup(group, username)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getAdminUsers() {
        synchronized (config.getOwnerDocument()) {
            return names("user");
        }
    }

    public List<String> getAdminGroups() {
        synchronized (config.getOwnerDocument()) {
            return names("group");
        }
    }

    public void setAdmin(String username, boolean admin) throws IOException {
        set("user", username, admin);
    }

    public void setAdminGroup(String group, boolean admin) throws IOException {
        set("group", group, admin);
    }
}
