package com.evbevex.fisheye.web.parameterbeans;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.web.WaybackSpec;

import java.util.List;

/**
 * The "p" bean of the feed options page: the path the feed is for, its constraint, the feed
 * settings asked for (span, number of entries, subdirectories, pre-authentication), the branches
 * and authors to pick from, and the feed URL they make.
 */
public class FeedConfigParams {
    public static final String DEFAULT_SPAN = "7";
    public static final String DEFAULT_MAXRET = "30";

    private final BaseActionParams baseParams;
    private Path path;
    private Path fpath;
    private WaybackSpec wbSpec;
    private boolean recurse;
    private boolean requiresAuth;
    private boolean authAllowed;
    private boolean preCooked;
    private String span;
    private String maxret;
    private String feedUrl;
    private List<String> availableBranches;
    private List<String> availableAuthors;

    public FeedConfigParams(BaseActionParams baseParams) {
        this.baseParams = baseParams;
    }

    public BaseActionParams getBaseParams() {
        return baseParams;
    }

    /** The path in the repository. */
    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /** The repository name followed by the path. */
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

    public boolean isRecurse() {
        return recurse;
    }

    public void setRecurse(boolean recurse) {
        this.recurse = recurse;
    }

    /** True when the repository is closed to anonymous users, so a feed reader must authenticate. */
    public boolean isRequiresAuth() {
        return requiresAuth;
    }

    public void setRequiresAuth(boolean requiresAuth) {
        this.requiresAuth = requiresAuth;
    }

    /** True when a user is logged in, so a pre-authenticated feed URL can be made. */
    public boolean isAuthAllowed() {
        return authAllowed;
    }

    public void setAuthAllowed(boolean authAllowed) {
        this.authAllowed = authAllowed;
    }

    public boolean isPreCooked() {
        return preCooked;
    }

    public void setPreCooked(boolean preCooked) {
        this.preCooked = preCooked;
    }

    /** The days back the feed covers, as entered; empty for the default. */
    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }

    public String getDefaultSpan() {
        return DEFAULT_SPAN;
    }

    /** The most entries the feed lists, as entered; empty for the default. */
    public String getMaxret() {
        return maxret;
    }

    public void setMaxret(String maxret) {
        this.maxret = maxret;
    }

    public String getDefaultMaxret() {
        return DEFAULT_MAXRET;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public List<String> getAvailableBranches() {
        return availableBranches;
    }

    public void setAvailableBranches(List<String> availableBranches) {
        this.availableBranches = availableBranches;
    }

    public List<String> getAvailableAuthors() {
        return availableAuthors;
    }

    public void setAvailableAuthors(List<String> availableAuthors) {
        this.availableAuthors = availableAuthors;
    }
}
