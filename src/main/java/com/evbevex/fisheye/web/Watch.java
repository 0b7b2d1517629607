package com.evbevex.fisheye.web;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.RevInfoKey;

/**
 * A user's watch on a path of a repository, with an optional constraint (branch, author, ...),
 * stored in DB0 by {@link WatchEAV}. It remembers when it was last checked and the newest
 * revision mailed, which is valid within one cache serial number.
 */
public class Watch {
    private long id = -1;
    private final String user;
    private final String rep;
    private final Path path;
    private final WaybackSpec constraint;
    private long lastChecked;
    private RevInfoKey lastRevisionSent;
    private long cacheSerialOfLastRevisionSent;

    /** An unconstrained spec counts as no constraint. */
    public Watch(String user, String rep, Path path, WaybackSpec constraint) {
        this.user = user;
        this.rep = rep;
        this.path = path;
        this.constraint = constraint != null && constraint.isConstrained() ? constraint : null;
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getUser() {
        return user;
    }

    public String getRep() {
        return rep;
    }

    public Path getPath() {
        return path;
    }

    /** @return the constraint, or null for none */
    public WaybackSpec getConstraint() {
        return constraint;
    }

    public long getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(long lastChecked) {
        this.lastChecked = lastChecked;
    }

    public RevInfoKey getLastRevisionSent() {
        return lastRevisionSent;
    }

    public void setLastRevisionSent(RevInfoKey lastRevisionSent) {
        this.lastRevisionSent = lastRevisionSent;
    }

    public long getCacheSerialOfLastRevisionSent() {
        return cacheSerialOfLastRevisionSent;
    }

    public void setCacheSerialOfLastRevisionSent(long cacheSerialOfLastRevisionSent) {
        this.cacheSerialOfLastRevisionSent = cacheSerialOfLastRevisionSent;
    }

    /** Same repository and path, whatever the constraint. */
    public boolean isSameEntity(String rep, Path path) {
        return this.rep.equals(rep) && this.path.equals(path);
    }

    /** Same repository, path and constraint. */
    public boolean isEquivalent(Watch other) {
        return isSameEntity(other.rep, other.path)
                && (constraint == null ? other.constraint == null : constraint.equals(other.constraint));
    }

    public String toString() {
        return "watch " + id + " of " + user + " on " + rep + ":/" + path + (constraint != null ? constraint.getUrlCommand() : "");
    }
}
