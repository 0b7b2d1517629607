/*
 * Renders an HTML login form that posts to the request's context path plus "/login" and carries
 * the incoming origUrl request parameter back as a hidden field. doTag writes the static markup in
 * order and hands two spots to pooled JSTL handlers: a c:out for the hidden field's value, and a
 * c:if that adds a signup row when a page-scoped JspUtils bean allows it. _jspInit creates both
 * handler pools at the start of each doTag, and _jspDestroy releases them in its finally block, so
 * the helper methods can only run between those two calls.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.web.JspUtils;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;

/**
 * A simple tag handler whose tag body contains tags from other custom tag libraries.
 */
public final class loginForm_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;
    private java.io.Writer _jspx_sout;
    /**
     * Handler pools borrowed by the helper methods. They are assigned by _jspInit and are null
     * until doTag first runs.
     */
    private TagHandlerPool _jspx_tagPool_c_out_value;
    private TagHandlerPool _jspx_tagPool_c_if_test;
    private ResourceInjector _jspx_resourceInjector;

    /**
     * Wraps the caller's context in a JspContextWrapper and passes null for the nested, at-begin
     * and at-end variable lists, so this tag gets its own page scope and copies no variables back
     * to the caller. getJspContext and doTag use the wrapper, not ctx.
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

    public java.lang.Object getDependants() {
        return _jspx_dependants;
    }

    private void _jspInit(ServletConfig config) {
        this._jspx_tagPool_c_out_value = TagHandlerPool.getTagHandlerPool(config);
        this._jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
    }

    public void _jspDestroy() {
        this._jspx_tagPool_c_out_value.release();
        this._jspx_tagPool_c_if_test.release();
    }

    public void doTag()
        throws JspException, java.io.IOException {
        // The cast works because JspContextWrapper extends PageContext, and setJspContext always
        // stores one.
        PageContext _jspx_page_context = (PageContext) jspContext;
        HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
        HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
        _jspx_page_context.getSession();
        _jspx_page_context.getServletContext();
        ServletConfig config = _jspx_page_context.getServletConfig();
        JspWriter out = jspContext.getOut();
        // The pools must exist before _jspx_meth_c_out_0 or _jspx_meth_c_if_0 borrows a handler
        // from them.
        _jspInit(config);
        try {
            out.write(
                "\n<form accept-charset=\"UTF-8\" action=\"");
            // The context path comes through EL. For example, "/app" gives action "/app/login",
            // and an application at the root path gives "/login".
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "/login\" method=\"POST\" name=\"loginform\" >\n    <input type=\"hidden\" name=\"origUrl\" value=\"");
            // Both helpers return false on every shown path, so the early return (which would
            // leave a half-written form) is not reached. A skip is signalled by SkipPageException
            // instead.
            if (_jspx_meth_c_out_0(_jspx_page_context)) {
                return;
            }
            out.write(
                "\"/>\n\n    <table class=\"adminTable\" style=\"font-size:100%;margin:auto;border:0\">\n        <tr><td class=\"label\">Username:</td><td align=\"left\"><input name=\"username\" type=\"text\"></td></tr>\n        <tr><td class=\"label\">Password:</td><td align=\"left\"><input name=\"password\" type=\"password\"></td></tr>\n\n        \n        \n        <tr><td class=\"verb\" colspan=\"2\"><input type=\"submit\" value=\"Login\"/></td></tr>\n\n        ");
            // page-scoped "utils" bean, created on first use
            JspUtils utils = null;
            // Locking the page context makes the lookup and the creation one step, so at most one
            // JspUtils is stored under "utils". A bean already in this page scope is reused rather
            // than replaced.
            synchronized (_jspx_page_context) {
                utils = (JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
                if (utils == null) {
                    utils = new JspUtils();
                    _jspx_page_context.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
                }
            }
            out.write(
                "\n        ");
                // The c:if test reads utils.signupAllowed, so the bean must be in page scope
                // before this call.
                if (_jspx_meth_c_if_0(_jspx_page_context)) {
                    return;
                }    
            out.write(
                "\n\n        <tr>\n            <td colspan=\"2\"><a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "/login/retrievePassword-default.do\" class=\"verb\">Forgot your password?</a></td>\n        </tr>\n    </table>\n     \n    <input name=\"rememberme\" type=\"hidden\" value=\"yes\" />\n    \n</form>\n");
        } catch (Throwable t) {
            // The checked types that doTag declares, and IllegalStateException, are rethrown
            // unchanged. Any other Throwable is wrapped in a JspException.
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
            // Runs even when rendering fails, so the pools are released, and the next doTag builds
            // fresh ones through _jspInit.
            _jspDestroy();
        }
    }

    /**
     * Borrows an OutTag, sets its value to the origUrl request parameter read through EL, and
     * writes it into the hidden field with c:out's default XML escaping. The handler goes back to
     * the pool on both exits.
     */
    private boolean _jspx_meth_c_out_0(PageContext _jspx_page_context)
        throws Throwable {
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent(null);
        _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${param.origUrl}", Object.class, (PageContext) getJspContext(), null));
        _jspx_th_c_out_0.doStartTag();
        // The handler is returned before the exception is thrown, so a skipped page does not keep
        // it out of the pool.
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Borrows an IfTag whose test is utils.signupAllowed, coerced to Boolean. When the test
     * passes, the body writes one table row linking to the context path plus "/login/signup.do".
     * The loop repeats only while doAfterBody returns EVAL_BODY_AGAIN.
     */
    private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
        throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setTest((Boolean) PageContextImpl.evaluateExpression("${utils.signupAllowed}", Boolean.class, (PageContext) getJspContext(), null));
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n            <tr>\n                <td colspan=\"2\" >Not a member? <a href=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) getJspContext(), null));
                out.write("/login/signup.do\" class=\"verb\">Signup</a> for an account.</td>\n            </tr>\n        ");
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            } while (true);
        }
        // Same return-then-throw order as the c:out helper, so the handler is returned to the pool
        // before a SkipPageException.
        if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
        return false;
    }
}
