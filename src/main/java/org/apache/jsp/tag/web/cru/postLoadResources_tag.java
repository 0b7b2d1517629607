/*
 * Writes one JavaScript statement, new Ajax.Updater(divId, url, {...}), asking for an asynchronous
 * GET that sends the given parameters string. The three attributes are set through the setters
 * before doTag runs. doTag copies them into the wrapped page scope and reads them back through EL
 * into the output. No handler pools are used, so the only teardown is syncEndTagFile.
 */
package org.apache.jsp.tag.web.cru;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;

/**
 * A simple tag handler that writes a script call loading a URL into a div.
 */
public final class postLoadResources_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;
    private java.io.Writer _jspx_sout;
    private ResourceInjector _jspx_resourceInjector;
    /**
     * Tag attributes. Each is null until its setter is called, and a null one is not copied into
     * page scope.
     */
    private String divId;
    private String url;
    private String parameters;

    /**
     * Wraps the caller's context with no variable lists, giving this tag its own page scope. The
     * attributes that doTag sets land there and are not copied back to the caller.
     */
    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        java.util.ArrayList _jspx_nested = null;
        java.util.ArrayList _jspx_at_begin = null;
        java.util.ArrayList _jspx_at_end = null;
        this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
    }

    public JspContext getJspContext() {
        return this.jspContext;
    }

    public String getDivId() {
        return this.divId;
    }

    public void setDivId(String divId) {
        this.divId = divId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParameters() {
        return this.parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public java.lang.Object getDependants() {
        return _jspx_dependants;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        PageContext _jspx_page_context = (PageContext) jspContext;
        HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
        HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
        _jspx_page_context.getSession();
        _jspx_page_context.getServletContext();
        _jspx_page_context.getServletConfig();
        JspWriter out = jspContext.getOut();
        // Only attributes that were supplied are copied. An unset one is left to the EL lookup
        // below, and if no scope holds that name it comes out as an empty string.
        if (getDivId() != null) {
            jspContext.setAttribute("divId", getDivId());
        }
        if (getUrl() != null) {
            jspContext.setAttribute("url", getUrl());
        }
        if (getParameters() != null) {
            jspContext.setAttribute("parameters", getParameters());
        }
        try {
            // For example, divId "box", url "/items" and parameters "a=1" produce new
            // Ajax.Updater('box','/items',{method: 'get', parameters: 'a=1', asynchronous: true});
            // after the leading line breaks.
            out.write(
                "\r\n\r\n\r\n\r\n\r\n    new Ajax.Updater('");
            out.write((String) PageContextImpl.evaluateExpression("${divId}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "','");
            out.write((String) PageContextImpl.evaluateExpression("${url}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "',{method: 'get', parameters: '");
            // The parameters string is placed between single quotes as it stands and sent as the
            // request's query parameters.
            out.write((String) PageContextImpl.evaluateExpression("${parameters}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "', asynchronous: true});");
        } catch (Throwable t) {
            // SkipPageException, IOException, IllegalStateException and JspException pass through
            // unchanged. Anything else is wrapped in a JspException.
            if (t instanceof SkipPageException) {
                throw (SkipPageException) t;
            }
            if (t instanceof java.io.IOException) {
                throw (java.io.IOException) t;
            }
            if (t instanceof IllegalStateException) {
                throw (IllegalStateException) t;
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
