/*
 * Renders search results as one HTML block per changeset group. doTag first copies each non-null
 * tag attribute into the page context. An outer loop over results.groups then writes each group's
 * header: changeset link, author, age, reviews and comment. An inner loop over group.items writes
 * one line per file revision. Nested tags run through helper methods; each one takes a handler
 * from a pool or creates one, sets it up from EL expressions evaluated against this tag's context,
 * runs it, and each caller returns at once if a helper returns true. Pools exist only between
 * _jspInit and _jspDestroy inside doTag, and the helpers pass values such as group, reviews,
 * review and info only through page-context attributes.
 */
package org.apache.jsp.tag.web.cru.searchresults;

import com.evbevex.crucible.tags.MaybeReview;
import com.evbevex.crucible.tags.ReviewUtil;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.web.SearchResultsExplorer;
import com.evbevex.fisheye.web.WaybackSpec;
import com.evbevex.fisheye.web.tags.AgeTag;
import com.evbevex.fisheye.web.tags.ExpressionUtil;
import com.evbevex.fisheye.web.themer.BriefCheckinCommentTag;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Vector;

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
import javax.servlet.jsp.tagext.SimpleTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.jasper.runtime.ProtectedFunctionMapper;
import org.apache.jasper.runtime.ResourceInjector;
import org.apache.jasper.runtime.TagHandlerPool;
import org.apache.jsp.tag.web.cru.linkToRevision_tag;
import org.apache.jsp.tag.web.cru.printRevisionStatus_tag;
import org.apache.jsp.tag.web.review.reviewLink_tag;
import org.apache.taglibs.standard.tag.rt.core.ForEachTag;
import org.apache.taglibs.standard.tag.rt.core.IfTag;
import org.apache.taglibs.standard.tag.rt.core.OutTag;
import org.apache.taglibs.standard.tag.rt.core.SetTag;

/**
 * Display list of results, grouped by changeset.
 * <p/>
 * Attributes:
 * <ul>
 * <li>results - search result explorer providing the changeset groups</li>
 * <li>changelogurl - link to change log view</li>
 * <li>browseurl - link to file browsing</li>
 * <li>repname - repository name</li>
 * <li>wbSpec - wayback spec</li>
 * </ul>
 */
public final class resultlist_005fbycs_tag extends SimpleTagSupport implements JspSourceDependent {


  /**
   * Set by setJspContext and read by doTag, which casts it to PageContext; every EL expression in
   * the helpers is evaluated against it, so setJspContext must run before doTag.
   */
  private JspContext jspContext;

   
    private static ProtectedFunctionMapper _jspx_fnmap_0;
    private static ProtectedFunctionMapper _jspx_fnmap_1;
    static {
        // Binds the EL function cru:undeadReviewsForIds to the static
        // ReviewUtil.getSecuredUndeadReviewsById(Collection); only the expression in
        // _jspx_meth_c_set_0 passes this map, and without it that prefix could not be resolved.
        _jspx_fnmap_0 = ProtectedFunctionMapper.getMapForFunction("cru:undeadReviewsForIds", ReviewUtil.class, "getSecuredUndeadReviewsById", new Class[] {Collection.class});
        // Binds cru:urlEncode to ExpressionUtil.urlEncode(Object) for the file-path link written
        // in _jspx_meth_c_forEach_2.
        _jspx_fnmap_1 = ProtectedFunctionMapper.getMapForFunction("cru:urlEncode", ExpressionUtil.class, "urlEncode", new Class[] {Object.class});
    }
        private static final JspFactory _jspxFactory = JspFactory.getDefaultFactory();

    /**
     * Paths of the three tag files this handler depends on, filled in the static block below and
     * handed out by getDependants.
     */
    private static Vector _jspx_dependants;

  @Override
  public void setJspContext(JspContext ctx) {
    super.setJspContext(ctx);
    ArrayList _jspx_nested = null;
    ArrayList _jspx_at_begin = null;
    ArrayList _jspx_at_end = null;
    // Page-scope attributes set by this tag live in the wrapper, and with all three variable lists
    // null, syncEndTagFile copies none of them back to the invoking page.
    this.jspContext = new JspContextWrapper(ctx, _jspx_nested, _jspx_at_begin, _jspx_at_end, null);
  }

  public JspContext getJspContext()  {
  return this.jspContext;
  }
  private Writer _jspx_sout;

  /**
   * One pool per tag name and attribute set: the three loops share the forEach pool and the three
   * conditionals share the if pool, and each get is paired with a reuse.
   */
  private TagHandlerPool _jspx_tagPool_c_forEach_var_items;
  private TagHandlerPool _jspx_tagPool_c_if_test;
  private TagHandlerPool _jspx_tagPool_cru_displayAge_birth_nobody;
  private TagHandlerPool _jspx_tagPool_c_set_var_value_nobody;
  private TagHandlerPool _jspx_tagPool_c_out_value_nobody;

  /**
   * When non-null, each tag handler that is created with new rather than pooled is passed through
   * it before its context is set.
   */
  private ResourceInjector _jspx_resourceInjector;

  static {
    // Capacity matches the three paths added.
    _jspx_dependants = new Vector(3);
    _jspx_dependants.add("/WEB-INF/tags/review/reviewLink.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/linkToRevision.tag");
    _jspx_dependants.add("/WEB-INF/tags/cru/printRevisionStatus.tag");
  }

  /**
   * Builds fresh pools from the servlet config; doTag calls this on every invocation before any
   * helper runs, since each helper's first step is a get on one of these pools.
   */
  private void _jspInit(ServletConfig config) {
    _jspx_tagPool_c_forEach_var_items = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_if_test = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_cru_displayAge_birth_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_set_var_value_nobody = TagHandlerPool.getTagHandlerPool(config);
    _jspx_tagPool_c_out_value_nobody = TagHandlerPool.getTagHandlerPool(config);
  }

  /**
   * Called from doTag's finally block, so the pools are released even when rendering throws.
   */
  public void _jspDestroy() {
    _jspx_tagPool_c_forEach_var_items.release();
    _jspx_tagPool_c_if_test.release();
    _jspx_tagPool_cru_displayAge_birth_nobody.release();
    _jspx_tagPool_c_set_var_value_nobody.release();
    _jspx_tagPool_c_out_value_nobody.release();
  }

  // --------------------------------------------------------------- tag attrs
  /**
   * Tag attributes; each non-null one is exported to the page context in doTag.
   */
  private SearchResultsExplorer results;

  public SearchResultsExplorer getResults() {
    return results;
  }

  public void setResults(SearchResultsExplorer results) {
    this.results = results;
  }

  private String changelogurl;

  public String getChangelogurl() {
    return changelogurl;
  }

  public void setChangelogurl(String changelogurl) {
    this.changelogurl = changelogurl;
  }

  private String browseurl;

  public String getBrowseurl() {
    return browseurl;
  }

  public void setBrowseurl(String browseurl) {
    this.browseurl = browseurl;
  }

  private String repname;

  public String getRepname() {
    return repname;
  }

  public void setRepname(String repname) {
    this.repname = repname;
  }

  private WaybackSpec wbSpec;

  public WaybackSpec getWbSpec() {
    return wbSpec;
  }

  public void setWbSpec(WaybackSpec wbSpec) {
    this.wbSpec = wbSpec;
  }

  /**
   * Returns the shared static vector itself, not a copy.
   */
  public Object getDependants() {
    return _jspx_dependants;
  }

  /**
   * Escapes the five HTML-sensitive characters for text and attribute values. For example, a<b&"c"
   * becomes a&lt;b&amp;&#034;c&#034;. A null input gives an empty string instead of failing.
   */
  private static String escapeXml(String s) {
    if (s == null) {
      return "";
    }
    // Capacity is the input length, a lower bound; the builder grows when an entity replaces a
    // character.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        // Both quote characters become numeric references, so the result can go inside either a
        // double- or a single-quoted attribute.
        case '"': sb.append("&#034;"); break;
        case '\'': sb.append("&#039;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Reads request, response and config from the wrapped context, initialises the pools, publishes
   * the attributes, then runs the outer loop; any failure is rethrown as one of the declared
   * types, and the finally block always syncs the wrapper and releases the pools.
   */
  public void doTag() throws JspException, IOException {
    PageContext _jspx_page_context = (PageContext) jspContext;
    HttpServletRequest request = (HttpServletRequest) _jspx_page_context.getRequest();
    HttpServletResponse response = (HttpServletResponse) _jspx_page_context.getResponse();
    _jspx_page_context.getSession();
    _jspx_page_context.getServletContext();
    ServletConfig config = _jspx_page_context.getServletConfig();
    JspWriter out = jspContext.getOut();
    // Must precede _jspx_meth_c_forEach_0, whose first step takes a handler from a pool created
    // here.
    _jspInit(config);

    // A null attribute is not stored, so its EL name resolves through normal scope lookup instead;
    // when that finds nothing, ${results.groups} is null and JSTL treats null items as an empty
    // loop that writes nothing.
    if (getResults() != null) {
      _jspx_page_context.setAttribute("results", getResults());
    }
    if (getChangelogurl() != null) {
      _jspx_page_context.setAttribute("changelogurl", getChangelogurl());
    }
    if (getBrowseurl() != null) {
      _jspx_page_context.setAttribute("browseurl", getBrowseurl());
    }
    if (getRepname() != null) {
      _jspx_page_context.setAttribute("repname", getRepname());
    }
    if (getWbSpec() != null) {
      _jspx_page_context.setAttribute("wbSpec", getWbSpec());
    }

    try {
      out.write("\n\n\n\n\n\n\n\n\n\n\n\n\n");
      // A true result means nested output asked to stop, so nothing more is written.
      if (_jspx_meth_c_forEach_0(_jspx_page_context))
        return;
    } catch (Throwable t) {
      // Checked and runtime types the signature allows are rethrown unchanged; anything else is
      // wrapped in a JspException so it fits the throws clause.
      if (t instanceof SkipPageException) throw (SkipPageException) t;
      if (t instanceof IOException) throw (IOException) t;
      if (t instanceof IllegalStateException) throw (IllegalStateException) t;
      if (t instanceof JspException) throw (JspException) t;
      throw new JspException(t);
    } finally {
      ((JspContextWrapper) jspContext).syncEndTagFile();
      // Runs after syncEndTagFile on every exit path, including the early return above.
      _jspDestroy();
    }
  }

  /**
   * Outer loop over results.groups with var group; for each group it writes the header paragraph,
   * the review list, the comment, the file lines and the continuation notice, in that order inside
   * one changesetList div.
   */
  private boolean _jspx_meth_c_forEach_0(PageContext _jspx_page_context)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_0 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_0.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_0.setParent(null);
    // Items are evaluated once before doStartTag; the loop then rebinds group to each element in
    // turn.
    _jspx_th_c_forEach_0.setItems(PageContextImpl.evaluateExpression("${results.groups}", Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_forEach_0.setVar("group");
    // One-element array so nested helpers can share a mutable count of pushed bodies; the catch
    // below pops that many to restore the writer.
    int[] _jspx_push_body_count_c_forEach_0 = new int[]{0};
    try {
      int _jspx_eval_c_forEach_0 = _jspx_th_c_forEach_0.doStartTag();
      if (_jspx_eval_c_forEach_0 != Tag.SKIP_BODY) {
        do {
          out.write("\n  <div class=\"changesetList\">\n    <p>\n      ");
          // Notice for a group whose earlier items were shown on the previous page, written before
          // the changeset link.
          if (_jspx_meth_c_if_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n      <a href=\"");
          // The href is changelogurl, then ?cs=, then the escaped changeset id; for example
          // /changelog/repo with id 123 gives /changelog/repo?cs=123.
          out.write((String) PageContextImpl.evaluateExpression("${changelogurl}", String.class, (PageContext) getJspContext(), null));
          out.write("?cs=");
          // The header takes the changeset id, author, date and comment from group.first, the
          // group's first item.
          out.write(escapeXml((String) PageContextImpl.evaluateExpression("${group.first.changeSetId}", String.class, (PageContext) getJspContext(), null)));
          out.write("\" class=\"csId\">");
          out.write(escapeXml((String) PageContextImpl.evaluateExpression("${group.first.changeSetId}", String.class, (PageContext) getJspContext(), null)));
          out.write("</a>\n      by <span class=\"csAuthor\">");
          out.write(escapeXml((String) PageContextImpl.evaluateExpression("${group.first.author}", String.class, (PageContext) getJspContext(), null)));
          out.write("</span> \n      (");
          // The age tag's output is followed directly by the literal " ago)".
          if (_jspx_meth_cru_displayAge_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write(" ago)\n      | <a href=\"");
          out.write((String) PageContextImpl.evaluateExpression("${changelogurl}", String.class, (PageContext) getJspContext(), null));
          out.write("?cs=");
          out.write(escapeXml((String) PageContextImpl.evaluateExpression("${group.first.changeSetId}", String.class, (PageContext) getJspContext(), null)));
          // These marker comments are written verbatim into the HTML around the review section.
          out.write("\">show diffs</a>\n      <!--[!CRUCIBLE-ONLY-->\n      ");
          // Must run before _jspx_meth_c_if_1, whose test and inner loop read the reviews
          // attribute stored here.
          if (_jspx_meth_c_set_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n      ");
          if (_jspx_meth_c_if_1(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n      <!--CRUCIBLE-ONLY!]-->\n    </p>\n        <span class=\"csComment\">");
          if (_jspx_meth_th_checkinComment_0(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("</span>\n    ");
          // Writes one csFilename paragraph per item of the current group.
          if (_jspx_meth_c_forEach_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n\n    ");
          if (_jspx_meth_c_if_2(_jspx_th_c_forEach_0, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
            return true;
          out.write("\n\n  </div>\n");
          // doAfterBody advances to the next group; any result other than EVAL_BODY_AGAIN ends the
          // loop, so with three groups the body runs three times.
          int evalDoAfterBody = _jspx_th_c_forEach_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      // A SKIP_PAGE result becomes a SkipPageException, which the catch below hands to doCatch
      // like any other failure.
      if (_jspx_th_c_forEach_0.doEndTag() == Tag.SKIP_PAGE)
        throw new SkipPageException();
    } catch (Throwable _jspx_exception) {
      // Pops every body pushed inside this loop so out again points to the writer in use before
      // the loop.
      while (_jspx_push_body_count_c_forEach_0[0]-- > 0)
        out = _jspx_page_context.popBody();
      // The loop handler decides here whether the exception propagates.
      _jspx_th_c_forEach_0.doCatch(_jspx_exception);
    } finally {
      // Runs whether or not the body threw, then returns the handler to its pool.
      _jspx_th_c_forEach_0.doFinally();
      _jspx_tagPool_c_forEach_var_items.reuse(_jspx_th_c_forEach_0);
    }
    return false;
  }

  /**
   * Writes the "continued from previous page" line when group.previousItemsInGroup is true; its
   * body runs at most once.
   */
  private boolean _jspx_meth_c_if_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_0 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_0.setPageContext(_jspx_page_context);
    _jspx_th_c_if_0.setParent((Tag) _jspx_th_c_forEach_0);
    // The expression is coerced to Boolean before unboxing; EL turns a null property value into
    // false.
    _jspx_th_c_if_0.setTest(((Boolean) PageContextImpl.evaluateExpression("${group.previousItemsInGroup}", Boolean.class, (PageContext) getJspContext(), null)).booleanValue());
    int _jspx_eval_c_if_0 = _jspx_th_c_if_0.doStartTag();
    if (_jspx_eval_c_if_0 != Tag.SKIP_BODY) {
      do {
        out.write("\n        (Changeset continued from previous page) <br/>\n      ");
        int evalDoAfterBody = _jspx_th_c_if_0.doAfterBody();
        if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
          break;
      } while (true);
    }
    // The handler goes back to its pool before the SkipPageException is thrown, so an early stop
    // still returns it.
    if (_jspx_th_c_if_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_if_test.reuse(_jspx_th_c_if_0);
    return false;
  }

  /**
   * Runs the body-less age tag with group.first.dateValue as its birth date; the tag itself writes
   * the age text.
   */
  private boolean _jspx_meth_cru_displayAge_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  cru:displayAge
    AgeTag _jspx_th_cru_displayAge_0 = (AgeTag) _jspx_tagPool_cru_displayAge_birth_nobody.get(AgeTag.class);
    _jspx_th_cru_displayAge_0.setPageContext(_jspx_page_context);
    _jspx_th_cru_displayAge_0.setParent((Tag) _jspx_th_c_forEach_0);
    _jspx_th_cru_displayAge_0.setBirth((Date) PageContextImpl.evaluateExpression("${group.first.dateValue}", Date.class, (PageContext) getJspContext(), null));
    _jspx_th_cru_displayAge_0.doStartTag();
    if (_jspx_th_cru_displayAge_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_cru_displayAge_birth_nobody.reuse(_jspx_th_cru_displayAge_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_cru_displayAge_birth_nobody.reuse(_jspx_th_cru_displayAge_0);
    return false;
  }

  /**
   * Stores the reviews found for group.reviewIds in the page attribute reviews; it runs once per
   * group, so each group replaces the previous group's value.
   */
  private boolean _jspx_meth_c_set_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:set
    SetTag _jspx_th_c_set_0 = (SetTag) _jspx_tagPool_c_set_var_value_nobody.get(SetTag.class);
    _jspx_th_c_set_0.setPageContext(_jspx_page_context);
    _jspx_th_c_set_0.setParent((Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_set_0.setVar("reviews");
    // _jspx_fnmap_0 is passed here because this is the only expression calling
    // cru:undeadReviewsForIds.
    _jspx_th_c_set_0.setValue((Object) PageContextImpl.evaluateExpression("${cru:undeadReviewsForIds(group.reviewIds)}", Object.class, (PageContext) getJspContext(), _jspx_fnmap_0));
    _jspx_th_c_set_0.doStartTag();
    if (_jspx_th_c_set_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_set_var_value_nobody.reuse(_jspx_th_c_set_0);
    return false;
  }

  /**
   * Writes "| Reviews:" and one link per review only when the reviews attribute set just before is
   * not empty.
   */
  private boolean _jspx_meth_c_if_1(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_1 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_1.setPageContext(_jspx_page_context);
    _jspx_th_c_if_1.setParent((Tag) _jspx_th_c_forEach_0);
    // EL empty is true for null, an empty string and an empty collection, map or array, so any of
    // these hides the whole review list.
    _jspx_th_c_if_1.setTest(((Boolean) PageContextImpl.evaluateExpression("${!empty reviews}", Boolean.class, (PageContext) getJspContext(), null)).booleanValue());
    int _jspx_eval_c_if_1 = _jspx_th_c_if_1.doStartTag();
    if (_jspx_eval_c_if_1 != Tag.SKIP_BODY) {
      do {
        out.write("\n        | Reviews:\n        ");
        // Passes the outer loop's counter on, since this conditional pushes no body of its own.
        if (_jspx_meth_c_forEach_1(_jspx_th_c_if_1, _jspx_page_context, _jspx_push_body_count_c_forEach_0))
          return true;
        out.write("\n      ");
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
   * Inner loop binding each element of reviews to var review and writing one review link per
   * element.
   */
  private boolean _jspx_meth_c_forEach_1(JspTag _jspx_th_c_if_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_1 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_1.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_1.setParent((Tag) _jspx_th_c_if_1);
    _jspx_th_c_forEach_1.setVar("review");
    _jspx_th_c_forEach_1.setItems(PageContextImpl.evaluateExpression("${reviews}", Object.class, (PageContext) getJspContext(), null));
    // A separate counter for bodies pushed inside this loop, cleaned up by the catch below.
    int[] _jspx_push_body_count_c_forEach_1 = new int[]{0};
    try {
      int _jspx_eval_c_forEach_1 = _jspx_th_c_forEach_1.doStartTag();
      if (_jspx_eval_c_forEach_1 != Tag.SKIP_BODY) {
        do {
          out.write("\n          ");
          if (_jspx_meth_review_reviewLink_0(_jspx_th_c_forEach_1, _jspx_page_context, _jspx_push_body_count_c_forEach_1))
            return true;
          out.write("\n        ");
          int evalDoAfterBody = _jspx_th_c_forEach_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_1.doEndTag() == Tag.SKIP_PAGE)
        throw new SkipPageException();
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
   * Creates a new reviewLink handler for each review instead of taking one from a pool, since
   * simple tag handlers are not reused between invocations.
   */
  private boolean _jspx_meth_review_reviewLink_0(JspTag _jspx_th_c_forEach_1, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_1)
          throws Throwable {
    _jspx_page_context.getOut();
    //  review:reviewLink
    reviewLink_tag _jspx_th_review_reviewLink_0 = new reviewLink_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_review_reviewLink_0);
    _jspx_th_review_reviewLink_0.setJspContext(_jspx_page_context);
    _jspx_th_review_reviewLink_0.setParent(_jspx_th_c_forEach_1);
    // The current review attribute is coerced to MaybeReview, so elements of reviews must be of
    // that type.
    _jspx_th_review_reviewLink_0.setReview((MaybeReview) PageContextImpl.evaluateExpression("${review}", MaybeReview.class, (PageContext) getJspContext(), null));
    _jspx_th_review_reviewLink_0.doTag();
    return false;
  }

  /**
   * Writes the brief check-in comment of the group's first revision. Spaces are replaced with
   * &nbsp; and line breaks become " <br />".
   */
  private boolean _jspx_meth_th_checkinComment_0(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    _jspx_page_context.getOut();
    //  th:checkinComment
    BriefCheckinCommentTag _jspx_th_th_checkinComment_0 = new BriefCheckinCommentTag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_th_checkinComment_0);
    _jspx_th_th_checkinComment_0.setJspContext(_jspx_page_context);
    _jspx_th_th_checkinComment_0.setParent(_jspx_th_c_forEach_0);
    _jspx_th_th_checkinComment_0.setSpace("&nbsp;");
    _jspx_th_th_checkinComment_0.setComment((String) PageContextImpl.evaluateExpression("${group.first.comment}", String.class, (PageContext) getJspContext(), null));
    _jspx_th_th_checkinComment_0.setLineSeparator(" <br />");
    _jspx_th_th_checkinComment_0.doTag();
    return false;
  }

  /**
   * Loop over group.items with var info; each item gets a link to its path followed by a revision
   * link and a status.
   */
  private boolean _jspx_meth_c_forEach_2(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:forEach
    ForEachTag _jspx_th_c_forEach_2 = (ForEachTag) _jspx_tagPool_c_forEach_var_items.get(ForEachTag.class);
    _jspx_th_c_forEach_2.setPageContext(_jspx_page_context);
    _jspx_th_c_forEach_2.setParent((Tag) _jspx_th_c_forEach_0);
    _jspx_th_c_forEach_2.setItems(PageContextImpl.evaluateExpression("${group.items}", Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_forEach_2.setVar("info");
    int[] _jspx_push_body_count_c_forEach_2 = new int[]{0};
    try {
      int _jspx_eval_c_forEach_2 = _jspx_th_c_forEach_2.doStartTag();
      if (_jspx_eval_c_forEach_2 != Tag.SKIP_BODY) {
        do {
          out.write("\n      <p class=\"csFilename\">\n        <a href=\"");
          // The href is browseurl, a slash, then info.path as encoded by ExpressionUtil.urlEncode.
          out.write((String) PageContextImpl.evaluateExpression("${browseurl}", String.class, (PageContext) getJspContext(), null));
          out.write('/');
          out.write((String) PageContextImpl.evaluateExpression("${cru:urlEncode(info.path)}", String.class, (PageContext) getJspContext(), _jspx_fnmap_1));
          out.write("\">");
          // The link text is the raw path written through c:out, which escapes XML characters by
          // default.
          if (_jspx_meth_c_out_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("</a>\n        ");
          // The revision link reads the current info plus the repname and wbSpec attributes
          // published in doTag.
          if (_jspx_meth_rend_linkToRevision_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("\n        ");
          // The status tag takes info as a FileRevision and browseurl as its base view URL.
          if (_jspx_meth_rend_printRevisionStatus_0(_jspx_th_c_forEach_2, _jspx_page_context, _jspx_push_body_count_c_forEach_2))
            return true;
          out.write("\n      </p>\n    ");
          int evalDoAfterBody = _jspx_th_c_forEach_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      }
      if (_jspx_th_c_forEach_2.doEndTag() == Tag.SKIP_PAGE)
        throw new SkipPageException();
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
   * Writes info.path as the link text through a pooled, body-less c:out handler.
   */
  private boolean _jspx_meth_c_out_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    //  c:out
    OutTag _jspx_th_c_out_0 = (OutTag) _jspx_tagPool_c_out_value_nobody.get(OutTag.class);
    _jspx_th_c_out_0.setPageContext(_jspx_page_context);
    _jspx_th_c_out_0.setParent((Tag) _jspx_th_c_forEach_2);
    // The value is passed as an Object, so c:out converts it to text itself.
    _jspx_th_c_out_0.setValue((Object) PageContextImpl.evaluateExpression("${info.path}", Object.class, (PageContext) getJspContext(), null));
    _jspx_th_c_out_0.doStartTag();
    if (_jspx_th_c_out_0.doEndTag() == Tag.SKIP_PAGE) {
      _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
      throw new SkipPageException();
    }
    _jspx_tagPool_c_out_value_nobody.reuse(_jspx_th_c_out_0);
    return false;
  }

  /**
   * Creates a new linkToRevision handler per file and passes it the item, repository name and
   * wayback spec.
   */
  private boolean _jspx_meth_rend_linkToRevision_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    //  rend:linkToRevision
    linkToRevision_tag _jspx_th_rend_linkToRevision_0 = new linkToRevision_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_linkToRevision_0);
    _jspx_th_rend_linkToRevision_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_linkToRevision_0.setParent(_jspx_th_c_forEach_2);
    // info is passed as a plain Object here, unlike printRevisionStatus, which needs a
    // FileRevision.
    _jspx_th_rend_linkToRevision_0.setInfo((Object) PageContextImpl.evaluateExpression("${info}", Object.class, (PageContext) getJspContext(), null));
    _jspx_th_rend_linkToRevision_0.setRepname((String) PageContextImpl.evaluateExpression("${repname}", String.class, (PageContext) getJspContext(), null));
    _jspx_th_rend_linkToRevision_0.setWbSpec((WaybackSpec) PageContextImpl.evaluateExpression("${wbSpec}", WaybackSpec.class, (PageContext) getJspContext(), null));
    _jspx_th_rend_linkToRevision_0.doTag();
    return false;
  }

  /**
   * Creates a new printRevisionStatus handler per file.
   */
  private boolean _jspx_meth_rend_printRevisionStatus_0(JspTag _jspx_th_c_forEach_2, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_2)
          throws Throwable {
    _jspx_page_context.getOut();
    //  rend:printRevisionStatus
    printRevisionStatus_tag _jspx_th_rend_printRevisionStatus_0 = new printRevisionStatus_tag();
    if (_jspx_resourceInjector != null) _jspx_resourceInjector.inject(_jspx_th_rend_printRevisionStatus_0);
    _jspx_th_rend_printRevisionStatus_0.setJspContext(_jspx_page_context);
    _jspx_th_rend_printRevisionStatus_0.setParent(_jspx_th_c_forEach_2);
    // EL coercion to FileRevision fails unless each item of group.items is a FileRevision.
    _jspx_th_rend_printRevisionStatus_0.setInfo((FileRevision) PageContextImpl.evaluateExpression("${info}", FileRevision.class, (PageContext) getJspContext(), null));
    _jspx_th_rend_printRevisionStatus_0.setBaseViewUrl((String) PageContextImpl.evaluateExpression("${browseurl}", String.class, (PageContext) getJspContext(), null));
    _jspx_th_rend_printRevisionStatus_0.doTag();
    return false;
  }

  /**
   * Writes the "continued on next page" paragraph at the end of the group's div when
   * group.moreItemsInGroup is true.
   */
  private boolean _jspx_meth_c_if_2(JspTag _jspx_th_c_forEach_0, PageContext _jspx_page_context, int[] _jspx_push_body_count_c_forEach_0)
          throws Throwable {
    JspWriter out = _jspx_page_context.getOut();
    //  c:if
    IfTag _jspx_th_c_if_2 = (IfTag) _jspx_tagPool_c_if_test.get(IfTag.class);
    _jspx_th_c_if_2.setPageContext(_jspx_page_context);
    _jspx_th_c_if_2.setParent((Tag) _jspx_th_c_forEach_0);
    // As in _jspx_meth_c_if_0, a null property value is coerced to false, so the notice is then
    // left out.
    _jspx_th_c_if_2.setTest(((Boolean) PageContextImpl.evaluateExpression("${group.moreItemsInGroup}", Boolean.class, (PageContext) getJspContext(), null)).booleanValue());
    int _jspx_eval_c_if_2 = _jspx_th_c_if_2.doStartTag();
    if (_jspx_eval_c_if_2 != Tag.SKIP_BODY) {
      do {
        out.write("\n      <p>(Changeset continued on next page)</p>\n    ");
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
}
