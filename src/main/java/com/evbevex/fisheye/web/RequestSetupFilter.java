package com.evbevex.fisheye.web;

import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.LicensePolicyException;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.web.security.UserDetector;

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
 * Runs first for every request: finds the user (session, remember-me cookie, URL token, HTTP
 * Basic), makes the request and user known to the review side for this thread, and sets the
 * request attributes the pages read (start time, whether the review side is on, whether the user
 * is a system administrator). When the request ends the thread's review-store session is closed.
 */
public class RequestSetupFilter implements Filter {
    public static final String TS_BEGIN_PROCESSING = "TS_BEGIN_PROCESSING";

    private final UserDetector userDetector = new UserDetector();

    public void init(FilterConfig filterConfig) {
    }

    public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) resp;
        request.setAttribute(TS_BEGIN_PROCESSING, System.currentTimeMillis());
        request.setAttribute("isCrucible", AppConfig.isCrucible());

        UserLogin user = null;
        try {
            user = userDetector.process(request, response);
        } catch (LicensePolicyException e) {
            // a user the license does not allow to be added stays anonymous
            Logs.APP_LOG.warn("Login refused: " + e.getMessage());
        }
        UserManager um = AppConfig.getsConfig().getUserManager();
        boolean admin = false;
        try {
            admin = um.hasSysAdminPrivileges(request);
        } catch (DbException e) {
            Logs.APP_LOG.warn("Could not check administrator rights", e);
        }
        request.setAttribute("userAdminPriv", admin);

        CrucibleFilter.setRequestState(request, response, user);
        try {
            chain.doFilter(request, response);
        } finally {
            CrucibleFilter.clearRequestState();
            HibernateUtil.closeSession();
        }
    }

    public void destroy() {
    }
}
