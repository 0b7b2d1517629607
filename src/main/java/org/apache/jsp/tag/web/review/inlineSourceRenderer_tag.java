/*
 * Renders an annotated source file as an HTML table with one row per source line, plus extra rows
 * for comments attached to each line. doTag drives everything. It creates fresh tag handler pools,
 * publishes the three tag attributes into a wrapped page scope, and builds the table's CSS class
 * through setTableStyleDefault followed by chooseTableStyle. It then loops over chunks and over
 * the line numbers each chunk covers. Each nested tag is handled by a private helper that returns
 * a stop flag, and a SKIP_PAGE from any tag becomes a SkipPageException. The pools are released in
 * doTag's finally block, so the helpers only work while a doTag call is running.
 */
package org.apache.jsp.tag.web.review;

import com.evbevex.crucible.tags.ForEachLineCommentTag;
import com.evbevex.crucible.view.AnnotateDO;
import com.evbevex.crucible.view.FRXDO;

import javax.servlet.ServletConfig;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.JspTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;

/**
 * As a SimpleTag, one instance serves one invocation, so the per-call pools and attribute fields
 * are not shared between requests.
 */
public final class inlineSourceRenderer_tag
    extends javax.servlet.jsp.tagext.SimpleTagSupport
    implements org.apache.jasper.runtime.JspSourceDependent {

  private static final JspFactory jspxFactory = JspFactory.getDefaultFactory();

  /**
   * Holds the four tag files that this tag invokes or includes. They are reported through
   * getDependants so that a change to any of them is detected.
   */
  private static java.util.Vector _jspx_dependants;

  /**
   * The wrapper built in setJspContext, not the caller's raw context. Every EL evaluation and
   * attribute write in this class goes through it.
   */
  private JspContext jspContext;
  private java.io.Writer _jspx_sout;
  /**
   * One pool per distinct tag/attribute combination. Handlers are borrowed with get and returned
   * with reuse. All pools are created by _jspx_initProperties and released by _jspDestroy within a
   * single doTag.
   */
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_choose;
  private TagHandlerPool _jspx_tagPool_c_when_test;
  private TagHandlerPool _jspx_tagPool_c_otherwise;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_varStatus_items;
  private TagHandlerPool _jspx_tagPool_c_forEach_var_begin_end;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  /**
   * Pools the line-comment iterator. Because it also uses pooled handlers, a handler must be
   * returned with reuse whether or not it ends the page.
   */
  private TagHandlerPool _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody;
  /**
   * Never assigned in the shown code, so the inject calls in the helpers run only when it has been
   * set to a non-null value.
   */
  private ResourceInjector _jspx_resourceInjector;

  static {
    // The capacity 4 matches the four entries added below.
    _jspx_dependants = new java.util.Vector(4);
    _jspx_dependants.add("/WEB-INF/tags/review/revisionCommentRenderer.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/insertCustomFields.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/insertCustomFieldsJSArray.tag");
    _jspx_dependants.add("/WEB-INF/tags/review/replyRenderer.tag");
  }

  /**
   * Wraps the caller's context so that page-scope variables set here (annotateDO, diffTableStyle,
   * chunk, lineno, rcDO) stay in the wrapper instead of leaking into the invoking page. All three
   * variable-sync lists are null, so no variables are declared for copying back.
   */
  public void setJspContext(JspContext ctx) {
    super.setJspContext(ctx);
    java.util.ArrayList _jspx_nested = null;
    java.util.ArrayList _jspx_at_begin = null;
    java.util.ArrayList _jspx_at_end = null;
    this.jspContext = new org.apache.jasper.runtime.JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  /**
   * Returns the wrapper rather than the context passed to setJspContext. EL evaluations therefore
   * resolve against the tag's own page scope first.
   */
  public JspContext getJspContext() {
    return this.jspContext;
  }
  /**
   * Tag attribute. doTag reads annotator.chunks, lines and regions from it through EL.
   */
  private AnnotateDO annotateDO;
  public AnnotateDO getAnnotateDO() {
    return this.annotateDO;
  }

  public void setAnnotateDO(AnnotateDO annotateDO) {
    this.annotateDO = annotateDO;
  }
  /**
   * Tag attribute. Its id prefixes the table id and every row id, and it is passed to the
   * line-comment iterator and to the comment renderer.
   */
  private FRXDO frxDO;
  public FRXDO getFrxDO() {
    return this.frxDO;
  }

  public void setFrxDO(FRXDO frxDO) {
    this.frxDO = frxDO;
  }
  /**
   * Tag attribute kept as a String. ${writable} is coerced to Boolean in ifWritable and passed on
   * unchanged as a String to revisionCommentRenderer.
   */
  private String writable;
  public String getWritable() {
    return this.writable;
  }

  public void setWritable(String writable) {
    this.writable = writable;
  }

  /**
   * Required by JspSourceDependent and returns the shared static Vector itself.
   */
  public java.lang.Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Must run before any helper borrows a handler. doTag calls it first, on every invocation.
   */
  private void _jspx_initProperties(ServletConfig config) {
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_choose = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_when_test = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_otherwise = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_forEach_var_varStatus_items = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_forEach_var_begin_end = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody = TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Releases every pool. doTag calls this from its finally block, so handlers cannot be borrowed
   * again until the next _jspx_initProperties call.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_choose.release();
    _jspx_tagPool_c_when_test.release();
    _jspx_tagPool_c_otherwise.release();
    _jspx_tagPool_c_forEach_var_varStatus_items.release();
    _jspx_tagPool_c_forEach_var_begin_end.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody.release();
  }

  /**
   * Sets up the implicit objects, publishes attributes, fixes the table style, then writes the
   * table. Any throwable is sorted in the outer catch, and the finally block syncs the tag file
   * and releases the pools.
   */
  public void doTag() throws JspException, java.io.IOException {
    final javax.servlet.jsp.PageContext _jspx_page_context = (javax.servlet.jsp.PageContext)jspContext;
    final javax.servlet.http.HttpServletRequest request = (javax.servlet.http.HttpServletRequest)_jspx_page_context.getRequest();
    final javax.servlet.http.HttpServletResponse response = (javax.servlet.http.HttpServletResponse)_jspx_page_context.getResponse();
    final javax.servlet.http.HttpSession session = _jspx_page_context.getSession();
    final javax.servlet.ServletContext application = _jspx_page_context.getServletContext();
    final javax.servlet.ServletConfig config = _jspx_page_context.getServletConfig();
    JspWriter out = jspContext.getOut();
    // Pools are rebuilt on each call because _jspDestroy releases them at the end of every call.
    _jspx_initProperties(config);
    // Only non-null attributes are stored. When one is null, EL lookups such as ${writable} fall
    // through to the request, session or application scope instead.
    if(getAnnotateDO()!=null)_jspx_page_context.setAttribute("annotateDO", getAnnotateDO());
    if(getFrxDO()!=null)_jspx_page_context.setAttribute("frxDO", getFrxDO());
      if(getWritable()!=null)_jspx_page_context.setAttribute("writable", getWritable());
try {

      // Order matters: this sets diffTableStyle to its base value, and chooseTableStyle then
      // appends to it. Running them in reverse would drop the base classes.
      if(setTableStyleDefault(_jspx_page_context)) return;
  
      if(chooseTableStyle(_jspx_page_context)) return;
  
      // The table id is "sourceTable" followed by frxDO.id. The class is the composed style, for
      // example "inlineSource unifiedDiff wrapping".
      out.write("<table id=\"sourceTable");
      out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext)getJspContext(), null));
      out.write("\" class=\"");
      out.write((String) PageContextImpl.evaluateExpression("${diffTableStyle}", String.class, (PageContext)getJspContext(), null));
      out.write("\" cellspacing=\"0\">");
          {
            // The outer loop exposes each chunk as "chunk", with status "chunkCount", taken from
            // annotateDO.annotator.chunks.
            org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_0 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_varStatus_items.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
            _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
_jspx_th_c_forEach_0.setParent(null);
_jspx_th_c_forEach_0.setVar("chunk");
_jspx_th_c_forEach_0.setItems((java.lang.Object) PageContextImpl.evaluateExpression("${annotateDO.annotator.chunks}", java.lang.Object.class, (PageContext)getJspContext(), null));
_jspx_th_c_forEach_0.setVarStatus("chunkCount");
// Counts bodies pushed onto the writer stack inside this loop, so that the catch block can pop
// exactly that many and restore out.
int[] _jspx_push_body_count_c_forEach_0 = new int[] { 0 };
try {
int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
if (_jspx_eval_c_forEach_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
              {
                // The inner loop is nested inside the chunk loop and runs once per line number the
                // chunk covers.
                org.apache.taglibs.standard.tag.rt.core.ForEachTag _jspx_th_c_forEach_1 = (org.apache.taglibs.standard.tag.rt.core.ForEachTag) _jspx_tagPool_c_forEach_var_begin_end.get(org.apache.taglibs.standard.tag.rt.core.ForEachTag.class);
                _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
_jspx_th_c_forEach_1.setParent(_jspx_th_c_forEach_0);
_jspx_th_c_forEach_1.setVar("lineno");
_jspx_th_c_forEach_1.setVarStatus("linenoStatus");
_jspx_th_c_forEach_1.setBegin((java.lang.Integer) PageContextImpl.evaluateExpression("${chunk.start}", java.lang.Integer.class, (PageContext)getJspContext(), null));
_jspx_th_c_forEach_1.setEnd((java.lang.Integer) PageContextImpl.evaluateExpression("${chunk.start+chunk.length-1}", java.lang.Integer.class, (PageContext)getJspContext(), null));
int[] _jspx_push_body_count_c_forEach_1 = new int[] { 0 };
try {
int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
if (_jspx_eval_c_forEach_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
                    out.write("<tr id=\"");
                    out.write((String) PageContextImpl.evaluateExpression("${frxDO.id}", String.class, (PageContext)getJspContext(), null));
                    out.write("_line");
                    // Row ids use the one-based number, so lineno 10 of frxDO id "x" gives id
                    // "x_line11".
                    out.write((String) PageContextImpl.evaluateExpression("${lineno+1}", String.class, (PageContext)getJspContext(), null));
                    out.write("\"\n                class=\"sourceLine\"\n                ");
                    // This must run after the class attribute and before the ">" written next,
                    // because it may add mouse-handler attributes to the open tr tag.
                    if(ifWritable(_jspx_th_c_forEach_1, (PageContext)_jspx_page_context,_jspx_push_body_count_c_forEach_1)) return;
                    out.write("><td class=\"lineNumber\"><span class=\"lineNumber\" title=\"");
                    // Revision and author are HTML-escaped because they land inside a
                    // double-quoted title. A null value becomes an empty string.
                    out.write(escapeAttribute((String) PageContextImpl.evaluateExpression("${chunk.revision}", String.class, (PageContext)getJspContext(), null)));
                    out.write(' ');
                    out.write(escapeAttribute((String) PageContextImpl.evaluateExpression("${chunk.info.author}", String.class, (PageContext)getJspContext(), null)));
                    out.write("\">");
                    out.write((String) PageContextImpl.evaluateExpression("${lineno+1}", String.class, (PageContext)getJspContext(), null));
                    // This title is single-quoted. escapeAttribute turns ' into &#39;, so revision
                    // and author values cannot end it early.
                    out.write("</span></td><td class=\"lineContent\" title='");
                    out.write(escapeAttribute((String) PageContextImpl.evaluateExpression("${chunk.revision}", String.class, (PageContext)getJspContext(), null)));
                    out.write(' ');
                    out.write(escapeAttribute((String) PageContextImpl.evaluateExpression("${chunk.info.author}", String.class, (PageContext)getJspContext(), null)));
                    out.write(' ');
                    // Appends the chunk's check-in comment to the title, after the revision and
                    // author.
                    if(checkinComment(_jspx_th_c_forEach_1, (PageContext)_jspx_page_context,_jspx_push_body_count_c_forEach_1)) return;
                    out.write("'><span class=\"lineContent\" >");
                    // Writes the highlighted text of this one line inside the content span.
                    if(syntaxHighlight(_jspx_th_c_forEach_1, (PageContext)_jspx_page_context,_jspx_push_body_count_c_forEach_1)) return;
                    out.write("</span></td></tr>");
                    {
                      // After each source row, iterates the comments attached to that line. Each
                      // comment is exposed as rcDO and rendered in its own full-width row.
                      ForEachLineCommentTag _jspx_th_fe_forEachLineComment_0 = (ForEachLineCommentTag) _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody.get(ForEachLineCommentTag.class);
                      _jspx_th_fe_forEachLineComment_0.setPageContext(_jspx_page_context);
_jspx_th_fe_forEachLineComment_0.setParent(_jspx_th_c_forEach_1);
_jspx_th_fe_forEachLineComment_0.setFrxDO((com.evbevex.crucible.view.FRXDO) PageContextImpl.evaluateExpression("${frxDO}", com.evbevex.crucible.view.FRXDO.class, (PageContext)getJspContext(), null));
// The line-comment lookup uses the one-based number, the same one shown in the row, while syntax
// highlighting uses the zero-based lineno.
_jspx_th_fe_forEachLineComment_0.setLineNo((java.lang.Integer) PageContextImpl.evaluateExpression("${lineno+1}", java.lang.Integer.class, (PageContext)getJspContext(), null));
_jspx_th_fe_forEachLineComment_0.setTo((java.lang.Boolean) PageContextImpl.evaluateExpression("${true}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
_jspx_th_fe_forEachLineComment_0.setOneRev((java.lang.Boolean) PageContextImpl.evaluateExpression("${true}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
_jspx_th_fe_forEachLineComment_0.setVar("rcDO");
int _jspx_eval_fe_forEachLineComment_0 = _jspx_th_fe_forEachLineComment_0.doStartTag();
if (_jspx_eval_fe_forEachLineComment_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        // rcDO is read before the first body pass and re-read after each
                        // doAfterBody, so every pass renders the comment the iterator has just
                        // published.
                        com.evbevex.crucible.view.RevisionCommentDO rcDO = null;
                        rcDO = (com.evbevex.crucible.view.RevisionCommentDO) _jspx_page_context.findAttribute("rcDO");
                        do {
                      out.write("<tr><td colspan=\"2\">");
                      // The comment renderer's parent is the line-comment iterator, not the line
                      // loop.
                      if(revisionCommentRenderer(_jspx_th_fe_forEachLineComment_0, (PageContext)_jspx_page_context,_jspx_push_body_count_c_forEach_1)) return;
                      out.write("</td></tr>");
                      int evalDoAfterBody = _jspx_th_fe_forEachLineComment_0.doAfterBody();
                      rcDO = (com.evbevex.crucible.view.RevisionCommentDO) _jspx_page_context.findAttribute("rcDO");
                      if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                        break;
                    } while (true);
                  }
                  // SKIP_PAGE is turned into SkipPageException only after the handler has been
                  // returned to its pool.
                  if (_jspx_th_fe_forEachLineComment_0.doEndTag() == Tag.SKIP_PAGE) {
                    _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody.reuse(_jspx_th_fe_forEachLineComment_0);
                    if (true) {
                      throw new SkipPageException();
                    }
                  } else {
                    _jspx_tagPool_fe_forEachLineComment_var_to_oneRev_lineNo_FRXDO_nobody.reuse(_jspx_th_fe_forEachLineComment_0);
                  }
                }
                // Repeats the row body while the line loop reports EVAL_BODY_AGAIN.
                int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                  break;
              } while (true);
            }
            // Unlike the pooled tags in the helpers, this loop returns its handler in the finally
            // block below, which runs even when SkipPageException is thrown here.
            if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE) {
              if (true) {
                throw new SkipPageException();
              }
            }
          } catch (java.lang.Throwable _jspx_exception) {
            // Pops as many bodies as this loop pushed, so out points at the enclosing writer again
            // before the exception is handled.
            while (_jspx_push_body_count_c_forEach_1[0]-- > 0)
              out = _jspx_page_context.popBody();
            // JSTL loop tags rethrow from doCatch, so the exception continues to the outer loop's
            // catch and then to doTag's catch.
            _jspx_th_c_forEach_1.doCatch(_jspx_exception);
          } finally {
            _jspx_th_c_forEach_1.doFinally();
            _jspx_tagPool_c_forEach_var_begin_end.reuse(_jspx_th_c_forEach_1);
          }
        }
        // Moves to the next chunk while the chunk loop reports EVAL_BODY_AGAIN.
        int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE) {
      if (true) {
        throw new SkipPageException();
      }
    }
  } catch (java.lang.Throwable _jspx_exception) {
    // Same unwinding as the inner loop, using the chunk loop's own counter.
    while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
      out = _jspx_page_context.popBody();
    _jspx_th_c_forEach_0.doCatch(_jspx_exception);
  } finally {
    _jspx_th_c_forEach_0.doFinally();
    _jspx_tagPool_c_forEach_var_varStatus_items.reuse(_jspx_th_c_forEach_0);
  }
}
      // Reached only when no tag stopped the page. A helper returning true ends doTag before the
      // table is closed.
      out.write("</table>\n");
    } catch( Throwable t ) {
      // SkipPageException, IOException, IllegalStateException and JspException pass through
      // unchanged. Anything else, such as a RuntimeException from an EL getter, is wrapped in a
      // JspException.
      if( t instanceof SkipPageException )
          throw (SkipPageException) t;
      if( t instanceof java.io.IOException )
          throw (java.io.IOException) t;
      if( t instanceof java.lang.IllegalStateException )
          throw (java.lang.IllegalStateException) t;
      if( t instanceof JspException )
          throw (JspException) t;
      throw new JspException(t);
    } finally {
      ((JspContextWrapper) jspContext).syncEndTagFile();
      // Runs after the sync so that every pool is released even when rendering failed part way
      // through.
      _jspDestroy();
    }
  }

  /**
   * Sets diffTableStyle to the fixed base "inlineSource unifiedDiff" in the wrapper's page scope.
   * It returns false unless the set tag asks to skip the page, in which case it throws.
   */
  private boolean setTableStyleDefault(PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
          org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_0 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
          _jspx_th_c_set_0.setPageContext(_jspx_page_context);
_jspx_th_c_set_0.setParent(null);
_jspx_th_c_set_0.setVar("diffTableStyle");
_jspx_th_c_set_0.setValue(new java.lang.String("inlineSource unifiedDiff"));
_jspx_th_c_set_0.doStartTag();
if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
if (true) {
throw new SkipPageException();
}
}
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
return false;
  }

  /**
   * Picks exactly one of the two style suffixes. A JSTL choose lets otherwise run only when no
   * earlier when matched. Every helper in this chain returns false, so a stop comes only as
   * SkipPageException.
   */
  private boolean chooseTableStyle(PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
            org.apache.taglibs.standard.tag.common.core.ChooseTag _jspx_th_c_choose_0 = (org.apache.taglibs.standard.tag.common.core.ChooseTag) _jspx_tagPool_c_choose.get(org.apache.taglibs.standard.tag.common.core.ChooseTag.class);
            _jspx_th_c_choose_0.setPageContext(_jspx_page_context);
_jspx_th_c_choose_0.setParent(null);
int _jspx_eval_c_choose_0 = _jspx_th_c_choose_0.doStartTag();
if (_jspx_eval_c_choose_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
              if(whenDiffWrap(_jspx_th_c_choose_0, (PageContext)_jspx_page_context)) return true;
              if(otherwiseDiffWrap(_jspx_th_c_choose_0, (PageContext)_jspx_page_context)) return true;
              int evalDoAfterBody = _jspx_th_c_choose_0.doAfterBody();
              if (evalDoAfterBody != org.apache.taglibs.standard.tag.common.core.ChooseTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          }
          if (_jspx_th_c_choose_0.doEndTag() == Tag.SKIP_PAGE) {
            _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
            if (true) {
              throw new SkipPageException();
            }
          } else {
            _jspx_tagPool_c_choose.reuse(_jspx_th_c_choose_0);
          }
return false;
  }

  private boolean whenDiffWrap(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
              org.apache.taglibs.standard.tag.rt.core.WhenTag _jspx_th_c_when_0 = (org.apache.taglibs.standard.tag.rt.core.WhenTag) _jspx_tagPool_c_when_test.get(org.apache.taglibs.standard.tag.rt.core.WhenTag.class);
              _jspx_th_c_when_0.setPageContext(_jspx_page_context);
_jspx_th_c_when_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
// userPrefs is resolved through the scopes. When it or its diffWrap entry is missing, the
// comparison is false and the otherwise branch applies.
_jspx_th_c_when_0.setTest((java.lang.Boolean) PageContextImpl.evaluateExpression("${userPrefs.map['diffWrap'] == 'h'}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
int _jspx_eval_c_when_0 = _jspx_th_c_when_0.doStartTag();
if (_jspx_eval_c_when_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
            if(setNoWrapStyle(_jspx_th_c_when_0, (PageContext)_jspx_page_context)) return true;
            int evalDoAfterBody = _jspx_th_c_when_0.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_c_when_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
          if (true) {
            throw new SkipPageException();
          }
        } else {
          _jspx_tagPool_c_when_test.reuse(_jspx_th_c_when_0);
        }
return false;
  }

  private boolean setNoWrapStyle(JspTag _jspx_th_c_when_0, PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
              org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_1 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
              _jspx_th_c_set_1.setPageContext(_jspx_page_context);
_jspx_th_c_set_1.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_when_0);
_jspx_th_c_set_1.setVar("diffTableStyle");
// Builds a composite string from the current value, so "inlineSource unifiedDiff" becomes
// "inlineSource unifiedDiff noWrapping".
_jspx_th_c_set_1.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${diffTableStyle} noWrapping", java.lang.Object.class, (PageContext)getJspContext(), null));
_jspx_th_c_set_1.doStartTag();
if (_jspx_th_c_set_1.doEndTag() == Tag.SKIP_PAGE) {
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
if (true) {
throw new SkipPageException();
}
}
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_1);
return false;
  }

  /**
   * Runs its body only when the preceding when did not match, so the style gets exactly one
   * suffix.
   */
  private boolean otherwiseDiffWrap(JspTag _jspx_th_c_choose_0, PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
              org.apache.taglibs.standard.tag.common.core.OtherwiseTag _jspx_th_c_otherwise_0 = (org.apache.taglibs.standard.tag.common.core.OtherwiseTag) _jspx_tagPool_c_otherwise.get(org.apache.taglibs.standard.tag.common.core.OtherwiseTag.class);
              _jspx_th_c_otherwise_0.setPageContext(_jspx_page_context);
_jspx_th_c_otherwise_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_choose_0);
int _jspx_eval_c_otherwise_0 = _jspx_th_c_otherwise_0.doStartTag();
if (_jspx_eval_c_otherwise_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
            if(setWrapStyle(_jspx_th_c_otherwise_0, (PageContext)_jspx_page_context)) return true;
            int evalDoAfterBody = _jspx_th_c_otherwise_0.doAfterBody();
            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
              break;
          } while (true);
        }
        if (_jspx_th_c_otherwise_0.doEndTag() == Tag.SKIP_PAGE) {
          _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
          if (true) {
            throw new SkipPageException();
          }
        } else {
          _jspx_tagPool_c_otherwise.reuse(_jspx_th_c_otherwise_0);
        }
return false;
  }

  private boolean setWrapStyle(JspTag _jspx_th_c_otherwise_0, PageContext _jspx_page_context) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
              org.apache.taglibs.standard.tag.rt.core.SetTag _jspx_th_c_set_2 = (org.apache.taglibs.standard.tag.rt.core.SetTag) _jspx_tagPool_c_set_var_value_nobody.get(org.apache.taglibs.standard.tag.rt.core.SetTag.class);
              _jspx_th_c_set_2.setPageContext(_jspx_page_context);
_jspx_th_c_set_2.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_otherwise_0);
_jspx_th_c_set_2.setVar("diffTableStyle");
// Same composition as setNoWrapStyle, giving "inlineSource unifiedDiff wrapping".
_jspx_th_c_set_2.setValue((java.lang.Object) PageContextImpl.evaluateExpression("${diffTableStyle} wrapping", java.lang.Object.class, (PageContext)getJspContext(), null));
_jspx_th_c_set_2.doStartTag();
if (_jspx_th_c_set_2.doEndTag() == Tag.SKIP_PAGE) {
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
if (true) {
throw new SkipPageException();
}
}
_jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_2);
return false;
  }

  /**
   * Writes three mouse-handler attributes into the open tr tag, but only when ${writable} coerces
   * to true. Otherwise it writes nothing, and the row has only its id and class.
   */
  private boolean ifWritable(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
                org.apache.taglibs.standard.tag.rt.core.IfTag _jspx_th_c_if_0 = (org.apache.taglibs.standard.tag.rt.core.IfTag) _jspx_tagPool_c_if_test.get(org.apache.taglibs.standard.tag.rt.core.IfTag.class);
                _jspx_th_c_if_0.setPageContext(_jspx_page_context);
_jspx_th_c_if_0.setParent((javax.servlet.jsp.tagext.Tag) _jspx_th_c_forEach_1);
_jspx_th_c_if_0.setTest((java.lang.Boolean) PageContextImpl.evaluateExpression("${writable}", java.lang.Boolean.class, (PageContext)getJspContext(), null));
int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
if (_jspx_eval_c_if_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
do {
                  out.write("onmousedown=\"selectLine_down(event,this)\"onmouseover=\"selectLine_over(event,this)\"onmouseup=\"selectLine_up(event,this)\"");
                  int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
                  if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                    break;
                } while (true);
              }
              if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
                _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
                if (true) {
                  throw new SkipPageException();
                }
              } else {
                _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
              }
return false;
  }

  /**
   * Uses a new, unpooled instance for each line, because simple tags are not reused. It is fed
   * chunk.info.comment, and the returned false never stops the caller.
   */
  private boolean checkinComment(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
                com.evbevex.fisheye.web.themer.BriefCheckinCommentTag checkinCommentTag = new com.evbevex.fisheye.web.themer.BriefCheckinCommentTag();
                if (_jspx_resourceInjector != null) {
                  _jspx_resourceInjector.inject(checkinCommentTag);
                }
                checkinCommentTag.setJspContext(_jspx_page_context);
                checkinCommentTag.setParent(_jspx_th_c_forEach_1);
// Uses &nbsp; for spaces and line separators so that the comment ends up as a single unbroken run
// inside the title.
checkinCommentTag.setSpace("&nbsp;");
// Together with the &nbsp; settings above, this keeps the comment text suited to a single-line
// attribute value.
checkinCommentTag.setAutoCommentFormatting(false);
checkinCommentTag.setComment((java.lang.String) PageContextImpl.evaluateExpression("${chunk.info.comment}", java.lang.String.class, (PageContext)getJspContext(), null));
checkinCommentTag.setLineSeparator("&nbsp;");
// The limit is handed to the tag as is; this method does nothing more to the comment's length.
checkinCommentTag.setMaxCharacters(50);
checkinCommentTag.doTag();
return false;
  }

  /**
   * Highlights exactly one line by setting the start and end to the same zero-based lineno. For
   * example, lineno 10 reads line index 10 of annotateDO.lines with its regions.
   */
  private boolean syntaxHighlight(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
                com.evbevex.fisheye.web.tags.SyntaxHighlightTag _jspx_th_syntaxHighlight_0 = new com.evbevex.fisheye.web.tags.SyntaxHighlightTag();
                if (_jspx_resourceInjector != null) {
                  _jspx_resourceInjector.inject(_jspx_th_syntaxHighlight_0);
                }
                _jspx_th_syntaxHighlight_0.setJspContext(_jspx_page_context);
                _jspx_th_syntaxHighlight_0.setParent(_jspx_th_c_forEach_1);
_jspx_th_syntaxHighlight_0.setInput((com.evbevex.fisheye.io.IndexedLineReader) PageContextImpl.evaluateExpression("${annotateDO.lines}", com.evbevex.fisheye.io.IndexedLineReader.class, (PageContext)getJspContext(), null));
_jspx_th_syntaxHighlight_0.setRegions((com.evbevex.fisheye.syntax.RegionList) PageContextImpl.evaluateExpression("${annotateDO.regions}", com.evbevex.fisheye.syntax.RegionList.class, (PageContext)getJspContext(), null));
_jspx_th_syntaxHighlight_0.setStartLine((java.lang.Integer) PageContextImpl.evaluateExpression("${lineno}", java.lang.Integer.class, (PageContext)getJspContext(), null));
_jspx_th_syntaxHighlight_0.setEndLine((java.lang.Integer) PageContextImpl.evaluateExpression("${lineno}", java.lang.Integer.class, (PageContext)getJspContext(), null));
_jspx_th_syntaxHighlight_0.setSpace("&nbsp;");
// An empty end-of-line string keeps each highlighted line inside its own span without extra
// breaks.
_jspx_th_syntaxHighlight_0.setEol("");
_jspx_th_syntaxHighlight_0.doTag();
return false;
  }

  /**
   * Renders one line comment by invoking the revisionCommentRenderer tag file with the current
   * rcDO. A new instance is created for each comment.
   */
  private boolean revisionCommentRenderer(JspTag _jspx_th_fe_forEachLineComment_0, PageContext _jspx_page_context, final int[] _jspx_push_body_count_c_forEach_1) throws Throwable {
    final JspWriter out = _jspx_page_context.getOut();
                      revisionCommentRenderer_tag revisionCommentRendererTag = new revisionCommentRenderer_tag();
                      if (_jspx_resourceInjector != null) {
                        _jspx_resourceInjector.inject(revisionCommentRendererTag);
                      }
                      revisionCommentRendererTag.setJspContext(_jspx_page_context);
                      revisionCommentRendererTag.setParent(_jspx_th_fe_forEachLineComment_0);
revisionCommentRendererTag.setRcDO((com.evbevex.crucible.view.RevisionCommentDO) PageContextImpl.evaluateExpression("${rcDO}", com.evbevex.crucible.view.RevisionCommentDO.class, (PageContext)getJspContext(), null));
revisionCommentRendererTag.setCurrentUser((com.evbevex.crucible.model.CrucibleUser) PageContextImpl.evaluateExpression("${this.currentUser}", com.evbevex.crucible.model.CrucibleUser.class, (PageContext)getJspContext(), null));
revisionCommentRendererTag.setWritable((java.lang.String) PageContextImpl.evaluateExpression("${writable}", java.lang.String.class, (PageContext)getJspContext(), null));
revisionCommentRendererTag.setFrxId((java.lang.String) PageContextImpl.evaluateExpression("${frxDO.id}", java.lang.String.class, (PageContext)getJspContext(), null));
// The "inline" prefix is passed to the comment renderer together with frxDO.id and the review's
// permaId.
revisionCommentRendererTag.setIdPrefix("inline");
revisionCommentRendererTag.setReviewPermaId((java.lang.String) PageContextImpl.evaluateExpression("${frxDO.review.permaId}", java.lang.String.class, (PageContext)getJspContext(), null));
revisionCommentRendererTag.doTag();
return false;
  }

  /**
   * Escapes the five characters that can end or alter an HTML attribute value. A null input gives
   * "", so a missing revision or author leaves an empty part in the title.
   */
  private static String escapeAttribute(String value) {
    if (value == null) {
      return "";
    }
    // The capacity is only a starting size; the builder grows as entities lengthen the text. For
    // example, "a&b" becomes "a&amp;b".
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        // Needed because the lineContent title is single-quoted. Any other character is appended
        // unchanged.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
