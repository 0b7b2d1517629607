/*
 * Writes one HTML link to a documentation page keyed by pageKey, opening in a new window. doTag
 * turns the tag body, if any, into the link text and hands everything to the static writeLink.
 * header_tag calls writeLink directly for its help link. Failures other than skip-page, IO and JSP
 * exceptions are wrapped in a JspException.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.FisheyeVersionInfo;

import java.io.StringWriter;
import java.net.URLEncoder;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.taglibs.standard.functions.Functions;

/**
 * Tag file /WEB-INF/tags/cru/help.tag: a link to the documentation page for pageKey, with the
 * tag body (or "Help") as its text.
 */
public final class help_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private String pageKey;
    private String title;
    private String cssClass;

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

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        JspWriter out = jspContext.getOut();
        try {
            // Without a body the text stays "Help". With a body, even one that writes nothing, the
            // body's output replaces it, so an empty body yields an empty link text.
            String text = "Help";
            JspFragment body = getJspBody();
            if (body != null) {
                StringWriter sw = new StringWriter();
                // The body is rendered into a buffer rather than onto the page, so that its output
                // can be placed inside the anchor.
                body.invoke(sw);
                text = sw.toString();
            }
            writeLink(out, pageKey, title, cssClass, text);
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

    /** Writes the link; text is markup (the tag body), the other values are escaped. */
    static void writeLink(JspWriter out, String pageKey, String title, String cssClass, String text) throws java.io.IOException {
        // A null pageKey becomes an empty key parameter. The key is URL-encoded and then
        // XML-escaped, so a key "a b" becomes ?key=a+b.
        out.write("<a href=\"" + FisheyeVersionInfo.DOC_ROOT + "/?key=" + Functions.escapeXml(URLEncoder.encode(pageKey == null ? "" : pageKey, "UTF-8")) + "\"");
        // A class made only of whitespace is left out entirely. Otherwise the trimmed value is
        // escaped and written.
        if (cssClass != null && cssClass.trim().length() > 0) {
            out.write(" class=\"" + Functions.escapeXml(cssClass.trim()) + "\"");
        }
        // Unlike the class, an empty title is still written, as title="".
        if (title != null) {
            out.write(" title=\"" + Functions.escapeXml(title) + "\"");
        }
        // text is written as it is, so callers must pass only markup they mean to emit.
        out.write(" target=\"_blank\">" + text + "</a>");
    }
}
