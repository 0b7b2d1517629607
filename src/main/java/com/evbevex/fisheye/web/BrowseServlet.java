package com.evbevex.fisheye.web;

import com.atlassian.plugin.PluginAccessor;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.util.Disposer;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The path dispatcher for /browse, /changelog, /search, /chart and /watchcfg
 * [/~command]/repository/path: finds the running repository, checks the user may see it, and runs
 * the screen of the servlet path on the request (on /browse the folder screen for a folder, else
 * the file screen, ViewFileAction); the resources the screen makes are released when the request
 * ends.
 */
public class BrowseServlet extends HttpServlet {
    private static volatile PluginAccessor pluginAccessor;

    /** The plug-ins whose gutters the file screen shows; set by the server start once the plug-in host runs. */
    public static void setPluginAccessor(PluginAccessor accessor) {
        pluginAccessor = accessor;
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        doGet(req, resp);
    }

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        FishEyePathInfo pi = new FishEyePathInfo(req.getPathInfo());
        RepositoryHandle handle = AppConfig.getsConfig().getRepositoryManager().getRepository(pi.getRepname());
        UserManager um = AppConfig.getsConfig().getUserManager();
        if (handle == null || !um.hasPermissionToAccess(um.getCurrentUser(req), handle)) {
            resp.sendError(HttpServletResponse.SC_NOT_FOUND, "No such repository " + pi.getRepname());
            return;
        }
        RepositoryEngine engine;
        try {
            engine = handle.acquireEngine();
        } catch (RepositoryHandle.StateException e) {
            resp.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, e.getMessage());
            return;
        }
        pi.setRepository(handle, engine);
        BaseActionParams baseParams = new BaseActionParams(handle.getName(), engine.getRevisionCache().getRepositoryType(),
                handle.getCfg().isWatchesEnabled());
        Disposer.pushThreadInstance();
        try {
            BaseAction action = createAction(req.getServletPath(), pi, engine);
            while (action != null) {
                action.init(req, resp, getServletContext(), pi);
                action.setup();
                action = action.handleRequest(baseParams);
            }
        } catch (DbException e) {
            throw new ServletException(e);
        } finally {
            Disposer.popThreadInstance();
        }
    }

    private static BaseAction createAction(String view, FishEyePathInfo pi, RepositoryEngine engine) throws DbException {
        if ("/changelog".equals(view)) return new ChangelogAction();
        if ("/search".equals(view)) return new SearchAction();
        if ("/chart".equals(view)) return new ChartAction(pluginAccessor);
        if ("/watchcfg".equals(view)) return new WatchAction();
        if (pi.getCommandWord() == null && engine.getRevisionCache().isDir(pi.getLocalPath())) return new DirListAction();
        return new ViewFileAction(pluginAccessor);
    }
}
