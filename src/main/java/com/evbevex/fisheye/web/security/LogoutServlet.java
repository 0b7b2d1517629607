package com.evbevex.fisheye.web.security;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * {@code /logout}: logs the current user out and shows the logout page, which offers the second
 * stage ({@code logout2=true}, with {@code rm} to end remembered logins and {@code pc} to end
 * pre-authenticated URLs of that user).
 */
public class LogoutServlet extends HttpServlet {
    public static final String PAGE = "/WEB-INF/jsp/logout.jsp";

    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        UserManager um = AppConfig.getsConfig().getUserManager();
        LogoutParams p = new LogoutParams();
        try {
            if ("true".equals(req.getParameter("logout2"))) {
                um.logout2(req, resp, req.getParameter("rm") != null, req.getParameter("pc") != null);
                p.setWasLogout2(true);
            } else {
                um.logout(req, resp);
                p.setWasLogout(true);
            }
        } catch (DbException e) {
            Logs.APP_LOG.warn("problem logging out", e);
            p.setErrormsg("There was a problem logging out: " + e.getMessage());
        }
        req.setAttribute("p", p);
        req.getRequestDispatcher(PAGE).forward(req, resp);
    }
}
