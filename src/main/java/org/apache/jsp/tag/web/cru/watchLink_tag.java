/*
 * Writes a watch link for a path only when isWatchesEnabled is Boolean.TRUE; null or false writes
 * nothing. The link points at the watch configuration address, built from the context path,
 * urlCommand and the path's segments. Its icon and its text, "Watch" or "Stop watching", depend on
 * isWatchingFile. Failures other than skip-page, IO and JSP exceptions are wrapped in a
 * JspException.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.web.tags.ExpressionUtil;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.taglibs.standard.functions.Functions;

/**
 * Tag file /WEB-INF/tags/cru/watchLink.tag: where watches are on, a link to the watch page of the
 * path (/watchcfg[urlCommand]/path), reading "Watch" or, for a path the user watches, "Stop
 * watching".
 */
public final class watchLink_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private String currentTab;
    private Boolean isWatchesEnabled;
    private Boolean isWatchingFile;
    private String path;
    private String STATICDIR;
    private String urlCommand;


    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        this.jspContext = new JspContextWrapper(ctx, null, null, null, null);
    }

    public JspContext getJspContext() {
        return this.jspContext;
    }

    public java.lang.Object getDependants() {
        return _jspx_dependants;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public void setIsWatchesEnabled(Boolean isWatchesEnabled) {
        this.isWatchesEnabled = isWatchesEnabled;
    }

    public void setIsWatchingFile(Boolean isWatchingFile) {
        this.isWatchingFile = isWatchingFile;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSTATICDIR(String STATICDIR) {
        this.STATICDIR = STATICDIR;
    }

    public void setUrlCommand(String urlCommand) {
        this.urlCommand = urlCommand;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        JspWriter out = jspContext.getOut();
        try {
            // Boolean.TRUE.equals treats null as false, so an unset attribute hides the link
            // instead of failing on unboxing.
            if (Boolean.TRUE.equals(isWatchesEnabled)) {
                javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) ((javax.servlet.jsp.PageContext) jspContext).getRequest();
                // A null urlCommand adds nothing, so the address is then just the context path,
                // /watchcfg and the segments.
                StringBuilder href = new StringBuilder(request.getContextPath()).append("/watchcfg").append(urlCommand == null ? "" : urlCommand);
                // The path string is split on / and each piece is encoded separately, so ABC/src
                // gives /watchcfg/ABC/src. String.split drops trailing empty pieces, so ABC/src/
                // gives the same address.
                for (String segment : path.split("/")) {
                    href.append('/').append(ExpressionUtil.urlEncode(segment));
                }
                // A null isWatchingFile counts as not watching, which gives the watch icon and the
                // text Watch.
                boolean watching = Boolean.TRUE.equals(isWatchingFile);
                // The image address is the context path, then STATICDIR, then a fixed file name
                // under images. The empty alt leaves the visible text as the link's only label.
                out.write("<a class=\"watchLink\" href=\"" + Functions.escapeXml(href.toString()) + "\"><img src=\"" + request.getContextPath() + "/"
                        + STATICDIR + "/images/" + (watching ? "icn_watching.gif" : "icn_watch.gif") + "\" alt=\"\"/>"
                        + (watching ? "Stop watching" : "Watch") + "</a>");
            }
        } catch (Throwable t) {
            if (t instanceof SkipPageException) {
                throw (SkipPageException) t;
            }
            if (t instanceof java.io.IOException) {
                throw (java.io.IOException) t;
            }
            if (t instanceof JspException) {
                throw (JspException) t;
            }
            throw new JspException(t);
        } finally {
            ((JspContextWrapper) jspContext).syncEndTagFile();
        }
    }
}
