// Stand-in for the maker's plug-in API line decorator (outside code): one decoration a gutter plug-in puts beside
// the lines of a file view. The server only passes it on to its gutter, so no member is declared here.
package com.atlassian.fisheye.ui.filedecoration;

public interface LineDecorator
{
}
