package com.evbevex.fisheye.web;

/**
 * A user's watch on a path of a repository, stored in DB0 by {@link WatchEAV}.
 */
public class Watch {
    private final long id;
    private final String user;
    private final String rep;
    private final String path;

    public Watch(long id, String user, String rep, String path) {
        this.id = id;
        this.user = user;
        this.rep = rep;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getRep() {
        return rep;
    }

    public String getPathString() {
        return path;
    }
}
