/*
 * Renders a "Recent Changelog" box as HTML for a repository directory view. The box has a header
 * with a jump-to-changeset form, changelog and feed links and a watch link, then one block per
 * recent changeset showing its id, author, date, age, reviews, comment and the changed files under
 * the current path. The calling page supplies five attributes through the setters, and doTag
 * copies them into page scope. From there the EL expressions in every helper read them, along with
 * loop variables such as cs, info, revInfos and skipCount. Control runs top-down from doTag
 * through one private method per tag, each writing to the current JspWriter and borrowing classic
 * handlers from pools that doTag creates on entry and releases on exit.
 */
package org.apache.jsp.tag.web.cru.dirlist;

import com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams;
import com.evbevex.fisheye.web.tags.AgeTag;
import com.evbevex.fisheye.web.tags.FormatDateTag;
import com.evbevex.fisheye.web.tags.RelativePathTag;
import com.evbevex.fisheye.web.themer.BriefCheckinCommentTag;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jsp.tag.web.cru.linkToRevision_tag;
import org.apache.jsp.tag.web.cru.printRevisionStatus_tag;
import org.apache.jsp.tag.web.cru.scm.changeset_tag;
import org.apache.jsp.tag.web.cru.watchLink_tag;
import org.apache.jsp.tag.web.review.reviewLink_tag;

/**
 * Tag handler for one invocation: setJspContext must run before doTag, because doTag casts the
 * stored wrapper to PageContext and every helper evaluates its EL against it. A helper returning
 * true would make its caller stop rendering, but every helper shown returns false and signals a
 * skip-page end by throwing SkipPageException instead.
 */
public final class recentchangesbox_tag 
    extends javax.servlet.jsp.tagext.SimpleTagSupport
    implements org.apache.jasper.runtime.JspSourceDependent
{

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
  /**
   * Holds the wrapper built in setJspContext rather than the raw context, so page-scope attributes
   * set by doTag land in this wrapper.
   */
  private javax.servlet.jsp.JspContext jspContext;
  private java.io.Writer _jspx_sout;
  /**
   * Nine pools, one per combination of classic tag class and attribute set. Helpers borrow
   * handlers from them and hand them back after doEndTag. The pools are null until _jspInit runs
   * at the start of doTag and are released in its finally block, so no pool outlives a single
   * doTag call.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_choose;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_when_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_otherwise;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_set_value_target_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_fmt_formatDate_pattern_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_fe_displayAge_birth_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_if_test;
  /**
   * Optional; each simple-tag helper injects resources into its new handler only when this is
   * non-null.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Wraps the caller's context in a JspContextWrapper whose nested, at-begin and at-end variable
   * lists are all null, so no variable is declared for copying back to the calling page; the super
   * call keeps SimpleTagSupport's own copy of ctx.
   */
  public void setJspContext(javax.servlet.jsp.JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Returns the wrapper, not the original context; every evaluateExpression call in this class
   * casts this result to PageContext, which works because the wrapper is a PageContext.
   */
  public javax.servlet.jsp.JspContext getJspContext() {
    return this.jspContext;
  }

  /**
   * Parameter bean that most expressions navigate (p.wbSpec, p.fpath, p.path, p.repository,
   * p.baseParams, p.watchParams); when it is null, doTag does not place it in page scope.
   */
  private ViewRepositoryServletParams p;

  public ViewRepositoryServletParams getP() {
    return this.p;
  }

  public void setP(ViewRepositoryServletParams p) {
    this.p = p;
  }

  /**
   * Changelog URL used both as the jump form's action and as the Full Changelog link target.
   */
  private java.lang.String wbClUrl;

  public java.lang.String getWbClUrl() {
    return this.wbClUrl;
  }

  public void setWbClUrl(java.lang.String wbClUrl) {
    this.wbClUrl = wbClUrl;
  }

  /**
   * Path segment between the context path and each image name, e.g. context "/ctx" and STATICDIR
   * "s" give "/ctx/s/images/rss.gif".
   */
  private java.lang.String STATICDIR;

  public java.lang.String getSTATICDIR() {
    return this.STATICDIR;
  }

  public void setSTATICDIR(java.lang.String STATICDIR) {
    this.STATICDIR = STATICDIR;
  }

  /**
   * Base for the per-file links, joined to the URL-encoded file path with "/", and also passed to
   * printRevisionStatus as its base view URL.
   */
  private java.lang.String baseurl;

  public java.lang.String getBaseurl() {
    return this.baseurl;
  }

  public void setBaseurl(java.lang.String baseurl) {
    this.baseurl = baseurl;
  }

  /**
   * Base for changeset links, with the id appended as a query, e.g. base X and changeset id 42
   * give "X?cs=42".
   */
  private java.lang.String baseClUrl;

  public java.lang.String getBaseClUrl() {
    return this.baseClUrl;
  }

  public void setBaseClUrl(java.lang.String baseClUrl) {
    this.baseClUrl = baseClUrl;
  }

  /**
   * Filled once in the static initializer and returned by getDependants, so the container can see
   * which tag files, fragments and descriptors this handler depends on.
   */
  static private final java.util.Vector _jspx_dependants;

  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Releases every pool; it runs from doTag's finally block, and each pool exists by then because
   * _jspInit is called before the try block opens.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_set_value_target_property_nobody.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_fmt_formatDate_pattern_nobody.release();
    _jspx_tagPool_fe_displayAge_birth_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_if_test.release();
  }

  //*********************************************************************
  //  SERVICE METHOD
  public void doTag() throws JspException, java.io.IOException {
    // This cast fails unless setJspContext has already stored a JspContextWrapper.
    PageContext _jspx_page_context = (PageContext)jspContext;
    HttpServletRequest request = (HttpServletRequest)_jspx_page_context.getRequest();
    HttpServletResponse response = (HttpServletResponse)_jspx_page_context.getResponse();
    _jspx_page_context.getSession();
    _jspx_page_context.getServletContext();
    // The servlet config is needed only to create the tag handler pools in _jspInit.
    ServletConfig config = _jspx_page_context.getServletConfig();
    JspWriter out = jspContext.getOut();
    // Pools must exist before any helper below borrows from them; the call sits outside the try,
    // so the finally's release only runs once they are created.
    _jspInit(config);
    // Each attribute is stored in page scope only when non-null, so an unset attribute leaves that
    // name unset here rather than storing null.
    if (getP() != null) {
      _jspx_page_context.setAttribute("p",  getP() );
    }
    if (getWbClUrl() != null) {
      _jspx_page_context.setAttribute("wbClUrl",  getWbClUrl() );
    }
    if (getSTATICDIR() != null) {
      _jspx_page_context.setAttribute("STATICDIR",  getSTATICDIR() );
    }
    if (getBaseurl() != null) {
      _jspx_page_context.setAttribute("baseurl",  getBaseurl() );
    }
    if (getBaseClUrl() != null) {
      _jspx_page_context.setAttribute("baseClUrl",  getBaseClUrl() );
    }
    try {
      // Opens the header: the form has no method, so by HTML default it submits the jumptoid field
      // to wbClUrl as a GET query.
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n\n<h3 class=\"changelog\">\n    <div class=\"changelog-nav\">\n        <form action=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbClUrl}", String.class, (PageContext)getJspContext(), null));
      out.write("\" class=\"changelog-form\">\n            \n            Go to changeset: <input type=\"text\" name=\"jumptoid\" /> |\n            <a href=\"");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${wbClUrl}", String.class, (PageContext)getJspContext(), null));
      out.write("\">Full Changelog</a> |\n            <a href=\"");
      // The Customize Feeds link is built as contextPath + "/rsscfg" + p.wbSpec.urlCommand + "/" +
      // URL-encoded p.fpath + "/"; only the path goes through cru:urlEncode, and the otherwise
      // branch below repeats the same shape.
      out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
      out.write("/rsscfg");
      out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.wbSpec.urlCommand}", String.class, (PageContext)getJspContext(), null));
      out.write('/');
      out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(p.fpath)}", String.class, (PageContext)getJspContext(), _jspx_fnmap_0));
      out.write("/\">\n                Customize Feeds</a>\n\n        ");
      // Each helper's result is checked, and a true result makes doTag return at once, leaving the
      // rest of the box unwritten while the finally block still syncs the wrapper and releases the
      // pools.
      if (_jspx_meth_c_choose_0(_jspx_page_context))
        return;
      out.write("\n\n        </form>\n\n        ");
      // The watch link is written after the form closes but still inside the nav div.
      if (_jspx_meth_cru_watchLink_0(_jspx_page_context))
        return;
      out.write("\n\n    </div>\n  Recent Changelog\n</h3>\n\n");
      // Sets numRecentChangeSets on p.repository before the loop below reads
      // p.repository.recentChangeSets from the same object, so this step must stay ahead of the
      // loop.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_forEach_0(_jspx_page_context))
        return;
      out.write("\n\n");
    } catch( Throwable t ) {
      if( t instanceof SkipPageException)
        throw (SkipPageException) t;
      if( t instanceof java.io.IOException )
        throw (java.io.IOException)t;
      if( t instanceof IllegalStateException )
        throw (IllegalStateException)t;
      if( t instanceof JspException )
        throw (JspException)t;
      throw new JspException(t);
    } finally {
      ((org.apache.jasper.runtime.JspContextWrapper) this.jspContext).syncEndTagFile();
      _jspDestroy();
    }
  }

  /**
   * Renders the feed-icon choice. ChooseTag lets only the first matching child render, so exactly
   * one of the when and otherwise bodies is written.
   */
  private boolean _jspx_meth_c_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jspx_tagPool_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent(null);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    // ChooseTag keeps TagSupport's doAfterBody, which returns SKIP_BODY, so this loop body runs
    // once; the do-while only follows the classic tag protocol.
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // On SKIP_PAGE the handler is returned to its pool before the exception is thrown, since no
    // later code would return it.
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Writes a direct RSS feed link when ${!p.requiresAuth} is true. For example, requiresAuth false
   * makes the test true and writes the rss.gif link, while requiresAuth true skips this body and
   * lets the otherwise branch render.
   */
  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jspx_tagPool_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
    // The test is evaluated during setup, before doStartTag; the parent must be the enclosing
    // ChooseTag, because WhenTag reports its match to that parent and the otherwise tag consults
    // it.
    _jspx_th_c_when_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!p.requiresAuth}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a type=\"application/rss+xml\"\n                href=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
        // The feed URL is contextPath + "/changelog/~rss" + p.wbSpec.urlCommandParams2 + "/" +
        // URL-encoded p.fpath + "/rss.xml".
        out.write("/changelog/~rss");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.wbSpec.urlCommandParams2}", String.class, (PageContext)getJspContext(), null));
        out.write('/');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(p.fpath)}", String.class, (PageContext)getJspContext(), _jspx_fnmap_0));
        out.write("/rss.xml\">\n                <img class=\"rss\" src=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
        out.write('/');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)getJspContext(), null));
        out.write("/images/rss.gif\" />\n            </a>\n        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Fallback when the when test was false: it links to the feed configuration page with the same
   * URL shape as the header's Customize Feeds link and shows the rsscfg image instead of the RSS
   * one.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jspx_tagPool_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
        out.write("/rsscfg");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.wbSpec.urlCommand}", String.class, (PageContext)getJspContext(), null));
        out.write('/');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(p.fpath)}", String.class, (PageContext)getJspContext(), _jspx_fnmap_0));
        out.write("/\">\n                <img class=\"rsscfg\" src=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
        out.write('/');
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)getJspContext(), null));
        out.write("/images/rsscfg.gif\" />\n            </a>\n        ");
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
   * Renders the watch control for the current path, with the tab fixed to "browse" and flags read
   * from p.baseParams.watchesEnabled and p.watchParams.watching. This simple tag handler is
   * created new for each use rather than pooled, and it receives the page context directly with no
   * parent.
   */
  private boolean _jspx_meth_cru_watchLink_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // cru:watchLink
    watchLink_tag _jspx_th_cru_watchLink_0 = new watchLink_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_watchLink_0);
    }
    _jspx_th_cru_watchLink_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_watchLink_0.setCurrentTab( "browse");
    _jspx_th_cru_watchLink_0.setIsWatchesEnabled((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.baseParams.watchesEnabled}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_watchLink_0.setIsWatchingFile((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.watchParams.watching}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
    // Passes the string p.fpath here, while the file-list helpers use the Path object p.path.
    _jspx_th_cru_watchLink_0.setPath((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.fpath}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_watchLink_0.setSTATICDIR((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_watchLink_0.setUrlCommand((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.wbSpec.urlCommand}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_watchLink_0.doTag();
    return false;
  }

  /**
   * Uses the target/property form of c:set to write property numRecentChangeSets on whatever
   * p.repository evaluates to; the literal "4" is passed as the value and converted by the tag
   * when it sets the bean property.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    // c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_value_target_property_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setTarget(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.repository}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_set_0.setProperty("numRecentChangeSets");
    _jspx_th_c_set_0.setValue("4");
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_value_target_property_nobody.reuse(_jspx_th_c_set_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_value_target_property_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Outer loop over p.repository.recentChangeSets with each item exposed as cs. For each changeset
   * it writes the id and author line, date and age, review links, a review-creation link, a
   * shortened comment, changeset details, the pertinent files and an overflow note. A null or
   * empty items value makes JSTL skip the body entirely.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_0 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    _jspx_th_c_forEach_0.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.repository.recentChangeSets}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_0.setVar("cs");
    // Counts bodies pushed inside this loop so the catch block can pop exactly that many and
    // restore the writer; it starts at zero and is passed down to each child helper.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n  <div class=\"changesetList\">\n    <a class=\"csId\" href=\"");
          // Each changeset gets its own changesetList div, with the id used both as the link text
          // and as the cs query value.
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${baseClUrl}", String.class, (PageContext)getJspContext(), null));
          out.write("?cs=");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.id}", String.class, (PageContext)getJspContext(), null));
          out.write("\">");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.id}", String.class, (PageContext)getJspContext(), null));
          out.write("</a>\n    by <span class=\"csAuthor\">");
          // The author passes through escapeXml, so markup characters in a name appear as text.
          out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.author}", String.class, (PageContext)getJspContext(), null)));
          out.write("</span> \n    ");
          if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    (\n    ");
          if (_jspx_meth_fe_displayAge_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          // Each HTML comment marker opens and closes on its own, so the review links and creation
          // link between them are still rendered and visible.
          out.write(" ago)\n    <!--[!CRUCIBLE-ONLY-->\n    ");
          if (_jspx_meth_c_forEach_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    <a class=\"csId\" href=\"");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
          // The review-creation link carries the changeset id as csid and p.baseParams.repname as
          // repo, e.g. "/ctx/cru/create?csid=42&repo=R".
          out.write("/cru/create?csid=");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.id}", String.class, (PageContext)getJspContext(), null));
          out.write("&repo=");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.baseParams.repname}", String.class, (PageContext)getJspContext(), null));
          out.write("\"\n       title=\"Create a Crucible Review from this Changeset\">\n      <img src=\"");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)getJspContext(), null));
          out.write('/');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)getJspContext(), null));
          out.write("/images/icn_makereview.gif\" alt=\"Make Review\"\n           style=\"vertical-align:bottom;\"/>\n    </a>\n    <!--CRUCIBLE-ONLY!]-->\n\n        <span class=\"csComment\">");
          // The comment helper writes inside the csComment span opened just before it, so the span
          // closes only after that output.
          if (_jspx_meth_cru_checkinComment_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("</span>\n    ");
          if (_jspx_meth_cru_changeset_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n\n      \n    ");
          // Order matters here: revInfos is set first, skipCount is derived from it, the file loop
          // reads revInfos and the overflow note reads skipCount. Both page variables are
          // overwritten for every changeset.
          if (_jspx_meth_c_set_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    ");
          if (_jspx_meth_c_set_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    ");
          if (_jspx_meth_c_forEach_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    ");
          if (_jspx_meth_c_if_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n  </div>\n  \n");
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Writes cs.dateValue with a pattern that, read as SimpleDateFormat letters, gives a two-digit
   * day, full month name, four-digit year, 24-hour time and a numeric zone offset; the pooled
   * handler has no body.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // cru:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_fmt_formatDate_0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.dateValue}", java.util.Date.class, (PageContext)getJspContext(), null));
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy, HH:mm:ss Z");
    _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_fmt_formatDate_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Writes the age of the same cs.dateValue used for the date, and the caller follows it with "
   * ago)", so both texts describe one instant.
   */
  private boolean _jspx_meth_fe_displayAge_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // cru:displayAge
    AgeTag _jspx_th_fe_displayAge_0 = (AgeTag) _jspx_tagPool_fe_displayAge_birth_nobody.get(AgeTag.class);
    _jspx_th_fe_displayAge_0.setPageContext(_jspx_page_context);
    _jspx_th_fe_displayAge_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_fe_displayAge_0.setBirth((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.dateValue}", java.util.Date.class, (PageContext)getJspContext(), null));
    _jspx_th_fe_displayAge_0.doStartTag();
    if (_jspx_th_fe_displayAge_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fe_displayAge_birth_nobody.reuse(_jspx_th_fe_displayAge_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_fe_displayAge_birth_nobody.reuse(_jspx_th_fe_displayAge_0);
    return false;
  }

  /**
   * Inner loop over the reviews that cru:undeadReviewsForIds returns for cs.reviewIds, exposed as
   * review, writing one review link each. The mapped method takes a Collection, so cs.reviewIds
   * must coerce to one; an empty result writes nothing between the age and the creation link.
   */
  private boolean _jspx_meth_c_forEach_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_1 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_forEach_1.setVar("review");
    // items is set after var here, unlike the outer loop; the setter order has no effect because
    // nothing is evaluated by the tag until doStartTag.
    _jspx_th_c_forEach_1.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:undeadReviewsForIds(cs.reviewIds)}", java.lang.Object.class, (PageContext)getJspContext(), _jspx_fnmap_1));
    int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          out.write("\n      ");
          if (_jspx_meth_corereviews_reviewLink_0(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1))
            return true;
          out.write("\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_1.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_1.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_1);
    }
    return false;
  }

  /**
   * Creates a new reviewLink handler, parents it to the inner loop and passes it the current
   * review coerced to MaybeReview.
   */
  private boolean _jspx_meth_corereviews_reviewLink_0(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_1)
          throws Throwable {
    _jspx_page_context.getOut();
    // review:reviewLink
    reviewLink_tag _jspx_th_corereviews_reviewLink_0 = new reviewLink_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_corereviews_reviewLink_0);
    }
    _jspx_th_corereviews_reviewLink_0.setJspContext(_jspx_page_context);
    _jspx_th_corereviews_reviewLink_0.setParent(_jspx_th_c_forEach_1);
    _jspx_th_corereviews_reviewLink_0.setReview((com.evbevex.crucible.tags.MaybeReview) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${review}", com.evbevex.crucible.tags.MaybeReview.class, (PageContext)getJspContext(), null));
    _jspx_th_corereviews_reviewLink_0.doTag();
    return false;
  }

  /**
   * Renders cs.comment in brief form, with a maxCharacters setting of 200, "&nbsp;" as the space
   * text and " <br />" as the line separator.
   */
  private boolean _jspx_meth_cru_checkinComment_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // th:checkinComment
    BriefCheckinCommentTag _jspx_th_cru_checkinComment_0 = new BriefCheckinCommentTag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_checkinComment_0);
    }
    _jspx_th_cru_checkinComment_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkinComment_0.setParent(_jspx_th_c_forEach_0);
    _jspx_th_cru_checkinComment_0.setSpace("&nbsp;");
    _jspx_th_cru_checkinComment_0.setComment((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.comment}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_checkinComment_0.setLineSeparator(" <br />");
    _jspx_th_cru_checkinComment_0.setMaxCharacters(200);
    _jspx_th_cru_checkinComment_0.doTag();
    return false;
  }

  /**
   * Hands the whole changeset, plus p.baseParams.reptype, to the changeset tag, whose output
   * follows the comment span in the block.
   */
  private boolean _jspx_meth_cru_changeset_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // scm:changeset
    changeset_tag _jspx_th_cru_changeset_0 = new changeset_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_changeset_0);
    }
    _jspx_th_cru_changeset_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_changeset_0.setParent(_jspx_th_c_forEach_0);
    _jspx_th_cru_changeset_0.setReptype((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.baseParams.reptype}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_changeset_0.setCs((com.evbevex.fisheye.rep.ChangeSet) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs}", com.evbevex.fisheye.rep.ChangeSet.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_changeset_0.doTag();
    return false;
  }

  /**
   * Stores in page variable revInfos the result of pertinantRevInfosInChangeset called with cs,
   * the integer 5, p.path and p.repository.caseSensitive, matching the mapped method's ChangeSet,
   * int, Path, boolean signature.
   */
  private boolean _jspx_meth_c_set_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_set_1.setVar("revInfos");
    _jspx_th_c_set_1.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:pertinantRevInfosInChangeset(cs, 5, p.path, p.repository.caseSensitive)}", java.lang.Object.class, (PageContext)getJspContext(), _jspx_fnmap_2));
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * skipCount is cs.revisionInfosCount minus the length of revInfos. For example, 12 revision
   * infos with 5 kept gives 7, while equal counts give 0 and suppress the overflow note.
   */
  private boolean _jspx_meth_c_set_2(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    // c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_2 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_set_2.setVar("skipCount");
    _jspx_th_c_set_2.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.revisionInfosCount - cru:len(revInfos)}", java.lang.Object.class, (PageContext)getJspContext(), _jspx_fnmap_3));
    _jspx_th_c_set_2.doStartTag();
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Lists each revInfos entry as info: a link to baseurl + "/" + URL-encoded info.path, whose text
   * is the path relative to p.path, followed by a revision link and the revision status. Entries
   * must coerce to FileRevision for printRevisionStatus, though linkToRevision takes them as plain
   * Objects.
   */
  private boolean _jspx_meth_c_forEach_2(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_2 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_2.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_forEach_2.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${revInfos}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_2.setVar("info");
    int[] _jspx_push_body_count_c_forEach_2 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_2 = _jspx_th_c_forEach_2.doStartTag();
      if (_jspx_eval_c_forEach_2 != Tag.SKIP_BODY) {
        do {
          out.write("\n      <p class=\"csFilename\">\n        <a href=\"");
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${baseurl}", String.class, (PageContext)getJspContext(), null));
          out.write('/');
          out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(info.path)}", String.class, (PageContext)getJspContext(), _jspx_fnmap_0));
          out.write("\">");
          if (_jspx_meth_cru_relativePath_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("</a>\n        ");
          if (_jspx_meth_cru_linkToRevision_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("\n        ");
          if (_jspx_meth_cru_printRevisionStatus_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("\n      </p>\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_2.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_2[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_2.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_2.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_2);
    }
    return false;
  }

  /**
   * Shows info.path relative to the prefix p.path, using p.repository.caseSensitive, the same flag
   * passed when revInfos was chosen.
   */
  private boolean _jspx_meth_cru_relativePath_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    // cru:relativePath
    RelativePathTag _jspx_th_cru_relativePath_0 = new RelativePathTag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_relativePath_0);
    }
    _jspx_th_cru_relativePath_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_relativePath_0.setParent(_jspx_th_c_forEach_2);
    _jspx_th_cru_relativePath_0.setCaseSensitive((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.repository.caseSensitive}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_relativePath_0.setPath((com.evbevex.fisheye.Path) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${info.path}", com.evbevex.fisheye.Path.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_relativePath_0.setPrefix((com.evbevex.fisheye.Path) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.path}", com.evbevex.fisheye.Path.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_relativePath_0.doTag();
    return false;
  }

  /**
   * Revision link for info, styled with class csFilename and built from p.wbSpec and
   * p.baseParams.repname.
   */
  private boolean _jspx_meth_cru_linkToRevision_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    // rend:linkToRevision
    linkToRevision_tag _jspx_th_cru_linkToRevision_0 = new linkToRevision_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_linkToRevision_0);
    }
    _jspx_th_cru_linkToRevision_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_linkToRevision_0.setParent(_jspx_th_c_forEach_2);
    _jspx_th_cru_linkToRevision_0.setLinkClass("csFilename");
    _jspx_th_cru_linkToRevision_0.setInfo((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${info}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_linkToRevision_0.setWbSpec((com.evbevex.fisheye.web.WaybackSpec) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.wbSpec}", com.evbevex.fisheye.web.WaybackSpec.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_linkToRevision_0.setRepname((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${p.baseParams.repname}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_linkToRevision_0.doTag();
    return false;
  }

  /**
   * Revision status for info, with baseurl as the base for any view URL the tag writes.
   */
  private boolean _jspx_meth_cru_printRevisionStatus_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    // rend:printRevisionStatus
    printRevisionStatus_tag _jspx_th_cru_printRevisionStatus_0 = new printRevisionStatus_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_cru_printRevisionStatus_0);
    }
    _jspx_th_cru_printRevisionStatus_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_printRevisionStatus_0.setParent(_jspx_th_c_forEach_2);
    _jspx_th_cru_printRevisionStatus_0.setInfo((com.evbevex.fisheye.rep.FileRevision) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${info}", com.evbevex.fisheye.rep.FileRevision.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_printRevisionStatus_0.setBaseViewUrl((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${baseurl}", java.lang.String.class, (PageContext)getJspContext(), null));
    _jspx_th_cru_printRevisionStatus_0.doTag();
    return false;
  }

  /**
   * Overflow note, shown only when skipCount > 0. For example, skipCount 7 writes an ellipsis, "7
   * more", the word pluralise picks for 7 from "file" and "files", and a link to baseClUrl?cs=
   * plus the changeset id.
   */
  private boolean _jspx_meth_c_if_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    // c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_if_1.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${skipCount > 0}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        // &#8230; is the HTML character reference for a horizontal ellipsis.
        out.write("\n      &#8230; ");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${skipCount}", String.class, (PageContext)getJspContext(), null));
        out.write(" more ");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:pluralise(\"file\",\"files\", skipCount)}", String.class, (PageContext)getJspContext(), _jspx_fnmap_4));
        out.write(" in <a href=\"");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${baseClUrl}", String.class, (PageContext)getJspContext(), null));
        out.write("?cs=");
        out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cs.id}", String.class, (PageContext)getJspContext(), null));
        out.write("\">changeset</a>.\n    ");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Static function maps bind the EL names used above to static Java methods with fixed parameter
   * types; each evaluateExpression call passes the map for the function its expression uses, or
   * null when it uses none. Here cru:urlEncode maps to ExpressionUtil.urlEncode taking any Object.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap_0= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", com.evbevex.fisheye.web.tags.ExpressionUtil.class, "urlEncode", new Class[] {java.lang.Object.class});
  /**
   * cru:undeadReviewsForIds resolves to ReviewUtil.getSecuredUndeadReviewsById, so the review list
   * comes from that method, not from a method of the same name.
   */
  private static org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap_1= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("cru:undeadReviewsForIds", com.evbevex.crucible.tags.ReviewUtil.class, "getSecuredUndeadReviewsById", new Class[] {java.util.Collection.class});
  private static org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap_2= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("cru:pertinantRevInfosInChangeset", com.evbevex.fisheye.web.FisheyeChangelogExplorer.class, "pertinantRevInfosInChangeset", new Class[] {com.evbevex.fisheye.rep.ChangeSet.class, Integer.TYPE, com.evbevex.fisheye.Path.class, Boolean.TYPE});
  private static org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap_3= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("cru:len", com.evbevex.fisheye.web.tags.ExpressionUtil.class, "computeLength", new Class[] {java.lang.Object.class});
  private static org.apache.jasper.runtime.ProtectedFunctionMapper  _jspx_fnmap_4= org.apache.jasper.runtime.ProtectedFunctionMapper.getMapForFunction("cru:pluralise", com.evbevex.fisheye.web.tags.ExpressionUtil.class, "pluralise", new Class[] {java.lang.String.class, java.lang.String.class, Integer.TYPE});

  /**
   * Creates every pool from the servlet config; because doTag calls this on each invocation and
   * _jspDestroy releases the pools at the end, each call works with its own set.
   */
  private void _jspInit(ServletConfig config) {
    _jspx_tagPool_c_choose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_when_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_otherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_set_value_target_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_forEach_var_items = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_fmt_formatDate_pattern_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_fe_displayAge_birth_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_set_var_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(config);
  }

  static {
    // The capacity of 8 matches the eight resources added below, covering included fragments, tag
    // files and a tag library descriptor that this handler's output depends on.
    _jspx_dependants = new java.util.Vector(8);
    _jspx_dependants.add("/WEB-INF/tags/cru/scm/../../../jsp/p4/p4fixes.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/scm/../../../jsp/svn/svnchangeset.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/watchLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/reviewLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/scm/changeset.tag");
    _jspx_dependants.add("/WEB-INF/themer.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/linkToRevision.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/printRevisionStatus.tag");
  }
}
