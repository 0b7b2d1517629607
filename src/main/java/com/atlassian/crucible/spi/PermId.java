package com.atlassian.crucible.spi;

/**
 * The lasting id of an object of the review API (e.g. "CR-12" for a review).
 */
public class PermId<T> {
    private String id;

    public PermId() {
    }

    public PermId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof PermId && id != null && id.equals(((PermId<?>) o).id);
    }

    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public String toString() {
        return id;
    }
}
