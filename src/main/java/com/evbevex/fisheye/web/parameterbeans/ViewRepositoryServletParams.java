package com.evbevex.fisheye.web.parameterbeans;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.web.WaybackSpec;

import java.util.List;

/**
 * The "p" bean of a browse page: the repository, the path shown (in the repository, and with the
 * repository name before it), the wayback constraint and the user's watch on the path.
 */
public class ViewRepositoryServletParams {
    private final BaseActionParams baseParams;
    private final WatchParams watchParams = new WatchParams();
    private Path path;
    private Path fpath;
    private WaybackSpec wbSpec;
    private boolean requiresAuth;
    private Repository repository;

    public ViewRepositoryServletParams(BaseActionParams baseParams) {
        this.baseParams = baseParams;
    }

    public BaseActionParams getBaseParams() {
        return baseParams;
    }

    public WatchParams getWatchParams() {
        return watchParams;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getFpath() {
        return fpath;
    }

    public void setFpath(Path fpath) {
        this.fpath = fpath;
    }

    public WaybackSpec getWbSpec() {
        return wbSpec;
    }

    public void setWbSpec(WaybackSpec wbSpec) {
        this.wbSpec = wbSpec;
    }

    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    public void setRequiresAuth(boolean requiresAuth) {
        this.requiresAuth = requiresAuth;
    }

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    /**
     * The recent changesets of the path shown, as many as the page asks for (newest first), found
     * by the revision cache with the search settings given.
     */
    public static class Repository {
        private final RevisionCache cache;
        private final RecentChangesParams params;

        public Repository(RevisionCache cache, RecentChangesParams params) {
            this.cache = cache;
            this.params = params;
        }

        public void setNumRecentChangeSets(int n) {
            params.setMaxReturn(n);
        }

        public List<ChangeSet> getRecentChangeSets() throws DbException {
            return cache.findRecentChangeSets(params);
        }

        public boolean isCaseSensitive() {
            return cache.isCaseSensitive();
        }
    }
}
