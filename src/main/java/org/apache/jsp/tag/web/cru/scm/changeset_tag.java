/*
 * Collects the distinct branches of a changeset's file revisions. When there is at least one, it
 * writes them as a single span such as "on trunk, b1", classed with csBranch and the repository
 * type. A changeset with no branch on any revision writes nothing.
 */
package org.apache.jsp.tag.web.cru.scm;

import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.FileRevision;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.taglibs.standard.functions.Functions;

/**
 * Tag file /WEB-INF/tags/cru/scm/changeset.tag: what the repository type tells of a changeset,
 * the branches its revisions are on.
 */
public final class changeset_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private String reptype;
    private ChangeSet cs;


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

    public void setReptype(String reptype) {
        this.reptype = reptype;
    }

    public void setCs(ChangeSet cs) {
        this.cs = cs;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        JspWriter out = jspContext.getOut();
        try {
            // A LinkedHashSet drops repeats while keeping the order in which branches first appear
            // among the revisions. Revisions on b1, trunk and b1 give "b1, trunk".
            Set<String> branches = new LinkedHashSet<String>();
            for (FileRevision rev : cs.getRevisionInfos()) {
                // Revisions without a branch are skipped, so no null entry reaches String.join,
                // which would write it as "null".
                if (rev.getBranch() != null) {
                    branches.add(rev.getBranch());
                }
            }
            if (!branches.isEmpty()) {
                // reptype is written into the class list as a second class name after csBranch.
                // Both it and the joined branch list are XML-escaped.
                out.write("<span class=\"csBranch " + Functions.escapeXml(reptype) + "\">on " + Functions.escapeXml(String.join(", ", branches)) + "</span>");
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
