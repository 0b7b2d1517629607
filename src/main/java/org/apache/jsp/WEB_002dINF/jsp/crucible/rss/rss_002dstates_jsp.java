/*
 * Renders an RSS 2.0 feed of current reviews as UTF-8 XML. `_jspService` writes the channel header
 * and hands off to `renderForEach`, which loops over the `${this.reviews}` collection with each
 * item bound as "event". For each item, helper methods fill in its title, publication date, author
 * and description. Tag handlers for the loop, date and author come from pools that `_jspInit`
 * creates and `_jspDestroy` releases, so those two must bracket every request. Each render method
 * returns true only when a tag asked to skip the rest of the page, and callers then stop writing
 * at once.
 */
package org.apache.jsp.WEB_002dINF.jsp.crucible.rss;

import com.evbevex.crucible.tags.UserTextRendererTag;
import com.evbevex.fisheye.web.tags.FormatDateTag;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.IterationTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;

/**
 * Page servlet whose `getDependants` exposes the static `_jspx_dependants` vector; request
 * handling runs through `_jspService`.
 */
public final class rss_002dstates_jsp
        extends HttpJspBase
        implements JspSourceDependent {
    //
    // JSP instance fields
    //

    private TagHandlerPool forEachTagPool;
    /**
     * Separate pools per tag class let handlers of one type be reused across requests; all are
     * null until `_jspInit` runs.
     */
    private TagHandlerPool formatDateTagPool;
    private TagHandlerPool outTagPool;
    /**
     * Reassigned on every request from an application attribute and may be null, so each use is
     * guarded.
     */
    private ResourceInjector resourceInjector;

    //
    // JspSourceDependent implementation
    //

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Shared factory used to obtain the page context at the start of each request and release it
     * in the finally block.
     */
    private static final javax.servlet.jsp.JspFactory _jspx_factory = javax.servlet.jsp.JspFactory.getDefaultFactory();

    private static java.util.Vector _jspx_dependants;


    //
    // Service methods for the page
    //

    public void _jspInit() {
        // Each pool is built from the same servlet config, but they are distinct objects, so a
        // handler returned to one pool is never handed out by another.
        forEachTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        formatDateTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
        outTagPool = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    /**
     * Releases the pooled handlers; the pools are not usable after this.
     */
    public void _jspDestroy() {
        forEachTagPool.release();
        formatDateTagPool.release();
        outTagPool.release();
    }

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
            // Set before the page context and writer exist, so the output is declared as UTF-8 XML
            // from the first byte written.
            response.setContentType("text/xml; charset=UTF-8");
            // Arguments mean no error page URL, no session, an 8192-byte output buffer and
            // auto-flush when that buffer fills.
            pageContext = _jspx_factory.getPageContext(this, request, response,
                                                       null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // Looked up per request, so an injector added to the application later is picked up on
            // the next request.
            resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<?xml version=\"1.0\"?>\n" +
                "<rss version=\"2.0\">\n" +
                "\n" +
                "<channel>\n" +
                "<title>Crucible</title>\n" +
                "<link>");
            // The "cru/" written next is appended directly, so a siteurl ending in "/" yields
            // siteurl followed by "cru/".
            out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${this.siteurl}", String.class, (PageContext) _jspx_page_context, null));
            out.write("cru/</link>\n" +
                "<description>Current Reviews</description>\n");

            // A true result means a tag requested SKIP_PAGE; returning here leaves out the closing
            // channel and rss tags, while the finally block still releases the context.
            if (renderForEach(_jspx_page_context))
                return;


            out.write("\n" +
                "</channel>\n" +
                "</rss>\n");
        } catch (Throwable t) {
            // `SkipPageException` ends the page silently. Any other throwable first discards
            // whatever is still buffered, so unflushed partial XML is dropped, and is then passed
            // to the page context's exception handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0) out.clearBuffer();
                if (_jspx_page_context != null) {
                    _jspx_page_context.handlePageException(t);
                }
            }
        } finally {
            _jspx_factory.releasePageContext(_jspx_page_context);
        }
    }

    //
    // Tag handling methods
    //

    private boolean renderForEach(PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // ForEach tag instances
        ForEachTag _jspx_th_c_if_0;

        // A pooled iteration handler is configured with the evaluated `${this.reviews}` items and
        // the variable name "event", which makes `${event.*}` expressions in the loop body resolve
        // to the current item.
        _jspx_th_c_if_0 = (ForEachTag) forEachTagPool.get(ForEachTag.class);
        _jspx_th_c_if_0.setPageContext(_jspx_page_context);
        _jspx_th_c_if_0.setParent(null);
        _jspx_th_c_if_0.setItems((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${this.reviews}", Object.class, (PageContext) _jspx_page_context, null));
        _jspx_th_c_if_0.setVar("event");
        int[] _jspx_push_body_count_c_if_0 = new int[] { 0 };

        try {
            int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
            // A SKIP_BODY result, for example when there are no items, writes no item elements and
            // goes straight to `doEndTag`.
            if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
                int evalDoAfterBody;
                do {
                    out.write("\n" +
                        "<item>\n" +
                        "<title>");

                    // Each helper returns true only when its tag ended with SKIP_PAGE; propagating
                    // it abandons the current item and the rest of the page.
                    if (renderTitle(_jspx_th_c_if_0, _jspx_page_context))
                        return true;


                    out.write("</title>\n" +
                        "<pubDate>");

                    if (renderPubDate(_jspx_th_c_if_0, _jspx_page_context))
                        return true;


                    out.write("</pubDate>\n" +
                        "<author>");

                    if (renderAuthor(_jspx_th_c_if_0, _jspx_page_context))
                        return true;


                    out.write("</author>\n" +
                        "<link>");
                    // Link and guid are read from the current loop item and written as strings
                    // directly, not through a tag handler.
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.link}", String.class, (PageContext) _jspx_page_context, null));
                    out.write("</link>\n" +
                        "<guid isPermaLink=\"false\">");
                    out.write((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.guid}", String.class, (PageContext) _jspx_page_context, null));
                    out.write("</guid>\n" +
                        "<description>\n" +
                        "<![CDATA[");

                    // The rendered description lands inside the CDATA section opened just above,
                    // so its text is not parsed as XML markup.
                    if (renderDescription(_jspx_th_c_if_0, _jspx_page_context))
                        return true;


                    out.write("]]>\n" +
                        "</description>\n" +
                        "</item>\n");
                    // `doAfterBody` advances to the next item; EVAL_BODY_AGAIN repeats the body
                    // for it, and any other value leaves the loop.
                    evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                } while (evalDoAfterBody == IterationTag.EVAL_BODY_AGAIN);
            }
            // SKIP_PAGE from the end tag is reported to `_jspService` as true.
            if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) return true;
            return false;
        } catch (Throwable exception) {
            // Pops any body writers still counted as pushed so `out` refers to the enclosing
            // writer, then gives the throwable to the tag via `doCatch`.
            while (_jspx_push_body_count_c_if_0[0]-- > 0)
                out = _jspx_page_context.popBody();
            _jspx_th_c_if_0.doCatch(exception);
        } finally {
            // Runs on every path, including the early true returns, so the handler is finished and
            // returned to the pool exactly once per call.
            _jspx_th_c_if_0.doFinally();
            forEachTagPool.reuse(_jspx_th_c_if_0);
        }
        // Reached only when `doCatch` returns without rethrowing; the page then continues as if
        // the loop had ended normally.
        return false;
    }

    private boolean renderTitle(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        // This handler is created fresh for each call instead of pooled, and receives the context
        // via `setJspContext` with output produced by a single `doTag` call.
        UserTextRendererTag _jspx_th_crucible_0 = new UserTextRendererTag(); {

            if (resourceInjector != null) {
                resourceInjector.inject(_jspx_th_crucible_0);
            }

            _jspx_th_crucible_0.setJspContext(_jspx_page_context);
            _jspx_th_crucible_0.setParent((JspTag) _jspx_th_c_if_0);
            _jspx_th_crucible_0.setText((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.title}", String.class, (PageContext) _jspx_page_context, null));
            // Passes a single space as eol and a Boolean false for enableLinks, the latter
            // obtained by evaluating the literal expression `${false}`.
            _jspx_th_crucible_0.setEol(" ");
            _jspx_th_crucible_0.setEnableLinks((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${false}", Boolean.class, (PageContext) _jspx_page_context, null));
            _jspx_th_crucible_0.doTag();
            // Returns false on every normal path, so the title can never end the page.
            return false;
        }
    }

    private boolean renderPubDate(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        // Pooled date handler whose value is `${event.date}` coerced to `java.util.Date` before
        // formatting with the pattern below.
        FormatDateTag _jspx_th_ui_0 = (FormatDateTag) formatDateTagPool.get(FormatDateTag.class);
        _jspx_th_ui_0.setPageContext(_jspx_page_context);
        _jspx_th_ui_0.setParent((Tag) _jspx_th_c_if_0);
        _jspx_th_ui_0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.date}", java.util.Date.class, (PageContext) _jspx_page_context, null));
        // Gives the day name, a two-digit day, the short month, a four-digit year,
        // 24-hour time, and a numeric zone offset such as +0000.
        _jspx_th_ui_0.setPattern("EEE, dd MMM yyyy HH:mm:ss Z");
        _jspx_th_ui_0.doStartTag();
        // The handler goes back to the pool before returning on both branches, so a SKIP_PAGE
        // result does not leak it.
        if (_jspx_th_ui_0.doEndTag() == Tag.SKIP_PAGE) {
            formatDateTagPool.reuse(_jspx_th_ui_0);
            return true;
        }
        formatDateTagPool.reuse(_jspx_th_ui_0);
        return false;
    }

    private boolean renderAuthor(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        OutTag _jspx_th_c_out_1 = (OutTag) outTagPool.get(OutTag.class);
        _jspx_th_c_out_1.setPageContext(_jspx_page_context);
        _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_if_0);
        // Author is evaluated as an Object and written by the JSTL out tag; since escapeXml is not
        // set, the tag's default XML escaping applies.
        _jspx_th_c_out_1.setValue(org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.author}", Object.class, (PageContext) _jspx_page_context, null));
        _jspx_th_c_out_1.doStartTag();
        // Same release-then-return shape as `renderPubDate`: the pooled handler is reused on both
        // the SKIP_PAGE and normal paths.
        if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
            outTagPool.reuse(_jspx_th_c_out_1);
            return true;
        }
        outTagPool.reuse(_jspx_th_c_out_1);
        return false;
    }

    private boolean renderDescription(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
            throws Throwable {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();

        UserTextRendererTag _jspx_th_crucible_1 = new UserTextRendererTag(); {

            if (resourceInjector != null) {
                resourceInjector.inject(_jspx_th_crucible_1);
            }

            _jspx_th_crucible_1.setJspContext(_jspx_page_context);
            _jspx_th_crucible_1.setParent((JspTag) _jspx_th_c_if_0);
            // Description text is rendered with the same eol and link settings as the title, and
            // likewise never ends the page.
            _jspx_th_crucible_1.setText((String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${event.description}", String.class, (PageContext) _jspx_page_context, null));
            _jspx_th_crucible_1.setEol(" ");
            _jspx_th_crucible_1.setEnableLinks((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${false}", Boolean.class, (PageContext) _jspx_page_context, null));
            _jspx_th_crucible_1.doTag();
            return false;
        }
    }

}
