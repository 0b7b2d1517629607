package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.web.CustomContent;
import com.opensymphony.webwork.ServletActionContext;

import java.io.File;

/**
 * {@code content.do}: where the custom content is read from and where the JSP classes are compiled
 * to; {@code content-flush.do} marks the content as changed, so it is served anew.
 */
public class ContentAdminAction extends AdminAction {
    private String customContentDir;
    private String webappTmpDir;

    public String getCustomContentDir() { return customContentDir; }
    public String getWebappTmpDir() { return webappTmpDir; }

    /** content.do: nothing in config.xml to change, only what the page shows. */
    public String execute() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        load();
        return SUCCESS;
    }

    public String flush() throws Exception {
        if (!isAdmin()) {
            return NONE;
        }
        save();
        load();
        return SUCCESS;
    }

    /** The flush: content changed now. */
    protected void save() {
        AppConfig.updateLastModified();
        addActionMessage("Content flushed.");
    }

    protected void load() {
        customContentDir = new File(AppConfig.getInstanceDir(), CustomContent.DIR).getAbsolutePath();
        // the JSP compiler writes its classes to the context's temp dir, else the JVM's
        Object tmp = ServletActionContext.getServletContext().getAttribute("javax.servlet.context.tempdir");
        webappTmpDir = tmp != null ? tmp.toString() : System.getProperty("java.io.tmpdir");
    }
}
