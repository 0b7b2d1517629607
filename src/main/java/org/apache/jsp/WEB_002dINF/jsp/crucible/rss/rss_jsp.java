/*
 * Serves an RSS 2.0 feed as UTF-8 XML: a channel header whose link comes from the siteurl value,
 * then one item per entry of the notifications collection. _jspService writes the channel envelope
 * and hands the loop to forEachBody, which calls one helper each for the title, pubDate, author
 * and description of every entry; link and guid are written straight from the entry. Pooled tag
 * handlers come from pools built in _jspInit and released in _jspDestroy. The resource injector
 * field is set at the start of each request, before any helper reads it. Each helper returns true
 * only when a tag asks to skip the rest of the page, and callers pass that signal upward so no
 * further output is written.
 */
package org.apache.jsp.WEB_002dINF.jsp.crucible.rss;

import com.evbevex.crucible.tags.UserTextRendererTag;
import com.evbevex.fisheye.web.tags.FormatDateTag;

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
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;

public final class rss_jsp extends HttpJspBase implements JspSourceDependent
{
    private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();
    private static Vector _jspx_dependants;
    /**
     * Each pool hands out and takes back handlers of one tag kind, so a handler is taken with get
     * and must be returned with reuse once its end tag has run.
     */
    private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
    private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
    private TagHandlerPool _jspx_tagPool_c_set_var;
    private TagHandlerPool _jspx_tagPool_c_out_value;
    /**
     * Looked up from an application attribute on every request and left null when that attribute
     * is absent; the three render helpers check it before injecting into their fresh tag
     * instances.
     */
    private ResourceInjector _jspx_resourceInjector;

    public Object getDependants() {
        return _jspx_dependants;
    }

    /**
     * Builds the four handler pools once per servlet instance; _jspDestroy releases the same four,
     * so a pool added here needs a matching release there.
     */
    public void _jspInit() {
        _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_set_var = TagHandlerPool.getTagHandlerPool(getServletConfig());
        _jspx_tagPool_c_out_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    }

    public void _jspDestroy() {
        _jspx_tagPool_c_forEach_var_items.release();
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
        _jspx_tagPool_c_set_var.release();
        _jspx_tagPool_c_out_value.release();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;
        PageContext _jspx_page_context = null;


        try {
            // The charset is set before the page context creates its writer, because a charset
            // given after the response writer is obtained no longer changes the encoding.
            response.setContentType("text/xml; charset=UTF-8");
            // No error page, no session, an 8192-character buffer and auto-flush on; the buffer is
            // what lets the catch block below discard partial XML.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        null, false, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;
            _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

            out.write("<?xml version=\"1.0\"?>\n");
            out.write("<rss version=\"2.0\">\n");
            out.write("\n");
            out.write("<channel>\n");
            out.write("<title>Crucible</title>\n");
            out.write("<link>");
            // The siteurl value and the literal "cru/" are joined with no separator added between
            // them.
            out.write((String) PageContextImpl.evaluateExpression("${this.siteurl}", String.class, _jspx_page_context, null));
            out.write("cru/</link>\n");
            out.write("<description>Current Reviews</description>\n");
            // A true result means a tag requested SKIP_PAGE, so the closing channel and rss tags
            // are left out; the finally block still releases the page context.
            if (forEachBody( _jspx_page_context))
                return;
            out.write("\n");
            out.write("</channel>\n");
            out.write("</rss>\n");
        } catch (Throwable t) {
            // SkipPageException is swallowed silently; any other error first clears whatever
            // buffered output has not been sent, then goes to the page's exception handling.
            if (!(t instanceof SkipPageException)) {
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
            }
        } finally {
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }

    /**
     * Runs the c:forEach loop, exposing each element of this.notifications to nested expressions
     * under the name event, and returns true only on a SKIP_PAGE request.
     */
    private boolean forEachBody(PageContext _jspx_page_context)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:forEach
        ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
        _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
        // A null parent marks this loop as the outermost tag.
        _jspx_th_c_forEach_0.setParent(null);
        _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${this.notifications}", Object.class, _jspx_page_context, null));
        _jspx_th_c_forEach_0.setVar("event");
        // A one-element array so that setDesc, three calls down, can change the count of pushed
        // body writers that the catch block below relies on.
        int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
        try {
            int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
            // For an empty collection doStartTag returns SKIP_BODY, so the channel ends up with no
            // item elements.
            if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
                do {
                    out.write("\n");
                    out.write("<item>\n");
                    out.write("<title>");
                    if (renderTitle(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write("</title>\n");
                    out.write("<pubDate>");
                    if (formatPubDate(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write("</pubDate>\n");
                    out.write("<author>");
                    if (renderAuthor(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write("</author>\n");
                    out.write("<link>");
                    out.write((String) PageContextImpl.evaluateExpression("${event.link}", String.class, _jspx_page_context, null));
                    out.write("</link>\n");
                    out.write("<guid isPermaLink=\"false\">");
                    out.write((String) PageContextImpl.evaluateExpression("${event.guid}", String.class, _jspx_page_context, null));
                    out.write("</guid>\n");
                    out.write("<description>\n");
                    if (setDesc(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write('\n');
                    if (outDesc(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                        return true;
                    out.write("\n");
                    out.write("</description>\n");
                    out.write("</item>\n");
                    // The loop repeats only while doAfterBody returns EVAL_BODY_AGAIN, which
                    // advances event to the next element.
                    int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
                    if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                        break;
                } while (true);
            }
            if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE)
                return true;
        } catch (Throwable _jspx_exception) {
            // Pops every body writer still pushed by a nested c:set, so out and the page context
            // point at the page writer again before the tag's doCatch sees the error.
            while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
                out = _jspx_page_context.popBody();
            _jspx_th_c_forEach_0.doCatch(_jspx_exception);
        } finally {
            // Runs on every exit, early returns included, so the handler always gets doFinally and
            // goes back to its pool.
            _jspx_th_c_forEach_0.doFinally();
            _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
        }
        return false;
    }

    /**
     * Writes the entry's title through a new UserTextRendererTag instance, which is created per
     * call rather than pooled; it always returns false, so its caller never stops here.
     */
    private boolean renderTitle(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // com.evbevex.crucible.tags:UserTextRenderer
        UserTextRendererTag _jspx_th_com_UserTextRenderer_0 = new UserTextRendererTag();
        // Injection happens before any setter or doTag call, so injected resources are in place
        // when the tag runs.
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_com_UserTextRenderer_0);
        _jspx_th_com_UserTextRenderer_0.setJspContext(_jspx_page_context);
        _jspx_th_com_UserTextRenderer_0.setParent(_jspx_th_c_forEach_0);
        _jspx_th_com_UserTextRenderer_0.setText((String) PageContextImpl.evaluateExpression("${event.title}", String.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_0.setEol(" ");
        _jspx_th_com_UserTextRenderer_0.setEnableLinks((Boolean) PageContextImpl.evaluateExpression("${false}", Boolean.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_0.doTag();
        return false;
    }

    /**
     * Writes event.date in the pattern RSS uses for pubDate: abbreviated day name, two-digit day,
     * abbreviated month, four-digit year, 24-hour time and a numeric zone offset such as +0100.
     */
    private boolean formatPubDate(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // cru:formatDate
        FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
        _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
        _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_forEach_0);
        _jspx_th_fmt_formatDate_0.setValue((Date) PageContextImpl.evaluateExpression("${event.date}", Date.class, _jspx_page_context, null));
        _jspx_th_fmt_formatDate_0.setPattern("EEE, dd MMM yyyy HH:mm:ss Z");
        _jspx_th_fmt_formatDate_0.doStartTag();
        // Both branches return the handler to its pool; only the SKIP_PAGE branch reports true.
        if (_jspx_th_fmt_formatDate_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
            return true;
        }
        _jspx_tagPool_fmt_formatDate_value_pattern_nobody.reuse(_jspx_th_fmt_formatDate_0);
        return false;
    }

    /**
     * Same rendering as renderTitle, applied to event.author with a single space as the line
     * ending and links off; always returns false.
     */
    private boolean renderAuthor(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // com.evbevex.crucible.tags:UserTextRenderer
        UserTextRendererTag _jspx_th_com_UserTextRenderer_1 = new UserTextRendererTag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_com_UserTextRenderer_1);
        _jspx_th_com_UserTextRenderer_1.setJspContext(_jspx_page_context);
        _jspx_th_com_UserTextRenderer_1.setParent(_jspx_th_c_forEach_0);
        _jspx_th_com_UserTextRenderer_1.setText((String) PageContextImpl.evaluateExpression("${event.author}", String.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_1.setEol(" ");
        _jspx_th_com_UserTextRenderer_1.setEnableLinks((Boolean) PageContextImpl.evaluateExpression("${false}", Boolean.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_1.doTag();
        return false;
    }

    /**
     * Runs a c:set whose body is the rendered description, so the text is captured into the
     * variable desc instead of reaching the response.
     */
    private boolean setDesc(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:set
        SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var.get(SetTag.class);
        _jspx_th_c_set_0.setPageContext(_jspx_page_context);
        _jspx_th_c_set_0.setParent((Tag) _jspx_th_c_forEach_0);
        _jspx_th_c_set_0.setVar("desc");
        int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
        if (_jspx_eval_c_set_0 != Tag.SKIP_BODY) {
            // When the tag buffers its body, a new body writer is pushed and counted in the shared
            // array, so an exception thrown inside renderDescription can be unwound by
            // forEachBody's catch.
            if (_jspx_eval_c_set_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = _jspx_page_context.pushBody();
                _jspx_push_body_count_c_forEach_0[0]++;
                _jspx_th_c_set_0.setBodyContent((BodyContent) out);
                _jspx_th_c_set_0.doInitBody();
            }
            do {
                if (renderDescription(_jspx_th_c_set_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
                    return true;
                int evalDoAfterBody = _jspx_th_c_set_0.doAfterBody();
                if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                    break;
            } while (true);
            if (_jspx_eval_c_set_0 != BodyTag.EVAL_BODY_INCLUDE) {
                // Restores the writer that was current before the push, so the closing tags of the
                // item go to the page again.
                out = _jspx_page_context.popBody();
            }
            _jspx_push_body_count_c_forEach_0[0]--;
        }
        // doEndTag is where c:set stores the captured body text under the name desc.
        if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_0);
            return true;
        }
        _jspx_tagPool_c_set_var.reuse(_jspx_th_c_set_0);
        return false;
    }

    /**
     * Because it is called while setDesc's body writer is pushed, getOut and the tag's output both
     * go into that buffer. Line ends become <br/> and links are turned on, so the captured text
     * carries HTML markup; always returns false.
     */
    private boolean renderDescription(JspTag _jspx_th_c_set_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // com.evbevex.crucible.tags:UserTextRenderer
        UserTextRendererTag _jspx_th_com_UserTextRenderer_2 = new UserTextRendererTag();
        if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_com_UserTextRenderer_2);
        _jspx_th_com_UserTextRenderer_2.setJspContext(_jspx_page_context);
        _jspx_th_com_UserTextRenderer_2.setParent(_jspx_th_c_set_0);
        _jspx_th_com_UserTextRenderer_2.setText((String) PageContextImpl.evaluateExpression("${event.description}", String.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_2.setEol("<br/>");
        _jspx_th_com_UserTextRenderer_2.setEnableLinks((Boolean) PageContextImpl.evaluateExpression("${true}", Boolean.class, _jspx_page_context, null));
        _jspx_th_com_UserTextRenderer_2.doTag();
        return false;
    }

    /**
     * Writes desc through c:out, which escapes XML by default because escapeXml is not set. For
     * example, a captured <br/> is written as &lt;br/&gt;, so the HTML stays character data inside
     * the description element.
     */
    private boolean outDesc(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
        throws Throwable
    {
        PageContext pageContext = _jspx_page_context;
        JspWriter out = _jspx_page_context.getOut();
        // c:out
        OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value.get(OutTag.class);
        _jspx_th_c_out_0.setPageContext(_jspx_page_context);
        _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_forEach_0);
        _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${desc}", Object.class, _jspx_page_context, null));
        _jspx_th_c_out_0.doStartTag();
        if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
            return true;
        }
        _jspx_tagPool_c_out_value.reuse(_jspx_th_c_out_0);
        return false;
    }
}
