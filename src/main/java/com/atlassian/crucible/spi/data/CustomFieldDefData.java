/*
 * Holds a metric definition as a mutable bean. The scalar properties are set one by one. The list
 * of named values is created once and is filled through the list that getValues returns.
 */
package com.atlassian.crucible.spi.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The definition of a comment metric: type, name, label, default and named values.
 */
public class CustomFieldDefData {
    private int configVersion;
    private CustomFieldValueType type;
    private String name;
    private String label;
    private CustomFieldValue defaultValue;
    /**
     * Final and never replaced, with no setter. It starts empty, and callers add named values to
     * this list directly.
     */
    private final List<CustomFieldValue> values = new ArrayList<CustomFieldValue>();

    public int getConfigVersion() { return configVersion; }
    public void setConfigVersion(int configVersion) { this.configVersion = configVersion; }
    public CustomFieldValueType getType() { return type; }
    public void setType(CustomFieldValueType type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    public CustomFieldValue getDefaultValue() { return defaultValue; }
    public void setDefaultValue(CustomFieldValue defaultValue) { this.defaultValue = defaultValue; }
    /**
     * Returns the live list, not a copy, so adding or removing through it changes this definition.
     */
    public List<CustomFieldValue> getValues() { return values; }
}
