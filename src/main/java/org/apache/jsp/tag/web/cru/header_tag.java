/*
 * Renders the page header as HTML in a single doTag pass. It writes a title linking to the context
 * root, followed by the path when one is set. The user area holds either the user name with a
 * log-out link, or a log-in link that by default carries the current address as origUrl. An
 * optional help link is written through help_tag.writeLink. Unless hideTabs is "true", a tab list
 * from TABS follows, with currentTab selected. The container sets the attributes before doTag
 * runs, and doTag reads them together with the request and a JspUtils kept in page scope.
 */
package org.apache.jsp.tag.web.cru;

import com.evbevex.fisheye.web.JspUtils;
import com.evbevex.fisheye.web.WaybackSpec;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspContext;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.SkipPageException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.jasper.runtime.JspContextWrapper;
import org.apache.jasper.runtime.JspSourceDependent;
import org.apache.jasper.runtime.PageContextImpl;
import org.apache.taglibs.standard.functions.Functions;

/**
 * Tag file /WEB-INF/tags/cru/header.tag: the site header with the application name linking to
 * the front page, the login state (user name and log-out link, or a log-in link), an optional
 * help link, and, unless hideTabs is "true", the tabs with currentTab marked. With a path
 * ("repository/path") the changelog tab is that path's changelog, under the wayback constraint.
 */
public final class header_tag
    extends SimpleTagSupport
    implements JspSourceDependent
{
    /**
     * Each row is {tab key, address under the context path, label}. The key is matched against
     * currentTab, and the "changelog" row's address is replaced when a path is set. Labels are
     * written without escaping, so they have to stay plain text.
     */
    private static final String[][] TABS = {
        {"root", "/", "Home"},
        {"changelog", "/changelog/", "Changelog"},
        {"review", "/cru/", "Reviews"},
        {"admin", "/admin/", "Administration"},
    };

    private static java.util.Vector _jspx_dependants;
    private JspContext jspContext;

    private String currentTab;
    private String product;
    private String path;
    private String hideTabs;
    private String helpKey;
    private String noReturnOnLogin;
    private WaybackSpec wbSpec;

    public void setJspContext(JspContext ctx) {
        super.setJspContext(ctx);
        // doTag casts this wrapper, and not the container's context, to PageContext and to
        // JspContextWrapper, so both casts depend on this assignment having run first.
        this.jspContext = new JspContextWrapper(ctx, null, null, null, null);
    }

    public JspContext getJspContext() {
        return this.jspContext;
    }

    public java.lang.Object getDependants() {
        return _jspx_dependants;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setHideTabs(String hideTabs) {
        this.hideTabs = hideTabs;
    }

    public void setHelpKey(String helpKey) {
        this.helpKey = helpKey;
    }

    public void setNoReturnOnLogin(String noReturnOnLogin) {
        this.noReturnOnLogin = noReturnOnLogin;
    }

    public void setWbSpec(WaybackSpec wbSpec) {
        this.wbSpec = wbSpec;
    }

    public void doTag()
        throws JspException, java.io.IOException {
        PageContext pageContext = (PageContext) jspContext;
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        JspWriter out = jspContext.getOut();
        String ctx = request.getContextPath();
        try {
            // Keeps one JspUtils per page: a second header on the same page finds the one stored
            // here instead of creating another.
            JspUtils headerutils = (JspUtils) pageContext.getAttribute("headerutils", PageContext.PAGE_SCOPE);
            if (headerutils == null) {
                headerutils = new JspUtils();
                pageContext.setAttribute("headerutils", headerutils, PageContext.PAGE_SCOPE);
            }
            // A null product gives the class header-shared. Any other value, even an empty one, is
            // escaped and used, so "cru" gives header-cru.
            out.write("\n<div id=\"header\" class=\"header-" + Functions.escapeXml(product == null ? "shared" : product) + "\">\n");
            out.write("    <div id=\"headerTitle\"><a href=\"" + ctx + "/\">" + Functions.escapeXml(headerutils.getAppName()) + "</a>");
            if (path != null && path.length() > 0) {
                out.write(" <span class=\"headerPath\">" + Functions.escapeXml(path) + "</span>");
            }
            out.write("</div>\n    <div id=\"headerUser\">");
            // The user name is read through EL. A missing name, whether null or empty, leads to
            // the log-in link in the else branch.
            String username = (String) PageContextImpl.evaluateExpression("${feuser.username}", String.class, pageContext, null);
            if (username != null && username.length() > 0) {
                out.write("Logged in as <b>" + Functions.escapeXml(username) + "</b> | <a href=\"" + ctx + "/logout\">Log out</a>");
            } else {
                out.write("<a href=\"" + ctx + "/login");
                // Any noReturnOnLogin value other than exactly "true", including null, adds the
                // return address to the log-in link.
                if (!"true".equals(noReturnOnLogin)) {
                    // a forwarded page (e.g. "/" to the front page) returns to the address asked for
                    String here = (String) request.getAttribute("javax.servlet.forward.request_uri");
                    if (here == null) {
                        here = request.getRequestURI();
                    }
                    // The query string is appended so the return address keeps it: a request for
                    // /browse/ABC with query r=5 becomes /browse/ABC?r=5 before encoding.
                    if (request.getQueryString() != null) {
                        here += "?" + request.getQueryString();
                    }
                    // URL-encoding turns the whole address into one parameter value, with /
                    // becoming %2F and ? becoming %3F. escapeXml then escapes it for the quoted
                    // href attribute.
                    out.write("?origUrl=" + Functions.escapeXml(java.net.URLEncoder.encode(here, "UTF-8")));
                }
                out.write("\">Log in</a>");
            }
            if (helpKey != null && helpKey.length() > 0) {
                out.write(" | ");
                // Calls the shared static writer instead of running help_tag. The text "Help"
                // therefore goes out as markup, and no CSS class is set.
                help_tag.writeLink(out, helpKey, "Help", null, "Help");
            }
            out.write("</div>\n");
            if (!"true".equals(hideTabs)) {
                out.write("    <ul id=\"headerTabs\">\n");
                for (String[] tab : TABS) {
                    String href = ctx + tab[1];
                    // Only the changelog tab changes, and only for a non-empty path. With context
                    // /fe, path ABC/src and a wayback command, the address is /fe/changelog, then
                    // the command, then /ABC/src. Without wbSpec the command part is empty.
                    if ("changelog".equals(tab[0]) && path != null && path.length() > 0) {
                        href = ctx + "/changelog" + (wbSpec == null ? "" : wbSpec.getUrlCommand()) + "/" + Functions.escapeXml(path);
                    }
                    // The tab whose key equals currentTab gets class selected. A null or unknown
                    // currentTab selects no tab.
                    out.write("        <li" + (tab[0].equals(currentTab) ? " class=\"selected\"" : "") + "><a href=\"" + href + "\">" + tab[2] + "</a></li>\n");
                }
                out.write("    </ul>\n");
            }
            out.write("</div>\n");
        } catch (Throwable t) {
            // SkipPageException, IOException and JspException are rethrown unchanged. Anything
            // else, such as a runtime failure in JspUtils, becomes the cause of a new
            // JspException, so the method only ever throws what it declares.
            if (t instanceof SkipPageException) {
                throw (SkipPageException) t;
            }
            if (t instanceof java.io.IOException) {
                throw (java.io.IOException) t;
            }
            if (t instanceof JspException) {
                throw (JspException) t;
            }
            throw new JspException(t);
        } finally {
            ((JspContextWrapper) jspContext).syncEndTagFile();
        }
    }
}
