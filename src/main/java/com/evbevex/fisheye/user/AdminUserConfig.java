/*
 * Holds the admin user and group names in two sorted sets. The sets are loaded from a properties
 * file at construction and written back whole whenever a change actually alters one. Access to the
 * sets is synchronized on the instance, and getAdminUsers and getAdminGroups hand out copies.
 * isInAnAdminGroup works on such a copy and asks the UserManager about each group until one
 * contains the user.
 */
package com.evbevex.fisheye.user;

import com.evbevex.fisheye.rep.DbException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;

/**
 * The users and groups with system-administrator rights, kept in a properties file
 * ({@code users} and {@code groups}, comma-separated).
 */
public class AdminUserConfig {
    private final File file;
    private final TreeSet<String> users = new TreeSet<String>();
    private final TreeSet<String> groups = new TreeSet<String>();

    public AdminUserConfig(File file) throws IOException {
        this.file = file;
        // A missing file leaves both sets empty; the file is first created by save.
        if (file.exists()) {
            Properties p = new Properties();
            InputStream in = new FileInputStream(file);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            split(p.getProperty("users"), users);
            split(p.getProperty("groups"), groups);
        }
    }

    private static void split(String value, TreeSet<String> into) {
        if (value == null) {
            return;
        }
        // Entries are trimmed and blanks are dropped, so "a, ,b," gives a and b; the TreeSet
        // removes duplicates.
        for (String s : value.split(",")) {
            if (s.trim().length() > 0) {
                into.add(s.trim());
            }
        }
    }

    public synchronized boolean isAdminUser(String username) {
        return users.contains(username);
    }

    public boolean isInAnAdminGroup(String username, UserManager um) throws DbException {
        for (String group : getAdminGroups()) {
            if (um.isUserInGroup(group, username)) {
                return true;
            }
        }
        return false;
    }

    public synchronized List<String> getAdminUsers() {
        return new ArrayList<String>(users);
    }

    public synchronized List<String> getAdminGroups() {
        return new ArrayList<String>(groups);
    }

    public synchronized void setAdmin(String username, boolean admin) throws IOException {
        // The add or remove result is true only when the set changed, so repeating a call does not
        // rewrite the file.
        if (admin ? users.add(username) : users.remove(username)) {
            save();
        }
    }

    public synchronized void setAdminGroup(String group, boolean admin) throws IOException {
        if (admin ? groups.add(group) : groups.remove(group)) {
            save();
        }
    }

    private void save() throws IOException {
        Properties p = new Properties();
        p.setProperty("users", join(users));
        p.setProperty("groups", join(groups));
        // Creates the parent directory if it is absent. Both sets are written each time, joined in
        // sorted order.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            p.store(out, "system administrators");
        } finally {
            out.close();
        }
    }

    private static String join(TreeSet<String> names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(n);
        }
        return sb.toString();
    }
}
