/*
 * Serves a path's changelog as an HTML page, or as an RSS feed when the command word is "rss".
 * handleRequest resolves the path in the revision cache and fills a RecentChangesParams with the
 * folder, an optional file, recursion, the wayback constraint and an optional single changeset.
 * For feeds it also sets a date floor and a result cap. It then forwards to a JSP. The folder
 * screen reuses constrain and recentChangesBox to build its own recent-changes box the same way.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.CommonQueryBuilder;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.FeedConfigParams;
import com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams;
import com.evbevex.fisheye.web.tags.ExpressionUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.apache.jsp.tag.web.cru.dirlist.recentchangesbox_tag;
import org.apache.lucene.analysis.standard.StandardAnalyzer;

/**
 * The changelog of a path, /changelog[/~constraint]/repository/path: its recent changesets under
 * the wayback constraint; and its RSS feed, /changelog/~rss[,constraint]/repository/path/rss.xml
 * with the feed page's options recurse (default true), span (days back, default 7) and maxret;
 * with cs (or jumptoid) the one changeset.
 */
public class ChangelogAction extends BaseAction {
    /**
     * Nothing is prepared here; BrowseServlet calls this just before handleRequest, which does all
     * the work.
     */
    public void setup() {
    }

    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        HttpServletRequest req = getRequest();
        ViewRepositoryServletParams p = setupRepositoryParams(baseParams);
        RevisionCache cache = getRepositoryCache();
        boolean rss = "rss".equals(getPathInfo().getCommandWord());
        // rss.xml is not a repository entry, so it is removed from both the local and the full
        // path before the lookup below; without the rss command, a path ending in rss.xml is
        // looked up as it is.
        if (rss && "rss.xml".equals(p.getPath().getName())) {
            p.setPath(p.getPath().getParent());
            p.setFpath(p.getFpath().getParent());
        }
        Path path = p.getPath();
        RecentChangesParams params = new RecentChangesParams();
        params.setPath(path);
        // For a file, the search runs over its folder and is narrowed to that file, so the page
        // shows the file's own history.
        if (cache.isFile(path)) {
            params.setPath(path.getParent());
            params.setFile(path);
        } else if (!cache.isDir(path)) {
            send404("No such path " + path);
            return null;
        }
        // Only the exact value "false" turns recursion off; a missing or any other value keeps
        // subfolders in.
        params.setRecursive(!"false".equals(req.getParameter("recurse")));
        // When constrain fails, the 404 is already sent, so the request simply ends.
        if (!constrain(this, params, mWB, cache)) return null;
        // cs takes precedence over jumptoid; if both are blank the result is "" and no
        // single-changeset filter applies.
        String csid = option("cs", option("jumptoid", ""));
        if (csid.length() > 0) {
            // one changeset: the changelog from it to it
            ChangeSet cs;
            try {
                cs = cache.getChangeSet(csid);
            } catch (NumberFormatException e) {
                // A changeset id that the cache rejects with a NumberFormatException is treated as
                // an unknown changeset.
                cs = null;
            }
            if (cs == null) {
                send404("No such changeset " + csid);
                return null;
            }
            params.setMinChangeset(cs);
            params.setMaxChangeset(cs);
            params.setMinChangesetInclusive(true);
            params.setMaxChangesetInclusive(true);
        }
        p.setRepository(new ViewRepositoryServletParams.Repository(cache, params));
        if (!rss) {
            req.setAttribute("box", recentChangesBox(req, p));
            forward("/WEB-INF/jsp/changelog.jsp");
            // Each branch returns null, which ends the action loop in BrowseServlet.
            return null;
        }
        try {
            // span is in days, so a span of 7 sets the floor 7 × 86,400,000 = 604,800,000 ms
            // before now; the long constant makes the product long, so large spans do not overflow
            // int.
            params.setMinDate(System.currentTimeMillis() - 86400000L * Integer.parseInt(option("span", FeedConfigParams.DEFAULT_SPAN)));
            params.setMaxReturn(Integer.parseInt(option("maxret", FeedConfigParams.DEFAULT_MAXRET)));
        } catch (NumberFormatException e) {
            send404("Bad feed option: " + e.getMessage());
            return null;
        }
        req.setAttribute("changesets", cache.findRecentChangeSets(params));
        forward("/WEB-INF/jsp/changelog-rss.jsp");
        return null;
    }

    /** Only the changes the wayback constraint lets through; false, answered 404, when a date of it does not parse. */
    static boolean constrain(BaseAction action, RecentChangesParams params, WaybackSpec wb, RevisionCache cache) throws DbException, IOException {
        // When there is no constraint, params are left unchanged and the call returns true.
        if (wb.isConstrained()) {
            CommonQueryBuilder constraint = new CommonQueryBuilder(new StandardAnalyzer(), cache.isCaseSensitive());
            try {
                wb.getEyeQLWhereClause(true).accept(constraint);
            } catch (IOException e) {
                throw new DbException(e);
            } catch (IllegalArgumentException e) {
                // A caller must stop when this returns false, because the error response has
                // already been sent.
                action.send404("Bad feed option: " + e.getMessage());
                return false;
            }
            params.setConstraint(constraint.getQuery());
        }
        return true;
    }

    /**
     * The recent-changes box of the page's path (p.repository set), for the page to run: a
     * precompiled tag, which the class loader of a page given as JSP source does not see.
     */
    static recentchangesbox_tag recentChangesBox(HttpServletRequest req, ViewRepositoryServletParams p) {
        recentchangesbox_tag box = new recentchangesbox_tag();
        String ctx = req.getContextPath();
        String repname = ExpressionUtil.urlEncode(p.getBaseParams().getRepname());
        box.setP(p);
        // This link puts the current wayback URL command before the full path, so following it
        // keeps the constraint.
        box.setWbClUrl(ctx + "/changelog" + p.getWbSpec().getUrlCommand() + ExpressionUtil.urlEncodePath(p.getFpath()));
        box.setSTATICDIR(WebServer.STATICDIR);
        box.setBaseurl(ctx + "/browse/" + repname);
        box.setBaseClUrl(ctx + "/changelog/" + repname);
        return box;
    }

    private String option(String name, String dflt) {
        String v = getRequest().getParameter(name);
        // A blank or whitespace-only value falls back to the default, and any other value is
        // trimmed, so " 14 " reads as "14".
        return v == null || v.trim().length() == 0 ? dflt : v.trim();
    }
}
