/*
 * Writes a path as a row of links, one per component, inside a span, separated by visible slashes.
 * Each link's address is baseurl followed by the URL-encoded components up to and including that
 * one. A trailing slash marks a directory: every component but the last gets one, and the last
 * gets one only when isDir is "true".
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.Path;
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
 * Tag file /WEB-INF/tags/cru/segmentedPathLink.tag: a path written segment by segment, each
 * segment a link to baseurl followed by the path up to it (with a trailing slash for a
 * directory: every segment but the last, and the last too when isDir is "true").
 */
public final class segmentedPathLink_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private Path path;
    private String baseurl;
    private String isDir;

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

    public void setPath(Path path) {
        this.path = path;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setIsDir(String isDir) {
        this.isDir = isDir;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        JspWriter out = jspContext.getOut();
        try {
            // href grows with each pass as one encoded segment is appended. Segment i therefore
            // links to the path up to and including itself, and a null baseurl starts it empty.
            StringBuilder href = new StringBuilder(baseurl == null ? "" : baseurl);
            // A null path counts as zero components, so only the empty span is written.
            int n = path == null ? 0 : path.getComponentCount();
            out.write("<span class=\"segmentedPath\">");
            for (int i = 0; i < n; i++) {
                String segment = path.getComponent(i);
                href.append('/').append(ExpressionUtil.urlEncode(segment));
                // Take path a/b/c with baseurl /fe/browse/ABC and isDir unset. a links to
                // /fe/browse/ABC/a/, b to /fe/browse/ABC/a/b/, and c to /fe/browse/ABC/a/b/c with
                // no slash. An isDir of "true" adds the slash to c as well.
                boolean dir = i < n - 1 || "true".equals(isDir);
                // The visible separator goes between links only, never before the first one.
                if (i > 0) {
                    out.write("/");
                }
                // The trailing slash is added only to the written copy, so later segments keep
                // building on href without it.
                out.write("<a href=\"" + Functions.escapeXml(href + (dir ? "/" : "")) + "\">" + Functions.escapeXml(segment) + "</a>");
            }
            out.write("</span>");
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
