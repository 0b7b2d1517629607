package com.evbevex.fisheye.web.tags;

import com.evbevex.fisheye.Path;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.taglibs.standard.functions.Functions;

/**
 * Writes a path relative to a prefix folder ("src/A.java" for trunk/src/A.java under trunk),
 * or the whole path when it is not under the prefix.
 */
public class RelativePathTag extends SimpleTagSupport {
    private Path path;
    private Path prefix;
    private boolean caseSensitive = true;

    public void setPath(Path path) {
        this.path = path;
    }

    public void setPrefix(Path prefix) {
        this.prefix = prefix;
    }

    public void setCaseSensitive(Boolean caseSensitive) {
        this.caseSensitive = caseSensitive == null || caseSensitive;
    }

    public void doTag() throws JspException, IOException {
        if (path == null) {
            return;
        }
        String text = path.getPath(caseSensitive);
        String dir = prefix == null || prefix.isRoot() ? "" : prefix.getPath(caseSensitive) + "/";
        String shown = text.startsWith(dir) && text.length() > dir.length() ? path.getPath().substring(dir.length()) : path.getPath();
        getJspContext().getOut().write(Functions.escapeXml(shown));
    }
}
