package com.evbevex.fisheye.web;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Serves a URL the program hands out (e.g. the review feed "/cru/rss") by a web action
 * ("/cru/rss.do"): the requests it is mapped to reach the action dispatcher with the action's path.
 * The URL itself is kept, so a login token made for it still matches.
 */
public class ActionPathFilter implements Filter {
    private final String actionPath;

    public ActionPathFilter(String actionPath) {
        this.actionPath = actionPath;
    }

    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        final String path = ((HttpServletRequest) req).getServletPath();
        chain.doFilter(new HttpServletRequestWrapper((HttpServletRequest) req) {
            public String getServletPath() {
                // once forwarded to the action's page, the page's path is the request's own
                String p = super.getServletPath();
                return p.equals(path) ? actionPath : p;
            }
        }, resp);
    }

    public void destroy() {
    }
}
