/*
 * Renders the front HTML page for one request: the head with title, stylesheets and script
 * globals, a header, a project list, an optional repository list, then welcome, login and support
 * boxes and a license and version footer. _jspService writes the fixed markup itself and hands
 * each conditional or looping region to a private handle method. That method borrows a JSTL tag
 * handler from a pool created in _jspInit, runs the start, body and end calls, and returns the
 * handler to its pool. Every handle method returns true only when a tag ended with SKIP_PAGE; each
 * caller then returns at once, so the flag climbs to _jspService and stops all later output.
 * Page-scope attributes set early (utils, repositories, processingTimerNow) are read by later
 * expressions, so the order of steps matters.
 */
package org.apache.jsp;

import com.evbevex.crucible.tags.ProjectUtil;
import com.evbevex.fisheye.web.tags.ExpressionUtil;
import com.evbevex.fisheye.web.util.RepositoryUtil;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.ProtectedFunctionMapper;

/**
 * One instance serves every request. The container calls _jspInit once, _jspService for each
 * request, possibly from several threads at once, and _jspDestroy at the end. The tag pools and
 * resourceInjector are instance fields and are therefore shared by all concurrent requests, while
 * everything per request lives in the PageContext and in method locals.
 */
public final class index_jsp
        extends HttpJspBase
        implements JspSourceDependent {

    /**
     * Each ProtectedFunctionMapper binds one EL function name to one static method with an exact
     * parameter list. An expression that calls a cru: function must be evaluated with the map that
     * declares that function, which is why evaluateExpression receives fnMap0 for
     * cru:visibleProjects() and null for expressions without functions.
     */
    private static ProtectedFunctionMapper fnMap0 = ProtectedFunctionMapper.getMapForFunction(
            "cru:visibleProjects", ProjectUtil.class, "getVisibleProjects", new Class[]{});
    /**
     * Declared with a single Object parameter, so ${cru:urlEncode(project.key)} accepts the key
     * whatever its runtime type; it is passed as fnMap1 when the project links are built in
     * handleCForEach0.
     */
    private static ProtectedFunctionMapper fnMap1 = ProtectedFunctionMapper.getMapForFunction(
            "cru:urlEncode", ExpressionUtil.class, "urlEncode", new Class[]{Object.class});
    /**
     * Takes the HttpServletRequest, so the page passes pageContext.request; handleCSet0 stores the
     * result in the page-scope variable repositories, which the repository list then reads.
     */
    private static ProtectedFunctionMapper fnMap2 = ProtectedFunctionMapper.getMapForFunction(
            "cru:repositories", ExpressionUtil.class, "repositories", new Class[]{HttpServletRequest.class});
    /**
     * Takes no arguments. handleCWhen2 uses it inside the compound test ${empty feuser and
     * cru:repositoriesAvailable()}, so this map goes with that one expression.
     */
    private static ProtectedFunctionMapper fnMap3 = ProtectedFunctionMapper.getMapForFunction(
            "cru:repositoriesAvailable", RepositoryUtil.class, "repositoriesAvailable", new Class[]{});
    /**
     * Obtained once when the class loads and shared by all requests; _jspService borrows a
     * PageContext from it at the start and always gives it back in the finally block.
     */
    private static final javax.servlet.jsp.JspFactory pageFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
    /**
     * Lists the included fragments, tag files and tag library descriptor whose content this page
     * depends on, so the container can tell when one of them has changed. It is filled once by the
     * static block below; the capacity of 10 matches the ten entries added.
     */
    private static java.util.Vector dependants = new java.util.Vector(10);

    static {
        dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
        dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
        dependants.add("/repositories.jspf");
        dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
        dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
        dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
        dependants.add("/WEB-INF/tags/cru/header.tag");
        dependants.add("/WEB-INF/crucible-review.tld");
        dependants.add("/WEB-INF/tags/cru/help.tag");
        dependants.add("/WEB-INF/tags/cru/loginForm.tag");
    }

    /**
     * Returns the shared Vector itself, not a copy, so anything that modifies the result changes
     * it for every later caller.
     */
    public Object getDependants() {
        return dependants;
    }

    /**
     * Delegates to the JSTL escapeXml function, which replaces &, <, >, ' and " with character
     * entities; for example "R&D <x>" becomes "R&amp;D &lt;x&gt;". It is used where a ${} value is
     * written straight into markup, while c:out handlers do their own escaping unless escapeXml is
     * set false.
     */
    private static String escapeXml(String value) {
        return org.apache.taglibs.standard.functions.Functions.escapeXml(value);
    }

    /**
     * Each pool holds reusable handlers for one tag class with one set of attributes, as the field
     * names suggest. Handlers are taken with get(), fully re-initialised through setPageContext,
     * setParent and the attribute setters, and handed back with reuse(); a handler must never stay
     * referenced after reuse(), because another request may then receive it.
     */
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCoreChoose;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCoreWhenTest;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCoreOtherwise;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCForEachVarItems;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCOutValueNobody;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCIfTest;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCSetVarValueScopeNobody;
    /**
     * Holds ChooseTag handlers separately from tagPoolCoreChoose. Every get() and reuse() in the
     * code pairs a handler with the pool it came from: handleCoreChoose0 uses the other pool,
     * while handleCChoose0 to handleCChoose6 use this one.
     */
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCChoose;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCWhenTest;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCOtherwise;
    /**
     * Used only by handleCOut1 and handleCOut2, the two c:out tags that also set escapeXml; plain
     * c:out tags without that attribute come from tagPoolCOutValueNobody.
     */
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCOutValueEscapeXmlNobody;
    /**
     * Serves the two JSTL fmt:formatDate handlers that print license expiry dates;
     * tagPoolCruFormatDateValuePatternNobody serves the project's own date tag used in the footer,
     * and the two handler classes never share a pool.
     */
    private org.apache.jasper.runtime.TagHandlerPool tagPoolFmtFormatDateValuePatternNobody;
    private org.apache.jasper.runtime.TagHandlerPool tagPoolCruFormatDateValuePatternNobody;

    /**
     * Creates every pool from the servlet configuration. It must run before the first _jspService,
     * because every handle method calls get() on these fields and a pool that is still null would
     * throw a NullPointerException.
     */
    public void _jspInit() {
        tagPoolCoreChoose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCoreWhenTest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCoreOtherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCForEachVarItems = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCOutValueNobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCIfTest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCSetVarValueScopeNobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCChoose = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCWhenTest = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCOtherwise = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCOutValueEscapeXmlNobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolFmtFormatDateValuePatternNobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
        tagPoolCruFormatDateValuePatternNobody = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases the handlers held by every pool when the page is taken out of service. After this
     * call no request may reach the handle methods, since the pools no longer hold handlers to
     * hand out.
     */
    public void _jspDestroy() {
        tagPoolCoreChoose.release();
        tagPoolCoreWhenTest.release();
        tagPoolCoreOtherwise.release();
        tagPoolCForEachVarItems.release();
        tagPoolCOutValueNobody.release();
        tagPoolCIfTest.release();
        tagPoolCSetVarValueScopeNobody.release();
        tagPoolCChoose.release();
        tagPoolCWhenTest.release();
        tagPoolCOtherwise.release();
        tagPoolCOutValueEscapeXmlNobody.release();
        tagPoolFmtFormatDateValuePatternNobody.release();
        tagPoolCruFormatDateValuePatternNobody.release();
    }

    /**
     * Read from the application attribute on every request in _jspService and consulted by the
     * simple-tag handlers (header, help, loginForm) to inject resources into each new handler
     * instance. When the attribute is absent the value is null and injection is skipped.
     */
    private org.apache.jasper.runtime.ResourceInjector resourceInjector;

    /**
     * Writes the whole page in document order. Static markup and ${} values go straight to out,
     * while every tag region is delegated to a handle method whose true result means SKIP_PAGE and
     * causes an immediate return. Any Throwable is caught, partial output is cleared where
     * possible and the failure is passed to the page context; the PageContext is released on every
     * path.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {

        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Keeps the writer obtained at the start, so the catch block can clear the buffer of that
        // same writer whatever happened to out in between.
        JspWriter jspOut = null;
        PageContext jspPageContext = null;


        try {
            // Set before getPageContext and before any write, so the UTF-8 charset is in force
            // when the response writer is created.
            response.setContentType("text/html;charset=UTF-8");
            // Arguments: no error page URL, no session needed by this page, an 8192-character
            // buffer and autoflush on. Because of the buffer, an exception thrown before 8192
            // characters have been written can still have its partial output discarded in the
            // catch block.
            pageContext = pageFactory.getPageContext(this, request, response,
                    null, false, 8192, true);
            jspPageContext = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            jspOut = out;
            // Looks the injector up under a fixed application attribute name on each request; null
            // is allowed and makes the simple-tag handlers skip injection.
            resourceInjector = (org.apache.jasper.runtime.ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n");
            out.write("<html>\n");
            out.write("\n\n\n\n\n\n\n");
            out.write("<head>\n");
            out.write("    \n");
            out.write("    <title>Crucible ");
            // evaluateExpression coerces the result to String, and EL turns a missing value into
            // the empty string, so an absent CRUCIBLE_VERSION_INFO leaves "Crucible " followed by
            // nothing in the title rather than failing.
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
            out.write("</title>\n");
            out.write("    \n    \n    ");
            // Finds or creates the page-scope bean utils. Page scope is new for each request, so a
            // fresh JspUtils is normally built every time; the lock on the page context makes the
            // check and the set one step. It must exist before handleCoreChoose0, whose tests read
            // ${utils.crucibleOnly}.
            com.evbevex.fisheye.web.JspUtils utils = null;
            synchronized (jspPageContext) {
                utils = (com.evbevex.fisheye.web.JspUtils) jspPageContext.getAttribute("utils", PageContext.PAGE_SCOPE);
                if (utils == null) {
                    utils = new com.evbevex.fisheye.web.JspUtils();
                    jspPageContext.setAttribute("utils", utils, PageContext.PAGE_SCOPE);
                }
            }
            out.write('\n');
            out.write('\n');
            // First of the early-return checks: a true result means a tag ended with SKIP_PAGE,
            // and returning here leaves the rest of the page unwritten while the finally block
            // still releases the page context.
            if (handleCoreChoose0((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            // Each stylesheet URL is the context path, a slash, the STATICDIR value and a fixed
            // suffix; with a context path of "/ctx" and STATICDIR "s" this yields
            // "/ctx/s/css/headerfooter.css". With an empty context path (root deployment) it
            // starts "/s/...".
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/css/headerfooter.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/main.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/diff.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            // Unlike its neighbours this stylesheet path has no STATICDIR segment: with context
            // path "/ctx" it is "/ctx/uar/browser.css".
            out.write("/uar/browser.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/custom.css\" type=\"text/css\" />\n");
            out.write("<link rel=\"stylesheet\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/synhi.css\" type=\"text/css\" />\n");
            out.write("\n");
            out.write("<script src=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write('/');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n");
            out.write("\n");
            out.write("<script type=\"text/javascript\" language=\"Javascript1.2\">\n");
            // Publishes the context path and STATICDIR as global script variables inside
            // single-quoted literals, so scripts loaded after this point can build the same URLs
            // on the client.
            out.write("var fishEyePageContext = '");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write("';\n");
            out.write("var fishEyeSTATICDIR = '");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
            out.write("';\n");
            out.write("</script>\n");
            out.write('\n');
            out.write("\n");
            out.write("</head>\n\n");
            out.write("<body>\n\n");
            // Runs the header tag, which always returns false; a stop request from it can only
            // arrive as a SkipPageException, which the catch block below swallows.
            if (handleRendHeader0((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write('\n');
            out.write("<div class=\"layoutCentredPane\" id=\"rootpage\">\n\n\n");
            out.write("<div class=\"box\" style=\"text-align:left;width:49%;float:right;\">\n");
            out.write("    <h3>Crucible ");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
            out.write("</h3>\n");
            out.write("\n");
            out.write("    <div class=\"welcomePane chp\">\n");
            out.write("        <a href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write("/cru/\" class=\"dashLink\">My Crucible Dashboard</a>\n");
            out.write("        <h4>Crucible Projects</h4>\n");
            out.write("        <table class=\"adminTable\" style=\"font-size:100%\">\n");
            out.write("            ");
            // Writes one table row per visible project inside the table opened just above; with no
            // projects the table stays empty.
            if (handleCForEach0((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write("        </table>\n");
            out.write("\n");
            out.write("    </div>\n");
            out.write("</div>\n");
            out.write("\n");
            out.write("\n");
            // Adds the repository box only when ${!utils.crucibleOnly} holds; it also defines the
            // page variable repositories, which only that box uses.
            if (handleCIf0((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write('\n');
            out.write("<div class=\"box\" style=\"text-align:left;padding-bottom:10px; width:49%;\">\n");
            out.write("\n");
            out.write("    <h3>Welcome Message</h3>\n");
            out.write("\n");
            out.write("    <div class=\"welcomePane\">\n");
            out.write("        ");
            // Writes either the custom front-page blurb or the built-in welcome text, chosen in
            // handleCChoose2.
            if (handleCChoose2((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write("\n");
            out.write("    </div>\n");
            out.write("</div>\n");
            out.write('\n');
            // Adds the login box only when ${utils.loginPossible} is true; a missing utils or
            // property coerces to false and omits the box.
            if (handleCIf6((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write('\n');
            out.write("<div class=\"box\" style=\"text-align:left;padding-bottom:10px;margin-bottom:0;width:49%;\">\n");
            out.write("    <h3>Support</h3>\n");
            out.write("\n");
            out.write("    <div class=\"welcomePane\">\n");
            out.write("        ");
            // Writes either the custom support message or the built-in support text, chosen in
            // handleCChoose4.
            if (handleCChoose4((PageContext) jspPageContext)) {
                return;
            }
            out.write("\n");
            out.write("    </div>\n");
            out.write("</div>\n");
            out.write("\n");
            out.write("<div style=\"clear:both\">&nbsp;</div>\n");
            out.write("\n");
            out.write("</div>\n");
            out.write('\n');
            out.write('\n');
            out.write("\r\n\r\n\r\n");
            // Creates a second JspUtils under processingTimerNow just before the footer. Its
            // nowValue feeds the "Page generated" date in handleCruFormatDate0, and its now is
            // subtracted in handleCIf15, so it must exist before either runs.
            com.evbevex.fisheye.web.JspUtils processingTimerNow = null;
            synchronized (jspPageContext) {
                processingTimerNow = (com.evbevex.fisheye.web.JspUtils) jspPageContext.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
                if (processingTimerNow == null) {
                    processingTimerNow = new com.evbevex.fisheye.web.JspUtils();
                    jspPageContext.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
                }
            }
            out.write("\r\n\r\n");
            // Shows the evaluation-license bar only when
            // ${FISHEYE_VERSION_INFO.license.shouldHassle} is true.
            if (handleCIf10((PageContext) jspPageContext)) {
                return;
            }
            out.write("\r\n\r\n");
            // Writes the license-owner statement or the renewal notice, picked in handleCChoose6.
            if (handleCChoose6((PageContext) jspPageContext)) {
                return;
            }
            out.write("\r\n\r\n<div class=\"bottomshadow\"> </div>\r\n\r\n");
            // Adds the new-version notice only when a latestVersion attribute is present in some
            // scope.
            if (handleCIf13((PageContext) jspPageContext)) {
                return;
            }
            // Footer line: the two fixed links, then the release number, build number and build
            // date, each coerced to String so that absent values print as empty text.
            out.write("\r\n\r\n<div id=\"poweredby\" class=\"smalltext\">\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n    (Version:");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
            out.write("\r\n    Build:");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext) jspPageContext, null));
            out.write(' ');
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext) jspPageContext, null));
            out.write(") -\r\n\r\n    <a class=\"smalltext\" href=\"");
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
            out.write("/admin/\">Administration</a>\r\n\r\n    <!-- TODO add link to instance administrators when available\r\n    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n    -->\r\n\r\n    - Page generated ");
            // The timestamp written by handleCruFormatDate0 follows "Page generated " directly.
            if (handleCruFormatDate0((PageContext) jspPageContext)) {
                return;
            }
            // Whatever handleCIf15 writes lands between "<!--" and "-->", so the timing text is an
            // HTML comment that browsers do not display.
            out.write("\r\n\r\n</div>\r\n\r\n<!--\r\n");
            if (handleCIf15((PageContext) jspPageContext)) {
                return;
            }
            out.write("\r\n-->");
            out.write('\n');
            out.write('\n');
            out.write("\n");
            out.write("</body>\n");
            out.write("</html>\n");
        } catch (Throwable t) {
            // SkipPageException means a tag asked to stop the page on purpose, so it is neither
            // cleared nor reported.
            if (!(t instanceof SkipPageException)) {
                out = jspOut;
                // Discards the output still held in the buffer; text already flushed by autoflush
                // has reached the client and cannot be taken back. Skipped when the writer is
                // missing or unbuffered, as clearing has nothing to act on then.
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                // Passes the failure to the page context for the page's error handling; if
                // getPageContext itself failed, jspPageContext is null and nothing is reported
                // here.
                if (jspPageContext != null) jspPageContext.handlePageException(t);
            }
        } finally {
            // Runs on every path, including the early returns after SKIP_PAGE and after
            // exceptions, so the page context and its writer always go back to the factory.
            pageFactory.releasePageContext(jspPageContext);
        }
    }

    /**
     * Chooses the shortcut icon. handleCoreWhen0 is evaluated first and handleCoreOtherwise0
     * second; JSTL's choose lets only the first child whose condition holds write its body, so
     * exactly one icon link appears. The do-while runs the body once, because the choose handler's
     * doAfterBody does not return EVAL_BODY_AGAIN. Returns true only when the handler's doEndTag
     * or a child reports SKIP_PAGE.
     */
    private boolean handleCoreChoose0(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  core:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCoreChoose0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCoreChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCoreChoose0.setPageContext(jspPageContext);
        thCoreChoose0.setParent(null);
        int _jspx_eval_core_choose_0 = thCoreChoose0.doStartTag();
        if (_jspx_eval_core_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n    ");
                // A true result from a child is passed straight up, leaving the rest of this body
                // unwritten.
                if (handleCoreWhen0(thCoreChoose0, (PageContext) jspPageContext))
                    return true;
                out.write("\n    ");
                if (handleCoreOtherwise0(thCoreChoose0, (PageContext) jspPageContext))
                    return true;
                out.write('\n');
                int evalDoAfterBody = thCoreChoose0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        // Even on SKIP_PAGE the handler goes back to its pool before true is returned, so the pool
        // stays complete.
        if (thCoreChoose0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreChoose.reuse(thCoreChoose0);
            return true;
        }
        tagPoolCoreChoose.reuse(thCoreChoose0);
        return false;
    }

    /**
     * Writes the first icon link when ${utils.crucibleOnly} is true. The expression is coerced to
     * Boolean, and EL maps a missing utils or property to false, so the otherwise branch then
     * supplies the icon.
     */
    private boolean handleCoreWhen0(JspTag thCoreChoose0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  core:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCoreWhen0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCoreWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCoreWhen0.setPageContext(jspPageContext);
        thCoreWhen0.setParent((javax.servlet.jsp.tagext.Tag) thCoreChoose0);
        thCoreWhen0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_core_when_0 = thCoreWhen0.doStartTag();
        if (_jspx_eval_core_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write('/');
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
                out.write("/images/crucible.ico\" />\n");
                out.write("    ");
                int evalDoAfterBody = thCoreWhen0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCoreWhen0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreWhenTest.reuse(thCoreWhen0);
            return true;
        }
        tagPoolCoreWhenTest.reuse(thCoreWhen0);
        return false;
    }

    /**
     * Fallback of the icon choice: runs only when handleCoreWhen0's test was false and writes the
     * link to the default favicon under STATICDIR.
     */
    private boolean handleCoreOtherwise0(JspTag thCoreChoose0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  core:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCoreOtherwise0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCoreOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCoreOtherwise0.setPageContext(jspPageContext);
        thCoreOtherwise0.setParent((javax.servlet.jsp.tagext.Tag) thCoreChoose0);
        int _jspx_eval_core_otherwise_0 = thCoreOtherwise0.doStartTag();
        if (_jspx_eval_core_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write('/');
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", String.class, (PageContext) jspPageContext, null));
                out.write("/images/favicon.ico\" />\n");
                out.write("    ");
                int evalDoAfterBody = thCoreOtherwise0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCoreOtherwise0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCoreOtherwise.reuse(thCoreOtherwise0);
            return true;
        }
        tagPoolCoreOtherwise.reuse(thCoreOtherwise0);
        return false;
    }

    /**
     * Runs the header as a simple tag: a new handler is created on each call and not pooled,
     * resources are injected when available, and the attributes currentTab "root", hideTabs "true"
     * and product "shared" are set before doTag writes to the page. It always returns false; a
     * stop request can only come as a thrown SkipPageException.
     */
    private boolean handleRendHeader0(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  rend:header
        org.apache.jsp.tag.web.cru.header_tag thRendHeader0 = new org.apache.jsp.tag.web.cru.header_tag();
        if (resourceInjector != null) {
            resourceInjector.inject(thRendHeader0);
        }
        thRendHeader0.setJspContext(jspPageContext);
        thRendHeader0.setCurrentTab("root");
        thRendHeader0.setHideTabs("true");
        thRendHeader0.setProduct("shared");
        thRendHeader0.doTag();
        return false;
    }

    /**
     * Iterates over ${cru:visibleProjects()} with each element exposed as the page variable
     * project, writing a row with the key and the name, each linking to /cru/browse/ plus the
     * encoded key. A null or empty result writes no rows. The try/catch/finally follows the tag's
     * TryCatchFinally contract, so doFinally and the return to the pool happen on every path,
     * including the SKIP_PAGE return.
     */
    private boolean handleCForEach0(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:forEach
        org.apache.taglibs.standard.tag.rt.core.ForEachTag thCForEach0 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) tagPoolCForEachVarItems.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
        thCForEach0.setPageContext(jspPageContext);
        thCForEach0.setParent(null);
        thCForEach0.setVar("project");
        thCForEach0.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:visibleProjects()}", java.lang.Object.class, (PageContext) jspPageContext, fnMap0));
        // Counts bodies pushed onto the page context during iteration, so the catch block can pop
        // exactly that many and restore the writer.
        int[] _jspx_push_body_count_c_forEach_0 = new int[]{0};
        try {
            int _jspx_eval_c_forEach_0 = thCForEach0.doStartTag();
            if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
                do {
                    out.write("\n                <tr class=\"projListing\">\n                    <th>\n                        <a class=\"projKey\" href=\"");
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                    out.write("/cru/browse/");
                    // The key goes through cru:urlEncode for the href but through escapeXml for
                    // the visible text below, so a key such as "A&B" is shown as "A&amp;B" and
                    // encoded separately for the URL.
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(project.key)}", String.class, (PageContext) jspPageContext, fnMap1));
                    out.write("\">\n");
                    out.write("                            ");
                    out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${project.key}", String.class, (PageContext) jspPageContext, null)));
                    out.write("\n");
                    out.write("                        </a>\n");
                    out.write("                    </th>\n");
                    out.write("                    <td>\n");
                    out.write("                        <a class=\"projName\" href=\"");
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                    out.write("/cru/browse/");
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:urlEncode(project.key)}", String.class, (PageContext) jspPageContext, fnMap1));
                    out.write("\">\n");
                    out.write("                            ");
                    // The project name is written by a c:out handler rather than escapeXml; the
                    // counter array is passed along so nested handlers share it.
                    if (handleCOut0(thCForEach0, (PageContext) jspPageContext,
                            _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write("\n");
                    out.write("                        </a>\n");
                    out.write("                    </td>\n");
                    out.write("                </tr>\n");
                    out.write("            ");
                    int evalDoAfterBody = thCForEach0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            // SKIP_PAGE from the loop's end tag returns true; the finally block still calls
            // doFinally and reuses the handler first.
            if (thCForEach0.doEndTag() == Tag.SKIP_PAGE)
                return true;
        } catch (Throwable _jspx_exception) {
            // Pops every body pushed during this loop so that out again refers to the page's own
            // writer before the exception is handled.
            while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
                out = ((PageContext) jspPageContext).popBody();
            // For a JSTL loop tag doCatch rethrows the throwable, so the exception continues to
            // the caller after the finally block runs.
            thCForEach0.doCatch(_jspx_exception);
        } finally {
            thCForEach0.doFinally();
            tagPoolCForEachVarItems.reuse(thCForEach0);
        }
        return false;
    }

    /**
     * Writes ${project.name} with c:out's default XML escaping, so "<b>" appears as text. A null
     * name writes nothing, because no default value is set.
     */
    private boolean handleCOut0(JspTag thCForEach0, PageContext jspPageContext, int[] _jspx_push_body_count_c_forEach_0)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut0 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut0.setPageContext(jspPageContext);
        thCOut0.setParent((javax.servlet.jsp.tagext.Tag) thCForEach0);
        thCOut0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${project.name}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut0.doStartTag();
        if (thCOut0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut0);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut0);
        return false;
    }

    /**
     * Writes the repository box when ${!utils.crucibleOnly} is true, including a missing utils,
     * which coerces to false and is then negated. The body first stores the repository list
     * through handleCSet0, then renders the table through handleCChoose0; that order is required,
     * as the choose reads the variable the set creates.
     */
    private boolean handleCIf0(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf0.setPageContext(jspPageContext);
        thCIf0.setParent(null);
        thCIf0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_0 = thCIf0.doStartTag();
        if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("    <div class=\"box\" style=\"float:right;text-align:left;padding-bottom:20px;margin-bottom:0;width:49%;clear:right;\">\n");
                out.write("        <h3>FishEye ");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
                out.write("</h3>\n");
                out.write("\n");
                out.write("        <div class=\"welcomePane\">\n");
                out.write("\n");
                out.write("            <h4 style=\"font-size:100%;margin-bottom:10px\">FishEye Repositories</h4>\n");
                out.write("            ");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("\r\n");
                out.write("<table class=\"adminTable\" style=\"font-size:100%\">\r\n");
                out.write("    ");
                // Must run before handleCChoose0, which tests and iterates ${repositories}.
                if (handleCSet0(thCIf0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n");
                out.write("    ");
                if (handleCChoose0(thCIf0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n");
                out.write("</table>\r\n");
                out.write("\n");
                out.write("\n");
                out.write("        </div>\n");
                out.write("    </div>\n");
                int evalDoAfterBody = thCIf0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf0);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf0);
        return false;
    }

    /**
     * Evaluates ${cru:repositories(pageContext.request)} and stores the result as the page-scope
     * variable repositories. With c:set a null value removes the variable instead, so the later
     * ${not empty repositories} test is then false.
     */
    private boolean handleCSet0(JspTag thCIf0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:set
        org.apache.taglibs.standard.tag.rt.core.SetTag thCSet0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) tagPoolCSetVarValueScopeNobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
        thCSet0.setPageContext(jspPageContext);
        thCSet0.setParent((javax.servlet.jsp.tagext.Tag) thCIf0);
        thCSet0.setVar("repositories");
        thCSet0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${cru:repositories(pageContext.request)}", java.lang.Object.class, (PageContext) jspPageContext, fnMap2));
        thCSet0.setScope("page");
        thCSet0.doStartTag();
        if (thCSet0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCSetVarValueScopeNobody.reuse(thCSet0);
            return true;
        }
        tagPoolCSetVarValueScopeNobody.reuse(thCSet0);
        return false;
    }

    /**
     * Picks one of three table bodies in order: the repository rows when the list is non-empty,
     * else a login prompt when no user is present and repositories exist, else a message that none
     * are configured. Only the first child whose condition holds writes output.
     */
    private boolean handleCChoose0(JspTag thCIf0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose0.setPageContext(jspPageContext);
        thCChoose0.setParent((javax.servlet.jsp.tagext.Tag) thCIf0);
        int _jspx_eval_c_choose_0 = thCChoose0.doStartTag();
        if (_jspx_eval_c_choose_0 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        ");
                if (handleCWhen0(thCChoose0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n\r\n        ");
                if (handleCWhen2(thCChoose0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n\r\n        ");
                if (handleCOtherwise1(thCChoose0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n\r\n    ");
                int evalDoAfterBody = thCChoose0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose0);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose0);
        return false;
    }

    /**
     * ${not empty repositories} is false for a missing variable, an empty collection, array or
     * map, or an empty string, and only true here does handleCForEach1 write rows.
     */
    private boolean handleCWhen0(JspTag thCChoose0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen0.setPageContext(jspPageContext);
        thCWhen0.setParent((javax.servlet.jsp.tagext.Tag) thCChoose0);
        thCWhen0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${not empty repositories}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_0 = thCWhen0.doStartTag();
        if (_jspx_eval_c_when_0 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n            ");
                if (handleCForEach1(thCWhen0, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n        ");
                int evalDoAfterBody = thCWhen0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen0);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen0);
        return false;
    }

    /**
     * Writes one table row per element of ${repositories}, exposing each as the page variable rep;
     * the row's cells come from handleCChoose1. Same try/catch/finally contract as
     * handleCForEach0, so the handler is always finalised and pooled.
     */
    private boolean handleCForEach1(JspTag thCWhen0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:forEach
        org.apache.taglibs.standard.tag.rt.core.ForEachTag thCForEach1 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) tagPoolCForEachVarItems.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
        thCForEach1.setPageContext(jspPageContext);
        thCForEach1.setParent((javax.servlet.jsp.tagext.Tag) thCWhen0);
        thCForEach1.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${repositories}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCForEach1.setVar("rep");
        int[] _jspx_push_body_count_c_forEach_1 = new int[]{0};
        try {
            int _jspx_eval_c_forEach_1 = thCForEach1.doStartTag();
            if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
                do {
                    out.write("\r\n                \r\n                <tr>\r\n                    ");
                    if (handleCChoose1(thCForEach1, (PageContext) jspPageContext, _jspx_push_body_count_c_forEach_1))
                        return true;
                    out.write("\r\n                </tr>\r\n            ");
                    int evalDoAfterBody = thCForEach1.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (thCForEach1.doEndTag() == Tag.SKIP_PAGE)
                return true;
        } catch (Throwable _jspx_exception) {
            while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
                out = ((PageContext) jspPageContext).popBody();
            thCForEach1.doCatch(_jspx_exception);
        } finally {
            thCForEach1.doFinally();
            tagPoolCForEachVarItems.reuse(thCForEach1);
        }
        return false;
    }

    /**
     * Decides the cells of one repository row: the link cells when ${rep.running} is true,
     * otherwise the name with a "Stopped" cell. It is called once per iteration and borrows a
     * fresh ChooseTag each time.
     */
    private boolean handleCChoose1(JspTag thCForEach1, PageContext jspPageContext, int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose1 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose1.setPageContext(jspPageContext);
        thCChoose1.setParent((javax.servlet.jsp.tagext.Tag) thCForEach1);
        int _jspx_eval_c_choose_1 = thCChoose1.doStartTag();
        if (_jspx_eval_c_choose_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                        ");
                if (handleCWhen1(thCChoose1, (PageContext) jspPageContext, _jspx_push_body_count_c_forEach_1))
                    return true;
                out.write("\r\n                        ");
                if (handleCOtherwise0(thCChoose1, (PageContext) jspPageContext, _jspx_push_body_count_c_forEach_1))
                    return true;
                out.write("\r\n                    ");
                int evalDoAfterBody = thCChoose1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose1);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose1);
        return false;
    }

    /**
     * For a running repository writes a header cell linking the name to /browse/, then cells
     * linking to /browse/, /search/, /changelog/ and /chart/. Each path appends the escaped name,
     * so with context "/ctx" and name "a&b" the first href is "/ctx/browse/a&amp;b". A missing
     * name coerces to "" and leaves the paths ending in a slash.
     */
    private boolean handleCWhen1(JspTag thCChoose1, PageContext jspPageContext, int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen1 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen1.setPageContext(jspPageContext);
        thCWhen1.setParent((javax.servlet.jsp.tagext.Tag) thCChoose1);
        thCWhen1.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.running}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_1 = thCWhen1.doStartTag();
        if (_jspx_eval_c_when_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                            <th>\r\n                                <a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/browse/");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write('"');
                out.write('>');
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("</a>\r\n                            </th>\r\n                            <td><a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/browse/");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("\">browse</a></td>\r\n                            <td><a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/search/");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("\">search</a></td>\r\n                            <td><a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/changelog/");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("\">changelog</a></td>\r\n                            <td><a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/chart/");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("\">chart</a></td>\r\n                        ");
                int evalDoAfterBody = thCWhen1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen1);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen1);
        return false;
    }

    /**
     * Fallback for a repository whose running flag is false or missing: writes the escaped name in
     * a header cell followed by a "Stopped" cell spanning three columns, with no links.
     */
    private boolean handleCOtherwise0(JspTag thCChoose1, PageContext jspPageContext, int[] _jspx_push_body_count_c_forEach_1)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise0.setPageContext(jspPageContext);
        thCOtherwise0.setParent((javax.servlet.jsp.tagext.Tag) thCChoose1);
        int _jspx_eval_c_otherwise_0 = thCOtherwise0.doStartTag();
        if (_jspx_eval_c_otherwise_0 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                            <th>\r\n                                    ");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${rep.name}", String.class, (PageContext) jspPageContext, null)));
                out.write("\r\n                            </th>\r\n                            <td colspan=\"3\">Stopped</td>\r\n                        ");
                int evalDoAfterBody = thCOtherwise0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise0);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise0);
        return false;
    }

    /**
     * The test is evaluated when setTest is called, before the choose decides, so
     * cru:repositoriesAvailable() runs whenever this branch is reached, even if handleCWhen0
     * already matched. The body writes a row pointing to /login.
     */
    private boolean handleCWhen2(JspTag thCChoose0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen2 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen2.setPageContext(jspPageContext);
        thCWhen2.setParent((javax.servlet.jsp.tagext.Tag) thCChoose0);
        // Both parts must hold: no feuser in any scope and the function returning true; EL's "and"
        // evaluates the function only when the first part is true.
        thCWhen2.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${empty feuser and cru:repositoriesAvailable()}", java.lang.Boolean.class, (PageContext) jspPageContext, fnMap3)).booleanValue());
        int _jspx_eval_c_when_2 = thCWhen2.doStartTag();
        if (_jspx_eval_c_when_2 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n            <tr>\r\n                <td><em>No repositories visible: <a\r\n                        href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/login\">Login to Fisheye</a>.</em></td>\r\n            </tr>\r\n        ");
                int evalDoAfterBody = thCWhen2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen2);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen2);
        return false;
    }

    /**
     * Last resort of the repository table: shown when the list is empty and the login prompt did
     * not apply, with a row linking to /admin/.
     */
    private boolean handleCOtherwise1(JspTag thCChoose0, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise1 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise1.setPageContext(jspPageContext);
        thCOtherwise1.setParent((javax.servlet.jsp.tagext.Tag) thCChoose0);
        int _jspx_eval_c_otherwise_1 = thCOtherwise1.doStartTag();
        if (_jspx_eval_c_otherwise_1 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n            <tr>\r\n                <td><em>No repositories currently configured. You can configure Fisheye via the <a\r\n                        href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/admin/\">Admin Interface</a>.</em></td>\r\n            </tr>\r\n        ");
                int evalDoAfterBody = thCOtherwise1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise1);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise1);
        return false;
    }

    /**
     * Chooses the welcome text: the configured blurb when ${CUSTOM_CONTENT.frontPageBlurb} is not
     * empty, otherwise the built-in text from handleCOtherwise2. Has no parent tag, as it sits at
     * the top level of the page.
     */
    private boolean handleCChoose2(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose2 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose2.setPageContext(jspPageContext);
        thCChoose2.setParent(null);
        int _jspx_eval_c_choose_2 = thCChoose2.doStartTag();
        if (_jspx_eval_c_choose_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n            ");
                if (handleCWhen3(thCChoose2, (PageContext) jspPageContext))
                    return true;
                out.write("\n            ");
                if (handleCOtherwise2(thCChoose2, (PageContext) jspPageContext))
                    return true;
                out.write("\n        ");
                int evalDoAfterBody = thCChoose2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose2);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose2);
        return false;
    }

    /**
     * ${!empty CUSTOM_CONTENT.frontPageBlurb} is true only for a present, non-empty value; an
     * empty string falls through to the built-in text.
     */
    private boolean handleCWhen3(JspTag thCChoose2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen3 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen3.setPageContext(jspPageContext);
        thCWhen3.setParent((javax.servlet.jsp.tagext.Tag) thCChoose2);
        thCWhen3.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!empty CUSTOM_CONTENT.frontPageBlurb}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_3 = thCWhen3.doStartTag();
        if (_jspx_eval_c_when_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n                ");
                if (handleCOut1(thCWhen3, (PageContext) jspPageContext))
                    return true;
                out.write("\n            ");
                int evalDoAfterBody = thCWhen3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen3);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen3);
        return false;
    }

    /**
     * Writes the blurb with escapeXml set false, so the stored text reaches the page as markup
     * rather than being escaped; an admin-entered "<p>Hi</p>" renders as a paragraph.
     */
    private boolean handleCOut1(JspTag thCWhen3, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut1 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueEscapeXmlNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut1.setPageContext(jspPageContext);
        thCOut1.setParent((javax.servlet.jsp.tagext.Tag) thCWhen3);
        thCOut1.setEscapeXml(false);
        thCOut1.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CUSTOM_CONTENT.frontPageBlurb}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut1.doStartTag();
        if (thCOut1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueEscapeXmlNobody.reuse(thCOut1);
            return true;
        }
        tagPoolCOutValueEscapeXmlNobody.reuse(thCOut1);
        return false;
    }

    /**
     * Built-in welcome text. The greeting's ending depends on two flags: with isCrucible true and
     * utils.crucibleOnly false it reads greeting, first product link, " with ", second product
     * link; with isCrucible false only the second link is added; with crucibleOnly true only the
     * first. The fixed paragraphs follow, then the notes from handleCIf4 and handleCIf5, then a
     * link to /admin/customizeFrontPage.do.
     */
    private boolean handleCOtherwise2(JspTag thCChoose2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise2 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise2.setPageContext(jspPageContext);
        thCOtherwise2.setParent((javax.servlet.jsp.tagext.Tag) thCChoose2);
        int _jspx_eval_c_otherwise_2 = thCOtherwise2.doStartTag();
        if (_jspx_eval_c_otherwise_2 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                <p>\n");
                out.write("                    Welcome to Atlassian\n");
                out.write("                    ");
                if (handleCIf1(thCOtherwise2, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    ");
                if (handleCIf3(thCOtherwise2, (PageContext) jspPageContext))
                    return true;
                out.write(".\n");
                out.write("                </p>\n");
                out.write("\n");
                out.write("                <p> To report a bug or suggest a feature please raise an issue in our public\n");
                out.write("                    <a href=\"http://jira.atlassian.com/\">JIRA</a>.</p>\n");
                out.write("\n");
                out.write("                <p> If you use IntelliJ IDEA or Eclipse check out the new (and free)\n");
                out.write("                    <a href=\"http://www.atlassian.com/software/ideconnector/\">IDE Connector</a>. Right click access\n");
                out.write("                    to FishEye, full Crucible review support, plus Bamboo builds and JIRA issues inside your IDE. \n");
                out.write("                </p>\n");
                out.write("\n");
                out.write("                ");
                if (handleCIf4(thCOtherwise2, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("\n");
                out.write("                <!--todo work on this message-->\n");
                out.write("                ");
                if (handleCIf5(thCOtherwise2, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("\n");
                out.write("                <p>\n");
                out.write("                    <a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/admin/customizeFrontPage.do\">\n");
                out.write("                        Customize this welcome note.\n");
                out.write("                    </a>\n");
                out.write("                </p>\n");
                out.write("            ");
                int evalDoAfterBody = thCOtherwise2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise2);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise2);
        return false;
    }

    /**
     * Adds the first product link when ${isCrucible} is true, then lets handleCIf2 add " with "
     * when utils.crucibleOnly is false, so the joining word appears only when both products are
     * named.
     */
    private boolean handleCIf1(JspTag thCOtherwise2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf1 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf1.setPageContext(jspPageContext);
        thCIf1.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise2);
        thCIf1.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${isCrucible}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_1 = thCIf1.doStartTag();
        if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                        <a href=\"http://www.atlassian.com/software/crucible/\">Crucible</a>\n");
                out.write("                        ");
                if (handleCIf2(thCIf1, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    ");
                int evalDoAfterBody = thCIf1.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf1);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf1);
        return false;
    }

    /**
     * Writes " with " only when ${!utils.crucibleOnly} holds; it is reached only from inside
     * handleCIf1, so it never appears without the first link.
     */
    private boolean handleCIf2(JspTag thCIf1, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf2 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf2.setPageContext(jspPageContext);
        thCIf2.setParent((javax.servlet.jsp.tagext.Tag) thCIf1);
        thCIf2.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_2 = thCIf2.doStartTag();
        if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
            do {
                out.write(" with ");
                int evalDoAfterBody = thCIf2.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf2);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf2);
        return false;
    }

    /**
     * Adds the second product link when ${!utils.crucibleOnly} holds, independently of isCrucible.
     */
    private boolean handleCIf3(JspTag thCOtherwise2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf3 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf3.setPageContext(jspPageContext);
        thCIf3.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise2);
        thCIf3.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_3 = thCIf3.doStartTag();
        if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                        <a href=\"http://www.atlassian.com/software/fisheye/\">FishEye</a>\n");
                out.write("                    ");
                int evalDoAfterBody = thCIf3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf3);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf3);
        return false;
    }

    /**
     * When ${!isCrucible} holds, writes the note about running without the first product, with a
     * help link from handleRendHelp0 in the middle of the sentence; a missing isCrucible coerces
     * to false and is negated, so the note appears.
     */
    private boolean handleCIf4(JspTag thCOtherwise2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf4 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf4.setPageContext(jspPageContext);
        thCIf4.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise2);
        thCIf4.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!isCrucible}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_4 = thCIf4.doStartTag();
        if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                    You are running FishEye without\n");
                out.write("                    <a href=\"http://www.atlassian.com/software/crucible/\">Crucible</a>.\n");
                out.write("                    Crucible is Atlassian's tool for simple lightweight code reviews. It is easy to\n");
                out.write("                    ");
                if (handleRendHelp0(thCIf4, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    &mdash; why not\n");
                out.write("                    <a href=\"http://www.atlassian.com/software/crucible/CrucibleDownloadCenter.jspa\">download</a>\n");
                out.write("                    it today.\n");
                out.write("                ");
                int evalDoAfterBody = thCIf4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf4);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf4);
        return false;
    }

    /**
     * Creates a help tag for the page key "fisheye.upgrade.from.crucible" with cssClass set to a
     * single space. Its body is a BodyHelper with discriminator 0, so when the tag invokes the
     * body, invoke0 writes the fixed link text. Always returns false.
     */
    private boolean handleRendHelp0(JspTag thCIf4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  rend:help
        org.apache.jsp.tag.web.cru.help_tag thRendHelp0 = new org.apache.jsp.tag.web.cru.help_tag();
        if (resourceInjector != null) {
            resourceInjector.inject(thRendHelp0);
        }
        thRendHelp0.setJspContext(jspPageContext);
        thRendHelp0.setParent(thCIf4);
        thRendHelp0.setCssClass(" ");
        thRendHelp0.setPageKey("fisheye.upgrade.from.crucible");
        // begin rend:help-body
        thRendHelp0.setJspBody(new BodyHelper(0, jspPageContext, thRendHelp0, null));
        // end rend:help-body
        thRendHelp0.doTag();
        return false;
    }

    /**
     * When ${utils.crucibleOnly} is true, writes the note about running without the second
     * product; it and handleCIf4 test different flags, so both, one or neither can appear.
     */
    private boolean handleCIf5(JspTag thCOtherwise2, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf5 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf5.setPageContext(jspPageContext);
        thCIf5.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise2);
        thCIf5.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_5 = thCIf5.doStartTag();
        if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                    You are running Crucible without\n");
                out.write("                    <a href=\"http://www.atlassian.com/software/fisheye/\">Fisheye</a>.\n");
                out.write("                ");
                int evalDoAfterBody = thCIf5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf5);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf5);
        return false;
    }

    /**
     * Wraps the login box, written only when ${utils.loginPossible} is true; inside,
     * handleCChoose3 shows either the login form or the signed-in user.
     */
    private boolean handleCIf6(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf6 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf6.setPageContext(jspPageContext);
        thCIf6.setParent(null);
        thCIf6.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${utils.loginPossible}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_6 = thCIf6.doStartTag();
        if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("    <div class=\"box\" style=\"text-align:left;padding-bottom:10px; width:49%;\">\n");
                out.write("\n");
                out.write("        <h3>Login</h3>\n");
                out.write("\n");
                out.write("        <div class=\"welcomePane\">\n");
                out.write("\n");
                out.write("            ");
                if (handleCChoose3(thCIf6, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("\n");
                out.write("        </div>\n");
                out.write("    </div>\n");
                int evalDoAfterBody = thCIf6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf6);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf6);
        return false;
    }

    /**
     * Chooses between the login form (no feuser) and the signed-in details; only the first
     * matching child writes output.
     */
    private boolean handleCChoose3(JspTag thCIf6, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose3 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose3.setPageContext(jspPageContext);
        thCChoose3.setParent((javax.servlet.jsp.tagext.Tag) thCIf6);
        int _jspx_eval_c_choose_3 = thCChoose3.doStartTag();
        if (_jspx_eval_c_choose_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n                ");
                if (handleCWhen4(thCChoose3, (PageContext) jspPageContext))
                    return true;
                out.write("\n                ");
                if (handleCOtherwise3(thCChoose3, (PageContext) jspPageContext))
                    return true;
                out.write("\n            ");
                int evalDoAfterBody = thCChoose3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose3);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose3);
        return false;
    }

    /**
     * ${empty feuser} is true when no feuser attribute exists in any scope or it is empty; the
     * body centres the form from handleRendLoginForm0 in a div.
     */
    private boolean handleCWhen4(JspTag thCChoose3, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen4 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen4.setPageContext(jspPageContext);
        thCWhen4.setParent((javax.servlet.jsp.tagext.Tag) thCChoose3);
        thCWhen4.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${empty feuser}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_4 = thCWhen4.doStartTag();
        if (_jspx_eval_c_when_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                    <div class=\"formPane\" style=\"text-align:center;\">\n");
                out.write("                        ");
                if (handleRendLoginForm0(thCWhen4, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    </div>\n");
                out.write("                ");
                int evalDoAfterBody = thCWhen4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen4);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen4);
        return false;
    }

    /**
     * Runs the login-form simple tag with no attributes: a new handler each time, resources
     * injected when available, output written by doTag. Always returns false.
     */
    private boolean handleRendLoginForm0(JspTag thCWhen4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  rend:loginForm
        org.apache.jsp.tag.web.cru.loginForm_tag thRendLoginForm0 = new org.apache.jsp.tag.web.cru.loginForm_tag();
        if (resourceInjector != null) {
            resourceInjector.inject(thRendLoginForm0);
        }
        thRendLoginForm0.setJspContext(jspPageContext);
        thRendLoginForm0.setParent(thCWhen4);
        thRendLoginForm0.doTag();
        return false;
    }

    /**
     * For a present feuser writes "You are logged in as" with the escaped ${feuser.username}, then
     * links to /profile and /logout under the context path; a missing username coerces to "".
     */
    private boolean handleCOtherwise3(JspTag thCChoose3, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise3 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise3.setPageContext(jspPageContext);
        thCOtherwise3.setParent((javax.servlet.jsp.tagext.Tag) thCChoose3);
        int _jspx_eval_c_otherwise_3 = thCOtherwise3.doStartTag();
        if (_jspx_eval_c_otherwise_3 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                    You are logged in as ");
                out.write(escapeXml((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${feuser.username}", String.class, (PageContext) jspPageContext, null)));
                out.write(".\n");
                out.write("                    View your <a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/profile\">profile</a>\n");
                out.write("                    or <a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/logout\">logout</a>.\n");
                out.write("                ");
                int evalDoAfterBody = thCOtherwise3.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise3);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise3);
        return false;
    }

    /**
     * Chooses the support text: the configured ${CUSTOM_CONTENT.supportMessage} when not empty,
     * otherwise the built-in text from handleCOtherwise4.
     */
    private boolean handleCChoose4(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose4 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose4.setPageContext(jspPageContext);
        thCChoose4.setParent(null);
        int _jspx_eval_c_choose_4 = thCChoose4.doStartTag();
        if (_jspx_eval_c_choose_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n            ");
                if (handleCWhen5(thCChoose4, (PageContext) jspPageContext))
                    return true;
                out.write("\n            ");
                if (handleCOtherwise4(thCChoose4, (PageContext) jspPageContext))
                    return true;
                out.write("\n        ");
                int evalDoAfterBody = thCChoose4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose4);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose4);
        return false;
    }

    /**
     * Branch for a configured support message; only a present, non-empty value selects it.
     */
    private boolean handleCWhen5(JspTag thCChoose4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen5 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen5.setPageContext(jspPageContext);
        thCWhen5.setParent((javax.servlet.jsp.tagext.Tag) thCChoose4);
        thCWhen5.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!empty CUSTOM_CONTENT.supportMessage}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_5 = thCWhen5.doStartTag();
        if (_jspx_eval_c_when_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n                ");
                if (handleCOut2(thCWhen5, (PageContext) jspPageContext))
                    return true;
                out.write("\n            ");
                int evalDoAfterBody = thCWhen5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen5);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen5);
        return false;
    }

    /**
     * Writes the support message with escapeXml false, so its markup is rendered as is, in the
     * same way as the welcome blurb in handleCOut1.
     */
    private boolean handleCOut2(JspTag thCWhen5, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut2 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueEscapeXmlNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut2.setPageContext(jspPageContext);
        thCOut2.setParent((javax.servlet.jsp.tagext.Tag) thCWhen5);
        thCOut2.setEscapeXml(false);
        thCOut2.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CUSTOM_CONTENT.supportMessage}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut2.doStartTag();
        if (thCOut2.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueEscapeXmlNobody.reuse(thCOut2);
            return true;
        }
        tagPoolCOutValueEscapeXmlNobody.reuse(thCOut2);
        return false;
    }

    /**
     * Built-in support text. It starts "You are running", adds the product names and versions from
     * handleCIf7 and handleCIf9 and the build number and date, then help and contact text with a
     * help link from handleRendHelp1, and ends with a link to /admin/customizeFrontPage.do.
     */
    private boolean handleCOtherwise4(JspTag thCChoose4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise4 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise4.setPageContext(jspPageContext);
        thCOtherwise4.setParent((javax.servlet.jsp.tagext.Tag) thCChoose4);
        int _jspx_eval_c_otherwise_4 = thCOtherwise4.doStartTag();
        if (_jspx_eval_c_otherwise_4 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("                <p>\n");
                out.write("                    You are running\n");
                out.write("                    ");
                if (handleCIf7(thCOtherwise4, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    ");
                if (handleCIf9(thCOtherwise4, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("                    <span class=\"smalltext\">\n");
                out.write("                        (");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", String.class, (PageContext) jspPageContext, null));
                out.write(' ');
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", String.class, (PageContext) jspPageContext, null));
                out.write(")\n");
                out.write("                    </span>\n");
                out.write("                </p>\n");
                out.write("\n");
                out.write("                <p>\n");
                out.write("                    If you are experiencing any issues, please contact your administrator. You may also want to\n");
                out.write("                    browse the ");
                if (handleRendHelp1(thCOtherwise4, (PageContext) jspPageContext))
                    return true;
                out.write(" or\n");
                out.write("                    search the\n");
                out.write("                    <a href=\"http://forums.atlassian.com\">support forums</a>. Still stuck? You can start a support\n");
                out.write("                    ticket at <a href=\"http://support.atlassian.com\">support.atlassian.com</a> or raise a bug or\n");
                out.write("                    feature request at <a href=\"http://jira.atlassian.com\">jira.atlassian.com</a>.\n");
                out.write("                </p>\n");
                out.write("                <p>\n");
                out.write("                    <a href=\"");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", String.class, (PageContext) jspPageContext, null));
                out.write("/admin/customizeFrontPage.do\">\n");
                out.write("                        Customize the support message.\n");
                out.write("                    </a>\n");
                out.write("                </p>\n");
                out.write("            ");
                int evalDoAfterBody = thCOtherwise4.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise4);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise4);
        return false;
    }

    /**
     * When ${isCrucible} is true, writes the first product name, its release number and a space,
     * then lets handleCIf8 add "with". With release "R1" and both products present the text reads
     * "... R1 with" and handleCIf9 continues with the second name.
     */
    private boolean handleCIf7(JspTag thCOtherwise4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf7 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf7.setPageContext(jspPageContext);
        thCIf7.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise4);
        thCIf7.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${isCrucible}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_7 = thCIf7.doStartTag();
        if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
            do {
                out.write("Crucible ");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
                out.write(' ');
                if (handleCIf8(thCIf7, (PageContext) jspPageContext))
                    return true;
                int evalDoAfterBody = thCIf7.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf7.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf7);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf7);
        return false;
    }

    /**
     * Writes "with" without spaces of its own; the space before comes from handleCIf7 and the
     * newline and indent after come from handleCOtherwise4.
     */
    private boolean handleCIf8(JspTag thCIf7, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf8 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf8.setPageContext(jspPageContext);
        thCIf8.setParent((javax.servlet.jsp.tagext.Tag) thCIf7);
        thCIf8.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_8 = thCIf8.doStartTag();
        if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
            do {
                out.write("with");
                int evalDoAfterBody = thCIf8.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf8.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf8);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf8);
        return false;
    }

    /**
     * When ${!utils.crucibleOnly} holds, writes the second product name followed by
     * ${FISHEYE_VERSION_INFO.releaseNum}, separated by one space; nothing follows the number
     * inside this tag.
     */
    private boolean handleCIf9(JspTag thCOtherwise4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf9 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf9.setPageContext(jspPageContext);
        thCIf9.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise4);
        thCIf9.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_9 = thCIf9.doStartTag();
        if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
            do {
                out.write("FishEye ");
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.releaseNum}", String.class, (PageContext) jspPageContext, null));
                int evalDoAfterBody = thCIf9.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf9.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf9);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf9);
        return false;
    }

    /**
     * Same shape as handleRendHelp0 but for page key "fisheye.default.help.key"; the BodyHelper
     * with discriminator 1 makes the body print the fixed word "documentation".
     */
    private boolean handleRendHelp1(JspTag thCOtherwise4, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  rend:help
        org.apache.jsp.tag.web.cru.help_tag thRendHelp1 = new org.apache.jsp.tag.web.cru.help_tag();
        if (resourceInjector != null) {
            resourceInjector.inject(thRendHelp1);
        }
        thRendHelp1.setJspContext(jspPageContext);
        thRendHelp1.setParent(thCOtherwise4);
        thRendHelp1.setCssClass(" ");
        thRendHelp1.setPageKey("fisheye.default.help.key");
        // begin rend:help-body
        thRendHelp1.setJspBody(new BodyHelper(1, jspPageContext, thRendHelp1, null));
        // end rend:help-body
        thRendHelp1.doTag();
        return false;
    }

    /**
     * Writes the evaluation bar, a div wrapped around handleCChoose5, only when
     * ${FISHEYE_VERSION_INFO.license.shouldHassle} is true.
     */
    private boolean handleCIf10(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf10 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf10.setPageContext(jspPageContext);
        thCIf10.setParent(null);
        thCIf10.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_10 = thCIf10.doStartTag();
        if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                out.write("<div class=\"evalBar\">\n");
                out.write("    ");
                if (handleCChoose5(thCIf10, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("</div>");
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = thCIf10.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf10.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf10);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf10);
        return false;
    }

    /**
     * Selects the expiry wording: the expired message with the hard expiry date when
     * license.expired is true, otherwise the plain notice with the soft expiry date.
     */
    private boolean handleCChoose5(JspTag thCIf10, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose5 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose5.setPageContext(jspPageContext);
        thCChoose5.setParent((javax.servlet.jsp.tagext.Tag) thCIf10);
        int _jspx_eval_c_choose_5 = thCChoose5.doStartTag();
        if (_jspx_eval_c_choose_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n        ");
                if (handleCWhen6(thCChoose5, (PageContext) jspPageContext))
                    return true;
                out.write("\n        ");
                if (handleCOtherwise5(thCChoose5, (PageContext) jspPageContext))
                    return true;
                out.write("\n    ");
                int evalDoAfterBody = thCChoose5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose5);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose5);
        return false;
    }

    /**
     * Runs when ${FISHEYE_VERSION_INFO.license.expired} is true and writes a bold expiry notice
     * followed by the stop date from handleFmtFormatDate0.
     */
    private boolean handleCWhen6(JspTag thCChoose5, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen6 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen6.setPageContext(jspPageContext);
        thCWhen6.setParent((javax.servlet.jsp.tagext.Tag) thCChoose5);
        thCWhen6.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_6 = thCWhen6.doStartTag();
        if (_jspx_eval_c_when_6 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            <b>Evaluation license has expired.</b>\n");
                out.write("            <br />This instance will stop operating on\n");
                out.write("            ");
                if (handleFmtFormatDate0(thCWhen6, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("        ");
                int evalDoAfterBody = thCWhen6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen6);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen6);
        return false;
    }

    /**
     * Formats ${FISHEYE_VERSION_INFO.license.hardExpiryValue}, coerced to java.util.Date, with the
     * pattern "dd MMMM yyyy": a two-digit day, the full month name in the request's locale and a
     * four-digit year. A null date makes JSTL write nothing, leaving the sentence unfinished.
     */
    private boolean handleFmtFormatDate0(JspTag thCWhen6, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  fmt:formatDate
        org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag thFmtFormatDate0 = (org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag) tagPoolFmtFormatDateValuePatternNobody.get(org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag.class);
        thFmtFormatDate0.setPageContext(jspPageContext);
        thFmtFormatDate0.setParent((javax.servlet.jsp.tagext.Tag) thCWhen6);
        thFmtFormatDate0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", java.util.Date.class, (PageContext) jspPageContext, null));
        thFmtFormatDate0.setPattern((java.lang.String) "dd MMMM yyyy");
        thFmtFormatDate0.doStartTag();
        if (thFmtFormatDate0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolFmtFormatDateValuePatternNobody.reuse(thFmtFormatDate0);
            return true;
        }
        tagPoolFmtFormatDateValuePatternNobody.reuse(thFmtFormatDate0);
        return false;
    }

    /**
     * Fallback when the license is not expired: "Evaluation license expires" followed by the soft
     * expiry date from handleFmtFormatDate1.
     */
    private boolean handleCOtherwise5(JspTag thCChoose5, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise5 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise5.setPageContext(jspPageContext);
        thCOtherwise5.setParent((javax.servlet.jsp.tagext.Tag) thCChoose5);
        int _jspx_eval_c_otherwise_5 = thCOtherwise5.doStartTag();
        if (_jspx_eval_c_otherwise_5 != Tag.SKIP_BODY) {
            do {
                out.write("\n");
                out.write("            Evaluation license expires\n");
                out.write("            ");
                if (handleFmtFormatDate1(thCOtherwise5, (PageContext) jspPageContext))
                    return true;
                out.write("\n");
                out.write("        ");
                int evalDoAfterBody = thCOtherwise5.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise5);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise5);
        return false;
    }

    /**
     * Same pattern and pool as handleFmtFormatDate0 but reads
     * ${FISHEYE_VERSION_INFO.license.softExpiryValue}; the pattern is a literal, so every visitor
     * sees the same layout, with only the month name following the locale.
     */
    private boolean handleFmtFormatDate1(JspTag thCOtherwise5, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  fmt:formatDate
        org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag thFmtFormatDate1 = (org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag) tagPoolFmtFormatDateValuePatternNobody.get(org.apache.taglibs.standard.tag.rt.fmt.FormatDateTag.class);
        thFmtFormatDate1.setPageContext(jspPageContext);
        thFmtFormatDate1.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise5);
        thFmtFormatDate1.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", java.util.Date.class, (PageContext) jspPageContext, null));
        thFmtFormatDate1.setPattern((java.lang.String) "dd MMMM yyyy");
        thFmtFormatDate1.doStartTag();
        if (thFmtFormatDate1.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolFmtFormatDateValuePatternNobody.reuse(thFmtFormatDate1);
            return true;
        }
        tagPoolFmtFormatDateValuePatternNobody.reuse(thFmtFormatDate1);
        return false;
    }

    /**
     * Top-level choice for the license footer: the owner statement, with an optional expiry
     * notice, when license.showOwnerInFooter is true, otherwise only the optional expiry notice.
     * The condition of handleCIf11 and handleCIf12 is the same, so the notice shows in either
     * branch under the same rule.
     */
    private boolean handleCChoose6(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:choose
        org.apache.taglibs.standard.tag.common.core.ChooseTag thCChoose6 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) tagPoolCChoose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
        thCChoose6.setPageContext(jspPageContext);
        thCChoose6.setParent(null);
        int _jspx_eval_c_choose_6 = thCChoose6.doStartTag();
        if (_jspx_eval_c_choose_6 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    ");
                if (handleCWhen7(thCChoose6, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n    ");
                if (handleCOtherwise6(thCChoose6, (PageContext) jspPageContext))
                    return true;
                out.write('\r');
                out.write('\n');
                int evalDoAfterBody = thCChoose6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCChoose6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCChoose.reuse(thCChoose6);
            return true;
        }
        tagPoolCChoose.reuse(thCChoose6);
        return false;
    }

    /**
     * When ${FISHEYE_VERSION_INFO.license.showOwnerInFooter} is true, opens a licensemessage div
     * containing the owner statement from handleCOut3 and possibly the expiry notice from
     * handleCIf11.
     */
    private boolean handleCWhen7(JspTag thCChoose6, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:when
        org.apache.taglibs.standard.tag.rt.core.WhenTag thCWhen7 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) tagPoolCWhenTest.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
        thCWhen7.setPageContext(jspPageContext);
        thCWhen7.setParent((javax.servlet.jsp.tagext.Tag) thCChoose6);
        thCWhen7.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_when_7 = thCWhen7.doStartTag();
        if (_jspx_eval_c_when_7 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        <div class=\"licensemessage\">\r\n            ");
                if (handleCOut3(thCWhen7, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n            ");
                if (handleCIf11(thCWhen7, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n        </div>\r\n    ");
                int evalDoAfterBody = thCWhen7.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCWhen7.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCWhenTest.reuse(thCWhen7);
            return true;
        }
        tagPoolCWhenTest.reuse(thCWhen7);
        return false;
    }

    /**
     * Writes the license owner statement with default XML escaping; a null statement writes
     * nothing but the surrounding div is still emitted.
     */
    private boolean handleCOut3(JspTag thCWhen7, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut3 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut3.setPageContext(jspPageContext);
        thCOut3.setParent((javax.servlet.jsp.tagext.Tag) thCWhen7);
        thCOut3.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut3.doStartTag();
        if (thCOut3.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut3);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut3);
        return false;
    }

    /**
     * Adds the expiry notice with a line break when both ${userAdminPriv} and
     * license.showExpiryMessage are true; users without the admin flag, or with it missing
     * (coerced to false), never see it.
     */
    private boolean handleCIf11(JspTag thCWhen7, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf11 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf11.setPageContext(jspPageContext);
        thCIf11.setParent((javax.servlet.jsp.tagext.Tag) thCWhen7);
        thCIf11.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_11 = thCIf11.doStartTag();
        if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                <br/><b>");
                if (handleCOut4(thCIf11, (PageContext) jspPageContext))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n            ");
                int evalDoAfterBody = thCIf11.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf11.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf11);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf11);
        return false;
    }

    /**
     * Writes ${FISHEYE_VERSION_INFO.license.expiryMessage} escaped; the renewal sentence is
     * written after the bold close by handleCIf11.
     */
    private boolean handleCOut4(JspTag thCIf11, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut4 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut4.setPageContext(jspPageContext);
        thCOut4.setParent((javax.servlet.jsp.tagext.Tag) thCIf11);
        thCOut4.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut4.doStartTag();
        if (thCOut4.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut4);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut4);
        return false;
    }

    /**
     * Fallback when the owner statement is hidden: only the expiry notice from handleCIf12 may
     * appear, and otherwise this branch writes whitespace only.
     */
    private boolean handleCOtherwise6(JspTag thCChoose6, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:otherwise
        org.apache.taglibs.standard.tag.common.core.OtherwiseTag thCOtherwise6 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) tagPoolCOtherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
        thCOtherwise6.setPageContext(jspPageContext);
        thCOtherwise6.setParent((javax.servlet.jsp.tagext.Tag) thCChoose6);
        int _jspx_eval_c_otherwise_6 = thCOtherwise6.doStartTag();
        if (_jspx_eval_c_otherwise_6 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n        ");
                if (handleCIf12(thCOtherwise6, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n    ");
                int evalDoAfterBody = thCOtherwise6.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCOtherwise6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOtherwise.reuse(thCOtherwise6);
            return true;
        }
        tagPoolCOtherwise.reuse(thCOtherwise6);
        return false;
    }

    /**
     * Same condition as handleCIf11, but the notice stands in its own licensemessage div, since no
     * owner div surrounds it in this branch.
     */
    private boolean handleCIf12(JspTag thCOtherwise6, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf12 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf12.setPageContext(jspPageContext);
        thCIf12.setParent((javax.servlet.jsp.tagext.Tag) thCOtherwise6);
        thCIf12.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_12 = thCIf12.doStartTag();
        if (_jspx_eval_c_if_12 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
                if (handleCOut5(thCIf12, (PageContext) jspPageContext))
                    return true;
                out.write("</b> ");
                out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
                out.write("\r\n            </div>\r\n        ");
                int evalDoAfterBody = thCIf12.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf12.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf12);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf12);
        return false;
    }

    /**
     * Writes the escaped expiry message inside the bold element that handleCIf12 opens and closes.
     */
    private boolean handleCOut5(JspTag thCIf12, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut5 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut5.setPageContext(jspPageContext);
        thCOut5.setParent((javax.servlet.jsp.tagext.Tag) thCIf12);
        thCOut5.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut5.doStartTag();
        if (thCOut5.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut5);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut5);
        return false;
    }

    /**
     * Writes the new-version notice when ${latestVersion != null}. The link's href comes from
     * handleCOut6, its text from handleCOut7, and an extra maintenance note from handleCIf14.
     */
    private boolean handleCIf13(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf13 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf13.setPageContext(jspPageContext);
        thCIf13.setParent(null);
        thCIf13.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion != null}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_13 = thCIf13.doStartTag();
        if (_jspx_eval_c_if_13 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n    <div class=\"licensemessage\">\r\n        <strong>\r\n            <a class=\"smalltext\" href=\"");
                if (handleCOut6(thCIf13, (PageContext) jspPageContext))
                    return true;
                out.write("\">\r\n            Version ");
                if (handleCOut7(thCIf13, (PageContext) jspPageContext))
                    return true;
                out.write(" is available.</a>\r\n            ");
                if (handleCIf14(thCIf13, (PageContext) jspPageContext))
                    return true;
                out.write("\r\n        </strong>\r\n    </div>\r\n");
                int evalDoAfterBody = thCIf13.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf13.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf13);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf13);
        return false;
    }

    /**
     * Writes ${latestVersion.downloadUrl} into the href with c:out's default escaping, so an & in
     * the URL is written as &amp;; a null URL leaves the href empty.
     */
    private boolean handleCOut6(JspTag thCIf13, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut6 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut6.setPageContext(jspPageContext);
        thCOut6.setParent((javax.servlet.jsp.tagext.Tag) thCIf13);
        thCOut6.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut6.doStartTag();
        if (thCOut6.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut6);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut6);
        return false;
    }

    /**
     * Writes ${latestVersion.version} escaped between "Version " and " is available."; a null
     * version leaves that gap empty.
     */
    private boolean handleCOut7(JspTag thCIf13, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:out
        org.apache.taglibs.standard.tag.rt.core.OutTag thCOut7 = (org.apache.taglibs.standard.tag.rt.core.OutTag) tagPoolCOutValueNobody.get(org.apache.taglibs.standard.tag.rt.core.OutTag.class);
        thCOut7.setPageContext(jspPageContext);
        thCOut7.setParent((javax.servlet.jsp.tagext.Tag) thCIf13);
        thCOut7.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.version}", java.lang.Object.class, (PageContext) jspPageContext, null));
        thCOut7.doStartTag();
        if (thCOut7.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCOutValueNobody.reuse(thCOut7);
            return true;
        }
        tagPoolCOutValueNobody.reuse(thCOut7);
        return false;
    }

    /**
     * Adds the note about extending maintenance only when
     * ${latestVersion.needAdditionalMaintenance} is true; a missing property coerces to false.
     */
    private boolean handleCIf14(JspTag thCIf13, PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf14 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf14.setPageContext(jspPageContext);
        thCIf14.setParent((javax.servlet.jsp.tagext.Tag) thCIf13);
        thCIf14.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_14 = thCIf14.doStartTag();
        if (_jspx_eval_c_if_14 != Tag.SKIP_BODY) {
            do {
                out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
                int evalDoAfterBody = thCIf14.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf14.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf14);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf14);
        return false;
    }

    /**
     * Formats ${processingTimerNow.nowValue}, coerced to java.util.Date, with the pattern
     * "yyyy-MM-dd HH:mm Z": year, month, day, 24-hour time to the minute and a numeric zone offset
     * such as +0000. It depends on processingTimerNow having been created in _jspService before
     * the footer.
     */
    private boolean handleCruFormatDate0(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  cru:formatDate
        com.evbevex.fisheye.web.tags.FormatDateTag thCruFormatDate0 = (com.evbevex.fisheye.web.tags.FormatDateTag) tagPoolCruFormatDateValuePatternNobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
        thCruFormatDate0.setPageContext(jspPageContext);
        thCruFormatDate0.setParent(null);
        thCruFormatDate0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", java.util.Date.class, (PageContext) jspPageContext, null));
        thCruFormatDate0.setPattern((java.lang.String) "yyyy-MM-dd HH:mm Z");
        thCruFormatDate0.doStartTag();
        if (thCruFormatDate0.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCruFormatDateValuePatternNobody.reuse(thCruFormatDate0);
            return true;
        }
        tagPoolCruFormatDateValuePatternNobody.reuse(thCruFormatDate0);
        return false;
    }

    /**
     * Writes the processing time only when TS_BEGIN_PROCESSING is present and not empty in some
     * scope; otherwise the HTML comment around it stays empty.
     */
    private boolean handleCIf15(PageContext jspPageContext)
            throws Throwable {
        PageContext pageContext = jspPageContext;
        JspWriter out = jspPageContext.getOut();
        //  c:if
        org.apache.taglibs.standard.tag.rt.core.IfTag thCIf15 = (org.apache.taglibs.standard.tag.rt.core.IfTag) tagPoolCIfTest.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
        thCIf15.setPageContext(jspPageContext);
        thCIf15.setParent(null);
        thCIf15.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", java.lang.Boolean.class, (PageContext) jspPageContext, null)).booleanValue());
        int _jspx_eval_c_if_15 = thCIf15.doStartTag();
        if (_jspx_eval_c_if_15 != Tag.SKIP_BODY) {
            do {
                out.write("page produced in ");
                // EL subtracts the two numbers and the result is coerced to String: with now 1500
                // and TS_BEGIN_PROCESSING 1200 the comment reads "page produced in 300 ms".
                out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", String.class, (PageContext) jspPageContext, null));
                out.write(" ms");
                int evalDoAfterBody = thCIf15.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
        }
        if (thCIf15.doEndTag() == Tag.SKIP_PAGE) {
            tagPoolCIfTest.reuse(thCIf15);
            return true;
        }
        tagPoolCIfTest.reuse(thCIf15);
        return false;
    }

    /**
     * Supplies the bodies of the two help tags as fragments: the discriminator given to the
     * constructor picks which invokeN method writes, 0 for handleRendHelp0 and 1 for
     * handleRendHelp1, and invoke decides where the output goes.
     */
    private class BodyHelper
            extends org.apache.jasper.runtime.JspFragmentHelper {
        /**
         * Kept beside the copy passed to the superclass constructor; pushBodyCount is null for
         * both fragments built on this page.
         */
        private JspTag parent;
        private int[] pushBodyCount;

        /**
         * Passes the discriminator, context and owning tag to JspFragmentHelper, which makes them
         * available as discriminator and jspContext in invoke.
         */
        public BodyHelper(int discriminator, JspContext jspContext, JspTag parent, int[] pushBodyCount) {
            super(discriminator, jspContext, parent);
            this.parent = parent;
            this.pushBodyCount = pushBodyCount;
        }

        /**
         * Body of fragment 0: writes its fixed text to the writer chosen by invoke. The false
         * result is ignored by invoke.
         */
        public boolean invoke0(JspWriter out)
                throws Throwable {
            out.write("upgrade to Crucible");
            return false;
        }

        /**
         * Body of fragment 1: writes the fixed word "documentation" to the writer chosen by
         * invoke.
         */
        public boolean invoke1(JspWriter out)
                throws Throwable {
            out.write("documentation");
            return false;
        }

        /**
         * When the tag passes a writer, the fragment's output is captured in it through a pushed
         * body; when it passes null, output goes to the context's current writer, normally
         * straight into the page.
         */
        public void invoke(java.io.Writer writer)
                throws JspException {
            JspWriter out = null;
            if (writer != null) {
                // pushBody makes the context's out point at the given writer while the fragment
                // runs; the matching popBody in the finally block restores the previous writer.
                out = this.jspContext.pushBody(writer);
            } else {
                out = this.jspContext.getOut();
            }
            try {
                // A discriminator other than 0 or 1 matches no case and writes nothing; only 0 and
                // 1 are created in this class.
                switch (this.discriminator) {
                    case 0:
                        invoke0(out);
                        break;
                    case 1:
                        invoke1(out);
                        break;
                }
            } catch (Throwable e) {
                // A SkipPageException is rethrown unchanged so a stop request still reaches the
                // page; any other failure is wrapped in a JspException to fit the declared throws
                // clause.
                if (e instanceof SkipPageException)
                    throw (SkipPageException) e;
                throw new JspException(e);
            } finally {
                // Pops the body only when one was pushed, so a null-writer call leaves the
                // context's writer stack untouched even when the body threw.
                if (writer != null) {
                    this.jspContext.popBody();
                }
            }
        }
    }
}
