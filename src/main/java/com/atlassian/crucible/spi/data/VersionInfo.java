/*
 * Immutable pair of release number and build date. Both are kept as strings, so no date parsing or
 * checking happens here.
 */
package com.atlassian.crucible.spi.data;

public class VersionInfo {
    private final String releaseNumber;
    private final String buildDate;

    public VersionInfo(String releaseNumber, String buildDate) {
        this.releaseNumber = releaseNumber;
        this.buildDate = buildDate;
    }

    public String getReleaseNumber() { return releaseNumber; }
    public String getBuildDate() { return buildDate; }
}
