package com.evbevex.fisheye.user;

import com.evbevex.crucible.model.Principal;

/**
 * A logged-in user: the user record, how they were authenticated, and the login token
 * (remember-me or pre-cooked) used, if any. Kept in the session and the request under
 * {@link UserManager#USER_ATTR_KEY}.
 */
public class UserLogin implements Principal {
    private final FEUser user;
    private final BaseAuth.AuthTok authTok;
    private final LoginCookie cookie;

    public UserLogin(FEUser user, BaseAuth.AuthTok authTok, LoginCookie cookie) {
        this.user = user;
        this.authTok = authTok;
        this.cookie = cookie;
    }

    public String getUserName() {
        return user.getUsername();
    }

    public String getUsername() {
        return user.getUsername();
    }

    public String getName() {
        return user.getUsername();
    }

    public String getDisplayName() {
        return user.getDisplayName() != null ? user.getDisplayName() : user.getUsername();
    }

    public FEUser getUser() {
        return user;
    }

    public BaseAuth.AuthTok getAuthTok() {
        return authTok;
    }

    public LoginCookie getCookie() {
        return cookie;
    }

    public boolean equals(Object o) {
        return o instanceof UserLogin && ((UserLogin) o).getUserName().equals(getUserName());
    }

    public int hashCode() {
        return getUserName().hashCode();
    }

    public String toString() {
        return getUserName();
    }
}
