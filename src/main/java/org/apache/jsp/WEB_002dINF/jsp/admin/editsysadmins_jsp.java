/*
 * Renders the HTML admin page that moves users and groups in and out of the administrator role,
 * and is the servlet the container runs for it. One `_jspService` call per request writes the
 * markup in order: the head and license banners, the header and admin menu, two post forms with
 * paired multi-select lists, and the footer. Each conditional or dynamic fragment is a private
 * `render…` helper that takes a pooled tag handler, sets it up, runs the standard start, body and
 * end calls, and returns it to its pool. A `true` result from any helper means "skip the rest of
 * the page" and is passed straight up the call chain. The pools are built in `_jspInit`, shared by
 * every request, and released in `_jspDestroy`.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.ui.SelectTag;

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
 * Implements `JspSourceDependent` so the container can ask which included resources this page
 * depends on. The fields below are shared by all requests served by this single servlet instance.
 */
public final class editsysadmins_jsp extends HttpJspBase implements JspSourceDependent {
  /**
   * Obtained once at class load and used for every request to hand out and take back `PageContext`
   * objects.
   */
  private static final JspFactory jspFactory = JspFactory.getDefaultFactory();

  /**
   * The initial capacity of 13 matches the thirteen paths the static block adds, so the vector
   * never grows.
   */
  private static Vector dependants = new Vector(13);
  static {
    // Page fragments, tag files and the tag library descriptor that this page includes. A change
    // to any of them makes the page stale.
    dependants.add("/WEB-INF/jsp/admin/header.jspf");
    dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    dependants.add("/WEB-INF/jsp/admin/show_actionerrors_td2.jspf");
    dependants.add("/WEB-INF/jsp/admin/show_action_messages_td2.jspf");
    dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    dependants.add("/WEB-INF/tags/cru/header.tag");
    dependants.add("/WEB-INF/crucible-review.tld");
    dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Each pool holds reusable handlers for one tag usage that shares the same attribute set. For
   * example, every `c:if` with a `test` attribute draws from `cIfTestPool`, so the nested ifs in
   * the user-limit banner each take a separate instance from that one pool.
   */
  private TagHandlerPool coreChoosePool;
  private TagHandlerPool coreWhenTestPool;
  private TagHandlerPool coreOtherwisePool;
  /**
   * Serves all fifteen `c:if` helpers. Nested ifs are active at the same time, so the pool must
   * hand out distinct instances while the outer one is still checked out.
   */
  private TagHandlerPool cIfTestPool;
  private TagHandlerPool cOutValuePool;
  /**
   * Shared by both `c:set` helpers. Each returns its handler before the next one runs, so a single
   * pooled instance is enough.
   */
  private TagHandlerPool cSetVarValuePool;
  private TagHandlerPool wwIfTestPool;
  private TagHandlerPool wwIteratorValuePool;
  private TagHandlerPool wwPropertyPool;
  private TagHandlerPool wwSelectPool;
  /**
   * Holds the same `ChooseTag` class as `coreChoosePool` but is a separate pool. Handlers are
   * never swapped between the two; the head favicon choice uses the other pool.
   */
  private TagHandlerPool cChoosePool;
  private TagHandlerPool cWhenTestPool;
  private TagHandlerPool fmtFormatDatePool;
  private TagHandlerPool cOtherwisePool;
  private TagHandlerPool cruFormatDatePool;

  /**
   * Read from an application attribute at the start of every request and used by the two
   * simple-tag helpers. It stays null when the container does not publish that attribute, and
   * injection is then skipped.
   */
  private org.apache.jasper.runtime.ResourceInjector resourceInjector;

  /**
   * Returns the live static vector rather than a copy, so callers see the same thirteen entries
   * for every request.
   */
  public Object getDependants() {
    return dependants;
  }

  /**
   * Must run before the first request: every `render…` helper dereferences one of these pools
   * without a null check.
   */
  public void _jspInit() {
    coreChoosePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    coreWhenTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    coreOtherwisePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cIfTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cOutValuePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cSetVarValuePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    wwIfTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    wwIteratorValuePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    wwPropertyPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    wwSelectPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cChoosePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cWhenTestPool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    fmtFormatDatePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cOtherwisePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    cruFormatDatePool = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled handler when the servlet is taken out of service. It mirrors `_jspInit`
   * one pool for one pool, so a pool added there must also be released here.
   */
  public void _jspDestroy() {
    coreChoosePool.release();
    coreWhenTestPool.release();
    coreOtherwisePool.release();
    cIfTestPool.release();
    cOutValuePool.release();
    cSetVarValuePool.release();
    wwIfTestPool.release();
    wwIteratorValuePool.release();
    wwPropertyPool.release();
    wwSelectPool.release();
    cChoosePool.release();
    cWhenTestPool.release();
    fmtFormatDatePool.release();
    cOtherwisePool.release();
    cruFormatDatePool.release();
  }

  /**
   * Writes the full response in document order. Helpers write through the `JspWriter` kept in the
   * shared page context, so they must be called in the order the markup needs. Any early `return`
   * still passes through the `finally` that releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start out null so the catch block can tell how far setup got before a failure;
    // `_jspx_out` and `_jspx_page_context` are checked there.
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // Set before the page context is created so that the writer obtained from it encodes the
      // output as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments mean: no error page URL, no HTTP session, an 8192-byte output buffer and
      // auto-flush on. Output stays in the buffer until 8192 bytes build up, so an error before
      // then can still be cleared.
      pageContext = jspFactory.getPageContext(this, request, response, null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      // Reassigned on every request from the servlet context attribute, then read by
      // `renderHeader0` and `renderHelp0`. It must be set before those helpers run.
      _jspx_out = out;resourceInjector = (org.apache.jasper.runtime.ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n");
      out.write("\n");
      out.write("\n");
      out.write("<head>\n");
      out.write("    \n");
      out.write("    ");
      // page-scoped JspUtils bean, created on first use
      JspUtils headerutils = null;
      // A find-or-create step on a page-scoped attribute under a lock on the page context. Page
      // scope is new for each request, so the first lookup returns null and a fresh `JspUtils` is
      // stored as `headerutils`.
      synchronized (_jspx_page_context) {
        headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
        if (headerutils == null) {
          headerutils = new JspUtils();
          _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n");
      out.write("    <title>");
      // EL coercion to `String` turns a null `appName` into an empty string, so the title still
      // reads ": Administration" rather than failing.
      out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, _jspx_page_context, null));
      out.write(": Administration</title>\n");
      out.write("    ");
      // page-scoped JspUtils bean, created on first use
      JspUtils utils = null;
      // A second, separate `JspUtils` instance, stored as `utils`. The favicon choice, menu links
      // and breadcrumb read their properties from this one, not from `headerutils`.
      synchronized (_jspx_page_context) {
        utils = (JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
        if (utils == null) {
          utils = new JspUtils();
          _jspx_page_context.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n");
      out.write("\n");
      // A `true` result means a tag's end call asked to skip the page. Returning at once stops all
      // further output, and the `finally` block still releases the page context. Every later `if
      // (render…) return;` follows the same rule.
      if (renderCoreChoose0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("<link rel=\"stylesheet\" href=\"");
      // Each URL joins the request context path, a slash, and the `STATICDIR` attribute. With
      // context path "/app" and `STATICDIR` "static", this yields
      // "/app/static/css/headerfooter.css".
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
      // Exposes the context path and static directory to client-side scripts as global JavaScript
      // string variables. The values are written between single quotes.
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
      // Shows the license-expiry banner in the head when `showExpiryMessage` is true. A null or
      // missing value coerces to false, and then nothing is written.
      if (renderCIf0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("    \n");
      out.write("    ");
      // Both `c:set` calls must run before `renderCIf1`, because its tests read the page-scoped
      // `excessFEUsers` and `excessCruUsers` variables that these calls store.
      if (renderCSet0(_jspx_page_context))
        return;
      out.write('\n');
      if (renderCSet1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("\n");
      if (renderCIf1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("</head>");
      out.write("\n");
      out.write("\n");
      out.write("<body>\n");
      // The header simple tag is marked for the admin tab with tabs hidden. Unlike the pooled
      // helpers it never returns true; skipping the page would instead arrive as a
      // `SkipPageException` caught below.
      if (renderHeader0(_jspx_page_context))
        return;
      out.write('\n');
      out.write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
      out.write("    <tr>\n");
      out.write("        <td id=\"breadCrumb\">\n");
      out.write("            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/\">");
      // The breadcrumb takes its application name from the `utils` bean, while the title used
      // `headerutils`.
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
      out.write("</a> &gt;\n");
      out.write("            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt;\n");
      out.write("            <a href=\"editSysAdmins.do\">System Admins</a>\n");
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
      // Inside the menu, this adds a "new" repository link only when `utils.crucibleOnly` is
      // false.
      if (renderCIf7(_jspx_page_context))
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
      // Adds the URL-mappings menu item under the same `!utils.crucibleOnly` test as the
      // repository "new" link.
      if (renderCIf8(_jspx_page_context))
        return;
      out.write('\n');
      out.write("       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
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
      out.write('\n');
      out.write("        <td class=\"layoutRightPane\">\n");
      out.write("            <div class=\"box\">\n");
      out.write("                <h3>Manage Admin Users and Groups\n");
      out.write("                    ");
      // Draws the help link next to the section title. It uses the same help key the header
      // received, so both point to one topic.
      if (renderHelp0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                </h3>\n");
      out.write("                <div class=\"formPane\">\n");
      // The first form posts back to `editSysAdmins.do`. The submit button that was pressed
      // (`addUser` or `removeUser`) is sent with the form, together with whichever select list's
      // chosen values.
      out.write("                    <form accept-charset=\"UTF-8\" method=\"post\" action=\"editSysAdmins.do\">\n");
      out.write("                        <table class=\"adminTable\">\n");
      out.write("                            ");
      out.write("  ");
      // Lists action errors and then action messages at the top of the user form's table. The
      // group form repeats the same pair, so the same errors appear in both forms.
      if (renderWwIf0(_jspx_page_context))
        return;
      out.write('\n');
      out.write("\n");
      out.write("                            ");
      out.write("  ");
      if (renderWwIf1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                            <tbody class=\"centertop\">\n");
      out.write("                                <tr>\n");
      out.write("                                    <td class=\"label\">Non-Admin Users</td>\n");
      out.write("                                    <td class=\"label\">Admin Users</td>\n");
      out.write("                                </tr>\n");
      out.write("                                <tr>\n");
      out.write("                                    <td>\n");
      // The left column pairs an "Add" button with the non-admin user list. Selected names are
      // posted as `addUsers`, and the button's name tells the action which move was requested.
      out.write("                                        <input type=\"submit\"\n");
      out.write("                                               name=\"addUser\"\n");
      out.write("                                               value=\"Add &gt;&gt;\"/><br/>\n");
      out.write("                                        ");
      // A multi-select of `nonAdminUsers` named `addUsers`. `renderWwSelect1` is its mirror image,
      // listing `adminUsers` under `removeUsers`.
      if (renderWwSelect0(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                                    </td>\n");
      out.write("                                    <td>\n");
      out.write("                                        <input type=\"submit\"\n");
      out.write("                                               name=\"removeUser\"\n");
      out.write("                                               value=\"&lt;&lt; Remove\"/><br/>\n");
      out.write("                                        ");
      if (renderWwSelect1(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                                    </td>\n");
      out.write("                                </tr>\n");
      out.write("                            </tbody>\n");
      out.write("                            <tr>\n");
      out.write("                                <td colspan=\"2\" class=\"verb\">\n");
      out.write("                                    <a href=\"userAdmin.do\"> Manage Users </a>\n");
      out.write("                                </td>\n");
      out.write("                            </tr>\n");
      out.write("                        </table>\n");
      out.write("                    </form>\n");
      out.write("                </div>\n");
      out.write("                <div class=\"formPane\">\n");
      // The group form has the same layout as the user form, with `addGroup` and `removeGroup`
      // buttons and the group lists.
      out.write("                    <form accept-charset=\"UTF-8\" method=\"post\" action=\"editSysAdmins.do\">\n");
      out.write("                        <table class=\"adminTable\">\n");
      out.write("                            ");
      out.write("  ");
      // Same error and message blocks as in the user form, drawn again so they appear inside this
      // form's table too.
      if (renderWwIf2(_jspx_page_context))
        return;
      out.write('\n');
      out.write("\n");
      out.write("                            ");
      out.write("  ");
      if (renderWwIf3(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                            <tbody class=\"centertop\">\n");
      out.write("                                <tr>\n");
      out.write("                                    <td class=\"label\">Non-Admin Groups</td>\n");
      out.write("                                    <td class=\"label\">Admin Groups</td>\n");
      out.write("                                </tr>\n");
      out.write("                                <tr>\n");
      out.write("                                    <td>\n");
      out.write("                                        <input type=\"submit\"\n");
      out.write("                                               name=\"addGroup\"\n");
      out.write("                                               value=\"Add &gt;&gt;\"/><br/>\n");
      out.write("                                        ");
      // Lists `nonAdminGroups` as `addGroups`. `renderWwSelect3` mirrors it with `adminGroups` as
      // `removeGroups`.
      if (renderWwSelect2(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                                    </td>\n");
      out.write("                                    <td>\n");
      out.write("                                        <input type=\"submit\"\n");
      out.write("                                               name=\"removeGroup\"\n");
      out.write("                                               value=\"&lt;&lt; Remove\"/><br/>\n");
      out.write("                                        ");
      if (renderWwSelect3(_jspx_page_context))
        return;
      out.write("\n");
      out.write("                                    </td>\n");
      out.write("                                </tr>\n");
      out.write("                            </tbody>\n");
      out.write("                            <tr>\n");
      out.write("                                <td colspan=\"2\" class=\"verb\">\n");
      out.write("                                    <a href=\"groupsAdmin.do\"> Manage Groups </a>\n");
      out.write("                                </td>\n");
      out.write("                            </tr>\n");
      out.write("                        </table>\n");
      out.write("                    </form>\n");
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
      // page-scoped JspUtils bean used for the footer timestamps
      JspUtils processingTimerNow = null;
      // Created here, near the end of the page, so the footer's timestamp and elapsed-time figures
      // come from this bean and not from the ones made in the head.
      synchronized (_jspx_page_context) {
        processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
        if (processingTimerNow == null) {
          processingTimerNow = new JspUtils();
          _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n");
      out.write("\r\n");
      // The evaluation-license bar appears only when `shouldHassle` is true. Its text depends on
      // whether the license has already expired.
      if (renderCIf9(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      // Picks the footer license line. If `showOwnerInFooter` is true it shows the owner
      // statement; otherwise it shows only the expiry reminder for users with `userAdminPriv`.
      if (renderCChoose1(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div class=\"bottomshadow\"> </div>\r\n");
      out.write("\r\n");
      // Adds an upgrade notice only when a `latestVersion` attribute is present.
      if (renderCIf12(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n");
      out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n");
      out.write("    (Version:");
      // Version and build details are written straight into the footer. Null properties coerce to
      // empty strings, so a missing info object leaves blanks rather than an error.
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
      // Writes the time the page was made, taken from `processingTimerNow.nowValue`.
      if (renderCruFormatDate0(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("\r\n");
      out.write("</div>\r\n");
      out.write("\r\n");
      out.write("<!--\r\n");
      // The timing text is written between `<!--` and `-->`, so it lands in the page source but is
      // never shown by the browser.
      if (renderCIf14(_jspx_page_context))
        return;
      out.write("\r\n");
      out.write("-->");
      out.write('\n');
      out.write('\n');
      out.write("\n");
      out.write("</body>\n");
      out.write("</html>\n");
    } catch (Throwable t) {
      // `SkipPageException` is the normal signal to stop output, so it is swallowed without error
      // handling. Anything else goes to the container's page-exception handling.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // Discards buffered but unsent output so the error handling starts from a clean buffer. A
        // zero-size buffer has nothing to clear and is skipped.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Null when `getPageContext` itself failed. The exception is then dropped here, though the
        // `finally` still runs.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Always returns the page context to the factory, whether the page ended normally, returned
      // early or threw.
      jspFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Chooses between two favicon links. The `when` and `otherwise` children are given this choose
   * tag as parent, which is how `WhenTag` and `OtherwiseTag` find out whether an earlier branch
   * has already run.
   */
  private boolean renderCoreChoose0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    // Each helper follows the same order: get a handler from the pool, set the page context and
    // parent, set the attributes, call `doStartTag`, write the body while `doAfterBody` asks for
    // it again, then call `doEndTag` and return the handler with `reuse`.
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) coreChoosePool.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    // `SKIP_BODY` from `doStartTag` means the body is not written at all; any other result runs
    // the body at least once.
    if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        if (renderCoreWhen0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (renderCoreOtherwise0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write('\n');
        // The loop writes the body again only on `EVAL_BODY_AGAIN`. The choose tag returns
        // `SKIP_BODY` here, so the body is written exactly once.
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // On `SKIP_PAGE` the handler still goes back to the pool before returning true, so the pool
    // keeps its instance even when the page stops.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      coreChoosePool.reuse(_jspx_th_core_choose_0);
      return true;
    }
    coreChoosePool.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * The `when` branch, taken when `utils.crucibleOnly` is true, writes the shortcut-icon link
   * pointing at `crucible.ico`.
   */
  private boolean renderCoreWhen0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WhenTag _jspx_th_core_when_0 = (WhenTag) coreWhenTestPool.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // A null or missing `crucibleOnly` coerces to `Boolean.FALSE`, so the unboxing never sees null
    // and the `otherwise` branch is chosen.
    _jspx_th_core_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_0.doEndTag() == Tag.SKIP_PAGE) {
      coreWhenTestPool.reuse(_jspx_th_core_when_0);
      return true;
    }
    coreWhenTestPool.reuse(_jspx_th_core_when_0);
    return false;
  }

  /**
   * The fallback branch writes the `favicon.ico` shortcut link. It runs only if the sibling `when`
   * did not match under the same parent choose tag.
   */
  private boolean renderCoreOtherwise0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) coreOtherwisePool.get(OtherwiseTag.class);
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      coreOtherwisePool.reuse(_jspx_th_core_otherwise_0);
      return true;
    }
    coreOtherwisePool.reuse(_jspx_th_core_otherwise_0);
    return false;
  }

  /**
   * The top expiry banner, shown when `showExpiryMessage` is true, puts the expiry message in bold
   * followed by a fixed renewal sentence.
   */
  private boolean renderCIf0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_0 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("        <div class=\"evalBar\">\n");
        out.write("            <b>");
        // The message goes through `c:out`, which escapes XML special characters by default, so
        // the text cannot add markup to the banner.
        if (renderCOut0(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\n");
        out.write("        </div>\n");
        out.write("    ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_0);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Writes `license.expiryMessage` with the escaping `c:out` tag. The body has no content of its
   * own, so only the start and end calls are made.
   */
  private boolean renderCOut0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_0 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_0);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores `license.excessFEUsers` in page scope as `excessFEUsers`. Setting a null value through
   * `c:set` removes the variable instead, and later tests then treat it as 0.
   */
  private boolean renderCSet0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_0 = (SetTag) cSetVarValuePool.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("excessFEUsers");
    _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      cSetVarValuePool.reuse(_jspx_th_c_set_0);
      return true;
    }
    cSetVarValuePool.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Stores `license.excessCruUsers` in page scope as `excessCruUsers`, in the same way as
   * `renderCSet0`.
   */
  private boolean renderCSet1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SetTag _jspx_th_c_set_1 = (SetTag) cSetVarValuePool.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("excessCruUsers");
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      cSetVarValuePool.reuse(_jspx_th_c_set_1);
      return true;
    }
    cSetVarValuePool.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * The user-limit banner, shown when either excess count is above zero. Inside it, the two
   * counts, the joining word and the upgrade links each come from separate nested ifs.
   */
  private boolean renderCIf1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_1 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // EL turns a null or missing variable into 0 for `>`. With `excessFEUsers` 3 and
    // `excessCruUsers` unset, the test is 3 > 0 || 0 > 0, which is true.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("    <div class=\"evalBar\">\n");
        out.write("        You have exceeded your user limit by\n");
        out.write("        ");
        // Writes the first count. With counts 3 and 2, the banner text becomes "3 … users , and 2
        // … users", because `renderCIf3` inserts ", and" only when the second count is also above
        // zero.
        if (renderCIf2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        if (renderCIf4(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.atlassian.com/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n");
        out.write("        ");
        // These two links appear one per product with an excess. With counts 3 and 0, only the
        // first link is written.
        if (renderCIf5(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        if (renderCIf6(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("    </div>\n");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_1);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Prints `excessFEUsers` followed by its label, and holds the nested joining if. That if must
   * sit inside this body so the joining word appears only after this count.
   */
  private boolean renderCIf2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_2 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, _jspx_page_context, null));
        out.write(" Fisheye users\n");
        out.write("            ");
        if (renderCIf3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_2);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Writes ", and" only when the second count is positive. Its parent is the first-count if, so it
   * never shows up on its own.
   */
  private boolean renderCIf3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_3 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
      cIfTestPool.reuse(_jspx_th_c_if_3);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Prints `excessCruUsers` with its label when that count is positive, right after any first
   * count and joining word.
   */
  private boolean renderCIf4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_4 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, _jspx_page_context, null));
        out.write(" Crucible users\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_4);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * The upgrade link for the first product, under the same `excessFEUsers > 0` test that printed
   * its count.
   */
  private boolean renderCIf5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_5 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_5);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * The upgrade link for the second product, under the same `excessCruUsers > 0` test.
   */
  private boolean renderCIf6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_6 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_6);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * Simple tags are created fresh for each use, never pooled, and run in one `doTag` call. That is
   * why nothing is released here and the result is always false.
   */
  private boolean renderHeader0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    header_tag _jspx_th_cru_header_0 = new header_tag();
    // Runs before any attribute is set, so injected resources are ready when the setters and
    // `doTag` run.
    if (resourceInjector != null) resourceInjector.inject(_jspx_th_cru_header_0);
    _jspx_th_cru_header_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_header_0.setCurrentTab("admin");
    _jspx_th_cru_header_0.setProduct("shared");
    _jspx_th_cru_header_0.setPath("");
    // `${true}` coerced to `String` gives "true", which suits a setter that takes text.
    _jspx_th_cru_header_0.setHideTabs((String) PageContextImpl.evaluateExpression("${true}", String.class, (PageContext) _jspx_page_context, null));
    _jspx_th_cru_header_0.setHelpKey("fisheye.users.and.security.sysadmins");
    _jspx_th_cru_header_0.doTag();
    return false;
  }

  /**
   * Writes the "new" repository link only when `utils.crucibleOnly` is false. The body is a single
   * fixed string with no newline, so it sits inline after the menu item.
   */
  private boolean renderCIf7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_7 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
      cIfTestPool.reuse(_jspx_th_c_if_7);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Adds the URL-mappings item under the same test as `renderCIf7`. Both read `utils`, so the two
   * items always appear or vanish together.
   */
  private boolean renderCIf8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_8 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n");
        out.write("       ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_8.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_8);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_8);
    return false;
  }

  /**
   * Help link tag with a fixed page key and title. Like the header tag it is a fresh, injected
   * simple tag, so it never signals a page skip through its return value.
   */
  private boolean renderHelp0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    help_tag _jspx_th_cru_help_0 = new help_tag();
    if (resourceInjector != null) resourceInjector.inject(_jspx_th_cru_help_0);
    _jspx_th_cru_help_0.setJspContext(_jspx_page_context);
    _jspx_th_cru_help_0.setPageKey("fisheye.users.and.security.sysadmins");
    _jspx_th_cru_help_0.setTitle("Help on system admin users");
    _jspx_th_cru_help_0.doTag();
    return false;
  }

  /**
   * A WebWork if whose test is an expression run against the value stack, here
   * `hasActionErrors()`. When it passes, each error goes into an `<li>` through the nested
   * iterator.
   */
  private boolean renderWwIf0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) wwIfTestPool.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    _jspx_th_ww_if_0.setTest("hasActionErrors()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
      // `1` is the value of `Tag.EVAL_BODY_INCLUDE`. Any other non-skip result asks for buffering,
      // so output is redirected into a `BodyContent` that the tag handles, and `out` must be
      // swapped back by `popBody` after the loop.
      if (_jspx_eval_ww_if_0 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_0.doInitBody();
      }
      do {
        out.write("\n");
        out.write("  <tr><td colspan=\"2\">\n");
        out.write("  <span class=\"errorMessage\">\n");
        out.write("  <b>Errors:</b><br>\n");
        out.write("  <ul>\n");
        out.write("  ");
        if (renderWwIterator0(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("  </ul>\n");
        out.write("  </span>\n");
        out.write("  </td></tr>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // Restores the enclosing writer only if `pushBody` ran; the same `!= 1` test keeps the push
      // and the pop paired.
      if (_jspx_eval_ww_if_0 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
      wwIfTestPool.reuse(_jspx_th_ww_if_0);
      return true;
    }
    wwIfTestPool.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Iterates the `actionErrors` collection. For each element `doAfterBody` returns
   * `EVAL_BODY_AGAIN`, so the `<li>` body is written once per error.
   */
  private boolean renderWwIterator0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) wwIteratorValuePool.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
    // `actionErrors` is an expression resolved against the value stack, not literal text.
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
        if (renderWwProperty0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("</li>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
      wwIteratorValuePool.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    wwIteratorValuePool.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * A property tag with no value set prints the top of the value stack. Inside the iterator that
   * is the current error or message.
   */
  private boolean renderWwProperty0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PropertyTag _jspx_th_ww_property_0 = (PropertyTag) wwPropertyPool.get(PropertyTag.class);
    _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_0.setParent((Tag) _jspx_th_ww_iterator_0);
    int _jspx_eval_ww_property_0 = _jspx_th_ww_property_0.doStartTag();
    if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
      wwPropertyPool.reuse(_jspx_th_ww_property_0);
      return true;
    }
    wwPropertyPool.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * Same structure as `renderWwIf0` but driven by `hasActionMessages()`. It lists the action
   * messages under a "Warnings" heading with the same error styling.
   */
  private boolean renderWwIf1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_1 = (com.opensymphony.webwork.views.jsp.IfTag) wwIfTestPool.get(com.opensymphony.webwork.views.jsp.IfTag.class);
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
        out.write("  <tr><td colspan=\"2\">\n");
        out.write("  <span class=\"errorMessage\">\n");
        out.write("  <b>Warnings:</b><br>\n");
        out.write("  <ul>\n");
        out.write("  ");
        if (renderWwIterator1(_jspx_th_ww_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("  </ul>\n");
        out.write("  </span>\n");
        out.write("  </td></tr>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_if_1 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_1.doEndTag() == Tag.SKIP_PAGE) {
      wwIfTestPool.reuse(_jspx_th_ww_if_1);
      return true;
    }
    wwIfTestPool.reuse(_jspx_th_ww_if_1);
    return false;
  }

  /**
   * Iterates `actionMessages`, one `<li>` per message, with the same body-buffering rule as the
   * error iterator.
   */
  private boolean renderWwIterator1(JspTag _jspx_th_ww_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IteratorTag _jspx_th_ww_iterator_1 = (IteratorTag) wwIteratorValuePool.get(IteratorTag.class);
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
        out.write("\n");
        out.write("    <li>");
        if (renderWwProperty1(_jspx_th_ww_iterator_1, _jspx_page_context))
          return true;
        out.write("</li>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_1 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_1.doEndTag() == Tag.SKIP_PAGE) {
      wwIteratorValuePool.reuse(_jspx_th_ww_iterator_1);
      return true;
    }
    wwIteratorValuePool.reuse(_jspx_th_ww_iterator_1);
    return false;
  }

  /**
   * Prints the current action message, taken from the top of the value stack inside
   * `renderWwIterator1`.
   */
  private boolean renderWwProperty1(JspTag _jspx_th_ww_iterator_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PropertyTag _jspx_th_ww_property_1 = (PropertyTag) wwPropertyPool.get(PropertyTag.class);
    _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_1.setParent((Tag) _jspx_th_ww_iterator_1);
    int _jspx_eval_ww_property_1 = _jspx_th_ww_property_1.doStartTag();
    if (_jspx_th_ww_property_1.doEndTag() == Tag.SKIP_PAGE) {
      wwPropertyPool.reuse(_jspx_th_ww_property_1);
      return true;
    }
    wwPropertyPool.reuse(_jspx_th_ww_property_1);
    return false;
  }

  /**
   * Renders the non-admin user list as a multi-select.
   */
  private boolean renderWwSelect0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SelectTag _jspx_th_ww_select_0 = (SelectTag) wwSelectPool.get(SelectTag.class);
    _jspx_th_ww_select_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_select_0.setParent(null);
    // The single quotes make the name a literal string instead of an expression, so the submitted
    // field is named `addUsers`.
    _jspx_th_ww_select_0.setName("'addUsers'");
    // Unquoted, so it is looked up on the value stack and supplies the options to choose from.
    _jspx_th_ww_select_0.setList("nonAdminUsers");
    _jspx_th_ww_select_0.setMultiple("true");
    // The quoted literal 'simple' picks the plain theme, which draws the bare select without label
    // or table markup. That matters because the element sits inside a cell this page builds
    // itself.
    _jspx_th_ww_select_0.setTheme("'simple'");
    _jspx_th_ww_select_0.doStartTag();
    if (_jspx_th_ww_select_0.doEndTag() == Tag.SKIP_PAGE) {
      wwSelectPool.reuse(_jspx_th_ww_select_0);
      return true;
    }
    wwSelectPool.reuse(_jspx_th_ww_select_0);
    return false;
  }

  /**
   * The admin user list, with the same settings as `renderWwSelect0`. Its selected names are
   * posted under `removeUsers`.
   */
  private boolean renderWwSelect1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SelectTag _jspx_th_ww_select_1 = (SelectTag) wwSelectPool.get(SelectTag.class);
    _jspx_th_ww_select_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_select_1.setParent(null);
    _jspx_th_ww_select_1.setName("'removeUsers'");
    _jspx_th_ww_select_1.setList("adminUsers");
    _jspx_th_ww_select_1.setMultiple("true");
    _jspx_th_ww_select_1.setTheme("'simple'");
    _jspx_th_ww_select_1.doStartTag();
    if (_jspx_th_ww_select_1.doEndTag() == Tag.SKIP_PAGE) {
      wwSelectPool.reuse(_jspx_th_ww_select_1);
      return true;
    }
    wwSelectPool.reuse(_jspx_th_ww_select_1);
    return false;
  }

  /**
   * The group form's copy of the error block, again testing `hasActionErrors()`. It uses its own
   * pooled handler and iterator, so the output matches the user form's block.
   */
  private boolean renderWwIf2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_2 = (com.opensymphony.webwork.views.jsp.IfTag) wwIfTestPool.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_2.setParent(null);
    _jspx_th_ww_if_2.setTest("hasActionErrors()");
    int _jspx_eval_ww_if_2 = _jspx_th_ww_if_2.doStartTag();
    if (_jspx_eval_ww_if_2 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_if_2 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_2.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_2.doInitBody();
      }
      do {
        out.write("\n");
        out.write("  <tr><td colspan=\"2\">\n");
        out.write("  <span class=\"errorMessage\">\n");
        out.write("  <b>Errors:</b><br>\n");
        out.write("  <ul>\n");
        out.write("  ");
        if (renderWwIterator2(_jspx_th_ww_if_2, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("  </ul>\n");
        out.write("  </span>\n");
        out.write("  </td></tr>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_if_2 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_2.doEndTag() == Tag.SKIP_PAGE) {
      wwIfTestPool.reuse(_jspx_th_ww_if_2);
      return true;
    }
    wwIfTestPool.reuse(_jspx_th_ww_if_2);
    return false;
  }

  /**
   * Iterates `actionErrors` for the group form, exactly as `renderWwIterator0` does for the user
   * form.
   */
  private boolean renderWwIterator2(JspTag _jspx_th_ww_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IteratorTag _jspx_th_ww_iterator_2 = (IteratorTag) wwIteratorValuePool.get(IteratorTag.class);
    _jspx_th_ww_iterator_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_2.setParent((Tag) _jspx_th_ww_if_2);
    _jspx_th_ww_iterator_2.setValue("actionErrors");
    int _jspx_eval_ww_iterator_2 = _jspx_th_ww_iterator_2.doStartTag();
    if (_jspx_eval_ww_iterator_2 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_2 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_2.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_2.doInitBody();
      }
      do {
        out.write("\n");
        out.write("    <li>");
        if (renderWwProperty2(_jspx_th_ww_iterator_2, _jspx_page_context))
          return true;
        out.write("</li>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_2 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_2.doEndTag() == Tag.SKIP_PAGE) {
      wwIteratorValuePool.reuse(_jspx_th_ww_iterator_2);
      return true;
    }
    wwIteratorValuePool.reuse(_jspx_th_ww_iterator_2);
    return false;
  }

  private boolean renderWwProperty2(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PropertyTag _jspx_th_ww_property_2 = (PropertyTag) wwPropertyPool.get(PropertyTag.class);
    _jspx_th_ww_property_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_2.setParent((Tag) _jspx_th_ww_iterator_2);
    int _jspx_eval_ww_property_2 = _jspx_th_ww_property_2.doStartTag();
    if (_jspx_th_ww_property_2.doEndTag() == Tag.SKIP_PAGE) {
      wwPropertyPool.reuse(_jspx_th_ww_property_2);
      return true;
    }
    wwPropertyPool.reuse(_jspx_th_ww_property_2);
    return false;
  }

  /**
   * The group form's warnings block, testing `hasActionMessages()` and nesting
   * `renderWwIterator3`.
   */
  private boolean renderWwIf3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_3 = (com.opensymphony.webwork.views.jsp.IfTag) wwIfTestPool.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_3.setParent(null);
    _jspx_th_ww_if_3.setTest("hasActionMessages()");
    int _jspx_eval_ww_if_3 = _jspx_th_ww_if_3.doStartTag();
    if (_jspx_eval_ww_if_3 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_if_3 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_3.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_3.doInitBody();
      }
      do {
        out.write("\n");
        out.write("  <tr><td colspan=\"2\">\n");
        out.write("  <span class=\"errorMessage\">\n");
        out.write("  <b>Warnings:</b><br>\n");
        out.write("  <ul>\n");
        out.write("  ");
        if (renderWwIterator3(_jspx_th_ww_if_3, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("  </ul>\n");
        out.write("  </span>\n");
        out.write("  </td></tr>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_if_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_if_3 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_3.doEndTag() == Tag.SKIP_PAGE) {
      wwIfTestPool.reuse(_jspx_th_ww_if_3);
      return true;
    }
    wwIfTestPool.reuse(_jspx_th_ww_if_3);
    return false;
  }

  /**
   * Iterates `actionMessages` for the group form.
   */
  private boolean renderWwIterator3(JspTag _jspx_th_ww_if_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IteratorTag _jspx_th_ww_iterator_3 = (IteratorTag) wwIteratorValuePool.get(IteratorTag.class);
    _jspx_th_ww_iterator_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_3.setParent((Tag) _jspx_th_ww_if_3);
    _jspx_th_ww_iterator_3.setValue("actionMessages");
    int _jspx_eval_ww_iterator_3 = _jspx_th_ww_iterator_3.doStartTag();
    if (_jspx_eval_ww_iterator_3 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_3 != 1) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_3.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_3.doInitBody();
      }
      do {
        out.write("\n");
        out.write("    <li>");
        if (renderWwProperty3(_jspx_th_ww_iterator_3, _jspx_page_context))
          return true;
        out.write("</li>\n");
        out.write("  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_3 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_3.doEndTag() == Tag.SKIP_PAGE) {
      wwIteratorValuePool.reuse(_jspx_th_ww_iterator_3);
      return true;
    }
    wwIteratorValuePool.reuse(_jspx_th_ww_iterator_3);
    return false;
  }

  /**
   * Prints the current message for the group form's warnings list.
   */
  private boolean renderWwProperty3(JspTag _jspx_th_ww_iterator_3, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    PropertyTag _jspx_th_ww_property_3 = (PropertyTag) wwPropertyPool.get(PropertyTag.class);
    _jspx_th_ww_property_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_3.setParent((Tag) _jspx_th_ww_iterator_3);
    int _jspx_eval_ww_property_3 = _jspx_th_ww_property_3.doStartTag();
    if (_jspx_th_ww_property_3.doEndTag() == Tag.SKIP_PAGE) {
      wwPropertyPool.reuse(_jspx_th_ww_property_3);
      return true;
    }
    wwPropertyPool.reuse(_jspx_th_ww_property_3);
    return false;
  }

  /**
   * The non-admin group list, posted as `addGroups`. The quoting rules are the same as for the
   * user lists.
   */
  private boolean renderWwSelect2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SelectTag _jspx_th_ww_select_2 = (SelectTag) wwSelectPool.get(SelectTag.class);
    _jspx_th_ww_select_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_select_2.setParent(null);
    _jspx_th_ww_select_2.setName("'addGroups'");
    _jspx_th_ww_select_2.setList("nonAdminGroups");
    _jspx_th_ww_select_2.setMultiple("true");
    _jspx_th_ww_select_2.setTheme("'simple'");
    _jspx_th_ww_select_2.doStartTag();
    if (_jspx_th_ww_select_2.doEndTag() == Tag.SKIP_PAGE) {
      wwSelectPool.reuse(_jspx_th_ww_select_2);
      return true;
    }
    wwSelectPool.reuse(_jspx_th_ww_select_2);
    return false;
  }

  /**
   * The admin group list, posted as `removeGroups`.
   */
  private boolean renderWwSelect3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    SelectTag _jspx_th_ww_select_3 = (SelectTag) wwSelectPool.get(SelectTag.class);
    _jspx_th_ww_select_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_select_3.setParent(null);
    _jspx_th_ww_select_3.setName("'removeGroups'");
    _jspx_th_ww_select_3.setList("adminGroups");
    _jspx_th_ww_select_3.setMultiple("true");
    _jspx_th_ww_select_3.setTheme("'simple'");
    _jspx_th_ww_select_3.doStartTag();
    if (_jspx_th_ww_select_3.doEndTag() == Tag.SKIP_PAGE) {
      wwSelectPool.reuse(_jspx_th_ww_select_3);
      return true;
    }
    wwSelectPool.reuse(_jspx_th_ww_select_3);
    return false;
  }

  /**
   * Wraps the evaluation bar. The choose inside it decides between the expired and not-yet-expired
   * wording.
   */
  private boolean renderCIf9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_9 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    // When `shouldHassle` is null or missing it coerces to false, and no evaluation bar is
    // written.
    _jspx_th_c_if_9.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n");
        out.write("    ");
        if (renderCChoose0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("</div>");
        out.write("\r\n");
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_9.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_9);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_9);
    return false;
  }

  /**
   * Nested inside the hassle if. Its `when` tests `license.expired`, and its `otherwise` gives the
   * soft-expiry notice.
   */
  private boolean renderCChoose0(JspTag _jspx_th_c_if_9, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) cChoosePool.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_9);
    int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
    if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (renderCWhen0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (renderCOtherwise0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      cChoosePool.reuse(_jspx_th_c_choose_0);
      return true;
    }
    cChoosePool.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Taken when the license has expired. It states the date the instance stops working, using the
   * hard expiry value.
   */
  private boolean renderCWhen0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WhenTag _jspx_th_c_when_0 = (WhenTag) cWhenTestPool.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    // Exactly one of `renderCWhen0` and `renderCOtherwise0` writes text, because both share the
    // choose parent that records whether a branch has matched.
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            <b>Evaluation license has expired.</b>\n");
        out.write("            <br />This instance will stop operating on\n");
        out.write("            ");
        if (renderFmtFormatDate0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
      cWhenTestPool.reuse(_jspx_th_c_when_0);
      return true;
    }
    cWhenTestPool.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * Formats the hard expiry date. The pattern gives a two-digit day, the full month name and a
   * four-digit year, with the month name in the locale the fmt tags resolve for the request.
   */
  private boolean renderFmtFormatDate0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) fmtFormatDatePool.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    // EL converts the property to `java.util.Date`. A value that cannot be converted throws here,
    // and that reaches the catch in `_jspService`.
    _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, (PageContext) _jspx_page_context, null));
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      fmtFormatDatePool.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    fmtFormatDatePool.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Taken when not yet expired. It states when the evaluation license expires, using the soft
   * expiry value.
   */
  private boolean renderCOtherwise0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) cOtherwisePool.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
    int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
    if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("            Evaluation license expires\n");
        out.write("            ");
        if (renderFmtFormatDate1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
      cOtherwisePool.reuse(_jspx_th_c_otherwise_0);
      return true;
    }
    cOtherwisePool.reuse(_jspx_th_c_otherwise_0);
    return false;
  }

  /**
   * Formats the soft expiry date with the same pattern as the hard one, so both messages show
   * dates in the same form.
   */
  private boolean renderFmtFormatDate1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) fmtFormatDatePool.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, (PageContext) _jspx_page_context, null));
    _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
    _jspx_th_fmt_formatDate_1.doStartTag();
    if (_jspx_th_fmt_formatDate_1.doEndTag() == Tag.SKIP_PAGE) {
      fmtFormatDatePool.reuse(_jspx_th_fmt_formatDate_1);
      return true;
    }
    fmtFormatDatePool.reuse(_jspx_th_fmt_formatDate_1);
    return false;
  }

  /**
   * The footer license choice. It always writes at most one of the owner block and the reminder
   * block, because both branches share this choose parent.
   */
  private boolean renderCChoose1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    ChooseTag _jspx_th_c_choose_1 = (ChooseTag) cChoosePool.get(ChooseTag.class);
    _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_1.setParent(null);
    int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
    if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        if (renderCWhen1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        if (renderCOtherwise1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
      cChoosePool.reuse(_jspx_th_c_choose_1);
      return true;
    }
    cChoosePool.reuse(_jspx_th_c_choose_1);
    return false;
  }

  /**
   * Writes the owner statement in a `licensemessage` div, and adds the renewal reminder after a
   * line break for users who qualify.
   */
  private boolean renderCWhen1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    WhenTag _jspx_th_c_when_1 = (WhenTag) cWhenTestPool.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    // When `showOwnerInFooter` is missing or null it coerces to false, so the `otherwise` branch
    // runs.
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("        <div class=\"licensemessage\">\r\n");
        out.write("            ");
        if (renderCOut1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("            ");
        if (renderCIf10(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("        </div>\r\n");
        out.write("    ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
      cWhenTestPool.reuse(_jspx_th_c_when_1);
      return true;
    }
    cWhenTestPool.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Writes `license.ownerStatement` with `c:out`, so special characters in the statement are
   * escaped.
   */
  private boolean renderCOut1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_1 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_1);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * The reminder inside the owner block, shown only when both `userAdminPriv` and
   * `showExpiryMessage` are true. A missing `userAdminPriv` counts as false.
   */
  private boolean renderCIf10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_10 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("                <br/><b>");
        if (renderCOut2(_jspx_th_c_if_10, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n");
        out.write("            ");
        int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_10.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_10);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_10);
    return false;
  }

  /**
   * Writes the expiry message for the owner-block reminder, escaped by `c:out`.
   */
  private boolean renderCOut2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_2 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_2);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * When no owner statement is shown, this branch may still show the renewal reminder in its own
   * div through `renderCIf11`.
   */
  private boolean renderCOtherwise1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) cOtherwisePool.get(OtherwiseTag.class);
    _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
    _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
    int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
    if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        if (renderCIf11(_jspx_th_c_otherwise_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
      cOtherwisePool.reuse(_jspx_th_c_otherwise_1);
      return true;
    }
    cOtherwisePool.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * The same test as `renderCIf10`, but the reminder gets its own `licensemessage` div, because
   * there is no owner block for it to join.
   */
  private boolean renderCIf11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_11 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
    _jspx_th_c_if_11.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("            <div class=\"licensemessage\">\r\n");
        out.write("                <b>");
        if (renderCOut3(_jspx_th_c_if_11, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n");
        out.write("            </div>\r\n");
        out.write("        ");
        int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_11.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_11);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_11);
    return false;
  }

  /**
   * Writes the expiry message for the standalone reminder, escaped by `c:out`.
   */
  private boolean renderCOut3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_3 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_3);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * The upgrade notice. It links to `latestVersion.downloadUrl`, names `latestVersion.version`,
   * and may add a maintenance note.
   */
  private boolean renderCIf12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_12 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    // `!= null` fails when the attribute is missing anywhere in scope, so a page with no
    // `latestVersion` writes nothing here.
    _jspx_th_c_if_12.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("    <div class=\"licensemessage\">\r\n");
        out.write("        <strong>\r\n");
        out.write("            <a class=\"smalltext\" href=\"");
        if (renderCOut4(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\">\r\n");
        out.write("            Version ");
        if (renderCOut5(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write(" is available.</a>\r\n");
        out.write("            ");
        if (renderCIf13(_jspx_th_c_if_12, _jspx_page_context))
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
      cIfTestPool.reuse(_jspx_th_c_if_12);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_12);
    return false;
  }

  /**
   * Writes the download URL into the `href` attribute through `c:out`, so quotes and angle
   * brackets in it are escaped and cannot break out of the attribute.
   */
  private boolean renderCOut4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_4 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_4);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Writes the offered version number inside the link text, escaped by `c:out`.
   */
  private boolean renderCOut5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_5 = (OutTag) cOutValuePool.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      cOutValuePool.reuse(_jspx_th_c_out_5);
      return true;
    }
    cOutValuePool.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Adds the maintenance-extension note only when `needAdditionalMaintenance` is true.
   */
  private boolean renderCIf13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_13 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_if_13.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
        out.write("            ");
        int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_13.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_13);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_13);
    return false;
  }

  /**
   * Uses the project's own `FormatDateTag`, a different class from the JSTL one above, and draws
   * from its own pool.
   */
  private boolean renderCruFormatDate0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) cruFormatDatePool.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    // Reads `nowValue` from the bean that was created near the end of the page, not from the head
    // beans.
    _jspx_th_cru_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, (PageContext) _jspx_page_context, null));
    // `Z` adds the numeric zone offset, so a time reads in the form "14:05 +0000" after the
    // year-month-day part.
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      cruFormatDatePool.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    cruFormatDatePool.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the processing time inside the HTML comment that `_jspService` opened, and only when a
   * `TS_BEGIN_PROCESSING` attribute exists.
   */
  private boolean renderCIf14(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    IfTag _jspx_th_c_if_14 = (IfTag) cIfTestPool.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent(null);
    // `empty` is true for null, so the test fails when the start timestamp was never stored. Then
    // the subtraction below never runs and the comment stays empty.
    _jspx_th_c_if_14.setTest(((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // EL subtracts as longs and coerces the result to text. With `now` 1500 and
        // `TS_BEGIN_PROCESSING` 1320, the comment reads "page produced in 180 ms".
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
        out.write(" ms");
        int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_14.doEndTag() == Tag.SKIP_PAGE) {
      cIfTestPool.reuse(_jspx_th_c_if_14);
      return true;
    }
    cIfTestPool.reuse(_jspx_th_c_if_14);
    return false;
  }
}
