package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A browse screen: made by the path dispatcher for one request, given the request and the parsed
 * path, then setup() and handleRequest(...) are called. A screen answers the request itself
 * (usually by forwarding to its page) and returns null, or returns another screen to run.
 */
public abstract class BaseAction {
    private HttpServletRequest request;
    private HttpServletResponse response;
    private ServletContext servletContext;
    private FishEyePathInfo pathInfo;

    /** The wayback constraint of the request, once parseWaybackSpec has run. */
    protected WaybackSpec mWB;

    public void init(HttpServletRequest request, HttpServletResponse response, ServletContext servletContext, FishEyePathInfo pathInfo) {
        this.request = request;
        this.response = response;
        this.servletContext = servletContext;
        this.pathInfo = pathInfo;
    }

    public abstract void setup();

    public abstract BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException;

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public FishEyePathInfo getPathInfo() {
        return pathInfo;
    }

    public RevisionCache getRepositoryCache() {
        return pathInfo.getEngine().getRevisionCache();
    }

    public CookiePreferences getUserPreferences() {
        return PreferenceManager.getPreferences(request);
    }

    protected void parseWaybackSpec() {
        mWB = WaybackSpec.parse(request, pathInfo.getCommandParams());
    }

    /** The branch the wayback constraint names for path, or null for the trunk-like branches. */
    protected String getBranchConstraint(Path path) {
        return mWB == null ? null : mWB.getBranch();
    }

    /** True when the repository is not open to anonymous users. */
    protected boolean requiresAuth() {
        return !pathInfo.getRepository().getCfg().isAnonAccessAllowed();
    }

    protected UserLogin getCurrentUser() {
        UserManager um = AppConfig.getsConfig().getUserManager();
        return um == null ? null : um.getCurrentUser(request);
    }

    /** True when the logged-in user has a watch on path in this repository. */
    protected boolean isWatchingPath(Path path) throws DbException {
        UserLogin user = getCurrentUser();
        WatchLookup watches = watchLookup;
        return user != null && watches != null && watches.isWatching(user.getUserName(), pathInfo.getRepname(), path);
    }

    /** Whether a user watches a path of a repository (answered by the watch manager). */
    public interface WatchLookup {
        boolean isWatching(String user, String repname, Path path) throws DbException;
    }

    private static volatile WatchLookup watchLookup;

    /** Set by the server start once watches run: {@code (u, r, p) -> watchManager.getWatch(u, r, p) != null}. */
    public static void setWatchLookup(WatchLookup lookup) {
        watchLookup = lookup;
    }

    /**
     * The "p" bean of a page about the path asked for (folder, changelog, chart, watch), put on the
     * request: the path, the wayback constraint, whether the repository needs a login and whether
     * the user watches the path.
     */
    protected ViewRepositoryServletParams setupRepositoryParams(BaseActionParams baseParams) throws DbException {
        parseWaybackSpec();
        ViewRepositoryServletParams p = new ViewRepositoryServletParams(baseParams);
        p.setPath(pathInfo.getLocalPath());
        p.setFpath(pathInfo.getFullPath());
        p.setWbSpec(mWB);
        p.setRequiresAuth(requiresAuth());
        p.getWatchParams().setWatching(isWatchingPath(p.getPath()));
        request.setAttribute("p", p);
        return p;
    }

    protected void forward(String page) throws ServletException, IOException {
        request.getRequestDispatcher(page).forward(request, response);
    }

    protected void send404(String message) throws IOException {
        response.sendError(HttpServletResponse.SC_NOT_FOUND, message);
    }

    /** Answers that the revision asked for is a deletion of the file. */
    protected void sendFileDeleted(FileRevision info, ViewRepositoryServletParams params) throws IOException {
        send404("File " + info.getPath() + " was deleted in revision " + info.getRevision());
    }
}
