package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserManager;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Runs first for every request: sets the request attributes the pages read (start time,
 * whether the review side is on, whether the user is a system administrator).
 */
public class RequestSetupFilter implements Filter {
    public static final String TS_BEGIN_PROCESSING = "TS_BEGIN_PROCESSING";

    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        request.setAttribute(TS_BEGIN_PROCESSING, System.currentTimeMillis());
        request.setAttribute("isCrucible", AppConfig.isCrucible());

        UserManager um = AppConfig.getsConfig().getUserManager();
        boolean admin = false;
        try {
            admin = um.hasSysAdminPrivileges(request);
        } catch (DbException e) {
            Logs.APP_LOG.warn("Could not check administrator rights", e);
        }
        request.setAttribute("userAdminPriv", admin);
        chain.doFilter(request, response);
    }

    public void destroy() {
    }
}
