/*
 * Holds a watching flag, false until set, read back as a Boolean.
 */
package com.evbevex.fisheye.web.parameterbeans;

/**
 * Whether the user watches the path shown.
 */
public class WatchParams {
    private Boolean watching = Boolean.FALSE;

    public Boolean getWatching() {
        return watching;
    }

    public void setWatching(boolean watching) {
        this.watching = watching;
    }

    /**
     * Unlike the primitive setter, this one can store null.
     */
    public void setWatching(Boolean watching) {
        this.watching = watching;
    }
}
