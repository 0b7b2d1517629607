/*
 * Renders the folder screen. It puts the folder's full path, its sub-folders and its files into
 * request attributes. It then builds the recent-changes box with ChangelogAction's helpers and
 * forwards to dirlist.jsp.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams;

import java.io.IOException;

import javax.servlet.ServletException;

/**
 * The folder screen, /browse/repository[/dir]: the folder's sub-folders and files as the
 * revision cache lists them, and the box of its recent changes.
 */
public class DirListAction extends BaseAction {
    public void setup() {
    }

    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        ViewRepositoryServletParams p = setupRepositoryParams(baseParams);
        RevisionCache cache = getRepositoryCache();
        getRequest().setAttribute("fpath", p.getFpath());
        getRequest().setAttribute("dirs", cache.listDirs(p.getPath()));
        getRequest().setAttribute("files", cache.listFiles(p.getPath()));
        RecentChangesParams params = new RecentChangesParams();
        params.setPath(p.getPath());
        // Unlike the changelog, recursion is left at RecentChangesParams' own default; if the
        // constraint is bad, the 404 has already been sent.
        if (!ChangelogAction.constrain(this, params, mWB, cache)) return null;
        p.setRepository(new ViewRepositoryServletParams.Repository(cache, params));
        getRequest().setAttribute("box", ChangelogAction.recentChangesBox(getRequest(), p));
        forward("/WEB-INF/jsp/dirlist.jsp");
        // Returning null ends BrowseServlet's action loop.
        return null;
    }
}
