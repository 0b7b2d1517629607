/*
 * Renders a block of search results as HTML by writing fixed markup and evaluated EL expressions
 * to the current JspWriter, and hands the result rows to nested tag handlers. The caller sets the
 * attributes and the JSP context, then calls doTag. doTag binds each non-null attribute into this
 * tag's page scope and creates its pools of standard-library handlers. It then writes, top to
 * bottom: a warning when results were limited, a pager, a link to the search, an optional CSV
 * link, one renderer chosen by a chain of tests, and a second pager. Each _jspx_meth_ helper takes
 * a handler from a pool or creates a new tag, configures it, runs its lifecycle and returns pooled
 * handlers. The pools exist only for one doTag call and are released in its finally block.
 */
package org.apache.jsp.tag.web.cru.searchresults;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;

import org.apache.jsp.tag.web.cru.resultPager_tag;

/**
 * Attribute fields keep their values after doTag returns; only the handler pools are released at
 * the end of rendering. Implementing JspSourceDependent is what exposes the list from
 * getDependants.
 */
public final class resultlist_tag
    extends javax.servlet.jsp.tagext.SimpleTagSupport
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Holds the wrapper built in setJspContext, not the context passed in. getJspContext returns it,
   * so every EL evaluation and every nested tag below works against the wrapper and its page
   * scope.
   */
  private javax.servlet.jsp.JspContext jspContext;
  private java.io.Writer _jspx_sout;
  /**
   * There is one pool per distinct tag shape. ifTestPool serves both c:if handlers and
   * whenTestPool serves all four c:when handlers. The two c:set handlers use separate pools: one
   * is configured with var and value, the other with target, property and value. All six are null
   * until _jspInit runs, so doTag must call it before any helper draws a handler.
   */
  private org.apache.jasper.runtime.TagHandlerPool ifTestPool;
  private org.apache.jasper.runtime.TagHandlerPool setVarValueNobodyPool;
  private org.apache.jasper.runtime.TagHandlerPool setValueTargetPropertyNobodyPool;
  private org.apache.jasper.runtime.TagHandlerPool choosePool;
  private org.apache.jasper.runtime.TagHandlerPool whenTestPool;
  private org.apache.jasper.runtime.TagHandlerPool otherwisePool;
  /**
   * Each nested custom-tag helper checks this for null. When it is set, it injects resources into
   * the new handler before that handler's context and attributes are assigned.
   */
  private org.apache.jasper.runtime.ResourceInjector _jspx_resourceInjector;
  /**
   * Read by every EL expression that begins with results. The same object is passed to both pagers
   * and to whichever renderer the c:choose selects.
   */
  private com.evbevex.fisheye.web.SearchResultsExplorer results;
  /**
   * This string, browseurl, repname and wbSpec are never written by this tag itself. They are only
   * forwarded, through EL lookups, to the nested renderers.
   */
  private java.lang.String changelogurl;
  private java.lang.String browseurl;
  private java.lang.String repname;
  private com.evbevex.fisheye.web.WaybackSpec wbSpec;

  /**
   * Calls the superclass first so SimpleTagSupport records the context it was given, then wraps
   * it. The three variable lists passed to the wrapper are null, so it has no nested, at-begin or
   * at-end variables to synchronise with the caller. The wrapper keeps a page scope of its own, so
   * the attributes doTag binds and the csvUrl variable set by c:set live there, not in the
   * caller's page scope.
   */
  public void setJspContext(javax.servlet.jsp.JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Overrides the superclass getter so the EL evaluations in this class, and anything else asking
   * this handler, get the wrapper rather than the context originally passed in.
   */
  public javax.servlet.jsp.JspContext getJspContext() {
    return this.jspContext;
  }

  public com.evbevex.fisheye.web.SearchResultsExplorer getResults() {
    return this.results;
  }

  public void setResults(com.evbevex.fisheye.web.SearchResultsExplorer _results) {
    this.results = _results;
  }

  public java.lang.String getChangelogurl() {
    return this.changelogurl;
  }

  public void setChangelogurl(java.lang.String _changelogurl) {
    this.changelogurl = _changelogurl;
  }

  public java.lang.String getBrowseurl() {
    return this.browseurl;
  }

  public void setBrowseurl(java.lang.String _browseurl) {
    this.browseurl = _browseurl;
  }

  public java.lang.String getRepname() {
    return this.repname;
  }

  public void setRepname(java.lang.String _repname) {
    this.repname = _repname;
  }

  public com.evbevex.fisheye.web.WaybackSpec getWbSpec() {
    return this.wbSpec;
  }

  public void setWbSpec(com.evbevex.fisheye.web.WaybackSpec _wbSpec) {
    this.wbSpec = _wbSpec;
  }

  private static final javax.servlet.jsp.JspFactory _jspxFactory =
          javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Paths of the nine tag files this handler depends on. getDependants exposes them through
   * JspSourceDependent so the container can notice when any of them changes.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // Initial capacity matches the nine entries added below it.
    _jspx_dependants = new java.util.Vector(9);
    _jspx_dependants.add("/WEB-INF/tags/cru/resultPager.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/searchresults/resultlist_tabular.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/reviewLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/searchresults/resultlist_byfile.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/linkToRevision.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/printRevisionStatus.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/searchresults/resultlist_bydir.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/searchresults/resultlist_bycs.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/searchresults/resultlist_byrev.tag");
  }

  /**
   * Returns the static list itself rather than a copy. Any change a caller makes to it is
   * therefore seen by every instance of this class.
   */
  public java.lang.Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Obtains each pool from the servlet config. doTag calls this at the start of every invocation
   * and _jspDestroy at the end, so a set of pools is held only for the length of one render.
   */
  private void _jspInit(ServletConfig config) {
    ifTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    setVarValueNobodyPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    setValueTargetPropertyNobodyPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    choosePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    whenTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    otherwisePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Releases each of the six pools, which lets go of the handlers they still hold. It relies on
   * _jspInit having set all six. It is called from the finally block of doTag, so it runs whether
   * rendering finished, stopped early on SkipPageException, or failed.
   */
  public void _jspDestroy() {
    ifTestPool.release();
    setVarValueNobodyPool.release();
    setValueTargetPropertyNobodyPool.release();
    choosePool.release();
    whenTestPool.release();
    otherwisePool.release();
  }

  /**
   * Renders the whole block in document order. Each helper returns false to continue; a true
   * return makes doTag return at once without writing the rest. A SkipPageException thrown by a
   * helper passes through the catch unchanged and also ends the output.
   */
  public void doTag() throws JspException, java.io.IOException {
    // The cast works because the wrapper created in setJspContext is a PageContext. That wrapper
    // exists only after setJspContext has run, so setJspContext must be called before doTag.
    PageContext pageContext = (PageContext)jspContext;
    HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
    HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
    pageContext.getSession();
    pageContext.getServletContext();
    ServletConfig config = pageContext.getServletConfig();
    JspWriter out = jspContext.getOut();
    // The pools have to exist before the first helper draws from ifTestPool, which is why this
    // runs before any output is written.
    _jspInit(config);

    // set variables
    if (getResults() != null)
      pageContext.setAttribute("results", getResults());

    // As with results just above, each attribute is bound into page scope only when non-null. A
    // null attribute leaves its name unbound by this tag, so a later EL lookup such as
    // ${changelogurl} gets no value from this tag's field.
    if (getChangelogurl() != null)
      pageContext.setAttribute("changelogurl", getChangelogurl());

    if (getBrowseurl() != null)
      pageContext.setAttribute("browseurl", getBrowseurl());

    if (getRepname() != null)
      pageContext.setAttribute("repname", getRepname());

    if (getWbSpec() != null)
      pageContext.setAttribute("wbSpec", getWbSpec());


    // Everything written inside the try is covered by the finally below. The wrapper is therefore
    // synchronised and the pools released even when a nested tag throws partway through the
    // markup.
    try {
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n<div class=\"searchResults\">\n  ");
      // Writes the limited-results warning only when results.limited is true. By this point the
      // leading newlines and the opening searchResults div have already been written.
      if (_jspx_meth_if_0(pageContext))
        return;
      out.write("\n\n  <p class=\"pagination\">\n\n    ");
      // First pager, placed above the results inside the pagination paragraph. It receives the
      // same results object as the second pager at the end.
      if (_jspx_meth_userTag_0(pageContext))
        return;
      out.write("\n\n    <br/>\n    (<a href=\"");
      // The link target is results.baseUrl coerced to a String by the EL evaluator. It is the same
      // baseUrl from which _jspx_meth_c_set_0 later derives csvUrl.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.baseUrl}", java.lang.String.class, (PageContext)getJspContext(), null));
      out.write("\">Link to this search</a>)\n\n    ");
      // When results.tabularData is true, adds the CSV link directly after the search link, inside
      // the same pagination paragraph.
      if (_jspx_meth_if_1(pageContext))
        return;
      out.write("\n\n  </p>\n\n  ");
      // Exactly one of the five renderers writes the result rows here; _jspx_meth_choose_0 decides
      // which one by the order of its tests.
      if (_jspx_meth_choose_0(pageContext))
        return;
      out.write("\n\n  <p class=\"pagination\">\n    ");
      // Second pager, below the results; the closing div is written after it.
      if (_jspx_meth_userTag_1(pageContext))
        return;
      out.write("\n  </p>\n\n</div>");
    } catch( Throwable t ) {
      // Exceptions the caller can already handle are rethrown unchanged. SkipPageException is
      // checked first so that a nested tag's request to stop the page reaches the caller
      // untouched.
      if( t instanceof SkipPageException )
          throw (SkipPageException) t;
      if( t instanceof java.io.IOException )
          throw (java.io.IOException) t;
      if( t instanceof IllegalStateException )
          throw (IllegalStateException) t;
      if( t instanceof JspException )
          throw (JspException) t;
      // Any other Throwable, including runtime failures during EL evaluation or inside nested
      // tags, is wrapped as the cause of a new JspException.
      throw new JspException(t);
    } finally {
      ((org.apache.jasper.runtime.JspContextWrapper) jspContext).syncEndTagFile();
      // Runs after syncEndTagFile on every way out of doTag, including the early returns taken
      // when a helper returns true.
      _jspDestroy();
    }
  }

  /**
   * Renders the c:if on results.limited. The handler is taken from ifTestPool, and its parent is
   * null because it sits directly in this tag's body. The method returns false after putting the
   * handler back. If doEndTag returns SKIP_PAGE, it instead puts the handler back and throws
   * SkipPageException.
   */
  private boolean _jspx_meth_if_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_0.setPageContext(_jspx_page_context);
    _jspx_th_if_0.setParent(null);
    Boolean test_result_0 = null;
    // EL coerces a missing or null value to false when the target type is Boolean, so in that case
    // the warning is simply not written.
    test_result_0 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.limited}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_if_0.setTest(test_result_0.booleanValue());
    int _jspx_eval_if_0 = _jspx_th_if_0.doStartTag();
    // IfTag's doStartTag returns SKIP_BODY when the test is false, so the warning body is written
    // only for a true test.
    if (_jspx_eval_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"warningSearch\">\n      NOTE: <strong>results were limited</strong>, your query matched ");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.preLimitSize}", java.lang.String.class, (PageContext)getJspContext(), null));
        out.write(" revisions:\n      displaying\n      results from ");
        // Positions shown to the user are one-based. With limitOffset 100 and limitDuration 50,
        // the text reads "results from 101 to 150"; preLimitSize is the number of matches before
        // limiting.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.limitOffset + 1}", java.lang.String.class, (PageContext)getJspContext(), null));
        out.write(" to ");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.limitOffset + results.limitDuration}", java.lang.String.class, (PageContext)getJspContext(), null));
        out.write(".\n    </div>\n  ");
        // The loop repeats the body only while doAfterBody returns EVAL_BODY_AGAIN. The c:if
        // handler does not ask for that, so its body is written once.
        int evalDoAfterBody = _jspx_th_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to its pool before the exception is thrown, so stopping the page does
    // not keep it out of the pool.
    if (_jspx_th_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      ifTestPool.reuse(_jspx_th_if_0);
      throw new SkipPageException();
    }
    ifTestPool.reuse(_jspx_th_if_0);
    return false;
  }

  /**
   * Runs the first pager. Simple tags like this one are created new on each call rather than
   * pooled. The method gives the pager the current context and the results value, runs it, and
   * returns false.
   */
  private boolean _jspx_meth_userTag_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultPager_tag _jspx_th_userTag_0 = new resultPager_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_0);
    // The pager is given the wrapper, so it sees this tag's page scope, including any results
    // bound there by doTag.
    _jspx_th_userTag_0.setJspContext(_jspx_page_context);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_0 = null;
    results_value_0 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_0.setResults(results_value_0);
    // Exceptions thrown by the pager propagate out of this helper to the catch block in doTag.
    _jspx_th_userTag_0.doTag();
    return false;
  }

  /**
   * Renders the CSV link when results.tabularData is true. Inside the body, two c:set steps first
   * store csvUrl and then set its csv property, before csvUrl's string form is written as the link
   * target. Pooling and the SKIP_PAGE handling follow _jspx_meth_if_0.
   */
  private boolean _jspx_meth_if_1(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_if_1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) ifTestPool.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_if_1.setPageContext(_jspx_page_context);
    _jspx_th_if_1.setParent(null);
    Boolean test_result_1 = null;
    test_result_1 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.tabularData}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_if_1.setTest(test_result_1.booleanValue());
    int _jspx_eval_if_1 = _jspx_th_if_1.doStartTag();
    if (_jspx_eval_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        // Both c:set helpers receive this c:if handler as their parent. A true return from either
        // is passed straight up, skipping the rest of this body.
        if (_jspx_meth_c_set_0(_jspx_th_if_1, _jspx_page_context))
          return true;
        out.write("\n      ");
        if (_jspx_meth_c_set_1(_jspx_th_if_1, _jspx_page_context))
          return true;
        out.write("\n      (as <a href=\"");
        // csvUrl is read only after both sets have run, so the written link reflects the csv
        // property just set on csvUrl.params.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${csvUrl}", java.lang.String.class, (PageContext)getJspContext(), null));
        out.write("\">CSV</a>)\n    ");
        int evalDoAfterBody = _jspx_th_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      ifTestPool.reuse(_jspx_th_if_1);
      throw new SkipPageException();
    }
    ifTestPool.reuse(_jspx_th_if_1);
    return false;
  }

  /**
   * Acts as a c:set with var csvUrl. It stores the value of results.baseUrl.clone in page scope,
   * which is the scope c:set uses when none is given and here means the wrapper's page scope. The
   * handler comes from setVarValueNobodyPool. The tag has no body, so the result of doStartTag is
   * not examined.
   */
  private boolean _jspx_meth_c_set_0(javax.servlet.jsp.tagext.JspTag _jspx_th_if_1, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setVarValueNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    // The parent is the c:if handler that _jspx_meth_if_1 passes in.
    _jspx_th_c_set_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_1);
    _jspx_th_c_set_0.setVar("csvUrl");
    java.lang.Object value_value_0 = null;
    // Whatever object this expression yields is the one the next c:set changes through
    // csvUrl.params.
    value_value_0 = org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.baseUrl.clone}", java.lang.Object.class, (PageContext)getJspContext(), null);
    _jspx_th_c_set_0.setValue(value_value_0);
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
      throw new SkipPageException();
    }
    setVarValueNobodyPool.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Acts as a c:set with target and property: it sets the property csv of the object found at
   * csvUrl.params to the string "true". In the standard library, a Map target gets the value
   * stored under that key, and any other target has the bean property's setter called. The handler
   * comes from setValueTargetPropertyNobodyPool.
   */
  private boolean _jspx_meth_c_set_1(javax.servlet.jsp.tagext.JspTag _jspx_th_if_1, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) setValueTargetPropertyNobodyPool.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_if_1);
    java.lang.Object target_value_1 = null;
    // This must run after _jspx_meth_c_set_0, because only then does csvUrl exist in page scope
    // for this expression to resolve.
    target_value_1 = org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${csvUrl.params}", java.lang.Object.class, (PageContext)getJspContext(), null);
    _jspx_th_c_set_1.setTarget(target_value_1);
    _jspx_th_c_set_1.setProperty("csv");
    java.lang.Object value_value_1 = null;
    value_value_1 = new String("true");;
    _jspx_th_c_set_1.setValue(value_value_1);
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      setValueTargetPropertyNobodyPool.reuse(_jspx_th_c_set_1);
      throw new SkipPageException();
    }
    setValueTargetPropertyNobodyPool.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Renders a c:choose over four c:when tests and one c:otherwise. ChooseTag lets only the first
   * child whose test is true write its body, and the otherwise branch writes only when none did.
   * Each branch is given this handler as its parent, which is how the branches share that
   * decision. The handler comes from choosePool.
   */
  private boolean _jspx_meth_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_choose_0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) choosePool.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_choose_0.setParent(null);
    int _jspx_eval_choose_0 = _jspx_th_choose_0.doStartTag();
    if (_jspx_eval_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        // Order matters here. tabularData is tested first, so tabular results go to the tabular
        // renderer whatever their resultType. The next tests are 'file', 'dir' and 'changeset'.
        // Any other resultType, including null, falls through to the by-revision renderer.
        if (_jspx_meth_when_0(_jspx_th_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_when_1(_jspx_th_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_when_2(_jspx_th_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_when_3(_jspx_th_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_otherwise_0(_jspx_th_choose_0, _jspx_page_context))
          return true;
        out.write("\n  ");
        int evalDoAfterBody = _jspx_th_choose_0.doAfterBody();
        // ChooseTag does not ask for its body again, so the five branches are visited once.
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_choose_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      choosePool.reuse(_jspx_th_choose_0);
      throw new SkipPageException();
    }
    choosePool.reuse(_jspx_th_choose_0);
    return false;
  }

  /**
   * First branch, taken when results.tabularData is true; it renders the tabular list. The handler
   * comes from whenTestPool, and its parent is the c:choose handler passed in.
   */
  private boolean _jspx_meth_when_0(javax.servlet.jsp.tagext.JspTag _jspx_th_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_when_0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_when_0.setPageContext(_jspx_page_context);
    _jspx_th_when_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_choose_0);
    Boolean test_result_2 = null;
    // This is the same expression that _jspx_meth_if_1 tests, so whether the CSV link appears and
    // whether this branch is taken depend on the same value.
    test_result_2 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.tabularData}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_when_0.setTest(test_result_2.booleanValue());
    int _jspx_eval_when_0 = _jspx_th_when_0.doStartTag();
    // WhenTag's doStartTag returns SKIP_BODY when an earlier sibling was already chosen or when
    // its own test is false.
    if (_jspx_eval_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        if (_jspx_meth_userTag_2(_jspx_th_when_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_when_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      whenTestPool.reuse(_jspx_th_when_0);
      throw new SkipPageException();
    }
    whenTestPool.reuse(_jspx_th_when_0);
    return false;
  }

  /**
   * The tabular renderer receives browseurl, changelogurl and results. Unlike the other three
   * renderers, it is given no wbSpec or repname.
   */
  private boolean _jspx_meth_userTag_2(javax.servlet.jsp.tagext.JspTag _jspx_th_when_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultlist_005ftabular_tag _jspx_th_userTag_2 = new resultlist_005ftabular_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_2);
    _jspx_th_userTag_2.setJspContext(_jspx_page_context);
    _jspx_th_userTag_2.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_when_0);
    // Each value is looked up through EL rather than read from the fields. It therefore comes from
    // the page scope doTag filled and matches the field whenever that field was non-null.
    java.lang.String browseurl_value_2 = null;
    browseurl_value_2 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_2.setBrowseurl(browseurl_value_2);
    java.lang.String changelogurl_value_2 = null;
    changelogurl_value_2 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_2.setChangelogurl(changelogurl_value_2);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_2 = null;
    results_value_2 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_2.setResults(results_value_2);
    _jspx_th_userTag_2.doTag();
    return false;
  }

  /**
   * Second branch: a resultType equal to 'file' selects the by-file renderer. Otherwise this
   * follows _jspx_meth_when_0.
   */
  private boolean _jspx_meth_when_1(javax.servlet.jsp.tagext.JspTag _jspx_th_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_when_1 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_when_1.setPageContext(_jspx_page_context);
    _jspx_th_when_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_choose_0);
    Boolean test_result_3 = null;
    test_result_3 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.resultType == 'file'}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_when_1.setTest(test_result_3.booleanValue());
    int _jspx_eval_when_1 = _jspx_th_when_1.doStartTag();
    if (_jspx_eval_when_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        if (_jspx_meth_userTag_3(_jspx_th_when_1, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_when_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_when_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      whenTestPool.reuse(_jspx_th_when_1);
      throw new SkipPageException();
    }
    whenTestPool.reuse(_jspx_th_when_1);
    return false;
  }

  /**
   * The by-file renderer receives all five values. The by-directory, by-changeset and by-revision
   * helpers below set the same five values in the same order.
   */
  private boolean _jspx_meth_userTag_3(javax.servlet.jsp.tagext.JspTag _jspx_th_when_1, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultlist_005fbyfile_tag _jspx_th_userTag_3 = new resultlist_005fbyfile_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_3);
    _jspx_th_userTag_3.setJspContext(_jspx_page_context);
    _jspx_th_userTag_3.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_when_1);
    java.lang.String browseurl_value_3 = null;
    browseurl_value_3 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_3.setBrowseurl(browseurl_value_3);
    java.lang.String changelogurl_value_3 = null;
    changelogurl_value_3 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_3.setChangelogurl(changelogurl_value_3);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_3 = null;
    results_value_3 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_3.setResults(results_value_3);
    com.evbevex.fisheye.web.WaybackSpec wbSpec_value_3 = null;
    wbSpec_value_3 = (com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_3.setWbSpec(wbSpec_value_3);
    java.lang.String repname_value_3 = null;
    repname_value_3 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repname}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_3.setRepname(repname_value_3);
    _jspx_th_userTag_3.doTag();
    return false;
  }

  /**
   * Third branch: a resultType equal to 'dir' selects the by-directory renderer.
   */
  private boolean _jspx_meth_when_2(javax.servlet.jsp.tagext.JspTag _jspx_th_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_when_2 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_when_2.setPageContext(_jspx_page_context);
    _jspx_th_when_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_choose_0);
    Boolean test_result_4 = null;
    test_result_4 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.resultType == 'dir'}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_when_2.setTest(test_result_4.booleanValue());
    int _jspx_eval_when_2 = _jspx_th_when_2.doStartTag();
    if (_jspx_eval_when_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        if (_jspx_meth_userTag_4(_jspx_th_when_2, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_when_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_when_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      whenTestPool.reuse(_jspx_th_when_2);
      throw new SkipPageException();
    }
    whenTestPool.reuse(_jspx_th_when_2);
    return false;
  }

  /**
   * Runs the by-directory renderer with the five values taken from EL, parented to the 'dir'
   * c:when handler.
   */
  private boolean _jspx_meth_userTag_4(javax.servlet.jsp.tagext.JspTag _jspx_th_when_2, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultlist_005fbydir_tag _jspx_th_userTag_4 = new resultlist_005fbydir_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_4);
    _jspx_th_userTag_4.setJspContext(_jspx_page_context);
    _jspx_th_userTag_4.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_when_2);
    java.lang.String browseurl_value_4 = null;
    browseurl_value_4 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_4.setBrowseurl(browseurl_value_4);
    java.lang.String changelogurl_value_4 = null;
    changelogurl_value_4 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_4.setChangelogurl(changelogurl_value_4);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_4 = null;
    results_value_4 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_4.setResults(results_value_4);
    com.evbevex.fisheye.web.WaybackSpec wbSpec_value_4 = null;
    wbSpec_value_4 = (com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_4.setWbSpec(wbSpec_value_4);
    java.lang.String repname_value_4 = null;
    repname_value_4 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repname}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_4.setRepname(repname_value_4);
    _jspx_th_userTag_4.doTag();
    return false;
  }

  /**
   * Fourth branch: a resultType equal to 'changeset' selects the by-changeset renderer.
   */
  private boolean _jspx_meth_when_3(javax.servlet.jsp.tagext.JspTag _jspx_th_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_when_3 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) whenTestPool.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_when_3.setPageContext(_jspx_page_context);
    _jspx_th_when_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_choose_0);
    Boolean test_result_5 = null;
    test_result_5 = (java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.resultType == 'changeset'}", java.lang.Boolean.class, (PageContext)getJspContext(), null);
    _jspx_th_when_3.setTest(test_result_5.booleanValue());
    int _jspx_eval_when_3 = _jspx_th_when_3.doStartTag();
    if (_jspx_eval_when_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        if (_jspx_meth_userTag_5(_jspx_th_when_3, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_when_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_when_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      whenTestPool.reuse(_jspx_th_when_3);
      throw new SkipPageException();
    }
    whenTestPool.reuse(_jspx_th_when_3);
    return false;
  }

  /**
   * Runs the by-changeset renderer with the five values taken from EL, parented to the 'changeset'
   * c:when handler.
   */
  private boolean _jspx_meth_userTag_5(javax.servlet.jsp.tagext.JspTag _jspx_th_when_3, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultlist_005fbycs_tag _jspx_th_userTag_5 = new resultlist_005fbycs_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_5);
    _jspx_th_userTag_5.setJspContext(_jspx_page_context);
    _jspx_th_userTag_5.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_when_3);
    java.lang.String browseurl_value_5 = null;
    browseurl_value_5 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_5.setBrowseurl(browseurl_value_5);
    java.lang.String changelogurl_value_5 = null;
    changelogurl_value_5 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_5.setChangelogurl(changelogurl_value_5);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_5 = null;
    results_value_5 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_5.setResults(results_value_5);
    com.evbevex.fisheye.web.WaybackSpec wbSpec_value_5 = null;
    wbSpec_value_5 = (com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_5.setWbSpec(wbSpec_value_5);
    java.lang.String repname_value_5 = null;
    repname_value_5 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repname}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_5.setRepname(repname_value_5);
    _jspx_th_userTag_5.doTag();
    return false;
  }

  /**
   * Fallback branch. OtherwiseTag writes its body only when no earlier c:when in the same c:choose
   * was chosen. The handler comes from otherwisePool.
   */
  private boolean _jspx_meth_otherwise_0(javax.servlet.jsp.tagext.JspTag _jspx_th_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) otherwisePool.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_choose_0);
    int _jspx_eval_otherwise_0 = _jspx_th_otherwise_0.doStartTag();
    if (_jspx_eval_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      ");
        if (_jspx_meth_userTag_6(_jspx_th_otherwise_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_otherwise_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      otherwisePool.reuse(_jspx_th_otherwise_0);
      throw new SkipPageException();
    }
    otherwisePool.reuse(_jspx_th_otherwise_0);
    return false;
  }

  /**
   * Runs the by-revision renderer. It is reached only for non-tabular results whose resultType
   * matched none of 'file', 'dir' or 'changeset'.
   */
  private boolean _jspx_meth_userTag_6(javax.servlet.jsp.tagext.JspTag _jspx_th_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultlist_005fbyrev_tag _jspx_th_userTag_6 = new resultlist_005fbyrev_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_6);
    _jspx_th_userTag_6.setJspContext(_jspx_page_context);
    _jspx_th_userTag_6.setParent((javax.servlet.jsp.tagext.JspTag) _jspx_th_otherwise_0);
    java.lang.String browseurl_value_6 = null;
    browseurl_value_6 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_6.setBrowseurl(browseurl_value_6);
    java.lang.String changelogurl_value_6 = null;
    changelogurl_value_6 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_6.setChangelogurl(changelogurl_value_6);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_6 = null;
    results_value_6 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_6.setResults(results_value_6);
    com.evbevex.fisheye.web.WaybackSpec wbSpec_value_6 = null;
    wbSpec_value_6 = (com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_6.setWbSpec(wbSpec_value_6);
    java.lang.String repname_value_6 = null;
    repname_value_6 = (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repname}", java.lang.String.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_6.setRepname(repname_value_6);
    _jspx_th_userTag_6.doTag();
    return false;
  }

  /**
   * Runs the second pager after the chosen renderer. It is built like the first, with results
   * looked up again through EL at this point.
   */
  private boolean _jspx_meth_userTag_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // userTag
    resultPager_tag _jspx_th_userTag_1 = new resultPager_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_userTag_1);
    _jspx_th_userTag_1.setJspContext(_jspx_page_context);
    com.evbevex.fisheye.web.SearchResultsExplorer results_value_7 = null;
    results_value_7 = (com.evbevex.fisheye.web.SearchResultsExplorer) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results}", com.evbevex.fisheye.web.SearchResultsExplorer.class, (PageContext)getJspContext(), null);
    _jspx_th_userTag_1.setResults(results_value_7);
    // Returns false after the pager finishes, so doTag goes on to write the closing markup.
    _jspx_th_userTag_1.doTag();
    return false;
  }
}
