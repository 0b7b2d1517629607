/*
 * Keeps users, groups and session tokens in memory and serves them over HttpServer. Each request
 * body is read as a URL-encoded form whose application.name and application.password must match
 * the constructor's, else 401, and the last path segment picks the operation. Answers are
 * Properties text: a user as name, email and displayName, a list as count plus item.0, item.1… in
 * sorted order. An unknown operation, a wrong password, or a missing user, group or token gives
 * 404. authenticate stores a random UUID token that validate maps back to its user, and removeUser
 * drops that user's tokens.
 */
package com.atlassian.crowd.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's outside identity server (Crowd): users, groups and session tokens
 * held in memory, served over HTTP with the protocol of the stand-in
 * {@link com.atlassian.crowd.client.CrowdClient}. Only the configured application (name and
 * password) is answered.
 */
public class IdentityServer {
    private final HttpServer http;
    private final String appName;
    private final String appPassword;
    private final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>(); // name -> password, email, displayName
    private final Map<String, TreeSet<String>> groups = new ConcurrentHashMap<String, TreeSet<String>>();
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public IdentityServer(InetSocketAddress bind, String appName, String appPassword) throws IOException {
        this.appName = appName;
        this.appPassword = appPassword;
        http = HttpServer.create(bind, 0);
        http.createContext("/", this::handle);
    }

    public void addUser(String name, String password, String email, String displayName) {
        users.put(name, new String[]{password, email, displayName});
    }

    public void removeUser(String name) {
        users.remove(name);
        tokens.values().removeIf(name::equals);
    }

    public void addToGroup(String group, String user) {
        groups.computeIfAbsent(group, g -> new TreeSet<String>()).add(user);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> f = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!appName.equals(f.get("application.name")) || !appPassword.equals(f.get("application.password"))) {
                send(ex, 401, null);
                return;
            }
            String op = ex.getRequestURI().getPath().substring(ex.getRequestURI().getPath().lastIndexOf('/') + 1);
            Properties answer = answer(op, f);
            send(ex, answer == null ? 404 : 200, answer);
        } finally {
            ex.close();
        }
    }

    private Properties answer(String op, Map<String, String> f) {
        if ("authenticate".equals(op)) {
            String[] u = users.get(f.get("username"));
            if (u == null || !u[0].equals(f.get("password"))) {
                return null;
            }
            String token = UUID.randomUUID().toString();
            tokens.put(token, f.get("username"));
            Properties p = user(f.get("username"));
            p.setProperty("token", token);
            return p;
        } else if ("validate".equals(op)) {
            String name = tokens.get(f.get("token"));
            return name == null ? null : user(name);
        } else if ("invalidate".equals(op)) {
            tokens.remove(f.get("token"));
            return new Properties();
        } else if ("user".equals(op)) {
            return user(f.get("username"));
        } else if ("users".equals(op)) {
            return list(new ArrayList<String>(new TreeMap<String, String[]>(users).keySet()));
        } else if ("groups".equals(op)) {
            return list(new ArrayList<String>(new TreeSet<String>(groups.keySet())));
        } else if ("groupsOfUser".equals(op)) {
            List<String> result = new ArrayList<String>();
            for (Map.Entry<String, TreeSet<String>> g : new TreeMap<String, TreeSet<String>>(groups).entrySet()) {
                if (g.getValue().contains(f.get("username"))) {
                    result.add(g.getKey());
                }
            }
            return list(result);
        } else if ("members".equals(op)) {
            TreeSet<String> m = groups.get(f.get("group"));
            return m == null ? null : list(new ArrayList<String>(m));
        }
        return null;
    }

    private Properties user(String name) {
        String[] u = name == null ? null : users.get(name);
        if (u == null) {
            return null;
        }
        Properties p = new Properties();
        p.setProperty("name", name);
        if (u[1] != null) {
            p.setProperty("email", u[1]);
        }
        if (u[2] != null) {
            p.setProperty("displayName", u[2]);
        }
        return p;
    }

    private static Properties list(List<String> items) {
        Properties p = new Properties();
        p.setProperty("count", String.valueOf(items.size()));
        for (int i = 0; i < items.size(); i++) {
            p.setProperty("item." + i, items.get(i));
        }
        return p;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, Properties body) throws IOException {
        byte[] bytes = new byte[0];
        if (body != null) {
            StringWriter w = new StringWriter();
            body.store(w, null);
            bytes = w.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
