package com.evbevex.crucible.model;

import com.evbevex.crucible.configuration.metrics.FieldDefinition;
import com.evbevex.crucible.configuration.metrics.MetricsConfig;
import com.evbevex.crucible.configuration.metrics.MetricsManager;

/**
 * A metric value on a comment (e.g. the rank of a defect), stored as the value's key under the
 * version of the metrics configuration that defines it.
 */
public class CustomField {
    private Integer id;
    private Comment comment;
    private String name;
    private int configVersion;
    private String value;

    public CustomField() {
    }

    public CustomField(String name, int configVersion, String value) {
        this.name = name;
        this.configVersion = configVersion;
        this.value = value;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Comment getComment() { return comment; }
    public void setComment(Comment comment) { this.comment = comment; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getConfigVersion() { return configVersion; }
    public void setConfigVersion(int configVersion) { this.configVersion = configVersion; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }

    /**
     * The value as shown to people: the named value's text where the field has named values.
     */
    public String getHrValue() {
        MetricsConfig config = MetricsManager.INSTANCE.getConfig(configVersion);
        FieldDefinition fd = config == null ? null : config.getCommentFields().get(name);
        if (fd != null && fd.getNamedValue(value) != null) {
            return fd.getNamedValue(value);
        }
        return value;
    }
}
