/*
 * Renders search results as HTML, one block per result, from attributes the caller sets through
 * the setters. doTag copies each non-null attribute into page scope, builds the tag handler pools
 * and then calls renderForEach. renderForEach runs a c:forEach over ${results.items} that exposes
 * each item as ${result}. For each item it writes a path link, a revision link, the author, the
 * age, a revision status, a changeset link and a shortened comment, calling one render helper per
 * nested tag. The pools exist only for one doTag call, because its finally block releases them.
 */
package org.apache.jsp.tag.web.cru.searchresults;

public final class resultlist_005fbyrev_tag
    extends javax.servlet.jsp.tagext.SimpleTagSupport
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Maps the EL function cru:urlEncode to ExpressionUtil.urlEncode(Object); only the href path
   * expression in renderForEach passes this map, and every other evaluation passes null.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper _jspx_fnmap_0;

  static {
    // Built once, when the class is loaded, and shared by every instance.
    _jspx_fnmap_0= org.apache.jasper.runtime.ProtectedFunctionMapper
                .getMapForFunction(
                      "cru:urlEncode",
                      com.evbevex.fisheye.web.tags.ExpressionUtil.class,
                      "urlEncode",
                      new Class[] {Object.class});
  }

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Wrapper around the caller's context; every EL evaluation here reads attributes through
   * getJspContext(), and doTag casts this to PageContext.
   */
  private javax.servlet.jsp.JspContext jspContext;
  private java.io.Writer _jspx_sout;
  /**
   * One pool per pooled handler type (forEach, out, displayAge); each is created in
   * _jspx_initTagPools and released in _jspDestroy, so it is null outside a doTag call.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_cru_displayAge_birth_nobody;
  /**
   * Nested handlers get resource injection only when this is non-null; otherwise they are used as
   * constructed.
   */
  private org.apache.jasper.runtime.ResourceInjector _jspx_resourceInjector;

  public resultlist_005fbyrev_tag() {
    super();
  }

  /**
   * Must be called before doTag, which reads jspContext.
   */
  public void setJspContext(javax.servlet.jsp.JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    // The wrapper gives this tag its own page scope with no nested, at-begin or at-end variable
    // lists and no alias map, so the setAttribute calls in doTag stay inside this tag.
    this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  public javax.servlet.jsp.JspContext getJspContext() {
    return this.jspContext;
  }
  /**
   * Supplies the collection iterated through ${results.items}.
   */
  private com.evbevex.fisheye.web.SearchResultsExplorer results;
  public com.evbevex.fisheye.web.SearchResultsExplorer getResults() {
    return this.results;
  }
  public void setResults(com.evbevex.fisheye.web.SearchResultsExplorer results) {
    this.results = results;
  }

  /**
   * Base of the changeset link; renderForEach appends "?cs=" and the escaped changeset id.
   */
  private java.lang.String changelogurl;
  public java.lang.String getChangelogurl() {
    return this.changelogurl;
  }
  public void setChangelogurl(java.lang.String changelogurl) {
    this.changelogurl = changelogurl;
  }

  /**
   * Prefix of each item's path link, and the base view URL given to printRevisionStatus.
   */
  private java.lang.String browseurl;
  public java.lang.String getBrowseurl() {
    return this.browseurl;
  }
  public void setBrowseurl(java.lang.String browseurl) {
    this.browseurl = browseurl;
  }

  /**
   * Passed to linkToRevision as its repname.
   */
  private java.lang.String repname;
  public java.lang.String getRepname() {
    return this.repname;
  }
  public void setRepname(java.lang.String repname) {
    this.repname = repname;
  }

  /**
   * Passed to linkToRevision as its wbSpec.
   */
  private com.evbevex.fisheye.web.WaybackSpec wbSpec;
  public com.evbevex.fisheye.web.WaybackSpec getWbSpec() {
    return this.wbSpec;
  }
  public void setWbSpec(com.evbevex.fisheye.web.WaybackSpec wbSpec) {
    this.wbSpec = wbSpec;
  }

  /**
   * Returns the tag file paths listed in _jspx_dependants at the end of the class.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before any pooled handler is fetched; doTag calls it first, with the config taken
   * from the page context.
   */
  private void _jspx_initTagPools( javax.servlet.ServletConfig config ) {
        _jspx_tagPool_c_forEach_var_items = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_c_out_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
        _jspx_tagPool_cru_displayAge_birth_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Called from doTag's finally block, so the pools are released whether rendering succeeds or
   * throws; calling it before _jspx_initTagPools would dereference null pools.
   */
  public void _jspDestroy() {
        _jspx_tagPool_c_forEach_var_items.release();
        _jspx_tagPool_c_out_value_nobody.release();
        _jspx_tagPool_cru_displayAge_birth_nobody.release();
  }
  public void doTag() throws javax.servlet.jsp.JspException, java.io.IOException {
    javax.servlet.jsp.PageContext pageContext = (javax.servlet.jsp.PageContext)jspContext;
    javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest)pageContext.getRequest();
    javax.servlet.http.HttpServletResponse response = (javax.servlet.http.HttpServletResponse)pageContext.getResponse();
    javax.servlet.http.HttpSession session = pageContext.getSession();
    javax.servlet.ServletContext application = pageContext.getServletContext();
    javax.servlet.ServletConfig config = pageContext.getServletConfig();
    javax.servlet.jsp.JspWriter out = jspContext.getOut();
    // The pools have to exist before renderForEach asks them for handlers.
    this._jspx_initTagPools(config);
    // A null attribute is skipped rather than stored, so the EL lookups below then find no
    // page-scope value and fall back to other scopes or to null, which EL turns into an empty
    // string for String results.
    if (this.getResults()!=null) pageContext.setAttribute("results", this.getResults());    
    if (this.getChangelogurl()!=null) pageContext.setAttribute("changelogurl", this.getChangelogurl());    
    if (this.getBrowseurl()!=null) pageContext.setAttribute("browseurl", this.getBrowseurl());    
    if (this.getRepname()!=null) pageContext.setAttribute("repname", this.getRepname());    
    if (this.getWbSpec()!=null) pageContext.setAttribute("wbSpec", this.getWbSpec());    
    try {
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");
      if (!renderForEach((javax.servlet.jsp.PageContext)pageContext))
        return;
    } catch( java.lang.Throwable ex ) {
      // SkipPageException, IOException, IllegalStateException and JspException are rethrown
      // unchanged; any other Throwable is wrapped in a JspException so that doTag keeps its
      // declared exceptions.
      if( ex instanceof javax.servlet.jsp.SkipPageException )
        throw (javax.servlet.jsp.SkipPageException)ex;
      if( ex instanceof java.io.IOException )
        throw (java.io.IOException)ex;
      if( ex instanceof java.lang.IllegalStateException )
        throw (java.lang.IllegalStateException)ex;
      if( ex instanceof javax.servlet.jsp.JspException )
        throw (javax.servlet.jsp.JspException)ex;
      throw new javax.servlet.jsp.JspException(ex);
    } finally {
      ((org.apache.jasper.runtime.JspContextWrapper) this.jspContext).syncEndTagFile();
      _jspDestroy();
    }
  }

  /**
   * Returns false after the loop completes; it returns true only if a helper reports SKIP_PAGE by
   * returning true.
   */
  private boolean renderForEach(javax.servlet.jsp.PageContext _jspx_page_context) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_0 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    // ${results.items} is resolved against this tag's wrapped context, and var "result" makes each
    // item available to the nested expressions as ${result}.
    _jspx_th_c_forEach_0.setItems(
      org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${results.items}", java.lang.Object.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_c_forEach_0.setVar("result");
    // One-element array so the helpers can share a single count of pushed body writers; the catch
    // block unwinds that many.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      // ForEachTag returns SKIP_BODY when there is nothing to iterate, for example null or empty
      // items, and then no markup is written.
      if (_jspx_eval_c_forEach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n  <div class=\"searchItemRevision\">\n    <p>\n      <a href=\"");
          out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
          out.write('/');
          // The href takes the path URL-encoded through the function map, while the visible link
          // text comes from c:out in renderOut, so the same path is encoded differently in the two
          // places.
          out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(result.path)}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), _jspx_fnmap_0));
          out.write("\">/");
          if (renderOut((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_push_body_count_c_forEach_0))
            // SKIP_PAGE
            return true;
          out.write("</a>\n      ");
          if (renderLinkToRevision((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_push_body_count_c_forEach_0))
            // SKIP_PAGE
            return true;
          out.write("\n      by <span class=\"csAuthor\">");
          // The author is XML-escaped before it goes into the span.
          out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.author}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null)));
          out.write("</span> \n        \n      (");
          if (renderDisplayAge((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_push_body_count_c_forEach_0))
            // SKIP_PAGE
            return true;
          out.write(" ago)\n      ");
          if (renderPrintRevisionStatus((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_push_body_count_c_forEach_0))
            // SKIP_PAGE
            return true;
          // changelogurl is written unescaped and the changeset id is escaped; for example,
          // changelogurl "/changelog/rep" and id "42" give href "/changelog/rep?cs=42".
          out.write("\n      <br>\n      in changeset <a href=\"");
          out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${changelogurl}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
          out.write("?cs=");
          out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.changeSetId}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null)));
          out.write("\" class=\"csId\">");
          out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.changeSetId}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null)));
          out.write("</a>\n\n    </p>\n        <span class=\"csComment\">");
          if (renderCheckinComment((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0, (javax.servlet.jsp.PageContext)_jspx_page_context, _jspx_push_body_count_c_forEach_0))
            // SKIP_PAGE
            return true;
          out.write("</span>\n  </div>\n");
          // ForEachTag returns EVAL_BODY_AGAIN while items remain; any other value ends the loop.
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // SKIP_PAGE from the end tag is turned into a SkipPageException, which the catch below hands
      // to the tag's doCatch.
      if (_jspx_th_c_forEach_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        throw new javax.servlet.jsp.SkipPageException();
    } catch( java.lang.Throwable t ) {
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0) out = _jspx_page_context.popBody();
  _jspx_th_c_forEach_0.doCatch(t);
    } finally {
      // Runs on every path, so the handler returns to the pool whether the loop finished or threw.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Writes ${result.path} through a pooled c:out nested in the loop; c:out XML-escapes its value
   * by default, so a path containing "<" is shown as text.
   */
  private boolean renderOut(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_0 = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_0.setPageContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_c_out_0.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_c_forEach_0);
    _jspx_th_c_out_0.setValue(
      org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.path}", java.lang.Object.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    // The handler is returned to the pool before the SkipPageException is thrown, so the pool
    // keeps it on both paths.
    if (_jspx_th_c_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * linkToRevision is not pooled; a new instance is built for each item and given the whole result
   * object along with wbSpec and repname.
   */
  private boolean renderLinkToRevision(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  rend:linkToRevision
    org.apache.jsp.tag.web.cru.linkToRevision_tag _jspx_th_cru_linkToRevision_0 = new org.apache.jsp.tag.web.cru.linkToRevision_tag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_cru_linkToRevision_0);
    _jspx_th_cru_linkToRevision_0.setJspContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_cru_linkToRevision_0.setParent((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0);
    _jspx_th_cru_linkToRevision_0.setInfo(
      (java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result}", java.lang.Object.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_cru_linkToRevision_0.setWbSpec(
      (com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_cru_linkToRevision_0.setRepname(
      (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repname}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    // doTag writes directly into the page's current output, between the closing anchor and the
    // author text.
    _jspx_th_cru_linkToRevision_0.doTag();
    return false;
  }

  /**
   * Renders the age of ${result.dateValue} through a pooled AgeTag; the surrounding text in
   * renderForEach wraps it as "(... ago)".
   */
  private boolean renderDisplayAge(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  cru:displayAge
    com.evbevex.fisheye.web.tags.AgeTag _jspx_th_cru_displayAge_0 = (com.evbevex.fisheye.web.tags.AgeTag) _jspx_tagPool_cru_displayAge_birth_nobody.get(com.evbevex.fisheye.web.tags.AgeTag.class);
    _jspx_th_cru_displayAge_0.setPageContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_cru_displayAge_0.setParent((javax.servlet.jsp.tagext.Tag)_jspx_th_c_forEach_0);
    // The EL value is coerced to java.util.Date before being set as the birth value.
    _jspx_th_cru_displayAge_0.setBirth(
      (java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.dateValue}", java.util.Date.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_cru_displayAge_0.doStartTag();
    if (_jspx_th_cru_displayAge_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_displayAge_birth_nobody.reuse(_jspx_th_cru_displayAge_0);
      throw new javax.servlet.jsp.SkipPageException();
    }
    _jspx_tagPool_cru_displayAge_birth_nobody.reuse(_jspx_th_cru_displayAge_0);
    return false;
  }

  /**
   * Builds a new printRevisionStatus for each item; ${result} is coerced to FileRevision here,
   * while linkToRevision receives it as a plain Object.
   */
  private boolean renderPrintRevisionStatus(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  rend:printRevisionStatus
    org.apache.jsp.tag.web.cru.printRevisionStatus_tag _jspx_th_cru_printRevisionStatus_0 = new org.apache.jsp.tag.web.cru.printRevisionStatus_tag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_cru_printRevisionStatus_0);
    _jspx_th_cru_printRevisionStatus_0.setJspContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_cru_printRevisionStatus_0.setParent((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0);
    _jspx_th_cru_printRevisionStatus_0.setInfo(
      (com.evbevex.fisheye.rep.FileRevision) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result}", com.evbevex.fisheye.rep.FileRevision.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_cru_printRevisionStatus_0.setBaseViewUrl(
      (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${browseurl}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    // Review display is always switched on for this list.
    _jspx_th_cru_printRevisionStatus_0.setShowReviews(
      new Boolean(true));
    _jspx_th_cru_printRevisionStatus_0.doTag();
    return false;
  }

  /**
   * Builds a new BriefCheckinCommentTag for each item with ${result.comment}, a 50-character
   * limit, " <br />" as the line separator and "&nbsp;" as the space text.
   */
  private boolean renderCheckinComment(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, javax.servlet.jsp.PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0) throws java.lang.Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  th:checkinComment
    com.evbevex.fisheye.web.themer.BriefCheckinCommentTag _jspx_th_cru_briefCheckinComment_0 = new com.evbevex.fisheye.web.themer.BriefCheckinCommentTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_cru_briefCheckinComment_0);
    _jspx_th_cru_briefCheckinComment_0.setJspContext((javax.servlet.jsp.PageContext)_jspx_page_context);
    _jspx_th_cru_briefCheckinComment_0.setParent((javax.servlet.jsp.tagext.JspTag)_jspx_th_c_forEach_0);
    _jspx_th_cru_briefCheckinComment_0.setSpace(
      (java.lang.String) "&nbsp;");
    _jspx_th_cru_briefCheckinComment_0.setComment(
      (java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${result.comment}", java.lang.String.class, (javax.servlet.jsp.PageContext)this.getJspContext(), null));
    _jspx_th_cru_briefCheckinComment_0.setLineSeparator(
      (java.lang.String) " <br />");
    _jspx_th_cru_briefCheckinComment_0.setMaxCharacters(
      50);
    _jspx_th_cru_briefCheckinComment_0.doTag();
    return false;
  }

  /**
   * Holds the three tag file paths returned by getDependants; the Vector is sized exactly for
   * them.
   */
  private static java.util.Vector _jspx_dependants = new java.util.Vector(3);
  static {
    _jspx_dependants.add("/WEB-INF/tags/cru/linkToRevision.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/printRevisionStatus.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/reviewLink.tag");
  }
}
