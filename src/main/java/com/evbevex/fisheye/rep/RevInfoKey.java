/*
 * Names one revision of one path as a value. Both fields are fixed in the constructor, and equals,
 * hashCode and toString all use both, so keys built apart for the same path and revision match and
 * can key a map.
 */
package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.Path;

/**
 * Names one revision of one path: the path and the revision string.
 */
public class RevInfoKey {
    private final Path path;
    private final String rev;

    public RevInfoKey(Path path, String rev) {
        this.path = path;
        this.rev = rev;
    }

    public Path getPath() {
        return path;
    }

    public String getRev() {
        return rev;
    }

    public boolean equals(Object o) {
        if (!(o instanceof RevInfoKey)) return false;
        RevInfoKey k = (RevInfoKey) o;
        return path.equals(k.path) && rev.equals(k.rev);
    }

    public int hashCode() {
        // Matches equals: the path's hash times 31 plus the revision's hash, so keys equal by
        // equals always hash alike.
        return path.hashCode() * 31 + rev.hashCode();
    }

    public String toString() {
        return path + "#" + rev;
    }
}
