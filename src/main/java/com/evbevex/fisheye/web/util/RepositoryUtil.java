package com.evbevex.fisheye.web.util;

import com.evbevex.fisheye.AppConfig;

/**
 * EL functions about the configured repositories.
 */
public class RepositoryUtil {
    /** Whether config.xml names any repository (visible to the current user or not). */
    public static boolean repositoriesAvailable() {
        return !AppConfig.getsConfig().getRepositoryManager().getHandles().isEmpty();
    }
}
