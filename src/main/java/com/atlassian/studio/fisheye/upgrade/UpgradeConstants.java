package com.atlassian.studio.fisheye.upgrade;

/**
 * Plugin key for upgrade purposes
 */
public abstract class UpgradeConstants {

    /**
     * Every upgrade task in this package returns this key from getPluginKey().
     */
    public static final String PLUGIN_KEY = "com.atlassian.studio.fisheye";

    private UpgradeConstants() {
    }
}
