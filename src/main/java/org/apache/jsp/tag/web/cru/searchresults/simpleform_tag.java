/*
 * Renders a simple search form as HTML when used as a tag. doTag copies the urlToDir, qlStr and
 * authors attributes into the tag's page scope, writes fixed markup, and calls one private helper
 * at each point where an embedded tag's output belongs. Text fields are refilled from same-named
 * request parameters through pooled c:out handlers, and a pooled forEach emits one author option
 * per list entry. Checkbox, radio and column options come from a new CheckboxTag per use, with
 * label text supplied as fragments of the inner helper class, chosen by a numeric discriminator.
 * The three handler pools are created at the start of each doTag and released in its finally
 * block, so the helpers may only run inside doTag.
 */
package org.apache.jsp.tag.web.cru.searchresults;

import com.evbevex.fisheye.web.themer.CheckboxTag;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.cru.helpPopLink_tag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;

/**
 * Each instance serves one use of the tag: setJspContext and the attribute setters run first, then
 * doTag once; the pool fields only hold live pools during that doTag call.
 */
public final class simpleform_tag extends SimpleTagSupport implements JspSourceDependent {

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Paths of the two tag files this handler depends on, reported through getDependants.
   */
  private static java.util.Vector _jspx_dependants;

  static {
    // Sized for exactly the two entries added below.
    _jspx_dependants = new java.util.Vector(2);
    _jspx_dependants.add("/WEB-INF/tags/cru/helpPopLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Wrapper around the invoking context, set by setJspContext; every EL evaluation and every
   * page-scope attribute of this tag goes through it rather than the caller's context.
   */
  private javax.servlet.jsp.JspContext jspContext;
  private java.io.Writer _jspx_sout;

  /**
   * Pools for c:out with only a value, c:out with a value and a default, and forEach with items,
   * var and varStatus; each pool serves handlers of one attribute shape, which is why c:out has
   * two.
   */
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_out_value_default_nobody;
  private TagHandlerPool _jspx_tagPool_c_forEach_varStatus_var_items;

  private org.apache.jasper.runtime.ResourceInjector _jspx_resourceInjector;

  /**
   * Calls super first so SimpleTagSupport keeps the raw context, then wraps it with null nested,
   * at-begin and at-end variable lists, so no variables are copied between this tag's scope and
   * the caller's, and attributes set by doTag stay in the wrapper's own page scope.
   */
  public void setJspContext(javax.servlet.jsp.JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Returns the wrapper, not the raw context; doTag and the helpers cast this to PageContext for
   * EL evaluation, so it is null until setJspContext has run.
   */
  public javax.servlet.jsp.JspContext getJspContext() {
    return this.jspContext;
  }

  /**
   * Form action and link base, visible to EL as ${urlToDir} once doTag copies it into page scope.
   */
  private String urlToDir;

  /**
   * Query text appended to the advanced-search link as its ql parameter.
   */
  private String qlStr;

  /**
   * Entries iterated to build the author select list; each entry is read through EL as a String
   * for both the option value and its label.
   */
  private java.util.List authors;

  public java.lang.String getUrlToDir() {
    return urlToDir;
  }

  public void setUrlToDir(java.lang.String urlToDir) {
    this.urlToDir = urlToDir;
  }

  public java.lang.String getQlStr() {
    return qlStr;
  }

  public void setQlStr(java.lang.String qlStr) {
    this.qlStr = qlStr;
  }

  public java.util.List getAuthors() {
    return authors;
  }

  public void setAuthors(java.util.List authors) {
    this.authors = authors;
  }

  /**
   * Returns the static list itself, so every instance hands out the same Vector.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Null becomes "". Otherwise the five markup-significant characters are replaced by entities,
   * for example `a<b & "c"` becomes `a&lt;b &amp; &#034;c&#034;`.
   */
  private static String escapeXml(String s) {
    // A null input yields an empty string rather than the text null, so an absent value produces
    // an empty attribute.
    if (s == null) return "";
    // Initial capacity is the input length; each escaped character makes the output longer, e.g.
    // one ampersand adds four characters.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&#034;"); break;
        case '\'': sb.append("&#039;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Creates the three pools from the servlet config; doTag calls this on every invocation before
   * any helper runs, because each c:out and forEach helper takes its handler from these fields.
   */
  private void _jspInit(ServletConfig config) {
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_out_value_default_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_forEach_varStatus_var_items = TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Releases all three pools; doTag calls this from its finally block, so pooled handlers live for
   * a single doTag call.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_out_value_nobody.release();
    _jspx_tagPool_c_out_value_default_nobody.release();
    _jspx_tagPool_c_forEach_varStatus_var_items.release();
  }

  /**
   * Writes the whole form in document order; a helper returning true stops rendering early, and a
   * SKIP_PAGE result from a nested tag arrives as a SkipPageException.
   */
  public void doTag() throws JspException, java.io.IOException {
    // The wrapper extends PageContext, so this cast gives access to the request, response and
    // servlet config.
    PageContext _jspx_page_context = (PageContext) jspContext;
    HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
    HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
    _jspx_page_context.getSession();
    _jspx_page_context.getServletContext();
    // The config is needed only to build the handler pools in _jspInit below.
    ServletConfig config = _jspx_page_context.getServletConfig();
    JspWriter out = jspContext.getOut();
    // Pools must exist before the first helper call below, which fetches a c:out handler.
    _jspInit(config);
    // Only non-null attributes are stored; a null one stays unset, so an EL lookup of that name
    // falls through to the request, session and application scopes.
    if (getUrlToDir() != null) _jspx_page_context.setAttribute("urlToDir", getUrlToDir());
    if (getQlStr() != null) _jspx_page_context.setAttribute("qlStr", getQlStr());
    if (getAuthors() != null) _jspx_page_context.setAttribute("authors", getAuthors());
    try {
      // Leading blank lines, then the opening markup up to the form's action attribute.
      out.write("\n\n\n\n\n\n\n\n\n\n\n<div class=\"searchCriteria\">\n<div class=\"formPane\">\n<table cellspacing=\"0\">\n<form method=\"get\" action=\"");
      // EL coerces a missing urlToDir to an empty string, so the action may be empty; the value is
      // entity-escaped before it is placed inside the quoted attribute.
      out.write(escapeXml((java.lang.String) PageContextImpl.evaluateExpression("${urlToDir}", java.lang.String.class, (PageContext) getJspContext(), null)));
      out.write("\">\n<tr>\n  <td colspan=\"2\">(<a href=\"");
      // Same value used as the base of the advanced-search link, with the ql query string appended
      // right after it.
      out.write(escapeXml((java.lang.String) PageContextImpl.evaluateExpression("${urlToDir}", java.lang.String.class, (PageContext) getJspContext(), null)));
      out.write("?ql=");
      // qlStr is written through c:out, which XML-escapes it before it lands in the link.
      if (_jspx_meth_c_out_0(_jspx_page_context)) return;
      out.write("\">Switch to Advanced Search</a>)</td>\n</tr>\n<tr>\n  <td>&nbsp;</td>\n  <td style=\"text-align:right\"><input type=\"submit\" value=\"Search\"></td>\n</tr>\n<tr>\n  <td colspan=\"2\">\n    ");
      // Both checkboxes take their checked state from the current request, so a resubmitted form
      // keeps the user's choice; a missing parameter compares unequal to 'true' and yields false.
      if (_jspx_meth_th_checkbox_0(_jspx_page_context)) return;
      out.write("\n    Search all directories\n  </td>\n</tr>\n<tr>\n  <td colspan=\"2\">\n    ");
      if (_jspx_meth_th_checkbox_1(_jspx_page_context)) return;
      out.write("\n    Only most recent versions\n  </td>\n</tr>\n<tr>\n  <td>Comment:</td>\n  <td><input name=\"comment\" type=\"text\" size=\"15\" value=\"");
      // Each text input from here on is refilled from the request parameter with the same name,
      // with an empty default when that parameter is absent.
      if (_jspx_meth_c_out_1(_jspx_page_context)) return;
      out.write("\"></td>\n</tr>\n<tr>\n  <td>Contents:</td>\n  <td><input name=\"contents\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_2(_jspx_page_context)) return;
      out.write("\"></td>\n</tr>\n<tr>\n  <td>Added Lines:</td>\n  <td colspan=\"2\"><input name=\"addedText\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_3(_jspx_page_context)) return;
      out.write("\">\n  </td>\n</tr>\n<tr>\n  <td>Removed Lines:</td>\n  <td colspan=\"2\"><input name=\"deletedText\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_4(_jspx_page_context)) return;
      out.write("\">\n  </td>\n</tr>\n<tr>\n  <td>File name:</td>\n  <td>\n    <input name=\"filename\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_5(_jspx_page_context)) return;
      out.write("\">\n    <br/><span class=\"hint\">\n    (Use ");
      // Help link whose label text comes from fragment 0 of the inner helper class.
      if (_jspx_meth_rend_helpPopLink_0(_jspx_page_context)) return;
      out.write(")</span>\n  </td>\n</tr>\n\n<tr>\n  <td>Author(s):</td>\n  <td>\n    <select name=\"author\" size=\"8\" multiple>\n      ");
      // One option element per authors entry, all inside a multi-select list.
      if (_jspx_meth_c_forEach_0(_jspx_page_context)) return;
      out.write("\n    </select>\n  </td>\n</tr>\n<tr>\n  <td>Branch:</td>\n  <td>\n    <input name=\"branch\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_6(_jspx_page_context)) return;
      out.write("\">\n  </td>\n</tr>\n<tr>\n  <td>Tag:</td>\n  <td>\n    <input name=\"tag\" type=\"text\" size=\"15\" value=\"");
      if (_jspx_meth_c_out_7(_jspx_page_context)) return;
      // The fromdate and todate ids here must match the ids the calendar script at the end binds
      // to.
      out.write("\">\n  </td>\n</tr>\n<tr>\n  <td>After:</td>\n  <td><input name=\"fromdate\" id=\"fromdate\" type=\"text\" size=\"11\"\n             value=\"");
      if (_jspx_meth_c_out_8(_jspx_page_context)) return;
      out.write("\">\n    <input type=\"button\" value=\"...\" id=\"fromcal\"/>\n  </td>\n</tr>\n<tr>\n  <td>Before:</td>\n  <td>\n    <input name=\"todate\" id=\"todate\" type=\"text\" size=\"11\" value=\"");
      if (_jspx_meth_c_out_9(_jspx_page_context)) return;
      // Date hint followed by a help link whose label is fragment 2.
      out.write("\">\n    <input type=\"button\" value=\"...\" id=\"tocal\"/>\n    <br/><span class=\"hint\">\n    (YYYY-MM-DD ");
      if (_jspx_meth_rend_helpPopLink_1(_jspx_page_context)) return;
      // Four radio buttons share the name groupby, so a submit sends one value; the changeset
      // button is the one set as checked by default.
      out.write(")</span>\n  </td>\n</tr>\n<tr>\n  <td>Group<br/>Results by:</td>\n  <td>\n    ");
      if (_jspx_meth_th_checkbox_3(_jspx_page_context)) return;
      out.write("Changeset\n    <br/>");
      if (_jspx_meth_th_checkbox_4(_jspx_page_context)) return;
      out.write("Revision\n    <br/>");
      if (_jspx_meth_th_checkbox_5(_jspx_page_context)) return;
      out.write("File\n    <br/>");
      if (_jspx_meth_th_checkbox_6(_jspx_page_context)) return;
      // Every column checkbox shares the name col, so a submit sends one col value per checked
      // box; their labels come from fragments 3 through 13.
      out.write("Directory\n  </td>\n</tr>\n<tr>\n  <td>Tabular/CSV</td>\n  <td>\n    ");
      if (_jspx_meth_th_checkbox_7(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_8(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_9(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_10(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_11(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_12(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_13(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_14(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_15(_jspx_page_context)) return;
      out.write(" <br/>\n    ");
      if (_jspx_meth_th_checkbox_16(_jspx_page_context)) return;
      // The last column option sits between two HTML comment markers that are written to the
      // output verbatim.
      out.write(" <br/>\n    <!--[!CRUCIBLE-ONLY-->\n    ");
      if (_jspx_meth_th_checkbox_17(_jspx_page_context)) return;
      // Closes the form with a hidden refresh field and a script that binds date pickers to the
      // two date inputs, appending a start-of-day time to the After date and an end-of-day time to
      // the Before date.
      out.write(" <br/>\n    <!--CRUCIBLE-ONLY!]-->\n  </td>\n</tr>\n<tr>\n  <td>&nbsp;</td>\n  <td style=\"text-align:right\"><input type=\"submit\" value=\"Search\"></td>\n</tr>\n<input type=\"hidden\" name=\"refresh\" value=\"y\">\n</form>\n<script type=\"text/javascript\">\n  Calendar.setup(\n  {\n    inputField  : \"fromdate\",     // ID of the input field\n    ifFormat    : \"%Y-%m-%dT00:00:00\",    // the date format\n    button      : \"fromcal\"      // ID of the button\n  }\n          );\n\n  Calendar.setup(\n  {\n    inputField  : \"todate\",\n    ifFormat    : \"%Y-%m-%dT23:59:59\",\n    button      : \"tocal\"\n  }\n          );\n</script>\n</table>\n</div>\n</div>\n\n\n\n");
    } catch (Throwable t) {
      // SkipPageException, IOException, IllegalStateException and JspException are rethrown
      // unchanged so callers can tell them apart; any other throwable is wrapped in a new
      // JspException.
      if (t instanceof SkipPageException) throw (SkipPageException) t;
      if (t instanceof java.io.IOException) throw (java.io.IOException) t;
      if (t instanceof IllegalStateException) throw (IllegalStateException) t;
      if (t instanceof JspException) throw (JspException) t;
      throw new JspException(t);
    } finally {
      ((JspContextWrapper) jspContext).syncEndTagFile();
      // Runs on every exit, including early returns and exceptions, after the wrapper's end-of-tag
      // sync above; with no declared variables that sync has nothing to copy back.
      _jspDestroy();
    }
  }

  /**
   * Writes ${qlStr} with a handler from the value-only pool; the handler is returned to the pool
   * on both the normal and the SKIP_PAGE path, and false tells doTag to keep rendering.
   */
  private boolean _jspx_meth_c_out_0(PageContext _jspx_page_context)
          throws Throwable {
    // The result is discarded; c:out writes through the page context it is given.
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    // Null parent because this c:out is not nested inside another classic tag.
    _jspx_th_c_out_0.setParent(null);
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${qlStr}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_0.doStartTag();
    // A SKIP_PAGE end result is turned into SkipPageException, which doTag's catch rethrows
    // unchanged.
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Builds a new CheckboxTag on each call rather than taking one from a pool, and sets it up
   * through setJspContext; it has no body.
   */
  private boolean _jspx_meth_th_checkbox_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_0 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_0);
    _jspx_th_th_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_0.setType("checkbox");
    _jspx_th_th_checkbox_0.setName("searchAllDirs");
    _jspx_th_th_checkbox_0.setValue("true");
    // True only when the searchAllDirs parameter is exactly the string true, e.g.
    // ?searchAllDirs=on gives false.
    _jspx_th_th_checkbox_0.setIsSelected((java.lang.Boolean) PageContextImpl.evaluateExpression("${param['searchAllDirs'] == 'true'}", java.lang.Boolean.class, (PageContext) getJspContext(), null));
    _jspx_th_th_checkbox_0.doTag();
    return false;
  }

  /**
   * Same setup as the previous checkbox, keyed on the head parameter.
   */
  private boolean _jspx_meth_th_checkbox_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_1 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_1);
    _jspx_th_th_checkbox_1.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_1.setType("checkbox");
    _jspx_th_th_checkbox_1.setName("head");
    _jspx_th_th_checkbox_1.setValue("true");
    _jspx_th_th_checkbox_1.setIsSelected((java.lang.Boolean) PageContextImpl.evaluateExpression("${param['head'] == 'true'}", java.lang.Boolean.class, (PageContext) getJspContext(), null));
    _jspx_th_th_checkbox_1.doTag();
    return false;
  }

  /**
   * Takes its handler from the value-and-default pool because this c:out also receives a default.
   */
  private boolean _jspx_meth_c_out_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_1 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_1.setPageContext(_jspx_page_context);
    _jspx_th_c_out_1.setParent(null);
    _jspx_th_c_out_1.setValue(PageContextImpl.evaluateExpression("${param['comment']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    // Empty default: when the comment parameter is absent, c:out writes an empty string, so the
    // input's value stays empty.
    _jspx_th_c_out_1.setDefault("");
    _jspx_th_c_out_1.doStartTag();
    if (_jspx_th_c_out_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_1);
    return false;
  }

  /**
   * Refills the contents field from its parameter, with the same pool use and SKIP_PAGE handling
   * as the comment helper.
   */
  private boolean _jspx_meth_c_out_2(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_2 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_2.setPageContext(_jspx_page_context);
    _jspx_th_c_out_2.setParent(null);
    _jspx_th_c_out_2.setValue(PageContextImpl.evaluateExpression("${param['contents']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_2.setDefault("");
    _jspx_th_c_out_2.doStartTag();
    if (_jspx_th_c_out_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_2);
    return false;
  }

  /**
   * Refills the addedText field from its parameter; an absent parameter leaves it empty.
   */
  private boolean _jspx_meth_c_out_3(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_3 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_3.setPageContext(_jspx_page_context);
    _jspx_th_c_out_3.setParent(null);
    _jspx_th_c_out_3.setValue(PageContextImpl.evaluateExpression("${param['addedText']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_3.setDefault("");
    _jspx_th_c_out_3.doStartTag();
    if (_jspx_th_c_out_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_3);
    return false;
  }

  /**
   * Refills the deletedText field from its parameter; an absent parameter leaves it empty.
   */
  private boolean _jspx_meth_c_out_4(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_4 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_4.setPageContext(_jspx_page_context);
    _jspx_th_c_out_4.setParent(null);
    _jspx_th_c_out_4.setValue(PageContextImpl.evaluateExpression("${param['deletedText']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_4.setDefault("");
    _jspx_th_c_out_4.doStartTag();
    if (_jspx_th_c_out_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_4);
    return false;
  }

  /**
   * Refills the filename field from its parameter; an absent parameter leaves it empty.
   */
  private boolean _jspx_meth_c_out_5(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_5 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_5.setPageContext(_jspx_page_context);
    _jspx_th_c_out_5.setParent(null);
    _jspx_th_c_out_5.setValue(PageContextImpl.evaluateExpression("${param['filename']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_5.setDefault("");
    _jspx_th_c_out_5.doStartTag();
    if (_jspx_th_c_out_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_5);
    return false;
  }

  /**
   * Runs the help-link tag with a fixed help key; its body is fragment 0, which supplies the link
   * label.
   */
  private boolean _jspx_meth_rend_helpPopLink_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    helpPopLink_tag _jspx_th_rend_helpPopLink_0 = new helpPopLink_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_helpPopLink_0);
    _jspx_th_rend_helpPopLink_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_helpPopLink_0.setHelpKey("fisheye.ant.glob");
    // The fragment's parent is the help-link tag, and no push-body counter is passed because this
    // tag is not inside a loop.
    _jspx_th_rend_helpPopLink_0.setJspBody(new simpleform_tagHelper(0, _jspx_page_context, _jspx_th_rend_helpPopLink_0, null));
    _jspx_th_rend_helpPopLink_0.doTag();
    return false;
  }

  /**
   * Iterates ${authors}, exposing each entry as auth and the loop status as ls, and writes one
   * option per entry through the per-author checkbox helper; returns true only if that helper asks
   * to stop.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_varStatus_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    // Items are evaluated as a plain Object, so the value found in scope reaches forEach without
    // conversion.
    _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${authors}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_forEach_0.setVar("auth");
    _jspx_th_c_forEach_0.setVarStatus("ls");
    // One-element array so nested calls can share and change the count of pushed bodies; the catch
    // block pops that many before it hands the exception on.
    int[] _jspx_push_body_count_c_forEach_0 = new int[]{0}
    ;
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      // SKIP_BODY means nothing to iterate; otherwise the body runs once and repeats while
      // doAfterBody asks for another pass.
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n        \n\n        ");
          if (_jspx_meth_th_checkbox_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0)) return true;
          out.write("\n      ");
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          // Any result other than EVAL_BODY_AGAIN ends the loop and moves on to doEndTag.
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) break;
        } while (true);
      }
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0) out = _jspx_page_context.popBody();
      // Pushed bodies are popped first so out is back to the writer that was current before the
      // loop, then the exception goes to the tag's doCatch.
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
      return false;
    } finally {
      // doFinally and the return of the handler to the pool happen on every path, including the
      // early return and the exception path.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_varStatus_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Builds one option for the current auth value, parented to the forEach handler;
   * setDefaultChecked is true, and the label is fragment 1.
   */
  private boolean _jspx_meth_th_checkbox_2(javax.servlet.jsp.tagext.JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_2 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_2);
    _jspx_th_th_checkbox_2.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_2.setParent(_jspx_th_c_forEach_0);
    _jspx_th_th_checkbox_2.setType("option");
    _jspx_th_th_checkbox_2.setName("author");
    // Evaluated on each call, so it reads the auth value set by the current loop iteration.
    _jspx_th_th_checkbox_2.setValue((java.lang.String) PageContextImpl.evaluateExpression("${auth}", java.lang.String.class, (PageContext) getJspContext(), null));
    _jspx_th_th_checkbox_2.setDefaultChecked(true);
    // Hands the loop's push-body counter to the fragment together with discriminator 1.
    _jspx_th_th_checkbox_2.setJspBody(new simpleform_tagHelper(1, _jspx_page_context, _jspx_th_th_checkbox_2, _jspx_push_body_count_c_forEach_0));
    _jspx_th_th_checkbox_2.doTag();
    return false;
  }

  /**
   * Refills the branch field from its parameter; an absent parameter leaves it empty.
   */
  private boolean _jspx_meth_c_out_6(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_6 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_6.setPageContext(_jspx_page_context);
    _jspx_th_c_out_6.setParent(null);
    _jspx_th_c_out_6.setValue(PageContextImpl.evaluateExpression("${param['branch']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_6.setDefault("");
    _jspx_th_c_out_6.doStartTag();
    if (_jspx_th_c_out_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_6);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_6);
    return false;
  }

  /**
   * Refills the tag field from its parameter; an absent parameter leaves it empty.
   */
  private boolean _jspx_meth_c_out_7(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_7 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_7.setPageContext(_jspx_page_context);
    _jspx_th_c_out_7.setParent(null);
    _jspx_th_c_out_7.setValue(PageContextImpl.evaluateExpression("${param['tag']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_7.setDefault("");
    _jspx_th_c_out_7.doStartTag();
    if (_jspx_th_c_out_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_7);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_7);
    return false;
  }

  /**
   * Refills the After date field from the fromdate parameter, in whatever form it was submitted.
   */
  private boolean _jspx_meth_c_out_8(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_8 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_8.setPageContext(_jspx_page_context);
    _jspx_th_c_out_8.setParent(null);
    _jspx_th_c_out_8.setValue(PageContextImpl.evaluateExpression("${param['fromdate']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_8.setDefault("");
    _jspx_th_c_out_8.doStartTag();
    if (_jspx_th_c_out_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_8);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_8);
    return false;
  }

  /**
   * Refills the Before date field from the todate parameter, in whatever form it was submitted.
   */
  private boolean _jspx_meth_c_out_9(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    OutTag _jspx_th_c_out_9 = (OutTag) _jspx_tagPool_c_out_value_default_nobody.get(OutTag.class);
    _jspx_th_c_out_9.setPageContext(_jspx_page_context);
    _jspx_th_c_out_9.setParent(null);
    _jspx_th_c_out_9.setValue(PageContextImpl.evaluateExpression("${param['todate']}", java.lang.Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_9.setDefault("");
    _jspx_th_c_out_9.doStartTag();
    if (_jspx_th_c_out_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_9);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_default_nobody.reuse(_jspx_th_c_out_9);
    return false;
  }

  /**
   * Help link for the date fields, with a fixed help key and fragment 2 as its label.
   */
  private boolean _jspx_meth_rend_helpPopLink_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    helpPopLink_tag _jspx_th_rend_helpPopLink_1 = new helpPopLink_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_helpPopLink_1);
    _jspx_th_rend_helpPopLink_1.setJspContext(_jspx_page_context);
    _jspx_th_rend_helpPopLink_1.setHelpKey("fisheye.dates");
    _jspx_th_rend_helpPopLink_1.setJspBody(new simpleform_tagHelper(2, _jspx_page_context, _jspx_th_rend_helpPopLink_1, null));
    _jspx_th_rend_helpPopLink_1.doTag();
    return false;
  }

  /**
   * Radio button for grouping by changeset; unlike the other three groupby radios it is set as
   * checked by default.
   */
  private boolean _jspx_meth_th_checkbox_3(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_3 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_3);
    _jspx_th_th_checkbox_3.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_3.setType("radio");
    _jspx_th_th_checkbox_3.setName("groupby");
    _jspx_th_th_checkbox_3.setValue("changeset");
    _jspx_th_th_checkbox_3.setDefaultChecked(true);
    _jspx_th_th_checkbox_3.doTag();
    return false;
  }

  /**
   * Groupby radio for revision, with no default check.
   */
  private boolean _jspx_meth_th_checkbox_4(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_4 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_4);
    _jspx_th_th_checkbox_4.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_4.setType("radio");
    _jspx_th_th_checkbox_4.setName("groupby");
    _jspx_th_th_checkbox_4.setValue("revision");
    _jspx_th_th_checkbox_4.doTag();
    return false;
  }

  /**
   * Groupby radio for file, with no default check.
   */
  private boolean _jspx_meth_th_checkbox_5(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_5 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_5);
    _jspx_th_th_checkbox_5.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_5.setType("radio");
    _jspx_th_th_checkbox_5.setName("groupby");
    _jspx_th_th_checkbox_5.setValue("file");
    _jspx_th_th_checkbox_5.doTag();
    return false;
  }

  /**
   * Groupby radio for directory, whose submitted value is dir.
   */
  private boolean _jspx_meth_th_checkbox_6(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_6 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_6);
    _jspx_th_th_checkbox_6.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_6.setType("radio");
    _jspx_th_th_checkbox_6.setName("groupby");
    _jspx_th_th_checkbox_6.setValue("dir");
    _jspx_th_th_checkbox_6.doTag();
    return false;
  }

  /**
   * Column option with no setType call, so the CheckboxTag's own default type applies; label from
   * fragment 3.
   */
  private boolean _jspx_meth_th_checkbox_7(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_7 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_7);
    _jspx_th_th_checkbox_7.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_7.setName("col");
    _jspx_th_th_checkbox_7.setValue("path");
    _jspx_th_th_checkbox_7.setJspBody(new simpleform_tagHelper(3, _jspx_page_context, _jspx_th_th_checkbox_7, null));
    _jspx_th_th_checkbox_7.doTag();
    return false;
  }

  /**
   * Column option revision, label from fragment 4.
   */
  private boolean _jspx_meth_th_checkbox_8(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_8 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_8);
    _jspx_th_th_checkbox_8.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_8.setName("col");
    _jspx_th_th_checkbox_8.setValue("revision");
    _jspx_th_th_checkbox_8.setJspBody(new simpleform_tagHelper(4, _jspx_page_context, _jspx_th_th_checkbox_8, null));
    _jspx_th_th_checkbox_8.doTag();
    return false;
  }

  /**
   * Column option author, label from fragment 5.
   */
  private boolean _jspx_meth_th_checkbox_9(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_9 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_9);
    _jspx_th_th_checkbox_9.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_9.setName("col");
    _jspx_th_th_checkbox_9.setValue("author");
    _jspx_th_th_checkbox_9.setJspBody(new simpleform_tagHelper(5, _jspx_page_context, _jspx_th_th_checkbox_9, null));
    _jspx_th_th_checkbox_9.doTag();
    return false;
  }

  /**
   * Column option date, label from fragment 6.
   */
  private boolean _jspx_meth_th_checkbox_10(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_10 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_10);
    _jspx_th_th_checkbox_10.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_10.setName("col");
    _jspx_th_th_checkbox_10.setValue("date");
    _jspx_th_th_checkbox_10.setJspBody(new simpleform_tagHelper(6, _jspx_page_context, _jspx_th_th_checkbox_10, null));
    _jspx_th_th_checkbox_10.doTag();
    return false;
  }

  /**
   * Column option comment, label from fragment 7.
   */
  private boolean _jspx_meth_th_checkbox_11(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_11 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_11);
    _jspx_th_th_checkbox_11.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_11.setName("col");
    _jspx_th_th_checkbox_11.setValue("comment");
    _jspx_th_th_checkbox_11.setJspBody(new simpleform_tagHelper(7, _jspx_page_context, _jspx_th_th_checkbox_11, null));
    _jspx_th_th_checkbox_11.doTag();
    return false;
  }

  /**
   * Column option csid, label from fragment 8.
   */
  private boolean _jspx_meth_th_checkbox_12(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_12 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_12);
    _jspx_th_th_checkbox_12.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_12.setName("col");
    _jspx_th_th_checkbox_12.setValue("csid");
    _jspx_th_th_checkbox_12.setJspBody(new simpleform_tagHelper(8, _jspx_page_context, _jspx_th_th_checkbox_12, null));
    _jspx_th_th_checkbox_12.doTag();
    return false;
  }

  /**
   * Column option totalLines, label from fragment 9.
   */
  private boolean _jspx_meth_th_checkbox_13(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_13 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_13);
    _jspx_th_th_checkbox_13.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_13.setName("col");
    _jspx_th_th_checkbox_13.setValue("totalLines");
    _jspx_th_th_checkbox_13.setJspBody(new simpleform_tagHelper(9, _jspx_page_context, _jspx_th_th_checkbox_13, null));
    _jspx_th_th_checkbox_13.doTag();
    return false;
  }

  /**
   * Column option linesAdded, label from fragment 10.
   */
  private boolean _jspx_meth_th_checkbox_14(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_14 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_14);
    _jspx_th_th_checkbox_14.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_14.setName("col");
    _jspx_th_th_checkbox_14.setValue("linesAdded");
    _jspx_th_th_checkbox_14.setJspBody(new simpleform_tagHelper(10, _jspx_page_context, _jspx_th_th_checkbox_14, null));
    _jspx_th_th_checkbox_14.doTag();
    return false;
  }

  /**
   * Column option linesRemoved, label from fragment 11.
   */
  private boolean _jspx_meth_th_checkbox_15(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_15 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_15);
    _jspx_th_th_checkbox_15.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_15.setName("col");
    _jspx_th_th_checkbox_15.setValue("linesRemoved");
    _jspx_th_th_checkbox_15.setJspBody(new simpleform_tagHelper(11, _jspx_page_context, _jspx_th_th_checkbox_15, null));
    _jspx_th_th_checkbox_15.doTag();
    return false;
  }

  /**
   * Column option tags, label from fragment 12.
   */
  private boolean _jspx_meth_th_checkbox_16(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_16 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_16);
    _jspx_th_th_checkbox_16.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_16.setName("col");
    _jspx_th_th_checkbox_16.setValue("tags");
    _jspx_th_th_checkbox_16.setJspBody(new simpleform_tagHelper(12, _jspx_page_context, _jspx_th_th_checkbox_16, null));
    _jspx_th_th_checkbox_16.doTag();
    return false;
  }

  /**
   * Column option reviews, written between the two comment markers; label from fragment 13.
   */
  private boolean _jspx_meth_th_checkbox_17(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    CheckboxTag _jspx_th_th_checkbox_17 = new CheckboxTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_17);
    _jspx_th_th_checkbox_17.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_17.setName("col");
    _jspx_th_th_checkbox_17.setValue("reviews");
    _jspx_th_th_checkbox_17.setJspBody(new simpleform_tagHelper(13, _jspx_page_context, _jspx_th_th_checkbox_17, null));
    _jspx_th_th_checkbox_17.doTag();
    return false;
  }


  // Fragment bodies of the nested tags, chosen by the discriminator passed at construction.
  private class simpleform_tagHelper extends org.apache.jasper.runtime.JspFragmentHelper {

    /**
     * Tag this fragment belongs to, kept here as well as in the superclass.
     */
    private javax.servlet.jsp.tagext.JspTag _jspx_parent;

    /**
     * Push-body counter shared with an enclosing loop, or null outside one; only fragment 1 is
     * given a non-null array.
     */
    private int[] _jspx_push_body_count;

    /**
     * The discriminator selects which invokeN method runs, and the context is the one the fragment
     * writes through.
     */
    public simpleform_tagHelper(int discriminator, javax.servlet.jsp.JspContext jspContext, javax.servlet.jsp.tagext.JspTag _jspx_parent, int[] _jspx_push_body_count) {
      super(discriminator, jspContext, _jspx_parent);
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }

    /**
     * Label text of the glob help link.
     */
    public boolean invoke0(JspWriter out)
            throws Throwable {
      out.write("Ant-globs");
      return false;
    }

    /**
     * Writes the current auth value, entity-escaped, as the option label; a null auth gives an
     * empty label because EL coerces it to an empty string before escapeXml.
     */
    public boolean invoke1(JspWriter out)
            throws Throwable {
      out.write(escapeXml((java.lang.String) PageContextImpl.evaluateExpression("${auth}", java.lang.String.class, (PageContext) getJspContext(), null)));
      return false;
    }

    /**
     * A single question mark as the label of the date help link.
     */
    public boolean invoke2(JspWriter out)
            throws Throwable {
      out.write('?');
      return false;
    }

    /**
     * Column labels follow, one per discriminator 3 through 13, in the same order as the column
     * checkbox helpers.
     */
    public boolean invoke3(JspWriter out)
            throws Throwable {
      out.write("Path");
      return false;
    }

    public boolean invoke4(JspWriter out)
            throws Throwable {
      out.write("Revision");
      return false;
    }

    public boolean invoke5(JspWriter out)
            throws Throwable {
      out.write("Author");
      return false;
    }

    public boolean invoke6(JspWriter out)
            throws Throwable {
      out.write("Date");
      return false;
    }

    public boolean invoke7(JspWriter out)
            throws Throwable {
      out.write("Comment");
      return false;
    }

    public boolean invoke8(JspWriter out)
            throws Throwable {
      // Label for the csid column.
      out.write("Changeset ID");
      return false;
    }

    public boolean invoke9(JspWriter out)
            throws Throwable {
      out.write("Total Lines");
      return false;
    }

    public boolean invoke10(JspWriter out)
            throws Throwable {
      out.write("Lines Added");
      return false;
    }

    public boolean invoke11(JspWriter out)
            throws Throwable {
      out.write("Lines Removed");
      return false;
    }

    public boolean invoke12(JspWriter out)
            throws Throwable {
      out.write("Tags");
      return false;
    }

    public boolean invoke13(JspWriter out)
            throws Throwable {
      out.write("Reviews");
      return false;
    }

    /**
     * Runs the body selected by the discriminator; a non-null writer captures output by pushing a
     * body onto the context, while null writes to the context's current out.
     */
    public void invoke(java.io.Writer writer)
            throws JspException {
      JspWriter out = null;
      if (writer != null) out = this.jspContext.pushBody(writer);
 else out = this.jspContext.getOut();
      try {
        // A discriminator outside 0 to 13 matches no case, so nothing is written.
        switch (discriminator) {
          case 0:
            invoke0(out);
          break;
          case 1:
            invoke1(out);
          break;
          case 2:
            invoke2(out);
          break;
          case 3:
            invoke3(out);
          break;
          case 4:
            invoke4(out);
          break;
          case 5:
            invoke5(out);
          break;
          case 6:
            invoke6(out);
          break;
          case 7:
            invoke7(out);
          break;
          case 8:
            invoke8(out);
          break;
          case 9:
            invoke9(out);
          break;
          case 10:
            invoke10(out);
          break;
          case 11:
            invoke11(out);
          break;
          case 12:
            invoke12(out);
          break;
          case 13:
            invoke13(out);
          break;
        }
      }
 catch (Throwable t) {
        // SkipPageException passes through; every other throwable, including a JspException, is
        // wrapped in a new JspException.
        if (t instanceof SkipPageException) throw (SkipPageException) t;
        throw new JspException(t);
      }
 finally {
        // Pops only when this call pushed, so the context's writer stack stays balanced even if
        // the body throws.
        if (writer != null) this.jspContext.popBody();
      }
    }
  }
}
