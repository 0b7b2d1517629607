/*
 * Keeps every registered metrics configuration by version and tracks the highest version as the
 * current one. The single instance is built eagerly and registers version 1 before any caller can
 * add more. Version 1 has rank and classification choices, which default to minor and other.
 */
package com.evbevex.crucible.configuration.metrics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The metrics configurations by version. Version 1 classifies a defect by rank and kind.
 */
public class MetricsManager {
    public static final MetricsManager INSTANCE = new MetricsManager();

    private final Map<Integer, MetricsConfig> configs = new ConcurrentHashMap<Integer, MetricsConfig>();
    /**
     * Zero until the constructor registers version 1.
     */
    private volatile int currentVersion;

    private MetricsManager() {
        MetricsConfig c = new MetricsConfig(1);
        FieldDefinition rank = new FieldDefinition(1, "rank", "Rank", FieldDefinition.TYPE_STRING);
        rank.addNamedValue("minor", "Minor");
        rank.addNamedValue("major", "Major");
        rank.addNamedValue("critical", "Critical");
        rank.setDefaultValueKey("minor");
        c.addCommentField(rank);
        FieldDefinition kind = new FieldDefinition(1, "classification", "Classification", FieldDefinition.TYPE_STRING);
        kind.addNamedValue("missing", "Missing");
        kind.addNamedValue("extra", "Extra");
        kind.addNamedValue("inconsistent", "Inconsistent");
        kind.addNamedValue("other", "Other");
        kind.setDefaultValueKey("other");
        c.addCommentField(kind);
        addConfig(c);
    }

    /**
     * Adds a configuration; the newest becomes the one new reviews use.
     */
    public void addConfig(MetricsConfig config) {
        configs.put(config.getVersion(), config);
        // The current version only grows. With version 3 current, adding version 2 leaves it at 3,
        // while adding a config with an existing version replaces that config.
        currentVersion = Math.max(currentVersion, config.getVersion());
    }

    /** The configuration of that version, or null. */
    public MetricsConfig getConfig(int version) {
        return configs.get(version);
    }

    public int getCurrentVersion() {
        return currentVersion;
    }
}
