package com.evbevex.fisheye.web.security;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.LicensePolicyException;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.user.UserManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * {@code /login}: the front page's login box posts {@code username}, {@code password},
 * {@code rememberme} and {@code origUrl} here. A login goes back to origUrl (a path on this
 * site) or the front page; a refused one shows the message page. A GET goes to the front page,
 * which holds the login box.
 */
public class LoginServlet extends HttpServlet {
    public static final String BAD_LOGIN = "Your username or password was not recognised. Please try again.";

    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        resp.sendRedirect(req.getContextPath() + "/");
    }

    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        UserManager um = AppConfig.getsConfig().getUserManager();
        String error;
        try {
            UserLogin user = um.login(req, resp, req.getParameter("username"), req.getParameter("password"),
                    "yes".equals(req.getParameter("rememberme")));
            if (user != null) {
                resp.sendRedirect(target(req));
                return;
            }
            error = BAD_LOGIN;
        } catch (LicensePolicyException e) {
            error = e.getMessage();
        } catch (DbException e) {
            Logs.APP_LOG.warn("problem logging in", e);
            error = "There was a problem logging in: " + e.getMessage();
        }
        LogoutParams p = new LogoutParams();
        p.setErrormsg(error);
        req.setAttribute("p", p);
        resp.setStatus(HttpServletResponse.SC_FORBIDDEN);
        req.getRequestDispatcher(LogoutServlet.PAGE).forward(req, resp);
    }

    private static String target(HttpServletRequest req) {
        String orig = req.getParameter("origUrl");
        // only a path on this site: no scheme or host, which would make this an open redirect
        if (orig != null && orig.startsWith("/") && !orig.startsWith("//") && orig.indexOf('\\') < 0) {
            return req.getContextPath() + orig;
        }
        return req.getContextPath() + "/";
    }
}
