/*
 * Renders the HTML page for configuring an RSS feed of recent changes under one repository path.
 * The page reads everything from request data, mainly a bean under the EL name p, plus attributes
 * such as STATICDIR, the version-info objects, latestVersion and userAdminPriv. `_jspService`
 * writes the page from top to bottom and hands each tag to a private helper that borrows a handler
 * from a pool, runs it and returns it. Every helper returns true when its tag asks to skip the
 * rest of the page, and the caller then returns at once. The helpers share page-scope variables in
 * a fixed order: the URL variables built first are read later by the header, the form action and
 * the path link. The `_jspInit` method must run before any request so the pools exist, and
 * `_jspDestroy` releases them at the end.
 */
package org.apache.jsp.WEB_002dINF.jsp;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.web.WaybackSpec;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * Page servlet for the feed-configuration form. One instance serves many requests; its per-request
 * state lives in the PageContext, and the only instance fields are the tag-handler pools and the
 * resource injector.
 */
public final class feedconfig_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Binds the EL function cru:urlEncode to the static ExpressionUtil.urlEncode(Object) method. It
   * is passed to evaluateExpression only for expressions that call cru:urlEncode (the Email Watch
   * link and dirUrl); every other expression is evaluated with a null mapper.
   */
  private static ProtectedFunctionMapper urlEncodeMapper= ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", com.evbevex.fisheye.web.tags.ExpressionUtil.class, "urlEncode", new Class[] {Object.class});

  /**
   * Shared factory that hands out and takes back a PageContext for each request in `_jspService`.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  /**
   * Included fragments, tag files and the tag library descriptor this page depends on, returned by
   * getDependants so the container can check whether any of them changed and the page is stale.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // The capacity of 9 matches the nine entries added below. A Vector still grows if more entries
    // are added.
    _jspx_dependants = new java.util.Vector(9);
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
    _jspx_dependants.add("/WEB-INF/crucible-review.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/segmentedPathLink.tag");
  }

  /**
   * Handler pools, one for each tag type and attribute set used on the page. A pooled handler must
   * get its page context and parent set before each use and must be handed back with reuse
   * afterwards, or the pool leaks handlers. The core_* and c_* pools for choose, when and
   * otherwise are separate pools of the same handler classes: the head icon uses one set and the
   * footer uses the other.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_core_choose;
  private TagHandlerPool _jspx_tagPool_core_when_test;
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;

  /**
   * Pool of JSTL formatDate handlers, used for both evaluation-licence expiry dates.
   */
  private TagHandlerPool _jspx_tagPool_fmt_formatDate;

  private TagHandlerPool _jspx_tagPool_c_otherwise;

  /**
   * Pool of the application's own formatDate handler, used only for the "page generated"
   * timestamp.
   */
  private TagHandlerPool _jspx_tagPool_cru_formatDate;

  /**
   * Returns the shared static list, not a copy, so callers see the same nine paths every time.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates every pool from this servlet's config. This must run before the first `_jspService`
   * call because the helpers call get on these fields without a null check.
   */
  public void _jspInit() {
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool when the servlet is taken out of service. After this the helpers must not
   * run again, since the pools no longer hold usable handlers.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_core_choose.release();
    _jspx_tagPool_core_when_test.release();
    _jspx_tagPool_core_otherwise.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate.release();
  }

  /**
   * Read again from an application attribute on each request. When it is null, the simple tags
   * created below skip injection.
   */
  private ResourceInjector resourceInjector;

  /**
   * Writes the whole page into a buffered writer. Each helper call that returns true ends the
   * method early, and the finally block still releases the page context. Any throwable other than
   * SkipPageException clears the buffer and goes to the page's exception handling, so a
   * half-written page is not sent when the buffer has not yet been flushed.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type has to be set before the page context is created and the writer obtained,
      // so the UTF-8 charset applies to everything written.
      response.setContentType("text/html;charset=UTF-8");
      // Standard factory arguments: no error page URL, no session needed, an 8192-character buffer
      // and auto-flush on. With auto-flush, output beyond 8192 characters may already be sent
      // before a later failure, and then clearBuffer can discard only what remains.
      pageContext = jspFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // The attribute name is the one the container uses to publish its injector. When the
      // attribute is absent the field becomes null, and injection is skipped for every simple tag
      // on this request.
      resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n\n\n\n\n\n\n\n\n");

    // Looks up a page-scoped Date named now and creates and stores one only if none exists. The
    // lock on the page context keeps the check-then-set step atomic.
    java.util.Date now = null;
    synchronized (_jspx_page_context) {
      now = (java.util.Date) _jspx_page_context.getAttribute("now", PageContext.PAGE_SCOPE);
      if (now == null){
        now = new java.util.Date();
        _jspx_page_context.setAttribute("now", now, PageContext.PAGE_SCOPE);
      }
    }
      out.write('\n');
      // The four c:set helpers must run in this order, because each value is built from the one
      // set before it. For example, with context path /app, an empty urlCommand and repository
      // name r1, mmodeUrl is /app/rsscfg, topurl is /app/rsscfg, and baseUrl is /app/rsscfg/r1.
      if (setMmodeUrl(_jspx_page_context))
        return;
      out.write('\n');
      if (setTopUrl(_jspx_page_context))
        return;
      out.write('\n');
      if (setBaseUrl(_jspx_page_context))
        return;
      out.write('\n');
      // dirUrl adds the URL-encoded path to the repository URL. It becomes the form's post target,
      // so the form posts back to the configuration of this same path.
      if (setDirUrl(_jspx_page_context))
        return;
      out.write("\n\n<head>\n  <title>FishEye: Feed config ");
      // The title shows the repository name and path through c:out, which escapes markup
      // characters by default.
      if (outRepPath(_jspx_page_context))
        return;
      out.write("</title>\n  ");
      // The utils bean must exist in page scope before chooseIcon runs, because the icon choice
      // reads utils.crucibleOnly.
      com.evbevex.fisheye.web.JspUtils utils = null;
      synchronized (_jspx_page_context) {
        utils = (com.evbevex.fisheye.web.JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
        if (utils == null){
          utils = new com.evbevex.fisheye.web.JspUtils();
          _jspx_page_context.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Writes exactly one shortcut-icon link, and which one depends on utils.crucibleOnly.
      if (chooseIcon(_jspx_page_context))
        return;
      out.write("\n<link rel=\"stylesheet\" href=\"");
      // Each stylesheet and script URL is the request's context path, a slash, the STATICDIR
      // attribute and a fixed file name. If STATICDIR is missing, EL yields an empty string and
      // the URL gets a doubled slash.
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/css/headerfooter.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/main.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/diff.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/uar/browser.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/custom.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/synhi.css\" type=\"text/css\" />\n\n<script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      // Exposes the context path and STATICDIR to client-side script as global variables, written
      // without escaping inside single-quoted literals.
      out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n\n<script type=\"text/javascript\" language=\"Javascript1.2\">\nvar fishEyePageContext = '");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("';\nvar fishEyeSTATICDIR = '");
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("';\n</script>\n\n");
      out.write("\n  <link rel=\"alternate\" type=\"application/rss+xml\" title=\"FishEye on ");
      // The alternate-link title shows the path through c:out, and the feed URL on the next line
      // is escaped with escapeXml because it sits inside an attribute.
      if (outFpath(_jspx_page_context))
        return;
      out.write(" (RSS)\"\n        href=\"");
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.feedUrl}", String.class, _jspx_page_context, null)));
      out.write("\"/>\n</head>\n\n<body>\n");
      // The header and the segmented path link are simple tags. They always return false here; a
      // skip-page request from inside them arrives as a SkipPageException, which the catch block
      // in this method ignores.
      if (renderHeader(_jspx_page_context))
        return;
      out.write("\n<div style=\"margin-left:15px; margin-top:5px; font-size:0.9em;\">\n  Notification configuration for ");
      if (renderSegmentedPathLink(_jspx_page_context))
        return;
      // The Email Watch tab links to /watchcfg followed by the same urlCommand, repository name
      // and encoded path used for this page. The first two parts are XML-escaped and the path is
      // only URL-encoded.
      out.write("\n</div>\n<div class=\"tabContainer\">\n<ul class=\"tabs\">\n  <li class=\"active\">RSS Feed</li>\n  <li> <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/watchcfg");
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.wbSpec.urlCommand}", String.class, _jspx_page_context, null)));
      out.write('/');
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.baseParams.repname}", String.class, _jspx_page_context, null)));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${cru:urlEncode(p.path)}", String.class, _jspx_page_context, urlEncodeMapper));
      out.write("\">Email Watch</a></li>\n</ul>\n<div class=\"box\">\n\n<table>\n<tr>\n<td>\n\n  <form accept-charset=\"UTF-8\" method=\"post\" action=\"");
      // Form action is the dirUrl variable set earlier, escaped for use in an attribute.
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${dirUrl}", String.class, _jspx_page_context, null)));
      out.write("\">\n\n    <table style=\"font-size:0.75em;\">\n\n      <tr>\n        <td style=\"text-align:right;\">\n          ");
      // The recurse checkbox posts the value true when ticked. An unticked box sends nothing, so
      // the handler of the post must treat an absent recurse as false.
      if (recurseCheckbox(_jspx_page_context))
        return;
      out.write("\n        </td>\n        <td class=\"label\" style=\"text-align:left;\">\n          Include subdirectories.\n        </td>\n      </tr>\n\n      ");
      // The whole pre-authentication row is written only when p.authAllowed is true.
      if (authIf(_jspx_page_context))
        return;
      out.write("\n\n      <tr>\n        <td class=\"label\">Feed Span:</td>\n        <td>\n          <input type=\"text\" name=\"span\" value=\"");
      // The span field shows the current value escaped. When that value is empty, spanDefaultIf
      // adds a hint with the default.
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.span}", String.class, _jspx_page_context, null)));
      out.write("\" size=\"10\"/>\n          ");
      if (spanDefaultIf(_jspx_page_context))
        return;
      out.write("\n        </td>\n      </tr>\n\n      <tr>\n        <td class=\"label\">Max Feed Entries:</td>\n        <td>\n          <input type=\"text\" name=\"maxret\" value=\"");
      // Max-entries field, handled the same way as span: the current value goes into the field and
      // a default hint appears only when p.maxret is empty.
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.maxret}", String.class, _jspx_page_context, null)));
      out.write("\" size=\"10\"/>\n          ");
      if (maxretDefaultIf(_jspx_page_context))
        return;
      out.write("\n        </td>\n      </tr>\n\n      <tr>\n        <td class=\"label\">Branch:</td>\n        <td><select class=\"branchSelect\" name=\"wbbr\">\n          ");
      // The branch select gets an "(any)" option with an empty value first, then one option per
      // available branch. The option whose value equals the current wayback branch is marked
      // selected.
      if (branchDefaultOption(_jspx_page_context))
        return;
      out.write("\n          ");
      if (branchForEach(_jspx_page_context))
        return;
      out.write("\n        </select></td>\n      </tr>\n      <tr>\n        <td class=\"label\">Author:</td>\n        <td><select name=\"wbauthor\">\n          ");
      // The author select is built the same way as the branch select, from p.availableAuthors and
      // the current wayback author.
      if (authorDefaultOption(_jspx_page_context))
        return;
      out.write("\n          ");
      if (authorForEach(_jspx_page_context))
        return;
      out.write("\n        </select></td>\n      </tr>\n      <tr>\n        <td class=\"label\">Tag:</td>\n        <td>\n          <input type=\"text\" size=\"15\" name=\"wbtag\" value=\"");
      // The tag field's value is written through c:out, so a tag name containing quotes cannot
      // break the attribute.
      if (tagOut(_jspx_page_context))
        return;
      out.write("\">\n        </td>\n      </tr>\n\n      <tr>\n        <td>&nbsp;</td>\n        <td style=\"text-align:right;\">\n          <input type=\"hidden\" name=\"submitted\" value=\"true\"/>\n          <input type=\"submit\" value=\"Generate Feed URL\"/>\n        </td>\n      </tr>\n    </table>\n\n  </form>\n</td>\n<td>\n  <div style=\"background:#f0f0f0; margin-right:15px; padding: 5px 10px 5px 10px; font-size:0.75em; border:1px solid #ccc;\">\n    <p>\n      Feed of recent changes for <code>");
      // Summary panel. The path is followed by exactly one of the two recurse phrases, because
      // their tests are p.recurse and its negation.
      if (fpathOut(_jspx_page_context))
        return;
      out.write("</code>\n      ");
      if (recurseIf(_jspx_page_context))
        return;
      out.write("\n      ");
      if (notRecurseIf(_jspx_page_context))
        return;
      out.write("\n    </p>\n\n    <ul>\n      <li>\n        <a type=\"application/rss+xml\" href=\"");
      // The RSS image link uses the same escaped p.feedUrl as the alternate link in the head.
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${p.feedUrl}", String.class, _jspx_page_context, null)));
      out.write("\"><img\n                src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/images/rss20feed.png\" width=\"80\"\n                height=\"15\" alt=\"RSS 2.0\"/></a>\n      </li>\n    </ul>\n\n    ");
      // The note about the feed URL carrying a login token appears only when p.preCooked is true.
      if (preCookedNoteIf(_jspx_page_context))
        return;
      // From this point on the output is the shared footer, which uses CRLF line endings.
      out.write("\n  </div>\n</td>\n</tr>\n</table>\n</div>\n\n");
      out.write('\n');
      out.write('\n');
      out.write("\r\n\r\n\r\n");

    // processingTimerNow is created here, at the start of the footer. The "page generated" time
    // and the processing time below both read from this bean.
    com.evbevex.fisheye.web.JspUtils processingTimerNow = null;
    synchronized (_jspx_page_context) {
      processingTimerNow = (com.evbevex.fisheye.web.JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
      if (processingTimerNow == null){
        processingTimerNow = new com.evbevex.fisheye.web.JspUtils();
        _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
      }
    }
      out.write("\r\n\r\n");
      // The evaluation bar appears only when the licence's shouldHassle is true.
      if (evalBarIf(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Licence owner statement and expiry message; see footerChoose for which one is shown.
      if (footerChoose(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div class=\"bottomshadow\"> </div>\r\n\r\n");
      // The upgrade notice appears only when a latestVersion attribute is present.
      if (latestVersionIf(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div id=\"poweredby\" class=\"smalltext\">\r\n    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">Vendor Crucible</a>,\r\n    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">painless code review</a>.\r\n    (Version:");
      // Release and build values are written without escaping. A missing version-info attribute
      // gives empty text.
      out.write((String) PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, _jspx_page_context, null));
      out.write("\r\n    Build:");
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, _jspx_page_context, null));
      out.write(' ');
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, _jspx_page_context, null));
      out.write(") -\r\n\r\n    <a class=\"smalltext\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/admin/\">Administration</a>\r\n\r\n    <!-- TODO add link to instance administrators when available\r\n    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n    -->\r\n\r\n    - Page generated ");
      // Page-generated timestamp formatted from processingTimerNow.nowValue.
      if (generatedDateFormat(_jspx_page_context))
        return;
      out.write("\r\n\r\n</div>\r\n\r\n<!--\r\n");
      // The processing time is written inside an HTML comment, so it shows in the page source but
      // not on screen.
      if (processingTimeIf(_jspx_page_context))
        return;
      out.write("\r\n-->");
      out.write('\n');
      out.write('\n');
      out.write("\n</body>\n</html>\n");
    } catch (Throwable t) {
      // SkipPageException means a tag has already finished the response on purpose, so it is
      // swallowed without clearing output or calling the error handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of 0 means output is unbuffered and already sent, so there is nothing to
        // clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // A null page context means the failure happened before getPageContext returned. Then
        // nothing is handled here and the throwable is dropped.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after a skip-page result, so the page
      // context always goes back to the factory.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Stores contextPath plus /rsscfg in the page-scope variable mmodeUrl. Like every pooled helper
   * it returns true only when doEndTag asks to skip the page, and the handler is handed back to
   * the pool on both paths.
   */
  private boolean setMmodeUrl(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("mmodeUrl");
    // The expression mixes EL with literal text, so the result is a String, for example
    // /app/rsscfg for context path /app.
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}/rsscfg", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    // The start-tag result is not used because c:set has no body. Only the end-tag result decides
    // whether the rest of the page is skipped.
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Sets topurl to mmodeUrl plus p.wbSpec.urlCommand. It reads mmodeUrl from page scope, so it
   * needs setMmodeUrl to have run first; if not, the prefix comes out empty.
   */
  private boolean setTopUrl(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("topurl");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${mmodeUrl}${p.wbSpec.urlCommand}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Sets baseUrl to topurl, a slash and the repository name. It needs topurl, which setTopUrl
   * sets.
   */
  private boolean setBaseUrl(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("baseUrl");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${topurl}/${p.baseParams.repname}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Sets dirUrl to topurl, repository name and URL-encoded path, joined with slashes. Only this
   * expression and the Email Watch link need the function mapper.
   */
  private boolean setDirUrl(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_var_value_nobody = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
    _jspx_th_c_set_var_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_set_var_value_nobody.setParent(null);
    _jspx_th_c_set_var_value_nobody.setVar("dirUrl");
    _jspx_th_c_set_var_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${topurl}/${p.baseParams.repname}/${cru:urlEncode(p.path)}", Object.class, _jspx_page_context, urlEncodeMapper));
    int _jspx_eval_c_set_var_value_nobody = _jspx_th_c_set_var_value_nobody.doStartTag();
    if (_jspx_th_c_set_var_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_var_value_nobody);
    return false;
  }

  /**
   * Writes the repository name and path into the page title through c:out, which escapes
   * characters such as < and &.
   */
  private boolean outRepPath(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent(null);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${p.baseParams.repname}/${p.path}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * The choose tag runs its body once. Inside, the when and otherwise helpers decide between
   * themselves which one actually writes its icon link.
   */
  private boolean chooseIcon(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jspx_tagPool_core_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose.setPageContext(_jspx_page_context);
    _jspx_th_c_choose.setParent(null);
    // The choose tag always evaluates its body. The SKIP_BODY check is the general tag protocol
    // and not a real branch for this tag.
    int _jspx_eval_c_choose = _jspx_th_c_choose.doStartTag();
    // The do-while exists for tags that ask for their body again. Here doAfterBody returns
    // something other than EVAL_BODY_AGAIN after one pass, so the loop ends.
    if (_jspx_eval_c_choose != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        if (whenCrucibleOnly(_jspx_th_c_choose, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (otherwiseIcon(_jspx_th_c_choose, _jspx_page_context))
          return true;
        out.write('\n');
        // Stop repeating the body unless the tag explicitly requests another evaluation.
        int evalDoAfterBody = _jspx_th_c_choose.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // End-tag check. SKIP_PAGE hands the handler back and returns true, so `_jspService` stops
    // writing.
    if (_jspx_th_c_choose.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_c_choose);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_c_choose);
    return false;
  }

  /**
   * Writes the alternate shortcut icon when utils.crucibleOnly is true. The parent set to the
   * enclosing choose tag is what lets the when tag tell the choose that a branch has been taken.
   */
  private boolean whenCrucibleOnly(JspTag _jspx_th_c_choose, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_test = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jspx_tagPool_core_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_test.setPageContext(_jspx_page_context);
    _jspx_th_c_when_test.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose);
    // Passing null or a non-Boolean value through EL coercion gives false, and then this branch
    // writes nothing.
    _jspx_th_c_when_test.setTest((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_when_test = _jspx_th_c_when_test.doStartTag();
    if (_jspx_eval_c_when_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_c_when_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_when_test.reuse(_jspx_th_c_when_test);
      return true;
    }
    _jspx_tagPool_core_when_test.reuse(_jspx_th_c_when_test);
    return false;
  }

  /**
   * Fallback icon branch. It writes favicon.ico only when the earlier when test did not match, a
   * rule enforced by the choose tag it is parented to.
   */
  private boolean otherwiseIcon(JspTag _jspx_th_c_choose, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jspx_tagPool_core_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose);
    int _jspx_eval_c_otherwise = _jspx_th_c_otherwise.doStartTag();
    if (_jspx_eval_c_otherwise != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/favicon.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_c_otherwise.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_otherwise.reuse(_jspx_th_c_otherwise);
      return true;
    }
    _jspx_tagPool_core_otherwise.reuse(_jspx_th_c_otherwise);
    return false;
  }

  /**
   * Writes p.fpath, escaped, into the RSS link title. It converts whatever object p.fpath holds to
   * text.
   */
  private boolean outFpath(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent(null);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${p.fpath}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Runs the header tag file with the changelog tab active, the repository path and the wayback
   * spec. A new handler is made for every call because simple tags are not pooled, and it is
   * injected before its context is set.
   */
  private boolean renderHeader(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:header
    org.apache.jsp.tag.web.cru.header_tag _jspx_th_cru_header_0 = new org.apache.jsp.tag.web.cru.header_tag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_header_0); 
    _jspx_th_cru_header_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_header_0.setCurrentTab("changelog");
    // The header path is repository name and path joined with a slash, the same text used in the
    // title.
    _jspx_th_cru_header_0.setPath((String) PageContextImpl.evaluateExpression("${p.baseParams.repname}/${p.path}", String.class, _jspx_page_context, null));
    _jspx_th_cru_header_0.setWbSpec((WaybackSpec) PageContextImpl.evaluateExpression("${p.wbSpec}", WaybackSpec.class, _jspx_page_context, null));
    _jspx_th_cru_header_0.doTag();
    // Always returns false; a skip-page request from the header tag arrives as a SkipPageException
    // from doTag instead of a return value.
    return false;
  }

  /**
   * Writes the path as a link, one segment at a time, rooted at topurl. The tag receives p.fpath
   * as a Path object, not as text.
   */
  private boolean renderSegmentedPathLink(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:segmentedPathLink
    org.apache.jsp.tag.web.cru.segmentedPathLink_tag _jspx_th_cru_segmentedPathLink_0 = new org.apache.jsp.tag.web.cru.segmentedPathLink_tag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_segmentedPathLink_0); 
    _jspx_th_cru_segmentedPathLink_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_segmentedPathLink_0.setPath((Path) PageContextImpl.evaluateExpression("${p.fpath}", Path.class, _jspx_page_context, null));
    _jspx_th_cru_segmentedPathLink_0.setBaseurl((String) PageContextImpl.evaluateExpression("${topurl}", String.class, _jspx_page_context, null));
    // The directory flag is passed as the string "true", not as a Boolean.
    _jspx_th_cru_segmentedPathLink_0.setIsDir("true");
    _jspx_th_cru_segmentedPathLink_0.doTag();
    return false;
  }

  /**
   * Writes the recurse checkbox through the themer tag. The tag is new and unpooled, and it is
   * ticked when p.recurse is true.
   */
  private boolean recurseCheckbox(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setType("checkbox");
    _jspx_th_cru_checkbox_0.setName("recurse");
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${p.recurse}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue("true");
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Writes the pre-authentication row only when p.authAllowed is true. Inside, the next two
   * helpers have complementary tests, so exactly one checkbox appears, and a "(Required)" label is
   * added when authentication is required.
   */
  private boolean authIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // With a null p.authAllowed the test is false and the whole row is left out.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${p.authAllowed}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <tr>\n          <td style=\"text-align:right;\">\n            ");
        // Nested helpers receive this if tag as their parent, so the tag hierarchy matches the
        // nesting in the page.
        if (requiresAuthIf(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\n            ");
        if (noAuthIf(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\n          </td>\n          <td class=\"label\" style=\"text-align:left;\">\n            Pre-authenticate url.\n            ");
        if (requiredLabelIf(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\n          </td>\n        </tr>\n      ");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes a checkbox that is ticked and disabled when p.requiresAuth is true. Browsers do not
   * submit disabled fields, so in this case no isPreCooked value is posted.
   */
  private boolean requiresAuthIf(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_if_test_0.setTest((Boolean) PageContextImpl.evaluateExpression("${p.requiresAuth}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_0 = _jspx_th_c_if_test_0.doStartTag();
    if (_jspx_eval_c_if_test_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n              <input type=\"checkbox\" checked=\"checked\" name=\"isPreCooked\" disabled=\"disabled\"/>\n            ");
        int evalDoAfterBody = _jspx_th_c_if_test_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
    return false;
  }

  /**
   * Writes an editable isPreCooked checkbox when p.requiresAuth is not true. A null requiresAuth
   * counts as false, so the editable box appears.
   */
  private boolean noAuthIf(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_if_test_0.setTest((Boolean) PageContextImpl.evaluateExpression("${!p.requiresAuth}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_0 = _jspx_th_c_if_test_0.doStartTag();
    if (_jspx_eval_c_if_test_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n              ");
        if (preCookedCheckbox(_jspx_th_c_if_test_0, _jspx_page_context))
          return true;
        out.write("\n            ");
        int evalDoAfterBody = _jspx_th_c_if_test_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
    return false;
  }

  /**
   * Editable pre-authentication checkbox, ticked when p.preCooked is true, posting the value true
   * when ticked. Its parent is the inner if tag.
   */
  private boolean preCookedCheckbox(JspTag _jspx_th_c_if_test_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setParent(_jspx_th_c_if_test_0);
    _jspx_th_cru_checkbox_0.setType("checkbox");
    _jspx_th_cru_checkbox_0.setName("isPreCooked");
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${p.preCooked}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue("true");
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Adds "(Required)" after the row label under the same p.requiresAuth test that produces the
   * disabled checkbox, so the two always appear together.
   */
  private boolean requiredLabelIf(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_if_test_0.setTest((Boolean) PageContextImpl.evaluateExpression("${p.requiresAuth}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_0 = _jspx_th_c_if_test_0.doStartTag();
    if (_jspx_eval_c_if_test_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("(Required)");
        int evalDoAfterBody = _jspx_th_c_if_test_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
    return false;
  }

  /**
   * Shows the default span in italics only when p.span is empty. EL's empty is true for null, an
   * empty string, and an empty collection or array.
   */
  private boolean spanDefaultIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // Example: when p.span is an empty string, the test is true and the hint "(Default: " plus
    // p.defaultSpan plus ")" is written.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${empty p.span}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("<em>(Default: ");
        // The default is written without escaping; a null default gives empty text.
        out.write((String) PageContextImpl.evaluateExpression("${p.defaultSpan}", String.class, _jspx_page_context, null));
        out.write(")</em>");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Shows the default maximum entry count only when p.maxret is empty, the same way spanDefaultIf
   * does for span.
   */
  private boolean maxretDefaultIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // With p.maxret set to 50 the test is false and only the input field value appears.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${empty p.maxret}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("<em>(Default: ");
        out.write((String) PageContextImpl.evaluateExpression("${p.defaultMaxret}", String.class, _jspx_page_context, null));
        out.write(")</em>");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes the first branch option: empty value, selected when the current wayback branch is
   * empty. Its label comes from fragment 0, which writes "(any)".
   */
  private boolean branchDefaultOption(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setType("option");
    _jspx_th_cru_checkbox_0.setName("wbbr");
    // Selected when the branch is null or an empty string. This branch option and the per-branch
    // options share the selection, so at most one is picked when branch names are unique.
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${empty p.wbSpec.branch}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue("");
    // Fragment index 0 selects invoke0 in BodyHelper. No push-body counter is passed because this
    // option is not inside a loop.
    _jspx_th_cru_checkbox_0.setJspBody(new BodyHelper(0, _jspx_page_context, _jspx_th_cru_checkbox_0, null));
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Loops over p.availableBranches and writes one option per branch, with the page-scope variable
   * branch holding the current item. A null or empty collection produces no options.
   */
  private boolean branchForEach(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_var_items = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_var_items.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_var_items.setParent(null);
    _jspx_th_c_forEach_var_items.setVar("branch");
    _jspx_th_c_forEach_var_items.setItems((Object) PageContextImpl.evaluateExpression("${p.availableBranches}", Object.class, _jspx_page_context, null));
    // A one-element array, so the nested fragments can share and change the count of writers
    // pushed during the loop. On failure the catch block pops that many writers back off.
    int[] _jspx_push_body_count_c_forEach_var_items = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_var_items = _jspx_th_c_forEach_var_items.doStartTag();
      if (_jspx_eval_c_forEach_var_items != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n            ");
          // Each iteration builds a new checkbox tag whose fragment reads the branch variable the
          // loop set for this item.
          if (branchOption(_jspx_th_c_forEach_var_items, _jspx_page_context, _jspx_push_body_count_c_forEach_var_items))
            return true;
          out.write("\n          ");
          int evalDoAfterBody = _jspx_th_c_forEach_var_items.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // The return inside the try still runs the finally block, so the handler is reset and handed
      // back to the pool even when the page is skipped.
      if (_jspx_th_c_forEach_var_items.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      // Restores the page writer by popping every body pushed and not yet popped, so later output
      // goes to the real response writer and not to a leftover buffer.
      while (_jspx_push_body_count_c_forEach_var_items[0]-- > 0)
        out = _jspx_page_context.popBody();
      // Hands the throwable to the loop tag, which rethrows it by default. The failure therefore
      // still reaches `_jspService` unless the tag swallows it.
      _jspx_th_c_forEach_var_items.doCatch(_jspx_exception);
    } finally {
      // Lets the loop tag clear its per-use state before the pool reuses the handler.
      _jspx_th_c_forEach_var_items.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_var_items);
    }
    return false;
  }

  /**
   * Writes one branch option whose value is the current branch. It is selected when that branch
   * equals p.wbSpec.branch, and its label comes from fragment 1, which writes the branch through
   * c:out.
   */
  private boolean branchOption(JspTag _jspx_th_c_forEach_var_items, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_var_items)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setParent(_jspx_th_c_forEach_var_items);
    _jspx_th_cru_checkbox_0.setType("option");
    _jspx_th_cru_checkbox_0.setName("wbbr");
    // EL == compares after coercion. For example, with the wayback branch "main" and the loop item
    // "main", the test is true and only that option is marked selected.
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${p.wbSpec.branch == branch}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue((String) PageContextImpl.evaluateExpression("${branch}", String.class, _jspx_page_context, null));
    // The loop's push-body counter goes to the fragment, so writers pushed while the fragment runs
    // are counted for the loop's cleanup.
    _jspx_th_cru_checkbox_0.setJspBody(new BodyHelper(1, _jspx_page_context, _jspx_th_cru_checkbox_0, _jspx_push_body_count_c_forEach_var_items));
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Writes the current branch name, escaped, as an option label. It runs inside a fragment, so
   * skip-page is thrown as SkipPageException instead of being returned: the fragment's invoke
   * method has no way to return true to the page.
   */
  private boolean branchOut(JspTag _jspx_th_cru_checkbox_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_var_items)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    // A simple tag cannot be a classic tag's parent directly, so TagAdapter wraps the checkbox tag
    // to give c:out a parent it accepts.
    _jspx_th_c_out_value_nobody.setParent(new TagAdapter((javax.servlet.jsp.tagext.SimpleTag) _jspx_th_cru_checkbox_0));
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${branch}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      // BodyHelper.invoke rethrows this exception unchanged, so it travels out through doTag and
      // is ignored quietly by `_jspService`.
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Writes the first author option: empty value, selected when the current wayback author is
   * empty. Fragment 2 writes its "(any)" label.
   */
  private boolean authorDefaultOption(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setType("option");
    _jspx_th_cru_checkbox_0.setName("wbauthor");
    // Selected when the wayback author is null or empty, the same rule as for the default branch
    // option.
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${empty p.wbSpec.author}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue("");
    _jspx_th_cru_checkbox_0.setJspBody(new BodyHelper(2, _jspx_page_context, _jspx_th_cru_checkbox_0, null));
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Loops over p.availableAuthors, with the page-scope variable author holding the current item.
   * Cleanup on failure works the same way as in branchForEach.
   */
  private boolean authorForEach(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_var_items = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
    _jspx_th_c_forEach_var_items.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_var_items.setParent(null);
    _jspx_th_c_forEach_var_items.setVar("author");
    // A null items value makes the loop run zero times, leaving only the "(any)" option.
    _jspx_th_c_forEach_var_items.setItems((Object) PageContextImpl.evaluateExpression("${p.availableAuthors}", Object.class, _jspx_page_context, null));
    int[] _jspx_push_body_count_c_forEach_var_items = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_var_items = _jspx_th_c_forEach_var_items.doStartTag();
      if (_jspx_eval_c_forEach_var_items != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        do {
          out.write("\n            ");
          if (authorOption(_jspx_th_c_forEach_var_items, _jspx_page_context, _jspx_push_body_count_c_forEach_var_items))
            return true;
          out.write("\n          ");
          int evalDoAfterBody = _jspx_th_c_forEach_var_items.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_var_items.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
        return true;
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_var_items[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_var_items.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_var_items.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_var_items);
    }
    return false;
  }

  /**
   * Writes one author option whose value is the current author. It is selected when that author
   * equals p.wbSpec.author, and fragment 3 writes the label.
   */
  private boolean authorOption(JspTag _jspx_th_c_forEach_var_items, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_var_items)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  th:checkbox
    com.evbevex.fisheye.web.themer.CheckboxTag _jspx_th_cru_checkbox_0 = new com.evbevex.fisheye.web.themer.CheckboxTag();
     if ( resourceInjector != null ) resourceInjector.inject(_jspx_th_cru_checkbox_0); 
    _jspx_th_cru_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_checkbox_0.setParent(_jspx_th_c_forEach_var_items);
    _jspx_th_cru_checkbox_0.setType("option");
    _jspx_th_cru_checkbox_0.setName("wbauthor");
    // Exactly the option whose author equals the current wayback author is selected; when no
    // author matches, only the default option can be selected.
    _jspx_th_cru_checkbox_0.setIsSelected((Boolean) PageContextImpl.evaluateExpression("${p.wbSpec.author == author}", Boolean.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setValue((String) PageContextImpl.evaluateExpression("${author}", String.class, _jspx_page_context, null));
    _jspx_th_cru_checkbox_0.setJspBody(new BodyHelper(3, _jspx_page_context, _jspx_th_cru_checkbox_0, _jspx_push_body_count_c_forEach_var_items));
    _jspx_th_cru_checkbox_0.doTag();
    return false;
  }

  /**
   * Writes the current wayback tag into the tag field's value attribute through c:out. A null tag
   * writes nothing, leaving the field empty.
   */
  private boolean tagOut(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent(null);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${p.wbSpec.tag}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Writes p.fpath, escaped, inside the code element of the summary panel.
   */
  private boolean fpathOut(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent(null);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${p.fpath}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Writes "and subdirectories:" when p.recurse is true. It pairs with notRecurseIf, whose test is
   * the negation.
   */
  private boolean recurseIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${p.recurse}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("and subdirectories:");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes "(but not subdirectories):" when p.recurse is not true. A null value counts as false,
   * so this phrase is the one shown when recurse is unset.
   */
  private boolean notRecurseIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${!p.recurse}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("(but not subdirectories):");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes the note that the feed URL carries a login token, only when p.preCooked is true. This
   * is the same flag that ticks the editable pre-authentication checkbox.
   */
  private boolean preCookedNoteIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // If p.preCooked is null, the test is false and the note is left out.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${p.preCooked}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n      <p>\n        <strong>Note:</strong> this feed URL is pre-authenticated.\n        It contains a token that allows you to access this feed without logging in.\n        If you wish to invalidate your pre-authenticated feeds, you can do so when you log out.\n        The token is valid for only this URL.\n      </p>\n    ");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes the evaluation bar div only when the licence's shouldHassle flag is true. The expired
   * or expiring wording inside is chosen by evalBarChoose.
   */
  private boolean evalBarIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // A missing version-info attribute makes the whole chain evaluate to null, and that coerces to
    // false, so the bar is left out.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n    ");
        if (evalBarChoose(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\n</div>");
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Chooses between the expired message and the expires-on message for the evaluation bar. It uses
   * the footer's choose pool rather than the one used for the head icon.
   */
  private boolean evalBarChoose(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_var = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jspx_tagPool_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose_var.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_var.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    int _jspx_eval_c_choose_var = _jspx_th_c_choose_var.doStartTag();
    if (_jspx_eval_c_choose_var != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (expiredWhen(_jspx_th_c_choose_var, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (expiresOtherwise(_jspx_th_c_choose_var, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_var.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_var.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_var);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_var);
    return false;
  }

  /**
   * When the licence is expired, writes the expired message and the date the instance stops
   * operating, taken from the hard-expiry value.
   */
  private boolean expiredWhen(JspTag _jspx_th_c_choose_var, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_var_test = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jspx_tagPool_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_var_test.setPageContext(_jspx_page_context);
    _jspx_th_c_when_var_test.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_var);
    _jspx_th_c_when_var_test.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_when_var_test = _jspx_th_c_when_var_test.doStartTag();
    if (_jspx_eval_c_when_var_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <b>Evaluation license has expired.</b>\n            <br />This instance will stop operating on\n            ");
        if (expiryDateFormat(_jspx_th_c_when_var_test, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_var_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_var_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_var_test);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_var_test);
    return false;
  }

  /**
   * Formats the licence's hard-expiry Date with the pattern below. A null value makes the JSTL
   * formatDate tag write nothing.
   */
  private boolean expiryDateFormat(JspTag _jspx_th_c_when_var_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag _jspx_th_fmt_formatDate_0 = (org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag) _jspx_tagPool_fmt_formatDate.get(org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_var_test);
    _jspx_th_fmt_formatDate_0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", java.util.Date.class, _jspx_page_context, null));
    // Day as two digits, full month name, four-digit year, in the locale the JSTL format tags
    // resolve for this request.
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Fallback when the licence is not expired: writes the expires text followed by the soft-expiry
   * date.
   */
  private boolean expiresOtherwise(JspTag _jspx_th_c_choose_var, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_var = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jspx_tagPool_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise_var.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_var.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_var);
    int _jspx_eval_c_otherwise_var = _jspx_th_c_otherwise_var.doStartTag();
    if (_jspx_eval_c_otherwise_var != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            Evaluation license expires\n            ");
        if (softExpiryDateFormat(_jspx_th_c_otherwise_var, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_var.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_var.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_var);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_var);
    return false;
  }

  /**
   * Formats the licence's soft-expiry Date with the same day, month-name and year pattern as the
   * hard-expiry date.
   */
  private boolean softExpiryDateFormat(JspTag _jspx_th_c_otherwise_var, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag _jspx_th_fmt_formatDate_0 = (org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag) _jspx_tagPool_fmt_formatDate.get(org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_var);
    _jspx_th_fmt_formatDate_0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", java.util.Date.class, _jspx_page_context, null));
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Footer licence area. When showOwnerInFooter is true it writes the owner statement and, for
   * admins, the expiry message. Otherwise it writes only the admin expiry message, in its own div.
   */
  private boolean footerChoose(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jspx_tagPool_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
    _jspx_th_c_choose.setPageContext(_jspx_page_context);
    _jspx_th_c_choose.setParent(null);
    int _jspx_eval_c_choose = _jspx_th_c_choose.doStartTag();
    if (_jspx_eval_c_choose != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (ownerWhen(_jspx_th_c_choose, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (ownerOtherwise(_jspx_th_c_choose, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_choose.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose);
    return false;
  }

  /**
   * Writes the licensemessage div holding the owner statement. When the admin test in expiryIfWhen
   * passes, the expiry message and renewal text follow inside the same div.
   */
  private boolean ownerWhen(JspTag _jspx_th_c_choose, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_test_0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jspx_tagPool_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
    _jspx_th_c_when_test_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_test_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose);
    _jspx_th_c_when_test_0.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_when_test_0 = _jspx_th_c_when_test_0.doStartTag();
    if (_jspx_eval_c_when_test_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <div class=\"licensemessage\">\r\n            ");
        if (ownerOut(_jspx_th_c_when_test_0, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if (expiryIfWhen(_jspx_th_c_when_test_0, _jspx_page_context))
          return true;
        out.write("\r\n        </div>\r\n    ");
        int evalDoAfterBody = _jspx_th_c_when_test_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_test_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_test_0);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_test_0);
    return false;
  }

  /**
   * Writes the licence owner statement, escaped by c:out.
   */
  private boolean ownerOut(JspTag _jspx_th_c_when_test_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_test_0);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * The expiry message needs both userAdminPriv and the licence's showExpiryMessage. EL's && stops
   * at a false or null first operand, so non-admins never have the licence flag read.
   */
  private boolean expiryIfWhen(JspTag _jspx_th_c_when_test_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_test_0);
    // A missing userAdminPriv attribute coerces to false, so users without that attribute never
    // see the expiry message.
    _jspx_th_c_if_test_0.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_0 = _jspx_th_c_if_test_0.doStartTag();
    if (_jspx_eval_c_if_test_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <br/><b>");
        if (expiryMessageOut(_jspx_th_c_if_test_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_test_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_0);
    return false;
  }

  private boolean expiryMessageOut(JspTag _jspx_th_c_if_test_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test_0);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Branch used when the owner statement is hidden. It writes only the admin-gated expiry message,
   * so the footer can be empty for most users.
   */
  private boolean ownerOtherwise(JspTag _jspx_th_c_choose, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jspx_tagPool_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        if (expiryIfOtherwise(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Same admin test as expiryIfWhen. Here the message comes with its own licensemessage div,
   * because no owner div encloses it.
   */
  private boolean expiryIfOtherwise(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_0);
    _jspx_th_c_if_test_1.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_1 = _jspx_th_c_if_test_1.doStartTag();
    if (_jspx_eval_c_if_test_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
        if (expiryMessageOut2(_jspx_th_c_if_test_1, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\r\n            </div>\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_test_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_1);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_1);
    return false;
  }

  /**
   * Writes the licence expiry message, escaped. This is the copy used by the owner-hidden branch;
   * expiryMessageOut serves the other branch.
   */
  private boolean expiryMessageOut2(JspTag _jspx_th_c_if_test_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test_1);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Writes an upgrade notice when a latestVersion attribute exists. The notice links to its
   * download URL, names its version and adds a maintenance note when needed.
   */
  private boolean latestVersionIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // Only the presence of latestVersion is checked here. A present object with a null download
    // URL still produces an anchor, with an empty href.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <div class=\"licensemessage\">\r\n        <strong>\r\n            <a class=\"smalltext\" href=\"");
        if (downloadUrlOut(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\">\r\n            Version ");
        if (versionOut(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write(" is available.</a>\r\n            ");
        if (maintenanceIf(_jspx_th_c_if_test, _jspx_page_context))
          return true;
        out.write("\r\n        </strong>\r\n    </div>\r\n");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Writes the download URL through c:out, which escapes it for the href attribute.
   */
  private boolean downloadUrlOut(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Writes the available version, escaped, into the link text.
   */
  private boolean versionOut(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    org.apache.taglibs.standard.tag.rt.core.OutTag _jspx_th_c_out_value_nobody = (org.apache.taglibs.standard.tag.rt.core.OutTag) _jspx_tagPool_c_out_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
    _jspx_th_c_out_value_nobody.setPageContext(_jspx_page_context);
    _jspx_th_c_out_value_nobody.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_out_value_nobody.setValue((Object) PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_value_nobody = _jspx_th_c_out_value_nobody.doStartTag();
    if (_jspx_th_c_out_value_nobody.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_value_nobody);
    return false;
  }

  /**
   * Adds the note about extending maintenance only when latestVersion.needAdditionalMaintenance is
   * true.
   */
  private boolean maintenanceIf(JspTag _jspx_th_c_if_test, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test_2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_test);
    _jspx_th_c_if_test_2.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test_2 = _jspx_th_c_if_test_2.doStartTag();
    if (_jspx_eval_c_if_test_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_test_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test_2);
    return false;
  }

  /**
   * Formats processingTimerNow.nowValue with the application's own formatDate tag. The output is a
   * four-digit year, month and day joined by hyphens, then 24-hour time and the numeric zone
   * offset.
   */
  private boolean generatedDateFormat(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", java.util.Date.class, _jspx_page_context, null));
    // Z writes the zone offset as a sign and four digits, for example +0000 for UTC.
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    int _jspx_eval_cru_formatDate_0 = _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the processing time only when TS_BEGIN_PROCESSING is set. The value is
   * processingTimerNow.now minus that start value, followed by " ms".
   */
  private boolean processingTimeIf(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_test = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
    _jspx_th_c_if_test.setPageContext(_jspx_page_context);
    _jspx_th_c_if_test.setParent(null);
    // Without this test the subtraction would still run, because EL treats a null operand as 0,
    // and it would print a meaningless large number.
    _jspx_th_c_if_test.setTest((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, _jspx_page_context, null));
    int _jspx_eval_c_if_test = _jspx_th_c_if_test.doStartTag();
    if (_jspx_eval_c_if_test != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // EL subtraction on numbers, converted to text. For example, with now at 1500 and a start
        // value of 1200 the output is "page produced in 300 ms".
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
        out.write(" ms");
        int evalDoAfterBody = _jspx_th_c_if_test.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_test.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_test);
    return false;
  }

  /**
   * Runs the bodies of the option tags as JSP fragments. The discriminator picks which body: 0 and
   * 2 write "(any)" for the default branch and author options, 1 writes the current branch and 3
   * the current author. Being an inner class, it reaches the page's helpers and the outer
   * `_jspx_page_context` field.
   */
  private class BodyHelper extends JspFragmentHelper
  {
    /**
     * The tag that owns this fragment, kept so the branch label's c:out can be parented to it.
     */
    private JspTag parentTag;
    /**
     * The enclosing loop's push-body counter, or null for the default options. It is shared by
     * reference with the loop, not copied.
     */
    private int[] pushBodyCount;

    /**
     * The superclass stores the discriminator and the JSP context that invoke uses.
     */
    public BodyHelper( int discriminator, JspContext jspContext, JspTag parentTag, int[] pushBodyCount) {
      super( discriminator, jspContext, parentTag);
      this.parentTag = parentTag;
      this.pushBodyCount = pushBodyCount;
    }
    /**
     * Label for the default branch option.
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("(any)");
      return false;
    }

    /**
     * Branch label. It forwards to branchOut, which throws instead of returning true, so the true
     * branch here is not reached in practice.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      if (branchOut(parentTag, _jspx_page_context, pushBodyCount))
        return true;
      return false;
    }

    /**
     * Label for the default author option, the same text as the default branch label.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      out.write("(any)");
      return false;
    }

    /**
     * Writes the current author escaped with escapeXml directly, instead of through c:out as the
     * branch label does. Both ways produce escaped output.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      // author names may contain markup characters such as "<" and ">"
      out.write(org.apache.taglibs.standard.functions.Functions.escapeXml((String) PageContextImpl.evaluateExpression("${author}", String.class, _jspx_page_context, null)));
      return false;
    }

    /**
     * Called by the option tag to write its label. A non-null writer sends the fragment's output
     * to that writer instead of the page; a null writer sends it to the current page writer.
     */
    public void invoke( java.io.Writer writer)
      throws JspException
    {
      JspWriter out = null;
      // pushBody makes the page's out point to the given writer until the matching popBody in the
      // finally block.
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      }
      else {
        out = this.jspContext.getOut();
      }
      try {
        // An unknown discriminator matches no case and writes nothing, with no error.
        switch( this.discriminator ) {
          case 0:
            invoke0( out );
            break;
          case 1:
            invoke1( out );
            break;
          case 2:
            invoke2( out );
            break;
          case 3:
            invoke3( out );
            break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException passes through unchanged so the page can stop quietly. Wrapping it
        // would turn the skip into a page error.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        // Every other failure is wrapped, because invoke can only throw JspException.
        throw new JspException( e );
      }
      finally {
        // The pop happens even when the body throws, so the page's out never stays redirected to
        // the caller's writer.
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}
