/*
 * Renders the administration page for editing the server's web settings as a servlet on the Jasper
 * runtime. _jspService writes the page's fixed HTML in document order and hands each custom tag to
 * a private _jspx_meth_* helper. Each helper borrows a handler from a pool opened in _jspInit and
 * closed in _jspDestroy, runs the standard start, body and end tag cycle, and returns true only
 * when a tag asked to skip the rest of the page, which makes _jspService stop at once. Page-scope
 * attributes such as utils, excessFEUsers, excessCruUsers, apparentSiteUrl and configuredSiteUrl
 * link the steps, so each must be set before the tag or script that reads it.
 */
package org.apache.jsp.WEB_002dINF.jsp.admin;

import com.evbevex.fisheye.web.JspUtils;
import com.opensymphony.webwork.views.jsp.IteratorTag;
import com.opensymphony.webwork.views.jsp.ParamTag;
import com.opensymphony.webwork.views.jsp.PropertyTag;
import com.opensymphony.webwork.views.jsp.URLTag;
import com.opensymphony.webwork.views.jsp.ui.ComboBoxTag;
import com.opensymphony.webwork.views.jsp.ui.RadioTag;
import com.opensymphony.webwork.views.jsp.ui.TextFieldTag;

import java.io.IOException;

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
 * Extending HttpJspBase routes each container service call to _jspService. Implementing
 * JspSourceDependent lets the container ask getDependants for the fragments, tag files and
 * descriptor this page includes, so it can notice when one of them changes.
 */
public final class editserversettings_jsp extends HttpJspBase
    implements JspSourceDependent {

  /**
   * One factory shared by all requests: it hands each request a PageContext in _jspService and
   * takes it back in the finally block there.
   */
  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the included fragments, tag files and tag library descriptor. The static block fills
   * it once, and getDependants hands it out.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // The capacity of 12 matches the twelve paths added below, so the vector never has to grow.
    _jspx_dependants = new java.util.Vector(12);
    _jspx_dependants.add("/WEB-INF/jsp/admin/header.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/mainheadinc.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/renewMessage.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/exceededUserLimit.jsp");
    _jspx_dependants.add("/WEB-INF/jsp/common/evalbar.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/menu.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/admin/show_actionerrors_box.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/shared_footer.jspf");
    _jspx_dependants.add("/WEB-INF/jsp/common/cr_footer.jspf");
    _jspx_dependants.add("/WEB-INF/tags/cru/header.tag");
    _jspx_dependants.add("/WEB-INF/crucible-review.tld");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Returns the static vector itself, so every caller sees the same twelve entries in the order
   * they were added.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  private static String toJsStringContent(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Quotes and backslash could end or alter the literal. Angle brackets and ampersand could
      // form markup such as a closing script tag inside the inline script. Control characters and
      // U+2028/U+2029 count as line breaks in script source, and a raw line break inside a string
      // literal is a syntax error.
      if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
          || c < 0x20 || c == '\u2028' || c == '\u2029') {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        // Pads on the left to exactly four digits. The widest escaped character, U+2029, already
        // has four hex digits, so for it the loop runs zero times and the output never exceeds
        // four digits.
        for (int p = hex.length(); p < 4; p++) sb.append('0');
        sb.append(hex);
      } else {
        sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Escapes text for HTML element content or quoted attributes. Null becomes empty, the five
   * characters & < > " ' become entity references, and all other characters pass through. For
   * example a<b&"c" becomes a&lt;b&amp;&#034;c&#034;.
   */
  private static String toHtmlText(String s) {
    if (s == null) return "";
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        // Each input character is handled exactly once and the output is never re-scanned, so the
        // ampersands inside entities produced for earlier characters are not escaped a second
        // time.
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        // Both quote kinds become numeric references, so the result also fits inside either a
        // double- or a single-quoted attribute.
        case '"': sb.append("&#034;"); break;
        case '\'': sb.append("&#039;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Each pool serves one combination of tag class and attribute set. A helper takes its handler
   * with get and hands it back with reuse. The core_* pools serve the choose/when/otherwise in the
   * head, and the c_* pools of the same JSTL classes serve the footer.
   */
  private TagHandlerPool _jspx_tagPool_core_choose;
  private TagHandlerPool _jspx_tagPool_core_when_test;
  private TagHandlerPool _jspx_tagPool_core_otherwise;
  /**
   * Shared by every c:if on the page, c_if_0 through c_if_15. A nested c:if borrows while its
   * parent is still checked out and not yet handed back, so the pool gives the child a separate
   * handler instance.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_ww_set_value_scope_name_nobody;
  private TagHandlerPool _jspx_tagPool_ww_if_test;
  private TagHandlerPool _jspx_tagPool_ww_iterator_value;
  private TagHandlerPool _jspx_tagPool_ww_property_nobody;
  /**
   * Serves the six bodyless text fields. They share one pool because they set the same attributes:
   * size, label, name, id and value.
   */
  private TagHandlerPool _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody;
  private TagHandlerPool _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id;
  private TagHandlerPool _jspx_tagPool_ww_param_value_name_nobody;
  private TagHandlerPool _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody;
  /**
   * Used only by the site URL field. That field sets the same attributes as the others but has a
   * body holding the onkeyup param, so its handlers are kept apart from the bodyless ones.
   */
  private TagHandlerPool _jspx_tagPool_ww_textfield_value_size_name_label_id;
  private TagHandlerPool _jspx_tagPool_ww_param_name;
  private TagHandlerPool _jspx_tagPool_ww_url_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_fmt_formatDate_value_pattern_nobody;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_cru_formatDate_value_pattern_nobody;

  /**
   * Assigned on every request in _jspService from a servlet-context attribute. When it is non-null
   * it injects resources into the header and help tag handlers, which are created new each time
   * rather than taken from a pool.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Runs once before the first request and creates every pool from this servlet's config. Each
   * helper assumes its pool field is set, so a pool field left out of this method would throw a
   * NullPointerException the first time its tag renders.
   */
  public void _jspInit() {
    _jspx_tagPool_core_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_core_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_set_value_scope_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_if_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_iterator_value = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_property_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_param_value_name_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_textfield_value_size_name_label_id = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_param_name = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_ww_url_value_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(getServletConfig());
    _jspx_tagPool_cru_formatDate_value_pattern_nobody = TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Runs once when the container takes the page out of service and releases each pool, which
   * releases the handlers that pool still holds. No request may render after this, since the pools
   * are no longer usable.
   */
  public void _jspDestroy() {
    _jspx_tagPool_core_choose.release();
    _jspx_tagPool_core_when_test.release();
    _jspx_tagPool_core_otherwise.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_ww_set_value_scope_name_nobody.release();
    _jspx_tagPool_ww_if_test.release();
    _jspx_tagPool_ww_iterator_value.release();
    _jspx_tagPool_ww_property_nobody.release();
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.release();
    _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id.release();
    _jspx_tagPool_ww_param_value_name_nobody.release();
    _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody.release();
    _jspx_tagPool_ww_textfield_value_size_name_label_id.release();
    _jspx_tagPool_ww_param_name.release();
    _jspx_tagPool_ww_url_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_fmt_formatDate_value_pattern_nobody.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_cru_formatDate_value_pattern_nobody.release();
  }

  /**
   * Writes the page in document order: head with stylesheets and scripts, license banners, product
   * header, breadcrumb, the site URL script, admin menu, settings form and footer. Each tag goes
   * to a helper. A true result means SKIP_PAGE was requested, so the method returns straight away,
   * leaving the rest unwritten, while the finally block still releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared before the try so that the catch and finally blocks can use them. They stay null if
    // getPageContext itself fails.
    PageContext pageContext = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    PageContext _jspx_page_context = null;


    try {
      // The content type has to be set before any output exists, so the page is declared as UTF-8
      // HTML before the PageContext and its writer are created.
      response.setContentType("text/html;charset=UTF-8");
      // The arguments are: no error page URL, no session needed, an 8192-character buffer, and
      // auto-flush on. The buffer is what lets the catch block below discard output that has not
      // been flushed yet.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, false, 8192, true);
      _jspx_page_context = pageContext;
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();
      _jspx_out = out;
      // Read again on every request. A null result is allowed and only means the header and help
      // tag handlers receive no injection.
      _jspx_resourceInjector = (ResourceInjector) application.getAttribute("com.sun.appserv.jsp.resource.injector");

      out.write("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n<html>\n\n\n\n\n");
      out.write("<head>\n    \n    ");
    // Finds or creates a JspUtils under the name headerutils in page scope, and the title reads
    // its appName. The lock on the page context makes the look-up-then-create step atomic. Page
    // scope ends with the request, so each request makes its own instance.
    JspUtils headerutils = null;
    synchronized (_jspx_page_context) {
      headerutils = (JspUtils) _jspx_page_context.getAttribute("headerutils", PageContext.PAGE_SCOPE);
      if (headerutils == null){
        headerutils = new JspUtils();
        _jspx_page_context.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
      }
    }
      out.write("\n    <title>");
      // EL looks in page scope first, so this expression finds the headerutils bean placed there
      // just above.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${headerutils.appName}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write(": Administration</title>\n    ");


    // A second JspUtils, named utils. Later expressions read utils.crucibleOnly for the icon and
    // menu choices and utils.appName for the breadcrumb, so it must be in page scope before those
    // tags run.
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
      // Chooses the shortcut icon. As with every helper call below, a true return means SKIP_PAGE
      // was requested and nothing more is written.
      if (_jspx_meth_core_choose_0(_jspx_page_context))
        return;
      out.write("\n<link rel=\"stylesheet\" href=\"");
      // Each stylesheet URL joins the context path, a slash, STATICDIR and a file path. With
      // context path /fe and STATICDIR static this gives /fe/static/css/headerfooter.css. If
      // STATICDIR is missing, EL yields empty text and the result is /fe//css/headerfooter.css.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/css/headerfooter.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/main.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/diff.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      // browser.css is the one stylesheet that skips STATICDIR; it is taken from /uar under the
      // context path.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/uar/browser.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/custom.css\" type=\"text/css\" />\n<link rel=\"stylesheet\" href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/synhi.css\" type=\"text/css\" />\n\n<script src=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/global.js\" type=\"text/javascript\" language=\"Javascript1.2\" charset=\"utf-8\"></script>\n\n<script type=\"text/javascript\" language=\"Javascript1.2\">\nvar fishEyePageContext = '");
      // Exposes the context path and STATICDIR to page scripts as the globals fishEyePageContext
      // and fishEyeSTATICDIR, each written between single quotes.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("';\nvar fishEyeSTATICDIR = '");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("';\n</script>\n\n");
      out.write("\n    <script src=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write('/');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin.js\" type=\"text/javascript\"></script>\n    ");
      // Expiry banner, shown only when the license reports showExpiryMessage.
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n    \n    ");
      // The two c:set helpers store the excess user counts in page scope. They must run before
      // c_if_1, whose test reads excessFEUsers and excessCruUsers.
      if (_jspx_meth_c_set_0(_jspx_page_context))
        return;
      out.write('\n');
      if (_jspx_meth_c_set_1(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      // User-limit banner, shown when at least one excess count is above zero.
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      out.write("\n</head>");
      out.write('\n');
      out.write('\n');
      out.write("<body>\n");
      // Renders the shared header tag file with the admin tab current and tabs hidden. Its helper
      // always returns false, so this check never stops the page.
      if (_jspx_meth_rend_header_0(_jspx_page_context))
        return;
      out.write("\n\n<table id=\"secondHeader\" cellspacing=\"0\"><tr>\n  <td id=\"breadCrumb\">\n     <a href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/\">");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${utils.appName}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("</a> &gt;\n     <a href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin/\">Admin</a> &gt;\n     <a href=\"viewServerSettings.do\">Server Settings</a> &gt;\n     Edit\n  </td>\n</tr></table>\n");
 // Copies the request attribute siteurl into page scope as apparentSiteUrl. The script below and
 // the useDefaultSiteUrl row compare it with the configured URL. With no such request attribute,
 // setAttribute gets null, which removes the name, and EL then yields empty text wherever
 // apparentSiteUrl is written.
 pageContext.setAttribute("apparentSiteUrl", request.getAttribute("siteurl")); 
      out.write('\n');
      // Stores the action's current siteUrl in page scope as configuredSiteUrl. c_if_9 compares it
      // with apparentSiteUrl further down, so this call must stay ahead of the form.
      if (_jspx_meth_ww_set_0(_jspx_page_context))
        return;
      out.write("\n\n<script type=\"text/javascript\">\n    function siteUrlOnKeyUp() {\n        if (document.editServerSettings.siteUrl.value=='");
      // The apparent URL sits inside a single-quoted JavaScript literal, so it goes through
      // toJsStringContent; a quote in it would otherwise end the literal early. siteUrlOnKeyUp
      // hides the useDefaultSiteUrl row whenever the typed value equals this URL and shows it
      // otherwise.
      out.write(toJsStringContent((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${apparentSiteUrl}", java.lang.String.class, (PageContext)_jspx_page_context, null)));
      out.write("') {\n            document.getElementById('useDefaultSiteUrl').style.display='none';\n        } else {\n            document.getElementById('useDefaultSiteUrl').style.display='';\n        }\n        return true;\n    }\n\n    function useApparentSiteUrl() {\n        document.editServerSettings.siteUrl.value='");
      // useApparentSiteUrl writes the same escaped value into the field and hides the row, which
      // is the state siteUrlOnKeyUp would choose for an equal value.
      out.write(toJsStringContent((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${apparentSiteUrl}", java.lang.String.class, (PageContext)_jspx_page_context, null)));
      out.write("';\n        document.getElementById('useDefaultSiteUrl').style.display='none';\n    }\n</script>\n<table class=\"layout\" cellspacing=\"0\"><tr>\n");
      out.write("<td class=\"layoutLeftPane\" style=\"width:200px;\">\n <div class=\"box\"  style=\"background-color:#fbfbfb;\">\n   <h3>Admin Menu</h3>\n   <div class=\"helpPane\">\n     <ul>\n       <li>Repository Settings</li>\n       <ul>\n        <li><a href=\"viewRepList.do\">Repository List</a> ");
      // Adds the new repository link after the repository list entry, but only when
      // utils.crucibleOnly is false.
      if (_jspx_meth_c_if_7(_jspx_page_context))
        return;
      out.write("</li>\n        <li><a href=\"viewRepDefaults.do\">Repository Defaults</a></li>\n       </ul>\n      <li>Global Settings</li>\n      <ul>\n       <li><a href=\"viewServerSettings.do\">Server Settings</a></li>\n       <li><a href=\"securityAdmin.do\">Security</a></li>\n       <li><a href=\"userAdmin.do\">Users</a></li>\n       <li><a href=\"groupsAdmin.do\">Groups</a></li>\n       <li><a href=\"editSysAdmins.do\">Administrators</a></li>\n       ");
      // Adds the URL mappings menu item under the same test as c_if_7.
      if (_jspx_meth_c_if_8(_jspx_page_context))
        return;
      // Each CRUCIBLE-ONLY marker is a complete HTML comment on its own, so the list items between
      // the two markers still reach the browser and render.
      out.write("\n       <li><a href=\"changeAdminPassword-default.do\">Change Admin Password</a></li>\n       <!--[!CRUCIBLE-ONLY-->\n          <li><a href=\"cruSettings.do\">Customize Crucible Defect Classifications</a></li>\n          <li><a href=\"listProjects.do\">Projects</a></li>\n          <li><a href=\"listPermSchemes.do\">Permission Schemes</a></li>\n       <!--CRUCIBLE-ONLY!]-->\n          <li><a href=\"listTrustedApps.do\">Trusted Applications</a></li>\n          <li><a href=\"customizeFrontPage.do\">Customize Front Page</a></li>\n      </ul>\n      <li>System</li>\n      <ul>\n       <li><a href=\"sysinfo.do\">Sys-Info/Support</a></li>\n          <li><a href=\"content.do\">Content</a></li>\n          <li><a href=\"performBackup-default.do\">Backup</a></li>\n          <li><a href=\"viewplugins.do\">Plugins</a></li>\n       <li><a href=\"shutdown.do\">Shutdown</a></li>\n      </ul>\n     </ul>\n   </div>\n </div>\n</td>\n");
      out.write('\n');
      out.write("<td class=\"layoutRightPane\">\n<div class=\"box\">\n    <h3>Edit Web Settings ");
      // Help link beside the heading. Its helper always returns false.
      if (_jspx_meth_rend_help_0(_jspx_page_context))
        return;
      out.write("\n    </h3>\n    ");
      // Action error box. It is written between the heading and the form, so any error messages
      // appear above the fields.
      if (_jspx_meth_ww_if_0(_jspx_page_context))
        return;
      out.write('\n');
      // The form is named editServerSettings, and the inline script reaches the field through
      // document.editServerSettings.siteUrl. Renaming the form or the siteUrl field breaks both
      // script functions.
      out.write("\n    <div class=\"formPane\">\n      <form accept-charset=\"UTF-8\" name=\"editServerSettings\" method=\"post\" action=\"editServerSettings.do\">\n          <table class=\"adminTable\">\n              ");
      // Six text fields, in this order: web context, HTTP bind address, proxy scheme, proxy host,
      // proxy port and AJP13 bind address. Each takes its current value from the action.
      if (_jspx_meth_ww_textfield_0(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_1(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_2(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_3(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_4(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_5(_jspx_page_context))
        return;
      out.write("\n              ");
      // Next come the API on/off radio and the timezone combo box, then the site URL field, whose
      // onkeyup calls the script above.
      if (_jspx_meth_ww_radio_0(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_combobox_0(_jspx_page_context))
        return;
      out.write("\n              ");
      if (_jspx_meth_ww_textfield_6(_jspx_page_context))
        return;
      out.write("\n              <tr id=\"useDefaultSiteUrl\" style=\"display:");
      // Fills in the display style of the hint row. When the apparent and configured URLs are
      // equal, for example both x, it writes none and the row is hidden. Otherwise it writes
      // nothing, and the empty display value leaves the row visible.
      if (_jspx_meth_c_if_9(_jspx_page_context))
        return;
      out.write(";\">\n                  <td>&nbsp;</td>\n                  <td><i>The site URL appears to be</i> \"");
      out.write(toHtmlText((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${apparentSiteUrl}", java.lang.String.class, (PageContext)_jspx_page_context, null)));
      out.write("\".\n                      <a href=\"javascript:useApparentSiteUrl();\">Use this value</a>\n                  </td>\n              </tr>\n              <tr>\n                  <td>&nbsp;</td>\n                  <td class=\"verb\"><input type=\"submit\" value=\"Update\"/>\n                      <input type=\"button\"\n                             value=\"Cancel\"\n                             onclick=\"location.href='");
      // The cancel target is written into a single-quoted JavaScript string inside the
      // double-quoted onclick attribute. Pressing Cancel goes to that URL without submitting the
      // form.
      if (_jspx_meth_ww_url_0(_jspx_page_context))
        return;
      out.write("'\"/>\n                  </td>\n              </tr>\n          </table>\n      </form>\n  </div>\n</div>\n</td>\n</tr>\n</table>\n\n");
      out.write('\n');
      out.write('\n');
      out.write("\r\n\r\n\r\n");

    // A third JspUtils, kept in page scope as processingTimerNow. It is created after the main
    // content, and the footer reads its nowValue for the time stamp and its now for the elapsed
    // time.
    JspUtils processingTimerNow = null;
    synchronized (_jspx_page_context) {
      processingTimerNow = (JspUtils) _jspx_page_context.getAttribute("processingTimerNow", PageContext.PAGE_SCOPE);
      if (processingTimerNow == null){
        processingTimerNow = new JspUtils();
        _jspx_page_context.setAttribute("processingTimerNow", processingTimerNow, PageContext.PAGE_SCOPE);
      }
    }
      out.write("\r\n\r\n");
      // Evaluation banner shown when shouldHassle is true. Inside it, c_choose_0 picks the expired
      // or the expiring wording.
      if (_jspx_meth_c_if_10(_jspx_page_context))
        return;
      out.write("\r\n\r\n");
      // Footer license lines: the owner statement or the expiry message, depending on the license
      // flags.
      if (_jspx_meth_c_choose_1(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div class=\"bottomshadow\"> </div>\r\n\r\n");
      // Upgrade notice, shown only while latestVersion is set in some scope.
      if (_jspx_meth_c_if_13(_jspx_page_context))
        return;
      out.write("\r\n\r\n<div id=\"poweredby\" class=\"smalltext\">\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">Atlassian Crucible</a>,\r\n    <a class=\"smalltext\" href=\"http://www.atlassian.com/software/crucible/\">painless code review</a>.\r\n    (Version:");
      // Release number and build number/date come from the two version-info attributes and are
      // written as EL text.
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${CRUCIBLE_VERSION_INFO.releaseNum}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("\r\n    Build:");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildNumber}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write(' ');
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.buildDate}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write(") -\r\n\r\n    <a class=\"smalltext\" href=\"");
      out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
      out.write("/admin/\">Administration</a>\r\n\r\n    <!-- TODO add link to instance administrators when available\r\n    - <a href=\"/administrators.action\">Contact Administrators</a>\r\n    -->\r\n\r\n    - Page generated ");
      // Time stamp for when the page was generated, written by the tag described at
      // cru_formatDate_0.
      if (_jspx_meth_cru_formatDate_0(_jspx_page_context))
        return;
      out.write("\r\n\r\n</div>\r\n\r\n<!--\r\n");
      // Written between the HTML comment markers at 382 and 385, so the timing shows only in the
      // page source.
      if (_jspx_meth_c_if_15(_jspx_page_context))
        return;
      out.write("\r\n-->");
      out.write('\n');
      out.write('\n');
      out.write("\n</body>\n</html>\n\n");
    } catch (java.lang.Throwable t) {
      // Every throwable from rendering or from the helpers arrives here. SkipPageException is let
      // go quietly, because it only means a tag chose to stop the page.
      if (!(t instanceof SkipPageException)){
        // Goes back to the top-level writer captured right after getPageContext, so the clearing
        // below acts on the page's own buffer.
        out = _jspx_out;
        // A buffer size of zero would mean nothing is held back. Otherwise, output not yet flushed
        // is dropped so the error response does not begin with half a page; anything already
        // auto-flushed cannot be taken back.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        // _jspx_page_context is null only when getPageContext failed. In that case no page-level
        // handling takes place and only the finally block runs.
        if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      }
    } finally {
      // Gives the PageContext back to the factory every time: after normal completion, after an
      // early SKIP_PAGE return, and after an exception.
      _jspxFactory.releasePageContext(_jspx_page_context);
    }
  }

  /**
   * Renders the head's choose block with no parent tag. The when and otherwise helpers receive
   * this choose handler as their parent, and that link is how JSTL shows the otherwise branch only
   * when no when matched. Returns true only if a child or the choose itself asked for SKIP_PAGE.
   */
  private boolean _jspx_meth_core_choose_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:choose
    ChooseTag _jspx_th_core_choose_0 = (ChooseTag) _jspx_tagPool_core_choose.get(ChooseTag.class);
    _jspx_th_core_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_core_choose_0.setParent(null);
    // doStartTag decides whether the body runs. SKIP_BODY jumps straight to doEndTag.
    int _jspx_eval_core_choose_0 = _jspx_th_core_choose_0.doStartTag();
    if (_jspx_eval_core_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n    ");
        if (_jspx_meth_core_when_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write("\n    ");
        if (_jspx_meth_core_otherwise_0(_jspx_th_core_choose_0, _jspx_page_context))
          return true;
        out.write('\n');
        // The body runs again only while doAfterBody returns EVAL_BODY_AGAIN; any other result
        // ends the loop after this pass.
        int evalDoAfterBody = _jspx_th_core_choose_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // SKIP_PAGE from doEndTag asks to drop the rest of the page. The handler still goes back to
    // the pool before true travels up to _jspService.
    if (_jspx_th_core_choose_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
      return true;
    }
    _jspx_tagPool_core_choose.reuse(_jspx_th_core_choose_0);
    return false;
  }

  /**
   * First branch of the icon choice. When utils.crucibleOnly is true, the shortcut icon link
   * points to crucible.ico under STATICDIR.
   */
  private boolean _jspx_meth_core_when_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  core:when
    WhenTag _jspx_th_core_when_0 = (WhenTag) _jspx_tagPool_core_when_test.get(WhenTag.class);
    _jspx_th_core_when_0.setPageContext(_jspx_page_context);
    _jspx_th_core_when_0.setParent((Tag) _jspx_th_core_choose_0);
    // The test is evaluated before doStartTag, so utils must already be in page scope. If utils is
    // missing, the property evaluates to null, which counts as false, so no error is raised.
    _jspx_th_core_when_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${utils.crucibleOnly}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_core_when_0 = _jspx_th_core_when_0.doStartTag();
    if (_jspx_eval_core_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n        <link rel=\"SHORTCUT ICON\" href=\"");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        out.write('/');
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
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
   * Fallback icon, favicon.ico. It renders only when the sibling when test was false, a decision
   * made through the shared choose parent.
   */
  private boolean _jspx_meth_core_otherwise_0(JspTag _jspx_th_core_choose_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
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
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${pageContext.request.contextPath}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        out.write('/');
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${STATICDIR}", java.lang.String.class, (PageContext)_jspx_page_context, null));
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
   * Head-area expiry banner. When showExpiryMessage is true it writes an evalBar div with the
   * expiry message in bold, followed by a fixed renewal sentence and link.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // EL turns a missing or null property into a false Boolean before booleanValue is called. So
    // when FISHEYE_VERSION_INFO is absent the test is simply false.
    _jspx_th_c_if_0.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showExpiryMessage}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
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
   * Writes expiryMessage through c:out. With no escapeXml attribute, c:out escapes XML characters
   * by default, and a null value writes nothing.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_if_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_if_0);
    _jspx_th_c_out_0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_0 = _jspx_th_c_out_0.doStartTag();
    // Bodyless tags go straight from doStartTag to doEndTag with no body loop. Only the end result
    // is checked for SKIP_PAGE.
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Stores the license's excessFEUsers value under the same name. A c:set with no scope attribute
   * writes to page scope.
   */
  private boolean _jspx_meth_c_set_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent(null);
    _jspx_th_c_set_0.setVar("excessFEUsers");
    _jspx_th_c_set_0.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessFEUsers}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_set_0 = _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Same as c_set_0 but for excessCruUsers. c_if_1 and its children read both names.
   */
  private boolean _jspx_meth_c_set_1(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_1 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_1.setPageContext(_jspx_page_context);
    _jspx_th_c_set_1.setParent(null);
    _jspx_th_c_set_1.setVar("excessCruUsers");
    _jspx_th_c_set_1.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.excessCruUsers}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_set_1 = _jspx_th_c_set_1.doStartTag();
    if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
      return true;
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
    return false;
  }

  /**
   * User-limit banner. Its body writes the counts through c_if_2 and c_if_4 and the upgrade links
   * through c_if_5 and c_if_6. With excessFEUsers 2 and excessCruUsers 3 it shows count 2, the ",
   * and" joiner, count 3, then both links. With 2 and 0 it shows only the first count and its
   * link.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    // In EL a relational comparison with a null operand is false, so a missing count simply drops
    // out of the ||. If both counts are missing, no banner appears.
    _jspx_th_c_if_1.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessFEUsers > 0 || excessCruUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
   * Writes the excessFEUsers count with its label when it is above zero, then lets c_if_3 decide
   * whether to add the joiner.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_2.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessFEUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        // EL converts the count to text; it is written directly, with no c:out.
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessFEUsers}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        out.write(" Fisheye users\n            ");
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
   * Nested inside c_if_2, so the ", and" joiner appears only when both counts are positive. A lone
   * count of either kind never gets a trailing joiner.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_if_2, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((Tag) _jspx_th_c_if_2);
    _jspx_th_c_if_3.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessCruUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
   * Writes the excessCruUsers count with its label when it is positive. It sits directly under
   * c_if_1, beside c_if_2 rather than inside it, so it can appear on its own.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_4.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessCruUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\n            ");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessCruUsers}", java.lang.String.class, (PageContext)_jspx_page_context, null));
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
   * Upgrade link for the excessFEUsers side, under the same test as c_if_2.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_5.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessFEUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
   * Upgrade link for the excessCruUsers side, under the same test as c_if_4.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_if_6.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${excessCruUsers > 0}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
   * Renders the header tag file. Unlike the classic tags, its handler is created new on each call
   * instead of pooled, gets setJspContext instead of a parent, and writes everything in one doTag
   * call. The helper always returns false, so this tag can never stop the page.
   */
  private boolean _jspx_meth_rend_header_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:header
    header_tag _jspx_th_rend_header_0 = new header_tag();
    // Injection happens only when _jspService found an injector in the servlet context.
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_rend_header_0);
    }
    _jspx_th_rend_header_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_header_0.setCurrentTab("admin");
    _jspx_th_rend_header_0.setProduct("shared");
    _jspx_th_rend_header_0.setPath("");
    // ${true} coerced to String gives "true", which is what the tag file receives as hideTabs.
    _jspx_th_rend_header_0.setHideTabs((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${true}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    _jspx_th_rend_header_0.setHelpKey("fisheye.web.server.config");
    _jspx_th_rend_header_0.doTag();
    return false;
  }

  /**
   * WebWork set tag. The unquoted value siteUrl is evaluated against the action's value stack, and
   * the result is stored in page scope as configuredSiteUrl for c_if_9 to compare.
   */
  private boolean _jspx_meth_ww_set_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:set
    com.opensymphony.webwork.views.jsp.SetTag _jspx_th_ww_set_0 = (com.opensymphony.webwork.views.jsp.SetTag) _jspx_tagPool_ww_set_value_scope_name_nobody.get(com.opensymphony.webwork.views.jsp.SetTag.class);
    _jspx_th_ww_set_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_set_0.setParent(null);
    _jspx_th_ww_set_0.setName("configuredSiteUrl");
    _jspx_th_ww_set_0.setValue("siteUrl");
    _jspx_th_ww_set_0.setScope("page");
    int _jspx_eval_ww_set_0 = _jspx_th_ww_set_0.doStartTag();
    if (_jspx_th_ww_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_set_value_scope_name_nobody.reuse(_jspx_th_ww_set_0);
      return true;
    }
    _jspx_tagPool_ww_set_value_scope_name_nobody.reuse(_jspx_th_ww_set_0);
    return false;
  }

  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    // The test is negated. When utils is missing, the property is null, ! treats null as false,
    // and the test becomes true, so the link appears.
    _jspx_th_c_if_7.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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

  private boolean _jspx_meth_c_if_8(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent(null);
    // Same negated test as c_if_7, with the same result when utils is missing: the menu item is
    // shown.
    _jspx_th_c_if_8.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!utils.crucibleOnly}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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
   * Renders the help tag file with a fixed page key and title. Like the header, its handler is
   * unpooled and the helper always returns false.
   */
  private boolean _jspx_meth_rend_help_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  rend:help
    help_tag _jspx_th_rend_help_0 = new help_tag();
    if (_jspx_resourceInjector != null) {
      _jspx_resourceInjector.inject(_jspx_th_rend_help_0);
    }
    _jspx_th_rend_help_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_help_0.setPageKey("fisheye.web.server.setting.up");
    _jspx_th_rend_help_0.setTitle("Help on configuring the server settings");
    _jspx_th_rend_help_0.doTag();
    return false;
  }

  /**
   * Action error box. hasActionErrors() is evaluated as a method call on the action. If doStartTag
   * asks for a buffered body, pushBody sends the body text into a BodyContent that the tag
   * handles, and popBody brings back the outer writer afterwards. With EVAL_BODY_INCLUDE the body
   * goes straight to the page.
   */
  private boolean _jspx_meth_ww_if_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:if
    com.opensymphony.webwork.views.jsp.IfTag _jspx_th_ww_if_0 = (com.opensymphony.webwork.views.jsp.IfTag) _jspx_tagPool_ww_if_test.get(com.opensymphony.webwork.views.jsp.IfTag.class);
    _jspx_th_ww_if_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_if_0.setParent(null);
    _jspx_th_ww_if_0.setTest("hasActionErrors()");
    int _jspx_eval_ww_if_0 = _jspx_th_ww_if_0.doStartTag();
    if (_jspx_eval_ww_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // For a body tag, the only non-skip start result other than EVAL_BODY_INCLUDE is
      // EVAL_BODY_BUFFERED, which needs the body buffer set up first.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE) {
        // out is reassigned so the literal text and nested tags below write into the body buffer,
        // not onto the page.
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_if_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_if_0.doInitBody();
      }
      do {
        out.write("\n\n <div class=\"box\">\n  <h3>Errors:</h3>\n  <div class=\"formPane\">\n  <table class=\"adminTable\">\n\n  <tr><td>\n  <span class=\"errorMessage\">\n  <b>Errors:</b><br>\n  <ul>\n  ");
        if (_jspx_meth_ww_iterator_0(_jspx_th_ww_if_0, _jspx_page_context))
          return true;
        out.write("\n  </ul>\n  </span>\n  </td></tr>\n  </table>\n  </div>\n</div>\n\n");
        int evalDoAfterBody = _jspx_th_ww_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      // Mirrors the pushBody above; the pop happens exactly when the push did. A missing pop would
      // leave later page output going into this tag's buffer.
      if (_jspx_eval_ww_if_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
      return true;
    }
    _jspx_tagPool_ww_if_test.reuse(_jspx_th_ww_if_0);
    return false;
  }

  /**
   * Iterates over the action's actionErrors collection and runs the body once per element, writing
   * one li each time. An empty collection produces no items. It uses the same pushBody/popBody
   * handling as its parent, so the list ends up inside the error box's output.
   */
  private boolean _jspx_meth_ww_iterator_0(JspTag _jspx_th_ww_if_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:iterator
    IteratorTag _jspx_th_ww_iterator_0 = (IteratorTag) _jspx_tagPool_ww_iterator_value.get(IteratorTag.class);
    _jspx_th_ww_iterator_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_iterator_0.setParent((Tag) _jspx_th_ww_if_0);
    _jspx_th_ww_iterator_0.setValue("actionErrors");
    int _jspx_eval_ww_iterator_0 = _jspx_th_ww_iterator_0.doStartTag();
    if (_jspx_eval_ww_iterator_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_iterator_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_iterator_0.doInitBody();
      }
      do {
        out.write("\n    <li>");
        if (_jspx_meth_ww_property_0(_jspx_th_ww_iterator_0, _jspx_page_context))
          return true;
        out.write("</li>\n  ");
        // The iterator returns EVAL_BODY_AGAIN while elements remain, and that is what makes this
        // do-while run once per error.
        int evalDoAfterBody = _jspx_th_ww_iterator_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_iterator_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_iterator_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
      return true;
    }
    _jspx_tagPool_ww_iterator_value.reuse(_jspx_th_ww_iterator_0);
    return false;
  }

  /**
   * Property tag with no value set, which prints the top of the value stack. Inside the iterator,
   * that is the error message of the current pass.
   */
  private boolean _jspx_meth_ww_property_0(JspTag _jspx_th_ww_iterator_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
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
   * Web context field. Quoted attributes such as 'Web context' and 'webContext' are literal
   * strings. The unquoted value webContext is looked up on the action, so the field opens showing
   * the current setting.
   */
  private boolean _jspx_meth_ww_textfield_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_0 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_0.setParent(null);
    // A size of 60 is shared by every text field and the combo box, so the form's inputs line up
    // at one width.
    _jspx_th_ww_textfield_0.setSize("60");
    _jspx_th_ww_textfield_0.setLabel("'Web context'");
    _jspx_th_ww_textfield_0.setName("'webContext'");
    _jspx_th_ww_textfield_0.setId("'webContext'");
    _jspx_th_ww_textfield_0.setValue("webContext");
    int _jspx_eval_ww_textfield_0 = _jspx_th_ww_textfield_0.doStartTag();
    if (_jspx_th_ww_textfield_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_0);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_0);
    return false;
  }

  private boolean _jspx_meth_ww_textfield_1(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_1 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_1.setParent(null);
    _jspx_th_ww_textfield_1.setSize("60");
    _jspx_th_ww_textfield_1.setLabel("'HTTP Bind Address'");
    // The dotted name http.bind is the posted parameter name. In the value attribute the same text
    // is a nested property path: the action's http object, then its bind property.
    _jspx_th_ww_textfield_1.setName("'http.bind'");
    _jspx_th_ww_textfield_1.setId("'http.bind'");
    _jspx_th_ww_textfield_1.setValue("http.bind");
    int _jspx_eval_ww_textfield_1 = _jspx_th_ww_textfield_1.doStartTag();
    if (_jspx_th_ww_textfield_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_1);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_1);
    return false;
  }

  private boolean _jspx_meth_ww_textfield_2(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_2 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_2.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_2.setParent(null);
    _jspx_th_ww_textfield_2.setSize("60");
    _jspx_th_ww_textfield_2.setLabel("'Proxy scheme'");
    // Same nested http path as the bind address, ending in proxyScheme.
    _jspx_th_ww_textfield_2.setName("'http.proxyScheme'");
    _jspx_th_ww_textfield_2.setId("'http.proxyScheme'");
    _jspx_th_ww_textfield_2.setValue("http.proxyScheme");
    int _jspx_eval_ww_textfield_2 = _jspx_th_ww_textfield_2.doStartTag();
    if (_jspx_th_ww_textfield_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_2);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_2);
    return false;
  }

  private boolean _jspx_meth_ww_textfield_3(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_3 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_3.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_3.setParent(null);
    _jspx_th_ww_textfield_3.setSize("60");
    _jspx_th_ww_textfield_3.setLabel("'Proxy host'");
    // Same nested http path, ending in proxyHost.
    _jspx_th_ww_textfield_3.setName("'http.proxyHost'");
    _jspx_th_ww_textfield_3.setId("'http.proxyHost'");
    _jspx_th_ww_textfield_3.setValue("http.proxyHost");
    int _jspx_eval_ww_textfield_3 = _jspx_th_ww_textfield_3.doStartTag();
    if (_jspx_th_ww_textfield_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_3);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_3);
    return false;
  }

  private boolean _jspx_meth_ww_textfield_4(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_4 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_4.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_4.setParent(null);
    _jspx_th_ww_textfield_4.setSize("60");
    _jspx_th_ww_textfield_4.setLabel("'Proxy port'");
    // Same nested http path, ending in proxyPort. The port is shown and posted as text like the
    // other fields.
    _jspx_th_ww_textfield_4.setName("'http.proxyPort'");
    _jspx_th_ww_textfield_4.setId("'http.proxyPort'");
    _jspx_th_ww_textfield_4.setValue("http.proxyPort");
    int _jspx_eval_ww_textfield_4 = _jspx_th_ww_textfield_4.doStartTag();
    if (_jspx_th_ww_textfield_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_4);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_4);
    return false;
  }

  private boolean _jspx_meth_ww_textfield_5(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_5 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.get(TextFieldTag.class);
    _jspx_th_ww_textfield_5.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_5.setParent(null);
    _jspx_th_ww_textfield_5.setSize("60");
    _jspx_th_ww_textfield_5.setLabel("'Ajp13 Bind Address'");
    // The AJP13 bind address reads the bind property of the action's ajp13 object, in the same way
    // http.bind reads the http object.
    _jspx_th_ww_textfield_5.setName("'ajp13.bind'");
    _jspx_th_ww_textfield_5.setId("'ajp13.bind'");
    _jspx_th_ww_textfield_5.setValue("ajp13.bind");
    int _jspx_eval_ww_textfield_5 = _jspx_th_ww_textfield_5.doStartTag();
    if (_jspx_th_ww_textfield_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_5);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id_nobody.reuse(_jspx_th_ww_textfield_5);
    return false;
  }

  /**
   * API on/off radio built from a two-entry ordered map, true to On and false to Off. listKey key
   * and listValue value read each map entry's key and value. The LinkedHashMap keeps On listed
   * first. The body holds a param, so this tag uses the same pushBody/popBody handling as ww_if_0.
   */
  private boolean _jspx_meth_ww_radio_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:radio
    RadioTag _jspx_th_ww_radio_0 = (RadioTag) _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id.get(RadioTag.class);
    _jspx_th_ww_radio_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_radio_0.setParent(null);
    _jspx_th_ww_radio_0.setLabel("'Allow remote API calls'");
    _jspx_th_ww_radio_0.setListKey("key");
    _jspx_th_ww_radio_0.setListValue("value");
    _jspx_th_ww_radio_0.setName("'apiEnabled'");
    _jspx_th_ww_radio_0.setId("'apiEnabled'");
    _jspx_th_ww_radio_0.setValue("apiEnabled");
    // The text contains no ${...}, so EL evaluation returns it unchanged and the radio tag
    // receives it as its own map literal expression.
    _jspx_th_ww_radio_0.setList((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("#@java.util.LinkedHashMap@{true:'On',false:'Off'}", java.lang.String.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_ww_radio_0 = _jspx_th_ww_radio_0.doStartTag();
    if (_jspx_eval_ww_radio_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_radio_0 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_radio_0.setBodyContent((BodyContent) out);
        _jspx_th_ww_radio_0.doInitBody();
      }
      do {
        out.write("\n                  ");
        if (_jspx_meth_ww_param_0(_jspx_th_ww_radio_0, _jspx_page_context))
          return true;
        out.write("\n              ");
        int evalDoAfterBody = _jspx_th_ww_radio_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_radio_0 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_radio_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id.reuse(_jspx_th_ww_radio_0);
      return true;
    }
    _jspx_tagPool_ww_radio_value_name_listValue_listKey_list_label_id.reuse(_jspx_th_ww_radio_0);
    return false;
  }

  /**
   * Gives the radio a template parameter named nameValue that holds the current apiEnabled value,
   * so the rendered options can reflect the saved setting.
   */
  private boolean _jspx_meth_ww_param_0(JspTag _jspx_th_ww_radio_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:param
    ParamTag _jspx_th_ww_param_0 = (ParamTag) _jspx_tagPool_ww_param_value_name_nobody.get(ParamTag.class);
    _jspx_th_ww_param_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_param_0.setParent((Tag) _jspx_th_ww_radio_0);
    _jspx_th_ww_param_0.setName("'nameValue'");
    _jspx_th_ww_param_0.setValue("apiEnabled");
    int _jspx_eval_ww_param_0 = _jspx_th_ww_param_0.doStartTag();
    if (_jspx_th_ww_param_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_0);
      return true;
    }
    _jspx_tagPool_ww_param_value_name_nobody.reuse(_jspx_th_ww_param_0);
    return false;
  }

  /**
   * Timezone combo box. Its value is the action's timezone, and its choices come from the action's
   * timezones list.
   */
  private boolean _jspx_meth_ww_combobox_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:combobox
    ComboBoxTag _jspx_th_ww_combobox_0 = (ComboBoxTag) _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody.get(ComboBoxTag.class);
    _jspx_th_ww_combobox_0.setPageContext(_jspx_page_context);
    _jspx_th_ww_combobox_0.setParent(null);
    _jspx_th_ww_combobox_0.setSize("60");
    _jspx_th_ww_combobox_0.setLabel("'Timezone'");
    _jspx_th_ww_combobox_0.setName("'timezone'");
    _jspx_th_ww_combobox_0.setId("'timezone'");
    _jspx_th_ww_combobox_0.setValue("timezone");
    _jspx_th_ww_combobox_0.setList("timezones");
    int _jspx_eval_ww_combobox_0 = _jspx_th_ww_combobox_0.doStartTag();
    if (_jspx_th_ww_combobox_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody.reuse(_jspx_th_ww_combobox_0);
      return true;
    }
    _jspx_tagPool_ww_combobox_value_size_name_list_label_id_nobody.reuse(_jspx_th_ww_combobox_0);
    return false;
  }

  /**
   * Site URL field. Unlike the other text fields it has a body, so its handler comes from the body
   * pool and runs the buffered-body cycle, letting the nested param add an onkeyup handler.
   */
  private boolean _jspx_meth_ww_textfield_6(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:textfield
    TextFieldTag _jspx_th_ww_textfield_6 = (TextFieldTag) _jspx_tagPool_ww_textfield_value_size_name_label_id.get(TextFieldTag.class);
    _jspx_th_ww_textfield_6.setPageContext(_jspx_page_context);
    _jspx_th_ww_textfield_6.setParent(null);
    _jspx_th_ww_textfield_6.setSize("60");
    _jspx_th_ww_textfield_6.setLabel("'Site URL'");
    _jspx_th_ww_textfield_6.setName("'siteUrl'");
    _jspx_th_ww_textfield_6.setId("'siteUrl'");
    _jspx_th_ww_textfield_6.setValue("siteUrl");
    int _jspx_eval_ww_textfield_6 = _jspx_th_ww_textfield_6.doStartTag();
    if (_jspx_eval_ww_textfield_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_textfield_6 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_textfield_6.setBodyContent((BodyContent) out);
        _jspx_th_ww_textfield_6.doInitBody();
      }
      do {
        out.write("\n                  ");
        if (_jspx_meth_ww_param_1(_jspx_th_ww_textfield_6, _jspx_page_context))
          return true;
        out.write("\n              ");
        int evalDoAfterBody = _jspx_th_ww_textfield_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_textfield_6 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_textfield_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_textfield_value_size_name_label_id.reuse(_jspx_th_ww_textfield_6);
      return true;
    }
    _jspx_tagPool_ww_textfield_value_size_name_label_id.reuse(_jspx_th_ww_textfield_6);
    return false;
  }

  /**
   * A param named onkeyup with no value attribute. Its body text, return siteUrlOnKeyUp();, is
   * captured through pushBody and becomes the parameter's value, so each keystroke in the field
   * reruns the comparison script.
   */
  private boolean _jspx_meth_ww_param_1(JspTag _jspx_th_ww_textfield_6, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  ww:param
    ParamTag _jspx_th_ww_param_1 = (ParamTag) _jspx_tagPool_ww_param_name.get(ParamTag.class);
    _jspx_th_ww_param_1.setPageContext(_jspx_page_context);
    _jspx_th_ww_param_1.setParent((Tag) _jspx_th_ww_textfield_6);
    _jspx_th_ww_param_1.setName("'onkeyup'");
    int _jspx_eval_ww_param_1 = _jspx_th_ww_param_1.doStartTag();
    if (_jspx_eval_ww_param_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      if (_jspx_eval_ww_param_1 != Tag.EVAL_BODY_INCLUDE) {
        out = _jspx_page_context.pushBody();
        _jspx_th_ww_param_1.setBodyContent((BodyContent) out);
        _jspx_th_ww_param_1.doInitBody();
      }
      do {
        out.write("\n                    return siteUrlOnKeyUp();\n                  ");
        int evalDoAfterBody = _jspx_th_ww_param_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
      if (_jspx_eval_ww_param_1 != Tag.EVAL_BODY_INCLUDE)
        out = _jspx_page_context.popBody();
    }
    if (_jspx_th_ww_param_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_ww_param_name.reuse(_jspx_th_ww_param_1);
      return true;
    }
    _jspx_tagPool_ww_param_name.reuse(_jspx_th_ww_param_1);
    return false;
  }

  private boolean _jspx_meth_c_if_9(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent(null);
    // EL == compares the two page attributes. When both are missing, null equals null, so the test
    // is true and the row starts hidden.
    _jspx_th_c_if_9.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${apparentSiteUrl == configuredSiteUrl}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("none");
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
   * Builds the URL for the literal target 'viewServerSettings.do' and writes it straight into the
   * onclick string.
   */
  private boolean _jspx_meth_ww_url_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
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

  private boolean _jspx_meth_c_if_10(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent(null);
    // shouldHassle alone decides whether the evaluation bar appears. A missing license attribute
    // makes the test false.
    _jspx_th_c_if_10.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.shouldHassle}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    ");
        out.write("<div class=\"evalBar\">\n    ");
        if (_jspx_meth_c_choose_0(_jspx_th_c_if_10, _jspx_page_context))
          return true;
        out.write("\n</div>");
        out.write("\r\n");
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
   * Footer choose block. Its parent is c_if_10's handler, and it picks the expired or the expiring
   * text.
   */
  private boolean _jspx_meth_c_choose_0(JspTag _jspx_th_c_if_10, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:choose
    ChooseTag _jspx_th_c_choose_0 = (ChooseTag) _jspx_tagPool_c_choose.get(ChooseTag.class);
    _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
    _jspx_th_c_choose_0.setParent((Tag) _jspx_th_c_if_10);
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

  private boolean _jspx_meth_c_when_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_0 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_0.setPageContext(_jspx_page_context);
    _jspx_th_c_when_0.setParent((Tag) _jspx_th_c_choose_0);
    // When expired is true, this branch says the license has expired and gives the hard expiry
    // date, which fmt_formatDate_0 writes.
    _jspx_th_c_when_0.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expired}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
    if (_jspx_eval_c_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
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

  private boolean _jspx_meth_fmt_formatDate_0(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_0 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_0.setParent((Tag) _jspx_th_c_when_0);
    _jspx_th_fmt_formatDate_0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.hardExpiryValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
    // dd MMMM yyyy gives a two-digit day, the full month name in the page locale and a four-digit
    // year.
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
   * Branch for a license that has not expired: "expires" followed by the soft expiry date.
   */
  private boolean _jspx_meth_c_otherwise_0(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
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

  private boolean _jspx_meth_fmt_formatDate_1(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  fmt:formatDate
    FormatDateTag _jspx_th_fmt_formatDate_1 = (FormatDateTag) _jspx_tagPool_fmt_formatDate_value_pattern_nobody.get(FormatDateTag.class);
    _jspx_th_fmt_formatDate_1.setPageContext(_jspx_page_context);
    _jspx_th_fmt_formatDate_1.setParent((Tag) _jspx_th_c_otherwise_0);
    // Same pattern as above, applied to softExpiryValue. A null date makes fmt:formatDate write
    // nothing.
    _jspx_th_fmt_formatDate_1.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.softExpiryValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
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
   * Footer license section. When showOwnerInFooter is true it shows the owner statement and
   * possibly the expiry message; otherwise only the expiry message, in its own div, under the same
   * userAdminPriv test.
   */
  private boolean _jspx_meth_c_choose_1(PageContext _jspx_page_context)
          throws java.lang.Throwable {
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

  private boolean _jspx_meth_c_when_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:when
    WhenTag _jspx_th_c_when_1 = (WhenTag) _jspx_tagPool_c_when_test.get(WhenTag.class);
    _jspx_th_c_when_1.setPageContext(_jspx_page_context);
    _jspx_th_c_when_1.setParent((Tag) _jspx_th_c_choose_1);
    _jspx_th_c_when_1.setTest((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.showOwnerInFooter}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_when_1 = _jspx_th_c_when_1.doStartTag();
    if (_jspx_eval_c_when_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n        <div class=\"licensemessage\">\r\n            ");
        // The owner statement goes through c:out and is escaped before being written into the
        // licensemessage div.
        if (_jspx_meth_c_out_1(_jspx_th_c_when_1, _jspx_page_context))
          return true;
        out.write("\r\n            ");
        if (_jspx_meth_c_if_11(_jspx_th_c_when_1, _jspx_page_context))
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

  private boolean _jspx_meth_c_out_1(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent((Tag) _jspx_th_c_when_1);
    _jspx_th_c_out_1.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.ownerStatement}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_1 = _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  private boolean _jspx_meth_c_if_11(JspTag _jspx_th_c_when_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent((Tag) _jspx_th_c_when_1);
    // Both userAdminPriv and showExpiryMessage must be true. A missing userAdminPriv counts as
    // false, so requests without it see no renewal text.
    _jspx_th_c_if_11.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                <br/><b>");
        if (_jspx_meth_c_out_2(_jspx_th_c_if_11, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n            ");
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

  private boolean _jspx_meth_c_out_2(JspTag _jspx_th_c_if_11, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent((Tag) _jspx_th_c_if_11);
    // Same escaped expiryMessage as c_out_0, shown here under the owner statement.
    _jspx_th_c_out_2.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_2 = _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  private boolean _jspx_meth_c_otherwise_1(JspTag _jspx_th_c_choose_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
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
        // The otherwise branch holds only c_if_12, so without the expiry condition this footer
        // section writes nothing but whitespace.
        if (_jspx_meth_c_if_12(_jspx_th_c_otherwise_1, _jspx_page_context))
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

  private boolean _jspx_meth_c_if_12(JspTag _jspx_th_c_otherwise_1, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_12 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_12.setPageContext(_jspx_page_context);
    _jspx_th_c_if_12.setParent((Tag) _jspx_th_c_otherwise_1);
    // The same two-part test as c_if_11, here deciding whether the expiry message gets a div of
    // its own.
    _jspx_th_c_if_12.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${userAdminPriv && FISHEYE_VERSION_INFO.license.showExpiryMessage}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_12 = _jspx_th_c_if_12.doStartTag();
    if (_jspx_eval_c_if_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n            <div class=\"licensemessage\">\r\n                <b>");
        if (_jspx_meth_c_out_3(_jspx_th_c_if_12, _jspx_page_context))
          return true;
        out.write("</b> ");
        out.write("You can renew your license at <a href=\"http://www.atlassian.com/fisheye/renew\">http://www.atlassian.com/fisheye/renew</a>");
        out.write("\r\n            </div>\r\n        ");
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

  private boolean _jspx_meth_c_out_3(JspTag _jspx_th_c_if_12, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent((Tag) _jspx_th_c_if_12);
    _jspx_th_c_out_3.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${FISHEYE_VERSION_INFO.license.expiryMessage}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_3 = _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Upgrade notice. It renders only when latestVersion is found in some scope. Its download URL
   * and version go through c:out, and c_if_14 may add a maintenance note.
   */
  private boolean _jspx_meth_c_if_13(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_13 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_13.setPageContext(_jspx_page_context);
    _jspx_th_c_if_13.setParent(null);
    _jspx_th_c_if_13.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion != null}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_13 = _jspx_th_c_if_13.doStartTag();
    if (_jspx_eval_c_if_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n    <div class=\"licensemessage\">\r\n        <strong>\r\n            <a class=\"smalltext\" href=\"");
        if (_jspx_meth_c_out_4(_jspx_th_c_if_13, _jspx_page_context))
          return true;
        out.write("\">\r\n            Version ");
        if (_jspx_meth_c_out_5(_jspx_th_c_if_13, _jspx_page_context))
          return true;
        out.write(" is available.</a>\r\n            ");
        if (_jspx_meth_c_if_14(_jspx_th_c_if_13, _jspx_page_context))
          return true;
        out.write("\r\n        </strong>\r\n    </div>\r\n");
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

  private boolean _jspx_meth_c_out_4(JspTag _jspx_th_c_if_13, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent((Tag) _jspx_th_c_if_13);
    // downloadUrl is written inside a double-quoted href. c:out's default escaping turns a double
    // quote into an entity, so the value cannot end the attribute.
    _jspx_th_c_out_4.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.downloadUrl}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_4 = _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  private boolean _jspx_meth_c_out_5(JspTag _jspx_th_c_if_13, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent((Tag) _jspx_th_c_if_13);
    // The advertised version number, escaped by c:out like the URL above.
    _jspx_th_c_out_5.setValue((java.lang.Object) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.version}", java.lang.Object.class, (PageContext)_jspx_page_context, null));
    int _jspx_eval_c_out_5 = _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
      return true;
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  private boolean _jspx_meth_c_if_14(JspTag _jspx_th_c_if_13, PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_14 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_14.setPageContext(_jspx_page_context);
    _jspx_th_c_if_14.setParent((Tag) _jspx_th_c_if_13);
    // When needAdditionalMaintenance is true, adds a note that the license maintenance must be
    // extended to use the upgrade.
    _jspx_th_c_if_14.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${latestVersion.needAdditionalMaintenance}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_14 = _jspx_th_c_if_14.doStartTag();
    if (_jspx_eval_c_if_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("\r\n                Note: you will need to extend the maintenance on your license to take advantage of this upgrade.\r\n            ");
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

  private boolean _jspx_meth_cru_formatDate_0(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  cru:formatDate
    com.evbevex.fisheye.web.tags.FormatDateTag _jspx_th_cru_formatDate_0 = (com.evbevex.fisheye.web.tags.FormatDateTag) _jspx_tagPool_cru_formatDate_value_pattern_nobody.get(com.evbevex.fisheye.web.tags.FormatDateTag.class);
    _jspx_th_cru_formatDate_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_formatDate_0.setParent(null);
    // Reads nowValue from the processingTimerNow bean created near the end of _jspService. If the
    // bean were missing, EL would yield null and no date would be written.
    _jspx_th_cru_formatDate_0.setValue((java.util.Date) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${processingTimerNow.nowValue}", java.util.Date.class, (PageContext)_jspx_page_context, null));
    // The pattern gives year-month-day, 24-hour time and a numeric zone offset such as +0100.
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
   * Elapsed-time note. It subtracts TS_BEGIN_PROCESSING from processingTimerNow.now in EL. With
   * now 1500 and a start of 1200 it writes "page produced in 300 ms".
   */
  private boolean _jspx_meth_c_if_15(PageContext _jspx_page_context)
          throws java.lang.Throwable {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_15 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_15.setPageContext(_jspx_page_context);
    _jspx_th_c_if_15.setParent(null);
    // empty is true for null and for an empty string, so a missing start stamp drops the whole
    // line. Otherwise EL would treat a null start as 0 and print the full value of now.
    _jspx_th_c_if_15.setTest(((java.lang.Boolean) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${!empty TS_BEGIN_PROCESSING}", java.lang.Boolean.class, (PageContext)_jspx_page_context, null)).booleanValue());
    int _jspx_eval_c_if_15 = _jspx_th_c_if_15.doStartTag();
    if (_jspx_eval_c_if_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        out.write("page produced in ");
        out.write((java.lang.String) org.apache.jasper.runtime.PageContextImpl.evaluateExpression("${processingTimerNow.now - TS_BEGIN_PROCESSING}", java.lang.String.class, (PageContext)_jspx_page_context, null));
        out.write(" ms");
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
}
