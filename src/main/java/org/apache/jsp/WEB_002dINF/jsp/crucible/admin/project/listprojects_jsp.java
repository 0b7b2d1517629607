/*
 * Renders the project-list administration page as a single HTML response. _jspService writes the
 * page top to bottom: the head, a banner header, the admin menu, boxes for action errors and
 * messages, a table with one row per element of projects, and a footer. Each tag used on the page
 * is run by a private helper that takes a handler from a pooled TagHandlerPool, sets it up, runs
 * its body and gives it back. Every helper returns true only when a tag's doEndTag asks to skip
 * the rest of the page, and every caller then returns at once. The pools are built in _jspInit and
 * released in _jspDestroy, so those two methods must stay in step with the fields. Page-scope
 * attributes set early on, such as utils, excessFEUsers and excessCruUsers, are read by helpers
 * further down, so the order of calls in _jspService matters.
 */
package org.apache.jsp.WEB_002dINF.jsp.crucible.admin.project;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.URLTag;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.cru.header_tag;
import org.apache.jsp.tag.web.cru.help_tag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * The servlet container calls _jspInit once, then _jspService for each request, then _jspDestroy.
 * Because one instance serves concurrent requests, per-request values live in locals and the
 * PageContext rather than in fields. The pool fields are filled once and then shared.
 */
public final class listprojects_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Factory used to obtain and release the PageContext around each request; it is fetched once
   * when the class loads and reused for all requests.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the included fragments, tag files and tag library descriptor this page is built from.
   * getDependants hands them to the container so it can tell when any of these sources has
   * changed.
   */
  private static Vector _jspx_dependants;

  /**
   * Each pool hands out handlers for one tag with one fixed set of attributes. A helper takes a
   * handler with get and returns it with reuse after doEndTag, so a single handler can serve many
   * calls over time. Handlers are only reused with the same attribute set, which is why a tag used
   * with different attributes gets its own pool. This pool serves only the c:choose in the head,
   * where the favicon is picked.
   */
  private TagHandlerPool _jspx_tagPool_core_choose;
  /**
   * Serves the c:when inside the head's c:choose. Its test is utils.crucibleOnly.
   */
  private TagHandlerPool _jspx_tagPool_core_when_test;
  /**
   * Serves the c:otherwise that writes the fallback favicon link when the head's c:when test is
   * false.
   */
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  /**
   * Shared by every c:if helper on the page, c_if_0 through c_if_14. Nested ifs can each take
   * their own handler from it while an outer one is still in use, because get hands out a separate
   * handler for each active tag.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;
  /**
   * Serves all six c:out helpers. Each one prints a single EL value, escaped as XML by JSTL's
   * default.
   */
  private TagHandlerPool _jspx_tagPool_c_out_value;
  /**
   * Shared by the two c:set helpers that copy the excess-user counts into page scope.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value;
  /**
   * Serves the two ww:if tags that guard the action-error and action-message boxes.
   */
  private TagHandlerPool _jspx_tagPool_ww_if_test;
  /**
   * Serves all four ww:iterator tags: actionErrors, actionMessages, projects, and the nested
   * operations of each project.
   */
  private TagHandlerPool _jspx_tagPool_ww_iterator_value;
  /**
   * Serves ww:property tags that have no value attribute. These print whatever the enclosing
   * iterator has made current.
   */
  private TagHandlerPool _jspx_tagPool_ww_property;
  /**
   * Serves ww:property tags that name a property, such as key or opName. They are kept apart from
   * the valueless ones above because their attribute set differs.
   */
  private TagHandlerPool _jspx_tagPool_ww_property_value;
  /**
   * Serves both ww:url tags. Both set value and includeParams.
   */
  private TagHandlerPool _jspx_tagPool_ww_url_value_includeParams;
  /**
   * Serves the footer's c:choose. It uses the same ChooseTag class as the head's pool but is a
   * separate pool.
   */
  private TagHandlerPool _jspx_tagPool_c_choose;
  /**
   * Serves the footer's c:when that tests showOwnerInFooter, and the evaluation bar's c:when that
   * tests license.expired.
   */
  private TagHandlerPool _jspx_tagPool_c_when_test;
  /**
   * Serves the two JSTL date formatters that print the hard and soft expiry dates with the same
   * pattern.
   */
  private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern;
  /**
   * Serves the two c:otherwise tags used in the footer and the evaluation bar.
   */
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  /**
   * Serves the application's own formatDate tag, which prints the generation time in the footer.
   */
  private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern;
  /**
   * Read from a servlet-context attribute at the start of each request. The two simple-tag helpers
   * use it to inject resources into their new handlers, but only when it is non-null.
   */
  private ResourceInjector _resourceInjector;

  static {
    // The initial capacity of 13 matches the 13 paths added below, so the vector never has to
    // grow.
    _jspx_dependants = new Vector(13);
    _jspx_dependants.add("/WEB-INF/jsp/admin/header.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/show_actionerrors_box.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/show_actionmessages_table.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
    _jspx_dependants.add("/WEB-INF/crucible-review.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Returns the static list itself rather than a copy, so callers see the same Vector the static
   * block filled.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Builds one pool per pool field from this servlet's configuration. It must run before any
   * request, because every helper calls get on these fields. A field left out here would stay null
   * and fail on its first use.
   */
  public void _jspInit() {
    _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_iterator_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_url_value_includeParams = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool created in _jspInit, one call per field, which lets the pooled handlers be
   * discarded. A pool added to _jspInit must also be added here.
   */
  public void _jspDestroy() {
    _jspx_tagPool_core_choose.release();
    _jspx_tagPool_core_when_test.release();
    _jspx_tagPool_core_otherwise.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_out_value.release();
    _jspx_tagPool_c_set_var_value.release();
    _jspx_tagPool_ww_if_test.release();
    _jspx_tagPool_ww_iterator_value.release();
    _jspx_tagPool_ww_property.release();
    _jspx_tagPool_ww_property_value.release();
    _jspx_tagPool_ww_url_value_includeParams.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern.release();
  }

  /**
   * Writes the whole page into one buffered JspWriter. It calls the tag helpers in document order
   * and stops early whenever one of them returns true. Any Throwable other than SkipPageException
   * clears unflushed output and is passed to the page context's exception handling. The
   * PageContext is always handed back in finally.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type and its UTF-8 charset are set before the page context and writer are
      // created, so the writer encodes every later write in UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments are no error page URL, no HTTP session (false), an 8192-character output
      // buffer, and autoflush on. Once the buffer fills it is sent, and from then on the response
      // is committed.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // This is looked up on each request and written into the shared field. The header and help
      // helpers read it later in the same request.
      _resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      // Static markup is written directly. Only the spots that depend on data call into EL or a
      // tag helper.
      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("<head>\n");
      out.write("    \n");
      out.write("    ");
      // This is the body of a jsp:useBean in page scope. Under a lock on the page context it looks
      // up headerutils and creates and stores a new JspUtils only when none exists, so later EL
      // such as headerutils.appName resolves to this instance.
      JspUtils _jspx_th_headerutils_0 = null; synchronized (_jspx_page_context) {
      _jspx_th_headerutils_0 = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
      if (_jspx_th_headerutils_0 == null){
        _jspx_th_headerutils_0 = new JspUtils();
        _jspx_page_context.setAttribute("headerutils", _jspx_th_headerutils_0, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n");
      out.write("    <title>");
      // EL coerces a null appName to an empty string, so the title then begins with the colon.
      out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, _jspx_page_context, null));
      out.write(": Administration</title>\n");
      out.write("    ");
      // The same lookup-or-create pattern as above, but for the page-scope name utils. Later EL
      // reads utils.crucibleOnly and utils.appName, so it has to run before the head's c:choose
      // and the breadcrumb.
      JspUtils _jspx_th_utils_0 = null; synchronized (_jspx_page_context) {
      _jspx_th_utils_0 = (JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
      if (_jspx_th_utils_0 == null){
        _jspx_th_utils_0 = new JspUtils();
        _jspx_page_context.setAttribute("utils", _jspx_th_utils_0, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // The head's c:choose picks which shortcut-icon link to write. Like every helper call below,
      // a true result means a tag has requested SKIP_PAGE, so nothing more is written.
      if (_jspx_meth_core_choose_0(_jspx_page_context))
        return;
      out.write("\n");
      // Each stylesheet URL is built as the context path, a slash, the STATICDIR value, then the
      // file path. For example, a context path of /app and a STATICDIR of s give /app/s/main.css.
      out.write("<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/css/headerfooter.css\" type=\"text/css\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/main.css\" type=\"text/css\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/diff.css\" type=\"text/css\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      // This stylesheet is resolved under the context path alone, with no STATICDIR segment.
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/uar/browser.css\" type=\"text/css\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/custom.css\" type=\"text/css\" />\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/synhi.css\" type=\"text/css\" />\n");
      out.write("\n");
      out.write("<script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n");
      out.write("\n");
      out.write("<script type=\"text/javascript\" language=\"Javascript1.2\">\n");
      // Copies the context path and STATICDIR into two JavaScript globals so that scripts loaded
      // later can build the same URLs on the client side.
      out.write("var fishEyePageContext = '");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("';\n");
      out.write("var fishEyeSTATICDIR = '");
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("';\n");
      out.write("</script>\n");
      out.write("\n");
      out.write("\n");
      out.write("    <script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
      out.write("/admin.js\" type=\"text/javascript\"></script>\n");
      out.write("    ");
      // Writes the license-expiry bar at the top of the head output when showExpiryMessage is
      // true.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n    \n    ");
      // The two c:set calls must run before c_if_1, which reads excessFEUsers and excessCruUsers
      // from page scope. Without them both names would resolve to null, which EL treats as 0 in
      // the > 0 tests, and the user-limit bar would never appear.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_set_1(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      // Writes the user-limit warning when either stored count is above zero.
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("</head>");
      out.write("\n");
      out.write("\n");
      out.write("<body>\n");
      // Writes the banner through a simple tag. Its helper always returns false, so this branch
      // never ends the page.
      if (_jspx_meth_web_cru_header_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
      out.write("    <tr>\n");
      out.write("        <td id=\"breadCrumb\">\n");
      out.write("            <a href=\"");
      // The breadcrumb links back to the context root and the admin root. The application name
      // comes from the utils bean that was created in the head.
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/\">");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write("</a> &gt;\n");
      out.write("            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt; Projects List\n");
      out.write("        </td>\n");
      out.write("    </tr>\n");
      out.write("</table>\n");
      out.write("<table class=\"layout\" cellspacing=\"0\">\n");
      out.write("    <tr>\n");
      out.write("        ");
      // The admin menu is written as fixed markup. Only two pieces depend on data: the
      // new-repository link and the URL-mappings item, both shown only when utils.crucibleOnly is
      // false.
      out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n");
      out.write(" <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n");
      out.write("   <h3>Admin Menu</h3>\n");
      out.write("   <div class=\"helpPane\">\n");
      out.write("     <ul>\n");
      out.write("       <li>Repository Settings</li>\n");
      out.write("       <ul>\n");
      out.write("        <li><a href=\"viewRepList.do\">Repository List</a> ");
      // Appends the new-repository link after the Repository List item unless utils.crucibleOnly
      // is true.
      if (_jspx_meth_c_if_7(_jspx_page_context))
        return;
      out.write("</li>\n");
      out.write("        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n");
      out.write("       </ul>\n");
      out.write("      <li>Global Settings</li>\n");
      out.write("      <ul>\n");
      out.write("       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n");
      out.write("       <li><a href=\"securityAdmin.do\">Security</a></li>\n");
      out.write("       <li><a href=\"userAdmin.do\">Users</a></li>\n");
      out.write("       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n");
      out.write("       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n");
      out.write("       ");
      // Adds the URL-mappings list item under Global Settings unless utils.crucibleOnly is true.
      if (_jspx_meth_c_if_8(_jspx_page_context))
        return;
      out.write("\n       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
      // These two marker lines are ordinary HTML comments in the output. The list items between
      // them sit outside the comments, so they are always shown.
      out.write("       <!--[!CRUCIBLE-ONLY-->\n");
      out.write("          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n");
      out.write("          <li><a href=\"listProjects.do\">Projects</a></li>\n");
      out.write("          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n");
      out.write("       <!--CRUCIBLE-ONLY!]-->\n");
      out.write("          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n");
      out.write("          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n");
      out.write("      </ul>\n");
      out.write("      <li>System</li>\n");
      out.write("      <ul>\n");
      out.write("       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n");
      out.write("          <li><a href=\"content.do\">Content</a></li>\n");
      out.write("          <li><a href=\"performBackup-default.do\">Backup</a></li>\n");
      out.write("          <li><a href=\"viewplugins.do\">Plugins</a></li>\n");
      out.write("       <li><a href=\"shutdown.do\">Shutdown</a></li>\n");
      out.write("      </ul>\n");
      out.write("     </ul>\n");
      out.write("   </div>\n");
      out.write(" </div>\n");
      out.write("</td>\n");
      out.write("\n");
      out.write("        <td class=\"layoutRightPane\">\n");
      out.write("            <div class=\"box\">\n");
      out.write("                <h3>Projects List ");
      // Adds the help link next to the box heading, using the same help key the banner header
      // gets.
      if (_jspx_meth_web_cru_help_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                </h3>\n");
      out.write("                ");
      // The error box is shown only when the action reports errors. It is written before the form
      // pane, so errors appear above the project table.
      if (_jspx_meth_ww_if_0(_jspx_page_context))
        return;
      out.write('\n');
      out.write("\n");
      out.write("                <div class=\"formPane\">\n");
      out.write("                    ");
      // Action messages are written inside the form pane, just above the table.
      if (_jspx_meth_ww_if_1(_jspx_page_context))
        return;
      out.write("\n");
      // The header row has seven cells: six labelled columns and one unlabelled column for the
      // per-project operation links.
      out.write("                    <table class=\"adminTable\" style=\"border:1px solid #ccc\">\n");
      out.write("                        <tr>\n");
      out.write("                            <th>Key</th>\n");
      out.write("                            <th>Name</th>\n");
      out.write("                            <th>Default Repository</th>\n");
      out.write("                            <th>Default Moderator</th>\n");
      out.write("                            <th>Default Reviewer Users</th>\n");
      out.write("                            <th>Default Reviewer Groups</th>\n");
      out.write("                            <th></th>\n");
      out.write("                            \n");
      out.write("                        </tr>\n");
      out.write("                        ");
      // Writes one table row per element of the action's projects value. If the iterator skips its
      // body, the table holds only the header row and the create row.
      if (_jspx_meth_ww_iterator_2(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                        <tr>\n");
      out.write("                            <td colspan=\"6\">\n");
      out.write("                                <a href=\"");
      // The create link's URL comes from a ww:url tag. The tag writes it straight into the href
      // attribute that was opened just before.
      if (_jspx_meth_ww_url_1(_jspx_page_context))
        return;
      out.write("\">Create a New Project</a>\n");
      out.write("                            </td>\n");
      out.write("                        </tr>\n");
      out.write("                    </table>\n");
      out.write("                </div>\n");
      out.write("            </div>\n");
      out.write("        </td>\n");
      out.write("    </tr>\n");
      out.write("</table>\n");
      out.write('\n');
      out.write('\n');
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      // A third page-scope JspUtils, named processingTimerNow, is looked up or created here, near
      // the end of the page. The footer's generated-time line and the timing comment both read it,
      // so it must exist before those helpers run.
      JspUtils processingTimerNow = null; synchronized (_jspx_page_context) {
      processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
      if (processingTimerNow == null){
        processingTimerNow = new JspUtils();
        _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n");
      out.write("\r\n");
      // Writes the evaluation-license bar when license.shouldHassle is true. Inside that bar, a
      // c:choose chooses between the expired text and the expiring text.
      if (_jspx_meth_c_if_9(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Chooses between the owner statement and a bare expiry message for the license area of the
      // footer.
      if (_jspx_meth_c_choose_1(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"bottomshadow\"> </div>\r\n");
      out.write("\r\n");
      // Adds an upgrade notice when a latestVersion attribute is present in any scope that EL
      // searches.
      if (_jspx_meth_c_if_12(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">Vendor Crucible</a>,\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">painless code review</a>.\r\n");
      out.write("    (Version:");
      // The release number and the build fields come from two different version-info attributes.
      // Any of them that is null prints as an empty string.
      out.write((String) PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, _jspx_page_context, null));
      out.write("\r\n");
      out.write("    Build:");
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, _jspx_page_context, null));
      out.write(' ');
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, _jspx_page_context, null));
      out.write(") -\r\n");
      out.write("\r\n");
      out.write("    <a class=\"smalltext\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/admin/\">Administration</a>\r\n");
      out.write("\r\n");
      out.write("    <!-- TODO add link to instance administrators when available\r\n");
      out.write("    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n");
      out.write("    -->\r\n");
      out.write("\r\n");
      out.write("    - Page generated ");
      // Prints the page-generation time using the processingTimerNow bean created just above.
      if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      // The timing text from c_if_14 is written inside an HTML comment. It ends up in the page
      // source but is not displayed.
      out.write("<!--\r\n");
      if (_jspx_meth_c_if_14(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("-->");
      out.write('\n');
      out.write('\n');
      out.write("\n");
      out.write("</body>\n");
      out.write("</html>");
    } catch (Throwable t) {
      // SkipPageException is the normal way a tag stops a page, so it is swallowed without any
      // error handling. Every other throwable goes on to the steps below.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards output still held in the buffer so that error handling does not start after
        // half a page. Anything already flushed by autoflush has been sent and cannot be taken
        // back. A zero-size buffer has nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // The page context is null only if getPageContext itself failed. In that case the
        // throwable is dropped here, and only the finally block runs.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including early returns from helper calls, so the PageContext always
      // goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Runs the head's c:choose. Its body calls the c:when helper and then the c:otherwise helper,
   * and the choose handler lets only the first matching branch write. Either branch returning true
   * is passed straight up. The handler goes back to its pool whatever doEndTag returns.
   */
  private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
    // The parent is null because this choose is a top-level tag. Its two children get this handler
    // as their parent, which is how they find their choose.
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    // The body runs only when doStartTag does not return SKIP_BODY. It runs again while
    // doAfterBody returns EVAL_BODY_AGAIN, so one pass is the normal case.
    if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // SKIP_PAGE from doEndTag means the rest of the page must not be written. The handler is
    // returned to its pool first, and then true propagates up to _jspService.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * Writes the crucibleOnly shortcut-icon link when utils.crucibleOnly is true. Its choose parent
   * then stops the otherwise branch from also writing.
   */
  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // The test is evaluated before doStartTag, so the handler decides from this Boolean alone. EL
    // coerces a missing or null crucibleOnly to false, which sends output to the otherwise branch.
    _jspx_th_core_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_when_test.reuse(_jspx_th_core_when_0);
      return true;
    }
    _jspx_tagPool_core_when_test.reuse(_jspx_th_core_when_0);
    return false;
  }

  /**
   * Writes the default favicon link. It writes only when the sibling c:when did not match, because
   * the parent c:choose tracks whether a branch has already run.
   */
  private boolean _jspx_meth_core_otherwise_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jspx_tagPool_core_otherwise.get(OtherwiseTag.class);
    _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_core_otherwise_0.setParent((Tag) _jspx_th_core_choose_0);
    int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
    if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/favicon.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_otherwise.reuse(_jspx_th_core_otherwise_0);
      return true;
    }
    _jspx_tagPool_core_otherwise.reuse(_jspx_th_core_otherwise_0);
    return false;
  }

  /**
   * Shows the expiry bar with the escaped expiry message in bold, followed by a fixed renewal
   * sentence. The body is skipped when showExpiryMessage is false or null.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // The expression goes two levels deep under FISHEYE_VERSION_INFO. EL turns a null at any step
    // into false here, so a missing license object hides the bar instead of failing.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <div class=\"evalBar\">\n            <b>");
        if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Prints license.expiryMessage inside the bold element. Its parent is the enclosing c:if
   * handler.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    // c:out escapes XML characters by default, so markup inside the message appears as text. The
    // renewal sentence written after it is raw HTML.
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores license.excessFEUsers in page scope under excessFEUsers. With no scope attribute given,
   * c:set defaults to page scope. The stored value is read by the user-limit tests that follow.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    // The variable name has to match the name used in the EL of c_if_1, c_if_2, c_if_3 and c_if_5.
    _jspx_th_c_set_0.setVar("excessFEUsers");
    _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Stores license.excessCruUsers in page scope under excessCruUsers, for the same user-limit
   * tests.
   */
  private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    // The name has to match the EL in c_if_1, c_if_3, c_if_4 and c_if_6.
    _jspx_th_c_set_1.setVar("excessCruUsers");
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the user-limit bar. Its body assembles a sentence from four nested ifs: the FE count,
   * an optional joining word, the Cru count, and then one upgrade link per exceeded count.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // Either count above zero shows the bar. With excessFEUsers 3 and excessCruUsers 0, only the
    // FE count and the first upgrade link are written. With both at 0, the body is skipped.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"evalBar\">\n        You have exceeded your user limit by\n        ");
        if (_jspx_meth_c_if_2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_if_4(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.vendor.example/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n        ");
        if (_jspx_meth_c_if_5(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_if_6(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n    </div>\n");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Prints the excessFEUsers count with its label. It also calls c_if_3 so that a joining word
   * appears only when the Cru count will follow.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, _jspx_page_context, null));
        out.write(" Fisheye users\n            ");
        // Nested inside the FE branch, so the joining word is written only when both counts are
        // positive. With 2 and 5, this gives the FE phrase, the word "and", then the Cru phrase
        // from c_if_4.
        if (_jspx_meth_c_if_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Writes only the joining text, with no data. Its test repeats the one in c_if_4 so that the
   * joining word and the Cru phrase always appear together.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n                , and\n            ");
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Prints the excessCruUsers count with its label. It is a sibling of c_if_2, not a child, so it
   * also runs when the FE count is zero.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, _jspx_page_context, null));
        out.write(" Crucible users\n        ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Adds the FE upgrade link when excessFEUsers is positive. It is independent of c_if_6, so both
   * links appear when both counts are positive.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.vendor.example/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n        ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * Adds the Cru upgrade link when excessCruUsers is positive.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.vendor.example/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n        ");
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * Builds the banner with a new header_tag on every call instead of a pooled one, because simple
   * tags are not reused. The handler has no parent and no body, and this helper always returns
   * false.
   */
  private boolean _jspx_meth_web_cru_header_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:header
    header_tag _jspx_th_web_cru_header_0 = new header_tag();
    // Injection is skipped when no injector attribute was found. The tag is then used with only
    // the setters below.
    if (_resourceInjector != null) {
        _resourceInjector.inject(_jspx_th_web_cru_header_0);
    }
    _jspx_th_web_cru_header_0.setJspContext(_jspx_page_context);
    _jspx_th_web_cru_header_0.setCurrentTab("admin");
    _jspx_th_web_cru_header_0.setProduct("shared");
    _jspx_th_web_cru_header_0.setPath("");
    // The EL literal true is coerced to the String "true", because setHideTabs takes a String.
    _jspx_th_web_cru_header_0.setHideTabs((String) PageContextImpl.evaluateExpression("${true}", String.class, _jspx_page_context, null));
    _jspx_th_web_cru_header_0.setHelpKey("crucible.project.create");
    // doTag writes the header markup through the JspContext set above.
    _jspx_th_web_cru_header_0.doTag();
    return false;
  }

  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
      do {
        out.write("(<a href=\"addRep-default.do\" title=\"Add a new repository\">new</a>)");
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
    return false;
  }

  private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n       ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
    return false;
  }

  /**
   * Builds a fresh help_tag for the box heading. It passes the page key and link title and always
   * returns false.
   */
  private boolean _jspx_meth_web_cru_help_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:help
    help_tag _jspx_th_web_cru_help_0 = new help_tag();
    if (_resourceInjector != null) {
        _resourceInjector.inject(_jspx_th_web_cru_help_0);
    }
    _jspx_th_web_cru_help_0.setJspContext(pageContext);
    _jspx_th_web_cru_help_0.setPageKey("crucible.project.create");
    _jspx_th_web_cru_help_0.setTitle("Help on configuring Crucible projects");
    _jspx_th_web_cru_help_0.doTag();
    return false;
  }

  /**
   * Shows the Errors box only when the action's hasActionErrors() returns true. The box lists each
   * action error in its own list item through iterator_0.
   */
  private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    // The test is a WebWork expression string, not EL. It is evaluated against the value stack, so
    // this call goes to the current action.
    _jspx_th_ww_if_0.setTest("hasActionErrors()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
      // A start result of 1 (Tag.EVAL_BODY_INCLUDE) writes the body straight to the page. Any
      // other non-skip result buffers the body: the local out is switched to a pushed BodyContent
      // and the tag is given it, so it decides what reaches the page.
      if (_jspx_eval_ww_if_0 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_0.doInitBody();
      }
      // While the body is buffered, every write in this loop goes into the BodyContent rather than
      // the page writer.
      do {
        out.write("\n");
        out.write("\n");
        out.write(" <div class=\"box\">\n");
        out.write("  <h3>Errors:</h3>\n");
        out.write("  <div class=\"formPane\">\n");
        out.write("  <table class=\"adminTable\">\n");
        out.write("\n");
        out.write("  <tr><td>\n");
        out.write("  <span class=\"errorMessage\">\n");
        out.write("  <b>Errors:</b><br>\n");
        out.write("  <ul>\n");
        out.write("  ");
        if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("  </ul>\n");
        out.write("  </span>\n");
        out.write("  </td></tr>\n");
        out.write("  </table>\n");
        out.write("  </div>\n");
        out.write("</div>\n");
        out.write("\n");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // popBody restores the page context's writer only when a body was pushed above. Skipping it
      // would leave later output going into this tag's buffer.
      if (_jspx_eval_ww_if_0 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Loops over the action's actionErrors. Each pass writes one list item whose text is the current
   * element.
   */
  private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
    // A WebWork expression resolved on the value stack. The iterator makes each element current in
    // turn, so the valueless property tag inside can print it.
    _jspx_th_ww_iterator_0.setValue("actionErrors");
    int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
    if (_jspx_eval_ww_iterator_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_0 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_0.doInitBody();
      }
      do {
        out.write("\n");
        out.write("    <li>");
        if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("</li>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * With no value set, the property tag prints the top of the value stack, which is the error
   * string the enclosing iterator made current.
   */
  private boolean _jspx_meth_ww_property_0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_0 = (PropertyTag) _jspx_tagPool_ww_property.get(PropertyTag.class);
    _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_0.setParent((Tag) _jspx_th_ww_iterator_0);
    int _jspx_eval_ww_property_0 = _jspx_th_ww_property_0.doStartTag();
    if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property.reuse(_jspx_th_ww_property_0);
      return true;
    }
    _jspx_tagPool_ww_property.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * Shows the message table only when hasActionMessages() is true. The messages are listed inside
   * a span that uses the same errorMessage class as the errors.
   */
  private boolean _jspx_meth_ww_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_1 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_1.setParent(null);
    _jspx_th_ww_if_1.setTest("hasActionMessages()");
    int _jspx_eval_ww_if_1 = _jspx_th_ww_if_1.doStartTag();
    if (_jspx_eval_ww_if_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_if_1 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_1.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_1.doInitBody();
      }
      do {
        out.write("\n");
        out.write("    <table class=\"adminTable\">\n");
        out.write("        <tr><td>\n");
        out.write("\n");
        out.write("            <span class=\"errorMessage\">\n");
        out.write("            ");
        if (_jspx_meth_ww_iterator_1(_jspx_th_ww_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("            </span>\n");
        out.write("        </td></tr>\n");
        out.write("    </table>\n");
        int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_if_1 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
    return false;
  }

  /**
   * Loops over actionMessages. Each element is printed followed by a line break, with no list
   * markup.
   */
  private boolean _jspx_meth_ww_iterator_1(JspTag _jspx_th_ww_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_1 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_1.setParent((Tag) _jspx_th_ww_if_1);
    _jspx_th_ww_iterator_1.setValue("actionMessages");
    int _jspx_eval_ww_iterator_1 = _jspx_th_ww_iterator_1.doStartTag();
    if (_jspx_eval_ww_iterator_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_1 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_1.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_1.doInitBody();
      }
      do {
        // The property is printed before the break element, so with two messages the output is the
        // first message, a break, the second message, and a break.
        if (_jspx_meth_ww_property_1(_jspx_th_ww_iterator_1, _jspx_page_context))
          return true;
        out.write("<br/>");
        int evalDoAfterBody = _jspx_th_ww_iterator_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_1 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_iterator_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
    return false;
  }

  /**
   * Prints the current message from the top of the value stack. It uses the valueless property
   * pool, like property_0.
   */
  private boolean _jspx_meth_ww_property_1(JspTag _jspx_th_ww_iterator_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_1 = (PropertyTag) _jspx_tagPool_ww_property.get(PropertyTag.class);
    _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_1.setParent((Tag) _jspx_th_ww_iterator_1);
    int _jspx_eval_ww_property_1 = _jspx_th_ww_property_1.doStartTag();
    if (_jspx_th_ww_property_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property.reuse(_jspx_th_ww_property_1);
      return true;
    }
    _jspx_tagPool_ww_property.reuse(_jspx_th_ww_property_1);
    return false;
  }

  /**
   * Loops over the action's projects and writes one table row per element. Each row has six
   * property cells and a seventh cell of operation links. With three projects, the body runs three
   * times.
   */
  private boolean _jspx_meth_ww_iterator_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_2 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_2.setParent(null);
    // While a pass runs, the current project is on the value stack. That is why the plain names in
    // the property tags below, such as key and name, resolve against it.
    _jspx_th_ww_iterator_2.setValue("projects");
    int _jspx_eval_ww_iterator_2 = _jspx_th_ww_iterator_2.doStartTag();
    if (_jspx_eval_ww_iterator_2 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_2 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_2.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_2.doInitBody();
      }
      do {
        out.write("\n");
        out.write("                            <tr>\n");
        out.write("                                <td>");
        // The six property helpers fill the cells in header order: key, name,
        // defaultRepositoryName, defaultModerator, defaultReviewerUsersAsString and
        // defaultReviewerGroupsAsString.
        if (_jspx_meth_ww_property_2(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>");
        if (_jspx_meth_ww_property_3(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>");
        if (_jspx_meth_ww_property_4(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>");
        if (_jspx_meth_ww_property_5(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>");
        if (_jspx_meth_ww_property_6(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>");
        if (_jspx_meth_ww_property_7(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</td>\n");
        out.write("                                <td>\n");
        out.write("                                    ");
        // The nested iterator resolves operations on the current project, so each row gets only
        // its own operation links.
        if (_jspx_meth_ww_iterator_3(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("                                </td>\n");
        out.write("                            </tr>\n");
        out.write("                        ");
        int evalDoAfterBody = _jspx_th_ww_iterator_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_2 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_iterator_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_2);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_2);
    return false;
  }

  /**
   * Prints the current project's key in the first cell.
   */
  private boolean _jspx_meth_ww_property_2(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_2 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_2.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_2.setValue("key");
    int _jspx_eval_ww_property_2 = _jspx_th_ww_property_2.doStartTag();
    if (_jspx_th_ww_property_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_2);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_2);
    return false;
  }

  /**
   * Prints the current project's name in the second cell.
   */
  private boolean _jspx_meth_ww_property_3(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_3 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_3.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_3.setValue("name");
    int _jspx_eval_ww_property_3 = _jspx_th_ww_property_3.doStartTag();
    if (_jspx_th_ww_property_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_3);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_3);
    return false;
  }

  /**
   * Prints defaultRepositoryName for the Default Repository column.
   */
  private boolean _jspx_meth_ww_property_4(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_4 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_4.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_4.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_4.setValue("defaultRepositoryName");
    int _jspx_eval_ww_property_4 = _jspx_th_ww_property_4.doStartTag();
    if (_jspx_th_ww_property_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_4);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_4);
    return false;
  }

  /**
   * Prints defaultModerator for the Default Moderator column.
   */
  private boolean _jspx_meth_ww_property_5(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_5 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_5.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_5.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_5.setValue("defaultModerator");
    int _jspx_eval_ww_property_5 = _jspx_th_ww_property_5.doStartTag();
    if (_jspx_th_ww_property_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_5);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_5);
    return false;
  }

  /**
   * Prints defaultReviewerUsersAsString for the Default Reviewer Users column.
   */
  private boolean _jspx_meth_ww_property_6(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_6 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_6.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_6.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_6.setValue("defaultReviewerUsersAsString");
    int _jspx_eval_ww_property_6 = _jspx_th_ww_property_6.doStartTag();
    if (_jspx_th_ww_property_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_6);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_6);
    return false;
  }

  /**
   * Prints defaultReviewerGroupsAsString for the Default Reviewer Groups column.
   */
  private boolean _jspx_meth_ww_property_7(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_7 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_7.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_7.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_property_7.setValue("defaultReviewerGroupsAsString");
    int _jspx_eval_ww_property_7 = _jspx_th_ww_property_7.doStartTag();
    if (_jspx_th_ww_property_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_7);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_7);
    return false;
  }

  /**
   * Writes one link per element of the current project's operations. The href comes from url_0 and
   * the link text from property_8, both resolved against the current operation.
   */
  private boolean _jspx_meth_ww_iterator_3(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_3 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_3.setParent((Tag) _jspx_th_ww_iterator_2);
    _jspx_th_ww_iterator_3.setValue("operations");
    int _jspx_eval_ww_iterator_3 = _jspx_th_ww_iterator_3.doStartTag();
    if (_jspx_eval_ww_iterator_3 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_3 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_3.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_3.doInitBody();
      }
      do {
        out.write("\n");
        out.write("                                        <a href=\"");
        // The URL tag writes between the quote opened in the preceding write and the
        // quote-and-bracket written right after, so its output must be the bare URL.
        if (_jspx_meth_ww_url_0(_jspx_th_ww_iterator_3, _jspx_page_context))
          return true;
        out.write('"');
        out.write('>');
        if (_jspx_meth_ww_property_8(_jspx_th_ww_iterator_3, _jspx_page_context))
          return true;
        out.write("</a>\n");
        out.write("                                    ");
        int evalDoAfterBody = _jspx_th_ww_iterator_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_3 != 1) {
        _jspx_page_context.popBody();
      }
    }
    if (_jspx_th_ww_iterator_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_3);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_3);
    return false;
  }

  /**
   * Builds the href for one operation link from the operation that the nested iterator has made
   * current.
   */
  private boolean _jspx_meth_ww_url_0(JspTag _jspx_th_ww_iterator_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:url
    URLTag _jspx_th_ww_url_0 = (URLTag) _jspx_tagPool_ww_url_value_includeParams.get(URLTag.class);
    _jspx_th_ww_url_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_url_0.setParent((Tag) _jspx_th_ww_iterator_3);
    // The single quotes mark literal text inside the WebWork expression, so the result is the page
    // name followed by the current operation's opParameters. For example, opParameters of a=1
    // gives projectOperation.do?a=1.
    _jspx_th_ww_url_0.setValue("'projectOperation.do?'+opParameters");
    // A value of none keeps the current request's parameters out of the built URL, so only
    // opParameters appear in the query string.
    _jspx_th_ww_url_0.setIncludeParams("'none'");
    int _jspx_eval_ww_url_0 = _jspx_th_ww_url_0.doStartTag();
    if (_jspx_th_ww_url_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_url_value_includeParams.reuse(_jspx_th_ww_url_0);
      return true;
    }
    _jspx_tagPool_ww_url_value_includeParams.reuse(_jspx_th_ww_url_0);
    return false;
  }

  /**
   * Prints opName as the visible text of the operation link.
   */
  private boolean _jspx_meth_ww_property_8(JspTag _jspx_th_ww_iterator_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_8 = (PropertyTag) _jspx_tagPool_ww_property_value.get(PropertyTag.class);
    _jspx_th_ww_property_8.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_8.setParent((Tag) _jspx_th_ww_iterator_3);
    _jspx_th_ww_property_8.setValue("opName");
    int _jspx_eval_ww_property_8 = _jspx_th_ww_property_8.doStartTag();
    if (_jspx_th_ww_property_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_8);
      return true;
    }
    _jspx_tagPool_ww_property_value.reuse(_jspx_th_ww_property_8);
    return false;
  }

  /**
   * Builds the URL of the create-project link. It is a fixed literal with no parameters, and the
   * request's own parameters are excluded as well.
   */
  private boolean _jspx_meth_ww_url_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:url
    URLTag _jspx_th_ww_url_1 = (URLTag) _jspx_tagPool_ww_url_value_includeParams.get(URLTag.class);
    _jspx_th_ww_url_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_url_1.setParent(null);
    _jspx_th_ww_url_1.setValue("'newProject.do'");
    _jspx_th_ww_url_1.setIncludeParams("'none'");
    int _jspx_eval_ww_url_1 = _jspx_th_ww_url_1.doStartTag();
    if (_jspx_th_ww_url_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_url_value_includeParams.reuse(_jspx_th_ww_url_1);
      return true;
    }
    _jspx_tagPool_ww_url_value_includeParams.reuse(_jspx_th_ww_url_1);
    return false;
  }

  /**
   * Wraps the evaluation bar. The bar is written only when license.shouldHassle is true, and its
   * text comes from c_choose_0.
   */
  private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    _jspx_th_c_if_9.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n    ");
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write("\n</div>");
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
    return false;
  }

  /**
   * Picks between the expired message with the hard expiry date and the expiring message with the
   * soft expiry date. Only one branch writes.
   */
  private boolean _jspx_meth_c_choose_0(JspTag _jspx_th_c_if_9, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_9);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Writes the expired text followed by the hard expiry date. When it matches, the sibling
   * otherwise branch writes nothing.
   */
  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <b>Evaluation license has expired.</b>\n            <br />This instance will stop operating on\n            ");
        if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Formats license.hardExpiryValue for the expired message. The value must coerce to a Date.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, _jspx_page_context, null));
    // The pattern gives a two-digit day, the full month name and a four-digit year, all separated
    // by spaces.
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Writes the not-yet-expired text followed by the soft expiry date.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            Evaluation license expires\n            ");
        if (_jspx_meth_fmt_formatDate_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Formats license.softExpiryValue with the same pattern as the hard expiry date, so both
   * messages read alike.
   */
  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, _jspx_page_context, null));
    _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_1 = _jspx_th_fmt_formatDate_1.doStartTag();
    if (_jspx_th_fmt_formatDate_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern.reuse(_jspx_th_fmt_formatDate_1);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern.reuse(_jspx_th_fmt_formatDate_1);
    return false;
  }

  /**
   * Chooses the footer license block. When showOwnerInFooter is true the owner statement is shown.
   * Otherwise the block shows only an optional expiry message.
   */
  private boolean _jspx_meth_c_choose_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent(null);
    int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
    if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (_jspx_meth_c_when_1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (_jspx_meth_c_otherwise_1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }

  /**
   * When showOwnerInFooter is true, writes a licensemessage div holding the escaped owner
   * statement. For administrators it adds the expiry message after a line break.
   */
  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <div class=\"licensemessage\">\r\n            ");
        if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if (_jspx_meth_c_if_10(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n        </div>\r\n    ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Prints license.ownerStatement, escaped, as the first content of the license block.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_1 = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Requires both userAdminPriv and showExpiryMessage. A null userAdminPriv counts as false, so
   * the expiry line is hidden unless that attribute is set.
   */
  private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <br/><b>");
        if (_jspx_meth_c_out_2(_jspx_th_c_if_10, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
    return false;
  }

  /**
   * Prints the expiry message in bold inside the owner block.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Runs when the owner statement is not shown. It only wraps c_if_11, so an empty branch writes
   * nothing but whitespace.
   */
  private boolean _jspx_meth_c_otherwise_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:otherwise
    OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
    int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
    if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        if (_jspx_meth_c_if_11(_jspx_th_c_otherwise_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * Uses the same test as c_if_10 but writes its own licensemessage div. Without an owner
   * statement the expiry line therefore still gets its styled container.
   */
  private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
    _jspx_th_c_if_11.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
        if (_jspx_meth_c_out_3(_jspx_th_c_if_11, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\r\n            </div>\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
    return false;
  }

  /**
   * Prints the expiry message, escaped, inside the div written by c_if_11.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_3 = _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Writes a licensemessage div whose link points at latestVersion.downloadUrl and whose text
   * names latestVersion.version. c_if_13 adds a maintenance note when needed.
   */
  private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    // Only the presence of latestVersion is checked. Its downloadUrl and version properties are
    // read without further tests.
    _jspx_th_c_if_12.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <div class=\"licensemessage\">\r\n        <strong>\r\n            <a class=\"smalltext\" href=\"");
        if (_jspx_meth_c_out_4(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\">\r\n            Version ");
        if (_jspx_meth_c_out_5(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write(" is available.</a>\r\n            ");
        if (_jspx_meth_c_if_13(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\r\n        </strong>\r\n    </div>\r\n");
        int evalDoAfterBody = _jspx_th_c_if_12.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_12.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_12);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_12);
    return false;
  }

  /**
   * Writes the download URL into the href attribute. c:out escapes the quote and ampersand
   * characters, so the attribute stays well formed.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_4 = _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Prints the version inside the link text.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, _jspx_page_context, null));
    int _jspx_eval_c_out_5 = _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Adds the maintenance note when latestVersion.needAdditionalMaintenance is true.
   */
  private boolean _jspx_meth_c_if_13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_if_13.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_13.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_13);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_13);
    return false;
  }

  /**
   * Prints the page-generation time from processingTimerNow.nowValue, using the application's own
   * date-format tag. It is the only handler from this pool.
   */
  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, _jspx_page_context, null));
    // The pattern gives year, month, day, hour and minute, followed by a numeric time-zone offset.
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    int _jspx_eval_cru_formatDate_0 = _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate_value_pattern.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate_value_pattern.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the elapsed-time line only when TS_BEGIN_PROCESSING is set and not empty. Without it,
   * the subtraction below would have no start time to work from.
   */
  private boolean _jspx_meth_c_if_14(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent(null);
    _jspx_th_c_if_14.setTest(((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // The difference is coerced to a String. For example, a now of 1500 and a
        // TS_BEGIN_PROCESSING of 1380 print "page produced in 120 ms".
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
        out.write(" ms");
        int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_14.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_14);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_14);
    return false;
  }
}
