package com.evbevex.fisheye.web.parameterbeans;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.web.WaybackSpec;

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
}
