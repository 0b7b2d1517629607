package com.evbevex.fisheye.util;

import java.util.regex.Pattern;

/**
 * An Ant-style path pattern: '?' matches one character other than '/', '*' any run of them,
 * and '**' any run of path components. A pattern ending in '/' matches everything below it.
 */
public class AntGlob {
    private final String glob;
    private final Pattern pattern;

    public AntGlob(String glob) {
        this.glob = glob;
        String g = glob.endsWith("/") ? glob + "**" : glob;
        StringBuilder re = new StringBuilder();
        for (int i = 0; i < g.length(); i++) {
            char c = g.charAt(i);
            if (c == '*') {
                if (i + 1 < g.length() && g.charAt(i + 1) == '*') {
                    i++;
                    if (i + 1 < g.length() && g.charAt(i + 1) == '/') {
                        // "**/" matches zero or more whole components
                        i++;
                        re.append("(?:.*/)?");
                    } else {
                        re.append(".*");
                    }
                } else {
                    re.append("[^/]*");
                }
            } else if (c == '?') {
                re.append("[^/]");
            } else {
                re.append(Pattern.quote(String.valueOf(c)));
            }
        }
        pattern = Pattern.compile(re.toString());
    }

    public boolean matches(CharSequence s) {
        return pattern.matcher(s).matches();
    }

    public boolean equals(Object o) {
        return o instanceof AntGlob && ((AntGlob) o).glob.equals(glob);
    }

    public int hashCode() {
        return glob.hashCode();
    }

    public String toString() {
        return glob;
    }
}
