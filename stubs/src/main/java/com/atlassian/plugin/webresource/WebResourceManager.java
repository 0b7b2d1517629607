// Stand-in for the maker's WebResourceManager type (outside code): collects the resources a page needs and
// writes the tags that include them.
package com.atlassian.plugin.webresource;

import java.io.Writer;

public interface WebResourceManager
{
    void requireResource(String resourceKey);

    void includeResources(Writer writer);

    String getStaticResourcePrefix();
}
