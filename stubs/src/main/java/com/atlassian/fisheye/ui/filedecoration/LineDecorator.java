// Stand-in for the maker's plug-in API line decorator (outside code): one decoration a gutter plug-in puts beside
// the lines of a file view, shown by the file view's Gutter.
package com.atlassian.fisheye.ui.filedecoration;

public interface LineDecorator
{
    /** The gutter's title. */
    String getName();

    /** The HTML shown beside line (1-based), or null for none. */
    String getDecoration(int line);
}
