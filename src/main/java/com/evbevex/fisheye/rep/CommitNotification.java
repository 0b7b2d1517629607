package com.evbevex.fisheye.rep;

/**
 * How far commit events of one repository have been published: the time of the last check and
 * the newest revision published, valid within one cache serial number.
 */
public class CommitNotification {
    private final String rep;
    private long lastChecked;
    private long cacheSerialOfLastRevision = 1L;
    private RevInfoKey lastRevision;

    /** A repository not seen before starts from now: its earlier commits are not announced. */
    public CommitNotification(String rep) {
        this.rep = rep;
        this.lastChecked = System.currentTimeMillis();
    }

    public String getRep() {
        return rep;
    }

    public long getLastChecked() {
        return lastChecked;
    }

    public void setLastChecked(long lastChecked) {
        this.lastChecked = lastChecked;
    }

    public long getCacheSerialOfLastRevision() {
        return cacheSerialOfLastRevision;
    }

    public void setCacheSerialOfLastRevision(long cacheSerialOfLastRevision) {
        this.cacheSerialOfLastRevision = cacheSerialOfLastRevision;
    }

    public RevInfoKey getLastRevision() {
        return lastRevision;
    }

    public void setLastRevision(RevInfoKey lastRevision) {
        this.lastRevision = lastRevision;
    }
}
