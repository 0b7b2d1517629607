package com.evbevex.fisheye.web;

import com.evbevex.fisheye.AppConfig;

/**
 * A user's own settings: time zone and how watch mail is sent.
 */
public class UserProfile {
    /** Watch mail sent as changes arrive. */
    public static final int WATCH_INSTANT = 0;
    /** Watch mail sent once a day. */
    public static final int WATCH_DAILY = 1;
    public static final int EMAIL_PLAIN = 0;
    public static final int EMAIL_HTML = 1;

    private final String username;
    private String timezone;
    private int watchMode = WATCH_INSTANT;
    private int emailFormat = EMAIL_HTML;

    public UserProfile(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    /**
     * @return the user's own time zone id, or null if none is set
     */
    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * @return the user's time zone id, else the server's
     */
    public String getEffectiveTimezone() {
        if (timezone != null) {
            return timezone;
        }
        return AppConfig.getsConfig().getTimezone().getID();
    }

    public int getWatchMode() {
        return watchMode;
    }

    public void setWatchMode(int watchMode) {
        this.watchMode = watchMode;
    }

    public int getEmailFormat() {
        return emailFormat;
    }

    public void setEmailFormat(int emailFormat) {
        this.emailFormat = emailFormat;
    }

    public UserProfile copyFor(String newname) {
        UserProfile p = new UserProfile(newname);
        p.timezone = timezone;
        p.watchMode = watchMode;
        p.emailFormat = emailFormat;
        return p;
    }
}
