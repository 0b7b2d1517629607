package com.evbevex.fisheye.web;

import javax.servlet.http.HttpServletRequest;

/**
 * The address the browser asked for, also when a page was reached through a forward (the container keeps the
 * first request's address in the javax.servlet.forward.* attributes; an include leaves it as the request's own).
 */
public class ServletUtils {
    public static final String FORWARD_REQUEST_URI = "javax.servlet.forward.request_uri";
    public static final String FORWARD_CONTEXT_PATH = "javax.servlet.forward.context_path";
    public static final String FORWARD_QUERY_STRING = "javax.servlet.forward.query_string";

    /** The browser's query string (without '?'), or null when it had none. */
    public static String getOriginalQueryString(HttpServletRequest request) {
        if (request.getAttribute(FORWARD_REQUEST_URI) != null) {
            return (String) request.getAttribute(FORWARD_QUERY_STRING);
        }
        return request.getQueryString();
    }

    /** The browser's request path after the context path, e.g. /browse/REP/trunk for /fisheye/browse/REP/trunk. */
    public static String getOriginalPostContextPath(HttpServletRequest request) {
        String uri = (String) request.getAttribute(FORWARD_REQUEST_URI);
        String contextPath = (String) request.getAttribute(FORWARD_CONTEXT_PATH);
        if (uri == null) {
            uri = request.getRequestURI();
            contextPath = request.getContextPath();
        }
        if (contextPath != null && uri.startsWith(contextPath)) {
            return uri.substring(contextPath.length());
        }
        return uri;
    }
}
