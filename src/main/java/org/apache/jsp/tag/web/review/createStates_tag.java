/*
 * Renders a review's state bar: three steps joined by » (Title & Details, Select Changes, then
 * either Preview with an approve action or a plain Review link), plus Abandon Review and Continue
 * buttons on the right. doTag copies the non-null attributes into the tag's own page scope, calls
 * _jspInit to build handler pools, then runs private methods in page order; each borrows a JSTL
 * handler from a pool, drives its lifecycle and returns it. The page variable nextStep is shared
 * state: it is cleared first, overwritten by whichever branches run, and read last by the Continue
 * test. The pools are released in doTag's finally block.
 */
package org.apache.jsp.tag.web.review;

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
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;

public final class createStates_tag
    extends SimpleTagSupport
    implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static Vector _jspx_dependants;

/**
 * Store the current JspContext
 */
  private JspContext jspContext;
  private Writer _jspx_sout;
/**
  * Private support for tag handler pooling
*/
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  /**
   * Each pool is created by _jspInit at the start of doTag and released by _jspDestroy in its
   * finally block, so these fields are only usable during a doTag call; each pool hands out
   * handlers of one class, and the c:set pool serves all five c:set sites.
   */
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Must run before doTag, because doTag reads jspContext through it; if it never ran, jspContext
   * is null and doTag fails on its first call through that field.
   */
  public void setJspContext(JspContext ctx) {
    super.setJspContext(ctx);
    ArrayList _jspx_nested = null;
    ArrayList _jspx_at_begin = null;
    ArrayList _jspx_at_end = null;
    // The wrapper is built with no nested, at-begin or at-end variable lists, so no tag variables
    // are declared for export back to the caller; it gives the tag a page scope of its own for the
    // attributes and nextStep.
    this.jspContext = new JspContextWrapper(
            ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Returns the wrapper rather than the caller's context, so every EL call below, which passes
   * getJspContext(), resolves names against the tag's own page scope first.
   */
  public JspContext getJspContext() {
    return this.jspContext;
  }

  // Attribute: reviewState
  private String reviewState;
  /**
   * A null reviewState is not copied into page scope; EL then compares null with 'Draft',
   * 'Rejected' and 'Approval', each false, so the third step falls to the Review link unless a
   * wider scope holds that name.
   */
  public String getReviewState() {
          return reviewState;
  }
  public void setReviewState(String reviewState) {
          this.reviewState = reviewState;
  }

  // Attribute: currentPage
  private String currentPage;
  public String getCurrentPage() {
          return currentPage;
  }
  public void setCurrentPage(String currentPage) {
          this.currentPage = currentPage;
  }

  // Attribute: permaId
  private String permaId;
  public String getPermaId() {
          return permaId;
  }
  public void setPermaId(String permaId) {
          this.permaId = permaId;
  }

  // Attribute: moderator
  private Boolean moderator;
  /**
   * Left null when the attribute is not given; doTag then stores nothing under moderator, and the
   * EL tests coerce an unresolved name to false in || and && and to true under !.
   */
  public Boolean getModerator() {
          return moderator;
  }
  public void setModerator(Boolean moderator) {
          this.moderator = moderator;
  }

  // Attribute: author
  private Boolean author;
  public Boolean getAuthor() {
          return author;
  }
  public void setAuthor(Boolean author) {
          this.author = author;
  }

  // Attribute: creator
  private Boolean creator;
  public Boolean getCreator() {
          return creator;
  }
  public void setCreator(Boolean creator) {
          this.creator = creator;
  }


  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Builds a fresh pool for each tag kind from the servlet config; doTag calls it once per
   * invocation, before the try block, so every invocation works with pools it created itself.
   */
  private void _jspInit(ServletConfig config) {
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Dereferences all five pool fields, so it may only run after _jspInit; doTag ensures this by
   * calling it from the finally block that follows _jspInit.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_if_test.release();
  }

  /**
   * Emits the whole bar in page order; each helper returns a boolean that would end rendering
   * early if true, but every helper shown returns false or throws SkipPageException, so an early
   * stop in practice travels as that exception through the catch block.
   */
  public void doTag() throws JspException, IOException {
    // jspContext holds the JspContextWrapper set in setJspContext, which is a PageContext, so this
    // cast holds; the helpers receive this same context.
    PageContext _jspx_page_context = (PageContext)jspContext;
    HttpServletRequest request              = (HttpServletRequest)        _jspx_page_context.getRequest();
    HttpServletResponse response    = (HttpServletResponse)    _jspx_page_context.getResponse();
    javax.servlet.http.HttpSession session              = _jspx_page_context.getSession();
    javax.servlet.ServletContext    application = _jspx_page_context.getServletContext();
    ServletConfig config                          = _jspx_page_context.getServletConfig();
    JspWriter out                                 = jspContext.getOut();
    // Pools must exist before any helper borrows a handler, so this precedes the first helper
    // call.
    _jspInit( config );
    // End of implicit objects

    if (getReviewState() != null) _jspx_page_context.setAttribute("reviewState", getReviewState());
    // Only non-null attributes are copied into page scope so the EL tests can read them by name; a
    // missing one is looked up in the wider scopes and otherwise evaluates to null.
    if (getCurrentPage() != null) _jspx_page_context.setAttribute("currentPage", getCurrentPage());
    if (getPermaId() != null) _jspx_page_context.setAttribute("permaId", getPermaId());
    if (getModerator() != null) _jspx_page_context.setAttribute("moderator", getModerator());
    if (getAuthor() != null) _jspx_page_context.setAttribute("author", getAuthor());
    if (getCreator() != null) _jspx_page_context.setAttribute("creator", getCreator());
    try {
      out.write("\n\n\n\n\n\n\n\n\n");
      // Clears nextStep before any branch runs, so the Continue test at the end always reads a
      // defined value; for example, with currentPage 'other' no branch sets it and no Continue
      // button is drawn.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("<div id=\"stateBar\">\n    \n    ");
      // First step, Title & Details, keyed on currentPage == 'details'.
      if (_jspx_meth_c_choose_0(_jspx_page_context))
        return;
      out.write("\n     &raquo;\n    ");
      // Second step, Select Changes, keyed on currentPage == 'changes'.
      if (_jspx_meth_c_choose_1(_jspx_page_context))
        return;
      out.write("\n     &raquo;\n    ");
      // Third step, which depends on reviewState and the moderator and author flags; see
      // _jspx_meth_c_when_2.
      if (_jspx_meth_c_choose_2(_jspx_page_context))
        return;
      out.write("\n    <div class=\"rightButtons\">\n        ");
      // Abandon Review button, independent of nextStep.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n        ");
      // Must stay after the three choose blocks, since they are what set or clear nextStep for
      // this test.
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      out.write("\n    </div>\n</div>");
    } catch( Throwable t ) {
      // SkipPageException, IOException, IllegalStateException and JspException are rethrown
      // unchanged; any other Throwable from the helpers, which declare Throwable, is wrapped in a
      // JspException so doTag's throws clause holds.
      if( t instanceof SkipPageException )
          throw (SkipPageException) t;
      if( t instanceof IOException )
          throw (IOException) t;
      if( t instanceof IllegalStateException )
          throw (IllegalStateException) t;
      if( t instanceof JspException )
          throw (JspException) t;
      throw new JspException(t);
    } finally {
        ((JspContextWrapper) jspContext).syncEndTagFile();
          // Runs on every exit, normal, early return or exception, after the wrapper's end-of-tag
          // sync; the next doTag builds new pools.
          _jspDestroy();
    }
  }

  /**
   * Sets page variable nextStep to the empty string. c:set here has no body, so only doStartTag
   * and doEndTag run; the handler is returned to the pool on both paths, before SkipPageException
   * is thrown when doEndTag returns SKIP_PAGE, so a skipped page does not keep it out of the pool.
   */
  private boolean _jspx_meth_c_set_0(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    // Top-level tag with no enclosing classic tag, so the parent is null.
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("nextStep");
    _jspx_th_c_set_0.setValue(new String(""));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * The choose body holds one when and one otherwise, called in that order; the choose handler
   * lets only the first matching branch emit its body. The do/while repeats the body only while
   * doAfterBody returns EVAL_BODY_AGAIN, so it normally runs once.
   */
  private boolean _jspx_meth_c_choose_0(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        // A true result from a nested helper is passed straight up to doTag without running
        // doEndTag or returning this handler to its pool.
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  private boolean _jspx_meth_c_when_0(
        JspTag _jspx_th_c_choose_0,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    // The when handler finds its enclosing choose through this parent link to learn whether an
    // earlier branch already ran, so it needs the choose handler here, not null.
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    // When true the step is shown as the active, non-clickable label and nextStep becomes
    // 'changes'. EL yields false for a null currentPage, and coerces the result to Boolean, so
    // booleanValue is never called on null.
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${currentPage == 'details'}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a class=\"activeState\">Title & Details</a>\n            ");
        if (_jspx_meth_c_set_1(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Sets nextStep to 'changes', so on the details page Continue submits 'changes'; its parent is
   * the when handler that contains it.
   */
  private boolean _jspx_meth_c_set_1(
        JspTag _jspx_th_c_when_0,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_c_set_1.setVar("nextStep");
    _jspx_th_c_set_1.setValue(new String("changes"));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Reached when currentPage is not 'details': the step becomes a link that calls
   * submitDefaultForm('details').
   */
  private boolean _jspx_meth_c_otherwise_0(
        JspTag _jspx_th_c_choose_0,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a onclick=\"submitDefaultForm('details')\">\n                Title & Details\n            </a>\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Same shape as the first step: an active Select Changes label with nextStep 'preview' when
   * currentPage is 'changes', otherwise a link submitting 'changes'.
   */
  private boolean _jspx_meth_c_choose_1(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent(null);
    int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
    if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (_jspx_meth_c_when_1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }

  private boolean _jspx_meth_c_when_1(
        JspTag _jspx_th_c_choose_1,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    // Example: currentPage 'changes' makes this true, writes the active label, and c_set_2 stores
    // 'preview', which Continue later submits.
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${currentPage == 'changes'}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a class=\"activeState\">Select Changes</a>\n            ");
        if (_jspx_meth_c_set_2(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Sets nextStep to 'preview' inside the changes branch of the second step.
   */
  private boolean _jspx_meth_c_set_2(
        JspTag _jspx_th_c_when_1,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_set_2.setVar("nextStep");
    _jspx_th_c_set_2.setValue(new String("preview"));
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Link for the second step, shown on any page other than 'changes'.
   */
  private boolean _jspx_meth_c_otherwise_1(
        JspTag _jspx_th_c_choose_1,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
    int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
    if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a onclick=\"submitDefaultForm('changes')\">\n                Select Changes\n            </a>\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * The when branch covers reviews that can still be previewed and approved here; otherwise_4
   * falls back to a Review link that submits 'review' and leaves nextStep as the earlier steps set
   * it.
   */
  private boolean _jspx_meth_c_choose_2(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_2 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_2.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_2.setParent(null);
    int _jspx_eval_c_choose_2 = _jspx_th_c_choose_2.doStartTag();
    if (_jspx_eval_c_choose_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (_jspx_meth_c_when_2(_jspx_th_c_choose_2, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_4(_jspx_th_c_choose_2, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_2.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_2);
    return false;
  }

  private boolean _jspx_meth_c_when_2(
        JspTag _jspx_th_c_choose_2,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_2 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_2.setPageContext(_jspx_page_context);
    _jspx_th_c_when_2.setParent((Tag) _jspx_th_c_choose_2);
    // True for Draft or Rejected reviews, or for Approval when the user is moderator or author.
    // Example: reviewState 'Approval', moderator false, author false gives false, so otherwise_4
    // draws the Review link; null flags count as false here.
    _jspx_th_c_when_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${reviewState == 'Draft' || reviewState == 'Rejected' ||\n                        (reviewState == 'Approval' && (moderator || author))}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_2 = _jspx_th_c_when_2.doStartTag();
    if (_jspx_eval_c_when_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        // Writes the Preview step first, then the action that follows it; the order matters
        // because choose_4 may clear the nextStep that choose_3 sets.
        if (_jspx_meth_c_choose_3(_jspx_th_c_when_2, _jspx_page_context))
          return true;
        out.write("\n\n            ");
        if (_jspx_meth_c_choose_4(_jspx_th_c_when_2, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_2.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_2);
    return false;
  }

  /**
   * Active Preview label plus nextStep 'Approve' when currentPage is 'preview', otherwise a link
   * submitting 'preview'.
   */
  private boolean _jspx_meth_c_choose_3(
        JspTag _jspx_th_c_when_2,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_3 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_3.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_3.setParent((Tag) _jspx_th_c_when_2);
    int _jspx_eval_c_choose_3 = _jspx_th_c_choose_3.doStartTag();
    if (_jspx_eval_c_choose_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n                ");
        if (_jspx_meth_c_when_3(_jspx_th_c_choose_3, _jspx_page_context))
          return true;
        out.write("\n                ");
        if (_jspx_meth_c_otherwise_2(_jspx_th_c_choose_3, _jspx_page_context))
          return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_choose_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_3.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_3);
    return false;
  }

  private boolean _jspx_meth_c_when_3(
        JspTag _jspx_th_c_choose_3,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_3 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_3.setPageContext(_jspx_page_context);
    _jspx_th_c_when_3.setParent((Tag) _jspx_th_c_choose_3);
    // Example: currentPage 'details' makes this false, so otherwise_2 draws the Preview link and
    // nextStep keeps the 'changes' set by the first step.
    _jspx_th_c_when_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${currentPage == 'preview'}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_3 = _jspx_th_c_when_3.doStartTag();
    if (_jspx_eval_c_when_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n                    <a class=\"activeState\">Preview</a>\n                    ");
        if (_jspx_meth_c_set_3(_jspx_th_c_when_3, _jspx_page_context))
          return true;
        out.write("\n                ");
        int evalDoAfterBody = _jspx_th_c_when_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_3.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_3);
    return false;
  }

  /**
   * Sets nextStep to 'Approve'; choose_4 runs next and may clear it again.
   */
  private boolean _jspx_meth_c_set_3(
        JspTag _jspx_th_c_when_3,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_3 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_3.setPageContext(_jspx_page_context);
    _jspx_th_c_set_3.setParent((Tag) _jspx_th_c_when_3);
    _jspx_th_c_set_3.setVar("nextStep");
    _jspx_th_c_set_3.setValue(new String("Approve"));
    int _jspx_eval_c_set_3 = _jspx_th_c_set_3.doStartTag();
    if (_jspx_th_c_set_3.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_3);
    return false;
  }

  private boolean _jspx_meth_c_otherwise_2(
        JspTag _jspx_th_c_choose_3,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_2 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_2.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_2.setParent((Tag) _jspx_th_c_choose_3);
    int _jspx_eval_c_otherwise_2 = _jspx_th_c_otherwise_2.doStartTag();
    if (_jspx_eval_c_otherwise_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n                    <a onclick=\"submitDefaultForm('preview')\">\n                        Preview\n                    </a>\n                ");
        int evalDoAfterBody = _jspx_th_c_otherwise_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_2.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_2);
    return false;
  }

  /**
   * Picks the action after Preview, trying three branches in order: for an author of a review in
   * Approval nothing is drawn and nextStep is cleared; for a non-moderator a Send to Moderator
   * link; otherwise an Approve link. Example: Approval, author true, currentPage 'preview':
   * choose_3 stores 'Approve', when_4 resets it to '', so no Continue button appears.
   */
  private boolean _jspx_meth_c_choose_4(
        JspTag _jspx_th_c_when_2,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_4 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_4.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_4.setParent((Tag) _jspx_th_c_when_2);
    int _jspx_eval_c_choose_4 = _jspx_th_c_choose_4.doStartTag();
    if (_jspx_eval_c_choose_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n                ");
        if (_jspx_meth_c_when_4(_jspx_th_c_choose_4, _jspx_page_context))
          return true;
        out.write("\n                ");
        if (_jspx_meth_c_when_5(_jspx_th_c_choose_4, _jspx_page_context))
          return true;
        out.write("\n                ");
        if (_jspx_meth_c_otherwise_3(_jspx_th_c_choose_4, _jspx_page_context))
          return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_choose_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_4.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_4);
    return false;
  }

  private boolean _jspx_meth_c_when_4(
        JspTag _jspx_th_c_choose_4,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_4 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_4.setPageContext(_jspx_page_context);
    _jspx_th_c_when_4.setParent((Tag) _jspx_th_c_choose_4);
    // Checked before the !moderator test, so an author who is also a moderator on an Approval
    // review also gets no action link.
    _jspx_th_c_when_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${reviewState == 'Approval' && author}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_4 = _jspx_th_c_when_4.doStartTag();
    if (_jspx_eval_c_when_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n                    \n                    ");
        if (_jspx_meth_c_set_4(_jspx_th_c_when_4, _jspx_page_context))
          return true;
        out.write("\n                ");
        int evalDoAfterBody = _jspx_th_c_when_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_4.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_4);
    return false;
  }

  /**
   * Clears nextStep, overriding the 'Approve' that c_set_3 may have just stored; the empty string
   * makes the final nextStep != '' test false, so no Continue button is drawn.
   */
  private boolean _jspx_meth_c_set_4(
        JspTag _jspx_th_c_when_4,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_4 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_4.setPageContext(_jspx_page_context);
    _jspx_th_c_set_4.setParent((Tag) _jspx_th_c_when_4);
    _jspx_th_c_set_4.setVar("nextStep");
    _jspx_th_c_set_4.setValue(new String(""));
    int _jspx_eval_c_set_4 = _jspx_th_c_set_4.doStartTag();
    if (_jspx_th_c_set_4.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_4);
    return false;
  }

  private boolean _jspx_meth_c_when_5(
        JspTag _jspx_th_c_choose_4,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_5 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_5.setPageContext(_jspx_page_context);
    _jspx_th_c_when_5.setParent((Tag) _jspx_th_c_choose_4);
    // Reached only when when_4 was false. A null moderator coerces to false, so ! makes this true;
    // example: Draft review with moderator unset draws Send to Moderator.
    _jspx_th_c_when_5.setTest(((Boolean) PageContextImpl.evaluateExpression("${!moderator}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_when_5 = _jspx_th_c_when_5.doStartTag();
    if (_jspx_eval_c_when_5 != Tag.SKIP_BODY) {
      do {
        // Submits the same 'Approve' value as the moderator's Approve link; only the label
        // differs.
        out.write("\n                    &raquo;\n                    <a onclick=\"submitDefaultForm('Approve')\">Send to Moderator</a>\n                ");
        int evalDoAfterBody = _jspx_th_c_when_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_5.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_5);
    return false;
  }

  /**
   * Reached for a moderator when when_4 is false, for example a Draft review with moderator true
   * and author false.
   */
  private boolean _jspx_meth_c_otherwise_3(
        JspTag _jspx_th_c_choose_4,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_3 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_3.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_3.setParent((Tag) _jspx_th_c_choose_4);
    int _jspx_eval_c_otherwise_3 = _jspx_th_c_otherwise_3.doStartTag();
    if (_jspx_eval_c_otherwise_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n                    &raquo;\n                    <a onclick=\"submitDefaultForm('Approve')\">Approve</a>\n                ");
        int evalDoAfterBody = _jspx_th_c_otherwise_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_3.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_3);
    return false;
  }

  /**
   * Reached when when_2 is false, such as an Approval review viewed by neither moderator nor
   * author; only a link submitting 'review' is drawn and the Preview step is not.
   */
  private boolean _jspx_meth_c_otherwise_4(
        JspTag _jspx_th_c_choose_2,
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_4 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_4.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_4.setParent((Tag) _jspx_th_c_choose_2);
    int _jspx_eval_c_otherwise_4 = _jspx_th_c_otherwise_4.doStartTag();
    if (_jspx_eval_c_otherwise_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a onclick=\"submitDefaultForm('review')\">\n                Review\n            </a>\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_4.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_4);
    return false;
  }

  /**
   * Draws the Abandon Review button only for a moderator or creator; there is no else branch, so
   * other users get nothing in its place.
   */
  private boolean _jspx_meth_c_if_0(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // Null flags coerce to false, so at least one of moderator or creator must resolve to true for
    // the button to appear.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${moderator || creator}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <button name=\"delete\" onclick=\"abandonReview('");
        // permaId becomes the abandonReview argument inside the quoted string; a null permaId is
        // coerced to the empty string by EL, so the call then gets an empty argument.
        out.write((String) PageContextImpl.evaluateExpression("${permaId}", String.class, (PageContext)getJspContext(), null));
        out.write("')\">Abandon Review</button>\n        ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Draws the Continue button when a branch left nextStep non-empty, submitting that value.
   * Traces: 'details' gives 'changes', 'changes' gives 'preview', 'preview' in an editable state
   * gives 'Approve' unless when_4 cleared it.
   */
  private boolean _jspx_meth_c_if_1(
        PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // nextStep always exists here because c_set_0 stored '' at the start; only the empty-string
    // value hides the button.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${nextStep != ''}", Boolean.class, (PageContext)getJspContext(), null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <button name=\"done\" onclick=\"submitDefaultForm('");
        // Writes the same nextStep the test just read, so the submitted step always matches the
        // condition that showed the button.
        out.write((String) PageContextImpl.evaluateExpression("${nextStep}", String.class, (PageContext)getJspContext(), null));
        out.write("')\">Continue</button>\n        ");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE  ) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }
}
