/*
 * Groups the comment field definitions of one metrics version, keyed and ordered by field name as
 * added.
 */
package com.evbevex.crucible.configuration.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One version of the metrics comments can carry.
 */
public class MetricsConfig {
    private final int version;
    private final Map<String, FieldDefinition> commentFields = new LinkedHashMap<String, FieldDefinition>();

    public MetricsConfig(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }

    public void addCommentField(FieldDefinition field) {
        // A second field with the same name replaces the first but keeps its place.
        commentFields.put(field.getName(), field);
    }

    public Map<String, FieldDefinition> getCommentFields() {
        return commentFields;
    }
}
