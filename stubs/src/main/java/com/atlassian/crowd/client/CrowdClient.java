package com.atlassian.crowd.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the client library of the maker's outside identity server (Crowd), which is not
 * on Maven Central. It talks to an identity server over plain HTTP: every call is a POST of
 * form fields (with the application's name and password) to {@code <server url>/<operation>},
 * answered with 200 and a properties body, 401/404 for a refusal, other codes for errors.
 * Operations: {@code authenticate} (username, password → token, user), {@code validate}
 * (token → user), {@code user} (username → user), {@code users}, {@code groups},
 * {@code groupsOfUser} (username), {@code members} (group), {@code invalidate} (token).
 * A user is the properties {@code name}, {@code email}, {@code displayName}; a list is
 * {@code count} and {@code item.<i>}.
 */
public class CrowdClient {
    private final String serverUrl;
    private final String appName;
    private final String appPassword;

    public CrowdClient(Properties props) {
        String url = props.getProperty("crowd.server.url");
        if (url == null) {
            throw new IllegalArgumentException("crowd.server.url is not set");
        }
        this.serverUrl = url.endsWith("/") ? url : url + "/";
        this.appName = props.getProperty("application.name", "");
        this.appPassword = props.getProperty("application.password", "");
    }

    /** @return the answer, or null when the server refused (401/404) */
    private Properties call(String op, String... fields) throws IOException {
        StringBuilder body = new StringBuilder();
        body.append("application.name=").append(enc(appName)).append("&application.password=").append(enc(appPassword));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(enc(fields[i + 1]));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(serverUrl + op).openConnection();
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        con.setConnectTimeout(10000);
        con.setReadTimeout(30000);
        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = con.getOutputStream();
        try {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        int code = con.getResponseCode();
        if (code == 401 || code == 404) {
            return null;
        }
        if (code != 200) {
            throw new IOException("identity server answered " + code + " to " + op);
        }
        InputStream in = con.getInputStream();
        try {
            Properties p = new Properties();
            p.load(new StringReader(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            return p;
        } finally {
            in.close();
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    private static List<String> list(Properties p) {
        List<String> result = new ArrayList<String>();
        if (p == null) {
            return result;
        }
        int n = Integer.parseInt(p.getProperty("count", "0"));
        for (int i = 0; i < n; i++) {
            result.add(p.getProperty("item." + i));
        }
        return result;
    }

    /** @return the session token and user ({@code token}, {@code name}, ...), or null if refused */
    public Properties authenticate(String username, String password) throws IOException {
        return call("authenticate", "username", username, "password", password);
    }

    /** @return the user of a valid token, or null */
    public Properties validate(String token) throws IOException {
        return call("validate", "token", token);
    }

    /** @return the user, or null if unknown */
    public Properties findUser(String username) throws IOException {
        return call("user", "username", username);
    }

    public List<String> listUsers() throws IOException {
        return list(call("users"));
    }

    public List<String> listGroups() throws IOException {
        return list(call("groups"));
    }

    public List<String> groupsOfUser(String username) throws IOException {
        return list(call("groupsOfUser", "username", username));
    }

    public List<String> membersOf(String group) throws IOException {
        return list(call("members", "group", group));
    }

    public void invalidate(String token) throws IOException {
        call("invalidate", "token", token);
    }
}
