/*
 * Handles the watch screen for a logged-in user: saves a mail format choice to the user's profile,
 * adds or removes a watch on the request path through the watch manager, then marks whether the
 * path is watched and forwards to watchcfg.jsp with the profile; anonymous requests skip straight
 * to the forward.
 */
package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.web.parameterbeans.BaseActionParams;
import com.evbevex.fisheye.web.parameterbeans.ViewRepositoryServletParams;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

/**
 * The watch screen, /watchcfg/repository/path: the logged-in user adds (action=add) or removes
 * (action=remove) a watch on the path and picks the mail format (format=html or plain);
 * anonymous visitors are asked to log in.
 */
public class WatchAction extends BaseAction {
    public void setup() {
    }

    public BaseAction handleRequest(BaseActionParams baseParams) throws ServletException, IOException, DbException {
        HttpServletRequest req = getRequest();
        ViewRepositoryServletParams p = setupRepositoryParams(baseParams);
        UserLogin user = getCurrentUser();
        if (user != null) {
            WatchManager watches = AppConfig.getsConfig().getWatchManager();
            UserProfileManager profiles = AppConfig.getsConfig().getUserProfileManager();
            UserProfile profile = profiles.getProfile(user.getUserName());
            // Any format value other than html selects plain mail, and it is saved before the
            // watch action runs.
            String format = req.getParameter("format");
            if (format != null) {
                profile.setEmailFormat("html".equals(format) ? UserProfile.EMAIL_HTML : UserProfile.EMAIL_PLAIN);
                profiles.saveProfile(profile);
            }
            String action = req.getParameter("action");
            if ("add".equals(action)) {
                watches.addWatch(user.getUserName(), baseParams.getRepname(), p.getPath());
            } else if ("remove".equals(action)) {
                watches.deleteWatch(user.getUserName(), baseParams.getRepname(), p.getPath());
            }
            // Checked after the add or remove so the page shows the new state; actions other than
            // add and remove only show it.
            p.getWatchParams().setWatching(isWatchingPath(p.getPath()));
            req.setAttribute("profile", profile);
        }
        forward("/WEB-INF/jsp/watchcfg.jsp");
        return null;
    }
}
