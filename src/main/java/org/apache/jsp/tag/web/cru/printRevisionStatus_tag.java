/*
 * Renders a short HTML status fragment for one file revision: whether it was deleted, added,
 * binary or changed, with optional line counts, a diff link and a list of related reviews. doTag
 * copies each non-null attribute into the page scope of a wrapped JSP context and fills in
 * defaults. It then walks a chain of private helpers, each of which borrows a JSTL tag handler
 * from a pool, runs it against that page context, and hands it back. The helpers share state only
 * through page-scope variables read and written by EL expressions, so the defaults must be set
 * before the status block, and the reviews variable before the review list. The pools are created
 * at the start of each doTag and released in its finally block.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.crucible.tags.MaybeReview;
import com.evbevex.crucible.tags.ReviewUtil;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.web.tags.ExpressionUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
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
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.review.reviewLink_tag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

/**
 * Simple tag whose attributes (info, baseViewUrl, showDiffLink, showLineChange, showReviews)
 * arrive through the bean setters before doTag runs. Rendering reads them back from page scope
 * rather than from the fields.
 */
public final class printRevisionStatus_tag
extends SimpleTagSupport
implements JspSourceDependent {

    /**
     * Binds the EL function name cru:urlEncode, used when building the diff link, to
     * ExpressionUtil.urlEncode.
     */
    private static ProtectedFunctionMapper urlEncodeFunctionMapper;
    /**
     * Binds the EL function name cru:undeadReviewsForIds, used to fill the reviews variable, to
     * ReviewUtil.getSecuredUndeadReviewsById.
     */
    private static ProtectedFunctionMapper undeadReviewsFunctionMapper;
    private static final JspFactory jspFactory;
    /**
     * Single-entry list of the review link tag file this tag depends on, exposed through
     * getDependants.
     */
    private static Vector dependants;
    /**
     * Wrapper around the caller's context set in setJspContext. Every EL evaluation and page
     * attribute in this class goes through it.
     */
    private JspContext jspContext;
    private Writer sout;
    /**
     * One pool per JSTL handler kind. Each is created by initTagPools at the start of doTag and
     * released by _jspDestroy in its finally block, so a pool lives for only one invocation.
     */
    private TagHandlerPool ifTestPool;
    private TagHandlerPool setVarValueNobodyPool;
    private TagHandlerPool choosePool;
    private TagHandlerPool whenTestPool;
    private TagHandlerPool otherwisePool;
    private TagHandlerPool forEachVarItemsPool;
    private ResourceInjector resourceInjector;
    /**
     * File revision whose dead, added, binary, move, copy, line counts, path, revision numbers and
     * review ids drive the whole output.
     */
    private FileRevision info;
    private String baseViewUrl;
    /**
     * Tri-state flags: null means the attribute was not given. showDiffLink and showLineChange
     * then default to true, while a null showReviews acts as false in EL.
     */
    private Boolean showDiffLink;
    private Boolean showLineChange;
    private Boolean showReviews;

    static {
        // The Class array gives the parameter types used to look up the static target method, a
        // single Object for urlEncode and a Collection for the review lookup.
        urlEncodeFunctionMapper = ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", ExpressionUtil.class, "urlEncode", new Class[]{Object.class});
        undeadReviewsFunctionMapper = ProtectedFunctionMapper.getMapForFunction("cru:undeadReviewsForIds", ReviewUtil.class, "getSecuredUndeadReviewsById", new Class[]{Collection.class});
        jspFactory = JspFactory.getDefaultFactory();
        dependants = new Vector<String>(1);
        dependants.add("/WEB-INF/tags/review/reviewLink.tag");
    }

    /**
     * Wraps the caller's context instead of using it directly, so page attributes set by this tag
     * go into the wrapper's own page scope. The three null lists mean no variables are
     * synchronised back to the caller at begin, nested or end.
     */
    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        ArrayList nested = null;
        ArrayList atBegin = null;
        ArrayList atEnd = null;
        // getJspContext returns this wrapper, and doTag casts it to PageContext, so setJspContext
        // must run before doTag.
        this.jspContext = new JspContextWrapper(ctx, nested, atBegin, atEnd, null);
    }

    public JspContext getJspContext() {
        return this.jspContext;
    }

    public FileRevision getInfo() {
        return this.info;
    }

    public void setInfo(FileRevision info) {
        this.info = info;
    }

    public String getBaseViewUrl() {
        return this.baseViewUrl;
    }

    public void setBaseViewUrl(String baseViewUrl) {
        this.baseViewUrl = baseViewUrl;
    }

    public Boolean getShowDiffLink() {
        return this.showDiffLink;
    }

    public void setShowDiffLink(Boolean showDiffLink) {
        this.showDiffLink = showDiffLink;
    }

    public Boolean getShowLineChange() {
        return this.showLineChange;
    }

    public void setShowLineChange(Boolean showLineChange) {
        this.showLineChange = showLineChange;
    }

    public Boolean getShowReviews() {
        return this.showReviews;
    }

    public void setShowReviews(Boolean showReviews) {
        this.showReviews = showReviews;
    }

    /**
     * Returns the shared static list itself, not a copy, so callers must not modify it.
     */
    public Object getDependants() {
        return dependants;
    }

    /**
     * Needs the servlet config from the current page context, which is why doTag calls it only
     * after resolving that context.
     */
    private void initTagPools(ServletConfig config) {
        this.ifTestPool = TagHandlerPool.getTagHandlerPool(config);
        this.setVarValueNobodyPool = TagHandlerPool.getTagHandlerPool(config);
        this.choosePool = TagHandlerPool.getTagHandlerPool(config);
        this.whenTestPool = TagHandlerPool.getTagHandlerPool(config);
        this.otherwisePool = TagHandlerPool.getTagHandlerPool(config);
        this.forEachVarItemsPool = TagHandlerPool.getTagHandlerPool(config);
    }

    /**
     * Releases every pool filled by initTagPools. Calling it before initTagPools has run would hit
     * null fields.
     */
    public void _jspDestroy() {
        this.ifTestPool.release();
        this.setVarValueNobodyPool.release();
        this.choosePool.release();
        this.whenTestPool.release();
        this.otherwisePool.release();
        this.forEachVarItemsPool.release();
    }


    /**
     * Control runs top to bottom through the helpers. A true return from any helper stops
     * rendering at once, and SkipPageException thrown by a helper leaves through the catch block
     * unchanged.
     */
    public void doTag() throws JspException, IOException {
        // This cast works because setJspContext stored a JspContextWrapper, which is a
        // PageContext.
        PageContext pageContext = (PageContext)this.jspContext;
        HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
        HttpServletResponse response = (HttpServletResponse)pageContext.getResponse();
        pageContext.getSession();
        pageContext.getServletContext();
        ServletConfig config = pageContext.getServletConfig();
        JspWriter out = this.jspContext.getOut();
        this.initTagPools(config);
        // Only non-null attributes are copied. A missing showDiffLink or showLineChange therefore
        // stays absent from page scope, and the two default steps below can detect that with a
        // null test.
        if (this.getInfo() != null) {
            pageContext.setAttribute("info", (Object)this.getInfo());
        }
        if (this.getBaseViewUrl() != null) {
            pageContext.setAttribute("baseViewUrl", (Object)this.getBaseViewUrl());
        }
        if (this.getShowDiffLink() != null) {
            pageContext.setAttribute("showDiffLink", (Object)this.getShowDiffLink());
        }
        if (this.getShowLineChange() != null) {
            pageContext.setAttribute("showLineChange", (Object)this.getShowLineChange());
        }
        if (this.getShowReviews() != null) {
            pageContext.setAttribute("showReviews", (Object)this.getShowReviews());
        }
        try {
            // Writes a run of newlines before any markup, so the fragment always starts with blank
            // lines even when every block below prints nothing.
            out.write("\n\n\n\n\n\n\n\n\n");
            // Defaults must be set before chooseChangeStatus, because the line-change and
            // diff-link tests there read these page variables.
            if (this.setShowDiffLinkDefault(pageContext)) {
                return;
            }
            // Writes character 10, a newline.
            out.write(10);
            if (this.setShowLineChangeDefault(pageContext)) {
                return;
            }
            out.write(10);
            if (this.chooseChangeStatus(pageContext)) {
                return;
            }
            out.write("\n");
            // The HTML comment markers around the review section are written as literal text, so
            // they reach the response whether or not any reviews are printed.
            out.write("<!--[!CRUCIBLE-ONLY-->\n");
            // reviews is computed whenever info is present, even if showReviews is false, because
            // only the following block checks the flag.
            if (this.setReviews(pageContext)) {
                return;
            }
            out.write(10);
            if (this.ifShowReviews(pageContext)) {
                return;
            }
            out.write("\n");
            out.write("<!--CRUCIBLE-ONLY!]-->\n");
            out.write("\n");
        }
        catch (Throwable t) {
            if (t instanceof SkipPageException) {
                throw (SkipPageException)t;
            }
            if (t instanceof IOException) {
                throw (IOException)t;
            }
            if (t instanceof IllegalStateException) {
                throw (IllegalStateException)t;
            }
            if (t instanceof JspException) {
                throw (JspException)t;
            }
            throw new JspException(t);
        }
        finally {
            ((JspContextWrapper)this.jspContext).syncEndTagFile();
            // Runs on every exit path, including the early returns and the exceptions above, so
            // pools created at the start of this call never outlive it.
            this._jspDestroy();
        }
    }

    /**
     * Evaluates to true and sets showDiffLink when the attribute was absent. Example: with no
     * showDiffLink attribute, ${showDiffLink == null} is true and the body stores true. A
     * caller-supplied false is left unchanged.
     */
    private boolean setShowDiffLinkDefault(PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_0 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setTest((Boolean)PageContextImpl.evaluateExpression("${showDiffLink == null}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        // A doStartTag result of 0 is SKIP_BODY. The body repeats only while doAfterBody returns 2
        // (EVAL_BODY_AGAIN).
        if (_jspx_eval_c_if_0 != 0) {
            while (true) {
                if (this.setShowDiffLinkTrue((JspTag)_jspx_th_c_if_0, _jspx_page_context)) {
                    return true;
                }
                if ((_jspx_eval_c_if_0 = _jspx_th_c_if_0.doAfterBody()) != 2) break;
            }
        }
        // A doEndTag result of 5 is SKIP_PAGE. The handler is returned to its pool before the
        // exception, so the pool does not lose it.
        if (_jspx_th_c_if_0.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_0);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_0);
        return false;
    }

    /**
     * Body of the default check. The set tag has no scope, so it writes into the wrapper's page
     * scope, the same place doTag put the attributes.
     */
    private boolean setShowDiffLinkTrue(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        SetTag _jspx_th_c_set_0 = (SetTag)this.setVarValueNobodyPool.get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent((Tag)_jspx_th_c_if_0);
        _jspx_th_c_set_0.setVar("showDiffLink");
        _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${true}", Object.class, (PageContext)this.getJspContext(), null));
        _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == 5) {
            this.setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
            throw new SkipPageException();
        }
        this.setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Same default rule as setShowDiffLinkDefault, applied to showLineChange.
     */
    private boolean setShowLineChangeDefault(PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_1 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        _jspx_th_c_if_1.setTest((Boolean)PageContextImpl.evaluateExpression("${showLineChange == null}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != 0) {
            while (true) {
                if (this.setShowLineChangeTrue((JspTag)_jspx_th_c_if_1, _jspx_page_context)) {
                    return true;
                }
                if ((_jspx_eval_c_if_1 = _jspx_th_c_if_1.doAfterBody()) != 2) break;
            }
        }
        if (_jspx_th_c_if_1.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_1);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_1);
        return false;
    }

    /**
     * Stores true in page-scope showLineChange when the attribute was absent.
     */
    private boolean setShowLineChangeTrue(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        SetTag _jspx_th_c_set_1 = (SetTag)this.setVarValueNobodyPool.get(SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent((Tag)_jspx_th_c_if_1);
        _jspx_th_c_set_1.setVar("showLineChange");
        _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${true}", Object.class, (PageContext)this.getJspContext(), null));
        _jspx_th_c_set_1.doStartTag();
        if (_jspx_th_c_set_1.doEndTag() == 5) {
            this.setVarValueNobodyPool.reuse(_jspx_th_c_set_1);
            throw new SkipPageException();
        }
        this.setVarValueNobodyPool.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * JSTL choose runs only the first when clause whose test is true, then skips the rest and the
     * otherwise clause. The status is therefore picked in the order deleted, added, binary,
     * changed. A revision that is both dead and binary prints as deleted.
     */
    private boolean chooseChangeStatus(PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        ChooseTag _jspx_th_c_choose_0 = (ChooseTag)this.choosePool.get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent(null);
        int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        if (_jspx_eval_c_choose_0 != 0) {
            do {
                // The newlines between clauses are written even for clauses that do not fire, so
                // the output holds several newlines around whichever status was chosen.
                out.write(10);
                if (this.whenDeleted((JspTag)_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.whenAdded((JspTag)_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.whenBinary((JspTag)_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.otherwiseChanged((JspTag)_jspx_th_c_choose_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
            } while ((_jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doAfterBody()) == 2);
        }
        if (_jspx_th_c_choose_0.doEndTag() == 5) {
            this.choosePool.reuse(_jspx_th_c_choose_0);
            throw new SkipPageException();
        }
        this.choosePool.reuse(_jspx_th_c_choose_0);
        return false;
    }

    /**
     * Case for a dead revision. Prints "deleted" in emphasis, with a "/moved" suffix when
     * info.move is true. Example: dead and moved gives "<em>deleted/moved</em>".
     */
    private boolean whenDeleted(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        WhenTag _jspx_th_c_when_0 = (WhenTag)this.whenTestPool.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag)_jspx_th_c_choose_0);
        _jspx_th_c_when_0.setTest((Boolean)PageContextImpl.evaluateExpression("${info.dead}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != 0) {
            do {
                out.write("\n<em>deleted");
                // The suffix is written between the opening text and the closing em tag, so it
                // sits inside the emphasis.
                if (this.ifMovedDeleted((JspTag)_jspx_th_c_when_0, _jspx_page_context)) {
                    return true;
                }
                out.write("</em>\n");
            } while ((_jspx_eval_c_when_0 = _jspx_th_c_when_0.doAfterBody()) == 2);
        }
        if (_jspx_th_c_when_0.doEndTag() == 5) {
            this.whenTestPool.reuse(_jspx_th_c_when_0);
            throw new SkipPageException();
        }
        this.whenTestPool.reuse(_jspx_th_c_when_0);
        return false;
    }

    /**
     * Nested under the deleted case. Writes only the "/moved" suffix, with no surrounding text of
     * its own.
     */
    private boolean ifMovedDeleted(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_2 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent((Tag)_jspx_th_c_when_0);
        _jspx_th_c_if_2.setTest((Boolean)PageContextImpl.evaluateExpression("${info.move}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != 0) {
            do {
                out.write("/moved");
            } while ((_jspx_eval_c_if_2 = _jspx_th_c_if_2.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_2.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_2);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_2);
        return false;
    }

    /**
     * Case for an added revision. The optional line count comes first, then "new" with move and
     * copy suffixes in that order. Example: showLineChange true, linesAdded 40, move false, copy
     * true gives "(+40)" then "<em>new/copied</em>".
     */
    private boolean whenAdded(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        WhenTag _jspx_th_c_when_1 = (WhenTag)this.whenTestPool.get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag)_jspx_th_c_choose_0);
        _jspx_th_c_when_1.setTest((Boolean)PageContextImpl.evaluateExpression("${info.added}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
        if (_jspx_eval_c_when_1 != 0) {
            do {
                out.write(10);
                if (this.ifShowLineChangeAdded((JspTag)_jspx_th_c_when_1, _jspx_page_context)) {
                    return true;
                }
                out.write("\n<em>new");
                if (this.ifMovedAdded((JspTag)_jspx_th_c_when_1, _jspx_page_context)) {
                    return true;
                }
                // Move and copy are tested independently, so a revision flagged as both prints
                // "new/moved/copied".
                if (this.ifCopiedAdded((JspTag)_jspx_th_c_when_1, _jspx_page_context)) {
                    return true;
                }
                out.write("</em>\n");
            } while ((_jspx_eval_c_when_1 = _jspx_th_c_when_1.doAfterBody()) == 2);
        }
        if (_jspx_th_c_when_1.doEndTag() == 5) {
            this.whenTestPool.reuse(_jspx_th_c_when_1);
            throw new SkipPageException();
        }
        this.whenTestPool.reuse(_jspx_th_c_when_1);
        return false;
    }

    /**
     * Only added lines are shown here, because a new file has nothing removed. The character codes
     * 40, 43 and 41 are '(', '+' and ')'.
     */
    private boolean ifShowLineChangeAdded(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_3 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_3.setPageContext(_jspx_page_context);
        _jspx_th_c_if_3.setParent((Tag)_jspx_th_c_when_1);
        _jspx_th_c_if_3.setTest((Boolean)PageContextImpl.evaluateExpression("${showLineChange}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
        if (_jspx_eval_c_if_3 != 0) {
            do {
                out.write(40);
                out.write(43);
                // linesAdded is coerced to a String by EL. A null value would coerce to an empty
                // string, giving "(+)".
                out.write((String)PageContextImpl.evaluateExpression("${info.linesAdded}", String.class, (PageContext)this.getJspContext(), null));
                out.write(41);
            } while ((_jspx_eval_c_if_3 = _jspx_th_c_if_3.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_3.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_3);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_3);
        return false;
    }

    /**
     * Same test as ifMovedDeleted, but parented to the added case.
     */
    private boolean ifMovedAdded(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_4 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_4.setPageContext(_jspx_page_context);
        _jspx_th_c_if_4.setParent((Tag)_jspx_th_c_when_1);
        _jspx_th_c_if_4.setTest((Boolean)PageContextImpl.evaluateExpression("${info.move}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != 0) {
            do {
                out.write("/moved");
            } while ((_jspx_eval_c_if_4 = _jspx_th_c_if_4.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_4.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_4);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_4);
        return false;
    }

    /**
     * Adds "/copied" to the new-file label when info.copy is true.
     */
    private boolean ifCopiedAdded(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_5 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_5.setPageContext(_jspx_page_context);
        _jspx_th_c_if_5.setParent((Tag)_jspx_th_c_when_1);
        _jspx_th_c_if_5.setTest((Boolean)PageContextImpl.evaluateExpression("${info.copy}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
        if (_jspx_eval_c_if_5 != 0) {
            do {
                out.write("/copied");
            } while ((_jspx_eval_c_if_5 = _jspx_th_c_if_5.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_5.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_5);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_5);
        return false;
    }

    /**
     * Binary revisions get only two newlines, so neither line counts nor a diff link are shown for
     * them.
     */
    private boolean whenBinary(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        WhenTag _jspx_th_c_when_2 = (WhenTag)this.whenTestPool.get(WhenTag.class);
        _jspx_th_c_when_2.setPageContext(_jspx_page_context);
        _jspx_th_c_when_2.setParent((Tag)_jspx_th_c_choose_0);
        _jspx_th_c_when_2.setTest((Boolean)PageContextImpl.evaluateExpression("${info.binary}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_when_2 = _jspx_th_c_when_2.doStartTag();
        if (_jspx_eval_c_when_2 != 0) {
            do {
                out.write(10);
                out.write(10);
            } while ((_jspx_eval_c_when_2 = _jspx_th_c_when_2.doAfterBody()) == 2);
        }
        if (_jspx_th_c_when_2.doEndTag() == 5) {
            this.whenTestPool.reuse(_jspx_th_c_when_2);
            throw new SkipPageException();
        }
        this.whenTestPool.reuse(_jspx_th_c_when_2);
        return false;
    }

    /**
     * Reached only when the revision is not dead, not added and not binary. Labels, line counts
     * and the diff link are written in that order, each separated by a newline.
     */
    private boolean otherwiseChanged(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag)this.otherwisePool.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag)_jspx_th_c_choose_0);
        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != 0) {
            do {
                out.write(10);
                if (this.ifMovedOtherwise((JspTag)_jspx_th_c_otherwise_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.ifCopiedOtherwise((JspTag)_jspx_th_c_otherwise_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.ifShowLineChangeOtherwise((JspTag)_jspx_th_c_otherwise_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
                if (this.ifShowDiffLink((JspTag)_jspx_th_c_otherwise_0, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
            } while ((_jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doAfterBody()) == 2);
        }
        if (_jspx_th_c_otherwise_0.doEndTag() == 5) {
            this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
            throw new SkipPageException();
        }
        this.otherwisePool.reuse(_jspx_th_c_otherwise_0);
        return false;
    }

    /**
     * Unlike the suffix forms in the deleted and added cases, this writes a complete emphasised
     * "moved" label.
     */
    private boolean ifMovedOtherwise(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_6 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_6.setPageContext(_jspx_page_context);
        _jspx_th_c_if_6.setParent((Tag)_jspx_th_c_otherwise_0);
        _jspx_th_c_if_6.setTest((Boolean)PageContextImpl.evaluateExpression("${info.move}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
        if (_jspx_eval_c_if_6 != 0) {
            do {
                out.write("<em>moved</em>");
            } while ((_jspx_eval_c_if_6 = _jspx_th_c_if_6.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_6.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_6);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_6);
        return false;
    }

    /**
     * A complete emphasised "copied" label. With both flags set it follows the moved label,
     * separated by a newline.
     */
    private boolean ifCopiedOtherwise(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_7 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_7.setPageContext(_jspx_page_context);
        _jspx_th_c_if_7.setParent((Tag)_jspx_th_c_otherwise_0);
        _jspx_th_c_if_7.setTest((Boolean)PageContextImpl.evaluateExpression("${info.copy}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
        if (_jspx_eval_c_if_7 != 0) {
            do {
                out.write("<em>copied</em>");
            } while ((_jspx_eval_c_if_7 = _jspx_th_c_if_7.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_7.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_7);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_7);
        return false;
    }

    /**
     * Writes "(+added -removed)". The codes 40, 43, 32, 45 and 41 are '(', '+', space, '-' and
     * ')'. Example: linesAdded 12 and linesRemoved 3 give "(+12 -3)".
     */
    private boolean ifShowLineChangeOtherwise(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_8 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_8.setPageContext(_jspx_page_context);
        _jspx_th_c_if_8.setParent((Tag)_jspx_th_c_otherwise_0);
        _jspx_th_c_if_8.setTest((Boolean)PageContextImpl.evaluateExpression("${showLineChange}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
        if (_jspx_eval_c_if_8 != 0) {
            do {
                out.write(40);
                out.write(43);
                out.write((String)PageContextImpl.evaluateExpression("${info.linesAdded}", String.class, (PageContext)this.getJspContext(), null));
                out.write(32);
                out.write(45);
                out.write((String)PageContextImpl.evaluateExpression("${info.linesRemoved}", String.class, (PageContext)this.getJspContext(), null));
                out.write(41);
            } while ((_jspx_eval_c_if_8 = _jspx_th_c_if_8.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_8.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_8);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_8);
        return false;
    }

    /**
     * Link to compare the ancestor revision with this one. It needs showDiffLink true and a
     * non-empty ancestorRevision, and repeats the dead and binary checks inside the test.
     */
    private boolean ifShowDiffLink(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_9 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_9.setPageContext(_jspx_page_context);
        _jspx_th_c_if_9.setParent((Tag)_jspx_th_c_otherwise_0);
        _jspx_th_c_if_9.setTest((Boolean)PageContextImpl.evaluateExpression("${showDiffLink && !empty info.ancestorRevision && !info.dead && !info.binary}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
        if (_jspx_eval_c_if_9 != 0) {
            do {
                out.write("\n<a href=\"");
                out.write((String)PageContextImpl.evaluateExpression("${baseViewUrl}", String.class, (PageContext)this.getJspContext(), null));
                // The code 47 is '/', which joins the base URL to the encoded path. Example:
                // baseViewUrl "/browse", path "a b.txt", ancestor 1.2, revision 1.3 gives
                // "/browse/" + urlEncode("a b.txt") + "?r1=1.2&r2=1.3".
                out.write(47);
                // Only the path goes through cru:urlEncode. baseViewUrl and the two revision
                // values are written as EL coerced them.
                out.write((String)PageContextImpl.evaluateExpression("${cru:urlEncode(info.path)}", String.class, (PageContext)this.getJspContext(), urlEncodeFunctionMapper));
                out.write("?r1=");
                out.write((String)PageContextImpl.evaluateExpression("${info.ancestorRevision}", String.class, (PageContext)this.getJspContext(), null));
                out.write("&r2=");
                out.write((String)PageContextImpl.evaluateExpression("${info.revision}", String.class, (PageContext)this.getJspContext(), null));
                out.write("\">diffs</a>\n");
            } while ((_jspx_eval_c_if_9 = _jspx_th_c_if_9.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_9.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_9);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_9);
        return false;
    }

    /**
     * Stores in page-scope reviews the result of cru:undeadReviewsForIds applied to
     * info.reviewIds, for ifShowReviews and forEachReview to read.
     */
    private boolean setReviews(PageContext _jspx_page_context) throws Throwable {
        _jspx_page_context.getOut();
        SetTag _jspx_th_c_set_2 = (SetTag)this.setVarValueNobodyPool.get(SetTag.class);
        _jspx_th_c_set_2.setPageContext(_jspx_page_context);
        _jspx_th_c_set_2.setParent(null);
        _jspx_th_c_set_2.setVar("reviews");
        _jspx_th_c_set_2.setValue(PageContextImpl.evaluateExpression("${cru:undeadReviewsForIds(info.reviewIds)}", Object.class, (PageContext)this.getJspContext(), undeadReviewsFunctionMapper));
        _jspx_th_c_set_2.doStartTag();
        if (_jspx_th_c_set_2.doEndTag() == 5) {
            this.setVarValueNobodyPool.reuse(_jspx_th_c_set_2);
            throw new SkipPageException();
        }
        this.setVarValueNobodyPool.reuse(_jspx_th_c_set_2);
        return false;
    }

    /**
     * Prints a "| Reviews:" heading and one link per review, but only when showReviews is true and
     * reviews is non-null and non-empty. A null showReviews coerces to false, so nothing is
     * printed.
     */
    private boolean ifShowReviews(PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        IfTag _jspx_th_c_if_10 = (IfTag)this.ifTestPool.get(IfTag.class);
        _jspx_th_c_if_10.setPageContext(_jspx_page_context);
        _jspx_th_c_if_10.setParent(null);
        _jspx_th_c_if_10.setTest((Boolean)PageContextImpl.evaluateExpression("${showReviews && !empty reviews}", Boolean.class, (PageContext)this.getJspContext(), null));
        int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
        if (_jspx_eval_c_if_10 != 0) {
            do {
                out.write("\n| Reviews:\n");
                if (this.forEachReview((JspTag)_jspx_th_c_if_10, _jspx_page_context)) {
                    return true;
                }
                out.write(10);
            } while ((_jspx_eval_c_if_10 = _jspx_th_c_if_10.doAfterBody()) == 2);
        }
        if (_jspx_th_c_if_10.doEndTag() == 5) {
            this.ifTestPool.reuse(_jspx_th_c_if_10);
            throw new SkipPageException();
        }
        this.ifTestPool.reuse(_jspx_th_c_if_10);
        return false;
    }

    /**
     * Loops over the reviews variable, exposing each element as page variable review for
     * renderReviewLink. Unlike the other helpers, this one returns its handler to the pool in a
     * finally block, so the handler is handed back on every exit path, including the early return.
     */
    private boolean forEachReview(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context) throws Throwable {
        JspWriter out = _jspx_page_context.getOut();
        ForEachTag _jspx_th_c_forEach_0 = (ForEachTag)this.forEachVarItemsPool.get(ForEachTag.class);
        _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_0.setParent((Tag)_jspx_th_c_if_10);
        _jspx_th_c_forEach_0.setVar("review");
        _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${reviews}", Object.class, (PageContext)this.getJspContext(), null));
        // Single-element counter shared with the loop body, recording how many body writers were
        // pushed so they can be popped if the loop fails.
        int[] _jspx_push_body_count_c_forEach_0 = new int[]{0};
        try {
            int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
            if (_jspx_eval_c_forEach_0 != 0) {
                do {
                    out.write(10);
                    if (this.renderReviewLink((JspTag)_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) {
                        return true;
                    }
                    out.write(10);
                } while ((_jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doAfterBody()) == 2);
            }
            if (_jspx_th_c_forEach_0.doEndTag() == 5) {
                throw new SkipPageException();
            }
        }
        catch (Throwable _jspx_exception) {
            // Restores the page's writer by popping any pushed body writers before the exception
            // goes to the loop tag's doCatch.
            while (_jspx_push_body_count_c_forEach_0[0]-- > 0) {
                out = _jspx_page_context.popBody();
            }
            _jspx_th_c_forEach_0.doCatch(_jspx_exception);
        }
        finally {
            _jspx_th_c_forEach_0.doFinally();
            this.forEachVarItemsPool.reuse(_jspx_th_c_forEach_0);
        }
        return false;
    }

    /**
     * Renders one review with a new reviewLink_tag instance per element rather than a pooled one.
     * The current loop element review is evaluated as a MaybeReview and passed in before doTag.
     */
    private boolean renderReviewLink(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count) throws Throwable {
        _jspx_page_context.getOut();
        reviewLink_tag _jspx_th_c_call_0 = new reviewLink_tag();
        // Resource injection runs only when an injector has been set on this tag.
        if (this.resourceInjector != null) {
            this.resourceInjector.inject(_jspx_th_c_call_0);
        }
        // The nested tag receives the same context used for EL here, so it can see this tag's page
        // variables.
        _jspx_th_c_call_0.setJspContext(_jspx_page_context);
        _jspx_th_c_call_0.setParent((JspTag)_jspx_th_c_forEach_0);
        _jspx_th_c_call_0.setReview((MaybeReview)PageContextImpl.evaluateExpression("${review}", MaybeReview.class, (PageContext)this.getJspContext(), null));
        _jspx_th_c_call_0.doTag();
        return false;
    }

}
