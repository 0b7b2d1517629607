package com.evbevex.fisheye.vis;

import com.atlassian.fisheye.ui.filedecoration.LineDecorator;

/**
 * A column of a plug-in's decorations beside the lines of the annotated file view.
 */
public class Gutter {
    private final LineDecorator decorator;

    public Gutter(LineDecorator decorator) {
        this.decorator = decorator;
    }

    public String getName() {
        return decorator.getName();
    }

    /** The decoration of line (1-based), or "" for none. */
    public String getDecoration(int line) {
        String d = decorator.getDecoration(line);
        return d == null ? "" : d;
    }
}
