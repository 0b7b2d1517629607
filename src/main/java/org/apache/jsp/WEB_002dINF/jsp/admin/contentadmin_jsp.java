/*
 * Serves the admin page that shows the custom content directory and the temporary webapp
 * directory, inside the shared header, admin menu, license banners and footer. _jspService writes
 * the markup in order and passes each tag to a private helper, which borrows a handler from a
 * TagHandlerPool field, runs doStartTag, the body loop and doEndTag, then returns the handler. A
 * helper returns true only when a tag asks to skip the rest of the page, and each caller then
 * returns at once. Pools are built in _jspInit, so it must run before any request; page-scope
 * beans and counts stored early are read by later expressions.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;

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
import javax.servlet.jsp.tagext.BodyTag;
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
 * Renders the admin Content page, showing the custom content directory.
 */
public final class contentadmin_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out a PageContext at the start of each request and takes it back in
   * the finally block of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the included fragments, tag files and tag library descriptor this page is built from;
   * filled once in the static block and handed out as is by getDependants.
   */
  private static Vector _jspx_dependants;

  static {
    // The initial capacity of 12 matches the twelve paths added below, so the Vector never has to
    // grow.
    _jspx_dependants = new Vector(12);
    _jspx_dependants.add("/WEB-INF/jsp/admin/header.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/show_actionmessages_table.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    // Tag files and the tag library descriptor are listed alongside the fragments, so a change to
    // any of them is tracked for this page as well.
    _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
    _jspx_dependants.add("/WEB-INF/crucible-review.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * One pool per tag name and attribute set. The core_ and c_ prefixes both lead to the same JSTL
   * ChooseTag, WhenTag and OtherwiseTag classes but keep separate pools: core_ serves the head
   * icon choice, c_ the license footer.
   */
  private TagHandlerPool _jspx_tagPool_core_choose;
  private TagHandlerPool _jspx_tagPool_core_when_test;
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  /**
   * Pools whose names end in nobody serve tags written without a body, so their helpers call
   * doStartTag and doEndTag with no body loop in between.
   */
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_ww_if_test;
  private TagHandlerPool _jspx_tagPool_ww_iterator_value;
  /**
   * Serves ww:property with no value attribute, the form used inside ww:iterator to print the
   * current element; the value_nobody pool below serves the forms that name a property.
   */
  private TagHandlerPool _jspx_tagPool_ww_property_nobody;
  private TagHandlerPool _jspx_tagPool_ww_property_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  /**
   * Holds the project's own formatDate handler, not the JSTL FormatDateTag pooled above; the two
   * classes share a simple name, which is why the helper using this pool spells out the full class
   * name.
   */
  private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;
  /**
   * Set from an application attribute at the top of every request and may be null; only the
   * helpers for the two tag-file tags read it, to inject resources into the handlers they create
   * with new.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Returns the static Vector itself, the same object filled in the static block.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Builds every tag-handler pool from this servlet's config. It has to run before the first
   * _jspService call, since each helper dereferences its pool with no null check.
   */
  public void _jspInit() {
    _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_iterator_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases each pool created in _jspInit, in the same order; the fields still point at the
   * released pools afterwards, so no helper should run after this call.
   */
  public void _jspDestroy() {
    _jspx_tagPool_core_choose.release();
    _jspx_tagPool_core_when_test.release();
    _jspx_tagPool_core_otherwise.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_ww_if_test.release();
    _jspx_tagPool_ww_iterator_value.release();
    _jspx_tagPool_ww_property_nobody.release();
    _jspx_tagPool_ww_property_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
  }

  /**
   * Writes the full page for one request. The page context is taken from the factory, shared by
   * every helper and given back in finally, whether the page completes, stops early on a true
   * helper result, or fails.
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
      // Set before any output is written, so the UTF-8 charset is in effect when the response
      // writer is obtained.
      response.setContentType("text/html;charset=UTF-8");
      // Arguments: no error page URL, no session, an 8192-character buffer and autoflush on. With
      // needsSession false the page neither creates nor joins an HTTP session, and with autoflush
      // a full buffer is flushed rather than raising an error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // Looked up afresh on each request; when the container does not publish this attribute the
      // field is null and the tag-file helpers skip injection.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("<head>\n");
      out.write("    \n");
      out.write("    ");

    // Lookup and optional creation happen inside one lock on the page context, so checking for a
    // page-scope bean named headerutils and storing a new JspUtils act as one step. A bean already
    // under that name is reused, not replaced.
    JspUtils headerutils = null;
    synchronized (_jspx_page_context) {
      headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
      if (headerutils == null) {
        headerutils = new JspUtils();
        _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
      }
    }

      out.write("\n");
      out.write("    <title>");
      // Reads appName from the headerutils bean just stored; if the expression yields null,
      // coercion to String gives an empty title prefix.
      out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, _jspx_page_context, null));
      out.write(": Administration</title>\n");
      out.write("    ");

    // Creates a second JspUtils under the name utils. It must exist before
    // _jspx_meth_core_choose_0 runs, because that choice and the menu entries below test
    // utils.crucibleOnly.
    JspUtils utils = null;
    synchronized (_jspx_page_context) {
      utils = (JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
      if (utils == null) {
        utils = new JspUtils();
        _jspx_page_context.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
      }
    }

      out.write('\n');
      out.write('\n');
      // Every helper call follows this pattern: a true result means a tag asked to skip the rest
      // of the page, so _jspService returns at once and only the finally block still runs.
      if (_jspx_meth_core_choose_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      // Each stylesheet and script URL is the request context path, a slash and the STATICDIR
      // attribute, then a fixed file path. For a context path /app and STATICDIR st, this line
      // begins /app/st/css/headerfooter.css.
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
      // Unlike its neighbours, this stylesheet path has no STATICDIR segment and sits directly
      // under the context path.
      out.write("<link rel=\"stylesheet\" href=\"");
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
      // Exposes the context path and STATICDIR to page scripts as two global variables, with the
      // same values used for the links above.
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
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("    \n");
      out.write("    ");
      // The two c:set calls store the excess user counts under excessFEUsers and excessCruUsers.
      // They must come before _jspx_meth_c_if_1, whose tests read those names; moved after it,
      // both names would be unset and the user-limit bar would never show.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_set_1(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("</head>");
      out.write("\n");
      out.write("\n");
      out.write("<body>\n");
      // Renders the shared header tag with the admin tab, tabs hidden and this page's help key;
      // the helper always returns false, so this check never ends the page here.
      if (_jspx_meth_rend_header_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
      out.write("    <tr>\n");
      out.write("        <td id=\"breadCrumb\"><a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/\">");
      // The breadcrumb reads appName from utils, not from headerutils; the two are separate
      // JspUtils instances in page scope.
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write("</a> &gt;\n");
      out.write("            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt; Content\n");
      out.write("        </td>\n");
      out.write("    </tr>\n");
      out.write("</table>\n");
      out.write("<table class=\"layout\" cellspacing=\"0\">\n");
      out.write("    <tr>\n");
      out.write("        ");
      out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n");
      out.write(" <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n");
      out.write("   <h3>Admin Menu</h3>\n");
      out.write("   <div class=\"helpPane\">\n");
      out.write("     <ul>\n");
      out.write("       <li>Repository Settings</li>\n");
      out.write("       <ul>\n");
      out.write("        <li><a href=\"viewRepList.do\">Repository List</a> ");
      // Adds the new-repository link after the Repository List entry only when utils.crucibleOnly
      // is not true.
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
      // Inserts one extra menu item between Administrators and Change Admin Password under the
      // same !utils.crucibleOnly test.
      if (_jspx_meth_c_if_8(_jspx_page_context))
        return;
      out.write("\n");
      out.write("       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
      // These marker comments reach the browser as plain HTML comments; the entries between them
      // are always written by this code.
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
      out.write("                <h3> Content ");
      // Help link beside the heading; like the header tag it is created fresh and always returns
      // false.
      if (_jspx_meth_rend_help_0(_jspx_page_context))
        return;
      out.write("</h3>\n");
      out.write("\n");
      out.write("                <div class=\"formPane\">\n");
      out.write("                    ");
      // Writes a table of WebWork action messages above the content settings, or nothing when the
      // action has none.
      if (_jspx_meth_ww_if_0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                    <table class=\"adminTable\">\n");
      out.write("                        <tr>\n");
      out.write("                            <td class=\"label\">Custom content directory:</td>\n");
      out.write("                            <td>");
      // Prints the customContentDir property of the current action from the WebWork value stack.
      if (_jspx_meth_ww_property_1(_jspx_page_context))
        return;
      out.write("</td>\n");
      out.write("                        </tr>\n");
      out.write("                        <tr>\n");
      // The Flush link is a relative URL, resolved against the path of the current admin page.
      out.write("                            <td class=\"verb\" colspan=\"2\"><a href=\"content-flush.do\">Flush</a></td>\n");
      out.write("                        </tr>\n");
      out.write("                    </table>\n");
      out.write("                    <table>\n");
      out.write("                        <tr>\n");
      out.write("                            <td colspan=\"2\">\n");
      out.write("                                <p> When updating JSPs or other content, you may need to\n");
      out.write("                                    <b>flush</b> before that content is served by ");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write(".\n");
      out.write("                                    <br/> In some situations, such as deleting an existing file from\n");
      out.write("                                    your custom content, a <b>flush</b> not be\n");
      out.write("                                    sufficient. In such cases: </p>\n");
      out.write("                                <ul>\n");
      out.write("                                    <li>Stop ");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write(".</li>\n");
      out.write("                                    <li>Delete the JSP classes directory:\n");
      out.write("                                        ");
      // Prints webappTmpDir as the directory the surrounding text tells the reader to delete.
      if (_jspx_meth_ww_property_2(_jspx_page_context))
        return;
      out.write("</li>\n");
      out.write("                                    <li>Restart ");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write(".</li>\n");
      out.write("                                </ul>\n");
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

    // The third page-scope JspUtils, created after the main content. The footer date and the
    // elapsed-time figure both read it, so it must exist before _jspx_meth_cru_formatDate_0 and
    // _jspx_meth_c_if_14 run.
    JspUtils processingTimerNow = null;
    synchronized (_jspx_page_context) {
      processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
      if (processingTimerNow == null) {
        processingTimerNow = new JspUtils();
        _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
      }
    }

      out.write("\r\n");
      out.write("\r\n");
      // Evaluation banner in the footer, shown only when the license's shouldHassle flag is true.
      if (_jspx_meth_c_if_9(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Chooses between the owner statement footer and the admin-only expiry message.
      if (_jspx_meth_c_choose_1(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"bottomshadow\"> </div>\r\n");
      out.write("\r\n");
      // Announces a newer release only when a latestVersion attribute is present.
      if (_jspx_meth_c_if_12(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">Examplesoft Crucible</a>,\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">painless code review</a>.\r\n");
      out.write("    (Version:");
      // Release number and build details come from attributes visible to the page; a missing value
      // prints as an empty string after String coercion.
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
      // Appends the time the page was generated, formatted from processingTimerNow.nowValue.
      if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      // The elapsed-time text below is written between HTML comment markers, so it appears in the
      // page source but is not displayed.
      out.write("<!--\r\n");
      if (_jspx_meth_c_if_14(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("-->");
      out.write('\n');
      out.write('\n');
      out.write('\n');
      out.write("</body>\n");
      out.write("</html>");
    } catch (Throwable t) {
      // SkipPageException is how a tag ends the page quietly, so it is swallowed here; every other
      // failure goes to the handling below.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Drops whatever is still buffered so error output does not follow half of this page; with
        // a zero-size buffer there is nothing to clear, and output already flushed cannot be taken
        // back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Hands the failure to the page context, which forwards to an error page or rethrows; the
        // null check covers a failure raised before getPageContext returned.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns after a true helper result, so the page
      // context always goes back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Writes the shortcut icon link: the when branch for utils.crucibleOnly, otherwise the default
   * icon. The shared ChooseTag parent lets the otherwise branch skip itself once a when branch has
   * matched.
   */
  private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    // Body loop used by every helper with a body: the body is written, then doAfterBody decides
    // whether to repeat; anything other than EVAL_BODY_AGAIN leaves the loop.
    if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        // If a child ends the page this returns true straight away, passing the stop back up
        // through each caller to _jspService.
        if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write('\n');
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to its pool on both branches; the only difference is whether the
    // caller is told to stop writing the page.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * Returns false whether or not the test passed; the result only says whether the page must stop.
   * Its parent is the enclosing ChooseTag, which records that this branch matched.
   */
  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // A null crucibleOnly is coerced to false by the EL evaluator, which sends the choice to the
    // otherwise branch.
    _jspx_th_core_when_0.setTest( (Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n");
        out.write("    ");
        int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Renders its body only when no earlier c:when under the same ChooseTag matched, writing the
   * default icon link.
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
        out.write("/images/favicon.ico\" />\n");
        out.write("    ");
        int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Writes the renewal bar in the head when showExpiryMessage is true: the expiry message in bold,
   * then a fixed renewal sentence.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest( (Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <div class=\"evalBar\">\n");
        out.write("            <b>");
        // The message goes through c:out, so markup characters in it are escaped by default.
        if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
        out.write("\n");
        out.write("        </div>\n");
        out.write("    ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * c:out handler given only a value; with escapeXml left at its default, characters such as < and
   * & in expiryMessage are written as entities.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores license.excessFEUsers under excessFEUsers; with no scope given, c:set uses page scope,
   * where the later tests look it up. A null value removes the attribute instead of storing it.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("excessFEUsers");
    _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Same as _jspx_meth_c_set_0 for excessCruUsers. Both share one pool, which works because each
   * handler is returned before the next is borrowed.
   */
  private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("excessCruUsers");
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the user-limit bar when either count is above zero. With excessFEUsers 3 and
   * excessCruUsers 2, c_if_2 prints 3 and its label, c_if_3 adds ", and", c_if_4 prints 2 and its
   * label, and c_if_5 and c_if_6 both add an upgrade link.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // An unset count makes its comparison false under EL rules, so with both unset no bar is
    // written.
    _jspx_th_c_if_1.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"evalBar\">\n");
        out.write("        You have exceeded your user limit by\n");
        out.write("        ");
        if (_jspx_meth_c_if_2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write('\n');
        out.write("        ");
        if (_jspx_meth_c_if_4(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.vendor.example/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n");
        out.write("        ");
        if (_jspx_meth_c_if_5(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write('\n');
        out.write("        ");
        if (_jspx_meth_c_if_6(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write('\n');
        out.write("    </div>\n");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Prints the excessFEUsers count and label, then asks c_if_3 whether a joiner is needed. With
   * excessFEUsers 0 and excessCruUsers 2 this whole body is skipped, and the sentence holds only
   * the count from c_if_4.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, _jspx_page_context, null));
        out.write(" Fisheye users\n");
        out.write("            ");
        if (_jspx_meth_c_if_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Nested inside c_if_2, so ", and" appears only when both counts are above zero.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("                , and\n");
        out.write("            ");
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Prints the excessCruUsers count and label independently of c_if_2, so it is the first item
   * when excessFEUsers is not above zero.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, _jspx_page_context, null));
        out.write(" Crucible users\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Upgrade link for the excessFEUsers case, written after the shared remove-or-upgrade sentence.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.vendor.example/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Upgrade link for the excessCruUsers case; with both counts positive, both links appear one
   * after the other.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest( (Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.vendor.example/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Tag-file handlers are not pooled: a new instance is built per call, given resources when an
   * injector exists, bound to the page context and run with doTag. A SkipPageException from doTag
   * propagates to the catch in _jspService, so this method always returns false.
   */
  private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  cru:header
    header_tag _jspx_th_rend_header_0 = new header_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
    }
    _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_header_0.setCurrentTab("admin" );
    _jspx_th_rend_header_0.setProduct("shared" );
    _jspx_th_rend_header_0.setPath("" );
    // The literal true passes through EL and is coerced to the String "true", the type this setter
    // takes.
    _jspx_th_rend_header_0.setHideTabs( (String) PageContextImpl.evaluateExpression("${true}", String.class, _jspx_page_context, null) );
    _jspx_th_rend_header_0.setHelpKey("fisheye.custom.look.and.feel" );
    _jspx_th_rend_header_0.doTag();
    return false;
  }

  /**
   * Writes the new-repository link inline; ! turns a null crucibleOnly into true, so the link
   * shows when the flag is unset.
   */
  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest( (Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
      do {
        out.write("(<a href=\"addRep-default.do\" title=\"Add a new repository\">new</a>)");
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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

  /**
   * Adds the URL mappings menu entry under the same test as c_if_7.
   */
  private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest( (Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n");
        out.write("       ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Builds the help tag the same way as _jspx_meth_rend_header_0, passing the same page key the
   * header uses as its help key.
   */
  private boolean _jspx_meth_rend_help_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  cru:help
    help_tag _jspx_th_rend_help_0 = new help_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_rend_help_0);
    }
    _jspx_th_rend_help_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_help_0.setPageKey("fisheye.custom.look.and.feel" );
    _jspx_th_rend_help_0.setTitle("Help on customizing Fisheye" );
    _jspx_th_rend_help_0.doTag();
    return false;
  }

  private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    // The test is an OGNL expression evaluated against the WebWork value stack, not EL.
    _jspx_th_ww_if_0.setTest("hasActionMessages()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
      // When doStartTag asks for a buffered body, output is redirected into a BodyContent pushed
      // on the page context, and out is switched to it so the writes below land in that buffer.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_0.doInitBody();
      }
      do {
        out.write("\n    <table class=\"adminTable\">\n");
        out.write("        <tr><td>\n");
        out.write("\n");
        out.write("            <span class=\"errorMessage\">\n");
        out.write("            ");
        // The child helper fetches its own writer from the page context, which after pushBody is
        // the same BodyContent, so the iterator's output joins this buffer.
        if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("            </span>\n");
        out.write("        </td></tr>\n");
        out.write("    </table>\n");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // popBody restores the enclosing writer and must pair with the pushBody above; otherwise
      // later helpers, which fetch their writer from the page context, would write into the body
      // buffer.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Iterates over actionMessages from the value stack: for each element the body prints it and a
   * line break, and doAfterBody asks to repeat while elements remain. An empty collection skips
   * the body entirely.
   */
  private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
    _jspx_th_ww_iterator_0.setValue("actionMessages");
    int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
    if (_jspx_eval_ww_iterator_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_0.doInitBody();
      }
      do {
        if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("<br/>");
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * With no value set, the property tag prints the top of the value stack, which inside the
   * iterator is the current message.
   */
  private boolean _jspx_meth_ww_property_0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_0 = (PropertyTag) _jspx_tagPool_ww_property_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_0.setParent((Tag) _jspx_th_ww_iterator_0);
    _jspx_th_ww_property_0.doStartTag();
    if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
      return true;
    }
    _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * The value is an OGNL name resolved against the value stack; the handler goes back to the
   * value_nobody pool before _jspx_meth_ww_property_2 borrows one.
   */
  private boolean _jspx_meth_ww_property_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_1 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_1.setParent(null);
    _jspx_th_ww_property_1.setValue("customContentDir");
    _jspx_th_ww_property_1.doStartTag();
    if (_jspx_th_ww_property_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_1);
      return true;
    }
    _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_1);
    return false;
  }

  /**
   * Same pooled handler class as _jspx_meth_ww_property_1, here asked for webappTmpDir.
   */
  private boolean _jspx_meth_ww_property_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_2 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_2.setParent(null);
    _jspx_th_ww_property_2.setValue("webappTmpDir");
    _jspx_th_ww_property_2.doStartTag();
    if (_jspx_th_ww_property_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_2);
      return true;
    }
    _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_2);
    return false;
  }

  /**
   * Wraps the expiry choice in an evalBar div when shouldHassle is true.
   */
  private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    _jspx_th_c_if_9.setTest( (Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n");
        out.write("    ");
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write('\n');
        out.write("</div>");
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Chooses between the expired text with the hard expiry date and the plain expiry text with the
   * soft expiry date.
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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

  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    // expired decides which date is shown: true leads to hardExpiryValue, anything else to
    // softExpiryValue in the otherwise branch.
    _jspx_th_c_when_0.setTest( (Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <b>Evaluation license has expired.</b>\n            <br />This instance will stop operating on\n            ");
        if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Pattern dd MMMM yyyy gives a two-digit day, the full month name in the page's locale and a
   * four-digit year. The value is coerced to Date by EL; with a null date and no var, nothing is
   * written.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue( (Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, _jspx_page_context, null) );
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Reached only when the license is not marked expired, so the text says when it will expire
   * rather than when it stops.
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Same formatting as _jspx_meth_fmt_formatDate_0, but for softExpiryValue.
   */
  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue( (Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, _jspx_page_context, null) );
    _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
    _jspx_th_fmt_formatDate_1.doStartTag();
    if (_jspx_th_fmt_formatDate_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
    return false;
  }

  /**
   * Footer license message choice: with showOwnerInFooter the owner statement is shown; otherwise
   * only the admin-only expiry message may appear.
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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

  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    // showOwnerInFooter picks this branch; the owner statement and the optional admin expiry line
    // share one licensemessage div.
    _jspx_th_c_when_1.setTest( (Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, _jspx_page_context, null) );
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Prints ownerStatement through c:out, so markup in it is escaped.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Extra expiry line inside the owner box, shown only when userAdminPriv and showExpiryMessage
   * are both true; a missing userAdminPriv counts as false, so the line is left out.
   */
  private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_if_10.setTest( (Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null) );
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Prints expiryMessage escaped, the same value c_out_0 shows in the head bar.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Fallback branch; it writes nothing unless the test in c_if_11 passes.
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Same test as c_if_10, but renders its own licensemessage div, since no owner box was opened in
   * this branch.
   */
  private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
    _jspx_th_c_if_11.setTest( (Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null) );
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Prints expiryMessage escaped for the fallback branch.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Written only when a latestVersion attribute exists; its downloadUrl and version are both
   * printed through c:out.
   */
  private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    _jspx_th_c_if_12.setTest( (Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <div class=\"licensemessage\">\r\n");
        out.write("        <strong>\r\n");
        out.write("            <a class=\"smalltext\" href=\"");
        if (_jspx_meth_c_out_4(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\">\r\n");
        out.write("            Version ");
        if (_jspx_meth_c_out_5(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write(" is available.</a>\r\n");
        out.write("            ");
        if (_jspx_meth_c_if_13(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("        </strong>\r\n");
        out.write("    </div>\r\n");
        int evalDoAfterBody = _jspx_th_c_if_12.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Writes downloadUrl inside the href attribute; c:out escaping turns a double quote into an
   * entity, so the value cannot end the attribute early.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Prints the version number used in the link text.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, _jspx_page_context, null) );
    _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Adds the maintenance note when needAdditionalMaintenance is true.
   */
  private boolean _jspx_meth_c_if_13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_if_13.setTest( (Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
        out.write("            ");
        int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
   * Uses the project's formatDate tag rather than JSTL's, with pattern yyyy-MM-dd HH:mm Z and the
   * nowValue read from processingTimerNow.
   */
  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue( (Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, _jspx_page_context, null) );
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z" );
    _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Prints the elapsed time only when TS_BEGIN_PROCESSING is present and not empty. With
   * TS_BEGIN_PROCESSING 1000 and processingTimerNow.now 1250, the subtraction gives 250 and the
   * text reads page produced in 250 ms.
   */
  private boolean _jspx_meth_c_if_14(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent(null);
    _jspx_th_c_if_14.setTest( (Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, _jspx_page_context, null) );
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // EL does the subtraction, coercing both operands to numbers, and the result is coerced to
        // String for writing.
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
        out.write(" ms");
        int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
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
