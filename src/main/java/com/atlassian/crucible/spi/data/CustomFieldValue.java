/*
 * Immutable name and value pair, used for a metric definition's default and for each of its named
 * values.
 */
package com.atlassian.crucible.spi.data;

public class CustomFieldValue {
    private final String name;
    private final String value;

    public CustomFieldValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }
    public String getValue() { return value; }
}
