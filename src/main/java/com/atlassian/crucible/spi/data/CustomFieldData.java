package com.atlassian.crucible.spi.data;

/**
 * A metric value of a comment, under the metrics configuration version that defines it.
 */
public class CustomFieldData {
    private final int configVersion;
    private final String value;

    public CustomFieldData(int configVersion, String value) {
        this.configVersion = configVersion;
        this.value = value;
    }

    public int getConfigVersion() { return configVersion; }
    public String getValue() { return value; }
}
