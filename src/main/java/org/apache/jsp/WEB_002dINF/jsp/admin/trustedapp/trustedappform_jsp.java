/*
 * Renders the administration page whose form edits a trusted application's URL, id, URL patterns,
 * IP patterns and certificate timeout, and posts them to updateTrustedApp.do. _jspService writes
 * the page top to bottom as literal HTML mixed with EL lookups, and hands each tag to a private
 * _jspx_meth_* method that borrows a handler from a TagHandlerPool field, runs the tag's lifecycle
 * and returns the handler. A tag method returns true when its tag asked to skip the rest of the
 * page; every caller then returns at once, so that signal climbs back to _jspService and ends
 * output. Page-scope attributes stored early (utils, excessFEUsers, excessCruUsers,
 * processingTimerNow) are read by tags further down.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin.trustedapp;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.ui.HiddenTag;
import com.opensymphony.webwork.views.jsp.ui.TextFieldTag;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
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
 * Servlet for the page: HttpJspBase routes each request to _jspService and container start and
 * stop to _jspInit and _jspDestroy. JspSourceDependent exposes the dependency list kept in
 * _jspx_dependants.
 */
public final class trustedappform_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * One factory shared by every request; _jspService gets its PageContext from it and gives it
   * back in the finally block.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the page fragments, tag files and tag library descriptor this page pulls in.
   * getDependants hands this list to the container so it can check those sources for changes. The
   * initial capacity of 14 matches the fourteen paths added in the static block.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    _jspx_dependants = new java.util.Vector(14);
    _jspx_dependants.add("/WEB-INF/jsp/admin/header.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    _jspx_dependants.add("/WEB-INF/jsp/crucible/common/yui_includes.jspf");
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
   * One handler pool per tag kind and attribute set. Handlers of the same class are pooled apart
   * when they receive different attributes: the two textfield pools differ only by the disabled
   * attribute, and the core_* and c_* pools both hold choose and when handlers. Every pool is
   * created in _jspInit and released in _jspDestroy, so a tag method called outside that window
   * would dereference a null field.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_core_choose;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_core_when_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_core_otherwise;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_if_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_if_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_iterator_value;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_property_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_hidden_name_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_textfield_name_label_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_ww_textfield_name_label_disabled_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_choose;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_when_test;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_c_otherwise;
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

  /**
   * Replaced on every request with whatever the application context holds under the injector
   * attribute. Only the header and help tag methods use it, and both check it for null first,
   * because those two handlers are built with new instead of being taken from a pool.
   */
  private org.apache.jasper.runtime.ResourceInjector _jspx_resourceInjector;

  /**
   * Returns the shared static vector itself, so a caller that changes it changes the list seen by
   * every later call.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates all seventeen pools from this servlet's config. This must run before any request
   * reaches _jspService, because every tag method reads these fields without checking them.
   */
  public void _jspInit() {
    _jspx_tagPool_core_choose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_if_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_iterator_value = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_hidden_name_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_textfield_name_label_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_textfield_name_label_disabled_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern_nobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases the seventeen pools that _jspInit created, one call per field. After this the
   * instance must not serve further requests, since the tag methods would keep using the released
   * pools.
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
    _jspx_tagPool_ww_hidden_name_nobody.release();
    _jspx_tagPool_ww_textfield_name_label_nobody.release();
    _jspx_tagPool_ww_textfield_name_label_disabled_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
  }

  /**
   * Writes the whole document in order: head with icon, stylesheets, scripts and license banners;
   * body with header, breadcrumb, admin menu, error and message boxes and the form; then the
   * footer with license, version and timing details. Whenever a tag method returns true this
   * method returns at once and the rest of the page is never written. The finally block still
   * gives the page context back.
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
      // The content type and charset are set before the page context creates its writer, so
      // everything written below is encoded as UTF-8.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments give no error page URL, ask for no HttpSession, set an 8192-character buffer
      // and turn autoflush on. Output longer than the buffer is flushed to the client as it is
      // produced, which limits what the catch block can still clear.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // Null when the container has published no injector under this attribute name. The header
      // and help tag methods skip injection in that case.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n\n\n\n");
      out.write("<head>\n    \n    ");
      // Looks up a page-scope JspUtils named headerutils, and creates and stores one if none
      // exists. The lock on the page context keeps the check and the store together. Page scope
      // starts empty on every request, so in this page the create branch runs on every render.
      JspUtils headerutils = null;
      synchronized (_jspx_page_context) {
        headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
        if (headerutils == null){
          headerutils = new JspUtils();
          _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\n    <title>");
      // The EL result is coerced to String, so a null appName prints as an empty string instead of
      // failing.
      out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, (PageContext)_jspx_page_context, null));
      out.write(": Administration</title>\n    ");
      // Second JspUtils, stored as utils. Its crucibleOnly property selects the shortcut icon in
      // the head and hides two repository links in the admin menu, so it has to be stored before
      // those tags run.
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
      // From here on every tag call follows one rule: a true result means a tag asked to skip the
      // rest of the page, so this method returns and writes nothing more.
      if (_jspx_meth_core_choose_0(_jspx_page_context))
        return;
      // Each asset URL is built as context path, slash, STATICDIR, file. With context path /app
      // and STATICDIR static, the first link becomes /app/static/css/headerfooter.css. browser.css
      // is the exception and sits directly under the context path in uar.
      out.write("\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/css/headerfooter.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/main.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/diff.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/uar/browser.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/custom.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/synhi.css\" type=\"text/css\" />\n\n<script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      // The context path and static directory are also copied into two JavaScript variables for
      // client scripts. They are written as EL output, without escaping, inside single quotes.
      out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n\n<script type=\"text/javascript\" language=\"Javascript1.2\">\nvar fishEyePageContext = '");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write("';\nvar fishEyeSTATICDIR = '");
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("';\n</script>\n\n");
      out.write("\n    <script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin.js\" type=\"text/javascript\"></script>\n    ");
      // Expiry banner inside the head section, written only when the license reports
      // showExpiryMessage.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n    \n    ");
      // The two c:set calls have to run before c_if_1, which reads excessFEUsers and
      // excessCruUsers from page scope. Moving them after it would make both comparisons see null.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_set_1(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      // User-limit banner, shown only when at least one of the two counts stored just above is
      // positive.
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      out.write("\n</head>");
      out.write("\n\n<body>\n<script src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/prototype.js\" type=\"text/javascript\" xml:space=\"preserve\"></script>\n");
      out.write("<script type=\"text/javascript\" src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/script/yui/build/yahoo-dom-event/yahoo-dom-event.js\"></script>\n\n<script type=\"text/javascript\" src=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/script/yui/build/autocomplete/autocomplete-min.js\"></script>\n\n\n");
      out.write("\n<link rel=\"stylesheet\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/css/crucible-global.css\" type=\"text/css\"/>\n");
      // Shared header tag file with the admin tab selected, tabs hidden and the help key used for
      // this page.
      if (_jspx_meth_rend_header_0(_jspx_page_context))
        return;
      // Breadcrumb back to the application root and the admin index. The application name comes
      // from the utils bean stored in the head section.
      out.write("\n<table id=\"secondHeader\" cellspacing=\"0\">\n    <tr>\n        <td id=\"breadCrumb\">\n            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/\">");
      out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, (PageContext)_jspx_page_context, null));
      out.write("</a> &gt;\n            <a href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt; Trusted Application\n        </td>\n    </tr>\n</table>\n<table class=\"layout\" cellspacing=\"0\">\n    <tr>\n        ");
      // Static admin menu. c_if_7 and c_if_8 add the repository links that exist only when
      // utils.crucibleOnly is false.
      out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n   <h3>Admin Menu</h3>\n   <div class=\"helpPane\">\n     <ul>\n       <li>Repository Settings</li>\n       <ul>\n        <li><a href=\"viewRepList.do\">Repository List</a> ");
      if (_jspx_meth_c_if_7(_jspx_page_context))
        return;
      out.write("</li>\n        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n       </ul>\n      <li>Global Settings</li>\n      <ul>\n       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n       <li><a href=\"securityAdmin.do\">Security</a></li>\n       <li><a href=\"userAdmin.do\">Users</a></li>\n       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n       ");
      if (_jspx_meth_c_if_8(_jspx_page_context))
        return;
      out.write("\n       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n       <!--[!CRUCIBLE-ONLY-->\n          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n          <li><a href=\"listProjects.do\">Projects</a></li>\n          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n       <!--CRUCIBLE-ONLY!]-->\n          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n      </ul>\n      <li>System</li>\n      <ul>\n       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n          <li><a href=\"content.do\">Content</a></li>\n          <li><a href=\"performBackup-default.do\">Backup</a></li>\n          <li><a href=\"viewplugins.do\">Plugins</a></li>\n       <li><a href=\"shutdown.do\">Shutdown</a></li>\n      </ul>\n     </ul>\n   </div>\n </div>\n</td>\n");
      out.write("\n        <td class=\"layoutRightPane\">\n            <div class=\"box\">\n                <h3>Trusted Application ");
      // Help link placed inside the box heading. It uses the same key as the header tag.
      if (_jspx_meth_rend_help_0(_jspx_page_context))
        return;
      out.write("\n                </h3>\n                ");
      // The errors box appears only when the action reports errors. Action messages get their own
      // table just inside the form pane.
      if (_jspx_meth_ww_if_0(_jspx_page_context))
        return;
      out.write('\n');
      out.write("\n                <div class=\"formPane\">\n                    ");
      if (_jspx_meth_ww_if_1(_jspx_page_context))
        return;
      // Both submit buttons share the name action, so the server tells them apart by the submitted
      // value, Get Id or Save. Only the button that was clicked is sent.
      out.write("\n                    <form action=\"updateTrustedApp.do\" method=\"post\">\n                        <table class=\"adminTable\">\n                            ");
      // Hidden fields are written first inside the table. The application.id hidden field exists
      // so the id is still posted, because the Id text field further down is disabled and browsers
      // do not submit disabled controls.
      if (_jspx_meth_ww_hidden_0(_jspx_page_context))
        return;
      out.write("\n                            ");
      if (_jspx_meth_ww_hidden_1(_jspx_page_context))
        return;
      out.write("\n                            <tr>\n                                <td colspan=\"2\" class=\"sectionLabel\">\n                                    Identification\n                                </td>\n                            </tr>\n                            ");
      // Identification fields: an editable name field and a read-only id field.
      if (_jspx_meth_ww_textfield_0(_jspx_page_context))
        return;
      out.write("\n                            ");
      if (_jspx_meth_ww_textfield_1(_jspx_page_context))
        return;
      out.write("\n                            <tr>\n                                <td colspan=\"2\" class=\"sectionLabel\">\n                                    Access Permissions\n                                </td>\n                            </tr>\n                            ");
      // Access permission fields for URL patterns, IP address patterns and certificate timeout.
      // Each one is bound to a property of application.
      if (_jspx_meth_ww_textfield_2(_jspx_page_context))
        return;
      out.write("\n                            ");
      if (_jspx_meth_ww_textfield_3(_jspx_page_context))
        return;
      out.write("\n                            ");
      if (_jspx_meth_ww_textfield_4(_jspx_page_context))
        return;
      out.write("\n                            <tr>\n                                <td><input type=\"submit\" name=\"action\" value=\"Get Id\"/></td>\n                                <td align=\"right\">\n                                    <input type=\"submit\" name=\"action\" value=\"Save\"/>\n                                </td>\n                            </tr>\n                        </table>\n                    </form>\n                </div>\n            </div>\n        </td>\n    </tr>\n</table>\n");
      out.write('\n');
      out.write('\n');
      out.write("\r\n\r\n\r\n");
      // Third JspUtils, stored as processingTimerNow just before the footer. Its nowValue feeds
      // the generated-at timestamp and its now feeds the timing line inside the closing comment.
      JspUtils processingTimerNow = null;
      synchronized (_jspx_page_context) {
        processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
        if (processingTimerNow == null){
          processingTimerNow = new JspUtils();
          _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
        }
      }
      out.write("\r\n\r\n");
      // Evaluation bar shown only when the license reports shouldHassle.
      if (_jspx_meth_c_if_9(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Footer license message: the owner statement when the license asks for it, otherwise only
      // the admin expiry notice.
      if (_jspx_meth_c_choose_1(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div class=\"bottomshadow\"> </div>\r\n\r\n");
      // Notice about a newer version, shown only when a latestVersion attribute is present.
      if (_jspx_meth_c_if_12(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div id=\"poweredby\" class=\"smalltext\">\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n    (Version:");
      // Version and build details are written as raw EL output. A missing value prints as an empty
      // string.
      out.write((String) PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext)_jspx_page_context, null));
      out.write("\r\n    Build:");
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext)_jspx_page_context, null));
      out.write(' ');
      out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext)_jspx_page_context, null));
      out.write(") -\r\n\r\n    <a class=\"smalltext\" href=\"");
      out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin/\">Administration</a>\r\n\r\n    <!-- TODO add link to instance administrators when available\r\n    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n    -->\r\n\r\n    - Page generated ");
      // Generation time of the page, formatted by the application's own date tag.
      if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
        return;
      out.write("\r\n\r\n</div>\r\n\r\n<!--\r\n");
      // The timing line is written inside an HTML comment, so it appears only in the page source,
      // never on the rendered page.
      if (_jspx_meth_c_if_14(_jspx_page_context))
        return;
      out.write("\r\n-->");
      out.write('\n');
      out.write('\n');
      out.write("\n</body>\n</html>");
    } catch (Throwable t) {
      // SkipPageException means a tag ended the page on purpose, so nothing more is done. For any
      // other failure, whatever is still in the buffer is discarded so partial markup does not
      // reach the client, and the page context then passes the exception on to the container's
      // error handling. Anything already flushed by autoflush stays sent.
      if (!(t instanceof SkipPageException)){
        out = _jspx_out;
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Runs after success, after an early return and after failure alike, handing the page
      // context back to the factory.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Choose tag around the two shortcut-icon alternatives in the head. Its parent is null because
   * it sits at the top level of the page. The body loop repeats only when doAfterBody returns
   * EVAL_BODY_BUFFERED, which has the same value, 2, as IterationTag.EVAL_BODY_AGAIN. Any other
   * result ends the loop after one pass.
   */
  private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:choose
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    if (_jspx_eval_core_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        // The when and otherwise handlers receive this choose handler as their parent. The when
        // handler has to run first, so that otherwise can tell whether a branch has already
        // matched.
        if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n");
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_core_choose_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * The when tag runs its body only if its test is true and no earlier when under the same choose
   * matched. That is why setParent must name the choose handler. A true utils.crucibleOnly writes
   * the first icon link; a null result coerces to false.
   */
  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    _jspx_th_core_when_0.setTest((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
        out.write("/images/crucible.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_core_when_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_when_test.reuse(_jspx_th_core_when_0);
      return true;
    }
    _jspx_tagPool_core_when_test.reuse(_jspx_th_core_when_0);
    return false;
  }

  /**
   * The otherwise tag runs its body only when the when above did not match, so the choose writes
   * exactly one of the two shortcut-icon links.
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
    if (_jspx_eval_core_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
        out.write("/images/favicon.ico\" />\n    ");
        int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_core_otherwise_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_core_otherwise.reuse(_jspx_th_core_otherwise_0);
      return true;
    }
    _jspx_tagPool_core_otherwise.reuse(_jspx_th_core_otherwise_0);
    return false;
  }

  /**
   * Writes the expiry banner when showExpiryMessage is true. A missing license or property makes
   * the EL coerce to false, and the banner is skipped. The body runs once and is followed by the
   * fixed renewal sentence.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    _jspx_th_c_if_0.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <div class=\"evalBar\">\n            <b>");
        if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\n        </div>\n    ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * c:out escapes XML characters by default, so any <, >, & or quote in the expiry message is
   * written as an entity. A null message prints nothing.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores the license's excessFEUsers in a page-scope variable of the same name; page is the
   * default scope for c:set. The value keeps its type, and the numeric comparisons in c_if_1
   * through c_if_6 depend on that.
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
    _jspx_th_c_set_0.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Same as c_set_0 for excessCruUsers. Both variables must exist before c_if_1 runs.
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
    _jspx_th_c_set_1.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * Banner built from both counts. With excessFEUsers 3 and excessCruUsers 2, c_if_2 prints 3 and,
   * through c_if_3, the joining word; c_if_4 prints 2; and both upgrade links appear. With 0 and 2
   * only c_if_4 and c_if_6 fire. A null count compares as 0 under EL, so two nulls skip the whole
   * banner.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    _jspx_th_c_if_1.setTest((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    <div class=\"evalBar\">\n        You have exceeded your user limit by\n        ");
        // The nested ifs build one sentence: c_if_2 and c_if_4 print the counts, c_if_3 adds the
        // joining word only when both are positive, and c_if_5 and c_if_6 each add an upgrade link
        // for their own count.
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
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Prints excessFEUsers as raw EL output, without escaping, followed by a fixed label. It then
   * nests c_if_3, so the joining word can appear only after this count.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, (PageContext)_jspx_page_context, null));
        out.write(" Fisheye users\n            ");
        if (_jspx_meth_c_if_3(_jspx_th_c_if_2, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Nested inside c_if_2, so the joining word is written only when both counts are positive. With
   * 3 and 0 the sentence ends after the first count with no connector.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n                , and\n            ");
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Prints excessCruUsers and its label. This runs independently of c_if_2, so the second count
   * shows even when the first is zero.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, (PageContext)_jspx_page_context, null));
        out.write(" Crucible users\n        ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Adds the upgrade link tied to excessFEUsers. It tests the same condition as c_if_2 but is
   * placed after the fixed removal sentence.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n        ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * Adds the upgrade link tied to excessCruUsers. It mirrors c_if_5, so both links appear when
   * both counts are positive.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n        ");
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * Tag-file handler created with new on each call instead of taken from a pool. The injector,
   * when present, is applied before any attribute is set. hideTabs receives the EL value true
   * coerced to the String "true". The method always returns false: a simple tag ends the page by
   * throwing SkipPageException, which the catch in _jspService absorbs.
   */
  private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:header
    header_tag _jspx_th_rend_header_0 = new header_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
    _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_header_0.setCurrentTab("admin");
    _jspx_th_rend_header_0.setProduct("shared");
    _jspx_th_rend_header_0.setPath("");
    _jspx_th_rend_header_0.setHideTabs((String) PageContextImpl.evaluateExpression("${true}", String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_rend_header_0.setHelpKey("fisheye.trusted.applications");
    _jspx_th_rend_header_0.doTag();
    return false;
  }

  /**
   * Adds the link for a new repository next to Repository List, only when utils.crucibleOnly is
   * false. A null value negates to true, so the link then shows.
   */
  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("(<a href=\"addRep-default.do\" title=\"Add a new repository\">new</a>)");
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Adds the URL mappings menu item under the same negated crucibleOnly test as c_if_7.
   */
  private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    _jspx_th_c_if_8.setTest((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n       ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
    return false;
  }

  /**
   * Help tag file built the same way as the header: a new handler, optional injection, attributes,
   * then doTag. It always returns false for the same reason.
   */
  private boolean _jspx_meth_rend_help_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:help
    help_tag _jspx_th_rend_help_0 = new help_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_help_0);
    _jspx_th_rend_help_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_help_0.setPageKey("fisheye.trusted.applications");
    _jspx_th_rend_help_0.setTitle("Help on configuring trusted applications");
    _jspx_th_rend_help_0.doTag();
    return false;
  }

  /**
   * The WebWork if tag takes an OGNL string, not EL. hasActionErrors() is evaluated against the
   * value stack, which is where the current action sits. A true result writes the errors box, with
   * one list item per error from ww_iterator_0.
   */
  private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    _jspx_th_ww_if_0.setTest("hasActionErrors()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // When doStartTag returns neither SKIP_BODY nor EVAL_BODY_INCLUDE (value 1), it has asked
      // for EVAL_BODY_BUFFERED. The body is then written into a BodyContent pushed on the page
      // context and given to the handler, which decides what reaches the page.
      if (_jspx_eval_ww_if_0 != 1) {
        out = _jspx_page_context.pushBody();
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_if_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_if_0).doInitBody();
      }
      do {
        out.write("\n\n <div class=\"box\">\n  <h3>Errors:</h3>\n  <div class=\"formPane\">\n  <table class=\"adminTable\">\n\n  <tr><td>\n  <span class=\"errorMessage\">\n  <b>Errors:</b><br>\n  <ul>\n  ");
        if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        out.write("\n  </ul>\n  </span>\n  </td></tr>\n  </table>\n  </div>\n</div>\n\n");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
      // Restores the enclosing writer. Each pushBody needs this matching popBody, or later output
      // would land in the tag's buffer.
      if (_jspx_eval_ww_if_0 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Iterates the action's actionErrors collection from the value stack, making each element the
   * current one while the body runs. The loop writes one list item per pass for as long as
   * doAfterBody asks for another. The same push and pop of the body buffer as in ww_if_0 applies.
   */
  private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
    _jspx_th_ww_iterator_0.setValue("actionErrors");
    int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
    if (_jspx_eval_ww_iterator_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_0 != 1) {
        out = _jspx_page_context.pushBody();
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_iterator_0).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_iterator_0).doInitBody();
      }
      do {
        out.write("\n    <li>");
        if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("</li>\n  ");
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * No value attribute is set, so the property tag prints the top of the value stack, which is the
   * error the iterator is currently on.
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
    if (_jspx_th_ww_property_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
      return true;
    }
    _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * Same structure as ww_if_0, testing hasActionMessages(). The messages are written inside a span
   * styled as errorMessage, one per line.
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
    if (_jspx_eval_ww_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_if_1 != 1) {
        out = _jspx_page_context.pushBody();
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_if_1).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_if_1).doInitBody();
      }
      do {
        out.write("\n    <table class=\"adminTable\">\n        <tr><td>\n\n            <span class=\"errorMessage\">\n            ");
        if (_jspx_meth_ww_iterator_1(_jspx_th_ww_if_1, _jspx_page_context))
          return true;
        out.write("\n            </span>\n        </td></tr>\n    </table>\n");
        int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
      if (_jspx_eval_ww_if_1 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
    return false;
  }

  /**
   * Iterates actionMessages. Each pass writes the current message followed by a line break,
   * instead of a list item.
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
    if (_jspx_eval_ww_iterator_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_1 != 1) {
        out = _jspx_page_context.pushBody();
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_iterator_1).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
        ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_ww_iterator_1).doInitBody();
      }
      do {
        if (_jspx_meth_ww_property_1(_jspx_th_ww_iterator_1, _jspx_page_context))
          return true;
        out.write("<br/>");
        int evalDoAfterBody = _jspx_th_ww_iterator_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_1 != 1)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
    return false;
  }

  /**
   * With no value set, prints the message the iterator is currently on, as ww_property_0 does for
   * errors.
   */
  private boolean _jspx_meth_ww_property_1(JspTag _jspx_th_ww_iterator_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_1 = (PropertyTag) _jspx_tagPool_ww_property_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_1.setParent((Tag) _jspx_th_ww_iterator_1);
    int _jspx_eval_ww_property_1 = _jspx_th_ww_property_1.doStartTag();
    if (_jspx_th_ww_property_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_1);
      return true;
    }
    _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_1);
    return false;
  }

  /**
   * WebWork UI attributes are OGNL expressions, so the single quotes make
   * application.publicKeyBase64 a literal field name. The hidden tag then fills in its value by
   * looking that name up on the value stack, so the key is posted back with the form without being
   * shown.
   */
  private boolean _jspx_meth_ww_hidden_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:hidden
    HiddenTag _jspx_th_ww_hidden_0 = (HiddenTag) _jspx_tagPool_ww_hidden_name_nobody.get(HiddenTag.class);
    _jspx_th_ww_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_hidden_0.setParent(null);
    _jspx_th_ww_hidden_0.setName("'application.publicKeyBase64'");
    int _jspx_eval_ww_hidden_0 = _jspx_th_ww_hidden_0.doStartTag();
    if (_jspx_th_ww_hidden_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_hidden_name_nobody.reuse(_jspx_th_ww_hidden_0);
      return true;
    }
    _jspx_tagPool_ww_hidden_name_nobody.reuse(_jspx_th_ww_hidden_0);
    return false;
  }

  /**
   * Carries application.id through the post. It is needed because the Id text field below is
   * disabled and its value would not be submitted.
   */
  private boolean _jspx_meth_ww_hidden_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:hidden
    HiddenTag _jspx_th_ww_hidden_1 = (HiddenTag) _jspx_tagPool_ww_hidden_name_nobody.get(HiddenTag.class);
    _jspx_th_ww_hidden_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_hidden_1.setParent(null);
    _jspx_th_ww_hidden_1.setName("'application.id'");
    int _jspx_eval_ww_hidden_1 = _jspx_th_ww_hidden_1.doStartTag();
    if (_jspx_th_ww_hidden_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_hidden_name_nobody.reuse(_jspx_th_ww_hidden_1);
      return true;
    }
    _jspx_tagPool_ww_hidden_name_nobody.reuse(_jspx_th_ww_hidden_1);
    return false;
  }

  /**
   * Text field bound to application.name and labelled URL. Both attributes are quoted OGNL
   * literals.
   */
  private boolean _jspx_meth_ww_textfield_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_0 = (TextFieldTag) _jspx_tagPool_ww_textfield_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_0.setParent(null);
    _jspx_th_ww_textfield_0.setLabel("'URL'");
    _jspx_th_ww_textfield_0.setName("'application.name'");
    int _jspx_eval_ww_textfield_0 = _jspx_th_ww_textfield_0.doStartTag();
    if (_jspx_th_ww_textfield_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
      return true;
    }
    _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
    return false;
  }

  /**
   * Read-only display of application.id. disabled receives the OGNL literal 'true', and because
   * browsers leave disabled controls out of the request, the value reaches the server only through
   * ww_hidden_1.
   */
  private boolean _jspx_meth_ww_textfield_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_1 = (TextFieldTag) _jspx_tagPool_ww_textfield_name_label_disabled_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_1.setParent(null);
    _jspx_th_ww_textfield_1.setDisabled("'true'");
    _jspx_th_ww_textfield_1.setLabel("'Id'");
    _jspx_th_ww_textfield_1.setName("'application.id'");
    int _jspx_eval_ww_textfield_1 = _jspx_th_ww_textfield_1.doStartTag();
    if (_jspx_th_ww_textfield_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_name_label_disabled_nobody.reuse(_jspx_th_ww_textfield_1);
      return true;
    }
    _jspx_tagPool_ww_textfield_name_label_disabled_nobody.reuse(_jspx_th_ww_textfield_1);
    return false;
  }

  /**
   * Edits the URL patterns as one string through the urlPatternsAsString property, in a single
   * text field.
   */
  private boolean _jspx_meth_ww_textfield_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_2 = (TextFieldTag) _jspx_tagPool_ww_textfield_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_2.setParent(null);
    _jspx_th_ww_textfield_2.setLabel("'URL Patterns'");
    _jspx_th_ww_textfield_2.setName("'application.urlPatternsAsString'");
    int _jspx_eval_ww_textfield_2 = _jspx_th_ww_textfield_2.doStartTag();
    if (_jspx_th_ww_textfield_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_2);
      return true;
    }
    _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_2);
    return false;
  }

  /**
   * Edits the IP address patterns as one string through ipPatternsAsString, using the same pool as
   * the other editable fields.
   */
  private boolean _jspx_meth_ww_textfield_3(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_3 = (TextFieldTag) _jspx_tagPool_ww_textfield_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_3.setParent(null);
    _jspx_th_ww_textfield_3.setLabel("'IP Address Patterns'");
    _jspx_th_ww_textfield_3.setName("'application.ipPatternsAsString'");
    int _jspx_eval_ww_textfield_3 = _jspx_th_ww_textfield_3.doStartTag();
    if (_jspx_th_ww_textfield_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_3);
      return true;
    }
    _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_3);
    return false;
  }

  /**
   * Edits application.certificateTimeout. Converting the typed text back to the property's type is
   * left to the action side.
   */
  private boolean _jspx_meth_ww_textfield_4(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_4 = (TextFieldTag) _jspx_tagPool_ww_textfield_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_4.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_4.setParent(null);
    _jspx_th_ww_textfield_4.setLabel("'Certificate Timeout'");
    _jspx_th_ww_textfield_4.setName("'application.certificateTimeout'");
    int _jspx_eval_ww_textfield_4 = _jspx_th_ww_textfield_4.doStartTag();
    if (_jspx_th_ww_textfield_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_4);
      return true;
    }
    _jspx_tagPool_ww_textfield_name_label_nobody.reuse(_jspx_th_ww_textfield_4);
    return false;
  }

  /**
   * Evaluation bar shown when the license reports shouldHassle. This c_choose_0 is separate from
   * core_choose_0 in the head and uses the c_choose pool.
   */
  private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    _jspx_th_c_if_9.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n    ");
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write("\n</div>");
        out.write('\r');
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
    return false;
  }

  /**
   * Chooses between the hard-expiry and soft-expiry wording inside the evaluation bar. It runs
   * with c_if_9 as its parent.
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
    if (_jspx_eval_c_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        ");
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
    return false;
  }

  /**
   * Taken when the license is expired: writes the expired notice and the date it stops operating,
   * taken from hardExpiryValue.
   */
  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    _jspx_th_c_when_0.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            <b>Evaluation license has expired.</b>\n            <br />This instance will stop operating on\n            ");
        if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
    return false;
  }

  /**
   * JSTL formatDate with pattern dd MMMM yyyy gives a two-digit day, the full month name in the
   * request's locale, and a four-digit year. A null hardExpiryValue writes nothing.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
    _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
    if (_jspx_th_fmt_formatDate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
    return false;
  }

  /**
   * Taken when the license has not expired: writes the date it expires, taken from
   * softExpiryValue.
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
    if (_jspx_eval_c_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            Evaluation license expires\n            ");
        if (_jspx_meth_fmt_formatDate_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\n        ");
        int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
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
   * Same format as fmt_formatDate_0, applied to softExpiryValue.
   */
  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue((java.util.Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
    _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
    int _jspx_eval_fmt_formatDate_1 = _jspx_th_fmt_formatDate_1.doStartTag();
    if (_jspx_th_fmt_formatDate_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
      return true;
    }
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_1);
    return false;
  }

  /**
   * Footer license choice with no parent. Exactly one of c_when_1 and c_otherwise_1 writes its
   * body.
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
    if (_jspx_eval_c_choose_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_choose_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
      return true;
    }
    _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_1);
    return false;
  }

  /**
   * When showOwnerInFooter is true, writes the owner statement in a licensemessage div. The expiry
   * notice for admins follows inside the same div.
   */
  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    _jspx_th_c_when_1.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <div class=\"licensemessage\">\r\n            ");
        if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if (_jspx_meth_c_if_10(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n        </div>\r\n    ");
        int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_when_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Escaped output of the license's ownerStatement. A null statement leaves the div empty.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_1 = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * The EL && treats a missing userAdminPriv as false, so non-admins and pages without that
   * attribute never see the renewal notice. It appears only when the user is an admin and
   * showExpiryMessage is true.
   */
  private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_if_10.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <br/><b>");
        if (_jspx_meth_c_out_2(_jspx_th_c_if_10, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
    return false;
  }

  /**
   * Escaped expiry message inside the bold tag, as c_out_0 does in the head.
   */
  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Otherwise branch of the footer choose. It writes only the admin expiry notice from c_if_11,
   * with no owner statement.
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
    if (_jspx_eval_c_otherwise_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        ");
        if (_jspx_meth_c_if_11(_jspx_th_c_otherwise_1, _jspx_page_context))
          return true;
        out.write("\r\n    ");
        int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_otherwise_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
      return true;
    }
    _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_1);
    return false;
  }

  /**
   * Same test as c_if_10, but the notice gets its own licensemessage div because no owner div
   * surrounds it here.
   */
  private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
    _jspx_th_c_if_11.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
        if (_jspx_meth_c_out_3(_jspx_th_c_if_11, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n            </div>\r\n        ");
        int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
    return false;
  }

  /**
   * Escaped expiry message for the otherwise branch.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue((Object) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_3 = _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Writes the newer-version notice only when a latestVersion attribute is found in any scope. Its
   * downloadUrl and version fill the link, and c_if_13 may add a maintenance note.
   */
  private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    _jspx_th_c_if_12.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_12);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_12);
    return false;
  }

  /**
   * Writes downloadUrl with XML escaping inside the href attribute, so an & in the URL becomes
   * &amp; and a quote cannot close the attribute.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue((Object) PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_4 = _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Escaped version text shown inside the link.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue((Object) PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_5 = _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Appends the maintenance note only when needAdditionalMaintenance is true. Null coerces to
   * false.
   */
  private boolean _jspx_meth_c_if_13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_if_13.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
        int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_13);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_13);
    return false;
  }

  /**
   * Uses the application's own FormatDateTag, pooled apart from the JSTL one. The pattern
   * yyyy-MM-dd HH:mm Z gives a four-digit year, month, day, 24-hour time and a numeric zone offset
   * such as +0000.
   */
  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue((java.util.Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    int _jspx_eval_cru_formatDate_0 = _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the elapsed time only when TS_BEGIN_PROCESSING is set and not empty, because empty
   * treats null and an empty string alike. The output sits inside the HTML comment opened by
   * _jspService.
   */
  private boolean _jspx_meth_c_if_14(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent(null);
    _jspx_th_c_if_14.setTest((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        // EL subtraction coerces both operands to numbers, and the result is coerced to String.
        // For example, now 1250 and TS_BEGIN_PROCESSING 1000 print 250 followed by ms.
        out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, (PageContext)_jspx_page_context, null));
        out.write(" ms");
        int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_14);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_14);
    return false;
  }
}
