/*
 * Renders the admin form for changing how often one repository is polled. The form posts a hidden
 * rep value and a free-text poll period to editUpdaterPolled.do. It sits inside the shared admin
 * head, header, menu, license banners and footer. _jspService writes the static HTML in document
 * order and hands each custom tag to a private helper. Each helper takes a handler from a pool,
 * configures it, runs the start/body/end cycle and returns it. Page-scoped values set early
 * (utils, excessFEUsers, excessCruUsers, repURL) are read by later steps, so the order of calls
 * must be kept.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.ParamTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.URLTag;
import com.opensymphony.webwork.views.jsp.ui.HiddenTag;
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
import org.apache.jsp.tag.web.cru.help_tag;
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * Servlet for this page. HttpJspBase calls _jspInit once before any request, _jspService for every
 * request and _jspDestroy when the servlet is taken out of service. Everything held in fields is
 * shared by all requests that run at the same time. Per-request state lives only in the
 * PageContext passed between the helper methods.
 */
public final class editupdater_002dpolled_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * Shared factory that hands out a PageContext at the start of each request and takes it back in
   * the finally block of _jspService.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the included fragments, tag files and tag library descriptor this page depends on. It
   * is filled once in the static block and only read afterwards, through getDependants.
   */
  private static Vector _jspx_dependants;

  static {
    // The initial capacity of 11 matches the eleven paths added below, so the Vector never has to
    // grow.
    _jspx_dependants = new Vector(11);
    _jspx_dependants.add("/WEB-INF/jsp/admin/header.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
    _jspx_dependants.add("/WEB-INF/crucible-review.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * One handler pool per tag kind and attribute combination. A handler is taken with get,
   * configured, run, then handed back with reuse. The core_ and c_ pools hold the same JSTL
   * classes but are kept apart because the tags come from two different prefixes. The _nobody
   * pools serve tags used without a body.
   */
  private TagHandlerPool _jspx_tagPool_core_choose;
  private TagHandlerPool _jspx_tagPool_core_when_test;
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var;
  private TagHandlerPool _jspx_tagPool_ww_url_value;
  private TagHandlerPool _jspx_tagPool_ww_param_value_name_nobody;
  private TagHandlerPool _jspx_tagPool_ww_property_value_nobody;
  private TagHandlerPool _jspx_tagPool_ww_hidden_value_name_nobody;
  private TagHandlerPool _jspx_tagPool_ww_textfield_size_name_label_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

  /**
   * Optional injector read from an application attribute on every request and used only on the two
   * simple tags, header_tag and help_tag, which are created fresh rather than pooled. When the
   * attribute is absent the field is null and injection is skipped.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Returns the shared dependency list itself, not a copy. The container can use it to notice
   * changes in the included fragments, tag files and descriptor listed in the static block.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Creates every pool from this servlet's configuration. This must finish before the first
   * request, because each helper calls get on its pool without a null check.
   */
  public void _jspInit() {
    _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_url_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_param_value_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_hidden_value_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_textfield_size_name_label_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Lets each pool release the handlers it still holds. After this runs, no helper may be called,
   * since the pools would hand out released handlers.
   */
  public void _jspDestroy() {
    _jspx_tagPool_core_choose.release();
    _jspx_tagPool_core_when_test.release();
    _jspx_tagPool_core_otherwise.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_set_var.release();
    _jspx_tagPool_ww_url_value.release();
    _jspx_tagPool_ww_param_value_name_nobody.release();
    _jspx_tagPool_ww_property_value_nobody.release();
    _jspx_tagPool_ww_hidden_value_name_nobody.release();
    _jspx_tagPool_ww_textfield_size_name_label_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
  }

  /**
   * Writes the whole page into a buffered JspWriter. The top-level order is head, header,
   * breadcrumb, admin menu, form, footer. Any helper that returns true means a tag asked to skip
   * the rest of the page, so the method returns at once and leaves the remaining HTML unwritten.
   * The finally block still releases the page context.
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
      // The content type and UTF-8 charset are set before the page context is created. The writer
      // obtained from it then encodes output as UTF-8, matching the form's accept-charset below.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments are: no error page URL, no HTTP session, an 8192-byte output buffer, and
      // autoflush enabled. Because no session is requested, nothing on this page can rely on
      // session scope. The buffer is what lets the catch block clear partial output when an
      // exception occurs.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
                _jspx_out = out;
      // Reassigned on every request even though the field is shared, so all requests see whatever
      // the application attribute currently holds.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
      out.write("<html>\n");
      out.write("\n");
      out.write("\n");
      out.write("<head>\n");
      out.write("    \n");
      out.write("    ");

    // Finds or creates a JspUtils in page scope under the name headerutils. Page scope belongs to
    // this request's context, so in practice a new instance is made on every request. The lock on
    // the page context guards the check-then-set pair.
    JspUtils headerutils = null;
    synchronized (_jspx_page_context) {
      headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
      if (headerutils == null){
        headerutils = new JspUtils();
        _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
      }
    }
    out.write("\n");
    out.write("    <title>");
    // EL results are written straight to the output with no XML escaping, unlike the c:out tags
    // further down, which escape by default.
    out.write((String)PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, (PageContext)_jspx_page_context, null));
    out.write(": Administration</title>\n");
    out.write("    ");

    // Same find-or-create step for utils. It must come before _jspx_meth_core_choose_0 and the
    // breadcrumb, which both read utils properties through EL.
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
    // Each tag helper returns true only when its tag's doEndTag asked for SKIP_PAGE. Returning
    // here stops any more output, while the finally block still releases the page context. A
    // helper that returns false lets the page carry on with the next static text.
    if (_jspx_meth_core_choose_0(_jspx_page_context))
      return;
    out.write("\n");
    // Each stylesheet and script URL is built as context path, slash, STATICDIR, then a fixed
    // path. With a context path of /app and STATICDIR set to s, this link becomes
    // /app/s/css/headerfooter.css. An empty context path yields a root-relative /s/... URL.
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/css/headerfooter.css\" type=\"text/css\" />\n");
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/main.css\" type=\"text/css\" />\n");
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/diff.css\" type=\"text/css\" />\n");
    // This one stylesheet is addressed directly under the context path and does not go through
    // STATICDIR.
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/uar/browser.css\" type=\"text/css\" />\n");
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/custom.css\" type=\"text/css\" />\n");
    out.write("<link rel=\"stylesheet\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/synhi.css\" type=\"text/css\" />\n");
    out.write("\n");
    out.write("<script src=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n");
    out.write("\n");
    // Exposes the context path and STATICDIR to client-side scripts as global variables. The
    // values are placed inside single-quoted JavaScript literals without escaping.
    out.write("<script type=\"text/javascript\" language=\"Javascript1.2\">\n");
    out.write("var fishEyePageContext = '");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write("';\n");
    out.write("var fishEyeSTATICDIR = '");
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("';\n");
    out.write("</script>\n");
    out.write('\n');
    out.write("\n");
    out.write("    <script src=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write('/');
    out.write((String)PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/admin.js\" type=\"text/javascript\"></script>\n");
    out.write("    ");
    // Shows the license expiry banner when FISHEYE_VERSION_INFO.license.showExpiryMessage is true.
    if (_jspx_meth_c_if_0(_jspx_page_context))
      return;
    out.write("\n");
    out.write("    \n");
    out.write("    ");
    // These two c:set calls store excessFEUsers and excessCruUsers in page scope. They must run
    // before _jspx_meth_c_if_1 and its nested tags, which read both values by name.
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
    // Writes the shared page header through a simple tag. A skip-page request from that tag
    // arrives as a SkipPageException, not as a true result.
    if (_jspx_meth_rend_header_0(_jspx_page_context))
      return;
    out.write('\n');
    // Captures the repository view URL into repURL. It has to run before the breadcrumb below,
    // which writes ${repURL} into a link.
    if (_jspx_meth_c_set_2(_jspx_page_context))
      return;
    out.write("\n");
    out.write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
    out.write("    <tr>\n");
    out.write("        <td id=\"breadCrumb\">\n");
    out.write("            <a href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/\">");
    out.write((String)PageContextImpl.evaluateExpression("${utils.appName}", String.class, (PageContext)_jspx_page_context, null));
    out.write("</a> &gt;\n");
    out.write("            <a href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/admin/\">Admin</a> &gt;\n");
    out.write("            <a href=\"viewRepList.do\">Repository List</a> &gt;\n");
    out.write("            <a href=\"");
    // If repURL was never set, EL yields an empty string and the link's href is empty.
    out.write((String)PageContextImpl.evaluateExpression("${repURL}", String.class, (PageContext)_jspx_page_context, null));
    out.write("\">\"");
    // The repository name from the action's repository.name property is written between literal
    // double quotes inside the breadcrumb link.
    if (_jspx_meth_ww_property_0(_jspx_page_context))
      return;
    out.write("\"</a>&gt; Edit Updater\n");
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
    // Adds the link for creating a new repository after the Repository List entry, unless
    // utils.crucibleOnly is true.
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
    // Adds the URL mappings menu entry under the same !utils.crucibleOnly condition as the
    // new-repository link.
    if (_jspx_meth_c_if_8(_jspx_page_context))
      return;
    out.write("\n");
    out.write("       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
    // These markers are written as complete HTML comments. The three list items between them are
    // therefore still shown in the browser.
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
    out.write("                <h3>Edit Updater ");
    // Adds the help link beside the form heading. It uses the same fisheye.updater key that was
    // passed to the header as its help key.
    if (_jspx_meth_rend_help_0(_jspx_page_context))
      return;
    out.write("</h3>\n");
    out.write("                <div class=\"formPane\">\n");
    // On submit, the browser sends the hidden rep field and the updater.pollPeriod text field
    // written by the two helpers below.
    out.write("                    <form accept-charset=\"UTF-8\" method=\"post\" action=\"editUpdaterPolled.do\">\n");
    out.write("                        ");
    // Carries the repository identifier back with the form, so the posted request knows which
    // repository's updater to change.
    if (_jspx_meth_ww_hidden_0(_jspx_page_context))
      return;
    out.write("\n");
    out.write("                        <table class=\"adminTable\">\n");
    out.write("                            <tr>\n");
    out.write("                                <td colspan=\"2\">\n");
    out.write("                                    <div class=\"adminPageInstruction\">\n");
    // The period is sent exactly as the user typed it. Nothing on this page checks that it is a
    // duration or the word never.
    out.write("                                        <em>You can enter the poll period as \"5 minutes\", \"2 hours\",\n");
    out.write("                                            etc. Alternatively, you may use the value \"never\" to\n");
    out.write("                                            indicate that you do not want the repository to be\n");
    out.write("                                            polled periodically.\n");
    out.write("                                        </em>\n");
    out.write("                                    </div>\n");
    out.write("                                </td>\n");
    out.write("                            </tr>\n");
    out.write("                            ");
    // Emits the poll period input and its label row. The WebWork textfield tag renders the field's
    // current value, if any, from the action.
    if (_jspx_meth_ww_textfield_0(_jspx_page_context))
      return;
    out.write("\n");
    out.write("                            <tr>\n");
    out.write("                                <td colspan=\"2\" class=\"verb\">\n");
    out.write("                                    <input type=\"submit\" value=\"Update\"/>\n");
    out.write("                                    <input type=\"button\"\n");
    out.write("                                           value=\"Cancel\"\n");
    // The Cancel button navigates to a viewRep.do URL for the same rep. The URL is written
    // directly inside the single-quoted location.href assignment.
    out.write("                                           onclick=\"location.href='");
    if (_jspx_meth_ww_url_1(_jspx_page_context))
      return;
    out.write("'\"/>\n");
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

	// A third JspUtils instance, created only after the main content has been written. The footer
	// reads processingTimerNow.nowValue for its timestamp and processingTimerNow.now for the
	// elapsed-time note.
	JspUtils processingTimerNow = null;
    synchronized (_jspx_page_context) {
      processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
      if (processingTimerNow == null){
        processingTimerNow = new JspUtils();
        _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
      }
    }
    out.write("\r\n");
    out.write("\r\n");
    // Evaluation-license banner, shown when FISHEYE_VERSION_INFO.license.shouldHassle is true.
    if (_jspx_meth_c_if_9(_jspx_page_context))
      return;
    out.write("\r\n");
    out.write("\r\n");
    // Footer license line: either the owner statement or just the expiry notice, depending on
    // showOwnerInFooter.
    if (_jspx_meth_c_choose_1(_jspx_page_context))
      return;
    out.write("\r\n");
    out.write("\r\n");
    out.write("<div class=\"bottomshadow\"> </div>\r\n");
    out.write("\r\n");
    // Update notice, shown only when a latestVersion attribute is present in any scope.
    if (_jspx_meth_c_if_12(_jspx_page_context))
      return;
    out.write("\r\n");
    out.write("\r\n");
    out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
    out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n");
    out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n");
    // The release number, build number and build date are written raw from FISHEYE_VERSION_INFO. A
    // missing property prints as an empty string.
    out.write("    (Version:");
    out.write((String)PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext)_jspx_page_context, null));
    out.write("\r\n");
    out.write("    Build:");
    out.write((String)PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext)_jspx_page_context, null));
    out.write(' ');
    out.write((String)PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext)_jspx_page_context, null));
    out.write(") -\r\n");
    out.write("\r\n");
    out.write("    <a class=\"smalltext\" href=\"");
    out.write((String)PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext)_jspx_page_context, null));
    out.write("/admin/\">Administration</a>\r\n");
    out.write("\r\n");
    out.write("    <!-- TODO add link to instance administrators when available\r\n");
    out.write("    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n");
    out.write("    -->\r\n");
    out.write("\r\n");
    out.write("    - Page generated ");
    // Timestamp of when the footer was written, taken from processingTimerNow.
    if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
      return;
    out.write("\r\n");
    out.write("\r\n");
    out.write("</div>\r\n");
    out.write("\r\n");
    // The elapsed-time text from _jspx_meth_c_if_14 lands inside an HTML comment. It appears in
    // the page source but is not displayed.
    out.write("<!--\r\n");
    if (_jspx_meth_c_if_14(_jspx_page_context))
      return;
    out.write("\r\n");
    out.write("-->");
    out.write('\n');
    out.write('\n');
    out.write("\n");
    out.write("</body>\n");
    out.write("</html>\n");
  } catch (Throwable t) {
    if (!(t instanceof SkipPageException)){
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
    }
  } finally {
    // Runs on every path, including early returns and exceptions, so the page context is always
    // given back to the factory. If getPageContext itself failed, a null is passed here.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}

  /**
   * Chooses the shortcut icon. When utils.crucibleOnly is true, the when branch writes the
   * crucible.ico link; otherwise the otherwise branch writes favicon.ico. Exactly one of the two
   * links is written.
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
    // ChooseTag's start normally lets the body run. The body holds only the two branch helpers
    // plus whitespace.
    if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("    ");
        if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("    ");
        if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write('\n');
        // The body is repeated only while the tag returns EVAL_BODY_AGAIN. The JSTL conditional
        // tags used here do not, so each body runs once.
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to its pool on both paths, so it can serve the next use of this tag
    // kind. Only the SKIP_PAGE path reports true to the caller.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    // The JSTL when tag looks up its enclosing choose through this parent link. The choose lets
    // only the first matching branch write, so the parent must be set before doStartTag.
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // If utils.crucibleOnly evaluates to null, EL coercion to Boolean gives false, so the unboxing
    // cannot fail. The otherwise branch then writes its icon instead.
    _jspx_th_core_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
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
   * Writes the default favicon link, but only when the sibling when branch inside the same choose
   * did not match.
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
        out.write("\n");
        out.write("        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
        out.write('/');
        out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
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
   * License expiry bar at the top of the head section. The expiry message is written through
   * c:out, followed by a fixed renewal sentence.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // The test is evaluated before doStartTag. IfTag then returns SKIP_BODY for false, so the
    // whole banner is left out.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("        <div class=\"evalBar\">\n");
        out.write("            <b>");
        if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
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
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Writes the license expiry message, XML-escaped by c:out's default setting. If the value is
   * null, c:out writes nothing, since no default is set.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Copies FISHEYE_VERSION_INFO.license.excessFEUsers into the page-scope variable excessFEUsers,
   * so later EL can refer to it by the short name. A null result removes the variable instead of
   * storing it.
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
    _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Does the same for excessCruUsers. It shares the same pool as _jspx_meth_c_set_0, because the
   * attribute set is identical.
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
    _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * User-limit warning. It opens the sentence, lists each product whose count is over, then adds
   * an upgrade link for each of them. With excessFEUsers 3 and excessCruUsers 0, only
   * _jspx_meth_c_if_2 and _jspx_meth_c_if_5 write anything.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // In EL, a relational test with a null operand is false. If neither variable was set, the test
    // fails and nothing is written.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n");
        out.write("    <div class=\"evalBar\">\n");
        out.write("        You have exceeded your user limit by\n");
        out.write("        ");
        if (_jspx_meth_c_if_2(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        if (_jspx_meth_c_if_4(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.atlassian.com/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n");
        out.write("        ");
        if (_jspx_meth_c_if_5(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        if (_jspx_meth_c_if_6(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n");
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
   * Writes the first count and its label when excessFEUsers is above zero. It then calls
   * _jspx_meth_c_if_3 to add the joining word when the second count is also above zero.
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
        out.write("\n");
        out.write("            ");
        // The count is written as raw EL text. If excessFEUsers is 3, this writes 3 before the
        // label.
        out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, (PageContext) _jspx_page_context, null));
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
   * Adds ", and" between the two counts. It runs only inside _jspx_meth_c_if_2, so it appears only
   * when both counts are above zero. For example, with 3 and 2 the sentence reads "3 ... , and 2
   * ...".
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
   * Writes the second count and its label. This tag is not nested under _jspx_meth_c_if_2, so the
   * second count also appears on its own when the first is zero.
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
        out.write("\n");
        out.write("            ");
        out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, (PageContext) _jspx_page_context, null));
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
   * Upgrade link tied to the first count. It uses the same test as _jspx_meth_c_if_2 but runs
   * after the "remove users" sentence.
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
        out.write("\n");
        out.write("            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n");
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
   * Upgrade link tied to the second count. Both upgrade links are written, one after the other,
   * when both counts are above zero.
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
        out.write("\n");
        out.write("            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n");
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
   * Simple tags are created new on each call, not pooled, and get the page context through
   * setJspContext. The method always returns false; a request to skip the page instead comes back
   * as a SkipPageException thrown from doTag.
   */
  private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  rend:header
    header_tag _jspx_th_rend_header_0 = new header_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
    _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_header_0.setCurrentTab("admin");
    _jspx_th_rend_header_0.setProduct("shared");
    _jspx_th_rend_header_0.setPath("");
    // ${true} is coerced to String, so hideTabs receives the text "true", not a boolean.
    _jspx_th_rend_header_0.setHideTabs(((String) PageContextImpl.evaluateExpression("${true}", String.class, (PageContext) _jspx_page_context, null)));
    _jspx_th_rend_header_0.setHelpKey("fisheye.updater");
    _jspx_th_rend_header_0.doTag();
    return false;
  }

  /**
   * Stores the text written by the body into the page variable repURL. That text is the URL that
   * _jspx_meth_ww_url_0 produces. JSTL set trims the captured body, so the newline and spaces
   * written around the URL do not end up in repURL.
   */
  private boolean _jspx_meth_c_set_2(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_2 = (SetTag) _jspx_tagPool_c_set_var.get(SetTag.class);
    _jspx_th_c_set_2.setPageContext(_jspx_page_context);
    _jspx_th_c_set_2.setParent(null);
    _jspx_th_c_set_2.setVar("repURL");
    int _jspx_eval_c_set_2 = _jspx_th_c_set_2.doStartTag();
    if (_jspx_eval_c_set_2 != Tag.SKIP_BODY) {
      // When the tag asks for a buffered body, out is switched to a new BodyContent. Everything
      // the body writes, including the URL, is captured there instead of going to the page.
      if (_jspx_eval_c_set_2 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_c_set_2.setBodyContent((BodyContent) out);
        _jspx_th_c_set_2.doInitBody();
      }
      do {
        out.write("\n");
        out.write("    ");
        if (_jspx_meth_ww_url_0(_jspx_th_c_set_2, _jspx_page_context))
          return true;
        out.write('\n');
        int evalDoAfterBody = _jspx_th_c_set_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // popBody restores the enclosing writer. It must match the pushBody above, or the rest of
      // the page would keep writing into the captured body.
      if (_jspx_eval_c_set_2 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_2);
      return true;
    }
    _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_2);
    return false;
  }

  /**
   * Builds the viewRep.do URL, with rep as a query parameter, from its nested param tag. URLTag
   * writes the finished URL when it ends. At that point the current writer is the c:set body
   * pushed by _jspx_meth_c_set_2, so the URL is captured into repURL.
   */
  private boolean _jspx_meth_ww_url_0(JspTag _jspx_th_c_set_2, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:url
    URLTag _jspx_th_ww_url_0 = (URLTag) _jspx_tagPool_ww_url_value.get(URLTag.class);
    _jspx_th_ww_url_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_url_0.setParent((Tag) _jspx_th_c_set_2);
    // WebWork evaluates tag attributes as expressions. The single quotes make viewRep.do a string
    // literal, while an unquoted value like the param's rep is looked up as a property.
    _jspx_th_ww_url_0.setValue("'viewRep.do'");
    int _jspx_eval_ww_url_0 = _jspx_th_ww_url_0.doStartTag();
    if (_jspx_eval_ww_url_0 != Tag.SKIP_BODY) {
      // Any body buffer pushed here only holds the param tag's output, which is empty. The
      // parameter itself reaches the URL tag through the parent link.
      if (_jspx_eval_ww_url_0 != Tag.EVAL_BODY_INCLUDE) {
        _jspx_th_ww_url_0.setBodyContent((BodyContent) _jspx_page_context.pushBody());
        _jspx_th_ww_url_0.doInitBody();
      }
      do {
        if (_jspx_meth_ww_param_0(_jspx_th_ww_url_0, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_ww_url_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // The popped writer is stored in a local variable that is never read again. What matters is
      // that the page context's writer stack is restored before doEndTag writes the URL.
      if (_jspx_eval_ww_url_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_url_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_url_value.reuse(_jspx_th_ww_url_0);
      return true;
    }
    _jspx_tagPool_ww_url_value.reuse(_jspx_th_ww_url_0);
    return false;
  }

  /**
   * Adds a parameter to its enclosing URL tag, named by the literal 'rep' and valued by evaluating
   * rep. Without setParent, the parameter would have no URL tag to attach to.
   */
  private boolean _jspx_meth_ww_param_0(JspTag _jspx_th_ww_url_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:param
    ParamTag _jspx_th_ww_param_0 = (ParamTag) _jspx_tagPool_ww_param_value_name_nobody.get(ParamTag.class);
    _jspx_th_ww_param_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_param_0.setParent((Tag) _jspx_th_ww_url_0);
    _jspx_th_ww_param_0.setName("'rep'");
    _jspx_th_ww_param_0.setValue("rep");
    _jspx_th_ww_param_0.doStartTag();
    if (_jspx_th_ww_param_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_0);
      return true;
    }
    _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_0);
    return false;
  }

  /**
   * Writes the value of repository.name inside the breadcrumb quotes. If the property resolves to
   * null, the quotes stay empty.
   */
  private boolean _jspx_meth_ww_property_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:property
    PropertyTag _jspx_th_ww_property_0 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody.get(PropertyTag.class);
    _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_property_0.setParent(null);
    _jspx_th_ww_property_0.setValue("repository.name");
    _jspx_th_ww_property_0.doStartTag();
    if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_0);
      return true;
    }
    _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_0);
    return false;
  }

  /**
   * Uses !utils.crucibleOnly. When crucibleOnly is null, EL's not operator treats it as false, so
   * the negation is true and the link is shown.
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
   * Adds one extra list item in the Global Settings menu, under the same condition as
   * _jspx_meth_c_if_7.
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
        out.write("\n");
        out.write("        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n");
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
   * Simple help tag, created fresh and injected like the header. Its page key and title are fixed
   * strings.
   */
  private boolean _jspx_meth_rend_help_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  rend:help
    help_tag _jspx_th_rend_help_0 = new help_tag();
    if (_jspx_resourceInjector != null)
      _jspx_resourceInjector.inject(_jspx_th_rend_help_0);
    _jspx_th_rend_help_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_help_0.setPageKey("fisheye.updater");
    _jspx_th_rend_help_0.setTitle("Help on configuring the updater");
    _jspx_th_rend_help_0.doTag();
    return false;
  }

  /**
   * Writes a hidden input named rep whose value comes from evaluating rep. This is the same pair
   * the cancel URL uses as its query parameter.
   */
  private boolean _jspx_meth_ww_hidden_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:hidden
    HiddenTag _jspx_th_ww_hidden_0 = (HiddenTag) _jspx_tagPool_ww_hidden_value_name_nobody.get(HiddenTag.class);
    _jspx_th_ww_hidden_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_hidden_0.setParent(null);
    _jspx_th_ww_hidden_0.setName("'rep'");
    _jspx_th_ww_hidden_0.setValue("rep");
    _jspx_th_ww_hidden_0.doStartTag();
    if (_jspx_th_ww_hidden_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_hidden_value_name_nobody.reuse(_jspx_th_ww_hidden_0);
      return true;
    }
    _jspx_tagPool_ww_hidden_value_name_nobody.reuse(_jspx_th_ww_hidden_0);
    return false;
  }

  /**
   * Text input for updater.pollPeriod, 60 characters wide and labelled Poll Period. The label and
   * name are quoted literals; the size is passed as plain text.
   */
  private boolean _jspx_meth_ww_textfield_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_0 = (TextFieldTag) _jspx_tagPool_ww_textfield_size_name_label_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_0.setParent(null);
    _jspx_th_ww_textfield_0.setSize("60");
    _jspx_th_ww_textfield_0.setLabel("'Poll Period'");
    _jspx_th_ww_textfield_0.setName("'updater.pollPeriod'");
    _jspx_th_ww_textfield_0.doStartTag();
    if (_jspx_th_ww_textfield_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_size_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
      return true;
    }
    _jspx_tagPool_ww_textfield_size_name_label_nobody.reuse(_jspx_th_ww_textfield_0);
    return false;
  }

  /**
   * Same construction as _jspx_meth_ww_url_0, but with no parent. The URL is written straight to
   * the page writer, inside the Cancel button's onclick.
   */
  private boolean _jspx_meth_ww_url_1(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:url
    URLTag _jspx_th_ww_url_1 = (URLTag) _jspx_tagPool_ww_url_value.get(URLTag.class);
    _jspx_th_ww_url_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_url_1.setParent(null);
    _jspx_th_ww_url_1.setValue("'viewRep.do'");
    int _jspx_eval_ww_url_1 = _jspx_th_ww_url_1.doStartTag();
    if (_jspx_eval_ww_url_1 != Tag.SKIP_BODY) {
      if (_jspx_eval_ww_url_1 != Tag.EVAL_BODY_INCLUDE) {
        _jspx_th_ww_url_1.setBodyContent((BodyContent) _jspx_page_context.pushBody());
        _jspx_th_ww_url_1.doInitBody();
      }
      do {
        if (_jspx_meth_ww_param_1(_jspx_th_ww_url_1, _jspx_page_context))
          return true;
        int evalDoAfterBody = _jspx_th_ww_url_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_url_1 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_url_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_url_value.reuse(_jspx_th_ww_url_1);
      return true;
    }
    _jspx_tagPool_ww_url_value.reuse(_jspx_th_ww_url_1);
    return false;
  }

  /**
   * Supplies rep to the cancel URL. It mirrors _jspx_meth_ww_param_0 and draws from the same pool.
   */
  private boolean _jspx_meth_ww_param_1(JspTag _jspx_th_ww_url_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  ww:param
    ParamTag _jspx_th_ww_param_1 = (ParamTag) _jspx_tagPool_ww_param_value_name_nobody.get(ParamTag.class);
    _jspx_th_ww_param_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_param_1.setParent((Tag) _jspx_th_ww_url_1);
    _jspx_th_ww_param_1.setName("'rep'");
    _jspx_th_ww_param_1.setValue("rep");
    _jspx_th_ww_param_1.doStartTag();
    if (_jspx_th_ww_param_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_1);
      return true;
    }
    _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_1);
    return false;
  }

  /**
   * Evaluation bar in the footer. It wraps a choose that reports either the hard stop date or the
   * soft expiry date.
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
        out.write("\r\n");
        out.write("    ");
        out.write("<div class=\"evalBar\">\n");
        out.write("    ");
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("</div>");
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
   * Lets exactly one of the expired or not-yet-expired messages be written. The choice depends on
   * FISHEYE_VERSION_INFO.license.expired.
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
        out.write("\n");
        out.write("        ");
        if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
        if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("    ");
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
   * Chosen when the license is expired. It writes the stop notice followed by the hard expiry
   * date.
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
        out.write("\n");
        out.write("            <b>Evaluation license has expired.</b>\n");
        out.write("            <br />This instance will stop operating on\n");
        out.write("            ");
        if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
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
   * Formats hardExpiryValue as day, full month name and four-digit year. JSTL formatDate writes
   * nothing when the value is null, so the sentence would end without a date.
   */
  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue(((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, (PageContext) _jspx_page_context, null)));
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
   * Chosen when the license is not expired. It writes the soft expiry date after a fixed lead-in.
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
        out.write("\n");
        out.write("            Evaluation license expires\n");
        out.write("            ");
        if (_jspx_meth_fmt_formatDate_1(_jspx_th_c_otherwise_0, _jspx_page_context))
          return true;
        out.write("\n");
        out.write("        ");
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
   * Same format as _jspx_meth_fmt_formatDate_0, applied to softExpiryValue.
   */
  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    _jspx_th_fmt_formatDate_1.setValue(((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, (PageContext) _jspx_page_context, null)));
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
   * Footer license line. The when branch shows the owner statement plus an optional expiry note.
   * The otherwise branch shows only the expiry note, in its own licensemessage div.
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
        out.write("\r\n");
        out.write("    ");
        if (_jspx_meth_c_when_1(_jspx_th_c_choose_1, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("    ");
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
   * Chosen when showOwnerInFooter is true. Its single div holds the escaped owner statement and,
   * for administrators, the expiry message.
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
        out.write("\r\n");
        out.write("        <div class=\"licensemessage\">\r\n");
        out.write("            ");
        if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("            ");
        if (_jspx_meth_c_if_10(_jspx_th_c_when_1, _jspx_page_context))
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
      _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
      return true;
    }
    _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_1);
    return false;
  }

  /**
   * Writes ownerStatement through c:out, so markup characters in it are escaped rather than
   * interpreted.
   */
  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Writes the expiry note on a new line inside the owner div, prefixed by a line break.
   */
  private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
    // Both parts must hold. userAdminPriv is looked up across scopes, and when it is missing EL
    // treats it as false, so the note is left out.
    _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("                <br/><b>");
        if (_jspx_meth_c_out_2(_jspx_th_c_if_10, _jspx_page_context))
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
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
    return false;
  }

  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Fallback when the owner statement is not shown. It holds only the administrator expiry note.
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
        out.write("\r\n");
        out.write("        ");
        if (_jspx_meth_c_if_11(_jspx_th_c_otherwise_1, _jspx_page_context))
          return true;
        out.write("\r\n");
        out.write("    ");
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
   * Same condition as _jspx_meth_c_if_10, but it writes its own licensemessage div, because no
   * enclosing owner div exists on this path.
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
        out.write("\r\n");
        out.write("            <div class=\"licensemessage\">\r\n");
        out.write("                <b>");
        if (_jspx_meth_c_out_3(_jspx_th_c_if_11, _jspx_page_context))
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
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
      return true;
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
    return false;
  }

  /**
   * Third c:out of expiryMessage. All three share one pool, since their attribute set is the same.
   */
  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Writes a link to the newer release, its version label, and an optional maintenance note. It is
   * skipped entirely when latestVersion is null.
   */
  private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent(null);
    // latestVersion is found by name across page, request, session and application scope. Only its
    // presence is checked here.
    _jspx_th_c_if_12.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
      do {
        out.write("\r\n");
        out.write("    <div class=\"licensemessage\">\r\n");
        out.write("        <strong>\r\n");
        out.write("            <a class=\"smalltext\" href=\"");
        if (_jspx_meth_c_out_4(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("\">\r\n");
        out.write("            ");
        out.write("Version ");
        if (_jspx_meth_c_out_5(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write(" is available.");
        out.write("</a>\r\n");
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
   * Writes downloadUrl escaped inside the href. Characters such as & become entities, which
   * browsers decode back inside an attribute.
   */
  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Writes the version label as escaped text inside the link.
   */
  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, (PageContext) _jspx_page_context, null));
    _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Adds the maintenance note inside the same strong element when
   * latestVersion.needAdditionalMaintenance is true.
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
        out.write("\r\n");
        out.write("                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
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
   * Uses a different formatDate class than the JSTL one. Its value is processingTimerNow.nowValue.
   * In standard Java date-pattern letters, the pattern means year-month-day, 24-hour time and a
   * numeric zone offset.
   */
  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws Throwable {
    PageContext pageContext = _jspx_page_context;
    _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    _jspx_th_cru_formatDate_0.setValue(((Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, (PageContext) _jspx_page_context, null)));
    _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
    _jspx_th_cru_formatDate_0.doStartTag();
    if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
      return true;
    }
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.reuse(_jspx_th_cru_formatDate_0);
    return false;
  }

  /**
   * Writes the elapsed time only when TS_BEGIN_PROCESSING is present and not empty. Empty in EL
   * covers both null and the empty string.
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
        // EL subtracts the two values as numbers. If processingTimerNow.now is 1500 and
        // TS_BEGIN_PROCESSING is 1200, this writes 300 before the ms suffix.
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
