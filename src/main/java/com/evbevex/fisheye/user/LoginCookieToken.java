package com.evbevex.fisheye.user;

/**
 * The parts of a login token as given by a browser (remember-me cookie or FEAUTH parameter),
 * before it is checked against the stored {@link LoginCookie}.
 */
public class LoginCookieToken {
    private final String username;
    private final long loginId;
    private final String rnd;

    public LoginCookieToken(String username, long loginId, String rnd) {
        this.username = username;
        this.loginId = loginId;
        this.rnd = rnd;
    }

    public String getUsername() {
        return username;
    }

    public long getLoginId() {
        return loginId;
    }

    public String getRnd() {
        return rnd;
    }
}
