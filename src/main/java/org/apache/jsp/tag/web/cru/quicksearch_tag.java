/*
 * Renders a GET form with one text input named "q": the form's action is url, the input's width is
 * size, and its initial text is value. doTag first copies the supplied attributes into the wrapped
 * page scope. A pooled c:if then stores a default size of "15" when none was given, and after that
 * the form markup reads the variables back through EL. The pools are created by _jspInit at the
 * start of doTag and released by _jspDestroy in its finally block, so the helpers only run between
 * those two calls.
 */
package org.apache.jsp.tag.web.cru;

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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;

/**
 * A simple tag handler whose tag body contains tags from other custom tag libraries.
 */
public final class quicksearch_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;
    private java.io.Writer _jspx_sout;
    /**
     * Pools for the c:if, c:set and c:out handlers. Set by _jspInit and null before doTag first
     * runs.
     */
    private TagHandlerPool _jspx_tagPool_c_if_test;
    private TagHandlerPool _jspx_tagPool_c_set_var_value;
    private TagHandlerPool _jspx_tagPool_c_out_value;
    private ResourceInjector _jspx_resourceInjector;
    private String url;
    /**
     * Null when the attribute is omitted, which makes the c:if helper store the default width.
     */
    private Integer size;
    private String value;

    /**
     * Gives this tag its own page scope, so the "size" default stored by c:set stays local and is
     * not copied back to the caller.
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSize() {
        return this.size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public java.lang.Object getDependants() {
        return _jspx_dependants;
    }

    private void _jspInit(ServletConfig config) {
        this._jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
        this._jspx_tagPool_c_set_var_value = TagHandlerPool.getTagHandlerPool(config);
        this._jspx_tagPool_c_out_value = TagHandlerPool.getTagHandlerPool(config);
    }

    public void _jspDestroy() {
        this._jspx_tagPool_c_if_test.release();
        this._jspx_tagPool_c_set_var_value.release();
        this._jspx_tagPool_c_out_value.release();
    }

    public void doTag()
        throws JspException, java.io.IOException {
        PageContext _jspx_page_context = (PageContext) jspContext;
        HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
        HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
        _jspx_page_context.getSession();
        _jspx_page_context.getServletContext();
        ServletConfig config = _jspx_page_context.getServletConfig();
        JspWriter out = jspContext.getOut();
        // Must come before the attribute copies and the helpers, because the helpers borrow
        // handlers from these pools.
        _jspInit(config);
        // Copying a given size first matters: the c:if test below sees it as non-null and leaves
        // it alone.
        if (getUrl() != null) {
            jspContext.setAttribute("url", getUrl());
        }
        if (getSize() != null) {
            jspContext.setAttribute("size", getSize());
        }
        if (getValue() != null) {
            jspContext.setAttribute("value", getValue());
        }
        try {
            out.write(
                "\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n");
            
                // Runs before the size is written into the input, so an omitted size has already
                // become "15" by then. It returns true only if the nested c:set does, and the
                // shown c:set never does.
                if (_jspx_meth_c_if_0(_jspx_page_context)) {
                    return;
                }    
            out.write(
                "\n\n<form method=\"get\" action=\"");
            // An unset url is found in no scope and comes out as an empty string, giving
            // action="".
            out.write((String) PageContextImpl.evaluateExpression("${url}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "\">\n    <label for=\"quick-search-input\">Quick Search:</label>\n    <input id=\"quick-search-input\"\n           class=\"qsInput\"\n           name=\"q\"\n           type=\"text\"\n           size=\"");
            // The size is coerced to String: an Integer 20 prints "20", and the default prints
            // "15".
            out.write((String) PageContextImpl.evaluateExpression("${size}", String.class, (PageContext) getJspContext(), null));
            out.write(
                "\"\n           value=\"");
            if (_jspx_meth_c_out_1(_jspx_page_context)) {
                return;
            }
            out.write(
                "\"\n           ");
            out.write(
                "\n           ");
            out.write(
                "\n    />\n</form>");
        } catch (Throwable t) {
            // The checked types that doTag declares, and IllegalStateException, are rethrown as
            // they are. Any other Throwable is wrapped in a JspException.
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
            // Releases all three pools, even when rendering has failed, so each doTag starts with
            // new pools.
            _jspDestroy();
        }
    }

    /**
     * Borrows an IfTag whose test is "size == null". Only when that test passes does the body run
     * c:set with this IfTag as its parent. The handler is returned to the pool before either exit.
     */
    private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
        throws Throwable {
        _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setTest((Boolean) PageContextImpl.evaluateExpression("${size == null}", Boolean.class, (PageContext) getJspContext(), null));
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                // A true result would stop doTag after the partial output; the shown c:set helper
                // only returns false.
                if (_jspx_meth_c_set_0((JspTag) _jspx_th_c_if_0, _jspx_page_context)) {
                    return true;
                }
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                    break;
                }
            } while (true);
        }
        if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
        return false;
    }

    /**
     * Borrows a SetTag and stores the string "15" under the name "size". With no scope given, it
     * goes into this tag's page scope, where doTag's later EL lookup finds it.
     */
    private boolean _jspx_meth_c_set_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
        throws Throwable {
        _jspx_page_context.getOut();
        //  c:set
        SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent((Tag) _jspx_th_c_if_0);
        // default input size when none is given
        _jspx_th_c_set_0.setVar("size");
        // The value is a String and not an Integer. The later EL write coerces it to String either
        // way, so the input gets size="15".
        _jspx_th_c_set_0.setValue("15");
        _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Borrows an OutTag and writes the value attribute into the input's value with c:out's default
     * XML escaping. The handler returns to the pool on both exits.
     */
    private boolean _jspx_meth_c_out_1(PageContext _jspx_page_context)
        throws Throwable {
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent(null);
        _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${value}", Object.class, (PageContext) getJspContext(), null));
        _jspx_th_c_out_1.doStartTag();
        // Returning the handler before throwing keeps a skipped page from holding it out of the
        // pool.
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_1);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_1);
        return false;
    }
}
