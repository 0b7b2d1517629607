/*
 * Renders, as UTF-8 HTML, the admin page that shows one user group's name, type, admin flag and
 * user count, with the shared head, header, admin menu and footer around it. The container calls
 * _jspInit once to build one tag-handler pool per kind of tag use, then calls _jspService for each
 * request, and finally calls _jspDestroy to release the pools. _jspService writes the page top to
 * bottom and hands each tag to a render helper, which borrows a handler from its pool, sets its
 * page context and parent, runs the start, body and end steps, and returns the handler. A helper
 * returns true only when its tag's doEndTag asks to skip the rest of the page, and every caller
 * then returns at once, so one true stops all further output. Page-scoped values are written
 * before the expressions that read them: the JspUtils objects headerutils, utils and
 * processingTimerNow, and the c:set variables excessFEUsers and excessCruUsers.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.ParamTag;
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
import org.apache.taglibs.standard.tag.common.core.ChooseTag;
import org.apache.taglibs.standard.tag.common.core.OtherwiseTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * Servlet for the page. It implements JspSourceDependent so the container can ask, through
 * getDependants, which included fragments, tag files and tag library descriptor this page is built
 * from.
 */
public final class groupView_jsp extends HttpJspBase implements JspSourceDependent {
    /**
     * One factory is shared by every request. It hands out the PageContext at the start of
     * _jspService and takes it back in the finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    /**
     * Paths of the files this page depends on. The list is filled once in the static block, and
     * getDependants only reads it.
     */
    private static Vector dependants;

    static {
        // The initial capacity of 13 matches the 13 paths added below, so the Vector never has to
        // grow while it is filled.
        dependants = new Vector(13);
        // The order of these paths has no effect on rendering, because the list is only handed out
        // by getDependants.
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
     * Each pool holds reusable handlers for one tag class used with one set of attributes. The
     * same class can have two pools, for example ChooseTag in tagPoolCoreChoose and in
     * tagPoolCChoose, because two call sites set different attribute combinations.
     */
    private TagHandlerPool tagPoolCoreChoose;
    private TagHandlerPool tagPoolCoreWhenTest;
    private TagHandlerPool tagPoolCoreOtherwise;
    /**
     * Shared by all fifteen c:if helpers, renderCIf0 to renderCIf14. Each helper takes a handler,
     * configures it, and gives it back through reuse before returning.
     */
    private TagHandlerPool tagPoolCIfTest;
    /**
     * Shared by the five c:out helpers that set only a value and have no body. They are
     * renderCOut0 to renderCOut5, excluding none; the handler numbering inside them differs from
     * the method numbering.
     */
    private TagHandlerPool tagPoolCOutValueNobody;
    /**
     * Used by both c:set helpers. Each sets var and value and has no body, so one pool serves
     * both.
     */
    private TagHandlerPool tagPoolCSetVarValueNobody;
    /**
     * For ww:property tags that carry a value expression, such as group or groupData.numUsers.
     * Property tags without a value attribute take their handlers from tagPoolWwPropertyNobody
     * instead.
     */
    private TagHandlerPool tagPoolWwPropertyValueNobody;
    private TagHandlerPool tagPoolWwIfTest;
    private TagHandlerPool tagPoolWwIteratorValue;
    /**
     * For the two ww:property tags that have no value attribute. These sit inside an iterator and
     * print the current element.
     */
    private TagHandlerPool tagPoolWwPropertyNobody;
    private TagHandlerPool tagPoolWwUrlValueEncode;
    private TagHandlerPool tagPoolWwParamValueNameNobody;
    /**
     * tagPoolCChoose, tagPoolCWhenTest and tagPoolCOtherwise serve the footer's choose blocks.
     * tagPoolCoreChoose and its siblings serve only the shortcut-icon choice in the head.
     */
    private TagHandlerPool tagPoolCChoose;
    private TagHandlerPool tagPoolCWhenTest;
    private TagHandlerPool tagPoolFmtFormatDateValuePatternNobody;
    private TagHandlerPool tagPoolCOtherwise;
    private TagHandlerPool tagPoolCruFormatDateValuePatternNobody;
    /**
     * Set on every request from an application attribute and read by renderRendHeader0. When the
     * attribute is absent the field is null, and the header tag is then used without injection.
     */
    private ResourceInjector resourceInjector;

    /**
     * Returns the static list itself, so every caller sees the same Vector object.
     */
    public Object getDependants() {
        return dependants;
    }

    /**
     * Must run before any request is served, because every pooled render helper calls get on these
     * fields. An uninitialised pool would fail with a NullPointerException on first use. Every
     * pool is built from the same ServletConfig.
     */
    public void _jspInit() {
        tagPoolCoreChoose = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCoreWhenTest = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCoreOtherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCIfTest = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCOutValueNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCSetVarValueNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwPropertyValueNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwIfTest = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwIteratorValue = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwPropertyNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwUrlValueEncode = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolWwParamValueNameNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCChoose = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCWhenTest = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolFmtFormatDateValuePatternNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCOtherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCruFormatDateValuePatternNobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases every pool created in _jspInit. When a pool field is added or removed, this method
     * and _jspInit must be changed together.
     */
    public void _jspDestroy() {
        tagPoolCoreChoose.release();
        tagPoolCoreWhenTest.release();
        tagPoolCoreOtherwise.release();
        tagPoolCIfTest.release();
        tagPoolCOutValueNobody.release();
        tagPoolCSetVarValueNobody.release();
        tagPoolWwPropertyValueNobody.release();
        tagPoolWwIfTest.release();
        tagPoolWwIteratorValue.release();
        tagPoolWwPropertyNobody.release();
        tagPoolWwUrlValueEncode.release();
        tagPoolWwParamValueNameNobody.release();
        tagPoolCChoose.release();
        tagPoolCWhenTest.release();
        tagPoolFmtFormatDateValuePatternNobody.release();
        tagPoolCOtherwise.release();
        tagPoolCruFormatDateValuePatternNobody.release();
    }

    /**
     * Writes the whole page in document order, inline for static text and through the render
     * helpers for tags. Whenever a helper returns true, the method returns at once, and the
     * finally block still gives the page context back.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The content type and charset are set before the page context is obtained. The writer
            // that getPageContext creates then encodes its output as UTF-8.
            response.setContentType("text/html;charset=UTF-8");
            // The arguments mean: no error page URL, no session needed, an 8192-character buffer,
            // and auto-flush on. Once more than 8192 characters have been written, the buffer
            // flushes to the client, and the catch block can no longer clear that part.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // A null result is allowed here. renderRendHeader0 checks for null before injecting.
            resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                    "<html>\n" +
                    "\n" +
                    "\n" +
                    "\n");

            out.write("<head>\n" +
                    "    \n" +
                    "    ");
            // Looks up the page-scoped headerutils or creates it, under a lock on the page
            // context. The attribute name must match the ${headerutils.appName} expression written
            // just below, or the title would come out empty.
            JspUtils headerutils = null;
            synchronized (_jspx_page_context) {
                headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
                if (headerutils == null) {
                    headerutils = new JspUtils();
                    _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
                }
            }
            out.write("\n" +
                    "    <title>");
            // EL finds headerutils in page scope and coerces appName to String. Under the EL rules
            // a null appName becomes an empty string, so the title then starts with the colon.
            out.write((String) PageContextImpl.evaluateExpression("${headerutils.appName}", String.class, (PageContext) _jspx_page_context, null));
            out.write(": Administration</title>\n" +
                    "    ");
            // A second JspUtils stored as utils, separate from headerutils. renderCoreWhen0,
            // renderCIf7, renderCIf8 and the breadcrumb read ${utils...}, so this must run before
            // any of them.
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
            // First use of the pattern repeated through the method. A true result means a tag
            // asked to skip the page, so nothing more is written.
            if (renderCoreChoose0(_jspx_page_context)) return;
            out.write("\n" +
                    "<link rel=\"stylesheet\" href=\"");
            // Each stylesheet URL is the context path, a slash, STATICDIR and a fixed file path.
            // For example, a context path of /fe and a STATICDIR of static give
            // /fe/static/css/headerfooter.css. STATICDIR is not set here, so EL searches the page,
            // request, session and application scopes for it.
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/css/headerfooter.css\" type=\"text/css\" />\n" +
                    "<link rel=\"stylesheet\" href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/main.css\" type=\"text/css\" />\n" +
                    "<link rel=\"stylesheet\" href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/diff.css\" type=\"text/css\" />\n" +
                    "<link rel=\"stylesheet\" href=\"");
            // Unlike the others, this URL does not include STATICDIR. It points straight at
            // /uar/browser.css under the context path.
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/uar/browser.css\" type=\"text/css\" />\n" +
                    "<link rel=\"stylesheet\" href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/custom.css\" type=\"text/css\" />\n" +
                    "<link rel=\"stylesheet\" href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/synhi.css\" type=\"text/css\" />\n" +
                    "\n" +
                    "<script src=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n" +
                    "\n" +
                    "<script type=\"text/javascript\" language=\"Javascript1.2\">\n" +
                    "var fishEyePageContext = '");
            // The context path and STATICDIR are written unescaped inside single-quoted JavaScript
            // string literals, so scripts can build URLs the same way the link tags above do.
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write("';\n" +
                    "var fishEyeSTATICDIR = '");
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("';\n" +
                    "</script>\n" +
                    "\n");
            out.write("\n" +
                    "    <script src=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write('/');
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/admin.js\" type=\"text/javascript\"></script>\n" +
                    "    ");
            // Adds the license-expiry bar to the head when showExpiryMessage is true.
            if (renderCIf0(_jspx_page_context)) return;
            out.write("\n" +
                    "    \n" +
                    "    ");
            // Both c:set calls must run before renderCIf1, whose test reads the excessFEUsers and
            // excessCruUsers variables they store.
            if (renderCSet0(_jspx_page_context)) return;
            out.write('\n');
            if (renderCSet1(_jspx_page_context)) return;
            out.write('\n');
            out.write('\n');
            if (renderCIf1(_jspx_page_context)) return;
            out.write("\n" +
                    "</head>");
            out.write("\n" +
                    "\n" +
                    "<body>\n");
            // Always returns false, because a simple tag cannot ask to skip the page through a
            // return value. If the header tag throws SkipPageException, the exception reaches this
            // method's catch block instead.
            if (renderRendHeader0(_jspx_page_context)) return;
            out.write("\n" +
                    "\n" +
                    "<table id=\"secondHeader\" cellspacing=\"0\"><tr>\n" +
                    "    <td id=\"breadCrumb\">\n" +
                    "        <a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            // The breadcrumb reads utils.appName, while the title read headerutils.appName. Each
            // comes from its own page-scoped JspUtils.
            out.write("/\">");
            out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, (PageContext) _jspx_page_context, null));
            out.write("</a> &gt;\n" +
                    "        <a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/admin/\">Admin</a> &gt;\n" +
                    "        <a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/admin/groupsAdmin.do\">Groups</a> &gt;\n" +
                    "        Group: ");
            // Prints the value-stack expression group as the last breadcrumb step.
            if (renderWwProperty0(_jspx_page_context)) return;
            out.write("\n" +
                    "    </td>\n" +
                    "</tr></table>\n" +
                    "\n" +
                    "<table class=\"layout\" cellspacing=\"0\"><tr>\n" +
                    "    ");
            // The menu links are relative, so the browser resolves them against the current admin
            // page's URL.
            out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n" +
                    " <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n" +
                    "   <h3>Admin Menu</h3>\n" +
                    "   <div class=\"helpPane\">\n" +
                    "     <ul>\n" +
                    "       <li>Repository Settings</li>\n" +
                    "       <ul>\n" +
                    "        <li><a href=\"viewRepList.do\">Repository List</a> ");
            // Appends a "(new)" repository link unless utils.crucibleOnly is true.
            if (renderCIf7(_jspx_page_context)) return;
            out.write("</li>\n" +
                    "        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n" +
                    "       </ul>\n" +
                    "      <li>Global Settings</li>\n" +
                    "      <ul>\n" +
                    "       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n" +
                    "       <li><a href=\"securityAdmin.do\">Security</a></li>\n" +
                    "       <li><a href=\"userAdmin.do\">Users</a></li>\n" +
                    "       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n" +
                    "       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n" +
                    "       ");
            // Adds the URL-mappings menu entry under the same condition as renderCIf7.
            if (renderCIf8(_jspx_page_context)) return;
            // The two marker comments in this text are complete HTML comments in the output, so
            // the three links between them still appear in the browser.
            out.write("\n" +
                    "       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n" +
                    "       <!--[!CRUCIBLE-ONLY-->\n" +
                    "          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n" +
                    "          <li><a href=\"listProjects.do\">Projects</a></li>\n" +
                    "          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n" +
                    "       <!--CRUCIBLE-ONLY!]-->\n" +
                    "          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n" +
                    "          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n" +
                    "      </ul>\n" +
                    "      <li>System</li>\n" +
                    "      <ul>\n" +
                    "       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n" +
                    "          <li><a href=\"content.do\">Content</a></li>\n" +
                    "          <li><a href=\"performBackup-default.do\">Backup</a></li>\n" +
                    "          <li><a href=\"viewplugins.do\">Plugins</a></li>\n" +
                    "       <li><a href=\"shutdown.do\">Shutdown</a></li>\n" +
                    "      </ul>\n" +
                    "     </ul>\n" +
                    "   </div>\n" +
                    " </div>\n" +
                    "</td>\n");
            out.write("\n" +
                    "\n" +
                    "    <td class=\"layoutRightPane\">\n" +
                    "        <div class=\"box\">\n" +
                    "            <h3>Group: ");
            // Prints group again, this time as the box heading. It uses the same pool as the
            // breadcrumb property.
            if (renderWwProperty1(_jspx_page_context)) return;
            out.write("</h3>\n" +
                    "\n" +
                    "            <div class=\"formPane\">\n" +
                    "                <table class=\"adminTable\">\n" +
                    "                    ");
            out.write(' ');
            out.write(' ');
            // Adds an error row listing each action error, but only when hasActionErrors() is true
            // on the value stack.
            if (renderWwIf0(_jspx_page_context)) return;
            out.write('\n');
            out.write("\n" +
                    "                    ");
            out.write(' ');
            out.write(' ');
            // Adds a warnings row listing each action message, but only when hasActionMessages()
            // is true.
            if (renderWwIf1(_jspx_page_context)) return;
            out.write("\n" +
                    "\n" +
                    "                    <tr><td class=\"label\">Name:</td><td>");
            // Prints the Name, Type and Admin rows from groupData.info.name, groupData.types and
            // groupData.admin.
            if (renderWwProperty4(_jspx_page_context)) return;
            out.write("</td></tr>\n" +
                    "                    <tr><td class=\"label\">Type:</td><td>");
            if (renderWwProperty5(_jspx_page_context)) return;
            out.write("</td></tr>\n" +
                    "                    <tr><td class=\"label\">Admin:</td><td>");
            if (renderWwProperty6(_jspx_page_context)) return;
            out.write("</td></tr>\n" +
                    "                    <tr><td class=\"label\">Users:</td>\n" +
                    "                        <td>\n" +
                    "                            ");
            // Prints the user count. renderWwIf2 then adds a View link only when that count is
            // above zero.
            if (renderWwProperty7(_jspx_page_context)) return;
            out.write("\n" +
                    "                            ");
            if (renderWwIf2(_jspx_page_context)) return;
            out.write("\n" +
                    "                        </td>\n" +
                    "\n" +
                    "                    </tr>\n" +
                    "                </table>\n" +
                    "            </div>\n" +
                    "        </div>\n" +
                    "    </td>\n" +
                    "</tr>\n" +
                    "</table>\n" +
                    "\n");
            out.write('\n');
            out.write('\n');
            out.write("\r\n" +
                    "\r\n" +
                    "\r\n");
            // Created just before the footer because renderCruFormatDate0 and renderCIf14 read
            // processingTimerNow later. Their expressions need this exact attribute name in page
            // scope.
            JspUtils processingTimerNow = null;
            synchronized (_jspx_page_context) {
                processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
                if (processingTimerNow == null) {
                    processingTimerNow = new JspUtils();
                    _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
                }
            }
            out.write("\r\n" +
                    "\r\n");
            // Adds the evaluation-license bar when shouldHassle is true. It shows either the hard
            // expiry or the soft expiry date.
            if (renderCIf9(_jspx_page_context)) return;
            out.write("\r\n" +
                    "\r\n");
            // Adds either the license owner statement or, in the other branch, an expiry message
            // shown only to users with userAdminPriv.
            if (renderCChoose1(_jspx_page_context)) return;
            out.write("\r\n" +
                    "\r\n" +
                    "<div class=\"bottomshadow\"> </div>\r\n" +
                    "\r\n");
            // Adds a notice about a newer version, but only when a latestVersion attribute is
            // present in some scope.
            if (renderCIf12(_jspx_page_context)) return;
            out.write("\r\n" +
                    "\r\n" +
                    "<div id=\"poweredby\" class=\"smalltext\">\r\n" +
                    "    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n" +
                    "    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n" +
                    "    (Version:");
            // The release number and the build details come from two separate attributes,
            // CRUCIBLE_VERSION_INFO and FISHEYE_VERSION_INFO.
            out.write((String) PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) _jspx_page_context, null));
            out.write("\r\n" +
                    "    Build:");
            out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext) _jspx_page_context, null));
            out.write(' ');
            out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext) _jspx_page_context, null));
            out.write(") -\r\n" +
                    "\r\n" +
                    "    <a class=\"smalltext\" href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
            out.write("/admin/\">Administration</a>\r\n" +
                    "\r\n" +
                    "    <!-- TODO add link to instance administrators when available\r\n" +
                    "    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n" +
                    "    -->\r\n" +
                    "\r\n" +
                    "    - Page generated ");
            // Prints the generation time from processingTimerNow.nowValue in the footer's date
            // pattern.
            if (renderCruFormatDate0(_jspx_page_context)) return;
            out.write("\r\n" +
                    "\r\n" +
                    "</div>\r\n" +
                    "\r\n" +
                    "<!--\r\n");
            // The body is written inside an open HTML comment, so the timing text shows only in
            // the page source and not on screen.
            if (renderCIf14(_jspx_page_context)) return;
            out.write("\r\n" +
                    "-->");
            out.write('\n');
            out.write('\n');
            out.write("\n" +
                    "</body>\n" +
                    "</html>\n" +
                    "\n");
        } catch (Throwable t) {
            // SkipPageException is ignored, so a tag that skips the page just ends the response.
            // For any other error, output still in the buffer is cleared before the page context
            // handles the exception. Output already auto-flushed past 8192 characters stays with
            // the client.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // The page context is null only if getPageContext itself failed, and in that case
                // no handler can be called.
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Runs on every path out of the try, including the early returns after a helper gives
            // true. The page context is therefore always handed back to the factory.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Chooses the shortcut icon. The nested when writes the icon for the crucibleOnly case, and
     * the otherwise writes the default icon. Both helpers are called every time, and ChooseTag
     * lets only the first matching branch emit its body.
     */
    private boolean renderCoreChoose0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:choose
        ChooseTag _jspx_th_c_choose_0 = (ChooseTag) tagPoolCoreChoose.get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        // A null parent marks a top-level tag. Nested tags instead get their enclosing handler, so
        // they can find it.
        _jspx_th_c_choose_0.setParent(null);
        int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        // The body loop runs once unless doAfterBody returns EVAL_BODY_AGAIN. ChooseTag does not
        // ask for that, so each branch helper is called once.
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n    ");
                if (renderCoreWhen0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;
                out.write("\n    ");
                if (renderCoreOtherwise0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;
                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // A SKIP_PAGE result still returns the handler to the pool before true is passed up to
        // stop the page.
        if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreChoose.reuse(_jspx_th_c_choose_0);
            return true;
        }
        // On the normal path the handler also goes back to the pool, so the next call site or
        // request can use it.
        tagPoolCoreChoose.reuse(_jspx_th_c_choose_0);
        return false;
    }

    /**
     * The parent is the enclosing ChooseTag, which the WhenTag needs to claim the choice. Its test
     * comes from ${utils.crucibleOnly}, coerced to Boolean; under the EL rules a null value
     * becomes false, so the otherwise branch is then chosen.
     */
    private boolean renderCoreWhen0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:when
        WhenTag _jspx_th_c_when_0 = (WhenTag) tagPoolCoreWhenTest.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
        _jspx_th_c_when_0.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${utils.crucibleOnly}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
                out.write('/');
                out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
                // The icon path has the same shape as the stylesheets: context path, slash,
                // STATICDIR, then /images/crucible.ico.
                out.write("/images/crucible.ico\" />\n" +
                        "    ");
                int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreWhenTest.reuse(_jspx_th_c_when_0);
            return true;
        }
        tagPoolCoreWhenTest.reuse(_jspx_th_c_when_0);
        return false;
    }

    /**
     * Has no test of its own. OtherwiseTag writes its body only if no earlier when under the same
     * ChooseTag has matched, giving the default favicon.
     */
    private boolean renderCoreOtherwise0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:otherwise
        OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) tagPoolCoreOtherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
        int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) _jspx_page_context, null));
                out.write('/');
                out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) _jspx_page_context, null));
                out.write("/images/favicon.ico\" />\n" +
                        "    ");
                int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreOtherwise.reuse(_jspx_th_c_otherwise_0);
            return true;
        }
        tagPoolCoreOtherwise.reuse(_jspx_th_c_otherwise_0);
        return false;
    }

    /**
     * Shows the license-expiry bar in the head. The message goes through c:out in renderCOut0,
     * followed by fixed renewal text with a link.
     */
    private boolean renderCIf0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_0 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        // The test reads FISHEYE_VERSION_INFO.license.showExpiryMessage from whatever scope holds
        // FISHEYE_VERSION_INFO. A null result coerces to false, which hides the bar.
        _jspx_th_c_if_0.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "        <div class=\"evalBar\">\n" +
                        "            <b>");
                if (renderCOut0(_jspx_th_c_if_0, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\n" +
                        "        </div>\n" +
                        "    ");
                int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_0);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_0);
        return false;
    }

    /**
     * Writes license.expiryMessage through c:out, which escapes XML characters by default. For
     * example, a message containing < comes out as &lt;.
     */
    private boolean renderCOut0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_0 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_c_out_0.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                        Object.class, (PageContext) _jspx_page_context, null));
        // A tag without a body has nothing to run between start and end, so only doEndTag's result
        // is checked.
        int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_0);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * Stores license.excessFEUsers in the page-scope variable excessFEUsers, since c:set defaults
     * to page scope. The later EL tests read it by that short name.
     */
    private boolean renderCSet0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:set
        SetTag _jspx_th_c_set_0 = (SetTag) tagPoolCSetVarValueNobody.get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent(null);
        _jspx_th_c_set_0.setVar("excessFEUsers");
        _jspx_th_c_set_0.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.excessFEUsers}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCSetVarValueNobody.reuse(_jspx_th_c_set_0);
            return true;
        }
        tagPoolCSetVarValueNobody.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Same as renderCSet0, but stores license.excessCruUsers as excessCruUsers.
     */
    private boolean renderCSet1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:set
        SetTag _jspx_th_c_set_1 = (SetTag) tagPoolCSetVarValueNobody.get(SetTag.class);
        _jspx_th_c_set_1.setPageContext(_jspx_page_context);
        _jspx_th_c_set_1.setParent(null);
        _jspx_th_c_set_1.setVar("excessCruUsers");
        _jspx_th_c_set_1.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.excessCruUsers}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
        if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCSetVarValueNobody.reuse(_jspx_th_c_set_1);
            return true;
        }
        tagPoolCSetVarValueNobody.reuse(_jspx_th_c_set_1);
        return false;
    }

    /**
     * Shows the user-limit bar when either excess count is above zero. EL's > returns false when a
     * value is null, so a missing count counts as not exceeded. With excessFEUsers=2 and
     * excessCruUsers=0, the bar prints 2 with its label, skips the joiner and the second count,
     * and shows only the first upgrade link.
     */
    private boolean renderCIf1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_1 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        _jspx_th_c_if_1.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessFEUsers > 0 || excessCruUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "    <div class=\"evalBar\">\n" +
                        "        You have exceeded your user limit by\n" +
                        "        ");
                // renderCIf2 and renderCIf4 print the two counts. renderCIf2 also decides, through
                // its nested renderCIf3, whether a joiner goes between them.
                if (renderCIf2(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        ");
                if (renderCIf4(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        . To continue, <a href=\"userAdmin.do\">remove users</a> or <a href=\"http://www.atlassian.com/software/fisheye/licensing-faq.jsp#upgrade_update\">upgrade your license</a>.<br/>\n" +
                        "        ");
                // The two upgrade links are tested separately, so both appear when both counts are
                // positive.
                if (renderCIf5(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        ");
                if (renderCIf6(_jspx_th_c_if_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "    </div>\n");
                int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_1);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_1);
        return false;
    }

    /**
     * Prints excessFEUsers with its label when it is above zero. For example, with counts 2 and 3
     * this prints 2, then the joiner from renderCIf3, and renderCIf4 then prints 3.
     */
    private boolean renderCIf2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_2 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_2.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessFEUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            ");
                // The number is coerced to String by EL, so the count 2 is written as "2".
                out.write((String) PageContextImpl.evaluateExpression("${excessFEUsers}", String.class, (PageContext) _jspx_page_context, null));
                out.write(" Fisheye users\n" +
                        "            ");
                // The joiner is nested inside the first count's block, so it can appear only when
                // the first count is positive and renderCIf3 finds the second one positive too.
                if (renderCIf3(_jspx_th_c_if_2, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_2);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_2);
        return false;
    }

    /**
     * Writes ", and" only when excessCruUsers is also above zero. Its parent is the renderCIf2
     * handler.
     */
    private boolean renderCIf3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_3 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_3.setPageContext(_jspx_page_context);
        _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
        _jspx_th_c_if_3.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessCruUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
        if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "                , and\n" +
                        "            ");
                int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_3);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_3);
        return false;
    }

    /**
     * Prints excessCruUsers with its label. This is independent of renderCIf2, so when the first
     * count is zero the second count is printed alone, without a joiner.
     */
    private boolean renderCIf4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_4 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_4.setPageContext(_jspx_page_context);
        _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_4.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessCruUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            ");
                out.write((String) PageContextImpl.evaluateExpression("${excessCruUsers}", String.class, (PageContext) _jspx_page_context, null));
                out.write(" Crucible users\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_4);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_4);
        return false;
    }

    /**
     * Adds the first upgrade link when excessFEUsers is above zero.
     */
    private boolean renderCIf5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_5 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_5.setPageContext(_jspx_page_context);
        _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_5.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessFEUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
        if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            <a href=\"http://www.atlassian.com/software/fisheye/licensing.jsp#upgrades\">Upgrade Fisheye</a>.\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_5);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_5);
        return false;
    }

    /**
     * Adds the second upgrade link when excessCruUsers is above zero.
     */
    private boolean renderCIf6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_6 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_6.setPageContext(_jspx_page_context);
        _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
        _jspx_th_c_if_6.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${excessCruUsers > 0}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
        if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            <a href=\"http://www.atlassian.com/software/crucible/licensing.jsp#upgrades\">Upgrade Crucible</a>.\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_6);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_6);
        return false;
    }

    /**
     * The header is a simple tag. It is created new on each call rather than pooled, receives
     * injected resources when the injector exists, and gets a JspContext instead of a parent.
     * doTag writes the header directly.
     */
    private boolean renderRendHeader0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  rend:header
        header_tag _jspx_th_rend_header_0 = new header_tag();
        if (resourceInjector != null) {
            resourceInjector.inject(_jspx_th_rend_header_0);
        }
        _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
        _jspx_th_rend_header_0.setCurrentTab("admin");
        _jspx_th_rend_header_0.setProduct("shared");
        _jspx_th_rend_header_0.setPath("");
        // ${true} is coerced to the String "true" because the setter takes a String.
        _jspx_th_rend_header_0.setHideTabs((java.lang.String) PageContextImpl.evaluateExpression("${true}", java.lang.String.class, (PageContext) _jspx_page_context, null));
        _jspx_th_rend_header_0.setHelpKey("fisheye.users.and.security");
        _jspx_th_rend_header_0.doTag();
        return false;
    }

    /**
     * The value group is a WebWork expression looked up on the action's value stack, not an EL
     * expression.
     */
    private boolean renderWwProperty0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_0 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_0.setParent(null);
        // A plain string here; the property tag evaluates it against the value stack when the tag
        // starts.
        _jspx_th_ww_property_0.setValue("group");
        int _jspx_eval_ww_property_0 = _jspx_th_ww_property_0.doStartTag();
        if (_jspx_th_ww_property_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_0);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_0);
        return false;
    }

    /**
     * Appends the "(new)" repository link when ${!utils.crucibleOnly} is true. A null crucibleOnly
     * is treated as false by !, so the link then shows.
     */
    private boolean renderCIf7(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_7 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_7.setPageContext(_jspx_page_context);
        _jspx_th_c_if_7.setParent(null);
        _jspx_th_c_if_7.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${!utils.crucibleOnly}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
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
            tagPoolCIfTest.reuse(_jspx_th_c_if_7);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_7);
        return false;
    }

    /**
     * Adds the URL-mappings menu entry under the same negated test as renderCIf7.
     */
    private boolean renderCIf8(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_8 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_8.setPageContext(_jspx_page_context);
        _jspx_th_c_if_8.setParent(null);
        _jspx_th_c_if_8.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${!utils.crucibleOnly}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
        if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "        <li><a href=\"viewUrlMappings.do\">ViewCVS URL Mappings</a></li>\n" +
                        "       ");
                int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_8.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_8);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_8);
        return false;
    }

    /**
     * Prints group again for the right-hand box heading, using a pooled property handler.
     */
    private boolean renderWwProperty1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_1 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_1.setParent(null);
        _jspx_th_ww_property_1.setValue("group");
        int _jspx_eval_ww_property_1 = _jspx_th_ww_property_1.doStartTag();
        if (_jspx_th_ww_property_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_1);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_1);
        return false;
    }

    /**
     * out is an Object because it may be switched from the JspWriter to a BodyContent. If
     * doStartTag asks for a buffered body, pushBody makes later getOut calls, including those in
     * nested helpers, return the buffer. The tag then decides in doEndTag what reaches the page.
     */
    private boolean renderWwIf0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        Object out = _jspx_page_context.getOut();

        //  ww:if
        com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) tagPoolWwIfTest.get(com.opensymphony.webwork.views.jsp.IfTag.class);
        _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_if_0.setParent(null);
        // hasActionErrors() is a method call on the value stack, so an empty error list leaves the
        // row out.
        _jspx_th_ww_if_0.setTest("hasActionErrors()");
        int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
        if (_jspx_eval_ww_if_0 != Tag.SKIP_BODY) {
            // EVAL_BODY_INCLUDE writes straight to the current writer. Any other non-skip result
            // takes the buffered path, which needs pushBody, setBodyContent and doInitBody in that
            // order.
            if (_jspx_eval_ww_if_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
                _jspx_th_ww_if_0.doInitBody();
            }
            do {
                ((JspWriter) out).write("\n" +
                        "  <tr><td colspan=\"2\">\n" +
                        "  <span class=\"errorMessage\">\n" +
                        "  <b>Errors:</b><br>\n" +
                        "  <ul>\n" +
                        "  ");
                // Lists each action error. The nested iterator writes through the same writer,
                // direct or buffered, that this tag set up.
                if (renderWwIterator0(_jspx_th_ww_if_0, _jspx_page_context))
                    return true;
                ((JspWriter) out).write("\n" +
                        "  </ul>\n" +
                        "  </span>\n" +
                        "  </td></tr>\n" +
                        "  ");
                int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            // Undoes the pushBody above, so output after this tag goes back to the enclosing
            // writer. It is skipped when the body was written directly.
            if (_jspx_eval_ww_if_0 != BodyTag.EVAL_BODY_INCLUDE)
                _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwIfTest.reuse(_jspx_th_ww_if_0);
            return true;
        }
        tagPoolWwIfTest.reuse(_jspx_th_ww_if_0);
        return false;
    }

    /**
     * Repeats its body once per element of actionErrors. Each element is on top of the value stack
     * during its pass, which is what lets renderWwProperty2 print it without a value attribute.
     */
    private boolean renderWwIterator0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        Object out = _jspx_page_context.getOut();

        //  ww:iterator
        IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) tagPoolWwIteratorValue.get(IteratorTag.class);
        _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
        _jspx_th_ww_iterator_0.setValue("actionErrors");
        int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
        if (_jspx_eval_ww_iterator_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_0.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_0.doInitBody();
            }
            // Each pass writes one list item. doAfterBody returns EVAL_BODY_AGAIN while elements
            // remain, so three errors give three list items.
            do {
                ((JspWriter) out).write("\n" +
                        "    <li>");
                if (renderWwProperty2(_jspx_th_ww_iterator_0, _jspx_page_context))
                    return true;
                ((JspWriter) out).write("</li>\n" +
                        "  ");
                int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_ww_iterator_0 != BodyTag.EVAL_BODY_INCLUDE)
                _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwIteratorValue.reuse(_jspx_th_ww_iterator_0);
            return true;
        }
        tagPoolWwIteratorValue.reuse(_jspx_th_ww_iterator_0);
        return false;
    }

    /**
     * Has no value attribute, so it prints the top of the value stack, which is the iterator's
     * current element.
     */
    private boolean renderWwProperty2(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_2 = (PropertyTag) tagPoolWwPropertyNobody.get(PropertyTag.class);
        _jspx_th_ww_property_2.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_2.setParent((Tag) _jspx_th_ww_iterator_0);
        int _jspx_eval_ww_property_2 = _jspx_th_ww_property_2.doStartTag();
        if (_jspx_th_ww_property_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyNobody.reuse(_jspx_th_ww_property_2);
            return true;
        }
        tagPoolWwPropertyNobody.reuse(_jspx_th_ww_property_2);
        return false;
    }

    /**
     * Same structure as renderWwIf0, but it tests hasActionMessages() and heads the row with
     * "Warnings:".
     */
    private boolean renderWwIf1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        Object out = _jspx_page_context.getOut();

        //  ww:if
        com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_1 = (com.opensymphony.webwork.views.jsp.IfTag) tagPoolWwIfTest.get(com.opensymphony.webwork.views.jsp.IfTag.class);
        _jspx_th_ww_if_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_if_1.setParent(null);
        _jspx_th_ww_if_1.setTest("hasActionMessages()");
        int _jspx_eval_ww_if_1 = _jspx_th_ww_if_1.doStartTag();
        if (_jspx_eval_ww_if_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_if_1 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_if_1.setBodyContent((BodyContent) out);
                _jspx_th_ww_if_1.doInitBody();
            }
            do {
                ((JspWriter) out).write("\n" +
                        "  <tr><td colspan=\"2\">\n" +
                        "  <span class=\"errorMessage\">\n" +
                        "  <b>Warnings:</b><br>\n" +
                        "  <ul>\n" +
                        "  ");
                if (renderWwIterator1(_jspx_th_ww_if_1, _jspx_page_context))
                    return true;
                ((JspWriter) out).write("\n" +
                        "  </ul>\n" +
                        "  </span>\n" +
                        "  </td></tr>\n" +
                        "  ");
                int evalDoAfterBody = _jspx_th_ww_if_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_ww_if_1 != BodyTag.EVAL_BODY_INCLUDE)
                _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_if_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwIfTest.reuse(_jspx_th_ww_if_1);
            return true;
        }
        tagPoolWwIfTest.reuse(_jspx_th_ww_if_1);
        return false;
    }

    /**
     * Repeats its body once per element of actionMessages, with the same buffering and popBody
     * pairing as renderWwIterator0.
     */
    private boolean renderWwIterator1(JspTag _jspx_th_ww_if_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        Object out = _jspx_page_context.getOut();

        //  ww:iterator
        IteratorTag _jspx_th_ww_iterator_1 = (IteratorTag) tagPoolWwIteratorValue.get(IteratorTag.class);
        _jspx_th_ww_iterator_1.setPageContext(_jspx_page_context);
        _jspx_th_ww_iterator_1.setParent((Tag) _jspx_th_ww_if_1);
        _jspx_th_ww_iterator_1.setValue("actionMessages");
        int _jspx_eval_ww_iterator_1 = _jspx_th_ww_iterator_1.doStartTag();
        if (_jspx_eval_ww_iterator_1 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_iterator_1 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_iterator_1.setBodyContent((BodyContent) out);
                _jspx_th_ww_iterator_1.doInitBody();
            }
            do {
                ((JspWriter) out).write("\n" +
                        "    <li>");
                if (renderWwProperty3(_jspx_th_ww_iterator_1, _jspx_page_context))
                    return true;
                ((JspWriter) out).write("</li>\n" +
                        "  ");
                int evalDoAfterBody = _jspx_th_ww_iterator_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_ww_iterator_1 != BodyTag.EVAL_BODY_INCLUDE)
                _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_iterator_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwIteratorValue.reuse(_jspx_th_ww_iterator_1);
            return true;
        }
        tagPoolWwIteratorValue.reuse(_jspx_th_ww_iterator_1);
        return false;
    }

    /**
     * Prints the current action message, the top of the value stack inside renderWwIterator1.
     */
    private boolean renderWwProperty3(JspTag _jspx_th_ww_iterator_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_3 = (PropertyTag) tagPoolWwPropertyNobody.get(PropertyTag.class);
        _jspx_th_ww_property_3.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_3.setParent((Tag) _jspx_th_ww_iterator_1);
        int _jspx_eval_ww_property_3 = _jspx_th_ww_property_3.doStartTag();
        if (_jspx_th_ww_property_3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyNobody.reuse(_jspx_th_ww_property_3);
            return true;
        }
        tagPoolWwPropertyNobody.reuse(_jspx_th_ww_property_3);
        return false;
    }

    /**
     * Prints groupData.info.name for the Name row.
     */
    private boolean renderWwProperty4(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_4 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_4.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_4.setParent(null);
        _jspx_th_ww_property_4.setValue("groupData.info.name");
        int _jspx_eval_ww_property_4 = _jspx_th_ww_property_4.doStartTag();
        if (_jspx_th_ww_property_4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_4);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_4);
        return false;
    }

    /**
     * Prints groupData.types for the Type row.
     */
    private boolean renderWwProperty5(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_5 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_5.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_5.setParent(null);
        _jspx_th_ww_property_5.setValue("groupData.types");
        int _jspx_eval_ww_property_5 = _jspx_th_ww_property_5.doStartTag();
        if (_jspx_th_ww_property_5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_5);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_5);
        return false;
    }

    /**
     * Prints groupData.admin for the Admin row.
     */
    private boolean renderWwProperty6(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_6 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_6.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_6.setParent(null);
        _jspx_th_ww_property_6.setValue("groupData.admin");
        int _jspx_eval_ww_property_6 = _jspx_th_ww_property_6.doStartTag();
        if (_jspx_th_ww_property_6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_6);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_6);
        return false;
    }

    /**
     * Prints groupData.numUsers for the Users row.
     */
    private boolean renderWwProperty7(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:property
        PropertyTag _jspx_th_ww_property_7 = (PropertyTag) tagPoolWwPropertyValueNobody.get(PropertyTag.class);
        _jspx_th_ww_property_7.setPageContext(_jspx_page_context);
        _jspx_th_ww_property_7.setParent(null);
        _jspx_th_ww_property_7.setValue("groupData.numUsers");
        int _jspx_eval_ww_property_7 = _jspx_th_ww_property_7.doStartTag();
        if (_jspx_th_ww_property_7.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_7);
            return true;
        }
        tagPoolWwPropertyValueNobody.reuse(_jspx_th_ww_property_7);
        return false;
    }

    /**
     * Writes "(View)" around a user-list URL only when the value-stack test groupData.numUsers > 0
     * holds. A count of 0 gives nothing, and 5 gives the link.
     */
    private boolean renderWwIf2(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        Object out = _jspx_page_context.getOut();

        //  ww:if
        com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_2 = (com.opensymphony.webwork.views.jsp.IfTag) tagPoolWwIfTest.get(com.opensymphony.webwork.views.jsp.IfTag.class);
        _jspx_th_ww_if_2.setPageContext(_jspx_page_context);
        _jspx_th_ww_if_2.setParent(null);
        _jspx_th_ww_if_2.setTest("groupData.numUsers > 0");
        int _jspx_eval_ww_if_2 = _jspx_th_ww_if_2.doStartTag();
        if (_jspx_eval_ww_if_2 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_if_2 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_th_ww_if_2.setBodyContent((BodyContent) out);
                _jspx_th_ww_if_2.doInitBody();
            }
            do {
                ((JspWriter) out).write("(<a href=\"");
                if (renderWwUrl0(_jspx_th_ww_if_2, _jspx_page_context))
                    return true;
                ((JspWriter) out).write("\">View</a>)");
                int evalDoAfterBody = _jspx_th_ww_if_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_ww_if_2 != BodyTag.EVAL_BODY_INCLUDE)
                _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_if_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwIfTest.reuse(_jspx_th_ww_if_2);
            return true;
        }
        tagPoolWwIfTest.reuse(_jspx_th_ww_if_2);
        return false;
    }

    /**
     * Builds the users-page URL. The single quotes make 'userAdmin.do' and 'true' string literals
     * for the value stack rather than property names. The nested ParamTag adds its parameter to
     * this tag, and the URL is written when the tag ends.
     */
    private boolean renderWwUrl0(JspTag _jspx_th_ww_if_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:url
        URLTag _jspx_th_ww_url_0 = (URLTag) tagPoolWwUrlValueEncode.get(URLTag.class);
        _jspx_th_ww_url_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_url_0.setParent((Tag) _jspx_th_ww_if_2);
        _jspx_th_ww_url_0.setValue("'userAdmin.do'");
        _jspx_th_ww_url_0.setEncode("'true'");
        int _jspx_eval_ww_url_0 = _jspx_th_ww_url_0.doStartTag();
        if (_jspx_eval_ww_url_0 != Tag.SKIP_BODY) {
            if (_jspx_eval_ww_url_0 != BodyTag.EVAL_BODY_INCLUDE) {
                // When buffered, the body content has no separate variable, because the only body
                // is the param tag and it writes no text of its own.
                _jspx_th_ww_url_0.setBodyContent((BodyContent) (_jspx_page_context.pushBody()));
                _jspx_th_ww_url_0.doInitBody();
            }
            do {
                // Runs the param child on each body pass, so it registers its name and value with
                // this URL tag before doEndTag writes the URL.
                if (renderWwParam0(_jspx_th_ww_url_0, _jspx_page_context))
                    return true;
                int evalDoAfterBody = _jspx_th_ww_url_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_ww_url_0 != BodyTag.EVAL_BODY_INCLUDE)
                out = _jspx_page_context.popBody();
        }
        if (_jspx_th_ww_url_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwUrlValueEncode.reuse(_jspx_th_ww_url_0);
            return true;
        }
        tagPoolWwUrlValueEncode.reuse(_jspx_th_ww_url_0);
        return false;
    }

    /**
     * Adds filterGroup, taken from groupData.info.name, to the enclosing URL tag. For a group
     * named devs, the link gets filterGroup=devs.
     */
    private boolean renderWwParam0(JspTag _jspx_th_ww_url_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  ww:param
        ParamTag _jspx_th_ww_param_0 = (ParamTag) tagPoolWwParamValueNameNobody.get(ParamTag.class);
        _jspx_th_ww_param_0.setPageContext(_jspx_page_context);
        _jspx_th_ww_param_0.setParent((Tag) _jspx_th_ww_url_0);
        // The name is quoted so it is taken as the literal filterGroup. The value is left unquoted
        // so it is evaluated on the value stack.
        _jspx_th_ww_param_0.setName("'filterGroup'");
        _jspx_th_ww_param_0.setValue("groupData.info.name");
        int _jspx_eval_ww_param_0 = _jspx_th_ww_param_0.doStartTag();
        if (_jspx_th_ww_param_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolWwParamValueNameNobody.reuse(_jspx_th_ww_param_0);
            return true;
        }
        tagPoolWwParamValueNameNobody.reuse(_jspx_th_ww_param_0);
        return false;
    }

    /**
     * Shows the evaluation bar when license.shouldHassle is true. A null value coerces to false,
     * which hides it.
     */
    private boolean renderCIf9(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_9 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_9.setPageContext(_jspx_page_context);
        _jspx_th_c_if_9.setParent(null);
        _jspx_th_c_if_9.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.shouldHassle}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
        if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
            do {
                // The bar's markup is split across two writes with different line endings. Only
                // whitespace in the output changes.
                out.write("\r\n    ");
                out.write("<div class=\"evalBar\">\n" +
                        "    ");
                if (renderCChoose0(_jspx_th_c_if_9, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "</div>");
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_9.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_9);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_9);
        return false;
    }

    /**
     * Picks between the expired message with the hard expiry date and the pending-expiry message
     * with the soft expiry date. The choice depends on license.expired.
     */
    private boolean renderCChoose0(JspTag _jspx_th_c_if_9, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:choose
        ChooseTag _jspx_th_c_choose_1 = (ChooseTag) tagPoolCChoose.get(ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent((Tag) _jspx_th_c_if_9);
        int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
        if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");
                if (renderCWhen0(_jspx_th_c_choose_1, _jspx_page_context))
                    return true;
                out.write("\n        ");
                if (renderCOtherwise0(_jspx_th_c_choose_1, _jspx_page_context))
                    return true;
                out.write("\n    ");
                int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_choose_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(_jspx_th_c_choose_1);
            return true;
        }
        tagPoolCChoose.reuse(_jspx_th_c_choose_1);
        return false;
    }

    /**
     * When license.expired is true, states that the evaluation license has expired and prints the
     * hard expiry date.
     */
    private boolean renderCWhen0(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:when
        WhenTag _jspx_th_c_when_1 = (WhenTag) tagPoolCWhenTest.get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
        _jspx_th_c_when_1.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.expired}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            <b>Evaluation license has expired.</b>\n" +
                        "            <br />This instance will stop operating on\n" +
                        "            ");
                if (renderFmtFormatDate0(_jspx_th_c_when_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_when_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(_jspx_th_c_when_1);
            return true;
        }
        tagPoolCWhenTest.reuse(_jspx_th_c_when_1);
        return false;
    }

    /**
     * Formats license.hardExpiryValue with the pattern dd MMMM yyyy: a two-digit day, the full
     * month name and a four-digit year.
     */
    private boolean renderFmtFormatDate0(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  fmt:formatDate
        FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) tagPoolFmtFormatDateValuePatternNobody.get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_fmt_formatDate_0.setValue(
                (java.util.Date) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.hardExpiryValue}",
                        Date.class, (PageContext) _jspx_page_context, null));
        _jspx_th_fmt_formatDate_0.setPattern("dd MMMM yyyy");
        int _jspx_eval_fmt_formatDate_0 = _jspx_th_fmt_formatDate_0.doStartTag();
        if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolFmtFormatDateValuePatternNobody.reuse(_jspx_th_fmt_formatDate_0);
            return true;
        }
        tagPoolFmtFormatDateValuePatternNobody.reuse(_jspx_th_fmt_formatDate_0);
        return false;
    }

    /**
     * Runs when license.expired is false or null, and prints the soft expiry date instead.
     */
    private boolean renderCOtherwise0(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:otherwise
        OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) tagPoolCOtherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
        int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
        if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n" +
                        "            Evaluation license expires\n" +
                        "            ");
                if (renderFmtFormatDate1(_jspx_th_c_otherwise_1, _jspx_page_context))
                    return true;
                out.write("\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_otherwise_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(_jspx_th_c_otherwise_1);
            return true;
        }
        tagPoolCOtherwise.reuse(_jspx_th_c_otherwise_1);
        return false;
    }

    /**
     * Formats license.softExpiryValue with the same day, full-month, year pattern as
     * renderFmtFormatDate0.
     */
    private boolean renderFmtFormatDate1(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  fmt:formatDate
        FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) tagPoolFmtFormatDateValuePatternNobody.get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_1);
        _jspx_th_fmt_formatDate_1.setValue(
                (java.util.Date) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.softExpiryValue}",
                        Date.class, (PageContext) _jspx_page_context, null));
        _jspx_th_fmt_formatDate_1.setPattern("dd MMMM yyyy");
        int _jspx_eval_fmt_formatDate_1 = _jspx_th_fmt_formatDate_1.doStartTag();
        if (_jspx_th_fmt_formatDate_1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolFmtFormatDateValuePatternNobody.reuse(_jspx_th_fmt_formatDate_1);
            return true;
        }
        tagPoolFmtFormatDateValuePatternNobody.reuse(_jspx_th_fmt_formatDate_1);
        return false;
    }

    /**
     * Top-level choice in the footer. With showOwnerInFooter the owner statement is shown;
     * otherwise only the admin expiry message may be shown.
     */
    private boolean renderCChoose1(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:choose
        ChooseTag _jspx_th_c_choose_2 = (ChooseTag) tagPoolCChoose.get(ChooseTag.class);
        _jspx_th_c_choose_2.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_2.setParent(null);
        int _jspx_eval_c_choose_2 = _jspx_th_c_choose_2.doStartTag();
        if (_jspx_eval_c_choose_2 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                if (renderCWhen1(_jspx_th_c_choose_2, _jspx_page_context))
                    return true;
                out.write("\r\n    ");
                if (renderCOtherwise1(_jspx_th_c_choose_2, _jspx_page_context))
                    return true;
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = _jspx_th_c_choose_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_choose_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(_jspx_th_c_choose_2);
            return true;
        }
        tagPoolCChoose.reuse(_jspx_th_c_choose_2);
        return false;
    }

    /**
     * Writes the licensemessage box with the owner statement. Inside the same box, renderCIf10 may
     * add the expiry message.
     */
    private boolean renderCWhen1(JspTag _jspx_th_c_choose_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:when
        WhenTag _jspx_th_c_when_2 = (WhenTag) tagPoolCWhenTest.get(WhenTag.class);
        _jspx_th_c_when_2.setPageContext(_jspx_page_context);
        _jspx_th_c_when_2.setParent((Tag) _jspx_th_c_choose_2);
        _jspx_th_c_when_2.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.showOwnerInFooter}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_when_2 = _jspx_th_c_when_2.doStartTag();
        if (_jspx_eval_c_when_2 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n" +
                        "        <div class=\"licensemessage\">\r\n" +
                        "            ");
                if (renderCOut1(_jspx_th_c_when_2, _jspx_page_context))
                    return true;
                out.write("\r\n" +
                        "            ");
                if (renderCIf10(_jspx_th_c_when_2, _jspx_page_context))
                    return true;
                out.write("\r\n" +
                        "        </div>\r\n" +
                        "    ");
                int evalDoAfterBody = _jspx_th_c_when_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_when_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(_jspx_th_c_when_2);
            return true;
        }
        tagPoolCWhenTest.reuse(_jspx_th_c_when_2);
        return false;
    }

    /**
     * Writes license.ownerStatement through c:out, with XML escaping.
     */
    private boolean renderCOut1(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_2 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_when_2);
        _jspx_th_c_out_2.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.ownerStatement}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
        if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_2);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_2);
        return false;
    }

    /**
     * Both userAdminPriv and showExpiryMessage must be true. userAdminPriv is not set on this
     * page, so EL looks for it in the scopes, and if it is missing the test is false.
     */
    private boolean renderCIf10(JspTag _jspx_th_c_when_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_10 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_10.setPageContext(_jspx_page_context);
        _jspx_th_c_if_10.setParent((Tag) _jspx_th_c_when_2);
        _jspx_th_c_if_10.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
        if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n" +
                        "                <br/><b>");
                if (renderCOut2(_jspx_th_c_if_10, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n" +
                        "            ");
                int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_10.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_10);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_10);
        return false;
    }

    /**
     * Writes license.expiryMessage through c:out, for the owner-statement branch.
     */
    private boolean renderCOut2(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_3 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_10);
        _jspx_th_c_out_3.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_out_3 = _jspx_th_c_out_3.doStartTag();
        if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_3);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_3);
        return false;
    }

    /**
     * Used when showOwnerInFooter is false. It only wraps renderCIf11, so without the admin
     * condition the footer gets no license box at all.
     */
    private boolean renderCOtherwise1(JspTag _jspx_th_c_choose_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:otherwise
        OtherwiseTag _jspx_th_c_otherwise_2 = (OtherwiseTag) tagPoolCOtherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_2.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_2.setParent((Tag) _jspx_th_c_choose_2);
        int _jspx_eval_c_otherwise_2 = _jspx_th_c_otherwise_2.doStartTag();
        if (_jspx_eval_c_otherwise_2 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        ");
                if (renderCIf11(_jspx_th_c_otherwise_2, _jspx_page_context))
                    return true;
                out.write("\r\n    ");
                int evalDoAfterBody = _jspx_th_c_otherwise_2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_otherwise_2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(_jspx_th_c_otherwise_2);
            return true;
        }
        tagPoolCOtherwise.reuse(_jspx_th_c_otherwise_2);
        return false;
    }

    /**
     * Same test as renderCIf10, but it writes its own licensemessage div, because this branch has
     * no enclosing owner box.
     */
    private boolean renderCIf11(JspTag _jspx_th_c_otherwise_2, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_11 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_11.setPageContext(_jspx_page_context);
        _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_otherwise_2);
        _jspx_th_c_if_11.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
        if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n" +
                        "            <div class=\"licensemessage\">\r\n" +
                        "                <b>");
                if (renderCOut3(_jspx_th_c_if_11, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n" +
                        "            </div>\r\n" +
                        "        ");
                int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_11.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_11);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_11);
        return false;
    }

    /**
     * Writes license.expiryMessage through c:out, for the branch without an owner statement.
     */
    private boolean renderCOut3(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_4 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_11);
        _jspx_th_c_out_4.setValue(
                PageContextImpl.evaluateExpression(
                        "${FISHEYE_VERSION_INFO.license.expiryMessage}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_out_4 = _jspx_th_c_out_4.doStartTag();
        if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_4);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_4);
        return false;
    }

    /**
     * Runs only when a latestVersion attribute is present. Its properties then fill the download
     * link, the version label and, if needed, the maintenance note.
     */
    private boolean renderCIf12(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_12 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_12.setPageContext(_jspx_page_context);
        _jspx_th_c_if_12.setParent(null);
        _jspx_th_c_if_12.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${latestVersion != null}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
        if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n" +
                        "    <div class=\"licensemessage\">\r\n" +
                        "        <strong>\r\n" +
                        "            <a class=\"smalltext\" href=\"");
                if (renderCOut4(_jspx_th_c_if_12, _jspx_page_context))
                    return true;
                out.write("\">\r\n" +
                        "            Version ");
                if (renderCOut5(_jspx_th_c_if_12, _jspx_page_context))
                    return true;
                out.write(" is available.</a>\r\n" +
                        "            ");
                if (renderCIf13(_jspx_th_c_if_12, _jspx_page_context))
                    return true;
                out.write("\r\n" +
                        "        </strong>\r\n" +
                        "    </div>\r\n");
                int evalDoAfterBody = _jspx_th_c_if_12.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_12.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_12);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_12);
        return false;
    }

    /**
     * Writes latestVersion.downloadUrl into the href through c:out. Escaping applies there too, so
     * an & in the URL comes out as &amp;.
     */
    private boolean renderCOut4(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_5 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_5.setPageContext(_jspx_page_context);
        _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_out_5.setValue(
                PageContextImpl.evaluateExpression(
                        "${latestVersion.downloadUrl}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_out_5 = _jspx_th_c_out_5.doStartTag();
        if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_5);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_5);
        return false;
    }

    /**
     * Writes latestVersion.version as the link text.
     */
    private boolean renderCOut5(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:out
        OutTag _jspx_th_c_out_6 = (OutTag) tagPoolCOutValueNobody.get(OutTag.class);
        _jspx_th_c_out_6.setPageContext(_jspx_page_context);
        _jspx_th_c_out_6.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_out_6.setValue(
                PageContextImpl.evaluateExpression(
                        "${latestVersion.version}",
                        Object.class, (PageContext) _jspx_page_context, null));
        int _jspx_eval_c_out_6 = _jspx_th_c_out_6.doStartTag();
        if (_jspx_th_c_out_6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(_jspx_th_c_out_6);
            return true;
        }
        tagPoolCOutValueNobody.reuse(_jspx_th_c_out_6);
        return false;
    }

    /**
     * Adds the maintenance note when latestVersion.needAdditionalMaintenance is true.
     */
    private boolean renderCIf13(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_13 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_13.setPageContext(_jspx_page_context);
        _jspx_th_c_if_13.setParent((Tag) _jspx_th_c_if_12);
        _jspx_th_c_if_13.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${latestVersion.needAdditionalMaintenance}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
        if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n" +
                        "                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n" +
                        "            ");
                int evalDoAfterBody = _jspx_th_c_if_13.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_13.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_13);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_13);
        return false;
    }

    /**
     * Uses the web layer's own date tag, not the JSTL one. It takes processingTimerNow.nowValue as
     * a Date and the pattern string as given.
     */
    private boolean renderCruFormatDate0(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  cru:formatDate
        com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) tagPoolCruFormatDateValuePatternNobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
        _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_cru_formatDate_0.setParent(null);
        _jspx_th_cru_formatDate_0.setValue(
                (java.util.Date) PageContextImpl.evaluateExpression(
                        "${processingTimerNow.nowValue}",
                        Date.class, (PageContext) _jspx_page_context, null));
        _jspx_th_cru_formatDate_0.setPattern("yyyy-MM-dd HH:mm Z");
        int _jspx_eval_cru_formatDate_0 = _jspx_th_cru_formatDate_0.doStartTag();
        if (_jspx_th_cru_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCruFormatDateValuePatternNobody.reuse(_jspx_th_cru_formatDate_0);
            return true;
        }
        tagPoolCruFormatDateValuePatternNobody.reuse(_jspx_th_cru_formatDate_0);
        return false;
    }

    /**
     * Prints the processing time only when TS_BEGIN_PROCESSING is present and not empty. EL
     * subtracts it from processingTimerNow.now; for example, 1500 minus 1200 gives "page produced
     * in 300 ms".
     */
    private boolean renderCIf14(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        //  c:if
        IfTag _jspx_th_c_if_14 = (IfTag) tagPoolCIfTest.get(IfTag.class);
        _jspx_th_c_if_14.setPageContext(_jspx_page_context);
        _jspx_th_c_if_14.setParent(null);
        _jspx_th_c_if_14.setTest(
                ((Boolean) PageContextImpl.evaluateExpression(
                        "${!empty TS_BEGIN_PROCESSING}",
                        Boolean.class, (PageContext) _jspx_page_context, null)).booleanValue());
        int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
        if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
            do {
                out.write("page produced in ");
                out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, (PageContext) _jspx_page_context, null));
                out.write(" ms");
                int evalDoAfterBody = _jspx_th_c_if_14.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (_jspx_th_c_if_14.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(_jspx_th_c_if_14);
            return true;
        }
        tagPoolCIfTest.reuse(_jspx_th_c_if_14);
        return false;
    }
}
