package com.evbevex.fisheye.web.security;

/**
 * The {@code p} bean of the logout page (also the result page of a refused login).
 */
public class LogoutParams {
    private String errormsg;
    private boolean wasLogout;
    private boolean wasLogout2;

    public String getErrormsg() {
        return errormsg;
    }

    public void setErrormsg(String errormsg) {
        this.errormsg = errormsg;
    }

    public boolean isWasLogout() {
        return wasLogout;
    }

    public void setWasLogout(boolean wasLogout) {
        this.wasLogout = wasLogout;
    }

    public boolean isWasLogout2() {
        return wasLogout2;
    }

    public void setWasLogout2(boolean wasLogout2) {
        this.wasLogout2 = wasLogout2;
    }
}
