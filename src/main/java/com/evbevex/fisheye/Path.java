package com.evbevex.fisheye;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * A repository path: its components joined by '/', with no leading or trailing slash.
 * The root is the path with no components.
 */
public class Path implements Comparable<Path> {
    private final String[] components;

    public Path() {
        components = new String[0];
    }

    public Path(String path) {
        List<String> parts = new ArrayList<String>();
        if (path != null) {
            for (String part : path.split("/")) {
                if (part.length() > 0) {
                    parts.add(part);
                }
            }
        }
        components = parts.toArray(new String[parts.size()]);
    }

    /** The path made of parent followed by tail. */
    public Path(Path parent, Path tail) {
        components = new String[parent.components.length + tail.components.length];
        System.arraycopy(parent.components, 0, components, 0, parent.components.length);
        System.arraycopy(tail.components, 0, components, parent.components.length, tail.components.length);
    }

    private Path(String[] components) {
        this.components = components;
    }

    public String getPath() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < components.length; i++) {
            if (i > 0) sb.append('/');
            sb.append(components[i]);
        }
        return sb.toString();
    }

    /** The path, lower-cased (Locale.US) when caseSensitive is false. */
    public String getPath(boolean caseSensitive) {
        return caseSensitive ? getPath() : getPath().toLowerCase(Locale.US);
    }

    /** The parent path; the root is its own parent. */
    public Path getParent() {
        if (isRoot()) return this;
        return new Path(Arrays.copyOf(components, components.length - 1));
    }

    public boolean isRoot() {
        return components.length == 0;
    }

    /** The last component, or "" for the root. */
    public String getName() {
        return isRoot() ? "" : components[components.length - 1];
    }

    public int getComponentCount() {
        return components.length;
    }

    public String getComponent(int i) {
        return components[i];
    }

    /** The last component of a '/' separated path string. */
    public static String parseName(String path) {
        String p = path;
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    public int compareTo(Path o) {
        int n = Math.min(components.length, o.components.length);
        for (int i = 0; i < n; i++) {
            int c = components[i].compareTo(o.components[i]);
            if (c != 0) return c;
        }
        return components.length - o.components.length;
    }

    public boolean equals(Object o) {
        return o instanceof Path && Arrays.equals(components, ((Path) o).components);
    }

    public int hashCode() {
        return Arrays.hashCode(components);
    }

    public String toString() {
        return getPath();
    }
}
