/*
 * Writes an anchor for one file revision, with the revision as its text. The address is built from
 * the request's context path, the optional wayback command, the repository name, each path
 * component and an r query parameter. info is typed Object and cast to FileRevision in doTag, so a
 * value of another type, or null, fails there and comes out as a JspException.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.web.WaybackSpec;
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
 * Tag file /WEB-INF/tags/cru/linkToRevision.tag: the revision number of a file revision, linking
 * to that revision of the file (/browse[urlCommand]/repname/path?r=revision).
 */
public final class linkToRevision_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private String linkClass;
    private Object info;
    private WaybackSpec wbSpec;
    private String repname;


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

    public void setLinkClass(String linkClass) {
        this.linkClass = linkClass;
    }

    public void setInfo(Object info) {
        this.info = info;
    }

    public void setWbSpec(WaybackSpec wbSpec) {
        this.wbSpec = wbSpec;
    }

    public void setRepname(String repname) {
        this.repname = repname;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        JspWriter out = jspContext.getOut();
        try {
            // info is read only for its path components and its revision string.
            FileRevision rev = (FileRevision) info;
            javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest) ((javax.servlet.jsp.PageContext) jspContext).getRequest();
            // The repository name and each component are URL-encoded one at a time and joined with
            // /. With no wayback command and names that need no encoding, repository ABC, path
            // src/Main.java and revision 12 give the context path followed by
            // /browse/ABC/src/Main.java?r=12.
            StringBuilder href = new StringBuilder(request.getContextPath()).append("/browse")
                    .append(wbSpec == null ? "" : wbSpec.getUrlCommand()).append('/').append(ExpressionUtil.urlEncode(repname));
            for (int i = 0; i < rev.getPath().getComponentCount(); i++) {
                href.append('/').append(ExpressionUtil.urlEncode(rev.getPath().getComponent(i)));
            }
            href.append("?r=").append(ExpressionUtil.urlEncode(rev.getRevision()));
            // The finished address is XML-escaped after URL-encoding, so an & or a quote inside it
            // stays within the href attribute. The revision text and the link class are escaped
            // too.
            out.write("<a class=\"" + Functions.escapeXml(linkClass) + "\" href=\"" + Functions.escapeXml(href.toString()) + "\">"
                    + Functions.escapeXml(rev.getRevision()) + "</a>");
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
