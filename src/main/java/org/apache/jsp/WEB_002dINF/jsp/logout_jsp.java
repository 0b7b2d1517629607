/*
 * Renders the logout result page as HTML, one request at a time, through _jspService, which writes
 * static markup and hands each conditional or formatted fragment to a private helper method. Each
 * helper borrows a tag handler from a per-tag pool set up in _jspInit, gives it the page context
 * and parent tag, runs it, and returns it to the pool. A helper returns true only when its tag
 * ended with SKIP_PAGE, and every caller then returns at once, so the rest of the page is never
 * written. Which logout messages appear depends on request data read through the expression
 * language: p.errormsg, p.wasLogout and p.wasLogout2. The footer also shows license notices, an
 * upgrade notice and a generation timestamp. Page-scoped beans such as utils and
 * processingTimerNow are created during the request and read later by the expressions and helpers.
 */
package org.apache.jsp.WEB_002dINF.jsp;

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
import org.apache.taglibs.standard.tag.rt.core.WhenTag;
import org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag;

/**
 * Servlet for the logout page. The container calls _jspInit once, then _jspService for each
 * request, then _jspDestroy once. The pools are instance fields shared by all concurrent requests.
 * Everything tied to a request lives in the PageContext passed to each helper.
 */
public final class logout_jsp extends HttpJspBase implements JspSourceDependent {

    /**
     * Supplies and reclaims the PageContext objects that _jspService gets at the start of a
     * request and releases in its finally block.
     */
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Resource paths the page was built from, returned by getDependants. The container can compare
     * them to decide whether the page is out of date. The raw Vector holds Strings only.
     */
    private static Vector _jspx_dependants;

    static {
        // Capacity 8 matches the eight entries added below. Adding a ninth only makes the Vector
        // grow.
        _jspx_dependants = new Vector(8);
        _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
        _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
        _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
        _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
        _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
        _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
        _jspx_dependants.add("/WEB-INF/crucible-review.tld");
        _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
    }

    /**
     * One handler pool per tag and attribute combination. The core_ and c_ pools hold the same
     * JSTL handler classes under different prefixes but are kept separate, so a handler is only
     * reused for the tag shape it was configured for. All are null until _jspInit runs.
     */
    private TagHandlerPool _jspx_tagPool_core_choose;
    private TagHandlerPool _jspx_tagPool_core_when_test;
    private TagHandlerPool _jspx_tagPool_core_otherwise;
    private TagHandlerPool _jspx_tagPool_c_if_test;
    private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
    private TagHandlerPool _jspx_tagPool_c_choose;
    private TagHandlerPool _jspx_tagPool_c_when_test;
    private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
    private TagHandlerPool _jspx_tagPool_c_otherwise;
    private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

    /**
     * Read from the application attribute at the start of each request and used only by the header
     * helper. It stays null when no such attribute is set, and the header tag is then used without
     * injection. It is an instance field, so it holds the value from the latest request.
     */
    private ResourceInjector _jspx_resourceInjector;

    /**
     * Part of JspSourceDependent. It exposes the static list filled in the initializer above and
     * always returns the same Vector instance.
     */
    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Must run before any request reaches _jspService, because every helper calls get and reuse on
     * these fields and would fail on a null pool. Each pool takes its settings from this servlet's
     * ServletConfig.
     */
    public void _jspInit() {
        _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases every handler still held by the pools. Requests served after this call would hit
     * released pools, so the container must stop calling _jspService first.
     */
    public void _jspDestroy() {
        _jspx_tagPool_core_choose.release();
        _jspx_tagPool_core_when_test.release();
        _jspx_tagPool_core_otherwise.release();
        _jspx_tagPool_c_if_test.release();
        _jspx_tagPool_c_out_value_nobody.release();
        _jspx_tagPool_c_choose.release();
        _jspx_tagPool_c_when_test.release();
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
        _jspx_tagPool_c_otherwise.release();
        _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
    }

    /**
     * Writes the whole page in document order: head with icon, stylesheets and script variables;
     * header tag; logout messages; footer with license, upgrade and timing notices. Any helper
     * returning true ends the method early. Throwables are handled in the catch so the page
     * context is always released.
     */
    public void _jspService(final HttpServletRequest request, final HttpServletResponse response)
            throws IOException, ServletException {

        final PageContext pageContext;
        final ServletContext application;
        final ServletConfig config;
        JspWriter out = null;
        final Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The content type and charset must be set before the writer is obtained, or the UTF-8
            // encoding would not apply to the output written below.
            response.setContentType("text/html;charset=UTF-8");
            // Arguments are: no error page URL, no session required, an 8192-byte output buffer,
            // and auto-flush on. Because no session is requested, this page never creates one
            // itself.
            pageContext = _jspxFactory.getPageContext(this, request, response, null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // Looks up the container's resource injector. A missing attribute leaves the field
            // null, which the header helper checks for.
            _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            out.write("<html>\n");
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("<head>\n");
            out.write("    \n");
            out.write("    ");
            // Finds or creates the page-scoped utils bean. Page scope is new for each request, so
            // this always creates a fresh JspUtils. Expressions such as utils.appName and
            // utils.crucibleOnly read it through that scope name, so the bean must exist before
            // those expressions run.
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
            // Writes exactly one shortcut icon link, chosen by the choose/when/otherwise helpers.
            // It comes after utils is created because the when test reads it.
            if (_jspx_meth_core_choose_0(_jspx_page_context))
                return;
            out.write('\n');
            out.write("<link rel=\"stylesheet\" href=\"");
            // Each asset URL is the request context path, a slash, the STATICDIR value, then the
            // file path. With context path /app and STATICDIR static, this gives
            // /app/static/css/headerfooter.css. At the root context the path is empty and the URL
            // starts with the slash.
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
            // This stylesheet is the only one served directly under the context path, without the
            // STATICDIR segment.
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
            // Exposes the context path and STATICDIR to page scripts as string variables. The
            // values are placed inside single quotes exactly as the expressions evaluate.
            out.write("var fishEyePageContext = '");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("';\n");
            out.write("var fishEyeSTATICDIR = '");
            out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
            out.write("';\n");
            out.write("</script>\n");
            out.write("\n");
            out.write("\n");
            out.write("    <title>");
            // The title is the application name and release number separated by a space. A null EL
            // result coerces to an empty String, so a missing value leaves only the space.
            out.write((String) PageContextImpl.evaluateExpression("${utils.appName}", String.class, _jspx_page_context, null));
            out.write(' ');
            out.write((String) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.releaseNum}", String.class, _jspx_page_context, null));
            out.write("</title>\n");
            out.write("</head>\n");
            out.write("\n");
            out.write("<body style=\"text-align:center\">\n");
            out.write("\n");
            // The header helper never returns true. A SimpleTag can only abandon the page by
            // throwing SkipPageException, and that is handled by the catch below.
            if (_jspx_meth_rend_header_0(_jspx_page_context))
                return;
            out.write("\n");
            out.write("\n");
            out.write("<div class=\"layoutCentredPane\">\n");
            out.write("\n");
            out.write("    <div class=\"loginbox box\">\n");
            out.write("        <h3>Logout</h3>\n");
            out.write("        <div class=\"welcomePane\">\n");
            out.write("\n");
            out.write("            ");
            // Shows the error message box when p.errormsg is non-empty. This is independent of the
            // two logout messages below, so the page can show an error together with either of
            // them.
            if (_jspx_meth_c_if_0(_jspx_page_context))
                return;
            out.write("\n");
            out.write("\n");
            out.write("\n");
            out.write("            ");
            // Shows the first-stage message and the form that asks for a complete logout, when
            // p.wasLogout is true.
            if (_jspx_meth_c_if_1(_jspx_page_context))
                return;
            out.write("\n");
            out.write("\n");
            out.write("            ");
            // Shows the completion message when p.wasLogout2 is true. That flag is named after the
            // hidden logout2 field that the first-stage form posts.
            if (_jspx_meth_c_if_2(_jspx_page_context))
                return;
            out.write("\n");
            out.write("\n");
            out.write("            \n");
            out.write("            \n");
            // Both navigation links are always written, whatever the logout outcome.
            out.write("            <p style=\"text-align:center\"><a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/\">Home</a></p>\n");
            out.write("            <p style=\"text-align:center\"><a href=\"");
            out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
            out.write("/cru\">Crucible</a></p>\n");
            out.write("            \n");
            out.write("        </div>\n");
            out.write("    </div>\n");
            out.write("</div>\n");
            out.write('\n');
            out.write('\n');
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            // A second page-scoped JspUtils, separate from utils. The footer timestamp and the
            // elapsed-time note read its now and nowValue properties, so it must be created before
            // _jspx_meth_cru_formatDate_0 and _jspx_meth_c_if_8 run.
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
            // Writes the evaluation bar only when the license says to show it.
            if (_jspx_meth_c_if_3(_jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            // Writes the license footer. The choose ensures that at most one of its two branches
            // produces output.
            if (_jspx_meth_c_choose_1(_jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("<div class=\"bottomshadow\"> </div>\r\n");
            out.write("\r\n");
            // Writes the upgrade notice only when a latestVersion attribute is visible in some
            // scope.
            if (_jspx_meth_c_if_6(_jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("<div id=\"poweredby\" class=\"smalltext\">\r\n");
            out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n");
            out.write("    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n");
            out.write("    (Version:");
            // Release number and build details come from two different version-info attributes.
            // Any that is missing prints as an empty string.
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
            // The generation timestamp is written by a project tag, not the JSTL formatDate used
            // in the evaluation bar.
            if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
                return;
            out.write("\r\n");
            out.write("\r\n");
            out.write("</div>\r\n");
            out.write("\r\n");
            // The elapsed-time note is written inside an HTML comment, so it appears only in the
            // page source. The comment markers are written whether or not the note itself is
            // present.
            out.write("<!--\r\n");
            if (_jspx_meth_c_if_8(_jspx_page_context))
                return;
            out.write("\r\n");
            out.write("-->");
            out.write('\n');
            out.write('\n');
            out.write("\n");
            out.write("</body>\n");
            out.write("</html>\n");

        } catch (Throwable t) {
            // SkipPageException means a tag deliberately stopped the page, so it is neither
            // reported nor cleared. For any other throwable, buffered and unsent output is
            // discarded before the page context's error handling runs. If the page context was
            // never obtained, nothing is reported.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                // With the 8192-byte buffer the size is non-zero, so unsent output is cleared. If
                // the buffer had already been flushed, the partial page has reached the client.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            // Always runs, including on the early returns after a helper signals SKIP_PAGE. This
            // returns the page context to the factory even when its value is still null.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Chooses between the two shortcut icons. The parent is null because this choose sits at the
     * top of the page. ChooseTag makes sure only the first matching child, or else the otherwise
     * child, writes its body.
     */
    private boolean _jspx_meth_core_choose_0(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:choose
        final ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
        _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_core_choose_0.setParent(null);
        // The standard classic-tag cycle: doStartTag decides whether the body runs, and the
        // do/while repeats the body only while doAfterBody returns EVAL_BODY_AGAIN. With these
        // JSTL tags the body runs once, and the children are evaluated inside it.
        final int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
        if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n    ");
                // The when and otherwise children need this handler as parent, so they can report
                // to it and skip themselves once a branch has run.
                if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
                    return true;
                out.write("\n    ");
                if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
                    return true;
                out.write('\n');
                final int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // The handler is returned to its pool on both paths. Only a SKIP_PAGE result makes the
        // caller abandon the rest of the page.
        if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
            return true;
        }
        _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
        return false;
    }

    /**
     * When utils.crucibleOnly is true, links the crucible.ico icon under the static directory. A
     * null test value coerces to false here, and the otherwise branch is used instead.
     */
    private boolean _jspx_meth_core_when_0(final JspTag _jspx_th_core_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:when
        final WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
        _jspx_th_core_when_0.setPageContext(_jspx_page_context);
        _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
        // The test is evaluated before doStartTag, because the when handler reads it there to
        // decide whether to run its body.
        _jspx_th_core_when_0.setTest((Boolean) PageContextImpl.evaluateExpression("${utils.crucibleOnly}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
        if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
                out.write('/');
                out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
                out.write("/images/crucible.ico\" />\n");
                out.write("    ");
                final int evalDoAfterBody = _jspx_th_core_when_0.doAfterBody();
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
     * Links favicon.ico when the when branch above did not run. It has no test of its own, because
     * its parent choose decides whether this branch is still open.
     */
    private boolean _jspx_meth_core_otherwise_0(final JspTag _jspx_th_core_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:otherwise
        final OtherwiseTag _jspx_th_core_otherwise_0 = (OtherwiseTag) _jspx_tagPool_core_otherwise.get(OtherwiseTag.class);
        _jspx_th_core_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_core_otherwise_0.setParent((Tag) _jspx_th_core_choose_0);
        final int _jspx_eval_core_otherwise_0 = _jspx_th_core_otherwise_0.doStartTag();
        if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
                out.write('/');
                out.write((String) PageContextImpl.evaluateExpression("${STATICDIR}", String.class, _jspx_page_context, null));
                out.write("/images/favicon.ico\" />\n");
                out.write("    ");
                final int evalDoAfterBody = _jspx_th_core_otherwise_0.doAfterBody();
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
     * The header is a SimpleTag, so it is not pooled: a new instance is created, optionally
     * injected, configured and run with doTag on each call. Its attributes are fixed strings that
     * hide the tabs and mark the root tab. The method always returns false.
     */
    private boolean _jspx_meth_rend_header_0(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  rend:header
        final header_tag _jspx_th_rend_header_0 = new header_tag();
        // Injection must happen before the setters and doTag, so that any injected resources are
        // present when the tag runs.
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
        _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
        _jspx_th_rend_header_0.setCurrentTab("root");
        _jspx_th_rend_header_0.setHideTabs("true");
        _jspx_th_rend_header_0.setProduct("shared");
        _jspx_th_rend_header_0.setNoReturnOnLogin("true");
        _jspx_th_rend_header_0.doTag();
        return false;
    }

    /**
     * Shows a warning box containing p.errormsg. The empty operator is true for null, an empty
     * string or an empty collection, so any of these suppresses the box.
     */
    private boolean _jspx_meth_c_if_0(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setTest((Boolean) PageContextImpl.evaluateExpression("${!empty p.errormsg}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n                <div class=\"warningToolBar\">\n");
                out.write("                    ");
                // A true result from the c:out helper means SKIP_PAGE. Returning here abandons the
                // rest of this body and the page.
                if (_jspx_meth_c_out_0(_jspx_th_c_if_0, _jspx_page_context))
                    return true;
                out.write("\n");
                out.write("                </div>\n");
                out.write("            ");
                final int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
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
     * Writes p.errormsg inside the warning box. The c:out value attribute is not cast, so any
     * object type is accepted. JSTL c:out escapes XML characters by default, so markup in the
     * message is shown as text.
     */
    private boolean _jspx_meth_c_out_0(final JspTag _jspx_th_c_if_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${p.errormsg}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
            return true;
        }
        _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
        return false;
    }

    /**
     * When p.wasLogout is true, writes a UTF-8 form that posts back to /logout with the hidden
     * logout2 flag set. The rm checkbox starts checked and pc starts unchecked. An unchecked box
     * sends no parameter at all, so the receiving code sees absence rather than false.
     */
    private boolean _jspx_meth_c_if_1(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_1.setPageContext(_jspx_page_context);
        _jspx_th_c_if_1.setParent(null);
        _jspx_th_c_if_1.setTest((Boolean) PageContextImpl.evaluateExpression("${p.wasLogout}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                <form accept-charset=\"UTF-8\" action=\"");
                out.write((String) PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, _jspx_page_context, null));
                out.write("/logout\" method=\"POST\" >\n");
                out.write("                    <input type=\"hidden\" name=\"logout2\" value=\"true\"/>\n");
                out.write("                    <p>You have been logged out of this computer.</p>\n");
                out.write("\n");
                out.write("                    <p>You can also choose to logout your persistent sessions:</p>\n");
                out.write("\n");
                out.write("                    <p>\n");
                out.write("                        <input type=\"checkbox\" checked=\"checked\" name=\"rm\" value=\"true\"/> Logout from all computers. <br/>\n");
                out.write("                        <input type=\"checkbox\" name=\"pc\" value=\"true\"/> Logout pre-authenticated RSS urls. <br/>\n");
                out.write("                        <input type=\"submit\" value=\"Logout Completely\"/>\n");
                out.write("                    </p>\n");
                out.write("                </form>\n");
                out.write("            ");
                final int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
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
     * Shown when p.wasLogout2 is true. It is tested separately from wasLogout, so if both flags
     * were true, both the form and this message would be written.
     */
    private boolean _jspx_meth_c_if_2(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_2.setPageContext(_jspx_page_context);
        _jspx_th_c_if_2.setParent(null);
        _jspx_th_c_if_2.setTest((Boolean) PageContextImpl.evaluateExpression("${p.wasLogout2}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                <p>You have been completely logged out.</p>\n");
                out.write("            ");
                final int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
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
     * Wraps the evaluation bar in its div only when license.shouldHassle is true. A missing
     * FISHEYE_VERSION_INFO makes the test null, which coerces to false, so no bar is written.
     */
    private boolean _jspx_meth_c_if_3(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_3.setPageContext(_jspx_page_context);
        _jspx_th_c_if_3.setParent(null);
        _jspx_th_c_if_3.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
        if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                out.write("<div class=\"evalBar\">\n");
                out.write("    ");
                // The nested choose receives this if handler as its parent, matching the nesting
                // of the markup.
                if (_jspx_meth_c_choose_0(_jspx_th_c_if_3, _jspx_page_context))
                    return true;
                out.write('\n');
                out.write("</div>");
                out.write('\r');
                out.write('\n');
                final int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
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
     * Chooses between the expired and the still-valid evaluation message. It uses the c_ choose
     * pool, not the core_ pool used for the icon choice, although both hold ChooseTag handlers.
     */
    private boolean _jspx_meth_c_choose_0(final JspTag _jspx_th_c_if_3, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:choose
        final ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
        _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_3);
        final int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");
                if (_jspx_meth_c_when_0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;
                out.write("\n        ");
                if (_jspx_meth_c_otherwise_0(_jspx_th_c_choose_0, _jspx_page_context))
                    return true;
                out.write("\n    ");
                final int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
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
     * Taken when license.expired is true. It writes the expiry notice followed by the hard expiry
     * date, formatted by the nested fmt helper.
     */
    private boolean _jspx_meth_c_when_0(final JspTag _jspx_th_c_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:when
        final WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
        _jspx_th_c_when_0.setPageContext(_jspx_page_context);
        _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
        _jspx_th_c_when_0.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n            <b>Evaluation license has expired.</b>\n            <br />This instance will stop operating on\n            ");
                if (_jspx_meth_fmt_formatDate_0(_jspx_th_c_when_0, _jspx_page_context))
                    return true;
                out.write("\n        ");
                final int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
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
     * Formats license.hardExpiryValue with a two-digit day, full month name and four-digit year.
     * The month name follows the locale the fmt library settles on for the request. A null date
     * writes nothing, leaving the sentence without a date.
     */
    private boolean _jspx_meth_fmt_formatDate_0(final JspTag _jspx_th_c_when_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  fmt:formatDate
        final FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
        _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", Date.class, _jspx_page_context, null));
        // The pattern must be set before doStartTag, because JSTL formatDate does its formatting
        // and writing in doEndTag, using the value and pattern given here.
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
     * Taken when the license has not expired. It writes the soft expiry date using the same
     * pattern as the expired branch.
     */
    private boolean _jspx_meth_c_otherwise_0(final JspTag _jspx_th_c_choose_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:otherwise
        final OtherwiseTag _jspx_th_c_otherwise_0 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_0.setParent((Tag) _jspx_th_c_choose_0);
        final int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n            Evaluation license expires\n            ");
                if (_jspx_meth_fmt_formatDate_1(_jspx_th_c_otherwise_0, _jspx_page_context))
                    return true;
                out.write("\n        ");
                final int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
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
     * Same formatting as the hard-expiry helper, but it reads license.softExpiryValue and is
     * parented to the otherwise handler.
     */
    private boolean _jspx_meth_fmt_formatDate_1(final JspTag _jspx_th_c_otherwise_0, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  fmt:formatDate
        final FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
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
     * Chooses the footer license content. If showOwnerInFooter is true, the owner statement is
     * shown, with the admin-only expiry notice inside the same div. Otherwise only the admin-only
     * expiry notice can appear, in a div of its own.
     */
    private boolean _jspx_meth_c_choose_1(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:choose
        final ChooseTag _jspx_th_c_choose_1 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
        _jspx_th_c_choose_1.setPageContext(_jspx_page_context);
        _jspx_th_c_choose_1.setParent(null);
        final int _jspx_eval_c_choose_1 = _jspx_th_c_choose_1.doStartTag();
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
                final int evalDoAfterBody = _jspx_th_c_choose_1.doAfterBody();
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
     * Writes the licensemessage div with the owner statement. The expiry notice is nested inside
     * it, so both share one box.
     */
    private boolean _jspx_meth_c_when_1(final JspTag _jspx_th_c_choose_1, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:when
        final WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
        _jspx_th_c_when_1.setPageContext(_jspx_page_context);
        _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
        _jspx_th_c_when_1.setTest((Boolean) PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("        <div class=\"licensemessage\">\r\n");
                out.write("            ");
                if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("            ");
                if (_jspx_meth_c_if_4(_jspx_th_c_when_1, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("        </div>\r\n");
                out.write("    ");
                final int evalDoAfterBody = _jspx_th_c_when_1.doAfterBody();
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
     * Writes license.ownerStatement with default XML escaping. A null statement writes nothing,
     * and the div is left with only the optional expiry notice.
     */
    private boolean _jspx_meth_c_out_1(final JspTag _jspx_th_c_when_1, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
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
     * The test needs both userAdminPriv and license.showExpiryMessage. EL treats a missing or null
     * operand as false, so users without that attribute never see the expiry message or the
     * renewal text.
     */
    private boolean _jspx_meth_c_if_4(final JspTag _jspx_th_c_when_1, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_4.setPageContext(_jspx_page_context);
        _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_when_1);
        _jspx_th_c_if_4.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("                <br/><b>");
                // The expiry message is written in bold, followed by fixed renewal text whenever
                // this block is shown.
                if (_jspx_meth_c_out_2(_jspx_th_c_if_4, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            ");
                final int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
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
     * Writes license.expiryMessage, escaped by c:out, inside the bold element opened just before
     * this call.
     */
    private boolean _jspx_meth_c_out_2(final JspTag _jspx_th_c_if_4, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
        _jspx_th_c_out_2.setPageContext(_jspx_page_context);
        _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_4);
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
     * Only reached when showOwnerInFooter is false. It writes nothing itself except whitespace,
     * and delegates to the admin-only expiry check.
     */
    private boolean _jspx_meth_c_otherwise_1(final JspTag _jspx_th_c_choose_1, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:otherwise
        final OtherwiseTag _jspx_th_c_otherwise_1 = (OtherwiseTag) _jspx_tagPool_c_otherwise.get(OtherwiseTag.class);
        _jspx_th_c_otherwise_1.setPageContext(_jspx_page_context);
        _jspx_th_c_otherwise_1.setParent((Tag) _jspx_th_c_choose_1);
        final int _jspx_eval_c_otherwise_1 = _jspx_th_c_otherwise_1.doStartTag();
        if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        ");
                if (_jspx_meth_c_if_5(_jspx_th_c_otherwise_1, _jspx_page_context))
                    return true;
                out.write("\r\n    ");
                final int evalDoAfterBody = _jspx_th_c_otherwise_1.doAfterBody();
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
     * Uses the same test as the owner-branch helper, so an admin sees the expiry message whichever
     * branch is taken. Here it gets its own licensemessage div, because no owner div is open.
     */
    private boolean _jspx_meth_c_if_5(final JspTag _jspx_th_c_otherwise_1, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_5.setPageContext(_jspx_page_context);
        _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_otherwise_1);
        _jspx_th_c_if_5.setTest((Boolean) PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
        if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("            <div class=\"licensemessage\">\r\n");
                out.write("                <b>");
                if (_jspx_meth_c_out_3(_jspx_th_c_if_5, _jspx_page_context))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n");
                out.write("            </div>\r\n");
                out.write("        ");
                final int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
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
     * Same as the owner-branch expiry output, but parented to this branch's if handler.
     */
    private boolean _jspx_meth_c_out_3(final JspTag _jspx_th_c_if_5, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
        _jspx_th_c_out_3.setPageContext(_jspx_page_context);
        _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_5);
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
     * The test is true for any non-null latestVersion in page, request, session or application
     * scope. It writes a link to the download URL labelled with the version. Its nested if adds a
     * maintenance note when needed.
     */
    private boolean _jspx_meth_c_if_6(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_6.setPageContext(_jspx_page_context);
        _jspx_th_c_if_6.setParent(null);
        _jspx_th_c_if_6.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion != null}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
        if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("    <div class=\"licensemessage\">\r\n");
                out.write("        <strong>\r\n");
                out.write("            <a class=\"smalltext\" href=\"");
                // The URL is written inside the href attribute's double quotes. c:out escapes a
                // double quote in the value, so the value cannot end the attribute early.
                if (_jspx_meth_c_out_4(_jspx_th_c_if_6, _jspx_page_context))
                    return true;
                out.write("\">\r\n");
                out.write("            Version ");
                if (_jspx_meth_c_out_5(_jspx_th_c_if_6, _jspx_page_context))
                    return true;
                out.write(" is available.</a>\r\n");
                out.write("            ");
                if (_jspx_meth_c_if_7(_jspx_th_c_if_6, _jspx_page_context))
                    return true;
                out.write("\r\n");
                out.write("        </strong>\r\n");
                out.write("    </div>\r\n");
                final int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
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
     * Writes latestVersion.downloadUrl as the link target. A null property writes nothing and
     * leaves an empty href.
     */
    private boolean _jspx_meth_c_out_4(final JspTag _jspx_th_c_if_6, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
        _jspx_th_c_out_4.setPageContext(_jspx_page_context);
        _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_6);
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
     * Writes latestVersion.version into the link text between the fixed words.
     */
    private boolean _jspx_meth_c_out_5(final JspTag _jspx_th_c_if_6, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:out
        final OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
        _jspx_th_c_out_5.setPageContext(_jspx_page_context);
        _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_6);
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
     * Adds the maintenance note inside the same strong element when
     * latestVersion.needAdditionalMaintenance is true. A null result coerces to false.
     */
    private boolean _jspx_meth_c_if_7(final JspTag _jspx_th_c_if_6, final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_7.setPageContext(_jspx_page_context);
        _jspx_th_c_if_7.setParent((Tag) _jspx_th_c_if_6);
        _jspx_th_c_if_7.setTest((Boolean) PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
        if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n");
                out.write("                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n");
                out.write("            ");
                final int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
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

    /**
     * Uses the project's own FormatDateTag, written with its full class name because the JSTL
     * class of the same simple name is already imported. The value is the processingTimerNow
     * bean's nowValue, with a year-month-day, hour-minute and zone pattern. The method returns
     * true only on SKIP_PAGE, like the JSTL helpers.
     */
    private boolean _jspx_meth_cru_formatDate_0(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  cru:formatDate
        final com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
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
     * Writes the elapsed-time note only when TS_BEGIN_PROCESSING is non-empty, so requests without
     * that attribute get an empty HTML comment.
     */
    private boolean _jspx_meth_c_if_8(final PageContext _jspx_page_context)
            throws Throwable {
        final PageContext pageContext = _jspx_page_context;
        final JspWriter out = _jspx_page_context.getOut();
        //  c:if
        final IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
        _jspx_th_c_if_8.setPageContext(_jspx_page_context);
        _jspx_th_c_if_8.setParent(null);
        _jspx_th_c_if_8.setTest((Boolean) PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", Boolean.class, _jspx_page_context, null));
        final int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
        if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
            do {
                out.write("page produced in ");
                // EL subtracts the start value from processingTimerNow.now and coerces the result
                // to a String. With now 1500 and a start of 1200, this writes 300 followed by the
                // ms label. Both operands are coerced to numbers first.
                out.write((String) PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, _jspx_page_context, null));
                out.write(" ms");
                final int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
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
}
