/*
 * Renders the administration page for editing the p4 executable location: an HTML head with
 * stylesheets, scripts and license banners, a breadcrumb and admin menu, a form that posts the
 * location to editP4Config.do, and a footer with version, license and timing notes. _jspService
 * writes the static markup in document order and hands each dynamic element to a private
 * _jspx_meth_ method. Each such method borrows a tag handler from one of the pools built in
 * _jspInit, sets its page context, parent and attributes, runs the start, body and end cycle, and
 * returns the handler to its pool. A method returns true only when a tag's doEndTag asks to skip
 * the rest of the page; every caller then returns at once, so the signal climbs to _jspService,
 * which stops writing. The page-scoped JspUtils beans and the c:set variables are the state shared
 * between steps, so each must be created before the first expression that reads it.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.URLTag;
import com.opensymphony.webwork.views.jsp.ui.TextFieldTag;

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
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * HttpJspBase routes each request's service call to _jspService and calls _jspInit and _jspDestroy
 * around the servlet's life. Implementing JspSourceDependent lets the container ask for the
 * resources listed in dependants.
 */
public final class editp4config_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * The container's default JspFactory, shared by all requests: _jspService gets a PageContext
   * from it at the start of each request and gives that context back in its finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * The included fragments, tag files and tag library descriptor that this page's output depends
   * on, reported through getDependants so the container can notice when any of them changes.
   */
  private static Vector dependants;
  static {
    // The initial capacity of 12 equals the number of entries added below, so the Vector never has
    // to grow.
    dependants = new Vector(12);
    dependants.add("/WEB-INF/jsp/admin/header.jspf");
    dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    dependants.add("/WEB-INF/jsp/admin/show_action_messages_td2.jspf");
    dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    dependants.add("/WEB-INF/tags/cru/header.tag");
    dependants.add("/WEB-INF/crucible-review.tld");
    dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Returns the shared static Vector itself rather than a copy, so anything a caller adds or
   * removes is seen by every later caller.
   */
  public Object getDependants() {
    return dependants;
  }

  /**
   * Each pool serves one tag class with one fixed set of attributes, so a reused handler is always
   * given the same attributes again. The core_ and c_ pools hold the same JSTL classes under two
   * prefixes and are kept separate.
   */
  private TagHandlerPool _jspx_tagPool_core_choose;
  private TagHandlerPool _jspx_tagPool_core_when_test;
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_ww_if_test;
  private TagHandlerPool _jspx_tagPool_ww_iterator_value;
  private TagHandlerPool _jspx_tagPool_ww_property_nobody;
  private TagHandlerPool _jspx_tagPool_ww_textfield_value_size_name_label_nobody;
  private TagHandlerPool _jspx_tagPool_ww_url_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

  /**
   * Read from an application attribute on every request and used only by _jspx_meth_rend_header_0.
   * It stays null when the container sets no such attribute, and injection is then skipped.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Runs once before any request is served. Every pool field used by a _jspx_meth_ method must be
   * created here; a pool missing from this list stays null and the first get on it throws
   * NullPointerException.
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
    _jspx_tagPool_ww_textfield_value_size_name_label_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_url_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pool so the handlers it still holds are freed when the page is taken out of
   * service; the list must match the pools created in _jspInit.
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
    _jspx_tagPool_ww_textfield_value_size_name_label_nobody.release();
    _jspx_tagPool_ww_url_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
  }

  /**
   * Writes the whole page in document order and returns early, leaving the rest unwritten, as soon
   * as any helper returns true. Every exception except SkipPageException goes to the PageContext's
   * error handling.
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
      // The content type and charset must be set before the PageContext obtains the response
      // writer, because a charset set after the writer exists is not applied to it.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments mean no error page URL, no session (so this page neither creates nor binds
      // an HTTP session), an 8192-character buffer, and autoflush. With autoflush, a page longer
      // than 8192 characters is partly sent before it ends, so an exception after that point can
      // clear only the unsent remainder.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // Stored in an instance field shared by all requests, so the header tag method uses the
      // value read by the latest request.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\r\n<html>\r\n\r\n\r\n\r\n");
      out.write("<head>\n    \n    ");
      // Looks up the page-scoped headerutils bean or creates it. Page scope lives only for this
      // request, so every request gets a new JspUtils. It has to exist before the title expression
      // is evaluated, or EL finds nothing and the title starts with an empty string.
      JspUtils headerutils = null;
      synchronized (_jspx_page_context) {
        headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
        if (headerutils == null){
          headerutils = new JspUtils();
          _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n    <title>");
      // Evaluating to String.class makes EL turn a null result into an empty string, so a missing
      // property writes nothing rather than the word null.
      out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, (PageContext) _jspx_page_context, null));
      out.write(": Administration</title>\n    ");
      // The utils bean is read by ${utils.crucibleOnly} in _jspx_meth_core_choose_0 right after
      // this and by the menu and breadcrumb later. If it were created after that choose, the test
      // would resolve to null, coerce to false, and always select the otherwise icon.
      JspUtils utils = null;
      synchronized (_jspx_page_context) {
        utils = (JspUtils) _jspx_page_context.getAttribute("utils", PageContext.PAGE_SCOPE);
        if (utils == null){
          utils = new JspUtils();
          _jspx_page_context.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
        }
      }
      out.write('\n');
      out.write('\n');
      // Writes the shortcut icon link. A true result means a tag asked to skip the page, so
      // nothing more is written and the finally block still releases the context.
      if (_jspx_meth_core_choose_0((PageContext) _jspx_page_context))
        return;
      out.write("\n<link rel=\"stylesheet\" href=\"");
      // Every asset URL is built from the context path, a slash, STATICDIR and a fixed suffix. For
      // example, a context path of /fe and a STATICDIR of static give
      // /fe/static/css/headerfooter.css; when the application runs at the root the context path is
      // empty and the URL starts with /static.
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/css/headerfooter.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/main.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/diff.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      // This stylesheet sits directly under the context path and does not use STATICDIR, unlike
      // the links around it.
      out.write("/uar/browser.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/custom.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/synhi.css\" type=\"text/css\" />\n\n<script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      // The same context path and STATICDIR values are also exposed to the scripts as two global
      // JavaScript variables, placed as-is inside single-quoted string literals.
      out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n\n<script type=\"text/javascript\" language=\"Javascript1.2\">\nvar fishEyePageContext = '");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write("';\nvar fishEyeSTATICDIR = '");
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("';\n</script>\n\n");
      out.write("\n    <script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/admin.js\" type=\"text/javascript\"></script>\n    ");
      // Adds the license expiry banner inside the head when the license asks for it.
      if (_jspx_meth_c_if_0((PageContext) _jspx_page_context))
        return;
      out.write("\n    \n    ");
      // Both c:set calls must run before _jspx_meth_c_if_1, whose tests read the excessFEUsers and
      // excessCruUsers page variables they create.
      if (_jspx_meth_c_set_0((PageContext) _jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_set_1((PageContext) _jspx_page_context))
        return;
      out.write("\n\n");
      // Writes the over-limit user banner, built from the two variables set just above.
      if (_jspx_meth_c_if_1((PageContext) _jspx_page_context))
        return;
      out.write("\n</head>");
      out.write("\r\n\r\n<body>\r\n");
      // Renders the shared page header through a tag file; this helper always returns false, so
      // the check only keeps the calling pattern uniform.
      if (_jspx_meth_rend_header_0((PageContext) _jspx_page_context))
        return;
      // The breadcrumb leads back to the application root, the admin index and the server settings
      // page, which is also where Cancel and Ignore send the user.
      out.write("\r\n\r\n<table id=\"secondHeader\" cellspacing=\"0\"><tr>\r\n  <td id=\"breadCrumb\">\r\n     <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/\">");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, (PageContext) _jspx_page_context, null));
      out.write("</a> &gt;\r\n     <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt;\r\n     <a href=\"viewServerSettings.do\">Server Settings</a> &gt;\r\n     Edit Perforce Config\r\n  </td>\r\n</tr></table>\r\n\r\n<table class=\"layout\" cellspacing=\"0\"><tr>\r\n");
      // The admin menu is fixed markup apart from two entries that depend on utils.crucibleOnly,
      // inserted by _jspx_meth_c_if_7 and _jspx_meth_c_if_8.
      out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n   <h3>Admin Menu</h3>\n   <div class=\"helpPane\">\n     <ul>\n       <li>Repository Settings</li>\n       <ul>\n        <li><a href=\"viewRepList.do\">Repository List</a> ");
      if (_jspx_meth_c_if_7((PageContext) _jspx_page_context))
        return;
      out.write("</li>\n        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n       </ul>\n      <li>Global Settings</li>\n      <ul>\n       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n       <li><a href=\"securityAdmin.do\">Security</a></li>\n       <li><a href=\"userAdmin.do\">Users</a></li>\n       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n       ");
      if (_jspx_meth_c_if_8((PageContext) _jspx_page_context))
        return;
      out.write("\n       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n       <!--[!CRUCIBLE-ONLY-->\n          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n          <li><a href=\"listProjects.do\">Projects</a></li>\n          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n       <!--CRUCIBLE-ONLY!]-->\n          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n      </ul>\n      <li>System</li>\n      <ul>\n       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n          <li><a href=\"content.do\">Content</a></li>\n          <li><a href=\"performBackup-default.do\">Backup</a></li>\n          <li><a href=\"viewplugins.do\">Plugins</a></li>\n       <li><a href=\"shutdown.do\">Shutdown</a></li>\n      </ul>\n     </ul>\n   </div>\n </div>\n</td>\n");
      out.write("\r\n\r\n<td class=\"layoutRightPane\">\r\n<div class=\"box\">\r\n  <h3>Edit Perforce Configuration</h3>\r\n  <div class=\"formPane\">\r\n\r\n  <table class=\"adminTable\">\r\n      ");
      // Shows any action messages, with an Ignore button, above the edit form and before the form
      // element opens.
      if (_jspx_meth_ww_if_0((PageContext) _jspx_page_context))
        return;
      // The form posts UTF-8 encoded data to editP4Config.do; the text field written next supplies
      // its only input besides the submit button.
      out.write("\r\n      <form accept-charset=\"UTF-8\" method=\"post\" action=\"editP4Config.do\">\r\n      ");
      // Writes the single text field for the executable location, named and valued from
      // p4Config.p4Location.
      if (_jspx_meth_ww_textfield_0((PageContext) _jspx_page_context))
        return;
      out.write("\r\n      <tr><td colspan=\"2\"><em>\r\n          Changes not effective until FishEye is restarted.\r\n      </em></td></tr>\r\n      <tr>\r\n        <td>&nbsp;</td>\r\n        <td class=\"verb\"><input type=\"submit\" value=\"Update\"/>\r\n        <input type=\"button\" name value=\"Cancel\" onclick=\"location.href='");
      // The URL this tag produces is written inside the Cancel button's onclick handler, so Cancel
      // navigates away without submitting the form.
      if (_jspx_meth_ww_url_0((PageContext) _jspx_page_context))
        return;
      out.write("'\"/></td>\r\n      </tr>\r\n      </form>\r\n    </table>\r\n\r\n  </div>\r\n</div>\r\n</td>\r\n</tr>\r\n</table>\r\n\r\n");
      out.write('\n');
      out.write('\n');
      out.write("\r\n\r\n\r\n");
      // Creates the third page-scoped JspUtils bean, read by the footer through its now and
      // nowValue properties. It must exist before _jspx_meth_cru_formatDate_0 and
      // _jspx_meth_c_if_14 are evaluated, or those expressions resolve to null.
      JspUtils processingTimerNow = null;
      synchronized (_jspx_page_context) {
        processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
        if (processingTimerNow == null){
          processingTimerNow = new JspUtils();
          _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n\r\n");
      // Adds the evaluation license bar when the license asks for it; it states either the hard or
      // the soft expiry.
      if (_jspx_meth_c_if_9((PageContext) _jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Chooses the footer license message: an owner statement when the license asks for one,
      // otherwise just an expiry note for admins.
      if (_jspx_meth_c_choose_1((PageContext) _jspx_page_context))
        return;
      out.write("\r\n\r\n<div class=\"bottomshadow\"> </div>\r\n\r\n");
      // Announces a newer version only when a latestVersion attribute is present.
      if (_jspx_meth_c_if_12((PageContext) _jspx_page_context))
        return;
      out.write("\r\n\r\n<div id=\"poweredby\" class=\"smalltext\">\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n    (Version:");
      // Version, build number and build date come from FISHEYE_VERSION_INFO; any property that
      // resolves to null is written as an empty string.
      out.write((String) PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) _jspx_page_context, null));
      out.write("\r\n    Build:");
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext) _jspx_page_context, null));
      out.write(' ');
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext) _jspx_page_context, null));
      out.write(") -\r\n\r\n    <a class=\"smalltext\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
      out.write("/admin/\">Administration</a>\r\n\r\n    <!-- TODO add link to instance administrators when available\r\n    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n    -->\r\n\r\n    - Page generated ");
      // Writes the page generation time using processingTimerNow.
      if (_jspx_meth_cru_formatDate_0((PageContext) _jspx_page_context))
        return;
      out.write("\r\n\r\n</div>\r\n\r\n<!--\r\n");
      // The elapsed-time note is written inside an HTML comment, so it appears in the page source
      // but not on screen.
      if (_jspx_meth_c_if_14((PageContext) _jspx_page_context))
        return;
      out.write("\r\n-->");
      out.write('\n');
      out.write('\n');
      out.write("\r\n</body>\r\n</html>\r\n\r\n");
    } catch (Throwable t) {
      // SkipPageException means a tag ended the page on purpose, so it is dropped quietly. Any
      // other throwable first discards the buffered partial page, so that error output is not
      // appended to half-written markup.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        // A buffer size of zero means output is unbuffered and has already gone out, so there is
        // nothing to clear.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // Runs only when getPageContext succeeded. Because no error page URL was given to
        // getPageContext, handlePageException hands the failure on to the container.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs on every path, including the early returns made when a helper reports skip-page, so
      // the PageContext is always given back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Picks the shortcut icon. ChooseTag lets its body run once, and both children are always
   * called; each child checks with this parent whether an earlier branch has already matched, so
   * at most one icon link is written.
   */
  private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:choose
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    // A null parent marks this as a top-level tag; the HTML around it does not count, only tag
    // nesting does.
    _jspx_th_core_choose_0.setParent(null);
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    // For the JSTL tags used here, doAfterBody returns SKIP_BODY, so the loop always runs the body
    // exactly once. The loop form is kept so that a tag returning EVAL_BODY_AGAIN would be
    // repeated.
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
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to its pool on both the skip and the normal path; a handler that is
    // never returned leaves the pool to build a new one on the next get.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * Writes the crucible.ico link when ${utils.crucibleOnly} is true and marks the parent choose as
   * satisfied, so the otherwise branch writes nothing.
   */
  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    // The parent link is what lets the when tag find its choose; JSTL rejects a when tag whose
    // parent is not a choose tag.
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // The expression is evaluated as Boolean and then unboxed. EL turns a null result into false,
    // so a missing utils bean gives false here rather than a NullPointerException.
    _jspx_th_core_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n    ");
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
   * Writes the favicon.ico link only when no earlier when branch matched. For example, if
   * crucibleOnly is false the when is skipped, and this branch writes the favicon link.
   */
  private boolean _jspx_meth_core_otherwise_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:otherwise
    OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jspx_tagPool_core_otherwise.get(OtherwiseTag.class);
    _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
    _jspx_th_core_otherwise_0.setParent((Tag) _jspx_th_core_choose_0);
    int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
    if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
        out.write("/images/favicon.ico\" />\n    ");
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
   * Writes a banner in the head holding the license expiry message and a renewal link, only when
   * showExpiryMessage is true.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // The whole property path is resolved by EL, so a null FISHEYE_VERSION_INFO or license yields
    // null, which coerces to false, and the banner is omitted.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <div class=\"evalBar\">\n            <b>");
        if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\n        </div>\n    ");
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
   * Prints the expiry message inside the banner's bold element. The tag has no body, so only
   * doStartTag and doEndTag run. c:out escapes XML characters by default, so a < in the message is
   * written as &lt;.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores the license's excessFEUsers value as the page-scoped variable excessFEUsers, which is
   * the default scope for c:set. When the value is null, c:set removes the variable instead, and
   * the later > 0 tests then see null and yield false.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("excessFEUsers");
    _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Does the same for excessCruUsers, giving the second count read by the over-limit banner.
   */
  private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("excessCruUsers");
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Writes the over-limit banner when either count is positive. For example, excessFEUsers 2 and
   * excessCruUsers 3 give the first count, a comma and and, the second count, the sentence ending,
   * and then both upgrade links. With 2 and 0 you get only the first count and the first upgrade
   * link.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // In EL a relational test with a null operand yields false, so when neither c:set stored a
    // value the whole banner is left out.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"evalBar\">\n        You have exceeded your user limit by\n        ");
        if (_jspx_meth_c_if_2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_if_4(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.atlassian.com/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n        ");
        if (_jspx_meth_c_if_5(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_if_6(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n    </div>\n");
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
   * Writes the first count followed by its label. The ", and" joiner is nested inside this branch,
   * so it can only appear when the first count is shown.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        // The count is coerced to a String by EL; a non-numeric value would already have failed
        // the > 0 test above.
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, (PageContext) _jspx_page_context, null));
        out.write(" Fisheye users\n            ");
        // The joiner is checked here, inside the first count, so that it always falls between the
        // two counts and never in front of a lone second count.
        if (_jspx_meth_c_if_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\n        ");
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
   * Writes ", and" only when the second count is also positive. Because it sits inside
   * _jspx_meth_c_if_2, both tests must hold: 2 and 3 give the joiner, while 2 and 0 do not.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write("\n                , and\n            ");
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
   * Writes the second count and its label. This test is independent of _jspx_meth_c_if_2, so a 0
   * and 3 case prints only this count, with no joiner in front of it.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, (PageContext) _jspx_page_context, null));
        out.write(" Crucible users\n        ");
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
   * Adds the upgrade link for the first product when its count is positive. It does not depend on
   * _jspx_meth_c_if_6, so both links appear when both counts exceed zero.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n        ");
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
   * Adds the upgrade link for the second product when excessCruUsers is positive; it is placed
   * after the first product's link.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n        ");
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
   * The header is a simple tag, so a new instance is made on every call and never pooled, and
   * there is no reuse step. It always returns false, because a simple tag ends the page by
   * throwing SkipPageException, which the catch in _jspService swallows.
   */
  private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:header
    header_tag _jspx_th_rend_header_0 = new header_tag();
    // Resources are injected before the context and attributes are set, and only when the
    // container provided an injector.
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
    _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_header_0.setCurrentTab("admin");
    _jspx_th_rend_header_0.setProduct("shared");
    _jspx_th_rend_header_0.setPath("");
    // ${true} evaluated to String.class gives the text true, since this tag's setter takes a
    // String.
    _jspx_th_rend_header_0.setHideTabs((String) PageContextImpl.evaluateExpression("${true}", String.class, (PageContext) _jspx_page_context, null));
    _jspx_th_rend_header_0.setHelpKey("fisheye.svn.client");
    _jspx_th_rend_header_0.doTag();
    return false;
  }

  /**
   * Adds the link for adding a new repository after the Repository List entry, only when
   * utils.crucibleOnly is false; a null value also counts as false here, because of the leading
   * negation.
   */
  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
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
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Adds the URL mappings entry to the Global Settings list under the same !utils.crucibleOnly
   * test as _jspx_meth_c_if_7.
   */
  private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
      do {
        out.write("\n        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n       ");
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
   * Shows action messages above the form. This is the WebWork if tag: its test is an OGNL string
   * evaluated against the value stack, not an EL expression, and it may ask for a buffered body,
   * so the body may be written into a pushed BodyContent.
   */
  private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    _jspx_th_ww_if_0.setTest("hasActionMessages()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
      // When the tag asks for a buffered body, pushBody returns a BodyContent that replaces out,
      // and the body writes go there. The tag writes that buffer out in its own doEndTag. With
      // EVAL_BODY_INCLUDE, the body goes straight to the page writer instead.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_ww_if_0.setBodyContent((BodyContent)out);
        _jspx_th_ww_if_0.doInitBody();
      }
      do {
        out.write("\r\n          ");
        out.write(' ');
        out.write(' ');
        // The inner if repeats the same test and renders the warning list; this outer body adds
        // the Ignore button after it.
        if (_jspx_meth_ww_if_1(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        // Ignore submits a small separate form that goes to the server settings page and drops the
        // pending messages.
        out.write("\r\n          <tr><td colspan=\"2\">\r\n            <span class=\"verb\">\r\n              <form action=\"viewServerSettings.do\"><input type=\"submit\" value=\"Ignore\"/></form>\r\n             </span>\r\n          </td></tr>\r\n      ");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // popBody is called only when pushBody was, so the writer stack stays balanced and later
      // output returns to the enclosing writer.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE)
      out = pageContext.popBody();
    }
    if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Renders the warning list. Its out comes from the page context, which at this point is the
   * BodyContent that may have been pushed by _jspx_meth_ww_if_0, so its output lands in the outer
   * tag's buffer.
   */
  private boolean _jspx_meth_ww_if_1(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_1 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_1.setParent((Tag) _jspx_th_ww_if_0);
    _jspx_th_ww_if_1.setTest("hasActionMessages()");
    int _jspx_eval_ww_if_1 = _jspx_th_ww_if_1.doStartTag();
    if (_jspx_eval_ww_if_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_if_1 != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_ww_if_1.setBodyContent((BodyContent)out);
        _jspx_th_ww_if_1.doInitBody();
      }
      do {
        out.write("\n  <tr><td colspan=\"2\">\n  <span class=\"errorMessage\">\n  <b>Warnings:</b><br>\n  <ul>\n  ");
        // Writes one list item for each action message.
        if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_1, _jspx_page_context))
          return true;
        out.write("\n  </ul>\n  </span>\n  </td></tr>\n  ");
        int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_if_1 != Tag.EVAL_BODY_INCLUDE)
      out = pageContext.popBody();
    }
    if (_jspx_th_ww_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
    return false;
  }

  /**
   * Iterates the actionMessages collection, which is resolved by OGNL. After each pass,
   * doAfterBody returns EVAL_BODY_AGAIN while elements remain, so three messages give three list
   * items. An empty collection makes doStartTag skip the body, leaving an empty list.
   */
  private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_1);
    _jspx_th_ww_iterator_0.setValue("actionMessages");
    int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
    if (_jspx_eval_ww_iterator_0 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE) {
        out = pageContext.pushBody();
        _jspx_th_ww_iterator_0.setBodyContent((BodyContent)out);
        _jspx_th_ww_iterator_0.doInitBody();
      }
      // The body loop actually repeats here, unlike the JSTL loops on this page: each pass writes
      // one list item around the current element.
      do {
        out.write("\n    <li>");
        if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("</li>\n  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE)
      out = pageContext.popBody();
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * No value is set, so the property tag prints the current iteration element, which sits on top
   * of the value stack.
   */
  private boolean _jspx_meth_ww_property_0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_0 = (PropertyTag) _jspx_tagPool_ww_property_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_0.setParent((Tag) _jspx_th_ww_iterator_0);
    int _jspx_eval_ww_property_0 = _jspx_th_ww_property_0.doStartTag();
    if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
      return true;
    }
    _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * Renders the location field 80 columns wide. Its attributes are OGNL: the label and name are
   * single-quoted, so they are literal strings, while the unquoted value is evaluated as the
   * p4Config.p4Location path, which shows the current setting.
   */
  private boolean _jspx_meth_ww_textfield_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_0 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_0.setParent(null);
    _jspx_th_ww_textfield_0.setSize("80");
    _jspx_th_ww_textfield_0.setLabel("'P4 Executable'");
    // The field name matches the path its value is read from, so the posted parameter is named
    // after the same property.
    _jspx_th_ww_textfield_0.setName("'p4Config.p4Location'");
    _jspx_th_ww_textfield_0.setValue("p4Config.p4Location");
    int _jspx_eval_ww_textfield_0 = _jspx_th_ww_textfield_0.doStartTag();
    if (_jspx_th_ww_textfield_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
    return false;
  }

  /**
   * Produces the Cancel target. Because the value is a quoted OGNL literal, the URL is built from
   * the fixed action name and does not depend on the value stack.
   */
  private boolean _jspx_meth_ww_url_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:url
    URLTag _jspx_th_ww_url_0 = (URLTag) _jspx_tagPool_ww_url_value_nobody.get(URLTag.class);
    _jspx_th_ww_url_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_url_0.setParent(null);
    _jspx_th_ww_url_0.setValue("'viewServerSettings.do'");
    int _jspx_eval_ww_url_0 = _jspx_th_ww_url_0.doStartTag();
    if (_jspx_th_ww_url_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_url_value_nobody.reuse(_jspx_th_ww_url_0);
      return true;
    }
    _jspx_tagPool_ww_url_value_nobody.reuse(_jspx_th_ww_url_0);
    return false;
  }

  /**
   * Wraps the evaluation bar that _jspx_meth_c_choose_0 fills with either the expired or the
   * expiring text; it is shown only when shouldHassle is true.
   */
  private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    _jspx_th_c_if_9.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n    ");
        // This c-prefixed choose uses the c_choose pool, apart from the core_choose pool used for
        // the icon, although both use ChooseTag.
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write("\n</div>");
        out.write('\r');
        out.write('\n');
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
   * Picks the hard-expiry text when the license has expired and the soft-expiry text otherwise.
   * Its parent is the hassle if, and the children find this choose through setParent.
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

  /**
   * Shown when license.expired is true: it states that the license has expired and gives the hard
   * expiry date as the stop date. The otherwise sibling is then suppressed.
   */
  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
   * Formats hardExpiryValue as a two-digit day, the full month name and a four-digit year. EL
   * coerces the value to Date, and when it is null, JSTL formatDate writes nothing.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, (PageContext) _jspx_page_context, null));
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Reached only when expired is false: it states when the license expires, using the soft expiry
   * date.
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
   * Formats softExpiryValue with the same day, full month and year pattern as the hard expiry, so
   * both banner forms read alike.
   */
  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, (PageContext) _jspx_page_context, null));
    _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_1 = _jspx_th_fmt_formatDate_1.doStartTag();
    if (_jspx_th_fmt_formatDate_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
    return false;
  }

  /**
   * Footer license choice. The owner branch wins when showOwnerInFooter is true; otherwise the
   * fallback may still show an expiry note for admins.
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

  /**
   * Writes a license message block holding the owner statement and, for admins, the expiry message
   * with its renewal link inside the same block.
   */
  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
   * Prints ownerStatement with XML escaping, so markup in the statement shows as text.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_1 = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Requires both userAdminPriv and showExpiryMessage. A missing userAdminPriv coerces to false,
   * so the expiry line is hidden. For example, true and false hide it, while true and true show it
   * after a line break.
   */
  private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <br/><b>");
        if (_jspx_meth_c_out_2(_jspx_th_c_if_10, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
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
   * Prints the expiry message in bold for admins, escaped like the head banner's copy in
   * _jspx_meth_c_out_0.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Used when there is no owner statement; it writes only whitespace unless _jspx_meth_c_if_11
   * adds the admin expiry block.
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
   * Same test as _jspx_meth_c_if_10, but since this branch has no enclosing license message block,
   * it writes its own block around the message and drops the leading line break.
   */
  private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
    _jspx_th_c_if_11.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
        if (_jspx_meth_c_out_3(_jspx_th_c_if_11, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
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
   * Prints the expiry message for the fallback footer block, escaped by default.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_3 = _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Shows the upgrade notice only when the latestVersion attribute resolves to something non-null,
   * so pages that never set it show nothing.
   */
  private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    _jspx_th_c_if_12.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
   * Writes the download URL into the link's href. Its escaping turns & into &amp;, which is the
   * form an HTML attribute expects.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_4 = _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Writes the available version number into the link text, escaped like the other c:out values.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, (PageContext) _jspx_page_context, null));
    int _jspx_eval_c_out_5 = _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Adds the maintenance note when needAdditionalMaintenance is true; a null value coerces to
   * false and the note is omitted.
   */
  private boolean _jspx_meth_c_if_13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_if_13.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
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
   * Writes the page generation time with the application's own FormatDateTag, named in full
   * because the JSTL class with the same simple name is imported. The value is nowValue from
   * processingTimerNow, coerced to Date, and the pattern gives year, month, day, hour, minute and
   * time zone.
   */
  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, (PageContext) _jspx_page_context, null));
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    int _jspx_eval_cru_formatDate_0 = _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the elapsed processing time only when TS_BEGIN_PROCESSING is set; empty is true for
   * both null and the empty string, so either one hides the note.
   */
  private boolean _jspx_meth_c_if_14(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent(null);
    _jspx_th_c_if_14.setTest(((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // EL subtracts numerically after coercing both operands. For example, now 1500 and
        // TS_BEGIN_PROCESSING 1200 give 300, which is written as 300 ms.
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, (PageContext) _jspx_page_context, null));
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
