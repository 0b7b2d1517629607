/*
 * Renders the administration page for editing the defect classification configuration. The page
 * has a head with stylesheets, scripts and license warnings, a fixed admin menu, and a form whose
 * textarea holds the current configuration and posts back to cruSettings.do. A footer follows with
 * version, timing and license notices. _jspService writes static markup in document order and
 * hands each JSTL or custom tag to a private render method, which borrows a handler from a pool
 * built in _jspInit, runs the tag's start, body and end cycle, and returns the handler. A render
 * method returns true only when a tag asks to skip the rest of the page, and every caller then
 * returns at once.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;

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
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * Servlet for one page. The container calls _jspInit once, then _jspService for each request,
 * possibly on several threads at the same time, and finally _jspDestroy. Per-request state
 * therefore lives in locals and the PageContext. The fields hold the shared tag pools, the
 * dependency list and the resource injector, which every request reassigns from the same
 * application attribute.
 */
public final class editcrusettings_jsp extends HttpJspBase
    implements JspSourceDependent {

    /**
     * Shared factory that supplies each request's PageContext in _jspService and takes it back in
     * the finally block; getDefaultFactory returns whichever factory the container registered.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Paths of the included fragments, tag files and tag library descriptor that make up this
     * page, filled once in the static block below. getDependants exposes them so the container can
     * tell when any of them changes. The initial capacity of 11 equals the number of paths added.
     */
    private static Vector _jspx_dependants;

    static {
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
     * Handler pools, one per distinct tag and attribute combination: get hands out a free handler
     * or makes a new one, and reuse takes it back for the next use. The core-prefixed and
     * c-prefixed pools hold the same JSTL classes but are kept apart because the page uses both
     * prefixes, and each prefix has its own pool.
     */
    private TagHandlerPool _jspx_tagPool_core_choose;
    private TagHandlerPool _jspx_tagPool_core_when_test;
    private TagHandlerPool _jspx_tagPool_core_otherwise;
    private TagHandlerPool _jspx_tagPool_c_if_test;
    /**
     * The nobody pools serve tags used without a body, such as c:out and c:set. Their render
     * methods call only doStartTag and doEndTag, with no body loop.
     */
    private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
    private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
    /**
     * Serves both forEach loops, renderForEach0 and renderForEach1. Unlike the other pools, each
     * loop returns its handler from a finally block, so the handler goes back even when the body
     * throws.
     */
    private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
    private TagHandlerPool _jspx_tagPool_c_choose;
    private TagHandlerPool _jspx_tagPool_c_when_test;
    /**
     * Holds the standard fmt:formatDate handlers used for the license expiry dates. They are kept
     * separate from the cru formatDate pool below because that one holds the application's own
     * FormatDateTag class, a different type.
     */
    private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
    private TagHandlerPool _jspx_tagPool_c_otherwise;
    private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

    /**
     * Read from an application attribute on every request and may be null. When present, it
     * injects resources into the tag-file handlers built in renderHeader0 and renderHelp0. Those
     * handlers are created new for each call rather than taken from a pool.
     */
    private ResourceInjector _jspx_resourceInjector;

    /**
     * Hands back the shared static list itself, not a copy, so every caller sees the same eleven
     * paths.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Creates all twelve pools from this servlet's config before any request is served. The render
     * methods assume every pool field is non-null, so a pool added here must also be released in
     * _jspDestroy and given its own field.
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
        _jspx_tagPool_c_forEach_var_items = TagHandlerPool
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
     * Releases every pool created in _jspInit when the servlet is taken out of service. No render
     * method may run after this, since the pools no longer hold usable handlers.
     */
    public void _jspDestroy() {
        _jspx_tagPool_core_choose.release();
        _jspx_tagPool_core_when_test.release();
        _jspx_tagPool_core_otherwise.release();
        _jspx_tagPool_c_if_test.release();
        _jspx_tagPool_c_out_value_nobody.release();
        _jspx_tagPool_c_set_var_value_nobody.release();
        _jspx_tagPool_c_forEach_var_items.release();
        _jspx_tagPool_c_choose.release();
        _jspx_tagPool_c_when_test.release();
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
        _jspx_tagPool_c_otherwise.release();
        _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
    }

    /**
     * Writes the whole page for one request in document order. Literal markup is written as
     * strings, and EL expressions are evaluated against the page context and coerced to the
     * requested type. Each tag is delegated to a render method, and a true result from it ends
     * output immediately. Any throwable other than SkipPageException discards buffered output and
     * goes to the page context's exception handling. The page context is always released.
     */
    public void _jspService(HttpServletRequest request,
            HttpServletResponse response) throws IOException,
            ServletException {

        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;

        try {
            // The content type and UTF-8 charset are set before the page context obtains its
            // writer. Once a response writer exists, the charset can no longer be changed.
            response.setContentType("text/html;charset=UTF-8");
            // Arguments are: no error page URL; no session, so session scope is unavailable on
            // this page; an 8192-character buffer; and autoflush on. The buffer is what lets the
            // catch block clear partial output when a failure happens before the first flush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
            // Null when the container publishes no injector under this name. Only renderHeader0
            // and renderHelp0 read it, and both check for null first.
            _jspx_resourceInjector = (ResourceInjector) application
                    .getAttribute("com.sun.appserv.jsp.resource.injector");

            out
                    .write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\"\n");
            out
                    .write("\"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            out.write("<html>\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("<head>\n");
            out.write("    \n");
            out.write("    ");
            // Looks up a JspUtils bean named headerutils in page scope and creates one if absent.
            // The check and the set are done under a lock on the page context so they happen as
            // one step. Page scope is new for each request, so in practice a fresh bean is made
            // every time. Its appName fills the title.
            JspUtils headerutils = null;
            synchronized (_jspx_page_context) {
                headerutils = (JspUtils) _jspx_page_context
                        .getAttribute("headerutils",
                                PageContext.PAGE_SCOPE);
                if (headerutils == null) {
                    headerutils = new JspUtils();
                    _jspx_page_context.setAttribute("headerutils",
                            headerutils, PageContext.PAGE_SCOPE);
                }
            }
            out.write("\n");
            out.write("    <title>");
            // Coercion to String turns a null or missing appName into an empty string. In that
            // case the title reads just ": Administration" instead of the request failing.
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${headerutils.appName}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write(": Administration</title>\n");
            out.write("    ");
            // A second page-scope JspUtils bean, named utils. The icon choice, the two menu
            // conditions and the breadcrumb link all read this bean, so it must be created before
            // renderCoreChoose0 runs.
            JspUtils utils = null;
            synchronized (_jspx_page_context) {
                utils = (JspUtils) _jspx_page_context
                        .getAttribute("utils", PageContext.PAGE_SCOPE);
                if (utils == null) {
                    utils = new JspUtils();
                    _jspx_page_context.setAttribute("utils", utils,
                            PageContext.PAGE_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
            // Writes exactly one shortcut-icon link, chosen by utils.crucibleOnly.
            if (renderCoreChoose0((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            // Each static resource URL is built from the context path, a slash, the STATICDIR
            // attribute and the file path. With context path /app and STATICDIR static, this line
            // produces /app/static/css/headerfooter.css. A missing STATICDIR coerces to empty and
            // gives /app//css/headerfooter.css.
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out
                    .write("/css/headerfooter.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/main.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/diff.css\" type=\"text/css\" />\n");
            // The one stylesheet not placed under STATICDIR: only the context path comes before
            // its path.
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out
                    .write("/uar/browser.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/custom.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/synhi.css\" type=\"text/css\" />\n\n");
            // The global script is loaded before the inline block below and before admin.js, so
            // anything it defines is available to them.
            out.write("<script src=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out
                    .write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n");
            out.write("\n");
            out
                    .write("<script type=\"text/javascript\" language=\"Javascript1.2\">\n");
            // Publishes the context path and STATICDIR as script variables for client-side code.
            // Both EL values are written as evaluated between single quotes.
            out.write("var fishEyePageContext = '");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("';\n");
            out.write("var fishEyeSTATICDIR = '");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("';\n");
            out.write("</script>\n");
            out.write("\n");
            out.write("\n");
            out.write("    <script src=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write('/');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${STATICDIR}", String.class,
                            (PageContext) _jspx_page_context, null));
            out
                    .write("/admin.js\" type=\"text/javascript\"></script>\n");
            out.write("    ");
            // Adds the license expiry bar to the head only when the license object's
            // showExpiryMessage is true.
            if (renderIf0((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out.write("    \n");
            out.write("    ");
            // renderSet0 and renderSet1 copy the two excess-user counts into page-scope variables.
            // They must run before renderIf1, whose tests read those variables by name; moving
            // them after it would hide the banner.
            if (renderSet0((PageContext) _jspx_page_context))
                return;
            out.write('\n');
            if (renderSet1((PageContext) _jspx_page_context))
                return;
            out.write('\n');
            out.write('\n');
            if (renderIf1((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out.write("</head>");
            out.write('\n');
            out.write('\n');
            out.write("<body>\n");
            // Page header built from a tag file. A SkipPageException thrown inside it passes up to
            // the catch below, which simply ends output, because a tag of this kind cannot return
            // SKIP_PAGE.
            if (renderHeader0((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out
                    .write("<table id=\"secondHeader\" cellspacing=\"0\">\n");
            out.write("    <tr>\n");
            out.write("        <td id=\"breadCrumb\">\n");
            out.write("            <a href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            // The breadcrumb's first link uses utils.appName, while the title used
            // headerutils.appName. Each reads its own bean.
            out.write("/\">");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${utils.appName}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("</a> &gt;\n");
            out.write("            <a href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/admin/\">Admin</a> &gt; Crucible Settings\n");
            out.write("        </td>\n");
            out.write("    </tr>\n");
            out.write("</table>\n");
            out
                    .write("<table class=\"layout\" cellspacing=\"0\">\n");
            out.write("    <tr>\n");
            out.write("        ");
            out
                    .write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n");
            out
                    .write(" <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n");
            out.write("   <h3>Admin Menu</h3>\n");
            out.write("   <div class=\"helpPane\">\n");
            out.write("     <ul>\n");
            out.write("       <li>Repository Settings</li>\n");
            out.write("       <ul>\n");
            out
                    .write("        <li><a href=\"viewRepList.do\">Repository List</a> ");
            // Adds the new-repository link beside Repository List unless utils.crucibleOnly is
            // true.
            if (renderIf7((PageContext) _jspx_page_context))
                return;
            out.write("</li>\n");
            out
                    .write("        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n");
            out.write("       </ul>\n");
            out.write("      <li>Global Settings</li>\n");
            out.write("      <ul>\n");
            out
                    .write("       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n");
            out
                    .write("       <li><a href=\"securityAdmin.do\">Security</a></li>\n");
            out
                    .write("       <li><a href=\"userAdmin.do\">Users</a></li>\n");
            out
                    .write("       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n");
            out
                    .write("       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n");
            out.write("       ");
            // Same condition as renderIf7, here controlling the URL mappings menu entry.
            if (renderIf8((PageContext) _jspx_page_context))
                return;
            out.write('\n');
            out
                    .write("       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n");
            // Each marker is a complete HTML comment on its own. The three menu entries between
            // them are therefore still rendered and displayed.
            out.write("       <!--[!CRUCIBLE-ONLY-->\n");
            out
                    .write("          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n");
            out
                    .write("          <li><a href=\"listProjects.do\">Projects</a></li>\n");
            out
                    .write("          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n");
            out.write("       <!--CRUCIBLE-ONLY!]-->\n");
            out
                    .write("          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n");
            out
                    .write("          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n");
            out.write("      </ul>\n");
            out.write("      <li>System</li>\n");
            out.write("      <ul>\n");
            out
                    .write("       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n");
            out
                    .write("          <li><a href=\"content.do\">Content</a></li>\n");
            out
                    .write("          <li><a href=\"performBackup-default.do\">Backup</a></li>\n");
            out
                    .write("          <li><a href=\"viewplugins.do\">Plugins</a></li>\n");
            out.write("       <li><a href=\"shutdown.do\">Shutdown</a></li>\n");
            out.write("      </ul>\n");
            out.write("     </ul>\n");
            out.write("   </div>\n");
            out.write(" </div>\n");
            out.write("</td>\n");
            out.write('\n');
            out
                    .write("        <td class=\"layoutRightPane\">\n");
            out
                    .write("            <div class=\"box\">\n");
            out
                    .write("                <h3>Edit defect classification configuration\n");
            out.write("                    ");
            // Help link in the panel title. It uses the same help key that renderHeader0 passes to
            // the header.
            if (renderHelp0((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out.write("                </h3>\n");
            out
                    .write("                <div class=\"formPane\">\n");
            out
                    .write("                    <table class=\"adminTable\">\n");
            out.write("                        ");
            // renderIf9 adds an error row and renderIf10 a message row, each only when its
            // collection is not empty. Both read collections resolved through a scoped attribute
            // named this.
            if (renderIf9((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out.write("                        ");
            if (renderIf10((PageContext) _jspx_page_context))
                return;
            out.write("\n");
            out.write("                        <tr>\n");
            out
                    .write("                            <td>Note: Changes will only apply to new reviews</td>\n");
            out.write("                        </tr>\n");
            out.write("                        <tr>\n");
            out
                    .write("                            <td>Current defect classification version ");
            // Resolves metricsVersion as a property of the scoped attribute named this. If that
            // attribute is missing, the version prints as an empty string just before the full
            // stop.
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${this.metricsVersion}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write(".</td>\n");
            out.write("                        </tr>\n");
            out.write("                        ");
            // The form posts the textarea named metrics and the save button to cruSettings.do,
            // encoded as UTF-8. Cancel does not submit: it loads cruSettings.do by plain
            // navigation, so any edits in the textarea are dropped.
            out
                    .write("<form accept-charset=\"UTF-8\" method=\"post\" action=\"cruSettings.do\">\n");
            out.write("                            <tr>\n");
            out.write("                                <td>\n");
            out
                    .write("                                    <textarea name=\"metrics\"\n");
            out
                    .write("                                              cols=\"80\"\n");
            out
                    .write("                                              rows=\"25\">");
            // The current configuration text is written into the textarea through c:out, which
            // escapes markup characters by default. A value containing a closing textarea tag
            // therefore stays inside the field as text.
            if (renderOut3((PageContext) _jspx_page_context))
                return;
            out
                    .write("</textarea>\n");
            out.write("                                </td>\n");
            out.write("                            </tr>\n");
            out.write("                            <tr>\n");
            out.write("                                <td class=\"verb\">\n");
            out.write("                                    <input class=\"defaultButton\"\n");
            out.write("                                           type=\"submit\"\n");
            out.write("                                           name=\"save\"\n");
            out.write("                                           value=\"Save\"/>\n");
            out
                    .write("                                    <input class=\"button\" type=\"button\" name=\"cancel\" value=\"Cancel\"\n");
            out
                    .write("                                           onclick=\"window.location = 'cruSettings.do';\"/>\n");
            out.write("                                </td>\n");
            out.write("                            </tr>\n");
            out.write("                        ");
            out.write("</form>\n");
            out.write("                    </table>\n");
            out.write("                </div>\n");
            out.write("            </div>\n");
            out.write("        </td>\n");
            out.write("    </tr>\n");
            out.write("</table>\n");
            out.write('\n');
            out.write('\n');
            out.write("\r\n\r\n\r\n");
            // A third page-scope JspUtils bean, read by the footer as processingTimerNow. It is
            // created here, after the main content, and renderCruFormatDate0 and renderIf16 need
            // it to exist when they evaluate their expressions.
            JspUtils processingTimerNow = null;
            synchronized (_jspx_page_context) {
                processingTimerNow = (JspUtils) _jspx_page_context
                        .getAttribute("processingTimerNow",
                                PageContext.PAGE_SCOPE);
                if (processingTimerNow == null) {
                    processingTimerNow = new JspUtils();
                    _jspx_page_context.setAttribute(
                            "processingTimerNow", processingTimerNow,
                            PageContext.PAGE_SCOPE);
                }
            }
            out.write("\r\n");
            out.write("\r\n");
            // Footer evaluation bar, shown when the license's shouldHassle flag is true. It is
            // independent of the head's expiry bar, so both can appear on one page.
            if (renderIf11((PageContext) _jspx_page_context))
                return;
            out.write("\r\n\r\n");
            // Footer license notice: either the owner statement with an optional renewal note, or
            // the renewal note alone.
            if (renderChoose1((PageContext) _jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("<div class=\"bottomshadow\"> </div>\r\n");
            out.write("\r\n");
            // Upgrade notice, written only when a latestVersion attribute is present in some
            // scope.
            if (renderIf14((PageContext) _jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
            out
                    .write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">Vendor Crucible</a>,\r\n");
            out
                    .write("    <a class=\"smalltext\" href=\"http://www.vendor.example/software/crucible/\">painless code review</a>.\r\n");
            out.write("    (Version:");
            // Release number and build details come from two different version-info attributes.
            // Each missing value prints as an empty string, leaving only the labels and
            // punctuation.
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${CRUCIBLE_VERSION_INFO.releaseNum}",
                            String.class, (PageContext) _jspx_page_context,
                            null));
            out.write("\r\n");
            out.write("    Build:");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${FISHEYE_VERSION_INFO.buildNumber}",
                            String.class, (PageContext) _jspx_page_context,
                            null));
            out.write(' ');
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${FISHEYE_VERSION_INFO.buildDate}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write(") -\r\n");
            out.write("\r\n");
            out.write("    <a class=\"smalltext\" href=\"");
            out
                    .write((String) PageContextImpl.evaluateExpression(
                            "${pageContext.request.contextPath}", String.class,
                            (PageContext) _jspx_page_context, null));
            out.write("/admin/\">Administration</a>\r\n");
            out.write("\r\n");
            out.write("    <!-- TODO add link to instance administrators when available\r\n");
            out
                    .write("    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n");
            out.write("    -->\r\n");
            out.write("\r\n");
            out.write("    - Page generated ");
            // Generation time, formatted by the application's own date tag rather than the
            // standard fmt tag.
            if (renderCruFormatDate0((PageContext) _jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("</div>\r\n");
            out.write("\r\n");
            // The timing text from renderIf16 is wrapped in an HTML comment, so it is present in
            // the delivered HTML but not displayed.
            out.write("<!--\r\n");
            if (renderIf16((PageContext) _jspx_page_context))
                return;
            out.write("\r\n");
            out.write("-->");
            out.write('\n');
            out.write('\n');
            out.write("\n");
            out.write("</body>\n");
            out.write("</html>");
        } catch (Throwable t) {
            // SkipPageException means a tag chose to stop the page, so the output written so far
            // is kept and nothing more happens. Any other throwable first clears the unflushed
            // buffer, so partial markup is not sent ahead of the error output. It then goes to
            // handlePageException. No error page was given when the page context was created.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null)
                    _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early returns after a true result from a render
            // method, so the page context is always given back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Runs a top-level core:choose whose body holds one when and one otherwise. Both register this
     * choose as their parent, which is how the otherwise learns whether the when already fired.
     * Returns true only if a nested tag or the choose itself asks to skip the page.
     */
    private boolean renderCoreChoose0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  core:choose
        ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose
                .get(ChooseTag.class);
        _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_core_choose_0.setParent(null);
        int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
        // A choose body runs once. The choose's doAfterBody returns SKIP_BODY, so the do-while
        // exits after the first pass, and the loop shape only matters for tags that ask to repeat.
        if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("    ");
                if (renderCoreWhen0(_jspx_th_core_choose_0,
                        _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("    ");
                if (renderCoreOtherwise0(_jspx_th_core_choose_0,
                        _jspx_page_context))
                    return true;
                out.write('\n');
                int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // On both outcomes, the handler goes back to its pool before the result is reported.
        if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
            return true;
        }
        _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
        return false;
    }

    /**
     * Tests utils.crucibleOnly and, when it is true, writes a shortcut-icon link to one icon file
     * under STATICDIR. A null or missing property coerces to false, which leaves the choice to the
     * otherwise branch.
     */
    private boolean renderCoreWhen0(JspTag _jspx_th_core_choose_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  core:when
        WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test
                .get(WhenTag.class);
        _jspx_th_core_when_0.setPageContext(_jspx_page_context);
        _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
        _jspx_th_core_when_0
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${utils.crucibleOnly}",
                                Boolean.class,
                                (PageContext) _jspx_page_context, null));
        // doStartTag returns SKIP_BODY when the test is false or an earlier sibling already
        // matched. The body and doAfterBody are then never reached.
        int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
        if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("        <link rel=\"SHORTCUT ICON\" href=\"");
                out
                        .write((String) PageContextImpl
                                .evaluateExpression(
                                        "${pageContext.request.contextPath}",
                                        String.class, (PageContext) _jspx_page_context,
                                        null));
                out.write('/');
                out
                        .write((String) PageContextImpl
                                .evaluateExpression(
                                        "${STATICDIR}",
                                        String.class, (PageContext) _jspx_page_context,
                                        null));
                out
                        .write("/images/crucible.ico\" />\n");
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
     * Writes the favicon.ico link only when the sibling when did not run. With crucibleOnly true
     * this body is skipped, so each page carries exactly one icon link.
     */
    private boolean renderCoreOtherwise0(JspTag _jspx_th_core_choose_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  core:otherwise
        OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jspx_tagPool_core_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_core_otherwise_0.setParent((Tag) _jspx_th_core_choose_0);
        int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
        if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("        <link rel=\"SHORTCUT ICON\" href=\"");
                out
                        .write((String) PageContextImpl
                                .evaluateExpression(
                                        "${pageContext.request.contextPath}",
                                        String.class, (PageContext) _jspx_page_context,
                                        null));
                out.write('/');
                out
                        .write((String) PageContextImpl
                                .evaluateExpression(
                                        "${STATICDIR}",
                                        String.class, (PageContext) _jspx_page_context,
                                        null));
                out
                        .write("/images/favicon.ico\" />\n");
                out.write("    ");
                int evalDoAfterBody = _jspx_th_core_otherwise_0
                        .doAfterBody();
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
     * Shows the head's expiry bar when the license's showExpiryMessage is true. The bold message
     * comes from renderOut0 and is followed by fixed renewal text.
     */
    private boolean renderIf0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        // For an if tag, doStartTag returns EVAL_BODY_INCLUDE when the test is true and SKIP_BODY
        // otherwise. Its doAfterBody returns SKIP_BODY, so the body is written at most once.
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("        <div class=\"evalBar\">\n");
                out.write("            <b>");
                if (renderOut0(_jspx_th_c_if_0, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out
                        .write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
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
     * Writes the license's expiryMessage through c:out, escaping markup. Its parent is the if tag
     * from renderIf0, so it runs only inside that bar.
     */
    private boolean renderOut0(JspTag _jspx_th_c_if_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_c_out_0
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Stores the license's excessFEUsers in the page-scope variable excessFEUsers; c:set uses page
     * scope when no scope is named. The value is evaluated as Object, so it keeps the type the
     * license returns. A null value removes the variable instead of storing null.
     */
    private boolean renderSet0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:set
        SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody
                .get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent(null);
        _jspx_th_c_set_0.setVar("excessFEUsers");
        _jspx_th_c_set_0
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.excessFEUsers}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
            return true;
        }
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Same as renderSet0, for excessCruUsers. Both variables live in page scope, so they exist
     * only for this request.
     */
    private boolean renderSet1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:set
        SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody
                .get(SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent(null);
        _jspx_th_c_set_1.setVar("excessCruUsers");
        _jspx_th_c_set_1
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.excessCruUsers}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_set_1.doStartTag();
        if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
            return true;
        }
        _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * Shows the user-limit bar when either page variable is above zero. EL's greater-than returns
     * false when a side is null, so a missing count counts as not exceeded. The body builds one
     * sentence from renderIf2, renderIf3 and renderIf4, then adds upgrade links from renderIf5 and
     * renderIf6.
     */
    private boolean renderIf1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        _jspx_th_c_if_1
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessFEUsers > 0 || excessCruUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("    <div class=\"evalBar\">\n");
                out.write("        You have exceeded your user limit by\n");
                out.write("        ");
                // With excessFEUsers 3 and excessCruUsers 2, the sentence reads "by 3 ... users ,
                // and 2 ... users" and both upgrade links follow. With 3 and 0, only the first
                // count and its link appear, with no conjunction. With 0 and 2, only the second
                // count and its link appear.
                if (renderIf2(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("        ");
                if (renderIf4(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n");
                out
                        .write("        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.vendor.example/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n");
                out.write("        ");
                if (renderIf5(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("        ");
                if (renderIf6(_jspx_th_c_if_1, _jspx_page_context))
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
     * Prints the excessFEUsers count and its label when positive, then calls renderIf3 to decide
     * whether a conjunction is needed before the second count.
     */
    private boolean renderIf2(JspTag _jspx_th_c_if_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_2
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessFEUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            ");
                // The count is written straight from EL, coerced to String, rather than through
                // c:out.
                out.write((String) PageContextImpl.evaluateExpression(
                        "${excessFEUsers}", String.class,
                        (PageContext) _jspx_page_context, null));
                out.write(" Fisheye users\n");
                out.write("            ");
                if (renderIf3(_jspx_th_c_if_2, _jspx_page_context))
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
     * Writes ", and" only when excessCruUsers is also positive, so the conjunction appears only
     * when both counts are listed. Because it is nested inside renderIf2, it can never appear
     * without the first count.
     */
    private boolean renderIf3(JspTag _jspx_th_c_if_2,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_3.setPageContext(_jspx_page_context);
        _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
        _jspx_th_c_if_3
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessCruUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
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
     * Prints the excessCruUsers count and its label when positive. It is a sibling of renderIf2
     * under renderIf1, so it runs whether or not the first count appeared.
     */
    private boolean renderIf4(JspTag _jspx_th_c_if_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_4.setPageContext(_jspx_page_context);
        _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_4
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessCruUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            ");
                out.write((String) PageContextImpl.evaluateExpression(
                        "${excessCruUsers}", String.class,
                        (PageContext) _jspx_page_context, null));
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
     * Adds the first upgrade link, under the same excessFEUsers test as renderIf2, so a link
     * appears exactly when its count does.
     */
    private boolean renderIf5(JspTag _jspx_th_c_if_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_5.setPageContext(_jspx_page_context);
        _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_5
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessFEUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
        if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("            <a href=\"http://www.vendor.example/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n");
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
     * Adds the second upgrade link, under the same excessCruUsers test as renderIf4.
     */
    private boolean renderIf6(JspTag _jspx_th_c_if_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_6.setPageContext(_jspx_page_context);
        _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_6
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${excessCruUsers > 0}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
        if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("            <a href=\"http://www.vendor.example/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n");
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
     * Builds a fresh header handler on every call instead of taking one from a pool, and injects
     * resources when an injector exists. It then sets the attributes and runs doTag once. Always
     * returns false, because a tag of this kind can stop the page only by throwing
     * SkipPageException, which passes up to _jspService.
     */
    private boolean renderHeader0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        header_tag _jspx_th_cru_header_0 = new header_tag();
        if (_jspx_resourceInjector != null) {
            _jspx_resourceInjector.inject(_jspx_th_cru_header_0);
        }
        _jspx_th_cru_header_0.setJspContext(_jspx_page_context);
        _jspx_th_cru_header_0.setCurrentTab("admin");
        _jspx_th_cru_header_0.setPath("");
        // The expression ${true} coerced to String yields the text true, which is what the setter
        // receives.
        _jspx_th_cru_header_0
                .setHideTabs((String) PageContextImpl
                        .evaluateExpression("${true}", String.class,
                                (PageContext) _jspx_page_context, null));
        _jspx_th_cru_header_0.setProduct("shared");
        _jspx_th_cru_header_0.setHelpKey("crucible.admin.defects.classification");
        _jspx_th_cru_header_0.doTag();
        return false;
    }

    /**
     * Writes the new-repository link only when utils.crucibleOnly is not true. A null property
     * coerces to false and its negation to true, so the link also shows when the property is
     * missing.
     */
    private boolean renderIf7(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_7.setPageContext(_jspx_page_context);
        _jspx_th_c_if_7.setParent(null);
        _jspx_th_c_if_7
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${!utils.crucibleOnly}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
        if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
            do {
                out
                        .write("(<a href=\"addRep-default.do\" title=\"Add a new repository\">new</a>)");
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
     * Same negated test as renderIf7, here adding the URL mappings menu entry. A null crucibleOnly
     * again lets the entry show.
     */
    private boolean renderIf8(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_8.setPageContext(_jspx_page_context);
        _jspx_th_c_if_8.setParent(null);
        _jspx_th_c_if_8
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${!utils.crucibleOnly}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
        if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n");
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
     * Same pattern as renderHeader0: a new handler, optional injection, two fixed attributes and
     * one doTag call, with a result that is always false.
     */
    private boolean renderHelp0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        help_tag _jspx_th_cru_help_0 = new help_tag();
        if (_jspx_resourceInjector != null) {
            _jspx_resourceInjector.inject(_jspx_th_cru_help_0);
        }
        _jspx_th_cru_help_0.setJspContext(_jspx_page_context);
        _jspx_th_cru_help_0.setPageKey("crucible.admin.defects.classification");
        _jspx_th_cru_help_0
                .setTitle("Help on Crucible defects classification configuration");
        _jspx_th_cru_help_0.doTag();
        return false;
    }

    /**
     * Opens an error row when this.actionErrors is not empty. EL's empty is true for null, an
     * empty string and an empty collection, so both a missing attribute and an empty list hide the
     * row.
     */
    private boolean renderIf9(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_9.setPageContext(_jspx_page_context);
        _jspx_th_c_if_9.setParent(null);
        _jspx_th_c_if_9
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${!empty this.actionErrors}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
        if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("                            <tr>\n");
                out
                        .write("                                <td class=\"errorMessage\">\n");
                out .write("                                    <ul>\n");
                out.write("                                        ");
                if (renderForEach0(_jspx_th_c_if_9,
                        _jspx_page_context))
                    return true;
                out.write('\n');
                out.write("                                    </ul>\n");
                out
                        .write("                                </td>\n");
                out.write("                            </tr>\n");
                out.write("                        ");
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
     * Loops over this.actionErrors, exposing each item as the page variable actionError for
     * renderOut1. The variable is read by name, so renderOut1's expression must match the name set
     * here.
     */
    private boolean renderForEach0(JspTag _jspx_th_c_if_9,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:forEach
        ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items
                .get(ForEachTag.class);
        _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_0.setParent((Tag) _jspx_th_c_if_9);
        _jspx_th_c_forEach_0.setVar("actionError");
        _jspx_th_c_forEach_0
                .setItems(PageContextImpl
                        .evaluateExpression(
                                "${this.actionErrors}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        // A one-element array serves as a counter shared by reference with nested tags. If they
        // push body writers and an exception follows, the catch pops that many and restores the
        // writer. Nothing nested here changes it, so it stays zero.
        int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
        try {
            // doStartTag returns SKIP_BODY when there are no items, so an empty collection writes
            // nothing between the list tags.
            int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
            if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
                do {
                    out.write("\n");
                    out
                            .write("                                            <li>\n");
                    out
                            .write("                                                ");
                    if (renderOut1(_jspx_th_c_forEach_0,
                            _jspx_page_context,
                            _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write('\n');
                    out
                            .write("                                            </li>\n");
                    out.write("                                        ");
                    // doAfterBody moves to the next item and returns EVAL_BODY_AGAIN while items
                    // remain, so the body runs once per item. With three errors, three list items
                    // are written.
                    int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
                out = _jspx_page_context.popBody();
            _jspx_th_c_forEach_0.doCatch(_jspx_exception);
        } finally {
            _jspx_th_c_forEach_0.doFinally();
            _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
        }
        // Reached only when doCatch returns normally instead of rethrowing.
        return false;
    }

    /**
     * Writes the current actionError through c:out, escaping markup. Its parent is the forEach
     * handler, and the loop variable it reads is refreshed on each pass.
     */
    private boolean renderOut1(JspTag _jspx_th_c_forEach_0,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_forEach_0);
        _jspx_th_c_out_1
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${actionError}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_1.doStartTag();
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
        return false;
    }

    /**
     * Opens a message row when this.actionMessages is not empty. The same empty rule as renderIf9
     * applies, but this row uses the description class instead of errorMessage.
     */
    private boolean renderIf10(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_10.setPageContext(_jspx_page_context);
        _jspx_th_c_if_10.setParent(null);
        _jspx_th_c_if_10
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${!empty this.actionMessages}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
        if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out
                        .write("                            <tr>\n");
                out .write("                                <td class=\"description\"> \n");
                out.write("                                    <ul>\n");
                out.write("                                        ");
                if (renderForEach1(_jspx_th_c_if_10,
                        _jspx_page_context))
                    return true;
                out.write('\n');
                out.write("                                    </ul>\n");
                out
                        .write("                                </td>\n");
                out.write("                            </tr>\n");
                out.write("                        ");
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
     * Same loop as renderForEach0, over this.actionMessages with the page variable actionMessage.
     * It has its own body counter and the same catch and finally handling.
     */
    private boolean renderForEach1(JspTag _jspx_th_c_if_10,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:forEach
        ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_items
                .get(ForEachTag.class);
        _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
        _jspx_th_c_forEach_1.setParent((Tag) _jspx_th_c_if_10);
        _jspx_th_c_forEach_1.setVar("actionMessage");
        _jspx_th_c_forEach_1
                .setItems(PageContextImpl
                        .evaluateExpression(
                                "${this.actionMessages}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
        try {
            int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
            if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
                do {
                    out.write("\n");
                    out
                            .write("                                            <li>\n");
                    out
                            .write("                                                ");
                    if (renderOut2(_jspx_th_c_forEach_1,
                            _jspx_page_context,
                            _jspx_push_body_count_c_forEach_1))
                        return true;
                    out.write('\n');
                    out
                            .write("                                            </li>\n");
                    out.write("                                        ");
                    int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
                return true;
            }
            return false;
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
     * Writes the current actionMessage through c:out, escaping markup.
     */
    private boolean renderOut2(JspTag _jspx_th_c_forEach_1,
            PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_forEach_1);
        _jspx_th_c_out_2
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${actionMessage}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_2.doStartTag();
        if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
        return false;
    }

    /**
     * Has no parent tag because it sits directly inside the textarea markup. A null this.metrics
     * makes c:out write nothing, so the textarea starts empty rather than showing the word null.
     */
    private boolean renderOut3(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent(null);
        _jspx_th_c_out_3.setValue(PageContextImpl
                .evaluateExpression("${this.metrics}",
                        Object.class, (PageContext) _jspx_page_context, null));
        _jspx_th_c_out_3.doStartTag();
        if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
        return false;
    }

    /**
     * Footer evaluation bar, shown when shouldHassle is true. Inside it, renderChoose0 picks
     * between the expired and the still-valid wording.
     */
    private boolean renderIf11(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_11.setPageContext(_jspx_page_context);
        _jspx_th_c_if_11.setParent(null);
        _jspx_th_c_if_11
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.shouldHassle}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
        if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("    ");
                out.write("<div class=\"evalBar\">\n");
                out.write("    ");
                if (renderChoose0(_jspx_th_c_if_11,
                        _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("</div>");
                out.write('\r');
                out.write('\n');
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
     * Chooses the expired notice from renderWhen0 or the expiry notice from renderOtherwise0. Its
     * parent is the if handler from renderIf11, and both nested tags name this choose as their
     * parent so only one of them writes.
     */
    private boolean renderChoose0(JspTag _jspx_th_c_if_11,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:choose
        ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose
                .get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_11);
        int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("        ");
                if (renderWhen0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("        ");
                if (renderOtherwise0(_jspx_th_c_choose_0,
                        _jspx_page_context))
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
     * When the license's expired flag is true, writes the expired notice followed by the hard
     * expiry date from renderFormatDate0.
     */
    private boolean renderWhen0(JspTag _jspx_th_c_choose_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:when
        WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test
                .get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
        _jspx_th_c_when_0
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.expired}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            <b>Evaluation license has expired.</b>\n");
                out
                        .write("            <br />This instance will stop operating on\n");
                out.write("            ");
                if (renderFormatDate0(_jspx_th_c_when_0,
                        _jspx_page_context))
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
     * Formats hardExpiryValue with the pattern dd MMMM yyyy: a two-digit day, the full month name
     * and a four-digit year, in the locale the fmt library resolves for the request. The EL result
     * is coerced to Date. A null value makes the tag write nothing, leaving the sentence without a
     * date.
     */
    private boolean renderFormatDate0(JspTag _jspx_th_c_when_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  fmt:formatDate
        FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody
                .get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
        _jspx_th_fmt_formatDate_0
                .setValue((Date) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.hardExpiryValue}",
                                Date.class, (PageContext) _jspx_page_context,
                                null));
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
     * Runs only when the expired flag was not true, and writes the soft expiry date through
     * renderFormatDate1.
     */
    private boolean renderOtherwise0(JspTag _jspx_th_c_choose_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:otherwise
        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            Evaluation license expires\n");
                out.write("            ");
                if (renderFormatDate1(_jspx_th_c_otherwise_0,
                        _jspx_page_context))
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
     * Same pattern as renderFormatDate0 but for softExpiryValue. The two branches differ only in
     * their wording and in which expiry date they show.
     */
    private boolean renderFormatDate1(JspTag _jspx_th_c_otherwise_0,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  fmt:formatDate
        FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody
                .get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
        _jspx_th_fmt_formatDate_1
                .setValue((Date) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.softExpiryValue}",
                                Date.class, (PageContext) _jspx_page_context,
                                null));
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
     * Footer choice: the owner statement with an optional renewal note when showOwnerInFooter is
     * true, otherwise the renewal note alone under the same condition as in the when branch.
     */
    private boolean renderChoose1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:choose
        ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose
                .get(ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent(null);
        int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
        if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("    ");
                if (renderWhen1(_jspx_th_c_choose_1, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("    ");
                if (renderOtherwise1(_jspx_th_c_choose_1,
                        _jspx_page_context))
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
     * When showOwnerInFooter is true, opens a licensemessage block holding the owner statement
     * from renderOut4 and, optionally, the renewal note from renderIf12.
     */
    private boolean renderWhen1(JspTag _jspx_th_c_choose_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:when
        WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test
                .get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
        _jspx_th_c_when_1
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.showOwnerInFooter}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("        <div class=\"licensemessage\">\r\n");
                out.write("            ");
                if (renderOut4(_jspx_th_c_when_1, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("            ");
                if (renderIf12(_jspx_th_c_when_1, _jspx_page_context))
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
     * Writes the license's ownerStatement through c:out, escaping markup.
     */
    private boolean renderOut4(JspTag _jspx_th_c_when_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_c_out_4
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.ownerStatement}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_4.doStartTag();
        if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
        return false;
    }

    /**
     * Both userAdminPriv and showExpiryMessage must be true. EL's && coerces a missing
     * userAdminPriv to false, so requests without that attribute never see the renewal note.
     */
    private boolean renderIf12(JspTag _jspx_th_c_when_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_12.setPageContext(_jspx_page_context);
        _jspx_th_c_if_12.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_c_if_12
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
        if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("                <br/><b>");
                if (renderOut5(_jspx_th_c_if_12, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out
                        .write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            ");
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
     * Writes the same expiryMessage as renderOut0, here within the owner block.
     */
    private boolean renderOut5(JspTag _jspx_th_c_if_12,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_5.setPageContext(_jspx_page_context);
        _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_out_5
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_5.doStartTag();
        if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
        return false;
    }

    /**
     * Runs only when showOwnerInFooter was not true. It delegates everything to renderIf13, so
     * with that test false as well, nothing is written.
     */
    private boolean renderOtherwise1(JspTag _jspx_th_c_choose_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:otherwise
        OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise
                .get(OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
        int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
        if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("        ");
                if (renderIf13(_jspx_th_c_otherwise_1,
                        _jspx_page_context))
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
     * Same test as renderIf12, but it wraps the note in its own licensemessage block because no
     * owner block surrounds it here.
     */
    private boolean renderIf13(JspTag _jspx_th_c_otherwise_1,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_13.setPageContext(_jspx_page_context);
        _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_otherwise_1);
        _jspx_th_c_if_13
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
        if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("            <div class=\"licensemessage\">\r\n");
                out.write("                <b>");
                if (renderOut6(_jspx_th_c_if_13, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out
                        .write("You can renew your license at <a href=\"http://www.vendor.example/fisheye/renew\">http://www.vendor.example/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            </div>\r\n");
                out.write("        ");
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
     * Writes the expiryMessage through c:out, escaping markup, for the stand-alone renewal block.
     */
    private boolean renderOut6(JspTag _jspx_th_c_if_13,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_6 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_6.setPageContext(_jspx_page_context);
        _jspx_th_c_out_6.setParent((Tag) _jspx_th_c_if_13);
        _jspx_th_c_out_6
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_6.doStartTag();
        if (_jspx_th_c_out_6.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_6);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_6);
        return false;
    }

    /**
     * Shown only when a latestVersion attribute exists. renderOut7 fills the link target and
     * renderOut8 the version label; renderIf15 may add a maintenance note.
     */
    private boolean renderIf14(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_14.setPageContext(_jspx_page_context);
        _jspx_th_c_if_14.setParent(null);
        _jspx_th_c_if_14
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${latestVersion != null}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
        if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("    <div class=\"licensemessage\">\r\n");
                out.write("        <strong>\r\n");
                out
                        .write("            <a class=\"smalltext\" href=\"");
                if (renderOut7(_jspx_th_c_if_14, _jspx_page_context))
                    return true;
                out.write("\">\r\n");
                out.write("            Version ");
                if (renderOut8(_jspx_th_c_if_14, _jspx_page_context))
                    return true;
                out.write(" is available.</a>\r\n");
                out.write("            ");
                if (renderIf15(_jspx_th_c_if_14, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("        </strong>\r\n");
                out.write("    </div>\r\n");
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

    /**
     * Writes downloadUrl inside the href attribute. c:out turns quotes and ampersands into
     * entities, so the attribute stays well formed whatever characters the value holds.
     */
    private boolean renderOut7(JspTag _jspx_th_c_if_14,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_7 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_7.setPageContext(_jspx_page_context);
        _jspx_th_c_out_7.setParent((Tag) _jspx_th_c_if_14);
        _jspx_th_c_out_7
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${latestVersion.downloadUrl}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_7.doStartTag();
        if (_jspx_th_c_out_7.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_7);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_7);
        return false;
    }

    /**
     * Writes the version text shown in the link label, escaped like the URL.
     */
    private boolean renderOut8(JspTag _jspx_th_c_if_14,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  c:out
        OutTag _jspx_th_c_out_8 = (OutTag) _jspx_tagPool_c_out_value_nobody
                .get(OutTag.class);
        _jspx_th_c_out_8.setPageContext(_jspx_page_context);
        _jspx_th_c_out_8.setParent((Tag) _jspx_th_c_if_14);
        _jspx_th_c_out_8
                .setValue(PageContextImpl
                        .evaluateExpression(
                                "${latestVersion.version}",
                                Object.class, (PageContext) _jspx_page_context,
                                null));
        _jspx_th_c_out_8.doStartTag();
        if (_jspx_th_c_out_8.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_8);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_8);
        return false;
    }

    /**
     * Adds the maintenance note only when needAdditionalMaintenance is true. A null value coerces
     * to false and hides the note.
     */
    private boolean renderIf15(JspTag _jspx_th_c_if_14,
            PageContext _jspx_page_context) throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_15 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_15.setPageContext(_jspx_page_context);
        _jspx_th_c_if_15.setParent((Tag) _jspx_th_c_if_14);
        _jspx_th_c_if_15
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${latestVersion.needAdditionalMaintenance}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_15 = _jspx_th_c_if_15.doStartTag();
        if (_jspx_eval_c_if_15 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out
                        .write("                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
                out.write("            ");
                int evalDoAfterBody = _jspx_th_c_if_15.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_15.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_15);
            return true;
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_15);
        return false;
    }

    /**
     * Formats processingTimerNow.nowValue with the application's own FormatDateTag class, not the
     * fmt one. The pattern yyyy-MM-dd HH:mm Z gives year, month and day, 24-hour time to the
     * minute, and a numeric zone offset. It has no parent because it sits directly in the footer.
     */
    private boolean renderCruFormatDate0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        _jspx_page_context.getOut();
        //  cru:formatDate
        com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody
                .get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
        _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_cru_formatDate_0.setParent(null);
        _jspx_th_cru_formatDate_0
                .setValue((Date) PageContextImpl
                        .evaluateExpression(
                                "${processingTimerNow.nowValue}",
                                Date.class, (PageContext) _jspx_page_context,
                                null));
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
     * Writes the elapsed time only when TS_BEGIN_PROCESSING is present; EL's empty is true for a
     * missing attribute. With processingTimerNow.now at 1500 and a start of 1200, the subtraction
     * gives the text "page produced in 300 ms".
     */
    private boolean renderIf16(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        //  c:if
        IfTag _jspx_th_c_if_16 = (IfTag) _jspx_tagPool_c_if_test
                .get(IfTag.class);
        _jspx_th_c_if_16.setPageContext(_jspx_page_context);
        _jspx_th_c_if_16.setParent(null);
        _jspx_th_c_if_16
                .setTest((Boolean) PageContextImpl
                        .evaluateExpression(
                                "${!empty TS_BEGIN_PROCESSING}",
                                Boolean.class, (PageContext) _jspx_page_context,
                                null));
        int _jspx_eval_c_if_16 = _jspx_th_c_if_16.doStartTag();
        if (_jspx_eval_c_if_16 != Tag.SKIP_BODY) {
            do {
                out.write("page produced in ");
                out
                        .write((String) PageContextImpl
                                .evaluateExpression(
                                        "${processingTimerNow.now - TS_BEGIN_PROCESSING}",
                                        String.class, (PageContext) _jspx_page_context,
                                        null));
                out.write(" ms");
                int evalDoAfterBody = _jspx_th_c_if_16.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_16.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_16);
            return true;
        }
        _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_16);
        return false;
    }
}
