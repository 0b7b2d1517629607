package com.atlassian.fisheye.ui.filedecoration;

/**
 * A plug-in's decoration of the lines of one file revision, shown as a gutter beside the lines.
 */
public interface LineDecorator {
    /** The gutter's title. */
    String getName();

    /** The HTML shown beside line (1-based), or null for none. */
    String getDecoration(int line);
}
