/*
 * Renders one review reference as HTML from the tag's review attribute. doTag wraps the caller's
 * context, builds pools of standard core tag handlers, publishes the holder as the page attribute
 * "review" and runs one choose block. When the holder's inner review is null, or the inner review
 * is in the trash state, the block prints the holder's permaId as plain text. Otherwise it picks a
 * class attribute from the draft, open or closed state and writes an anchor to the review. Each
 * helper borrows one handler from its pool and drives its start, body and end calls in order.
 * setJspContext must run before doTag, and the pools are built by _jspInit and released by
 * _jspDestroy within each doTag call.
 */
package org.apache.jsp.tag.web.review;

import com.evbevex.crucible.tags.MaybeReview;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Vector;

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
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

/**
 * As a SimpleTagSupport subclass, a fresh instance is used per invocation: the container calls
 * setJspContext, then setReview, then doTag once.
 */
public final class reviewLink_tag extends SimpleTagSupport
        implements JspSourceDependent {
    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();
    /**
     * Static list handed out by getDependants for the JspSourceDependent contract.
     */
    private static Vector dependants;
    /**
     * Wrapper built in setJspContext. All EL lookups and output below go through it rather than
     * through the raw context held by the superclass.
     */
    private JspContext jspContext;
    private Writer _jspx_sout;
    /**
     * One pool per core tag kind. These fields stay null until _jspInit runs inside doTag.
     */
    private TagHandlerPool _jspx_tagPool_c_choose;
    private TagHandlerPool _jspx_tagPool_c_when;
    private TagHandlerPool _jspx_tagPool_c_out;
    private TagHandlerPool _jspx_tagPool_c_otherwise;
    private TagHandlerPool _jspx_tagPool_c_set;
    private TagHandlerPool _jspx_tagPool_c_if;
    private ResourceInjector _jspx_resourceInjector;
    /**
     * The holder object. The EL reaches both its own permaId and a nested review through it.
     */
    private MaybeReview review;

    /**
     * Wraps the caller's context instead of storing it directly. The nested, at-begin and at-end
     * variable lists and the alias map are all passed as null.
     */
    @Override
    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        ArrayList _jspx_nested = null;
        ArrayList _jspx_at_begin = null;
        ArrayList _jspx_at_end = null;
        this.jspContext = new JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
    }

    /**
     * Returns the wrapper, not the raw context, so every getJspContext() cast in the helpers
     * evaluates EL against the wrapper.
     */
    public JspContext getJspContext() {
        return this.jspContext;
    }

    public MaybeReview getReview() {
        return review;
    }

    public void setReview(MaybeReview review) {
        this.review = review;
    }

    public Object getDependants() {
        return dependants;
    }

    /**
     * Gets one pool per tag kind from the servlet config. Every helper calls get on these fields,
     * so this must run before the choose block.
     */
    private void _jspInit(ServletConfig config) {
        _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_when = TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_out = TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_set = TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_if = TagHandlerPool.getTagHandlerPool(config);
    }

    /**
     * Releases all six pools. doTag calls this from its finally block, so the pools are dropped
     * even after an exception; a later doTag builds new ones through _jspInit.
     */
    public void _jspDestroy() {
        _jspx_tagPool_c_choose.release();
        _jspx_tagPool_c_when.release();
        _jspx_tagPool_c_out.release();
        _jspx_tagPool_c_otherwise.release();
        _jspx_tagPool_c_set.release();
        _jspx_tagPool_c_if.release();
    }

    /**
     * Casts the wrapper to PageContext, reads the servlet config, builds the pools, publishes the
     * review and writes three newlines. It then runs the choose block, and on any exit syncs the
     * wrapper and releases the pools.
     */
    public void doTag() throws JspException, IOException {
        PageContext _jspx_page_context = (PageContext) jspContext;
        HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
        HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
        _jspx_page_context.getSession();
        _jspx_page_context.getServletContext();
        // The config is needed only to build the pools on the next line.
        ServletConfig config = _jspx_page_context.getServletConfig();
        JspWriter out = jspContext.getOut();
        _jspInit(config);

        // The page attribute is set only when the setter received a non-null value.
        if (getReview() != null) {
            _jspx_page_context.setAttribute("review", getReview());
        }

        try {
            out.write("\n\n\n");

            // Nothing follows the call inside the try, so both a true and a false result end in
            // the finally cleanup.
            if (!_jspx_meth_c_choose_0(_jspx_page_context))
                return;
        } catch (Throwable t) {
            // These types are rethrown unchanged so callers see their real type. SkipPageException
            // in particular must pass through so the invoking page stops rendering.
            if (t instanceof SkipPageException)
                throw (SkipPageException) t;
            if (t instanceof java.io.IOException)
                throw (java.io.IOException) t;
            if (t instanceof IllegalStateException)
                throw (IllegalStateException) t;
            if (t instanceof JspException)
                throw (JspException) t;
            // Any other Throwable, including errors and most runtime exceptions, is wrapped so
            // doTag's throws clause holds.
            throw new JspException(t);
        } finally {
            ((JspContextWrapper) this.jspContext).syncEndTagFile();
            // Runs after syncEndTagFile on every exit path, so the pools from this call are not
            // kept after it.
            _jspDestroy();
        }
    }

    /**
     * Standard choose: only the first child whose test is true writes its body. The children are
     * therefore tried in this order: the null check, the trash check, then otherwise.
     */
    private boolean _jspx_meth_c_choose_0(PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent(null);
        int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        // The body repeats only while doAfterBody returns EVAL_BODY_AGAIN, so for choose it runs
        // once.
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n    ");

                // A true result from a child stops the whole tag at once. A false result moves on
                // to the next sibling after writing the whitespace between them.
                if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;

                out.write("\n    ");

                if (_jspx_meth_c_when_1(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;

                out.write("\n    ");

                if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;

                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();

                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }

        // On SKIP_PAGE the handler goes back to the pool before the throw, so the pooled instance
        // is not lost. doTag rethrows the exception unchanged.
        if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
        return false;
    }

    /**
     * First branch: taken when the holder has no inner review. Its body prints the holder's own
     * permaId as text.
     */
    private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);

        // EL property access on a null base yields null rather than throwing. A holder that
        // resolves to null therefore also makes this test true.
        _jspx_th_c_when_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review == null}", java.lang.Boolean.class, (PageContext) getJspContext(), null));

        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();

        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");

                if (_jspx_meth_c_out_0(_jspx_th_c_when_0, _jspx_page_context))
                    return true;

                out.write("\n    ");
                int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();

                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }

        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_when.reuse(_jspx_th_c_when_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_when.reuse(_jspx_th_c_when_0);
        return false;
    }

    /**
     * Prints review.permaId through c:out, whose escapeXml defaults to true, so characters such as
     * < and & are written as entities.
     */
    private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_when_0);

        _jspx_th_c_out_0.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.permaId}", java.lang.Object.class, (PageContext) getJspContext(), null));

        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out.reuse(_jspx_th_c_out_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_out.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Second branch, tried only if the first did not match. A review in the trash meta state gets
     * its permaId printed with no link.
     */
    private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when.get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_0);

        // Coercion to Boolean turns a null property into false, so a review with a null state
        // falls through to otherwise.
        _jspx_th_c_when_1.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.state.trashMetaState}", java.lang.Boolean.class, (PageContext) getJspContext(), null));

        int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();

        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");

                if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
                    return true;

                out.write("\n    ");
                int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();

                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }

        if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_when.reuse(_jspx_th_c_when_1);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_when.reuse(_jspx_th_c_when_1);
        return false;
    }

    /**
     * Same output as the first branch: the holder's permaId, escaped, with no anchor around it.
     */
    private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out.get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);

        _jspx_th_c_out_1.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.permaId}", java.lang.Object.class, (PageContext) getJspContext(), null));
        
        _jspx_th_c_out_1.doStartTag();
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out.reuse(_jspx_th_c_out_1);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_out.reuse(_jspx_th_c_out_1);
        return false;
    }

    /**
     * Link branch: fixes reviewStyle, then writes the anchor. Example: context path /app, inner
     * permaId CR-12, name Fix, stateName Open and open flag true give <a class="reviewOpen"
     * href="/app/cru/CR-12" title="Fix (Open)">CR-12</a>. The line breaks from the literals are
     * kept between the attributes.
     */
    private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");

                // The default is set first, and the three checks may then overwrite it. If several
                // state flags are true, the last matching check wins, so closed beats open and
                // open beats draft.
                if (_jspx_meth_c_set_0(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\n        ");

                if (_jspx_meth_c_if_0(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\n        ");

                if (_jspx_meth_c_if_1(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\n        ");

                if (_jspx_meth_c_if_2(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\n        <a ");
                // Written raw, not through c:out, so the quotes inside the class attribute reach
                // the output as markup.
                out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${reviewStyle}", java.lang.String.class, (PageContext) getJspContext(), null));
                out.write(" href=\"");
                // Built from the request's context path, so the link still resolves when the
                // application is not deployed at the root.
                out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext) getJspContext(), null));
                out.write("/cru/");

                // The path segment is the inner review's permaId, escaped by c:out. This differs
                // from the holder's permaId printed by the first two branches.
                if (_jspx_meth_c_out_2(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\"\n                          title=\"");

                // The title joins name and state name as "name (stateName)" and is escaped as one
                // string.
                if (_jspx_meth_c_out_3(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("\"\n                >");

                // The link text repeats the inner permaId used in the href.
                if (_jspx_meth_c_out_4(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;

                out.write("</a>\n    ");
                int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();

                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }

        if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
        return false;
    }

    /**
     * With no scope given, c:set writes reviewStyle into page scope, where the ${reviewStyle} read
     * in the anchor finds it.
     */
    private boolean _jspx_meth_c_set_0(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set.get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent((Tag) _jspx_th_c_otherwise_0);

        _jspx_th_c_set_0.setVar("reviewStyle");

        _jspx_th_c_set_0.setValue(new String(""));

        _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set.reuse(_jspx_th_c_set_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_set.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Draft check. When the flag is true, its body runs c_set_1; a null flag coerces to false and
     * skips it.
     */
    private boolean _jspx_meth_c_if_0(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent((Tag) _jspx_th_c_otherwise_0);
        _jspx_th_c_if_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.state.draftMetaState}", java.lang.Boolean.class, (PageContext) getJspContext(), null));
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {

                if (_jspx_meth_c_set_1(_jspx_th_c_if_0, _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if.reuse(_jspx_th_c_if_0);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_if.reuse(_jspx_th_c_if_0);
        return false;
    }

    /**
     * Replaces the default reviewStyle with the reviewDraft class attribute.
     */
    private boolean _jspx_meth_c_set_1(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set.get(SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent((Tag) _jspx_th_c_if_0);

        _jspx_th_c_set_1.setVar("reviewStyle");

        _jspx_th_c_set_1.setValue(new String("class=\"reviewDraft\""));

        _jspx_th_c_set_1.doStartTag();
        if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set.reuse(_jspx_th_c_set_1);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_set.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * Open check, run after the draft check, so it overrides a draft style if both flags are true.
     */
    private boolean _jspx_meth_c_if_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if.get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent((Tag) _jspx_th_c_otherwise_0);
        
        _jspx_th_c_if_1.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.state.openMetaState}", java.lang.Boolean.class, (PageContext) getJspContext(), null));
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {

                if (_jspx_meth_c_set_2(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if.reuse(_jspx_th_c_if_1);
            throw new SkipPageException();
        }
        
        _jspx_tagPool_c_if.reuse(_jspx_th_c_if_1);
        return false;
    }

    /**
     * Replaces reviewStyle with the reviewOpen class attribute.
     */
    private boolean _jspx_meth_c_set_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set.get(SetTag.class);
        _jspx_th_c_set_2.setPageContext(_jspx_page_context);
        _jspx_th_c_set_2.setParent((Tag) _jspx_th_c_if_1);

        _jspx_th_c_set_2.setVar("reviewStyle");

        _jspx_th_c_set_2.setValue(new String("class=\"reviewOpen\""));

        _jspx_th_c_set_2.doStartTag();
        if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set.reuse(_jspx_th_c_set_2);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_set.reuse(_jspx_th_c_set_2);
        return false;
    }

    /**
     * Closed check, last of the three, so its class wins whenever the closed flag is true.
     */
    private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if.get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_otherwise_0);

        _jspx_th_c_if_2.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.state.closedMetaState}", java.lang.Boolean.class, (PageContext) getJspContext(), null));
        int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                if (_jspx_meth_c_set_3(_jspx_th_c_if_2, _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if.reuse(_jspx_th_c_if_2);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_if.reuse(_jspx_th_c_if_2);
        return false;
    }

    /**
     * Replaces reviewStyle with the reviewClosed class attribute.
     */
    private boolean _jspx_meth_c_set_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        SetTag _jspx_th_c_set_3 = (SetTag) _jspx_tagPool_c_set.get(SetTag.class);
        _jspx_th_c_set_3.setPageContext(_jspx_page_context);
        _jspx_th_c_set_3.setParent((Tag) _jspx_th_c_if_2);

        _jspx_th_c_set_3.setVar("reviewStyle");

        _jspx_th_c_set_3.setValue(new String("class=\"reviewClosed\""));
        _jspx_th_c_set_3.doStartTag();
        if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set.reuse(_jspx_th_c_set_3);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_set.reuse(_jspx_th_c_set_3);
        return false;
    }

    /**
     * Supplies the href segment after /cru/.
     */
    private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out.get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_otherwise_0);

        _jspx_th_c_out_2.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.permaId}", java.lang.Object.class, (PageContext) getJspContext(), null));

        _jspx_th_c_out_2.doStartTag();
        if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out.reuse(_jspx_th_c_out_2);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_out.reuse(_jspx_th_c_out_2);
        return false;
    }

    private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out.get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_otherwise_0);

        // Both EL parts inside the one literal are concatenated into a single string before c:out
        // escapes it. With name Fix and stateName Open the value is Fix (Open).
        _jspx_th_c_out_3.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.name} (${review.review.stateName})", java.lang.Object.class, (PageContext) getJspContext(), null));

        _jspx_th_c_out_3.doStartTag();
        if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out.reuse(_jspx_th_c_out_3);
            throw new SkipPageException();
        }

        _jspx_tagPool_c_out.reuse(_jspx_th_c_out_3);
        return false;
    }

    /**
     * Link text, from the same expression as the href segment.
     */
    private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out.get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_otherwise_0);

        _jspx_th_c_out_4.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review.review.permaId}", java.lang.Object.class, (PageContext) getJspContext(), null));
        _jspx_th_c_out_4.doStartTag();
        if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out.reuse(_jspx_th_c_out_4);
            throw new SkipPageException();
        }
        _jspx_tagPool_c_out.reuse(_jspx_th_c_out_4);
        return false;
    }

}
