// Stand-in for the maker's plug-in API gutter renderer (outside code): a plug-in that decorates file views.
package com.atlassian.fisheye.plugin.descriptor;

import com.atlassian.fisheye.ui.filedecoration.LineDecorator;

import java.util.List;

public interface GutterRenderer
{
    List<LineDecorator> getAnotationDecorators(String repositoryName, String path, String revision);
}
