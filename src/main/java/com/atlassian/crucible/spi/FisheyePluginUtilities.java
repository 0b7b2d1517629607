package com.atlassian.crucible.spi;

import javax.servlet.http.HttpServletRequest;

/**
 * Facts about the server a plug-in may ask for.
 */
public interface FisheyePluginUtilities {
    /** The folder of the static web content, relative to the context path. */
    String getStaticDir();

    boolean isRepoNameInUse(String name, HttpServletRequest req);

    /** The server's configured site URL. */
    String getBaseUrl();
}
