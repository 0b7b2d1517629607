/*
 * Builds the feed options page. It resolves the repository the same way BrowseServlet does and
 * reads the form fields into FeedConfigParams. It then looks up the branches and authors that can
 * filter the feed and assembles the feed URL in feedUrl. Finally it forwards to feedconfig.jsp.
 * The form posts back to this servlet, so each submission redraws the page with the new URL.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;
import com.evbevex.fisheye.user.LoginCookie;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.FeedConfigParams;
import com.evbevex.fisheye.web.tags.ExpressionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The feed options page, /rsscfg[/~constraint]/repository/path: shows the settings of the
 * changelog RSS feed of a path and the feed URL they make. The form posts back here.
 */
public class FeedConfigServlet extends HttpServlet {
    private static final String PAGE = "/WEB-INF/jsp/feedconfig.jsp";

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(req, resp);
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        FishEyePathInfo pi = new FishEyePathInfo(req.getPathInfo());
        RepositoryHandle handle = AppConfig.getsConfig().getRepositoryManager().getRepository(pi.getRepname());
        UserManager um = AppConfig.getsConfig().getUserManager();
        // A repository the user may not see gets the same 404 as one that does not exist.
        if (handle == null || !um.hasPermissionToAccess(um.getCurrentUser(req), handle)) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No such repository " + pi.getRepname());
            return;
        }
        RepositoryEngine engine;
        try {
            engine = handle.acquireEngine();
        } catch (RepositoryHandle.StateException e) {
            // If the repository's engine cannot be acquired, the response is 503 with the state's
            // message.
            resp.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
            return;
        }
        RevisionCache cache = engine.getRevisionCache();
        FeedConfigParams p = new FeedConfigParams(new BaseActionParams(handle.getName(), cache.getRepositoryType(),
                handle.getCfg().isWatchesEnabled()));
        WaybackSpec wb = WaybackSpec.parse(req, pi.getCommandParams());
        boolean submitted = "true".equals(req.getParameter("submitted"));
        p.setPath(pi.getLocalPath());
        p.setFpath(pi.getFullPath());
        p.setWbSpec(wb);
        // an unticked box sends nothing: once the form is sent, no "recurse" means no subdirectories
        p.setRecurse(!submitted || "true".equals(req.getParameter("recurse")));
        p.setRequiresAuth(!handle.getCfg().isAnonAccessAllowed());
        p.setAuthAllowed(um.getCurrentUser(req) != null);
        // A login token is only possible for a logged-in user; it is forced when the repository
        // refuses anonymous access, and otherwise follows the isPreCooked box.
        p.setPreCooked(p.isAuthAllowed() && (p.isRequiresAuth() || "true".equals(req.getParameter("isPreCooked"))));
        // A blank span or maxret becomes "", which feedUrl leaves out, so the feed uses its
        // defaults.
        p.setSpan(trim(req.getParameter("span")));
        p.setMaxret(trim(req.getParameter("maxret")));
        // branches and authors are kept under logical paths (trunk/src and branches/b1/src are both src)
        Path lpath = engine instanceof SvnRepositoryEngine ? ((SvnRepositoryEngine) engine).getPathMatcher().getLogicalPath(pi.getLocalPath()) : null;
        // Engines other than Subversion, and paths the matcher does not map, fall back to the
        // plain local path.
        if (lpath == null) lpath = pi.getLocalPath();
        try {
            p.setAvailableBranches(cache.findBranches(lpath));
            // The TreeSet removes duplicate authors and sorts them before they become a list.
            p.setAvailableAuthors(new ArrayList<String>(new TreeSet<String>(cache.findAuthors(lpath))));
            p.setFeedUrl(feedUrl(req, um, p));
        } catch (DbException e) {
            throw new ServletException(e);
        }
        req.setAttribute("p", p);
        req.getRequestDispatcher(PAGE).forward(req, resp);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /**
     * The changelog feed of the path: /changelog/~rss[,constraint]/repository/path/rss.xml with the
     * feed settings that differ from the defaults, and a login token for this URL when pre-cooked.
     */
    private static String feedUrl(HttpServletRequest req, UserManager um, FeedConfigParams p) throws DbException {
        StringBuilder path = new StringBuilder("/changelog/~rss");
        if (p.getWbSpec().isConstrained()) {
            // The constraint's parameters follow the rss word after a comma, because
            // FishEyePathInfo splits the command on commas.
            path.append(',').append(p.getWbSpec().getUrlCommandParams2());
        }
        Path fpath = p.getFpath();
        // Each component is encoded on its own, so a '/' inside a name cannot split it into two
        // path segments.
        for (int i = 0; i < fpath.getComponentCount(); i++) {
            path.append('/').append(ExpressionUtil.urlEncode(fpath.getComponent(i)));
        }
        path.append("/rss.xml");
        StringBuilder query = new StringBuilder();
        // Every field starts with '&', and the first '&' is dropped when the query is attached;
        // for example, recursion off with span 14 gives ?recurse=false&span=14.
        if (!p.isRecurse()) query.append("&recurse=false");
        if (p.getSpan().length() > 0) query.append("&span=").append(ExpressionUtil.urlEncode(p.getSpan()));
        if (p.getMaxret().length() > 0) query.append("&maxret=").append(ExpressionUtil.urlEncode(p.getMaxret()));
        if (p.isPreCooked()) {
            // The token is made for the feed path alone, without the context path or the query; if
            // no token comes back, FEAUTH is left out.
            LoginCookie token = um.preCookUrl(req, path.toString(), false);
            if (token != null) query.append("&FEAUTH=").append(ExpressionUtil.urlEncode(token.encode()));
        }
        String site = req.getRequestURL().toString();
        // Cutting the request URI off the end of the request URL leaves the scheme, host and port
        // of this request.
        site = site.substring(0, site.length() - req.getRequestURI().length());
        return site + req.getContextPath() + path + (query.length() > 0 ? "?" + query.substring(1) : "");
    }
}
