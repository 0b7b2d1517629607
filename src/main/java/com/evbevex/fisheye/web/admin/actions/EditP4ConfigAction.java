/*
 * Edits the location attribute of the p4 element in config.xml through the AdminAction flow: save
 * checks the posted path and writes it, and load reads it back for the form.
 */
package com.evbevex.fisheye.web.admin.actions;

import java.io.File;

import org.w3c.dom.Element;

/**
 * {@code editP4Config.do}: the Perforce client executable, &lt;p4 location="..."/&gt; in config.xml
 * (blank: "p4" found on the PATH).
 */
public class EditP4ConfigAction extends AdminAction {

    public static class P4Config {
        private String p4Location;

        public String getP4Location() { return p4Location; }
        public void setP4Location(String p4Location) { this.p4Location = p4Location; }
    }

    private final P4Config p4Config = new P4Config();

    public P4Config getP4Config() { return p4Config; }

    protected void save() {
        String location = p4Config.getP4Location();
        if (!isBlank(location)) {
            File f = new File(location.trim());
            // A non-blank path must name an existing regular file that can be executed; otherwise
            // nothing is written and the base execute returns INPUT.
            if (!f.isFile() || !f.canExecute()) {
                addFieldError("p4Config.p4Location", "There is no executable file " + location.trim() + ".");
                return;
            }
        }
        // A blank or null location removes the attribute, though an empty p4 element is still
        // made.
        setAttr(childOrNew(getConfig().getConfig().getElement(), "p4"), "location", location);
    }

    protected void load() {
        Element p4 = child(getConfig().getConfig().getElement(), "p4");
        p4Config.setP4Location(attr(p4, "location"));
    }
}
