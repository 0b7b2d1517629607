package com.evbevex.fisheye.user;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import com.evbevex.fisheye.util.MD5;

/**
 * A stored login token: a remember-me cookie (type 1) or a pre-cooked URL token (type 2) of one
 * user. Its encoded form is {@code <loginId>-<rnd>-<hex of the UTF-8 user name>}, safe in a
 * cookie value and a URL parameter.
 */
public class LoginCookie {
    public static final int TYPE_REMEMBER_ME = 1;
    public static final int TYPE_PRECOOKED = 2;

    /**
     * How long a remember-me token is honoured after it was made or last rotated: one year, as
     * the cookie's own age.
     */
    public static final long REMEMBER_ME_MAX_AGE_MS = 365L * 24 * 60 * 60 * 1000;

    private final String username;
    private final long loginId;
    private final int type;
    private String rnd;
    private long created;
    private String uri;
    private boolean allowRecursive;

    public LoginCookie(String username, long loginId, int type, String rnd, long created) {
        this.username = username;
        this.loginId = loginId;
        this.type = type;
        this.rnd = rnd;
        this.created = created;
    }

    public static LoginCookieToken decode(String value) {
        if (value == null) {
            return null;
        }
        String[] parts = value.trim().split("-", 3);
        if (parts.length != 3 || parts[1].length() == 0 || parts[2].length() == 0 || parts[2].length() % 2 != 0) {
            return null;
        }
        try {
            long loginId = Long.parseLong(parts[0]);
            byte[] name = new byte[parts[2].length() / 2];
            for (int i = 0; i < name.length; i++) {
                name[i] = (byte) Integer.parseInt(parts[2].substring(2 * i, 2 * i + 2), 16);
            }
            return new LoginCookieToken(new String(name, StandardCharsets.UTF_8), loginId, parts[1]);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String encode() {
        return loginId + "-" + rnd + "-" + MD5.hexEncode(username.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * True when the given token carries this cookie's current random value, a remember-me token
     * has not expired, and a pre-cooked token is used for the URL it was made for (or one below
     * it, if recursive).
     */
    public boolean matches(LoginCookieToken given, HttpServletRequest req) {
        if (!username.equals(given.getUsername()) || loginId != given.getLoginId()) {
            return false;
        }
        if (rnd == null || !rnd.equals(given.getRnd())) {
            return false;
        }
        if (type == TYPE_REMEMBER_ME) {
            return System.currentTimeMillis() - created < REMEMBER_ME_MAX_AGE_MS;
        }
        if (type == TYPE_PRECOOKED) {
            String path = req.getRequestURI();
            String ctx = req.getContextPath();
            if (path == null || uri == null) {
                return false;
            }
            if (ctx != null && path.startsWith(ctx)) {
                path = path.substring(ctx.length());
            }
            if (path.equals(uri)) {
                return true;
            }
            return allowRecursive && path.startsWith(uri.endsWith("/") ? uri : uri + "/");
        }
        return false;
    }

    public int getType() {
        return type;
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

    /**
     * Sets a new random value; a remember-me token counts as new from now on.
     */
    public void setRnd(String rnd) {
        this.rnd = rnd;
        this.created = System.currentTimeMillis();
    }

    public long getCreated() {
        return created;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isAllowRecursive() {
        return allowRecursive;
    }

    public void setAllowRecursive(boolean allowRecursive) {
        this.allowRecursive = allowRecursive;
    }
}
