package com.evbevex.fisheye.web.security;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;

/**
 * Reads the user name and password of an HTTP Basic {@code Authorization} header (RFC 2617).
 */
public class BasicRfc2617Authenticator {
    private String username;
    private String password;

    public BasicRfc2617Authenticator() {
    }

    /**
     * @return true if the request has well-formed Basic credentials; they are then available
     *         from {@link #getUsername()} and {@link #getPassword()}
     */
    public boolean containsUsernamePassword(HttpServletRequest req) {
        username = null;
        password = null;
        String header = req.getHeader("Authorization");
        if (header == null) {
            return false;
        }
        header = header.trim();
        if (header.length() < 6 || !header.substring(0, 6).equalsIgnoreCase("basic ")) {
            return false;
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        int colon = decoded.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        username = decoded.substring(0, colon);
        password = decoded.substring(colon + 1);
        return true;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
