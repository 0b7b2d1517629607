/*
 * Renders a chart options panel as HTML: a heading with an optional "Clear options" link, a
 * warning when per-author line counts are off, and a GET form whose action is majorModeUrl, a
 * slash and the URL-encoded p.fpath. The form offers branch, author and file-extension selects
 * whose options come from CheckboxTag handlers, radio groups for chart type, show-by and (for line
 * charts only) Y axis, start and end date fields, and a script that attaches Calendar pickers to
 * those fields. doTag copies the three attributes into page scope, creates the three tag handler
 * pools, then calls one private helper per top-level element in output order, returning early if
 * any helper returns true. Bodies of the nested simple tags are written by the inner fragment
 * class, which picks its content by a discriminator number. The pools live only for one doTag call
 * and are released in its finally block.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.web.parameterbeans.ChartPageActionParams;
import com.evbevex.fisheye.web.themer.CheckboxTag;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.SimpleTag;
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagAdapter;

import org.apache.jasper.runtime.JspFragmentHelper;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;

public final class chartOptionsBox2_tag
    extends SimpleTagSupport
    implements org.apache.jasper.runtime.JspSourceDependent {

  /**
   * Binds the EL function name cru:urlEncode to ExpressionUtil.urlEncode(Object); this mapper is
   * passed only to the expressions that call the function (the form action and the Clear options
   * link), the others get null.
   */
  private static ProtectedFunctionMapper _jspx_fnmap_0= ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", com.evbevex.fisheye.web.tags.ExpressionUtil.class, "urlEncode", new Class[] {java.lang.Object.class});

  private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

  private static java.util.Vector _jspx_dependants;

  static {
    // Holds the two tag files listed below; getDependants returns this same Vector, so the
    // container can track those files along with this handler.
    _jspx_dependants = new java.util.Vector(2);
    _jspx_dependants.add("/WEB-INF/tags/cru/helpPopLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/help.tag");
  }

  /**
   * Wrapper built in setJspContext around the context the caller supplied; every EL evaluation and
   * the cast to PageContext in doTag go through this field, so it must be set before doTag runs.
   */
  private JspContext jspContext;
  private java.io.Writer _jspx_sout;
  /**
   * One pool per classic tag kind used here (c:if, c:forEach, c:out); all three are null until
   * _jspInit runs at the start of doTag and are released again in its finally block.
   */
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;
  /**
   * When non-null, every nested handler created with new (CheckboxTag, helpPopLink_tag) is passed
   * to it before its context is set; pooled handlers are not.
   */
  private ResourceInjector _jspx_resourceInjector;

  /**
   * Wraps the caller's context in a JspContextWrapper with no nested, at-begin or at-end variable
   * lists, so attributes this tag puts in page scope stay in the wrapper and syncEndTagFile copies
   * no variables back to the caller.
   */
  public void setJspContext(JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Returns the wrapper, not the raw context given to setJspContext; the EL calls below cast this
   * result to PageContext.
   */
  public JspContext getJspContext() {
    return jspContext;
  }


    /**
     * Base URL for both the form action and the Clear options link; doTag appends '/' and the
     * encoded p.fpath to it, and it is written without escaping.
     */
    private String majorModeUrl;

    public String getMajorModeUrl() {
      return majorModeUrl;
    }

    public void setMajorModeUrl(String majorModeUrl) {
      this.majorModeUrl = majorModeUrl;
    }

    private String helpKey;

    public String getHelpKey() {
      return helpKey;
    }

    public void setHelpKey(String helpKey) {
      this.helpKey = helpKey;
    }

    /**
     * Supplies everything the form reads through EL: fpath, wbSpec (current branch, authors,
     * extension, dates, line and pie flags), the option lists and the author flags
     * showAuthorLinecount and enableAuthorDropdown.
     */
    private ChartPageActionParams p;

    public ChartPageActionParams getP() {
      return p;
    }

    public void setP(ChartPageActionParams p) {
      this.p = p;
    }

  public java.lang.Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five characters that can break out of a double-quoted HTML attribute, one
   * character at a time; null returns null, which JspWriter.write(String) will then try to write.
   * Example: a<b&"c" becomes a&lt;b&amp;&#034;c&#034;. Only the two date values pass through it.
   */
  private static String escapeAttribute(String s) {
    if (s == null) {
      return null;
    }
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
   * Must run before any helper touches a pool; doTag calls it on every invocation, so each call
   * works with pools obtained freshly from the servlet config.
   */
  private void _jspInit(ServletConfig config) {
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Releases the pooled handlers; it relies on _jspInit having run, since the fields are null
   * before that. doTag calls it from finally, so it runs after a normal end, an early return or an
   * exception.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_out_value_nobody.release();
  }

  /**
   * Writes the whole panel in document order, interleaving fixed HTML with one helper call per
   * dynamic element; the order of writes and calls is the order of the HTML, so moving a call
   * moves its output.
   */
  public void doTag() throws JspException, java.io.IOException {
    // The wrapper from setJspContext is cast to PageContext; request, response and config come
    // from it, and only config is used, to build the pools.
    PageContext _jspx_page_context = (PageContext)jspContext;
    HttpServletRequest request = (HttpServletRequest)_jspx_page_context.getRequest();
    HttpServletResponse response = (HttpServletResponse)_jspx_page_context.getResponse();
    _jspx_page_context.getSession();
    _jspx_page_context.getServletContext();
    ServletConfig config = _jspx_page_context.getServletConfig();
    JspWriter out = jspContext.getOut();
    _jspInit(config);
    // Only non-null attributes are placed in page scope under their own names, which is how
    // ${majorModeUrl} and ${p...} in every expression below find them; a null attribute is left
    // unset rather than stored.
    if( getMajorModeUrl() != null )
      _jspx_page_context.setAttribute("majorModeUrl", getMajorModeUrl());
    if( getHelpKey() != null )
      _jspx_page_context.setAttribute("helpKey", getHelpKey());
    if( getP() != null )
      _jspx_page_context.setAttribute("p", getP());
    try {
      // Every helper returns a boolean; true means stop writing, so doTag returns at once and the
      // finally block still syncs and releases the pools.
      out.write("\n\n\n\n\n\n\n\n\n\n\n<h3>\n  ");
      if (_jspx_meth_c_if_0(_jspx_page_context))
        return;
      out.write("\n  Options\n</h3>\n\n<div class=\"formPane\">\n");
      // Placed after the heading and before the form so the author-statistics warning appears at
      // the top of the form pane.
      if (_jspx_meth_c_if_1(_jspx_page_context))
        return;
      // The form action is majorModeUrl, then '/', then cru:urlEncode(p.fpath); the Clear options
      // link uses the same URL with no query string.
      out.write("\n<form id=\"chartOptionsForm\" method=\"get\" action=\"");
      out.write((( java.lang.String )PageContextImpl.evaluateExpression("${majorModeUrl}", java.lang.String.class, (PageContext)getJspContext(), null)));
      out.write('/');
      out.write((( java.lang.String )PageContextImpl.evaluateExpression("${cru:urlEncode(p.fpath)}", java.lang.String.class, (PageContext)getJspContext(), _jspx_fnmap_0)));
      // The branch select submits the form whenever it changes; its first option is the default
      // entry from th_checkbox_0, then one option per branch from c_forEach_0.
      out.write("\">\n<table class=\"chartConstraintTable\">\n<tr>\n  <td colspan=\"2\"><h4> Data Constraints</h4></td>\n</tr>\n<tr>\n  <td>Branch:</td>\n  <td><select class=\"branchSelect\" name=\"wbbr\" onchange=\"submit()\">\n    ");
      if (_jspx_meth_th_checkbox_0(_jspx_page_context))
        return;
      out.write("\n    ");
      if (_jspx_meth_c_forEach_0(_jspx_page_context))
        return;
      // c_if_2 runs between the writes of "multiple " and " >", so the " disabled " it may emit
      // lands inside the opening select tag; it must stay in this position.
      out.write("\n  </select></td>\n</tr>\n<tr>\n  <td>Author:</td>\n  <td><select name=\"wbauthors\" size=\"5\" multiple ");
      if (_jspx_meth_c_if_2(_jspx_page_context))
        return;
      out.write(" >\n    ");
      // Default "(any)" author entry first, then one option per entry of p.authorOptions.
      if (_jspx_meth_th_checkbox_2(_jspx_page_context))
        return;
      out.write("\n    ");
      if (_jspx_meth_c_forEach_1(_jspx_page_context))
        return;
      out.write("\n  </select></td>\n</tr>\n<tr>\n  <td>File Extension:</td>\n  <td><select name=\"wbextn\" size=\"5\" multiple>\n    ");
      // Same layout as the author list: a default "(any)" entry, then one option per entry of
      // p.extnOptions.
      if (_jspx_meth_th_checkbox_4(_jspx_page_context))
        return;
      out.write("\n    ");
      if (_jspx_meth_c_forEach_2(_jspx_page_context))
        return;
      out.write("\n  </select></td>\n</tr>\n\n<tr>\n  <td><br></td>\n</tr>\n<tr>\n  <td colspan=\"2\"><h4> Chart Options </h4></td>\n</tr>\n\n<tr>\n<tr valign=top>\n  <td valign=top>Chart type:</td>\n  <td>\n    ");
      // Chart-type and show-by radio groups each submit the form on change, like the branch
      // select.
      if (_jspx_meth_c_forEach_3(_jspx_page_context))
        return;
      out.write("\n  </td>\n</tr>\n<tr valign=top>\n  <td valign=top>Show by:</td>\n  <td>\n    ");
      if (_jspx_meth_c_forEach_4(_jspx_page_context))
        return;
      out.write("\n  </td>\n</tr>\n\n");
      // The Y-axis row appears only when p.wbSpec.line is true; the start-date row after it
      // appears only when p.wbSpec.pie is false.
      if (_jspx_meth_c_if_7(_jspx_page_context))
        return;
      out.write('\n');
      out.write('\n');
      if (_jspx_meth_c_if_10(_jspx_page_context))
        return;
      out.write("\n<tr>\n  <td> ");
      // The end-date label comes from p.wbSpec.date2String and is written as is, while the field
      // value from date2Str is escaped because it sits inside a quoted attribute.
      out.write((( java.lang.String )PageContextImpl.evaluateExpression("${p.wbSpec.date2String}", java.lang.String.class, (PageContext)getJspContext(), null)));
      out.write(":</td>\n  <td>\n    <input type=\"text\" size=\"10\" id=\"wbdate2\" name=\"wbdate2\" value=\"");
      out.write(escapeAttribute(( java.lang.String )PageContextImpl.evaluateExpression("${p.wbSpec.date2Str}", java.lang.String.class, (PageContext)getJspContext(), null)));
      out.write("\" class=\"dateField\">\n    <input type=\"button\" value=\"...\" id=\"cal2\" class=\"calButton\"/>\n    <input type=\"hidden\" name=\"wbjump\" value=\"jump\">\n  </td>\n</tr>\n<tr>\n\n  <td></td>\n  <td valign=top><span class=\"hint\">\n           (YYYY-MM-DD ");
      // The date-format hint gets a help link whose fragment writes only '?'.
      if (_jspx_meth_rend_helpPopLink_1(_jspx_page_context))
        return;
      out.write(")</span></td>\n</tr>\n\n\n<tr>\n  <td></td>\n  <td class=\"chartSubmitButton\"><input type=\"submit\" value=\"Apply\">\n</tr>\n\n\n</table>\n</form>\n<script type=\"text/javascript\">\n  ");
      // c_if_11 adds the Calendar setup for wbdate1 under the same !p.wbSpec.pie test that c_if_10
      // uses to emit that field, so the script never refers to an absent input; the wbdate2 setup
      // that follows is unconditional because wbdate2 is always written.
      if (_jspx_meth_c_if_11(_jspx_page_context))
        return;
      out.write("\n  Calendar.setup(\n  {\n    inputField  : \"wbdate2\",\n    ifFormat    : \"%Y-%m-%d\",\n    button      : \"cal2\"\n  }\n          );\n</script>\n\n</div>\n");
    } catch( Throwable t ) {
      // SkipPageException, IOException, IllegalStateException and JspException are rethrown
      // unchanged; any other Throwable, including errors from helpers declared to throw Throwable,
      // is wrapped in a JspException so doTag's signature holds.
      if( t instanceof SkipPageException )
          throw (SkipPageException) t;
      if( t instanceof java.io.IOException )
          throw (java.io.IOException) t;
      if( t instanceof IllegalStateException )
          throw (IllegalStateException) t;
      if( t instanceof JspException )
          throw (JspException) t;
      throw new JspException(t);
    } finally {
      ((org.apache.jasper.runtime.JspContextWrapper) this.jspContext).syncEndTagFile();
      _jspDestroy();
    }
  }

  /**
   * Shows the c:if pattern used by every c_if helper: borrow an IfTag from the pool, give it the
   * page context, a parent (null at top level) and the evaluated test, write the body while
   * doStartTag does not return SKIP_BODY, loop only on EVAL_BODY_AGAIN, then check doEndTag.
   */
  private boolean _jspx_meth_c_if_0(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent(null);
    // The link shows only when p.wbSpec is not empty; it points at the bare form URL, so following
    // it reloads the chart with no options in the query.
    _jspx_th_c_if_0.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${!empty p.wbSpec}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("<span class=\"boxIcon\"><span class=\"boxIconText\">\n     (<a href=\"");
        out.write((( java.lang.String )PageContextImpl.evaluateExpression("${majorModeUrl}", java.lang.String.class, (PageContext)getJspContext(), null)));
        out.write('/');
        out.write((( java.lang.String )PageContextImpl.evaluateExpression("${cru:urlEncode(p.fpath)}", java.lang.String.class, (PageContext)getJspContext(), _jspx_fnmap_0)));
        out.write("\">Clear options</a>)\n  </span></span>");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        // IfTag evaluates its body once, so the loop exits after the first pass unless doAfterBody
        // asks for EVAL_BODY_AGAIN.
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to the pool before SkipPageException is thrown; otherwise the throw
    // would skip the reuse call on the line after this block.
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Shows the warning block when p.showAuthorLinecount is false; a true result from the nested
   * help link is passed up, which makes doTag stop.
   */
  private boolean _jspx_meth_c_if_1(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent(null);
    _jspx_th_c_if_1.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${!p.showAuthorLinecount}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n  <div class=\"toolBar\">\n    <div class=\"warningToolBar\">\n      Per-author lines of code statistics are<br>\n      turned off for this repository.\n      ");
        if (_jspx_meth_rend_helpPopLink_0(_jspx_th_c_if_1, _jspx_page_context))
          return true;
        out.write("\n    </div>\n  </div>\n");
        int evalDoAfterBody = _jspx_th_c_if_1.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_1.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_1);
    return false;
  }

  /**
   * Creates a new helpPopLink_tag per call rather than pooling it; its parent is the enclosing
   * IfTag so the handler tree matches the markup.
   */
  private boolean _jspx_meth_rend_helpPopLink_0(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  rend:helpPopLink
    helpPopLink_tag _jspx_th_rend_helpPopLink_0 = new helpPopLink_tag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_rend_helpPopLink_0) ;
    _jspx_th_rend_helpPopLink_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_helpPopLink_0.setParent(_jspx_th_c_if_1);
    // Fixed help key and hideText true; the body fragment (discriminator 0) writes the word
    // "help".
    _jspx_th_rend_helpPopLink_0.setHelpKey("fisheye.storediff");
    _jspx_th_rend_helpPopLink_0.setHideText(new Boolean(true).booleanValue());
    _jspx_th_rend_helpPopLink_0.setJspBody(new chartOptionsBox2_tagHelper( 0, _jspx_page_context, _jspx_th_rend_helpPopLink_0, null));
    _jspx_th_rend_helpPopLink_0.doTag();
    return false;
  }

  /**
   * Default branch option: empty value, selected when p.wbSpec.branch is empty, label "(default)"
   * from fragment 1; no parent is set because it sits directly in the tag body.
   */
  private boolean _jspx_meth_th_checkbox_0(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_0 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_0) ;
    _jspx_th_th_checkbox_0.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_0.setType("option");
    _jspx_th_th_checkbox_0.setName("wbbr");
    _jspx_th_th_checkbox_0.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${empty p.wbSpec.branch}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_0.setValue("");
    _jspx_th_th_checkbox_0.setJspBody(new chartOptionsBox2_tagHelper( 1, _jspx_page_context, _jspx_th_th_checkbox_0, null));
    _jspx_th_th_checkbox_0.doTag();
    return false;
  }

  /**
   * Shows the c:forEach pattern: each iteration writes one branch option through th_checkbox_1,
   * with the current element exposed to EL as branch.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${p.availableBranches}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_0.setVar("branch");
    // One-element array so the nested fragments can share and change the count of pushed bodies by
    // reference; the catch block uses it to pop exactly that many bodies.
    int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n      ");
          // An early return true still passes through finally, so the loop handler is always
          // finished and returned to the pool.
          if (_jspx_meth_th_checkbox_1((JspTag) _jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // A SkipPageException thrown here is caught just below and handed to doCatch like any other
      // failure.
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      // Restores out by popping every body the count records before doCatch sees the exception;
      // the counter is decremented even when zero, which ends the loop.
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // doFinally and reuse run on success and on failure, so unlike the c:if helpers the loop
      // handler needs no separate reuse before a throw.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * One option per branch: selected when p.wbSpec.branch equals the current branch, value the
   * branch coerced to a String, label written by fragment 2 through c_out_0.
   */
  private boolean _jspx_meth_th_checkbox_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_1 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_1) ;
    _jspx_th_th_checkbox_1.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_1.setParent(_jspx_th_c_forEach_0);
    _jspx_th_th_checkbox_1.setType("option");
    _jspx_th_th_checkbox_1.setName("wbbr");
    _jspx_th_th_checkbox_1.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${p.wbSpec.branch == branch}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_1.setValue(( (java.lang.String) PageContextImpl.evaluateExpression("${branch}", java.lang.String.class, (PageContext)getJspContext(), null )));
    _jspx_th_th_checkbox_1.setJspBody(new chartOptionsBox2_tagHelper( 2, _jspx_page_context, _jspx_th_th_checkbox_1, _jspx_push_body_count_c_forEach_0));
    _jspx_th_th_checkbox_1.doTag();
    return false;
  }

  /**
   * Called from fragment 2 with the CheckboxTag as parent; that SimpleTag is wrapped in a
   * TagAdapter because a classic OutTag only accepts a Tag parent.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_parent, PageContext _jspx_page_context, int[] _jspx_push_body_count)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent(new TagAdapter((SimpleTag) _jspx_parent));
    // c:out writes ${branch} with its default XML escaping, so branch names reach the option label
    // escaped while the value attribute is set directly.
    _jspx_th_c_out_0.setValue(PageContextImpl.evaluateExpression("${branch}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Writes " disabled " into the author select's opening tag when p.enableAuthorDropdown is false,
   * which greys out the whole list.
   */
  private boolean _jspx_meth_c_if_2(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent(null);
    _jspx_th_c_if_2.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${! p.enableAuthorDropdown}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write(" disabled ");
        int evalDoAfterBody = _jspx_th_c_if_2.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_2.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_2);
    return false;
  }

  /**
   * Default author entry with empty value and label "(any)" (fragment 3), selected when
   * p.wbSpec.authors is empty.
   */
  private boolean _jspx_meth_th_checkbox_2(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_2 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_2) ;
    _jspx_th_th_checkbox_2.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_2.setType("option");
    _jspx_th_th_checkbox_2.setName("wbauthors");
    _jspx_th_th_checkbox_2.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${empty p.wbSpec.authors}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_2.setValue("");
    _jspx_th_th_checkbox_2.setJspBody(new chartOptionsBox2_tagHelper( 3, _jspx_page_context, _jspx_th_th_checkbox_2, null));
    _jspx_th_th_checkbox_2.doTag();
    return false;
  }

  /**
   * Each element of p.authorOptions is exposed as item and must offer selected, value and text,
   * read by th_checkbox_3 and fragment 4.
   */
  private boolean _jspx_meth_c_forEach_1(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_1.setParent(null);
    _jspx_th_c_forEach_1.setItems(PageContextImpl.evaluateExpression("${p.authorOptions}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_1.setVar("item");
    int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          out.write("\n      ");
          if (_jspx_meth_th_checkbox_3((JspTag) _jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1))
            return true;
          out.write("\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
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
   * One author option per item; since the select is multiple, several items may report selected at
   * once.
   */
  private boolean _jspx_meth_th_checkbox_3(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_1)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_3 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_3) ;
    _jspx_th_th_checkbox_3.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_3.setParent(_jspx_th_c_forEach_1);
    _jspx_th_th_checkbox_3.setType("option");
    _jspx_th_th_checkbox_3.setName("wbauthors");
    _jspx_th_th_checkbox_3.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${item.selected}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_3.setValue(( (java.lang.String) PageContextImpl.evaluateExpression("${item.value}", java.lang.String.class, (PageContext)getJspContext(), null )));
    // Fragment 4 writes item.text with a space on each side as the option label.
    _jspx_th_th_checkbox_3.setJspBody(new chartOptionsBox2_tagHelper( 4, _jspx_page_context, _jspx_th_th_checkbox_3, _jspx_push_body_count_c_forEach_1));
    _jspx_th_th_checkbox_3.doTag();
    return false;
  }

  /**
   * Default extension entry with empty value and label "(any)" (fragment 5), selected when
   * p.wbSpec.extn is empty.
   */
  private boolean _jspx_meth_th_checkbox_4(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_4 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_4) ;
    _jspx_th_th_checkbox_4.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_4.setType("option");
    _jspx_th_th_checkbox_4.setName("wbextn");
    _jspx_th_th_checkbox_4.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${empty p.wbSpec.extn}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_4.setValue("");
    _jspx_th_th_checkbox_4.setJspBody(new chartOptionsBox2_tagHelper( 5, _jspx_page_context, _jspx_th_th_checkbox_4, null));
    _jspx_th_th_checkbox_4.doTag();
    return false;
  }

  /**
   * Reuses the loop variable name item from the author loop; the two loops run one after the
   * other, so they do not overlap.
   */
  private boolean _jspx_meth_c_forEach_2(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_2 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_2.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_2.setParent(null);
    _jspx_th_c_forEach_2.setItems(PageContextImpl.evaluateExpression("${p.extnOptions}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_2.setVar("item");
    int[] _jspx_push_body_count_c_forEach_2 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_2 = _jspx_th_c_forEach_2.doStartTag();
      if (_jspx_eval_c_forEach_2 != Tag.SKIP_BODY) {
        do {
          out.write("\n      ");
          if (_jspx_meth_th_checkbox_5((JspTag) _jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_2.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_2[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_2.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_2.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_2);
    }
    return false;
  }

  /**
   * Mirrors th_checkbox_3 for extension items: selected and value from item, label from fragment
   * 6.
   */
  private boolean _jspx_meth_th_checkbox_5(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkbox
    CheckboxTag _jspx_th_th_checkbox_5 = new CheckboxTag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_th_checkbox_5) ;
    _jspx_th_th_checkbox_5.setJspContext(_jspx_page_context);
    _jspx_th_th_checkbox_5.setParent(_jspx_th_c_forEach_2);
    _jspx_th_th_checkbox_5.setType("option");
    _jspx_th_th_checkbox_5.setName("wbextn");
    _jspx_th_th_checkbox_5.setIsSelected(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${item.selected}", java.lang.Boolean.class, (PageContext)getJspContext(), null )) ).booleanValue());
    _jspx_th_th_checkbox_5.setValue(( (java.lang.String) PageContextImpl.evaluateExpression("${item.value}", java.lang.String.class, (PageContext)getJspContext(), null )));
    _jspx_th_th_checkbox_5.setJspBody(new chartOptionsBox2_tagHelper( 6, _jspx_page_context, _jspx_th_th_checkbox_5, _jspx_push_body_count_c_forEach_2));
    _jspx_th_th_checkbox_5.doTag();
    return false;
  }

  /**
   * Each chart type becomes a radio input named wbtype with id chartType_ plus type.text;
   * type.text is also its value and its visible label.
   */
  private boolean _jspx_meth_c_forEach_3(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_3 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_3.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_3.setParent(null);
    _jspx_th_c_forEach_3.setItems(PageContextImpl.evaluateExpression("${p.chartTypeOptions}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_3.setVar("type");
    int[] _jspx_push_body_count_c_forEach_3 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_3 = _jspx_th_c_forEach_3.doStartTag();
      if (_jspx_eval_c_forEach_3 != Tag.SKIP_BODY) {
        do {
          out.write("\n      <input id=\"chartType_");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("\" type=\"radio\" name=\"wbtype\" onchange=\"submit()\"\n      ");
          // c_if_3 and c_if_4 run while the input tag is still open, before " value=", so their
          // disabled and checked attributes land inside it.
          if (_jspx_meth_c_if_3((JspTag) _jspx_th_c_forEach_3, _jspx_page_context, _jspx_push_body_count_c_forEach_3))
            return true;
          out.write("\n      ");
          if (_jspx_meth_c_if_4((JspTag) _jspx_th_c_forEach_3, _jspx_page_context, _jspx_push_body_count_c_forEach_3))
            return true;
          out.write(" value=\"");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("\"> ");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("  <br>\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_3.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_3.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_3[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_3.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_3.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_3);
    }
    return false;
  }

  /**
   * Writes " disabled  " into the current chart-type radio when type.disabled is true; its parent
   * is the enclosing loop handler.
   */
  private boolean _jspx_meth_c_if_3(JspTag _jspx_th_c_forEach_3, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_3)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_3 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_3.setPageContext(_jspx_page_context);
    _jspx_th_c_if_3.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_3);
    _jspx_th_c_if_3.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.disabled}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_3 = _jspx_th_c_if_3.doStartTag();
    if (_jspx_eval_c_if_3 != Tag.SKIP_BODY) {
      do {
        out.write(" disabled  ");
        int evalDoAfterBody = _jspx_th_c_if_3.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_3.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_3);
    return false;
  }

  /**
   * Writes " checked  " when type.selected is true, marking the chart type in effect.
   */
  private boolean _jspx_meth_c_if_4(JspTag _jspx_th_c_forEach_3, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_3)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_4 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_4.setPageContext(_jspx_page_context);
    _jspx_th_c_if_4.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_3);
    _jspx_th_c_if_4.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.selected}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_4 = _jspx_th_c_if_4.doStartTag();
    if (_jspx_eval_c_if_4 != Tag.SKIP_BODY) {
      do {
        out.write(" checked  ");
        int evalDoAfterBody = _jspx_th_c_if_4.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_4.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_4);
    return false;
  }

  /**
   * Show-by radios are named wbstack and, unlike the chart-type radios, get no id; the same type
   * variable name is reused from the chart-type loop, which has finished by now.
   */
  private boolean _jspx_meth_c_forEach_4(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_4 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_4.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_4.setParent(null);
    _jspx_th_c_forEach_4.setItems(PageContextImpl.evaluateExpression("${p.stackTypeOptions}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_4.setVar("type");
    int[] _jspx_push_body_count_c_forEach_4 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_4 = _jspx_th_c_forEach_4.doStartTag();
      if (_jspx_eval_c_forEach_4 != Tag.SKIP_BODY) {
        do {
          out.write("\n      <input type=\"radio\" name=\"wbstack\" onchange=\"submit()\"\n      ");
          if (_jspx_meth_c_if_5((JspTag) _jspx_th_c_forEach_4, _jspx_page_context, _jspx_push_body_count_c_forEach_4))
            return true;
          out.write("\n      ");
          if (_jspx_meth_c_if_6((JspTag) _jspx_th_c_forEach_4, _jspx_page_context, _jspx_push_body_count_c_forEach_4))
            return true;
          out.write(" value=\"");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("\"> ");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("  <br>\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_4.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_4.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_4[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_4.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_4.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_4);
    }
    return false;
  }

  /**
   * Same disabled test as c_if_3, applied to the current show-by option.
   */
  private boolean _jspx_meth_c_if_5(JspTag _jspx_th_c_forEach_4, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_4)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_5 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_5.setPageContext(_jspx_page_context);
    _jspx_th_c_if_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_4);
    _jspx_th_c_if_5.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.disabled}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_5 = _jspx_th_c_if_5.doStartTag();
    if (_jspx_eval_c_if_5 != Tag.SKIP_BODY) {
      do {
        out.write(" disabled  ");
        int evalDoAfterBody = _jspx_th_c_if_5.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_5.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_5);
    return false;
  }

  /**
   * Same checked test as c_if_4, applied to the current show-by option.
   */
  private boolean _jspx_meth_c_if_6(JspTag _jspx_th_c_forEach_4, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_4)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_6 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_6.setPageContext(_jspx_page_context);
    _jspx_th_c_if_6.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_4);
    _jspx_th_c_if_6.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.selected}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_6 = _jspx_th_c_if_6.doStartTag();
    if (_jspx_eval_c_if_6 != Tag.SKIP_BODY) {
      do {
        out.write(" checked  ");
        int evalDoAfterBody = _jspx_th_c_if_6.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_6.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_6);
    return false;
  }

  /**
   * The Y-axis row is emitted only for line charts (p.wbSpec.line); a true result from its nested
   * loop makes doTag stop.
   */
  private boolean _jspx_meth_c_if_7(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_7 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_7.setPageContext(_jspx_page_context);
    _jspx_th_c_if_7.setParent(null);
    _jspx_th_c_if_7.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${p.wbSpec.line}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_7 = _jspx_th_c_if_7.doStartTag();
    if (_jspx_eval_c_if_7 != Tag.SKIP_BODY) {
      do {
        out.write("\n  <tr valign=top>\n    <td valign=top>Y axis:</td>\n    <td>\n      ");
        if (_jspx_meth_c_forEach_5((JspTag) _jspx_th_c_if_7, _jspx_page_context))
          return true;
        out.write("\n    </td>\n  </tr>\n");
        int evalDoAfterBody = _jspx_th_c_if_7.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_7.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_7);
    return false;
  }

  /**
   * Takes the IfTag as parent and starts its own push-body counter, since the enclosing c:if does
   * not pass one down.
   */
  private boolean _jspx_meth_c_forEach_5(JspTag _jspx_th_c_if_7, PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_5 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_5.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_5.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_if_7);
    _jspx_th_c_forEach_5.setItems(PageContextImpl.evaluateExpression("${p.YAxisOptions}", java.lang.Object.class, (PageContext)getJspContext(), null));
    _jspx_th_c_forEach_5.setVar("type");
    int[] _jspx_push_body_count_c_forEach_5 = new int[] { 0 };
    try {
      int _jspx_eval_c_forEach_5 = _jspx_th_c_forEach_5.doStartTag();
      if (_jspx_eval_c_forEach_5 != Tag.SKIP_BODY) {
        do {
          // Y-axis radios are named wbyaxis and follow the same disabled, checked, value and label
          // layout as the other radio groups.
          out.write("\n        <input type=\"radio\" name=\"wbyaxis\" onchange=\"submit()\"\n        ");
          if (_jspx_meth_c_if_8((JspTag) _jspx_th_c_forEach_5, _jspx_page_context, _jspx_push_body_count_c_forEach_5))
            return true;
          out.write("\n        ");
          if (_jspx_meth_c_if_9((JspTag) _jspx_th_c_forEach_5, _jspx_page_context, _jspx_push_body_count_c_forEach_5))
            return true;
          out.write(" value=\"");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("\"> ");
          out.write((( java.lang.String )PageContextImpl.evaluateExpression("${type.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
          out.write("  <br>\n      ");
          int evalDoAfterBody = _jspx_th_c_forEach_5.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_5.doEndTag() == Tag.SKIP_PAGE) {
        throw new SkipPageException();
      }
    } catch (Throwable _jspx_exception) {
      while (_jspx_push_body_count_c_forEach_5[0]-- > 0)
        out = _jspx_page_context.popBody();
      _jspx_th_c_forEach_5.doCatch(_jspx_exception);
    } finally {
      _jspx_th_c_forEach_5.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_5);
    }
    return false;
  }

  /**
   * Same disabled test as c_if_3, applied to the current Y-axis option.
   */
  private boolean _jspx_meth_c_if_8(JspTag _jspx_th_c_forEach_5, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_5)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_8 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_8.setPageContext(_jspx_page_context);
    _jspx_th_c_if_8.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_5);
    _jspx_th_c_if_8.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.disabled}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_8 = _jspx_th_c_if_8.doStartTag();
    if (_jspx_eval_c_if_8 != Tag.SKIP_BODY) {
      do {
        out.write(" disabled  ");
        int evalDoAfterBody = _jspx_th_c_if_8.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_8.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_8);
    return false;
  }

  /**
   * Same checked test as c_if_4, applied to the current Y-axis option.
   */
  private boolean _jspx_meth_c_if_9(JspTag _jspx_th_c_forEach_5, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_5)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_9 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_9.setPageContext(_jspx_page_context);
    _jspx_th_c_if_9.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_5);
    _jspx_th_c_if_9.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${type.selected}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_9 = _jspx_th_c_if_9.doStartTag();
    if (_jspx_eval_c_if_9 != Tag.SKIP_BODY) {
      do {
        out.write(" checked  ");
        int evalDoAfterBody = _jspx_th_c_if_9.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_9.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_9);
    return false;
  }

  /**
   * The start-date field (wbdate1) and its calendar button (cal1) are written only when the chart
   * is not a pie chart.
   */
  private boolean _jspx_meth_c_if_10(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_10 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_10.setPageContext(_jspx_page_context);
    _jspx_th_c_if_10.setParent(null);
    _jspx_th_c_if_10.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${!p.wbSpec.pie}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_10 = _jspx_th_c_if_10.doStartTag();
    if (_jspx_eval_c_if_10 != Tag.SKIP_BODY) {
      do {
        out.write("\n  <tr>\n    <td>Start Date:</td>\n    <td>\n      <input type=\"text\" size=\"10\" id=\"wbdate1\" name=\"wbdate1\" value=\"");
        // The date value is escaped because it is placed inside the value="..." attribute.
        out.write(escapeAttribute(( java.lang.String )PageContextImpl.evaluateExpression("${p.wbSpec.date1Str}", java.lang.String.class, (PageContext)getJspContext(), null)));
        out.write("\" class=\"dateField\">\n      <input type=\"button\" id=\"cal1\" value=\"...\" class=\"calButton\"/>\n    </td>\n  </tr>\n");
        int evalDoAfterBody = _jspx_th_c_if_10.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_10.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_10);
    return false;
  }

  /**
   * Help link for the date hint: key "fisheye.dates", hideText left unset and no parent; fragment
   * 7 writes the '?' shown as link text.
   */
  private boolean _jspx_meth_rend_helpPopLink_1(PageContext _jspx_page_context)
          throws Throwable {
    _jspx_page_context.getOut();
    //  rend:helpPopLink
    helpPopLink_tag _jspx_th_rend_helpPopLink_1 = new helpPopLink_tag();
    if( _jspx_resourceInjector != null ) _jspx_resourceInjector.inject(_jspx_th_rend_helpPopLink_1) ;
    _jspx_th_rend_helpPopLink_1.setJspContext(_jspx_page_context);
    _jspx_th_rend_helpPopLink_1.setHelpKey("fisheye.dates");
    _jspx_th_rend_helpPopLink_1.setJspBody(new chartOptionsBox2_tagHelper( 7, _jspx_page_context, _jspx_th_rend_helpPopLink_1, null));
    _jspx_th_rend_helpPopLink_1.doTag();
    return false;
  }

  /**
   * Emits the Calendar setup for the start-date field under the same condition that c_if_10 uses
   * to write that field.
   */
  private boolean _jspx_meth_c_if_11(PageContext _jspx_page_context)
          throws Throwable {
    javax.servlet.jsp.JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_11 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_11.setPageContext(_jspx_page_context);
    _jspx_th_c_if_11.setParent(null);
    _jspx_th_c_if_11.setTest(( ((java.lang.Boolean) PageContextImpl.evaluateExpression("${! p.wbSpec.pie}", java.lang.Boolean.class, (PageContext)getJspContext(), null )).booleanValue() ));
    int _jspx_eval_c_if_11 = _jspx_th_c_if_11.doStartTag();
    if (_jspx_eval_c_if_11 != Tag.SKIP_BODY) {
      do {
        out.write("\n  Calendar.setup(\n  {\n    inputField  : \"wbdate1\",     // ID of the input field\n    ifFormat    : \"%Y-%m-%d\",    // the date format\n    button      : \"cal1\"      // ID of the button\n  }\n          );\n  ");
        int evalDoAfterBody = _jspx_th_c_if_11.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_if_11.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_11);
    return false;
  }

  /**
   * Fragment for the bodies of the nested simple tags; each instance carries a discriminator
   * chosen where it is built (0 to 7), and invoke uses it to select the matching invokeN method.
   */
  private class chartOptionsBox2_tagHelper extends JspFragmentHelper
  {
    /**
     * Kept so fragment 2 can pass the CheckboxTag and the loop's push-body counter on to c_out_0.
     */
    private JspTag _jspx_parent;
    private int[] _jspx_push_body_count;

    public chartOptionsBox2_tagHelper( int discriminator, JspContext jspContext, JspTag _jspx_parent, int[] _jspx_push_body_count ) {
      super( discriminator, jspContext, _jspx_parent );
      this._jspx_parent = _jspx_parent;
      this._jspx_push_body_count = _jspx_push_body_count;
    }
    /**
     * Body of the author-statistics help link: the fixed text "help".
     */
    public boolean invoke0( JspWriter out )
      throws Throwable
    {
      out.write("help");
      return false;
    }

    /**
     * Label of the default branch option.
     */
    public boolean invoke1( JspWriter out )
      throws Throwable
    {
      out.write("(default)");
      return false;
    }

    /**
     * Writes the current branch label through c_out_0 using the page context held by
     * JspFragmentHelper; a true result from it is passed back.
     */
    public boolean invoke2( JspWriter out )
      throws Throwable
    {
      if (_jspx_meth_c_out_0(_jspx_parent, _jspx_page_context, _jspx_push_body_count))
        return true;
      return false;
    }

    /**
     * Label of the default author option.
     */
    public boolean invoke3( JspWriter out )
      throws Throwable
    {
      out.write("(any)");
      return false;
    }

    /**
     * Label of an author option: item.text padded with one space on each side.
     */
    public boolean invoke4( JspWriter out )
      throws Throwable
    {
      out.write(' ');
      out.write((( java.lang.String )PageContextImpl.evaluateExpression("${item.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
      out.write(' ');
      return false;
    }

    /**
     * Label of the default extension option.
     */
    public boolean invoke5( JspWriter out )
      throws Throwable
    {
      out.write("(any)");
      return false;
    }

    /**
     * Label of an extension option, built the same way as invoke4.
     */
    public boolean invoke6( JspWriter out )
      throws Throwable
    {
      out.write(' ');
      out.write((( java.lang.String )PageContextImpl.evaluateExpression("${item.text}", java.lang.String.class, (PageContext)getJspContext(), null)));
      out.write(' ');
      return false;
    }

    /**
     * Body of the date help link: a single '?'.
     */
    public boolean invoke7( JspWriter out )
      throws Throwable
    {
      out.write('?');
       return false;
    }

    /**
     * With a non-null writer, pushBody redirects output into that writer for the duration of the
     * call and popBody in finally restores it; with null, output goes to the context's current
     * writer. A discriminator outside 0 to 7 writes nothing.
     */
    public void invoke( java.io.Writer writer )
      throws JspException
    {
      JspWriter out = null;
      if( writer != null ) {
        out = this.jspContext.pushBody(writer);
      } else {
        out = this.jspContext.getOut();
      }
      try {
        switch( this.discriminator ) {
          case 0:
            invoke0( out );
            break;
          case 1:
            invoke1( out );
            break;
          case 2:
            invoke2( out );
            break;
          case 3:
            invoke3( out );
            break;
          case 4:
            invoke4( out );
            break;
          case 5:
            invoke5( out );
            break;
          case 6:
            invoke6( out );
            break;
          case 7:
            invoke7( out );
            break;
        }
      }
      catch( Throwable e ) {
        // SkipPageException passes through unchanged so page skipping still works; every other
        // Throwable is wrapped in JspException to fit invoke's signature.
        if (e instanceof SkipPageException)
            throw (SkipPageException) e;
        throw new JspException( e );
      }
      finally {
        if( writer != null ) {
          this.jspContext.popBody();
        }
      }
    }
  }
}
