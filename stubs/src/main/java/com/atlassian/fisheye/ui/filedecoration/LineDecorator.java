// Stand-in for the maker's plug-in API line decorator (outside code): one decoration a gutter plug-in puts beside
// the lines of a file view. The file view's gutter reads its title and the decoration of each line.
package com.atlassian.fisheye.ui.filedecoration;

public interface LineDecorator
{
    /** The gutter's title. */
    String getName();

    /** The HTML shown beside line (1-based), or null for none. */
    String getDecoration(int line);
}
