package com.evbevex.fisheye.user;

import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config1.AjpAuthConfigType;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Takes the user that the front-end web server authenticated and passed on over AJP13 as the
 * request's remote user. There are no passwords to check here and no list of users.
 */
public class AJPAuth extends BaseAuth {
    private final String emailDomain;

    public AJPAuth(AjpAuthConfigType cfg) throws ConfigException {
        super(cfg.getAutoAdd(), false, 0);
        emailDomain = cfg.getEmailDomain();
    }

    public int getAuthType() {
        return FEUser.AUTH_AJP;
    }

    private AuthTok tok(String username) {
        return new AuthTok(getAuthType(), username, emailDomain == null ? null : username + "@" + emailDomain, username);
    }

    public AuthTok checkRequest(HttpServletRequest req, HttpServletResponse resp) {
        String user = req.getRemoteUser();
        return user == null || user.length() == 0 ? null : tok(user);
    }

    /**
     * Valid while the front end keeps sending the same user.
     */
    public boolean isRequestUserStillValid(UserLogin user, AuthTok authTok, HttpServletRequest req, HttpServletResponse resp) {
        return user.getUserName().equals(req.getRemoteUser());
    }

    /**
     * Passwords are checked by the front end, never here.
     */
    public AuthTok checkPassword(String username, String password, HttpServletRequest req, HttpServletResponse resp) {
        return null;
    }

    public AuthTok recreateAuth(String username) {
        return tok(username);
    }

    public List<String> getAllUserNames() {
        return new ArrayList<String>();
    }
}
