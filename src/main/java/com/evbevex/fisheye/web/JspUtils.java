package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;

import java.util.Date;

/**
 * Page bean (utils, headerutils, processingTimerNow) with the application facts the pages show;
 * it remembers the time it was made.
 */
public class JspUtils {
    private final long now = System.currentTimeMillis();

    public String getAppName() {
        return AppConfig.getProductName();
    }

    public boolean isCrucibleOnly() {
        return AppConfig.isCrucibleOnly();
    }

    public boolean isLoginPossible() {
        try {
            return AppConfig.getsConfig().getUserManager().isLoginPossible();
        } catch (DbException e) {
            Logs.APP_LOG.warn("Could not tell whether anyone can log in", e);
            return false;
        }
    }

    public boolean isSignupAllowed() {
        return AppConfig.getsConfig().getConfig().getSecurity().getBuiltIn().getSignup().getEnabled();
    }

    /** When this bean was made, in milliseconds. */
    public long getNow() {
        return now;
    }

    public Date getNowValue() {
        return new Date(now);
    }
}
