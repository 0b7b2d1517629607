/*
 * Renders the HTML for one file entry of a review from the FRXDO passed as frxDO, steered by the
 * string attributes writable, showAnnotation, hideDiffContextToggle and showDiffContextBar. doTag
 * publishes the non-null attributes to page scope, creates the handler pools, and then walks a
 * nested JSTL catch/choose/when tree whose leaves are the private render methods. Most render
 * methods borrow a handler from a pool, give it a parent and EL-evaluated inputs, run it, and hand
 * it back. Page variables set early (review, currentUser, permaId, contexturl, displayStyle,
 * diffOpts, prevset, contextBarDisplayed, annExp) are read by later methods, so the call order
 * carries meaning. A Throwable raised inside the catch region becomes outerException and is shown
 * in an error box after it; pools are released in doTag's finally.
 */
package org.apache.jsp.tag.web.review;

import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.tags.MimeLinkTag;
import com.evbevex.crucible.view.AnnotateDO;
import com.evbevex.crucible.view.FRXDO;
import com.evbevex.crucible.view.RevisionCommentDO;
import com.evbevex.fisheye.web.CookiePreferences;
import com.evbevex.fisheye.web.tags.ExpressionUtil;

import java.io.Writer;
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
import javax.servlet.jsp.tagext.JspFragment;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Simple tag handler. The container calls setJspContext, setParent, the attribute setters and then
 * doTag once per use, so every attribute value is in place before doTag copies it into page scope.
 */
public final class frxInner_tag extends SimpleTagSupport implements JspSourceDependent {
    /**
     * Binds the EL function name cru:urlEncode to the static ExpressionUtil.urlEncode(Object).
     * Expressions that call that function (the stale-revision link and the deleted-file link) pass
     * this mapper; every other evaluation passes null because it uses no functions.
     */
    private static ProtectedFunctionMapper urlEncodeMapper = ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", ExpressionUtil.class, "urlEncode", new Class[] {java.lang.Object.class});

    private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

    /**
     * Paths of the tag files and fragment this handler depends on, filled once by the static
     * block; the initial capacity of 11 matches the 11 entries added there, and getDependants
     * hands the same Vector to the container through JspSourceDependent.
     */
    private static Vector dependants = new Vector(11);

    /**
     * Wrapper built in setJspContext around the invoking context. Handlers get it through
     * setPageContext or setJspContext, and EL evaluation reads it through getJspContext, so the
     * page-scope variables this tag sets live in the wrapper's own page scope.
     */
    private JspContext jspContext;
    private Writer sout;
    /**
     * One pool per kind of classic handler use. initTagPools creates all of them at the start of
     * each doTag and _jspDestroy releases them in doTag's finally, so no pooled handler outlives a
     * single call.
     */
    private TagHandlerPool catchVarPool;
    private TagHandlerPool choosePool;
    private TagHandlerPool whenTestPool;
    private TagHandlerPool ifTestPool;
    /**
     * Set handlers that take var and value with no body; the body-capturing c:set for diffOpts
     * comes from setVarPool instead, so the two kinds of use never share instances.
     */
    private TagHandlerPool setVarValueNobodyPool;
    private TagHandlerPool outValueNobodyPool;
    private TagHandlerPool otherwisePool;
    private TagHandlerPool formatDatePool;
    private TagHandlerPool displayAgePool;
    private TagHandlerPool forEachVarItemsPool;
    private TagHandlerPool setVarPool;
    private TagHandlerPool annotatorPool;

    /**
     * Optional injector applied to each simple tag handler created with new; when it is null the
     * inject call is skipped and the handler is used as constructed.
     */
    private ResourceInjector resourceInjector;

    /**
     * The file entry being rendered; doTag copies it to the page attribute frxDO, which is where
     * every ${frxDO...} expression in the render methods reads it.
     */
    private FRXDO frxDO;
    /**
     * Passed on unchanged to the annotator tag through ${prefs}; nothing else in this class reads
     * it.
     */
    private CookiePreferences prefs;
    /**
     * Flag attributes are held as strings. Where an EL test reads them as Boolean, the text is
     * coerced with Boolean.valueOf rules, so "true" in any letter case counts as true and any
     * other text, or an absent attribute, counts as false.
     */
    private String writable;
    private String showAnnotation;
    private String hideDiffContextToggle;
    private String showDiffContextBar;

    static {
        // Registered once per class load; the order of entries has no effect on rendering.
        dependants.add("/WEB-INF/tags/review/revisionCommentRenderer.tag");
        dependants.add("/WEB-INF/tags/review/insertCustomFields.tag");
        dependants.add("/WEB-INF/tags/review/insertCustomFieldsJSArray.tag");
        dependants.add("/WEB-INF/tags/review/replyRenderer.tag");
        dependants.add("/WEB-INF/tags/review/diffOptionsFormAjax.tag");
        dependants.add("/WEB-INF/tags/review/diffRenderer.tag");
        dependants.add("/WEB-INF/tags/review/../cru/diffRenderer-blankline.jspf");
        dependants.add("/WEB-INF/tags/review/diffHiddenLineComments.tag");
        dependants.add("/WEB-INF/tags/review/diffLine.tag");
        dependants.add("/WEB-INF/tags/review/diffLineComments.tag");
        dependants.add("/WEB-INF/tags/review/inlineSourceRenderer.tag");
    }

    /**
     * Keeps the raw context in SimpleTagSupport through super and stores a JspContextWrapper in
     * the field; the three lists and the alias map handed to the wrapper are all null.
     */
    @Override
    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        java.util.ArrayList listenerList = null ;
        java.util.ArrayList filterList = null ;
        java.util.ArrayList endTagSet = null ;
        // From here on, every page attribute set by this tag goes into the wrapper, not into the
        // invoker's page scope.
        this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, endTagSet, listenerList, filterList, null);
    }
    /**
     * Returns the wrapper rather than the raw context held by the superclass; every
     * evaluateExpression call passes getJspContext(), so EL lookups resolve against the wrapper
     * first.
     */
    public JspContext getJspContext() {
      return this.jspContext;
    }

  public FRXDO getFrxDO(){
     return this.frxDO;
  }
  /**
   * Called by the container before doTag; the value only becomes visible to EL once doTag copies
   * it into page scope.
   */
  public void setFrxDO(FRXDO frxDO){
     this.frxDO = frxDO;
  }

  public CookiePreferences getPrefs(){
     return this.prefs;
  }
  public void setPrefs(CookiePreferences prefs){
     this.prefs = prefs;
  }

  public String getWritable(){
     return this.writable;
  }
  /**
   * The same text is later passed to the comment, diff and inline-source renderers through
   * ${writable}, so those tags see the string, not a Boolean.
   */
  public void setWritable(String writable){
     this.writable = writable;
  }

  public String getShowAnnotation(){
     return this.showAnnotation;
  }
  /**
   * Read only by the test in renderIf7, where "true" forces the source-toggle links to appear even
   * for a draft review or a patch.
   */
  public void setShowAnnotation(String showAnnotation){
     this.showAnnotation = showAnnotation;
  }

  public String getHideDiffContextToggle(){
     return this.hideDiffContextToggle;
  }
  /**
   * Read only by renderIf12; when "true" the Show Diff Options toggle is left out.
   */
  public void setHideDiffContextToggle(String hideDiffContextToggle){
     this.hideDiffContextToggle = hideDiffContextToggle;
  }

  public String getShowDiffContextBar(){
     return this.showDiffContextBar;
  }
  /**
   * Read by renderIf12 to pick the toggle's CSS class and by renderSet9 to build
   * contextBarDisplayed.
   */
  public void setShowDiffContextBar(String showDiffContextBar){
     this.showDiffContextBar = showDiffContextBar;
  }

    /**
     * Exposes the static dependant list through JspSourceDependent so the container knows which
     * tag files this handler was built from.
     */
    public java.lang.Object getDependants() {
        return dependants;
    }

    /**
     * Delegates to JSTL's fn:escapeXml, which turns markup characters into entities and returns an
     * empty string for null; for example "a<b" becomes "a&lt;b". Used for revision numbers, source
     * names and changeset ids written into attributes and link text.
     */
    private static String escapeXml(String value) {
        return org.apache.taglibs.standard.functions.Functions.escapeXml(value);
    }

    /**
     * Creates the twelve pools from the servlet config. It must run before any render method,
     * since all of them dereference these fields; each doTag call builds a new set.
     */
    private void initTagPools(ServletConfig sc) {
        this.catchVarPool = TagHandlerPool.getTagHandlerPool(sc);
        this.choosePool = TagHandlerPool.getTagHandlerPool(sc);
        this.whenTestPool = TagHandlerPool.getTagHandlerPool(sc);
        this.ifTestPool = TagHandlerPool.getTagHandlerPool(sc);
        this.setVarValueNobodyPool = TagHandlerPool.getTagHandlerPool(sc);
        this.outValueNobodyPool = TagHandlerPool.getTagHandlerPool(sc);
        this.otherwisePool = TagHandlerPool.getTagHandlerPool(sc);
        this.formatDatePool = TagHandlerPool.getTagHandlerPool(sc);
        this.displayAgePool = TagHandlerPool.getTagHandlerPool(sc);
        this.forEachVarItemsPool = TagHandlerPool.getTagHandlerPool(sc);
        this.setVarPool = TagHandlerPool.getTagHandlerPool(sc);
        this.annotatorPool = TagHandlerPool.getTagHandlerPool(sc);
    }

    /**
     * Releases every pool built by initTagPools, which releases the handlers parked in them. doTag
     * calls it from its finally block, so it also runs when rendering throws; calling it before
     * initTagPools would fail on the first null field.
     */
    public void _jspDestroy() {
        this.catchVarPool.release();
        this.choosePool.release();
        this.whenTestPool.release();
        this.ifTestPool.release();
        this.setVarValueNobodyPool.release();
        this.outValueNobodyPool.release();
        this.otherwisePool.release();
        this.formatDatePool.release();
        this.displayAgePool.release();
        this.forEachVarItemsPool.release();
        this.setVarPool.release();
        this.annotatorPool.release();
    }

    /**
     * Entry point for one rendering. It publishes the attributes, opens a c:catch with var
     * outerException around the whole file body, renders either the file or the can't-display
     * text, and then shows the caught error, if any. Non-JSP exceptions leaving the method are
     * wrapped in JspException.
     */
    public void doTag() throws JspException, java.io.IOException {
        // The cast holds because JspContextWrapper is itself a PageContext; the same object is
        // passed to every render method as the page context argument.
        PageContext _jspx_page_context = (PageContext)this.jspContext;
        HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
        HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
        _jspx_page_context.getSession();
        _jspx_page_context.getServletContext();
        ServletConfig config = _jspx_page_context.getServletConfig();
        // Writer on top of the wrapper's stack when rendering starts; the catch handler below
        // reassigns it when it pops leftover bodies, so the trailing writes after the catch region
        // go to the right writer.
        JspWriter out = jspContext.getOut();

        // Initialize the tag handler pools
        initTagPools(config);

        // Attributes are published only when non-null. An omitted attribute leaves no page entry,
        // so EL resolves that name through the other scopes or gets null; for example, with
        // writable unset, ${writable} is null and the renderIf5 test coerces it to false.
        if (getFrxDO() != null) {
          _jspx_page_context.setAttribute("frxDO", getFrxDO());
        }
        if (getPrefs() != null) {
          _jspx_page_context.setAttribute("prefs", getPrefs());
        }
        if (getWritable() != null) {
          _jspx_page_context.setAttribute("writable", getWritable());
        }
        if (getShowAnnotation() != null) {
          _jspx_page_context.setAttribute("showAnnotation", getShowAnnotation());
        }
        if (getHideDiffContextToggle() != null) {
          _jspx_page_context.setAttribute("hideDiffContextToggle", getHideDiffContextToggle());
        }
        if (getShowDiffContextBar() != null) {
          _jspx_page_context.setAttribute("showDiffContextBar", getShowDiffContextBar());
        }
        // Outer try: everything after the attribute copy, including the error box, sits inside it
        // so the finally block can sync the wrapper and release the pools on every exit.
        try {
            // c:catch handler; its var is outerException. It is the only pooled handler whose
            // return to the pool happens in a finally block, because exceptions thrown in its body
            // are routed to doCatch.
            org.apache.taglibs.standard.tag.common.core.CatchTag _jspx_th_c_005fcatch_005f0 = (org.apache.taglibs.standard.tag.common.core.CatchTag) catchVarPool.get(org.apache.taglibs.standard.tag.common.core.CatchTag.class);
            _jspx_th_c_005fcatch_005f0.setPageContext((PageContext)jspContext);
            _jspx_th_c_005fcatch_005f0.setParent(null);
            _jspx_th_c_005fcatch_005f0.setVar("outerException");
            // Single-element array so nested render methods can change the count by reference:
            // renderSet7 adds one when it pushes a body and subtracts one after popping it. If an
            // exception escapes while a body is still pushed, the catch handler pops that many
            // bodies to restore the writer.
            int[] _jspx_push_body_count_c_005fcatch_005f0 = new int[] { 0 };
            try {
                // CatchTag starts its body unconditionally, so the file content below is always
                // attempted.
                int _jspx_eval_c_005fcatch_005f0 = _jspx_th_c_005fcatch_005f0.doStartTag();
                if (_jspx_eval_c_005fcatch_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                        // Outer c:choose: the displayable branch renders the whole file view, and
                        // renderOtherwise4 prints the error text when no when-branch matched.
                        org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
                        _jspx_th_c_005fchoose_005f0.setPageContext((PageContext)jspContext);
                        _jspx_th_c_005fchoose_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fcatch_005f0);
                        int _jspx_eval_c_005fchoose_005f0 = _jspx_th_c_005fchoose_005f0.doStartTag();
                        if (_jspx_eval_c_005fchoose_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            do {
                                org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
                                _jspx_th_c_005fwhen_005f0.setPageContext((PageContext)jspContext);
                                _jspx_th_c_005fwhen_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fchoose_005f0);
                                // A null displayable coerces to false, which sends control to
                                // renderOtherwise4's can't-display message.
                                _jspx_th_c_005fwhen_005f0.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayable}", Boolean.class, (PageContext) getJspContext(), null));
                                int _jspx_eval_c_005fwhen_005f0 = _jspx_th_c_005fwhen_005f0.doStartTag();
                                if (_jspx_eval_c_005fwhen_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                    do {
                                        // A true result from any render method means rendering
                                        // should stop, and doTag returns at once; each render
                                        // method propagates a child's true the same way, and leaf
                                        // methods return false.
                                        if (renderIf0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        // review and currentUser are set before permaId because
                                        // renderSet3 reads ${review.permaId}; moving renderSet3
                                        // earlier would make permaId null.
                                        if (renderSet1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        if (renderSet2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        if (renderSet3((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        // contexturl holds the request's context path, such as
                                        // "/app", or the empty string when the application is at
                                        // the root; links and image sources below are prefixed
                                        // with it, so it has to be set before renderIf1.
                                        if (renderSet4((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        if (renderIf1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        // The id is the concatenation "changeset_details" +
                                        // "frxinner" + the file id; for an id of "42" it becomes
                                        // changeset_detailsfrxinner42. The block starts hidden
                                        // through its inline style.
                                        out.write("\n<div id=\"changeset_details");
                                        out.write("frxinner");
                                        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
                                        out.write("\" class=\"changeset_details\" style=\"display:none\">\n    ");
                                        if (renderIf2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n    by <span class=\"csAuthor\">\n        ");
                                        // Author section: shows the review author's display name
                                        // when the revision's author name is empty, otherwise the
                                        // revision author.
                                        if (renderChoose1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n    </span>\n    on ");
                                        // Commit date followed by its age relative to ${now},
                                        // written as "on <date> (<age> ago)".
                                        if (renderFormatDate0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n    (");
                                        if (renderDisplayAge0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write(" ago)\n    <span class=\"csComment\">\n        ");
                                        if (renderCheckinComment0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n    </span>\n</div>\n\n");
                                        // displayStyle defaults to hidden here and renderIf3 may
                                        // clear it next; the inline comment container written
                                        // below depends on this order.
                                        if (renderSet5((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write('\n');
                                        if (renderIf3((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        // Container for whole-revision comments, id
                                        // revision_comments_frxinner plus the file id.
                                        out.write("\n\n<div id=\"revision_comments_");
                                        out.write("frxinner");
                                        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
                                        out.write("\">\n    ");
                                        // One revision comment rendering per entry in
                                        // frxDO.wholeRevisionComments, with the idPrefix
                                        // "revision".
                                        if (renderForEach0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n</div>\n\n<div id=\"inline_comments_");
                                        out.write("frxinner");
                                        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
                                        out.write('"');
                                        out.write(' ');
                                        // displayStyle is written straight into the opening tag:
                                        // hidden gives `<div id="inline_comments_frxinner42"
                                        // style="display:none">`, and for a binary display the
                                        // empty value leaves just a trailing space.
                                        out.write((String) PageContextImpl.evaluateExpression("${displayStyle}", String.class, (PageContext) getJspContext(), null));
                                        out.write(">\n    ");
                                        // Inline comments from frxDO.comments, each given a note
                                        // fragment that can add a link for comments on hidden
                                        // lines.
                                        if (renderForEach1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                        out.write("\n</div>\n\n");
                                        // Second c:choose: renderWhen2 shows the error message
                                        // when the file is not displayable; otherwise the controls
                                        // bar and source view are rendered.
                                        org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f2 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
                                        _jspx_th_c_005fchoose_005f2.setPageContext((PageContext)jspContext);
                                        _jspx_th_c_005fchoose_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fwhen_005f0);
                                        int _jspx_eval_c_005fchoose_005f2 = _jspx_th_c_005fchoose_005f2.doStartTag();
                                        if (_jspx_eval_c_005fchoose_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                            do {
                                                out.write('\n');
                                                // renderWhen2 tests !frxDO.displayable; as with any
                                                // choose, the otherwise branch below runs only when
                                                // no when-branch in this choose matched.
                                                if (renderWhen2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f2, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                out.write('\n');
                                                // Controls and source view: comment buttons,
                                                // source/diff toggles, the diff options bar and then
                                                // one of the source renderings.
                                                org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f1 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
                                                _jspx_th_c_005fotherwise_005f1.setPageContext((PageContext)jspContext);
                                                _jspx_th_c_005fotherwise_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fchoose_005f2);
                                                int _jspx_eval_c_005fotherwise_005f1 = _jspx_th_c_005fotherwise_005f1.doStartTag();
                                                if (_jspx_eval_c_005fotherwise_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                                    do {
                                                        out.write("\n\n<div class=\"frxControls\">\n    ");
                                                        // Add-comment link and hidden comment form, only for
                                                        // a writable review.
                                                        if (renderIf5((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                        out.write("\n\n    <span class=\"controls\">\n        \n            ");
                                                        // renderIf7 has to run before renderIf12 and
                                                        // renderIf14: it sets diffOpts, which renderIf14
                                                        // embeds, and prevset, which renderIf13 reads to
                                                        // decide whether to write a separator.
                                                        if (renderIf7((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                        out.write("\n            ");
                                                        if (renderIf12((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                        out.write("\n    </span>\n</div>\n\n");
                                                        // Sets contextBarDisplayed, which the div opened
                                                        // just below reads for its class, so this call must
                                                        // stay ahead of it.
                                                        if (renderSet9((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                        out.write("\n<div id=\"");
                                                        out.write("diffControls");
                                                        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
                                                        out.write("\" class=\"diffControls ");
                                                        // With showDiffContextBar "true" the class attribute
                                                        // becomes "diffControls diffContextShow"; otherwise
                                                        // it becomes "diffControls diffContextHidden".
                                                        out.write((String) PageContextImpl.evaluateExpression("${contextBarDisplayed}", String.class, (PageContext) getJspContext(), null));
                                                        out.write("\">\n    ");
                                                        // The diff options bar itself, rendered only when a
                                                        // diff is displayed.
                                                        if (renderIf14((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                        out.write("\n</div>\n\n");
                                                        // Third c:choose picks the source rendering: the
                                                        // first true test among displayDiff,
                                                        // displayAnnotation, displayBinary and deleted wins,
                                                        // and renderOtherwise3 prints "(nothing to display)"
                                                        // if none holds.
                                                        org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f3 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
                                                        _jspx_th_c_005fchoose_005f3.setPageContext((PageContext)jspContext);
                                                        _jspx_th_c_005fchoose_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fotherwise_005f1);
                                                        int _jspx_eval_c_005fchoose_005f3 = _jspx_th_c_005fchoose_005f3.doStartTag();
                                                        if (_jspx_eval_c_005fchoose_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                                            do {
                                                                out.write("\n    ");
                                                                // Diff view, when frxDO.displayDiff is true.
                                                                if (renderWhen3((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                out.write("\n    ");
                                                                // Annotated-source branch: built inline because the
                                                                // annotator handler and the annExp variable it sets
                                                                // must be used within this branch.
                                                                org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f4 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
                                                                _jspx_th_c_005fwhen_005f4.setPageContext((PageContext)jspContext);
                                                                _jspx_th_c_005fwhen_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fchoose_005f3);
                                                                // Checked only if displayDiff was false, since
                                                                // ChooseTag lets just the first matching when run.
                                                                _jspx_th_c_005fwhen_005f4.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayAnnotation}", Boolean.class, (PageContext) getJspContext(), null));
                                                                int _jspx_eval_c_005fwhen_005f4 = _jspx_th_c_005fwhen_005f4.doStartTag();
                                                                if (_jspx_eval_c_005fwhen_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                                                    do {
                                                                        out.write("\n        \n        ");
                                                                        // Comments that belong only to the old revision are
                                                                        // listed above the source block, each in its own
                                                                        // div.
                                                                        if (renderForEach2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f4, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                        out.write("\n        ");
                                                                        out.write("<div id=\"");
                                                                        out.write("source");
                                                                        out.write("frxinner");
                                                                        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
                                                                        out.write('"');
                                                                        out.write(' ');
                                                                        out.write("class=\"source\">\n            ");
                                                                        // AnnotatorTag is run without a body: it receives
                                                                        // frxDO and prefs and stores its result in the page
                                                                        // variable annExp, which renderChoose4 reads next,
                                                                        // so it must run first. Its doStartTag result is not
                                                                        // checked.
                                                                        com.evbevex.crucible.tags.AnnotatorTag _jspx_th_modr_005fannotator_005f0 = (com.evbevex.crucible.tags.AnnotatorTag) annotatorPool.get(com.evbevex.crucible.tags.AnnotatorTag.class);
                                                                        _jspx_th_modr_005fannotator_005f0.setPageContext((PageContext)jspContext);
                                                                        _jspx_th_modr_005fannotator_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_005fwhen_005f4);
                                                                        _jspx_th_modr_005fannotator_005f0.setFrxDO((FRXDO) PageContextImpl.evaluateExpression("${frxDO}", FRXDO.class, (PageContext) getJspContext(), null));
                                                                        _jspx_th_modr_005fannotator_005f0.setPrefs((CookiePreferences) PageContextImpl.evaluateExpression("${prefs}", CookiePreferences.class, (PageContext) getJspContext(), null));
                                                                        _jspx_th_modr_005fannotator_005f0.setVarName("annExp");
                                                                        _jspx_th_modr_005fannotator_005f0.doStartTag();
                                                                        // On SKIP_PAGE the handler goes back to its pool
                                                                        // before SkipPageException is thrown. Inside the
                                                                        // c:catch region that exception is caught like any
                                                                        // other Throwable and ends up in outerException.
                                                                        if (_jspx_th_modr_005fannotator_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
                                                                          annotatorPool.reuse(_jspx_th_modr_005fannotator_005f0);
                                                                          throw new SkipPageException();
                                                                        }
                                                                        annotatorPool.reuse(_jspx_th_modr_005fannotator_005f0);
                                                                        out.write("\n            ");
                                                                        // Either the annotator's error message or the inline
                                                                        // source renderer, depending on annExp.error.
                                                                        if (renderChoose4((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f4, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                        out.write("\n        </div>\n    ");
                                                                        // Classic body loop: repeats only while the handler
                                                                        // asks for EVAL_BODY_AGAIN; a when tag returns
                                                                        // SKIP_BODY from doAfterBody, so its body runs at
                                                                        // most once.
                                                                        int evalDoAfterBody = _jspx_th_c_005fwhen_005f4.doAfterBody();
                                                                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                                                          break;
                                                                    } while (true);
                                                                }
                                                                if (_jspx_th_c_005fwhen_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
                                                                  whenTestPool.reuse(_jspx_th_c_005fwhen_005f4);
                                                                  throw new SkipPageException();
                                                                }
                                                                whenTestPool.reuse(_jspx_th_c_005fwhen_005f4);
                                                                out.write("\n    ");
                                                                // Binary view with old and new version links, when
                                                                // frxDO.displayBinary holds.
                                                                if (renderWhen6((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                out.write("\n    ");
                                                                // "file was deleted" placeholder when frxDO.deleted
                                                                // holds.
                                                                if (renderWhen7((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                out.write("\n    ");
                                                                // Fallback placeholder when none of the four tests
                                                                // above matched.
                                                                if (renderOtherwise3((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                                                out.write('\n');
                                                                int evalDoAfterBody = _jspx_th_c_005fchoose_005f3.doAfterBody();
                                                                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                                                  break;
                                                            } while (true);
                                                        }
                                                        // Handlers are returned to the pool on both exits,
                                                        // before throwing SkipPageException or after a
                                                        // normal end; a missed reuse would leave that
                                                        // instance outside the pool.
                                                        if (_jspx_th_c_005fchoose_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
                                                          choosePool.reuse(_jspx_th_c_005fchoose_005f3);
                                                          throw new SkipPageException();
                                                        }
                                                        choosePool.reuse(_jspx_th_c_005fchoose_005f3);
                                                        out.write('\n');
                                                        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f1.doAfterBody();
                                                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                                          break;
                                                    } while (true);
                                                }
                                                if (_jspx_th_c_005fotherwise_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
                                                  otherwisePool.reuse(_jspx_th_c_005fotherwise_005f1);
                                                  throw new SkipPageException();
                                                }
                                                otherwisePool.reuse(_jspx_th_c_005fotherwise_005f1);
                                                out.write('\n');
                                                int evalDoAfterBody = _jspx_th_c_005fchoose_005f2.doAfterBody();
                                                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                                  break;
                                            } while (true);
                                        }
                                        if (_jspx_th_c_005fchoose_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
                                          choosePool.reuse(_jspx_th_c_005fchoose_005f2);
                                          throw new SkipPageException();
                                        }
                                        choosePool.reuse(_jspx_th_c_005fchoose_005f2);
                                        out.write('\n');
                                        int evalDoAfterBody = _jspx_th_c_005fwhen_005f0.doAfterBody();
                                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                          break;
                                    } while (true);
                                }
                                // End of the displayable branch: after this handler is released,
                                // the outer choose may still offer renderOtherwise4, which
                                // ChooseTag suppresses because this when already matched.
                                if (_jspx_th_c_005fwhen_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
                                  whenTestPool.reuse(_jspx_th_c_005fwhen_005f0);
                                  throw new SkipPageException();
                                }
                                whenTestPool.reuse(_jspx_th_c_005fwhen_005f0);
                                out.write('\n');
                                // Can't-display text, reached when frxDO.displayable was false or
                                // null.
                                if (renderOtherwise4((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return;
                                out.write('\n');
                                int evalDoAfterBody = _jspx_th_c_005fchoose_005f0.doAfterBody();
                                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                                  break;
                            } while (true);
                        }
                        if (_jspx_th_c_005fchoose_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
                          choosePool.reuse(_jspx_th_c_005fchoose_005f0);
                          throw new SkipPageException();
                        }
                        choosePool.reuse(_jspx_th_c_005fchoose_005f0);
                        out.write('\n');
                        // CatchTag does not repeat its body, so this loop ends after one pass.
                        int evalDoAfterBody = _jspx_th_c_005fcatch_005f0.doAfterBody();
                        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                          break;
                    } while (true);
                }
                // No reuse here, unlike the other handlers: the finally block below returns the
                // catch handler to its pool on every path.
                if (_jspx_th_c_005fcatch_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
                  throw new SkipPageException();
                }
            } catch (Throwable _jspx_exception) {
                // Pops as many bodies as are still pushed; with a count of 1 one popBody runs and
                // `out` is back at the writer under the captured body, and with 0 nothing is
                // popped.
                while (_jspx_push_body_count_c_005fcatch_005f0[0]-- > 0)
                    out = _jspx_page_context.popBody();
                // JSTL's CatchTag stores the throwable in outerException and does not rethrow, so
                // rendering continues with the error box.
                _jspx_th_c_005fcatch_005f0.doCatch(_jspx_exception);
            } finally {
                // doFinally lets CatchTag remove outerException when nothing was caught, so the
                // test in renderIf20 sees null on a clean run.
                _jspx_th_c_005fcatch_005f0.doFinally();
                catchVarPool.reuse(_jspx_th_c_005fcatch_005f0);
            }
            out.write('\n');
            // Runs outside the c:catch region, so an exception here goes to the outer catch rather
            // than into outerException.
            if (renderIf20((PageContext) jspContext)) return;
            out.write('\n');
        } catch (Throwable t) {
            if ( t instanceof SkipPageException )
                throw (SkipPageException) t;
            if ( t instanceof java.io.IOException )
                throw (java.io.IOException) t;
            if ( t instanceof IllegalStateException )
                throw (IllegalStateException) t;
            if ( t instanceof JspException )
                throw (JspException) t;
            throw new javax.servlet.jsp.JspException(t);
        } finally {
            ((org.apache.jasper.runtime.JspContextWrapper) jspContext).syncEndTagFile();
            // Pools are released on every exit, normal or thrown, right after the wrapper syncs
            // its variables back to the invoking context.
            _jspDestroy();
        }
    }


/**
 * c:if on frxDO.displayDiff; when true it runs renderSet0 once. IfTag's doAfterBody returns
 * SKIP_BODY, so the do/while around the body never repeats; the loop shape only allows for
 * iterating tags.
 */
private
boolean renderIf0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f0.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayDiff}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f0 = _jspx_th_c_005fif_005f0.doStartTag();
  if (_jspx_eval_c_005fif_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (renderSet0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        int evalDoAfterBody = _jspx_th_c_005fif_005f0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  // Returning the handler to the pool before throwing keeps the pool's instances intact even when
  // the page is cut short.
  if (_jspx_th_c_005fif_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f0);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f0);
  return false;
}

/**
 * Stores frxDO.diffPrinter in the page variable diffPrinterUnusedVar; evaluating the expression
 * calls that getter on frxDO. The handler is used without a body, so doStartTag's result is
 * ignored and doEndTag does the assignment.
 */
private
boolean renderSet0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f0.setVar("diffPrinterUnusedVar");
  _jspx_th_c_005fset_005f0.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.diffPrinter}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f0.doStartTag();
  if (_jspx_th_c_005fset_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f0);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f0);
  return false;
}

/**
 * Stores frxDO.review as the page variable review; renderSet3 reads it right after, so this must
 * run first.
 */
private
boolean renderSet1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f1.setVar("review");
  _jspx_th_c_005fset_005f1.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.review}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f1.doStartTag();
  if (_jspx_th_c_005fset_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f1);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f1);
  return false;
}

/**
 * Publishes frxDO.currentUser as currentUser, which every revision comment renderer and the diff
 * renderer receive as their user argument.
 */
private
boolean renderSet2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f2 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f2.setVar("currentUser");
  _jspx_th_c_005fset_005f2.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.currentUser}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f2.doStartTag();
  if (_jspx_th_c_005fset_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f2);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f2);
  return false;
}

/**
 * permaId comes from ${review.permaId}; if review is null, EL yields null instead of throwing, and
 * later string writes of ${permaId} produce an empty string. It feeds the JavaScript calls and the
 * rawcontent links.
 */
private
boolean renderSet3(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f3 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f3.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f3.setVar("permaId");
  _jspx_th_c_005fset_005f3.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${review.permaId}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f3.doStartTag();
  if (_jspx_th_c_005fset_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f3);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f3);
  return false;
}

/**
 * ${pageContext.request.contextPath} is resolved through the wrapper's implicit pageContext object
 * and gives the web application's path prefix.
 */
private
boolean renderSet4(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f4 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f4.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f4.setVar("contexturl");
  _jspx_th_c_005fset_005f4.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f4.doStartTag();
  if (_jspx_th_c_005fset_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f4);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f4);
  return false;
}

/**
 * Writes a link to the latest revision's diff when the file comes from a repository and later
 * revisions exist; EL's && treats a null operand as false, so a missing flag hides the link.
 */
private
boolean renderIf1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f1.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.repositorySource && frxDO.anySuccessorRevisions}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f1 = _jspx_th_c_005fif_005f1.doStartTag();
  if (_jspx_eval_c_005fif_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        // The element id is updateLatestRevisionLink plus the file id, so each file entry on a
        // page gets its own link element.
        out.write("\n    <div class=\"staleFileRevisionLink\"\n         id=\"updateLatestRevisionLink");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\">\n        <img width=\"12\"\n             height=\"12\"\n             class=\"staleFileRevisionLinkIcon\"\n             alt=\"view ");
        // Revision identifiers pass through escapeXml before being written into the alt attribute
        // and the link text, so quotes or angle brackets in them cannot end the attribute early.
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.toRevision.revision}", String.class, (PageContext) getJspContext(), null)));
        out.write(" to ");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.latestRevIdent}", String.class, (PageContext) getJspContext(), null)));
        out.write(" diffs\"\n             src=\"");
        out.write((String) PageContextImpl.evaluateExpression("${contexturl}", String.class, (PageContext) getJspContext(), null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) getJspContext(), null));
        // For contexturl "/app", a source named REPO, toRevision.revision "5" and latestRevIdent
        // "7", the href becomes "/app/browse/REPO/<encoded path>?r1=5&r2=7".
        out.write("/images/link_out_bot.gif\"/>\n        <a href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${contexturl}", String.class, (PageContext) getJspContext(), null));
        out.write("/browse/");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.source.name}", String.class, (PageContext) getJspContext(), null)));
        out.write('/');
        // The path passes through cru:urlEncode, the function bound by urlEncodeMapper; this
        // evaluation has to pass that mapper or the function cannot be resolved.
        out.write((String) PageContextImpl.evaluateExpression("${cru:urlEncode(frxDO.path)}", String.class, (PageContext) getJspContext(), urlEncodeMapper));
        out.write("?r1=");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.toRevision.revision}", String.class, (PageContext) getJspContext(), null)));
        out.write("&r2=");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.latestRevIdent}", String.class, (PageContext) getJspContext(), null)));
        out.write("\"\n           target=\"_blank\">view diff to latest (");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.toRevision.revision}", String.class, (PageContext) getJspContext(), null)));
        out.write(" to ");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.latestRevIdent}", String.class, (PageContext) getJspContext(), null)));
        out.write(")</a>\n    </div>\n");
        int evalDoAfterBody = _jspx_th_c_005fif_005f1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f1);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f1);
  return false;
}

/**
 * Changeset link, shown only for repository-backed files; for contexturl "/app", source REPO and
 * changeset 1234 the href is "/app/changelog/REPO/?cs=1234", and the same escaped id is the link
 * text.
 */
private
boolean renderIf2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f2.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.repositorySource}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f2 = _jspx_th_c_005fif_005f2.doStartTag();
  if (_jspx_eval_c_005fif_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <a href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${contexturl}", String.class, (PageContext) getJspContext(), null));
        out.write("/changelog/");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.toRevision.sourceName}", String.class, (PageContext) getJspContext(), null)));
        out.write("/?cs=");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.changeSetId}", String.class, (PageContext) getJspContext(), null)));
        out.write("\"\n           class=\"csId\"\n           target=\"_blank\">");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.changeSetId}", String.class, (PageContext) getJspContext(), null)));
        out.write("</a>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f2);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f2);
  return false;
}

/**
 * Author name choice: ChooseTag lets only the first matching when run, and the otherwise branch
 * runs only when none matched.
 */
private
boolean renderChoose1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f1 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
  _jspx_th_c_005fchoose_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fchoose_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fchoose_005f1 = _jspx_th_c_005fchoose_005f1.doStartTag();
  if (_jspx_eval_c_005fchoose_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        if (renderWhen1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            ");
        if (renderOtherwise0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_005fchoose_005f1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fchoose_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
    choosePool.reuse(_jspx_th_c_005fchoose_005f1);
    throw new SkipPageException();
  }
  choosePool.reuse(_jspx_th_c_005fchoose_005f1);
  return false;
}

/**
 * Matches when the revision's author name equals the empty string; under EL equality a null name
 * does not match, so it falls through to renderOtherwise0 and prints nothing visible.
 */
private
boolean renderWhen1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f1 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f1.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.toRevision.authorName == ''}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f1 = _jspx_th_c_005fwhen_005f1.doStartTag();
  if (_jspx_eval_c_005fwhen_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                ");
        if (renderOut0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f1, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f1);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f1);
  return false;
}

/**
 * c:out of the review author's display name; c:out escapes XML by default and prints nothing for a
 * null value, so names containing "<" or "&" come out as entities.
 */
private
boolean renderOut0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f0 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f0.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.review.author.displayName}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f0.doStartTag();
  if (_jspx_th_c_005fout_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f0);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f0);
  return false;
}

/**
 * Fallback branch of the author choice: prints the revision's own author name.
 */
private
boolean renderOtherwise0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
  _jspx_th_c_005fotherwise_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fotherwise_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fotherwise_005f0 = _jspx_th_c_005fotherwise_005f0.doStartTag();
  if (_jspx_eval_c_005fotherwise_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                \n                ");
        if (renderOut1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f0, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fotherwise_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    otherwisePool.reuse(_jspx_th_c_005fotherwise_005f0);
    throw new SkipPageException();
  }
  otherwisePool.reuse(_jspx_th_c_005fotherwise_005f0);
  return false;
}

/**
 * Escaped output of frxDO.toRevision.authorName, used when the name is not empty.
 */
private
boolean renderOut1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f1 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f1.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.toRevision.authorName}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f1.doStartTag();
  if (_jspx_th_c_005fout_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f1);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f1);
  return false;
}

/**
 * Formats the to-revision's commit date with the fixed pattern "dd MMMM yyyy, HH:mm:ss Z"; the
 * formatting itself is done by FormatDateTag.
 */
private
boolean renderFormatDate0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_fish_005fformatDate_005f0 = (com.evbevex.fisheye.web.tags.FormatDateTag) formatDatePool.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
  _jspx_th_fish_005fformatDate_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_fish_005fformatDate_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_fish_005fformatDate_005f0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${frxDO.toRevision.commitDate}", java.util.Date.class, (PageContext) getJspContext(), null));
  _jspx_th_fish_005fformatDate_005f0.setPattern("dd MMMM yyyy, HH:mm:ss Z");
  _jspx_th_fish_005fformatDate_005f0.doStartTag();
  if (_jspx_th_fish_005fformatDate_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    formatDatePool.reuse(_jspx_th_fish_005fformatDate_005f0);
    throw new SkipPageException();
  }
  formatDatePool.reuse(_jspx_th_fish_005fformatDate_005f0);
  return false;
}

/**
 * Age text between the commit date and ${now}; now is not set in this class, so EL looks it up
 * through page, request, session and application scope in turn.
 */
private
boolean renderDisplayAge0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  com.evbevex.fisheye.web.tags.AgeTag _jspx_th_fish_005fdisplayAge_005f0 = (com.evbevex.fisheye.web.tags.AgeTag) displayAgePool.get(com.evbevex.fisheye.web.tags.AgeTag.class);
  _jspx_th_fish_005fdisplayAge_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_fish_005fdisplayAge_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_fish_005fdisplayAge_005f0.setBirth((java.util.Date) PageContextImpl.evaluateExpression("${frxDO.toRevision.commitDate}", java.util.Date.class, (PageContext) getJspContext(), null));
  _jspx_th_fish_005fdisplayAge_005f0.setNow((java.util.Date) PageContextImpl.evaluateExpression("${now}", java.util.Date.class, (PageContext) getJspContext(), null));
  _jspx_th_fish_005fdisplayAge_005f0.doStartTag();
  if (_jspx_th_fish_005fdisplayAge_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
    displayAgePool.reuse(_jspx_th_fish_005fdisplayAge_005f0);
    throw new SkipPageException();
  }
  displayAgePool.reuse(_jspx_th_fish_005fdisplayAge_005f0);
  return false;
}

/**
 * Simple tag handlers are created with new for every use because simple tags are not pooled or
 * reused. The commit comment is passed with at most 200 characters requested, "&nbsp;" as the
 * space text and " <br />" as the line separator.
 */
private
boolean renderCheckinComment0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  com.evbevex.fisheye.web.themer.BriefCheckinCommentTag _jspx_th_modr_005fbriefCheckinComment_005f0 = new com.evbevex.fisheye.web.themer.BriefCheckinCommentTag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005fbriefCheckinComment_005f0);
  _jspx_th_modr_005fbriefCheckinComment_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005fbriefCheckinComment_005f0.setParent(_jspx_parent);
  _jspx_th_modr_005fbriefCheckinComment_005f0.setSpace("&nbsp;");
  _jspx_th_modr_005fbriefCheckinComment_005f0.setComment((String) PageContextImpl.evaluateExpression("${frxDO.commitComment}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fbriefCheckinComment_005f0.setLineSeparator(" <br />");
  _jspx_th_modr_005fbriefCheckinComment_005f0.setMaxCharacters(200);
  _jspx_th_modr_005fbriefCheckinComment_005f0.doTag();
  return false;
}

/**
 * Sets displayStyle to the attribute text style="display:none", hiding the inline comment
 * container unless renderIf3 clears it.
 */
private
boolean renderSet5(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f5 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f5.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f5.setVar("displayStyle");
  _jspx_th_c_005fset_005f5.setValue((java.lang.Object) new String("style=\"display:none\""));
  _jspx_th_c_005fset_005f5.doStartTag();
  if (_jspx_th_c_005fset_005f5.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f5);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f5);
  return false;
}

/**
 * When frxDO.displayBinary holds, renderSet6 overwrites displayStyle with an empty string so the
 * inline comment container is shown for binary files.
 */
private
boolean renderIf3(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f3 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f3.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f3.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayBinary}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f3 = _jspx_th_c_005fif_005f3.doStartTag();
  if (_jspx_eval_c_005fif_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        if (renderSet6((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        int evalDoAfterBody = _jspx_th_c_005fif_005f3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f3);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f3);
  return false;
}

/**
 * Empty displayStyle; written into the tag it leaves only the separating space, so no style
 * attribute is emitted.
 */
private
boolean renderSet6(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f6 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f6.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f6.setVar("displayStyle");
  _jspx_th_c_005fset_005f6.setValue((java.lang.Object) new String(""));
  _jspx_th_c_005fset_005f6.doStartTag();
  if (_jspx_th_c_005fset_005f6.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f6);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f6);
  return false;
}

/**
 * Loops over frxDO.wholeRevisionComments with var rcDO; a null collection gives zero iterations
 * under JSTL's forEach, so nothing is written.
 */
private
boolean renderForEach0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_005fforEach_005f0 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) forEachVarItemsPool.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
  _jspx_th_c_005fforEach_005f0.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fforEach_005f0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fforEach_005f0.setItems((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.wholeRevisionComments}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fforEach_005f0.setVar("rcDO");
  // The loop keeps its own push-body counter; it is passed to the comment renderer so the loop's
  // catch handler can undo bodies pushed inside that rendering.
  int[] _jspx_push_body_count_c_005fforEach_005f0 = new int[] { 0 };
  try {
    int _jspx_eval_c_005fforEach_005f0 = _jspx_th_c_005fforEach_005f0.doStartTag();
    if (_jspx_eval_c_005fforEach_005f0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n        ");
          if (renderRevisionComment0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fforEach_005f0, _jspx_page_context, _jspx_push_body_count_c_005fforEach_005f0)) return true;
          out.write("\n    ");
          // ForEachTag returns EVAL_BODY_AGAIN while items remain, so three comments mean three
          // passes, each with rcDO bound to the current comment.
          int evalDoAfterBody = _jspx_th_c_005fforEach_005f0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
    }
    if (_jspx_th_c_005fforEach_005f0.doEndTag() == BodyTag.SKIP_PAGE) {
      throw new SkipPageException();
    }
  } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_005fforEach_005f0[0]-- > 0)
          out = _jspx_page_context.popBody();
      _jspx_th_c_005fforEach_005f0.doCatch(_jspx_exception);
  } finally {
      _jspx_th_c_005fforEach_005f0.doFinally();
      // Reuse in finally covers the normal end, SKIP_PAGE and exceptions, which is why the
      // SKIP_PAGE branch above doesn't call reuse itself.
      forEachVarItemsPool.reuse(_jspx_th_c_005fforEach_005f0);
  }
  return false;
}

/**
 * Renders one whole-revision comment with idPrefix "revision" and insertJSObject "true". The array
 * parameter is the enclosing loop's counter despite its name, and rcDO is read from the loop
 * variable at call time.
 */
private
boolean renderRevisionComment0(javax.servlet.jsp.tagext.JspTag forEachTag, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  revisionCommentRenderer_tag _jspx_th_modr_005frevisionCommentRenderer_005f0 = new revisionCommentRenderer_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005frevisionCommentRenderer_005f0);
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setParent(forEachTag);
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setRcDO((RevisionCommentDO) PageContextImpl.evaluateExpression("${rcDO}", RevisionCommentDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setCurrentUser((CrucibleUser) PageContextImpl.evaluateExpression("${currentUser}", CrucibleUser.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setIdPrefix("revision");
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setFrxId((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setWritable((String) PageContextImpl.evaluateExpression("${writable}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setReviewPermaId((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f0.setInsertJSObject("true");
  _jspx_th_modr_005frevisionCommentRenderer_005f0.doTag();
  return false;
}

/**
 * Loops over frxDO.comments for the inline comment container; the same rcDO variable name as
 * renderForEach0 is reused, which works because the two loops run one after the other.
 */
private
boolean renderForEach1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_005fforEach_005f1 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) forEachVarItemsPool.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
  _jspx_th_c_005fforEach_005f1.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fforEach_005f1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fforEach_005f1.setVar("rcDO");
  _jspx_th_c_005fforEach_005f1.setItems((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.comments}", java.lang.Object.class, (PageContext) getJspContext(), null));
  int[] _jspx_push_body_count_c_005fforEach_005f1 = new int[] { 0 };
  try {
    int _jspx_eval_c_005fforEach_005f1 = _jspx_th_c_005fforEach_005f1.doStartTag();
    if (_jspx_eval_c_005fforEach_005f1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n        ");
          // The loop's own counter is passed down, so the note fragment created in
          // renderRevisionComment1 shares it.
          if (renderRevisionComment1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fforEach_005f1, _jspx_page_context, _jspx_push_body_count_c_005fforEach_005f1)) return true;
          out.write("\n    ");
          int evalDoAfterBody = _jspx_th_c_005fforEach_005f1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
    }
    if (_jspx_th_c_005fforEach_005f1.doEndTag() == BodyTag.SKIP_PAGE) {
      throw new SkipPageException();
    }
  } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_005fforEach_005f1[0]-- > 0)
          out = _jspx_page_context.popBody();
      _jspx_th_c_005fforEach_005f1.doCatch(_jspx_exception);
  } finally {
      _jspx_th_c_005fforEach_005f1.doFinally();
      forEachVarItemsPool.reuse(_jspx_th_c_005fforEach_005f1);
  }
  return false;
}

/**
 * Renders one inline comment with idPrefix "above" and attaches a note fragment. The renderer
 * decides whether and when to invoke that fragment.
 */
private
boolean renderRevisionComment1(javax.servlet.jsp.tagext.JspTag forEachTag, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  revisionCommentRenderer_tag _jspx_th_modr_005frevisionCommentRenderer_005f1 = new revisionCommentRenderer_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005frevisionCommentRenderer_005f1);
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setParent(forEachTag);
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setRcDO((RevisionCommentDO) PageContextImpl.evaluateExpression("${rcDO}", RevisionCommentDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setCurrentUser((CrucibleUser) PageContextImpl.evaluateExpression("${currentUser}", CrucibleUser.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setIdPrefix("above");
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setFrxId((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setWritable((String) PageContextImpl.evaluateExpression("${writable}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setReviewPermaId((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setInsertJSObject("true");
  // Discriminator 0 routes the fragment to renderIf4. The fragment keeps this page context, the
  // renderer as its parent and the loop's push-body counter, so anything it renders lands in the
  // same scope and unwinds with the same loop.
  JspFragment jspFrag = new FrxInnerTagHelper(0, _jspx_page_context, _jspx_th_modr_005frevisionCommentRenderer_005f1, _jspx_push_body_count_c_005fcatch_005f0);
  _jspx_th_modr_005frevisionCommentRenderer_005f1.setNoteFrag(jspFrag);
  _jspx_th_modr_005frevisionCommentRenderer_005f1.doTag();
  return false;
}


/**
 * Invoked only through the note fragment. Its parent is the revisionCommentRenderer_tag simple
 * tag, so it is wrapped in a TagAdapter, because a classic tag's setParent accepts only a Tag.
 */
private
boolean renderIf4(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f4 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f4.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f4.setParent(new javax.servlet.jsp.tagext.TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_parent));
  // A null noChange coerces to false and the hidden-line link is left out.
  _jspx_th_c_005fif_005f4.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.noChange}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f4 = _jspx_th_c_005fif_005f4.doStartTag();
  if (_jspx_eval_c_005fif_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        // Writes a link that calls showFullSourceOnClick with permaId, the file id, diffOpts,
        // 'inline' and the comment id, and labels it with rcDO.lastTo; rcDO is the current element
        // of the loop around the renderer.
        out.write("\n                    <span class=\"moreComments\">\n                        <a onclick=\"showFullSourceOnClick('select_source_inline',frxIdsOnThisPage, inlineCommentIds,\n                                    '");
        out.write((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
        out.write("', '");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("', '");
        // ${diffOpts} is read when the fragment runs; if no diffOpts is in scope at that moment,
        // the string coercion writes an empty string between the quotes.
        out.write((String) PageContextImpl.evaluateExpression("${diffOpts}", String.class, (PageContext) getJspContext(), null));
        out.write("', 'inline', ");
        out.write((String) PageContextImpl.evaluateExpression("${rcDO.commentDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write(")\"\n                           title=\"click to show full source\">comment on hidden line ");
        out.write((String) PageContextImpl.evaluateExpression("${rcDO.lastTo}", String.class, (PageContext) getJspContext(), null));
        out.write("\n                        </a>\n                    </span>\n                ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f4);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f4);
  return false;
}

/**
 * Error branch of the second choose: when frxDO.displayable is false the file's error message is
 * printed instead of the controls and source.
 */
private
boolean renderWhen2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f2 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f2.setTest((Boolean) PageContextImpl.evaluateExpression("${!frxDO.displayable}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f2 = _jspx_th_c_005fwhen_005f2.doStartTag();
  if (_jspx_eval_c_005fwhen_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        if (renderOut2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f2, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f2);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f2);
  return false;
}

/**
 * Escaped output of frxDO.errorMessage through c:out; a null message prints nothing.
 */
private
boolean renderOut2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f2 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f2.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.errorMessage}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f2.doStartTag();
  if (_jspx_th_c_005fout_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f2);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f2);
  return false;
}

/**
 * Add-revision-comment link and its hidden form container; with writable absent or anything but
 * "true", the whole block is left out.
 */
private
boolean renderIf5(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f5 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f5.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f5.setTest((Boolean) PageContextImpl.evaluateExpression("${writable}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f5 = _jspx_th_c_005fif_005f5.doStartTag();
  if (_jspx_eval_c_005fif_005f5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                <span id=\"addRevisionComment");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        // For file id 42 this writes displayRevisionCommentForm(this,'revisionCommentForm42',42):
        // the single quote and comma are written as separate characters, and the id is passed once
        // quoted and once bare.
        out.write("\" class=\"addComment\">\n                    <a onclick=\"displayRevisionCommentForm(this,'revisionCommentForm");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write('\'');
        out.write(',');
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write(")\">\n                        Add a revision comment\n                    </a>\n                    ");
        // The inline-comment tip is added inside the same span only for non-binary files.
        if (renderIf6((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f5, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        // The form container's id matches the one passed to displayRevisionCommentForm, so the
        // script can find it; it starts hidden.
        out.write("\n                </span>\n\n        <div id=\"revisionCommentForm");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" class=\"commentForm\" style=\"display:none\"></div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f5.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f5);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f5);
  return false;
}

/**
 * Writes the "click on source to add inline comment" tip when frxDO.binary is false or null.
 */
private
boolean renderIf6(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f6 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f6.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f6.setTest((Boolean) PageContextImpl.evaluateExpression("${!frxDO.binary}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f6 = _jspx_th_c_005fif_005f6.doStartTag();
  if (_jspx_eval_c_005fif_005f6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                        <span class=\"tip\">(click on source to add inline comment)</span>\n                    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f6.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f6);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f6);
  return false;
}

/**
 * Source toggle links. The test is (fromRevision.id != null && review not in draft state && not a
 * patch) || showAnnotation; for a draft review with a from-revision the result is false unless
 * showAnnotation is "true".
 */
private
boolean renderIf7(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f7 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f7.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f7.setTest((Boolean) PageContextImpl.evaluateExpression("${(frxDO.fromRevision.id != null && !frxDO.review.state.draftState && !frxDO.patch) || showAnnotation}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f7 = _jspx_th_c_005fif_005f7.doStartTag();
  if (_jspx_eval_c_005fif_005f7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                ");
        // diffOpts is built first so renderIf10 and renderIf11 can embed it in their onclick
        // calls.
        if (renderSet7((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        if (renderIf10((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        if (renderIf11((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        // prevset is set last, after a toggle link has been written, so renderIf13 can put a
        // separator before the diff options toggle.
        if (renderSet8((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f7.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f7);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f7);
  return false;
}

/**
 * c:set with a body: the text written between start and end becomes diffOpts, so the URL fragment
 * can be built from several expressions and conditional letters.
 */
private
boolean renderSet7(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f7 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f7.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f7.setVar("diffOpts");
  // SetTag without a value attribute returns EVAL_BODY_BUFFERED from doStartTag, so the buffered
  // branch below normally runs and captures the body instead of writing it to the page.
  int _jspx_eval_c_005fset_005f7 = _jspx_th_c_005fset_005f7.doStartTag();
  if (_jspx_eval_c_005fset_005f7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_c_005fset_005f7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        // pushBody makes the new body content the wrapper's current writer; nested render methods
        // call getOut and therefore write into it too.
        out = _jspx_page_context.pushBody();
        // Counts the pushed body in the caller's counter so an exception before the matching pop
        // can be unwound by the catch handler that owns the counter.
        _jspx_push_body_count_c_005fcatch_005f0[0]++;
        _jspx_th_c_005fset_005f7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        _jspx_th_c_005fset_005f7.doInitBody();
      }
      do {
        // For diffContext 3, ignore_BL "true", ignore_b true and ignore_w true the captured text
        // is "&u=3&bl=true&ws=bw"; with both ignore flags false it ends in "&ws=".
        out.write("&u=");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.diffContext}", String.class, (PageContext) getJspContext(), null));
        out.write("&bl=");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.ignore_BL}", String.class, (PageContext) getJspContext(), null));
        out.write("&ws=");
        // The 'b' and 'w' letters come from renderIf8 and renderIf9, which write through the
        // pushed body, so they are appended right after "&ws=".
        if (renderIf8((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fset_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        if (renderIf9((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fset_005f7, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        int evalDoAfterBody = _jspx_th_c_005fset_005f7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // The body is popped only when it was pushed, restoring the writer that was current before
      // the set started.
      if (_jspx_eval_c_005fset_005f7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = _jspx_page_context.popBody();
      _jspx_push_body_count_c_005fcatch_005f0[0]--;
  }
  // SetTag's doEndTag stores the captured body text, with surrounding whitespace trimmed, as the
  // page variable diffOpts.
  if (_jspx_th_c_005fset_005f7.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarPool.reuse(_jspx_th_c_005fset_005f7);
    throw new SkipPageException();
  }
  setVarPool.reuse(_jspx_th_c_005fset_005f7);
  return false;
}

/**
 * Writes the single letter b into the diffOpts body when frxDO.ignore_b is true.
 */
private
boolean renderIf8(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f8 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f8.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f8.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.ignore_b}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f8 = _jspx_th_c_005fif_005f8.doStartTag();
  if (_jspx_eval_c_005fif_005f8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write('b');
        int evalDoAfterBody = _jspx_th_c_005fif_005f8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f8.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f8);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f8);
  return false;
}

/**
 * Writes the single letter w after any b when frxDO.ignore_w is true; order b then w is fixed by
 * the calling sequence in renderSet7.
 */
private
boolean renderIf9(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f9 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f9.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f9.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.ignore_w}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f9 = _jspx_th_c_005fif_005f9.doStartTag();
  if (_jspx_eval_c_005fif_005f9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write('w');
        int evalDoAfterBody = _jspx_th_c_005fif_005f9.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f9.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f9);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f9);
  return false;
}

/**
 * Show Full Source link, shown when the file has a from-revision id; clicking hides the link and
 * calls toggleSourceType with true and the current diffOpts.
 */
private
boolean renderIf10(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f10 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f10.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f10.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f10.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.fromRevision.id != null}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f10 = _jspx_th_c_005fif_005f10.doStartTag();
  if (_jspx_eval_c_005fif_005f10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                    <a onclick=\"this.style.display = 'none';toggleSourceType('");
        out.write((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
        out.write("', '");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("', true,\n                                '");
        out.write((String) PageContextImpl.evaluateExpression("${diffOpts}", String.class, (PageContext) getJspContext(), null));
        out.write("')\">Show Full Source</a>\n                ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f10.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f10.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f10);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f10);
  return false;
}

/**
 * Show Diff link for the opposite case, a null from-revision id, calling toggleSourceType with
 * false; since the tests are complementary, one of the two links is written whenever renderIf7's
 * body runs.
 */
private
boolean renderIf11(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f11 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f11.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f11.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f11.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.fromRevision.id == null}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f11 = _jspx_th_c_005fif_005f11.doStartTag();
  if (_jspx_eval_c_005fif_005f11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                    <a onclick=\"this.style.display = 'none';toggleSourceType('");
        out.write((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
        out.write("', '");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("', false,\n                                '");
        out.write((String) PageContextImpl.evaluateExpression("${diffOpts}", String.class, (PageContext) getJspContext(), null));
        out.write("')\">Show Diff</a>\n                ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f11.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f11.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f11);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f11);
  return false;
}

/**
 * Marks that a toggle link was written; the string "true" coerces to true in renderIf13.
 */
private
boolean renderSet8(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f8 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f8.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f8.setVar("prevset");
  _jspx_th_c_005fset_005f8.setValue((java.lang.Object) new String("true"));
  _jspx_th_c_005fset_005f8.doStartTag();
  if (_jspx_th_c_005fset_005f8.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f8);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f8);
  return false;
}

/**
 * Diff options toggle, shown when hideDiffContextToggle is not "true" and a diff is displayed; an
 * omitted hideDiffContextToggle is null, which EL coerces to false, so the negation lets the
 * toggle appear.
 */
private
boolean renderIf12(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f12 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f12.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f12.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f12.setTest((Boolean) PageContextImpl.evaluateExpression("${!hideDiffContextToggle && frxDO.displayDiff}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f12 = _jspx_th_c_005fif_005f12.doStartTag();
  if (_jspx_eval_c_005fif_005f12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                <span id=\"");
        out.write("diffControlsToggle");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" class=\"");
        // Span class is diffControlToggle when showDiffContextBar is "true" and empty otherwise.
        out.write((String) PageContextImpl.evaluateExpression("${showDiffContextBar?'diffControlToggle':''}", String.class, (PageContext) getJspContext(), null));
        out.write("\">\n                    ");
        // Separator before the toggle, written only when renderIf7 already output a link.
        if (renderIf13((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f12, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        // For file id 42 the onclick calls toggleDiffContext('diffControls42',
        // 'diffControlsToggle42'); the close link in renderIf14 passes the same pair of element
        // ids.
        out.write("\n                    <a class=\"diffControlToggle\"\n                       title=\"show the diff context control bar\"\n                       onclick=\"toggleDiffContext('");
        out.write("diffControls");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write('\'');
        out.write(',');
        out.write(' ');
        out.write('\'');
        out.write("diffControlsToggle");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("')\">\n                        Show Diff Options\n                    </a>\n                </span>\n            ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f12.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f12.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f12);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f12);
  return false;
}

/**
 * Writes "|" when prevset is "true"; for example after a Show Diff link the controls read "Show
 * Diff | Show Diff Options".
 */
private
boolean renderIf13(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f13 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f13.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f13.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f13.setTest((Boolean) PageContextImpl.evaluateExpression("${prevset}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f13 = _jspx_th_c_005fif_005f13.doStartTag();
  if (_jspx_eval_c_005fif_005f13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write('|');
        int evalDoAfterBody = _jspx_th_c_005fif_005f13.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f13.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f13);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f13);
  return false;
}

/**
 * Composite expression: the literal "diffContext" is joined with Show or Hidden, giving
 * "diffContextShow" when showDiffContextBar is "true" and "diffContextHidden" otherwise.
 */
private
boolean renderSet9(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_005fset_005f9 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
  _jspx_th_c_005fset_005f9.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fset_005f9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fset_005f9.setVar("contextBarDisplayed");
  _jspx_th_c_005fset_005f9.setValue((java.lang.Object) PageContextImpl.evaluateExpression("diffContext${(showDiffContextBar)?'Show':'Hidden'}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fset_005f9.doStartTag();
  if (_jspx_th_c_005fset_005f9.doEndTag() == BodyTag.SKIP_PAGE) {
    setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f9);
    throw new SkipPageException();
  }
  setVarValueNobodyPool.reuse(_jspx_th_c_005fset_005f9);
  return false;
}

/**
 * Diff options bar inside the diffControls div: the options form, a side-by-side/unified selector
 * and a close link.
 */
private
boolean renderIf14(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f14 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f14.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f14.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f14.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayDiff}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f14 = _jspx_th_c_005fif_005f14.doStartTag();
  if (_jspx_eval_c_005fif_005f14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <div class=\"roundedLarge nbL\">\n            <b class=\"ctop\"><b class=\"cb1\"></b><b class=\"cb2\"></b><b class=\"cb3\"></b><b class=\"cb4\"></b></b>\n            <div class=\"roundedContent\">\n                <div class=\"controls\">\n                    ");
        if (renderDiffOptionsForm0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f14, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        // Changing the selection calls reloadSingleFrx with permaId, the file id, the chosen
        // option value ("s" or "u") and diffOpts.
        out.write("\n                    <span class=\"dcItem\">Show Diffs:\n                        <select id=\"diff_options_selector");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\"\n                                onchange=\"reloadSingleFrx('");
        out.write((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
        out.write("', '");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("',\n                                          this.options[this.selectedIndex].value, '");
        out.write((String) PageContextImpl.evaluateExpression("${diffOpts}", String.class, (PageContext) getJspContext(), null));
        out.write("')\">\n                            <option id=\"diff_option_sidebyside");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" value=\"s\"\n                                    ");
        // renderIf15 and renderIf16 test frxDO.sideBySide and its negation, so exactly one option
        // carries selected; for sideBySide true that is Side-by-side.
        if (renderIf15((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f14, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write(">Side-by-side\n                            </option>\n                            <option id=\"diff_option_unified");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" value=\"u\"\n                                    ");
        if (renderIf16((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f14, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        // The close link toggles the same element pair as the Show Diff Options link, so both
        // control one bar.
        out.write(">Unified\n                            </option>\n                        </select>\n                    </span>\n                </div>\n                <a class=\"xHide\" onclick=\"toggleDiffContext('");
        out.write("diffControls");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write('\'');
        out.write(',');
        out.write(' ');
        out.write('\'');
        out.write("diffControlsToggle");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("')\">\n                    x\n                </a>\n            </div>\n            <b class=\"cbottom\"><b class=\"cb4\"></b><b class=\"cb3\"></b><b class=\"cb2\"></b><b class=\"cb1\"></b></b>\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f14.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f14.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f14);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f14);
  return false;
}

/**
 * Hands the diff option settings to the diffOptionsFormAjax_tag simple tag as strings coerced from
 * frxDO, with formClass "diffContextBarForm"; a new instance is used for each call.
 */
private
boolean renderDiffOptionsForm0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  diffOptionsFormAjax_tag _jspx_th_modr_005fdiffOptionsFormAjax_005f0 = new diffOptionsFormAjax_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005fdiffOptionsFormAjax_005f0);
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setParent(_jspx_parent);
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setFrxDO((FRXDO) PageContextImpl.evaluateExpression("${frxDO}", FRXDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setKopt((String) PageContextImpl.evaluateExpression("${frxDO.keywordOpts}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setIgnore_BL((String) PageContextImpl.evaluateExpression("${frxDO.ignore_BL}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setIgnore_b((String) PageContextImpl.evaluateExpression("${frxDO.ignore_b}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setIgnore_w((String) PageContextImpl.evaluateExpression("${frxDO.ignore_w}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setSideBySide((String) PageContextImpl.evaluateExpression("${frxDO.sideBySide}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.setFormClass("diffContextBarForm");
  _jspx_th_modr_005fdiffOptionsFormAjax_005f0.doTag();
  return false;
}

/**
 * Adds selected="selected" to the side-by-side option when frxDO.sideBySide is true.
 */
private
boolean renderIf15(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f15 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f15.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f15.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f15.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.sideBySide}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f15 = _jspx_th_c_005fif_005f15.doStartTag();
  if (_jspx_eval_c_005fif_005f15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                                        selected=\"selected\"\n                                    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f15.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f15.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f15);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f15);
  return false;
}

/**
 * Adds selected="selected" to the unified option when frxDO.sideBySide is false or null.
 */
private
boolean renderIf16(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f16 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f16.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f16.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f16.setTest((Boolean) PageContextImpl.evaluateExpression("${!frxDO.sideBySide}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f16 = _jspx_th_c_005fif_005f16.doStartTag();
  if (_jspx_eval_c_005fif_005f16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                                        selected=\"selected\"\n                                    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f16.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f16.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f16);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f16);
  return false;
}

/**
 * Diff branch of the source choose: wraps the diff renderer in the div with id source + frxinner +
 * file id.
 */
private
boolean renderWhen3(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f3 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f3.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f3.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayDiff}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f3 = _jspx_th_c_005fwhen_005f3.doStartTag();
  if (_jspx_eval_c_005fwhen_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <div id=\"");
        out.write("source");
        out.write("frxinner");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write('"');
        out.write(' ');
        out.write("class=\"source\">\n            ");
        if (renderDiffRenderer0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f3, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f3);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f3);
  return false;
}

/**
 * Passes frxDO, currentUser and the writable string to a new diffRenderer_tag; its output goes to
 * the current writer of the shared page context.
 */
private
boolean renderDiffRenderer0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  diffRenderer_tag _jspx_th_modr_005fdiffRenderer_005f0 = new diffRenderer_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005fdiffRenderer_005f0);
  _jspx_th_modr_005fdiffRenderer_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005fdiffRenderer_005f0.setParent(_jspx_parent);
  _jspx_th_modr_005fdiffRenderer_005f0.setFrxDO((FRXDO) PageContextImpl.evaluateExpression("${frxDO}", FRXDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffRenderer_005f0.setUser((CrucibleUser) PageContextImpl.evaluateExpression("${currentUser}", CrucibleUser.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffRenderer_005f0.setWritable((String) PageContextImpl.evaluateExpression("${writable}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fdiffRenderer_005f0.doTag();
  return false;
}

/**
 * Loops over frxDO.fromOnlyComments with var rcDO, wrapping each comment in a div above the
 * annotated source.
 */
private
boolean renderForEach2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_005fforEach_005f2 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) forEachVarItemsPool.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
  _jspx_th_c_005fforEach_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fforEach_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fforEach_005f2.setVar("rcDO");
  _jspx_th_c_005fforEach_005f2.setItems((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.fromOnlyComments}", java.lang.Object.class, (PageContext) getJspContext(), null));
  int[] _jspx_push_body_count_c_005fforEach_005f2 = new int[] { 0 };
  try {
    int _jspx_eval_c_005fforEach_005f2 = _jspx_th_c_005fforEach_005f2.doStartTag();
    if (_jspx_eval_c_005fforEach_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n            <div>\n                ");
          if (renderRevisionComment2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fforEach_005f2, _jspx_page_context, _jspx_push_body_count_c_005fforEach_005f2)) return true;
          out.write("\n            </div>\n        ");
          int evalDoAfterBody = _jspx_th_c_005fforEach_005f2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
    }
    if (_jspx_th_c_005fforEach_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
      throw new SkipPageException();
    }
  } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_005fforEach_005f2[0]-- > 0)
          out = _jspx_page_context.popBody();
      _jspx_th_c_005fforEach_005f2.doCatch(_jspx_exception);
  } finally {
      _jspx_th_c_005fforEach_005f2.doFinally();
      forEachVarItemsPool.reuse(_jspx_th_c_005fforEach_005f2);
  }
  return false;
}

/**
 * Renders a from-only comment with idPrefix "inline" and insertJSObject "false", unlike the other
 * two comment lists, which pass "true".
 */
private
boolean renderRevisionComment2(javax.servlet.jsp.tagext.JspTag forEachTag, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  revisionCommentRenderer_tag _jspx_th_modr_005frevisionCommentRenderer_005f2 = new revisionCommentRenderer_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005frevisionCommentRenderer_005f2);
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setParent(forEachTag);
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setRcDO((RevisionCommentDO) PageContextImpl.evaluateExpression("${rcDO}", RevisionCommentDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setCurrentUser((CrucibleUser) PageContextImpl.evaluateExpression("${currentUser}", CrucibleUser.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setIdPrefix("inline");
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setFrxId((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setWritable((String) PageContextImpl.evaluateExpression("${writable}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setReviewPermaId((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005frevisionCommentRenderer_005f2.setInsertJSObject("false");
  _jspx_th_modr_005frevisionCommentRenderer_005f2.doTag();
  return false;
}

/**
 * Error or source choice for the annotated view, based on the annExp object set by the annotator
 * just before.
 */
private
boolean renderChoose4(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_005fchoose_005f4 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
  _jspx_th_c_005fchoose_005f4.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fchoose_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fchoose_005f4 = _jspx_th_c_005fchoose_005f4.doStartTag();
  if (_jspx_eval_c_005fchoose_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                ");
        if (renderWhen5((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f4, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        if (renderOtherwise2((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fchoose_005f4, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("   \n            ");
        int evalDoAfterBody = _jspx_th_c_005fchoose_005f4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fchoose_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
    choosePool.reuse(_jspx_th_c_005fchoose_005f4);
    throw new SkipPageException();
  }
  choosePool.reuse(_jspx_th_c_005fchoose_005f4);
  return false;
}

/**
 * Matches when annExp.error is true; a missing annExp makes the property null, which coerces to
 * false, so the inline source renderer is used.
 */
private
boolean renderWhen5(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f5 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f5.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f5.setTest((Boolean) PageContextImpl.evaluateExpression("${annExp.error}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f5 = _jspx_th_c_005fwhen_005f5.doStartTag();
  if (_jspx_eval_c_005fwhen_005f5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                    ");
        if (renderOut3((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f5, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f5.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f5);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f5);
  return false;
}

/**
 * Escaped output of the annotator's error message.
 */
private
boolean renderOut3(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f3 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f3.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f3.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${annExp.errorMessage}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f3.doStartTag();
  if (_jspx_th_c_005fout_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f3);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f3);
  return false;
}

/**
 * Fallback of renderChoose4: the annotated source is rendered when annExp reports no error.
 */
private
boolean renderOtherwise2(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f2 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
  _jspx_th_c_005fotherwise_005f2.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fotherwise_005f2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fotherwise_005f2 = _jspx_th_c_005fotherwise_005f2.doStartTag();
  if (_jspx_eval_c_005fotherwise_005f2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                    ");
        if (renderInlineSource0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f2, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                ");
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fotherwise_005f2.doEndTag() == BodyTag.SKIP_PAGE) {
    otherwisePool.reuse(_jspx_th_c_005fotherwise_005f2);
    throw new SkipPageException();
  }
  otherwisePool.reuse(_jspx_th_c_005fotherwise_005f2);
  return false;
}

/**
 * Passes annExp as the AnnotateDO together with frxDO and writable to a new
 * inlineSourceRenderer_tag; the coercion to AnnotateDO happens in evaluateExpression.
 */
private
boolean renderInlineSource0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  inlineSourceRenderer_tag _jspx_th_modr_005finlineSourceRenderer_005f0 = new inlineSourceRenderer_tag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005finlineSourceRenderer_005f0);
  _jspx_th_modr_005finlineSourceRenderer_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005finlineSourceRenderer_005f0.setParent(_jspx_parent);
  _jspx_th_modr_005finlineSourceRenderer_005f0.setAnnotateDO((AnnotateDO) PageContextImpl.evaluateExpression("${annExp}", AnnotateDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005finlineSourceRenderer_005f0.setFrxDO((FRXDO) PageContextImpl.evaluateExpression("${frxDO}", FRXDO.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005finlineSourceRenderer_005f0.setWritable((String) PageContextImpl.evaluateExpression("${writable}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005finlineSourceRenderer_005f0.doTag();
  return false;
}

/**
 * Binary branch: an "Old version" block when a from-revision exists, then the "New version" link
 * for the to-revision.
 */
private
boolean renderWhen6(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f6 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f6.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f6.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.displayBinary}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f6 = _jspx_th_c_005fwhen_005f6.doStartTag();
  if (_jspx_eval_c_005fwhen_005f6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <div id=\"");
        out.write("source");
        out.write("frxinner");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" class=\"source\">\n                \n            ");
        if (renderIf17((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f6, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            <div class=\"mimelink\">\n                <h2>New version</h2>\n                ");
        if (renderMimeLink1((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fwhen_005f6, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n            </div>\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f6.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f6);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f6);
  return false;
}

/**
 * The Old version block appears only when frxDO.fromRevision is non-null; inside it, renderIf18
 * and renderIf19 test fromDeleted and its negation, so one of a download link or a deletion link
 * is written.
 */
private
boolean renderIf17(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f17 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f17.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f17.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f17.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.fromRevision != null}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f17 = _jspx_th_c_005fif_005f17.doStartTag();
  if (_jspx_eval_c_005fif_005f17 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                <div class=\"mimelink\">\n                    <h2>Old version</h2>\n                    ");
        if (renderIf18((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f17, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                    ");
        if (renderIf19((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f17, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                </div>\n            ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f17.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f17.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f17);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f17);
  return false;
}

private
boolean renderIf18(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f18 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f18.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f18.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f18.setTest((Boolean) PageContextImpl.evaluateExpression("${!frxDO.fromDeleted}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f18 = _jspx_th_c_005fif_005f18.doStartTag();
  if (_jspx_eval_c_005fif_005f18 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                        ");
        if (renderMimeLink0((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f18, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write("\n                    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f18.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f18.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f18);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f18);
  return false;
}

/**
 * The src is a composite expression: for contexturl "/app", permaId "P1", from-revision id "10"
 * and file name "a.png" it becomes "/app/cru/P1/rawcontent/10/a.png". The path is passed
 * separately as the file name.
 */
private
boolean renderMimeLink0(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  MimeLinkTag _jspx_th_modr_005fmimeLink_005f0 = new MimeLinkTag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005fmimeLink_005f0);
  _jspx_th_modr_005fmimeLink_005f0.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005fmimeLink_005f0.setParent(_jspx_parent);
  _jspx_th_modr_005fmimeLink_005f0.setSrc((String) PageContextImpl.evaluateExpression("${contexturl}/cru/${permaId}/rawcontent/${frxDO.fromRevision.id}/${frxDO.fromRevision.fileName}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fmimeLink_005f0.setFileName((String) PageContextImpl.evaluateExpression("${frxDO.fromRevision.path}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fmimeLink_005f0.doTag();
  return false;
}

/**
 * Deletion link for an old version that was deleted, pointing at the file's history under
 * contexturl + "/browse/".
 */
private
boolean renderIf19(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f19 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f19.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f19.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fif_005f19.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.fromDeleted}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f19 = _jspx_th_c_005fif_005f19.doStartTag();
  if (_jspx_eval_c_005fif_005f19 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                        <a href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${contexturl}", String.class, (PageContext) getJspContext(), null));
        out.write("/browse/");
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.fromRevision.sourceName}", String.class, (PageContext) getJspContext(), null)));
        out.write('/');
        // The from-revision path goes through cru:urlEncode via urlEncodeMapper; the link then
        // ends in "#r" followed by the escaped revision, for example "#r5".
        out.write((String) PageContextImpl.evaluateExpression("${cru:urlEncode(frxDO.fromRevision.path)}", String.class, (PageContext) getJspContext(), urlEncodeMapper));
        out.write('#');
        out.write('r');
        out.write(escapeXml((String) PageContextImpl.evaluateExpression("${frxDO.fromRevision.revision}", String.class, (PageContext) getJspContext(), null)));
        out.write("\"\n                                title=\"View History in FishEye\">\n                            Deletion\n                        </a>\n                    ");
        int evalDoAfterBody = _jspx_th_c_005fif_005f19.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f19.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f19);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f19);
  return false;
}

/**
 * Same link as renderMimeLink0 but built from toRevision's id, file name and path.
 */
private
boolean renderMimeLink1(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  MimeLinkTag _jspx_th_modr_005fmimeLink_005f1 = new MimeLinkTag();
  if (resourceInjector != null) resourceInjector.inject(_jspx_th_modr_005fmimeLink_005f1);
  _jspx_th_modr_005fmimeLink_005f1.setJspContext((PageContext)jspContext);
  _jspx_th_modr_005fmimeLink_005f1.setParent(_jspx_parent);
  _jspx_th_modr_005fmimeLink_005f1.setSrc((String) PageContextImpl.evaluateExpression("${contexturl}/cru/${permaId}/rawcontent/${frxDO.toRevision.id}/${frxDO.toRevision.fileName}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fmimeLink_005f1.setFileName((String) PageContextImpl.evaluateExpression("${frxDO.toRevision.path}", String.class, (PageContext) getJspContext(), null));
  _jspx_th_modr_005fmimeLink_005f1.doTag();
  return false;
}

/**
 * Deleted-file branch: prints "file was deleted" inside the source div instead of any content.
 */
private
boolean renderWhen7(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_005fwhen_005f7 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
  _jspx_th_c_005fwhen_005f7.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fwhen_005f7.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fwhen_005f7.setTest((Boolean) PageContextImpl.evaluateExpression("${frxDO.deleted}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fwhen_005f7 = _jspx_th_c_005fwhen_005f7.doStartTag();
  if (_jspx_eval_c_005fwhen_005f7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write(" \n        <div id=\"");
        out.write("source");
        out.write("frxinner");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" class=\"source\">\n            file was deleted\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fwhen_005f7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fwhen_005f7.doEndTag() == BodyTag.SKIP_PAGE) {
    whenTestPool.reuse(_jspx_th_c_005fwhen_005f7);
    throw new SkipPageException();
  }
  whenTestPool.reuse(_jspx_th_c_005fwhen_005f7);
  return false;
}

/**
 * Last branch of the source choose, used when no diff, annotation, binary or deleted view applies.
 */
private
boolean renderOtherwise3(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f3 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
  _jspx_th_c_005fotherwise_005f3.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fotherwise_005f3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fotherwise_005f3 = _jspx_th_c_005fotherwise_005f3.doStartTag();
  if (_jspx_eval_c_005fotherwise_005f3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <div id=\"");
        out.write("source");
        out.write("frxinner");
        out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext) getJspContext(), null));
        out.write("\" class=\"source\">\n            (nothing to display)\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fotherwise_005f3.doEndTag() == BodyTag.SKIP_PAGE) {
    otherwisePool.reuse(_jspx_th_c_005fotherwise_005f3);
    throw new SkipPageException();
  }
  otherwisePool.reuse(_jspx_th_c_005fotherwise_005f3);
  return false;
}

/**
 * Runs only when the outer choose found frxDO.displayable false or null; writes "Can't display
 * file sorry, " followed by the escaped error message.
 */
private
boolean renderOtherwise4(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_005fotherwise_005f4 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
  _jspx_th_c_005fotherwise_005f4.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fotherwise_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  int _jspx_eval_c_005fotherwise_005f4 = _jspx_th_c_005fotherwise_005f4.doStartTag();
  if (_jspx_eval_c_005fotherwise_005f4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    Can't display file sorry, ");
        if (renderOut4((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fotherwise_005f4, _jspx_page_context, _jspx_push_body_count_c_005fcatch_005f0)) return true;
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_005fotherwise_005f4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fotherwise_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
    otherwisePool.reuse(_jspx_th_c_005fotherwise_005f4);
    throw new SkipPageException();
  }
  otherwisePool.reuse(_jspx_th_c_005fotherwise_005f4);
  return false;
}

/**
 * c:out of frxDO.errorMessage with default escaping; a null message leaves the sentence ending
 * after the comma.
 */
private
boolean renderOut4(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_005fcatch_005f0)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f4 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f4.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f4.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${frxDO.errorMessage}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f4.doStartTag();
  if (_jspx_th_c_005fout_005f4.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f4);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f4);
  return false;
}

/**
 * Error box after the catch region; its parent is null because no enclosing tag is open at that
 * point. When nothing was caught, outerException is null and nothing is written.
 */
private
boolean renderIf20(PageContext _jspx_page_context)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_005fif_005f20 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
  _jspx_th_c_005fif_005f20.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fif_005f20.setParent(null);
  _jspx_th_c_005fif_005f20.setTest((Boolean) PageContextImpl.evaluateExpression("${outerException != null}", Boolean.class, (PageContext) getJspContext(), null));
  int _jspx_eval_c_005fif_005f20 = _jspx_th_c_005fif_005f20.doStartTag();
  if (_jspx_eval_c_005fif_005f20 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"error\">\n        <p>An error occured attempting to display this file.</p>\n    <p><tt>");
        if (renderOut5((javax.servlet.jsp.tagext.JspTag) _jspx_th_c_005fif_005f20, _jspx_page_context)) return true;
        out.write("</tt></p>\n    </div>\n");
        int evalDoAfterBody = _jspx_th_c_005fif_005f20.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
  }
  if (_jspx_th_c_005fif_005f20.doEndTag() == BodyTag.SKIP_PAGE) {
    ifTestPool.reuse(_jspx_th_c_005fif_005f20);
    throw new SkipPageException();
  }
  ifTestPool.reuse(_jspx_th_c_005fif_005f20);
  return false;
}

/**
 * Writes the caught exception's message escaped; a throwable with a null message leaves the tt
 * element empty.
 */
private
boolean renderOut5(javax.servlet.jsp.tagext.JspTag _jspx_parent, PageContext _jspx_page_context)
throws java.lang.Throwable
{
  JspWriter out = _jspx_page_context.getOut();
  org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_005fout_005f5 = (org.apache.taglibs.standard.tag.rt.core.OutTag) outValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
  _jspx_th_c_005fout_005f5.setPageContext((PageContext)jspContext);
  _jspx_th_c_005fout_005f5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_parent);
  _jspx_th_c_005fout_005f5.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${outerException.message}", java.lang.Object.class, (PageContext) getJspContext(), null));
  _jspx_th_c_005fout_005f5.doStartTag();
  if (_jspx_th_c_005fout_005f5.doEndTag() == BodyTag.SKIP_PAGE) {
    outValueNobodyPool.reuse(_jspx_th_c_005fout_005f5);
    throw new SkipPageException();
  }
  outValueNobodyPool.reuse(_jspx_th_c_005fout_005f5);
  return false;
}

    /**
     * Fragment for the comment renderer's note attribute. It is an inner class so invoke0 can call
     * renderIf4 on the enclosing tag and use its pools.
     */
    private class FrxInnerTagHelper extends JspFragmentHelper
    {
        private javax.servlet.jsp.tagext.JspTag parent;
        /**
         * The push-body counter of the loop that created the fragment, forwarded to renderIf4 on
         * each invocation.
         */
        private int[] pushBodyCount;
        /**
         * The discriminator selects which body invoke runs; the constructor in
         * renderRevisionComment1 passes 0.
         */
        public FrxInnerTagHelper( int discriminator, JspContext jspContext, javax.servlet.jsp.tagext.JspTag parent, int[] pushBodyCount ) {
            super( discriminator, jspContext, parent );
            this.parent = parent;
            this.pushBodyCount = pushBodyCount;
        }

        /**
         * Ignores its out parameter: renderIf4 reads the writer from the page context, which
         * invoke has already pointed at the target writer.
         */
        public boolean invoke0( JspWriter out )
            throws Throwable
        {
            if( frxInner_tag.this.renderIf4( parent, _jspx_page_context, pushBodyCount ) ) return true;
            return false;
        }

        /**
         * Runs the fragment body either into the given writer or into the page's current writer,
         * keeping the body stack balanced.
         */
        public void invoke( java.io.Writer writer )
            throws JspException
        {
            JspWriter out = null;
            if( writer != null )
            {
                // With a writer, a body wrapping it is pushed so getOut inside renderIf4 returns
                // that writer and output lands there instead of on the page.
                out = this.jspContext.pushBody(writer);
            }
            else
            {
                // A null writer means the fragment writes straight to the page's current out.
                out = this.jspContext.getOut();
            }
            try
            {
              // Only discriminator 0 has a body; any other value does nothing.
              switch( discriminator ) {
                  case 0:
                      invoke0( out );
                      break;
              }
            }
            catch( Throwable e )
            {
                // SkipPageException passes through unchanged so callers can still end the page;
                // every other Throwable is wrapped in a JspException, as invoke may only throw
                // JspException.
                if (e instanceof SkipPageException)
                    throw (SkipPageException) e;
                throw new JspException( e );
            }
            finally
            {
                // Pops only when invoke pushed a body, so a call with a null writer leaves the
                // stack untouched.
                if( writer != null )
                {
                    this.jspContext.popBody();
                }
            }
        }

    }
}
