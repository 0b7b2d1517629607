package com.evbevex.crucible.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A named set of grants: for each action, the roles allowed to do it. Roles are
 * {@link #ROLE_ANYONE} (anonymous too), {@link #ROLE_ALL_USERS} (any logged-in user) and the
 * review roles {@link #ROLE_AUTHOR}, {@link #ROLE_MODERATOR}, {@link #ROLE_CREATOR},
 * {@link #ROLE_REVIEWER}.
 */
public class PermissionScheme {
    public static final String ROLE_ANYONE = "anyone";
    public static final String ROLE_ALL_USERS = "allUsers";
    public static final String ROLE_AUTHOR = "author";
    public static final String ROLE_MODERATOR = "moderator";
    public static final String ROLE_CREATOR = "creator";
    public static final String ROLE_REVIEWER = "reviewer";

    private final String name;
    private final Map<String, Set<String>> grants = new HashMap<String, Set<String>>();

    public PermissionScheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void grant(String action, String... roles) {
        Set<String> r = grants.get(action);
        if (r == null) {
            r = new HashSet<String>();
            grants.put(action, r);
        }
        Collections.addAll(r, roles);
    }

    /**
     * The roles granted the action; empty when nobody may do it.
     */
    public Set<String> getRoles(String action) {
        Set<String> r = grants.get(action);
        return r == null ? Collections.<String>emptySet() : r;
    }
}
