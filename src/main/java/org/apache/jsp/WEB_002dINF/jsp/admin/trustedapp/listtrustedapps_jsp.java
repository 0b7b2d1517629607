/*
 * Renders the administration page that lists trusted applications as one XHTML document, writing
 * fixed markup mixed with EL expressions and tag handlers. _jspService drives the page from top to
 * bottom: head links and scripts, license banners, the admin menu, the error and message boxes, a
 * table with one row per element of the WebWork value trustedApplications, and a footer with
 * version, license and timing details. Each conditional or repeating fragment lives in a private
 * helper. A helper borrows a handler from one of the TagHandlerPool fields filled in _jspInit,
 * runs the tag's start, body and end calls, and returns the handler. It returns true only when a
 * tag asked to skip the rest of the page, and then every caller up the chain returns at once.
 * Page-scope attributes such as utils, excessFEUsers and processingTimerNow are set early and read
 * by later expressions, so the order of steps in _jspService matters.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin.trustedapp;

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
 * The class extends the JSP runtime base class, which passes each servlet request to _jspService,
 * and it implements JspSourceDependent so the container can ask which resources the page depends
 * on. All requests served by this one servlet instance share its instance fields, so anything that
 * belongs to a single request lives in local variables or in the PageContext.
 */
public final class listtrustedapps_jsp extends HttpJspBase
        implements JspSourceDependent {

    /**
     * Hands out the PageContext for each request at the start of _jspService and takes it back in
     * the finally block.
     */
    private static final JspFactory _jspxFactory =
            JspFactory.getDefaultFactory();

    /**
     * Paths of the fragments, tag files and tag library descriptor the page's markup depends on;
     * filled once in the static block and returned by getDependants.
     */
    private static Vector _jspx_dependants;

    /**
     * Pools of reusable tag handlers, one for each tag name and attribute set, so handlers that
     * take the same attributes share a pool: every c:if helper in this class draws from
     * _jspx_tagPool_c_if_test. All pools are null until _jspInit runs and are released in
     * _jspDestroy.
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
    private TagHandlerPool _jspx_tagPool_ww_property_value_nobody;
    private TagHandlerPool _jspx_tagPool_ww_url_value_includeParams_nobody;

    /**
     * A second set of choose, when and otherwise pools serves the footer's license block; they
     * hand out the same handler classes as the core_* pools above but are kept apart from the
     * head's icon chooser.
     */
    private TagHandlerPool _jspx_tagPool_c_choose;
    private TagHandlerPool _jspx_tagPool_c_when_test;
    /**
     * Serves the two expiry dates in the evaluation banner; the cru pool below hands out the
     * application's own date tag class, a different handler with the same attribute names.
     */
    private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
    private TagHandlerPool _jspx_tagPool_c_otherwise;
    private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

    /**
     * Injector read from a servlet-context attribute at the start of every request; when it is
     * null, the header and help tag objects are used without injection.
     */
    private ResourceInjector _jspx_resourceInjector;


    static {
        // The capacity of 13 matches the thirteen paths added below, so the Vector never has to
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
     * Returns the static Vector itself, so a change made through the returned reference would show
     * in every later call.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Called once by the container before the first request. It creates every pool from this
     * servlet's config so that the helper methods can call get and reuse on them. A helper that
     * ran before this method would find its pool null.
     */
    public void _jspInit() {
        _jspx_tagPool_core_choose = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_core_when_test = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_core_otherwise = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_if_test = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_out_value_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_ww_if_test = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_ww_iterator_value = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_ww_property_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_ww_property_value_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_ww_url_value_includeParams_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());

        _jspx_tagPool_c_choose = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_when_test = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_otherwise = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
        _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool
                .getTagHandlerPool(getServletConfig());
    }

    /**
     * Called once when the servlet is taken out of service. It releases each pool created in
     * _jspInit so their pooled handlers can free what they hold. A pool added to _jspInit needs a
     * matching release line here.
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
        _jspx_tagPool_ww_url_value_includeParams_nobody.release();
        _jspx_tagPool_c_choose.release();
        _jspx_tagPool_c_when_test.release();
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
        _jspx_tagPool_c_otherwise.release();
        _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
    }

    /**
     * Writes the whole page for one request. Control runs straight down the markup. A helper
     * returns true only when some tag in its subtree returned SKIP_PAGE from doEndTag; the early
     * return then stops all further output, while the finally block still releases the page
     * context. Any other throwable is caught below and handed to the page context.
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
            // Set before anything is written, because the response charset cannot change once the
            // response writer is in use.
            response.setContentType("text/html;charset=UTF-8");

            // The arguments are no error page URL, no HTTP session, an 8192-character output
            // buffer and auto-flush on. Once the output passes the buffer size it is flushed to
            // the client, and from then on the catch block below can no longer take back what was
            // sent.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            // Keeps the top-level writer for the catch block, which clears whatever this writer
            // still holds when a failure occurs.
            _jspx_out = out;
            // The helpers for the header and help tags read this field when they build their tag
            // objects, which happens later in this same request.
            _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            out.write("<html>\n\n\n\n");
            out.write("<head>\n");
            out.write("    \n    ");
            // Looks up a page-scoped bean: the "headerutils" attribute is reused if present,
            // otherwise a new JspUtils is created and stored. Page scope lasts for one request, so
            // each request normally creates its own instance. The lock covers the check and the
            // set as one step.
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
            // Fills the title from headerutils.appName; EL turns a null into an empty string, so a
            // missing name leaves the title as just ": Administration".
            out.print(PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, _jspx_page_context, null));
            out.write(": Administration</title>\n");
            out.write("    ");
            // The same lookup under the name "utils", which gives a separate JspUtils. The icon
            // chooser, the breadcrumb and both menu conditions read from it through
            // utils.crucibleOnly and utils.appName.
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
            // Writes the shortcut-icon link. Here and at every later helper call, a true result
            // means a tag asked for SKIP_PAGE, so the method returns without writing the rest of
            // the page.
            if (_jspx_meth_core_choose_0(_jspx_page_context)) return;
            out.write('\n');
            // Each static asset URL is built from the context path, a slash and STATICDIR, which
            // EL finds by searching the scopes. For example, context path "/app" and STATICDIR
            // "static" give "/app/static/main.css". The browser.css link is the one exception and
            // skips STATICDIR.
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/css/headerfooter.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/main.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/diff.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/uar/browser.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/custom.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/synhi.css\" type=\"text/css\" />\n\n");
            out.write("<script src=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n\n");
            out.write("<script type=\"text/javascript\" language=\"Javascript1.2\">\n");
            // Writes the same context path and STATICDIR into two global script variables, in the
            // same form as the link URLs above.
            out.write("var fishEyePageContext = '");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("';\n");
            out.write("var fishEyeSTATICDIR = '");
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("';\n");
            out.write("</script>\n\n");
            out.write("\n");
            out.write("    <script src=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write('/');
            out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("/admin.js\" type=\"text/javascript\"></script>\n");
            out.write("    ");
            // Top expiry bar, written only when license.showExpiryMessage is true.
            if (_jspx_meth_c_if_0(_jspx_page_context)) return;
            out.write("\n");
            out.write("    \n");
            out.write("    ");
            // Both c:set calls must run before _jspx_meth_c_if_1, which reads excessFEUsers and
            // excessCruUsers from page scope; if that helper ran first, its test would find
            // neither value.
            if (_jspx_meth_c_set_0(_jspx_page_context)) return;
            out.write('\n');
            if (_jspx_meth_c_set_1(_jspx_page_context)) return;
            out.write('\n');
            out.write('\n');
            // User-limit bar; _jspx_meth_c_if_1 shows how the two counts are combined into one
            // sentence.
            if (_jspx_meth_c_if_1(_jspx_page_context)) return;
            out.write("\n");
            out.write("</head>");
            out.write("\n\n");
            out.write("<body>\n");
            // Page header, drawn by a simple tag with the admin tab selected and tabs hidden.
            if (_jspx_meth_rend_header_0(_jspx_page_context)) return;
            out.write("\n");
            // The breadcrumb reads utils.appName, from the second JspUtils, while the title above
            // read headerutils.appName.
            out.write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
            out.write("    <tr>\n");
            out.write("        <td id=\"breadCrumb\">\n");
            out.write("            <a href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/\">");
            out.print(PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
            out.write("</a> &gt;\n");
            out.write("            <a href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/admin/\">Admin</a> &gt; Trusted Applications List\n");
            out.write("        </td>\n");
            out.write("    </tr>\n");
            out.write("</table>\n");
            out.write("<table class=\"layout\" cellspacing=\"0\">\n");
            out.write("    <tr>\n");
            out.write("        ");
            // Fixed admin menu; only two of its entries depend on runtime state, through
            // _jspx_meth_c_if_7 and _jspx_meth_c_if_8.
            out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n");
            out.write(" <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n");
            out.write("   <h3>Admin Menu</h3>\n");
            out.write("   <div class=\"helpPane\">\n");
            out.write("     <ul>\n");
            out.write("       <li>Repository Settings</li>\n");
            out.write("       <ul>\n");
            out.write("        <li><a href=\"viewRepList.do\">Repository List</a> ");
            if (_jspx_meth_c_if_7(_jspx_page_context)) return;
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
            if (_jspx_meth_c_if_8(_jspx_page_context)) return;
            out.write("\n");
            out.write("       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
            // This page writes these two markers as plain HTML comments and always writes the
            // three items between them.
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
            out.write("                <h3>Trusted Applications List ");
            // Help link inside the list heading, built from a new help tag object on each request.
            if (_jspx_meth_rend_help_0(_jspx_page_context)) return;
            out.write("\n");
            out.write("                </h3>\n");
            out.write("                ");
            // Errors box, written only when hasActionErrors() on the WebWork value stack is true;
            // the messages table follows in _jspx_meth_ww_if_1.
            if (_jspx_meth_ww_if_0(_jspx_page_context)) return;
            out.write('\n');
            out.write("\n");
            out.write("                <div class=\"formPane\">\n");
            out.write("                    ");
            if (_jspx_meth_ww_if_1(_jspx_page_context)) return;
            out.write("\n");
            // Five header cells; each element of trustedApplications adds one row in
            // _jspx_meth_ww_iterator_2.
            out.write("                    <table class=\"adminTable\" style=\"border:1px solid #ccc\">\n");
            out.write("                        <tr>\n");
            out.write("                            <th>Name</th>\n");
            out.write("                            <th>Id</th>\n");
            out.write("                            <th>Url Patterns</th>\n");
            out.write("                            <th>IP Address Patterns</th>\n");
            out.write("                            <th></th>\n");
            out.write("                            \n");
            out.write("                        </tr>\n");
            out.write("                        ");
            // When trustedApplications is empty the iterator writes no rows, and only the row with
            // the add link follows.
            if (_jspx_meth_ww_iterator_2(_jspx_page_context)) return;
            out.write("\n");
            out.write("                        <tr>\n");
            out.write("                            <td colspan=\"6\">\n");
            out.write("                                <a href=\"");
            // Whatever the URL tag writes goes straight between the href quotes, so the tag must
            // write a bare URL.
            if (_jspx_meth_ww_url_1(_jspx_page_context)) return;
            out.write("\">Add a Trusted Application</a>\n");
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
            out.write("\r\n\r\n\r\n");
            // A third JspUtils, stored as "processingTimerNow". The footer reads its nowValue for
            // the generation time and its now for the elapsed time, so it must exist before
            // _jspx_meth_cru_formatDate_0 and _jspx_meth_c_if_14 run.
            JspUtils processingTimerNow = null;
            synchronized (_jspx_page_context) {
                processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
                if (processingTimerNow == null) {
                    processingTimerNow = new JspUtils();
                    _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
                }
            }
            out.write("\r\n\r\n");
            // Evaluation banner, written only when license.shouldHassle is true.
            if (_jspx_meth_c_if_9(_jspx_page_context)) return;
            out.write("\r\n\r\n");
            // Footer license line: the owner statement or an expiry message, chosen in
            // _jspx_meth_c_choose_1.
            if (_jspx_meth_c_choose_1(_jspx_page_context)) return;
            out.write("\r\n\r\n");
            out.write("<div class=\"bottomshadow\"> </div>\r\n\r\n");
            // New-version notice, written only when latestVersion is set.
            if (_jspx_meth_c_if_12(_jspx_page_context)) return;
            out.write("\r\n\r\n");
            out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
            out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n");
            out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n");
            out.write("    (Version:");
            // The release number comes from CRUCIBLE_VERSION_INFO, while the build number and date
            // come from FISHEYE_VERSION_INFO; any missing value prints as an empty string.
            out.print(PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, _jspx_page_context, null));
            out.write("\r\n");
            out.write("    Build:");
            out.print(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, _jspx_page_context, null));
            out.write(' ');
            out.print(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, _jspx_page_context, null));
            out.write(") -\r\n");
            out.write("\r\n");
            out.write("    <a class=\"smalltext\" href=\"");
            out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/admin/\">Administration</a>\r\n");
            out.write("\r\n");
            out.write("    <!-- TODO add link to instance administrators when available\r\n");
            out.write("    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n");
            out.write("    -->\r\n");
            out.write("\r\n");
            out.write("    - Page generated ");
            // Generation time, written by the application's own date tag; see
            // _jspx_meth_cru_formatDate_0.
            if (_jspx_meth_cru_formatDate_0(_jspx_page_context)) return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("</div>\r\n");
            out.write("\r\n");
            // The elapsed time goes inside an HTML comment, so it appears in the page source but
            // the browser does not display it.
            out.write("<!--\r\n");
            if (_jspx_meth_c_if_14(_jspx_page_context)) return;
            out.write("\r\n-->");
            out.write('\n');
            out.write('\n');
            out.write("\n</body>\n");
            out.write("</html>");
        } catch (Throwable t) {
            // A SkipPageException is a normal way for a tag to end the page, so it is not treated
            // as an error. For any other throwable, the unflushed buffer is dropped so a
            // half-written page is not sent, and the failure goes to the page context.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // A buffer size of 0 means the writer is unbuffered and holds nothing to clear; a
                // null writer means the failure happened before the page context existed.
                if (out != null && out.getBufferSize() != 0) out.clearBuffer();
                // The page context was given no error page in getPageContext, so it deals with the
                // failure itself.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early SKIP_PAGE returns and caught failures, so
            // each request hands its page context back to the factory once.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Writes the shortcut-icon link by choosing between two branches. Every helper with a tag body
     * in this class follows the same cycle. It borrows a handler, sets the page context and parent
     * (null at top level), and calls doStartTag. It repeats the body while doAfterBody returns
     * EVAL_BODY_AGAIN, then calls doEndTag. The handler goes back to its pool, and the helper
     * returns true only for SKIP_PAGE.
     */
    private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose
                .get(ChooseTag.class);
        _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
        // Null parent because the chooser sits at the top level; its children below receive it as
        // their parent, and that is how the otherwise branch learns that a when branch already
        // ran.
        _jspx_th_core_choose_0.setParent(null);
        int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
        if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n    ");
                // A true result from a child means SKIP_PAGE was requested further down, so this
                // helper stops at once and skips the rest of its body.
                if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context)) return true;
                out.write("\n    ");
                if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context)) return true;
                out.write('\n');
                int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
        }
        // The handler goes back to the pool on both the SKIP_PAGE path and the normal path before
        // the result is returned.
        if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
            return true;
        }
        _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
        return false;
    }

    /**
     * The when branch tests utils.crucibleOnly. For example, when it is true, one link to
     * .../images/crucible.ico is written and the chooser then stops the otherwise branch; when it
     * is false, only the favicon.ico link from the next helper appears.
     */
    private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test
                .get(WhenTag.class);
        _jspx_th_core_when_0.setPageContext(_jspx_page_context);
        _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
        // The expression result is coerced to Boolean before unboxing; EL coerces a null result to
        // false, so a missing property selects the otherwise branch.
        _jspx_th_core_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
        if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
                out.write('/');
                out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
                out.write("/images/crucible.ico\" />\n    ");
                int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Fallback branch of the icon chooser: it writes the favicon.ico link only when the when test
     * above was false.
     */
    private boolean _jspx_meth_core_otherwise_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jspx_tagPool_core_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_core_otherwise_0.setParent((Tag) _jspx_th_core_choose_0);
        int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
        if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.print(PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
                out.write('/');
                out.print(PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
                out.write("/images/favicon.ico\" />\n    ");
                int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Top expiry bar, shown when license.showExpiryMessage is true. It prints the license's
     * expiryMessage in bold, followed by a fixed renewal sentence and link. The footer repeats the
     * same message in _jspx_meth_c_if_10 and _jspx_meth_c_if_11, where it also needs
     * userAdminPriv.
     */
    private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <div class=\"evalBar\">\n");
                out.write("            <b>");
                // The message is written through c:out so that markup characters in it are
                // escaped.
                if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context)) return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\n");
                out.write("        </div>\n");
                out.write("    ");
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Helpers for tags without a body skip the body loop and only call doStartTag, doEndTag and
     * reuse. The c:out tag escapes XML special characters by default, so a "<" in expiryMessage is
     * shown as text.
     */
    private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Stores license.excessFEUsers in page scope under the name excessFEUsers, because SetTag
     * without a scope uses page scope. Three c:if tests below read it: _jspx_meth_c_if_1,
     * _jspx_meth_c_if_2 and _jspx_meth_c_if_5.
     */
    private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody
                .get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent(null);
        _jspx_th_c_set_0.setVar("excessFEUsers");
        _jspx_th_c_set_0.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", Object.class, _jspx_page_context, null));
        _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
            return true;
        }
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Stores license.excessCruUsers under the name excessCruUsers for four c:if tests:
     * _jspx_meth_c_if_1, _jspx_meth_c_if_3, _jspx_meth_c_if_4 and _jspx_meth_c_if_6.
     */
    private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody
                .get(SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent(null);
        _jspx_th_c_set_1.setVar("excessCruUsers");
        _jspx_th_c_set_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", Object.class, _jspx_page_context, null));
        _jspx_th_c_set_1.doStartTag();
        if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
            return true;
        }
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * User-limit bar, shown when either count is above zero. The sentence is built from parts: the
     * first count, an optional ", and", the second count, fixed text, then one upgrade link for
     * each positive count. With counts 3 and 2, both counts, the conjunction and both links
     * appear. With 3 and 0, only the first count and first link appear. With 0 and 0, nothing is
     * written. Under EL rules, a null count makes its > comparison false.
     */
    private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        // This condition must cover both counts, because every nested test below is reached only
        // when it holds.
        _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n    <div class=\"evalBar\">\n");
                out.write("        You have exceeded your user limit by\n");
                out.write("        ");
                if (_jspx_meth_c_if_2(_jspx_th_c_if_1, _jspx_page_context)) return true;
                out.write('\n');
                out.write("        ");
                if (_jspx_meth_c_if_4(_jspx_th_c_if_1, _jspx_page_context)) return true;
                out.write("\n");
                out.write("        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.atlassian.com/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n");
                out.write("        ");
                if (_jspx_meth_c_if_5(_jspx_th_c_if_1, _jspx_page_context)) return true;
                out.write('\n');
                out.write("        ");
                if (_jspx_meth_c_if_6(_jspx_th_c_if_1, _jspx_page_context)) return true;
                out.write("\n");
                out.write("    </div>\n");
                int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * First count and its label, written when excessFEUsers is positive. The nested
     * _jspx_meth_c_if_3 adds ", and" only when the second count is also positive, so the joining
     * words never trail off with nothing after them.
     */
    private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n            ");
                out.print(PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, _jspx_page_context, null));
                out.write(" Fisheye users\n");
                out.write("            ");
                if (_jspx_meth_c_if_3(_jspx_th_c_if_2, _jspx_page_context)) return true;
                out.write('\n');
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Writes the conjunction between the two counts. Its parent is _jspx_meth_c_if_2, so it runs
     * only when both counts are positive.
     */
    private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_3.setPageContext(_jspx_page_context);
        _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
        _jspx_th_c_if_3.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
        if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n                , and\n");
                out.write("            ");
                int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Second count and its label, written when excessCruUsers is positive. It is a sibling of
     * _jspx_meth_c_if_2, so with counts 0 and 5 it is the only count written, with no conjunction
     * before it.
     */
    private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_4.setPageContext(_jspx_page_context);
        _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_4.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n            ");
                out.print(PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, _jspx_page_context, null));
                out.write(" Crucible users\n");
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Upgrade link for the first count, written after the fixed sentence when excessFEUsers is
     * positive.
     */
    private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_5.setPageContext(_jspx_page_context);
        _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_5.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessFEUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
        if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n");
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Upgrade link for the second count, written when excessCruUsers is positive; when both counts
     * are positive, both links appear one after the other.
     */
    private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_6.setPageContext(_jspx_page_context);
        _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_6.setTest(((Boolean) PageContextImpl.evaluateExpression("${excessCruUsers > 0}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
        if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
            do {
                out.write("\n            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n");
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Builds the page header with a simple tag, which is not pooled. A new header_tag is made on
     * each call, injected when an injector is present, given the page context and its attributes,
     * and run once by doTag. The method always returns false: a simple tag that wants to end the
     * page throws SkipPageException, which passes up to _jspService, where the catch block ignores
     * it.
     */
    private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        header_tag _jspx_th_rend_header_0 = new header_tag();
        if (_jspx_resourceInjector != null)
            _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
        _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
        _jspx_th_rend_header_0.setCurrentTab("admin");
        _jspx_th_rend_header_0.setProduct("shared");
        _jspx_th_rend_header_0.setPath("");
        // The literal EL ${true} is coerced to the String "true" because this setter takes a
        // String.
        _jspx_th_rend_header_0.setHideTabs((String) PageContextImpl.evaluateExpression("${true}", String.class, _jspx_page_context, null));
        // The help key here and the page key in _jspx_meth_rend_help_0 are the same string.
        _jspx_th_rend_header_0.setHelpKey("fisheye.trusted.applications");
        _jspx_th_rend_header_0.doTag();
        return false;
    }

    /**
     * Adds the "new" repository link after the list entry unless utils.crucibleOnly is true. In
     * EL, ! applied to a missing value yields true, so the link also appears when the property is
     * absent.
     */
    private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_7.setPageContext(_jspx_page_context);
        _jspx_th_c_if_7.setParent(null);
        _jspx_th_c_if_7.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
        if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
            do {
                out.write("(<a href=\"addRep-default.do\" title=\"Add a new repository\">new</a>)");
                int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Adds the URL-mappings menu item under the same !utils.crucibleOnly test as
     * _jspx_meth_c_if_7, so the two extra entries always appear or disappear together.
     */
    private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_8.setPageContext(_jspx_page_context);
        _jspx_th_c_if_8.setParent(null);
        _jspx_th_c_if_8.setTest(((Boolean) PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
        if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n");
                out.write("       ");
                int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Help link in the list heading. It is a new help_tag on each call, set up the same way as the
     * header tag, and like that helper it always returns false.
     */
    private boolean _jspx_meth_rend_help_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        help_tag _jspx_th_rend_help_0 = new help_tag();
        if (_jspx_resourceInjector != null)
            _jspx_resourceInjector.inject(_jspx_th_rend_help_0);
        _jspx_th_rend_help_0.setJspContext(_jspx_page_context);
        _jspx_th_rend_help_0.setPageKey("fisheye.trusted.applications");
        _jspx_th_rend_help_0.setTitle("Help on configuring trusted applications");
        _jspx_th_rend_help_0.doTag();
        return false;
    }

    /**
     * Errors box, a WebWork if tag whose test string hasActionErrors() is evaluated against the
     * value stack. Unlike the JSTL helpers, the WebWork helpers handle a buffered body. When
     * doStartTag returns anything other than EVAL_BODY_INCLUDE, output is redirected into a
     * BodyContent from pushBody and doInitBody runs. After the loop, popBody restores the outer
     * writer.
     */
    private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test
                .get(com.opensymphony.webwork.views.jsp.IfTag.class);
        _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_if_0.setParent(null);
        _jspx_th_ww_if_0.setTest("hasActionErrors()");
        int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
        if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE) {
                // From this point, out is the pushed BodyContent. The markup below, and the nested
                // iterator that fetches getOut() again, write into this buffer instead of the
                // page.
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
                _jspx_th_ww_if_0.doInitBody();
            }
            do {
                out.write("\n\n <div class=\"box\">\n");
                out.write("  <h3>Errors:</h3>\n");
                out.write("  <div class=\"formPane\">\n");
                out.write("  <table class=\"adminTable\">\n");
                out.write("\n");
                out.write("  <tr><td>\n");
                out.write("  <span class=\"errorMessage\">\n");
                out.write("  <b>Errors:</b><br>\n");
                out.write("  <ul>\n");
                out.write("  ");
                if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_0, _jspx_page_context)) return true;
                out.write("\n");
                out.write("  </ul>\n");
                out.write("  </span>\n");
                out.write("  </td></tr>\n");
                out.write("  </table>\n");
                out.write("  </div>\n");
                out.write("</div>\n");
                out.write("\n");
                int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            // Must pair with the pushBody above; if this call were missing, the rest of the page
            // would keep going into this tag's buffer.
            if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
            return true;
        }
        _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
        return false;
    }

    /**
     * Writes one list item for each entry of actionErrors. The WebWork iterator makes each element
     * the top of the value stack for one pass, and doAfterBody asks for another pass while
     * elements remain, so the do-while loop runs once per element.
     */
    private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value
                .get(IteratorTag.class);
        _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
        // The value is an expression resolved on the value stack, not a literal list.
        _jspx_th_ww_iterator_0.setValue("actionErrors");
        int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
        if (_jspx_eval_ww_iterator_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_0.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_0.doInitBody();
            }
            do {
                out.write("\n    <li>");
                if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context)) return true;
                out.write("</li>\n  ");
                int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
            return true;
        }
        _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
        return false;
    }

    /**
     * A property tag with no value attribute prints the top of the value stack, which inside the
     * iterator is the current error.
     */
    private boolean _jspx_meth_ww_property_0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_0 = (PropertyTag) _jspx_tagPool_ww_property_nobody
                .get(PropertyTag.class);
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
     * Messages table, shown when hasActionMessages() is true. It handles a buffered body the same
     * way as the errors box, but separates messages with line breaks instead of list items.
     */
    private boolean _jspx_meth_ww_if_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_1 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test
                .get(com.opensymphony.webwork.views.jsp.IfTag.class);
        _jspx_th_ww_if_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_if_1.setParent(null);
        _jspx_th_ww_if_1.setTest("hasActionMessages()");
        int _jspx_eval_ww_if_1 = _jspx_th_ww_if_1.doStartTag();
        if (_jspx_eval_ww_if_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_if_1 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_if_1.setBodyContent((BodyContent) out);
                _jspx_th_ww_if_1.doInitBody();
            }
            do {
                out.write("\n    <table class=\"adminTable\">\n");
                out.write("        <tr><td>\n");
                out.write("\n");
                out.write("            <span class=\"errorMessage\">\n");
                out.write("            ");
                if (_jspx_meth_ww_iterator_1(_jspx_th_ww_if_1, _jspx_page_context)) return true;
                out.write("\n");
                out.write("            </span>\n");
                out.write("        </td></tr>\n");
                out.write("    </table>\n");
                int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            if (_jspx_eval_ww_if_1 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_if_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
            return true;
        }
        _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_1);
        return false;
    }

    /**
     * Iterates actionMessages and writes each one followed by a br; for example, two messages give
     * "first<br/>second<br/>" inside the span.
     */
    private boolean _jspx_meth_ww_iterator_1(JspTag _jspx_th_ww_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IteratorTag _jspx_th_ww_iterator_1 = (IteratorTag) _jspx_tagPool_ww_iterator_value
                .get(IteratorTag.class);
        _jspx_th_ww_iterator_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_1.setParent((Tag) _jspx_th_ww_if_1);
        _jspx_th_ww_iterator_1.setValue("actionMessages");
        int _jspx_eval_ww_iterator_1 = _jspx_th_ww_iterator_1.doStartTag();
        if (_jspx_eval_ww_iterator_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_1 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_1.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_1.doInitBody();
            }
            do {
                if (_jspx_meth_ww_property_1(_jspx_th_ww_iterator_1, _jspx_page_context)) return true;
                out.write("<br/>");
                int evalDoAfterBody = _jspx_th_ww_iterator_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            if (_jspx_eval_ww_iterator_1 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
            return true;
        }
        _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_1);
        return false;
    }

    /**
     * Prints the current message, which the iterator has placed at the top of the value stack.
     */
    private boolean _jspx_meth_ww_property_1(JspTag _jspx_th_ww_iterator_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_1 = (PropertyTag) _jspx_tagPool_ww_property_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_1.setParent((Tag) _jspx_th_ww_iterator_1);
        _jspx_th_ww_property_1.doStartTag();
        if (_jspx_th_ww_property_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_1);
            return true;
        }
        _jspx_tagPool_ww_property_nobody.reuse(_jspx_th_ww_property_1);
        return false;
    }

    /**
     * Writes one table row for each element of trustedApplications. On each pass the element is at
     * the top of the value stack, so the four property tags read its name, id, urlPatternsAsString
     * and ipPatternsAsString. The nested iterator then walks the element's operations for the last
     * cell.
     */
    private boolean _jspx_meth_ww_iterator_2(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IteratorTag _jspx_th_ww_iterator_2 = (IteratorTag) _jspx_tagPool_ww_iterator_value
                .get(IteratorTag.class);
        _jspx_th_ww_iterator_2.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_2.setParent(null);
        _jspx_th_ww_iterator_2.setValue("trustedApplications");
        int _jspx_eval_ww_iterator_2 = _jspx_th_ww_iterator_2.doStartTag();
        if (_jspx_eval_ww_iterator_2 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_2 != Tag.EVAL_BODY_INCLUDE) {
                // A buffered body means every row is written into this BodyContent first, and
                // popBody after the loop switches back to the outer writer.
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_2.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_2.doInitBody();
            }
            do {
                out.write("\n");
                out.write("                            <tr>\n");
                out.write("                                <td>");
                if (_jspx_meth_ww_property_2(_jspx_th_ww_iterator_2, _jspx_page_context)) return true;
                out.write("</td>\n");
                out.write("                                <td>");
                if (_jspx_meth_ww_property_3(_jspx_th_ww_iterator_2, _jspx_page_context)) return true;
                out.write("</td>\n");
                out.write("                                <td>");
                if (_jspx_meth_ww_property_4(_jspx_th_ww_iterator_2, _jspx_page_context)) return true;
                out.write("</td>\n");
                out.write("                                <td>");
                if (_jspx_meth_ww_property_5(_jspx_th_ww_iterator_2, _jspx_page_context)) return true;
                out.write("</td>\n");
                out.write("                                <td>\n");
                out.write("                                    ");
                // Last cell of the row, holding one link per operation of the current application.
                if (_jspx_meth_ww_iterator_3(_jspx_th_ww_iterator_2, _jspx_page_context)) return true;
                out.write("\n");
                out.write("                                </td>\n");
                out.write("                            </tr>\n");
                out.write("                        ");
                int evalDoAfterBody = _jspx_th_ww_iterator_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            if (_jspx_eval_ww_iterator_2 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_2);
            return true;
        }
        _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_2);
        return false;
    }

    /**
     * Name cell, read from the name property of the current application.
     */
    private boolean _jspx_meth_ww_property_2(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_2 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_2.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_2.setParent((Tag) _jspx_th_ww_iterator_2);
        _jspx_th_ww_property_2.setValue("name");
        _jspx_th_ww_property_2.doStartTag();
        if (_jspx_th_ww_property_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_2);
            return true;
        }
        _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_2);
        return false;
    }

    /**
     * Id cell, read from the id property of the current application.
     */
    private boolean _jspx_meth_ww_property_3(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_3 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_3.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_3.setParent((Tag) _jspx_th_ww_iterator_2);
        _jspx_th_ww_property_3.setValue("id");
        _jspx_th_ww_property_3.doStartTag();
        if (_jspx_th_ww_property_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_3);
            return true;
        }
        _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_3);
        return false;
    }

    /**
     * URL-patterns cell; the element's urlPatternsAsString decides how its patterns are joined
     * into one string.
     */
    private boolean _jspx_meth_ww_property_4(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_4 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_4.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_4.setParent((Tag) _jspx_th_ww_iterator_2);
        _jspx_th_ww_property_4.setValue("urlPatternsAsString");
        _jspx_th_ww_property_4.doStartTag();
        if (_jspx_th_ww_property_4.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_4);
            return true;
        }
        _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_4);
        return false;
    }

    /**
     * IP-patterns cell; likewise, the element's ipPatternsAsString decides how its patterns are
     * joined.
     */
    private boolean _jspx_meth_ww_property_5(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_5 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_5.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_5.setParent((Tag) _jspx_th_ww_iterator_2);
        _jspx_th_ww_property_5.setValue("ipPatternsAsString");
        _jspx_th_ww_property_5.doStartTag();
        if (_jspx_th_ww_property_5.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_5);
            return true;
        }
        _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_5);
        return false;
    }

    /**
     * For the current application, iterates its operations property and writes one link per
     * operation: the href comes from _jspx_meth_ww_url_0 and the text from
     * _jspx_meth_ww_property_6. While it runs, each operation sits above the application on the
     * value stack, so the nested tags resolve opParameters and opName against the operation. An
     * application with no operations gets an empty cell.
     */
    private boolean _jspx_meth_ww_iterator_3(JspTag _jspx_th_ww_iterator_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IteratorTag _jspx_th_ww_iterator_3 = (IteratorTag) _jspx_tagPool_ww_iterator_value
                .get(IteratorTag.class);
        _jspx_th_ww_iterator_3.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_3.setParent((Tag) _jspx_th_ww_iterator_2);
        _jspx_th_ww_iterator_3.setValue("operations");
        int _jspx_eval_ww_iterator_3 = _jspx_th_ww_iterator_3.doStartTag();
        if (_jspx_eval_ww_iterator_3 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_3 != Tag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_3.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_3.doInitBody();
            }
            do {
                out.write("\n");
                out.write("                                        <a href=\"");
                if (_jspx_meth_ww_url_0(_jspx_th_ww_iterator_3, _jspx_page_context)) return true;
                out.write("\">\n");
                out.write("                                            ");
                if (_jspx_meth_ww_property_6(_jspx_th_ww_iterator_3, _jspx_page_context)) return true;
                out.write("\n");
                out.write("                                        </a>\n");
                out.write("                                    ");
                int evalDoAfterBody = _jspx_th_ww_iterator_3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
            } while (true);
            if (_jspx_eval_ww_iterator_3 != Tag.EVAL_BODY_INCLUDE) _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_3);
            return true;
        }
        _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_3);
        return false;
    }

    /**
     * Builds the link for one operation. The value is an OGNL expression that joins the quoted
     * literal 'trustedAppOperation.do?' with the operation's opParameters. For example,
     * opParameters "id=3&op=edit" gives "trustedAppOperation.do?id=3&op=edit" before the URL tag's
     * own processing. An includeParams of 'none' stops the tag from appending the current
     * request's parameters.
     */
    private boolean _jspx_meth_ww_url_0(JspTag _jspx_th_ww_iterator_3, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        URLTag _jspx_th_ww_url_0 = (URLTag) _jspx_tagPool_ww_url_value_includeParams_nobody
                .get(URLTag.class);
        _jspx_th_ww_url_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_url_0.setParent((Tag) _jspx_th_ww_iterator_3);
        _jspx_th_ww_url_0.setValue("'trustedAppOperation.do?'+opParameters");
        _jspx_th_ww_url_0.setIncludeParams("'none'");
        _jspx_th_ww_url_0.doStartTag();
        if (_jspx_th_ww_url_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_url_value_includeParams_nobody.reuse(_jspx_th_ww_url_0);
            return true;
        }
        _jspx_tagPool_ww_url_value_includeParams_nobody.reuse(_jspx_th_ww_url_0);
        return false;
    }

    /**
     * Link text, taken from the opName property of the current operation.
     */
    private boolean _jspx_meth_ww_property_6(JspTag _jspx_th_ww_iterator_3, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        PropertyTag _jspx_th_ww_property_6 = (PropertyTag) _jspx_tagPool_ww_property_value_nobody
                .get(PropertyTag.class);
        _jspx_th_ww_property_6.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_6.setParent((Tag) _jspx_th_ww_iterator_3);
        _jspx_th_ww_property_6.setValue("opName");
        _jspx_th_ww_property_6.doStartTag();
        if (_jspx_th_ww_property_6.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_6);
            return true;
        }
        _jspx_tagPool_ww_property_value_nobody.reuse(_jspx_th_ww_property_6);
        return false;
    }

    /**
     * Href for the add link. The value is a quoted OGNL string literal, so it is used as written,
     * and again no request parameters are carried over.
     */
    private boolean _jspx_meth_ww_url_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        URLTag _jspx_th_ww_url_1 = (URLTag) _jspx_tagPool_ww_url_value_includeParams_nobody
                .get(URLTag.class);
        _jspx_th_ww_url_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_url_1.setParent(null);
        _jspx_th_ww_url_1.setValue("'newTrustedApp.do'");
        _jspx_th_ww_url_1.setIncludeParams("'none'");
        _jspx_th_ww_url_1.doStartTag();
        if (_jspx_th_ww_url_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_ww_url_value_includeParams_nobody.reuse(_jspx_th_ww_url_1);
            return true;
        }
        _jspx_tagPool_ww_url_value_includeParams_nobody.reuse(_jspx_th_ww_url_1);
        return false;
    }

    /**
     * Evaluation banner in the footer, shown when license.shouldHassle is true. It wraps the
     * expired-or-expiring text from _jspx_meth_c_choose_0 in an evalBar div.
     */
    private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_9.setPageContext(_jspx_page_context);
        _jspx_th_c_if_9.setParent(null);
        _jspx_th_c_if_9.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
        if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                out.write("<div class=\"evalBar\">\n");
                out.write("    ");
                if (_jspx_meth_c_choose_0(_jspx_th_c_if_9, _jspx_page_context)) return true;
                out.write("\n");
                out.write("</div>");
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Chooses between the expired text and the expiry-date text. Its parent is _jspx_meth_c_if_9,
     * so it runs only while the banner is being written.
     */
    private boolean _jspx_meth_c_choose_0(JspTag _jspx_th_c_if_9, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose
                .get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_9);
        int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");
                if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context)) return true;
                out.write("\n        ");
                if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context)) return true;
                out.write("\n    ");
                int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Branch for license.expired: it states that the evaluation has expired and gives
     * hardExpiryValue as the date the instance stops operating.
     */
    private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test
                .get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
        _jspx_th_c_when_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n            <b>Evaluation license has expired.</b>\n");
                out.write("            <br />This instance will stop operating on\n");
                out.write("            ");
                if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context)) return true;
                out.write("\n");
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Formats hardExpiryValue as a two-digit day, a full month name and a four-digit year, using
     * the locale that the fmt tags resolve for this request.
     */
    private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody
                .get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
        _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, _jspx_page_context, null));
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
     * Branch for a license that has not expired: it shows softExpiryValue as the expiry date.
     */
    private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n            Evaluation license expires\n");
                out.write("            ");
                if (_jspx_meth_fmt_formatDate_1(_jspx_th_c_otherwise_0, _jspx_page_context)) return true;
                out.write("\n");
                out.write("        ");
                int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Uses the same pattern and pool as _jspx_meth_fmt_formatDate_0, applied to softExpiryValue,
     * so the two expiry dates are formatted the same way.
     */
    private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody
                .get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
        _jspx_th_fmt_formatDate_1.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", Date.class, _jspx_page_context, null));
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
     * Footer license line. When showOwnerInFooter is true, the owner statement appears and may be
     * followed by the expiry message; otherwise only the expiry message can appear, in its own
     * div. In both branches the expiry message needs userAdminPriv and showExpiryMessage to be
     * true together.
     */
    private boolean _jspx_meth_c_choose_1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose
                .get(ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent(null);
        int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
        if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                if (_jspx_meth_c_when_1(_jspx_th_c_choose_1, _jspx_page_context)) return true;
                out.write("\r\n    ");
                if (_jspx_meth_c_otherwise_1(_jspx_th_c_choose_1, _jspx_page_context)) return true;
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Owner branch: prints ownerStatement, then _jspx_meth_c_if_10 may add the expiry message on a
     * new line inside the same licensemessage div.
     */
    private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test
                .get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
        _jspx_th_c_when_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        <div class=\"licensemessage\">\r\n");
                out.write("            ");
                if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context)) return true;
                out.write("\r\n");
                out.write("            ");
                if (_jspx_meth_c_if_10(_jspx_th_c_when_1, _jspx_page_context)) return true;
                out.write("\r\n");
                out.write("        </div>\r\n");
                out.write("    ");
                int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Prints the owner statement through c:out, so markup characters in it are escaped.
     */
    private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_1.doStartTag();
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
        return false;
    }

    /**
     * Appends the expiry message and renewal text only when userAdminPriv and showExpiryMessage
     * are both true. The && stops early, so showExpiryMessage is not read when userAdminPriv is
     * false. For example, with userAdminPriv false the div holds only the owner statement.
     */
    private boolean _jspx_meth_c_if_10(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_10.setPageContext(_jspx_page_context);
        _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_c_if_10.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
        if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                <br/><b>");
                if (_jspx_meth_c_out_2(_jspx_th_c_if_10, _jspx_page_context)) return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            ");
                int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Escaped expiryMessage for the owner branch.
     */
    private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_10);
        _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_2.doStartTag();
        if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
        return false;
    }

    /**
     * Non-owner branch. It holds nothing except _jspx_meth_c_if_11, so when that condition is
     * false it writes only whitespace.
     */
    private boolean _jspx_meth_c_otherwise_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
        int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
        if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        ");
                if (_jspx_meth_c_if_11(_jspx_th_c_otherwise_1, _jspx_page_context)) return true;
                out.write("\r\n    ");
                int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Same test as _jspx_meth_c_if_10, but here the message gets its own licensemessage div
     * because no owner div surrounds it.
     */
    private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_11.setPageContext(_jspx_page_context);
        _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_1);
        _jspx_th_c_if_11.setTest(((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
        if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n            <div class=\"licensemessage\">\r\n");
                out.write("                <b>");
                if (_jspx_meth_c_out_3(_jspx_th_c_if_11, _jspx_page_context)) return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            </div>\r\n        ");
                int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Escaped expiryMessage for the non-owner branch.
     */
    private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_11);
        _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_3.doStartTag();
        if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
        return false;
    }

    /**
     * New-version notice, shown when latestVersion is not null: a link to its downloadUrl labelled
     * with its version, followed by the maintenance note from _jspx_meth_c_if_13 when needed. EL
     * treats a missing attribute as null, so when no latestVersion attribute exists, no notice is
     * written.
     */
    private boolean _jspx_meth_c_if_12(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_12.setPageContext(_jspx_page_context);
        _jspx_th_c_if_12.setParent(null);
        _jspx_th_c_if_12.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
        if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    <div class=\"licensemessage\">\r\n");
                out.write("        <strong>\r\n");
                out.write("            <a class=\"smalltext\" href=\"");
                if (_jspx_meth_c_out_4(_jspx_th_c_if_12, _jspx_page_context)) return true;
                out.write("\">\r\n");
                out.write("            Version ");
                if (_jspx_meth_c_out_5(_jspx_th_c_if_12, _jspx_page_context)) return true;
                out.write(" is available.</a>\r\n");
                out.write("            ");
                if (_jspx_meth_c_if_13(_jspx_th_c_if_12, _jspx_page_context)) return true;
                out.write("\r\n");
                out.write("        </strong>\r\n");
                out.write("    </div>\r\n");
                int evalDoAfterBody = _jspx_th_c_if_12.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Writes downloadUrl through c:out inside the href, so an ampersand in the URL becomes &amp;,
     * which browsers read back as an ampersand.
     */
    private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_4.doStartTag();
        if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
        return false;
    }

    /**
     * Version label for the link, also escaped by c:out.
     */
    private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_5.setPageContext(_jspx_page_context);
        _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${latestVersion.version}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_5.doStartTag();
        if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
        return false;
    }

    /**
     * Adds the maintenance note inside the strong element when
     * latestVersion.needAdditionalMaintenance is true.
     */
    private boolean _jspx_meth_c_if_13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_13.setPageContext(_jspx_page_context);
        _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_if_13.setTest(((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
        if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
                out.write("            ");
                int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
     * Writes the generation time by giving the application's own date tag the Date from
     * processingTimerNow.nowValue and the pattern string below. It has no parent because the tag
     * sits at the top level of the footer.
     */
    private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();

        com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody
                .get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
        _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_cru_formatDate_0.setParent(null);
        _jspx_th_cru_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", Date.class, _jspx_page_context, null));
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
     * Elapsed-time line, written only when TS_BEGIN_PROCESSING is neither null nor empty. It
     * subtracts that value from processingTimerNow.now and appends " ms". For example, now 1500
     * and TS_BEGIN_PROCESSING 1200 give "page produced in 300 ms". The caller places the line
     * inside an HTML comment.
     */
    private boolean _jspx_meth_c_if_14(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_14.setPageContext(_jspx_page_context);
        _jspx_th_c_if_14.setParent(null);
        _jspx_th_c_if_14.setTest(((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
        if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
            do {
                out.write("page produced in ");
                // EL coerces both operands to numbers before subtracting, and the difference is
                // printed as a String.
                out.print(PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
                out.write(" ms");
                int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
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
