package com.atlassian.crucible.spi.services;

import java.io.InputStream;

/**
 * A file given to the review API: its name, content and how to read it.
 */
public class FileData {
    private final String name;
    private final String contentType;
    private final String description;
    private final String charSet;
    private final InputStream inputStream;

    public FileData(String name, String contentType, String description, String charSet, InputStream inputStream) {
        this.name = name;
        this.contentType = contentType;
        this.description = description;
        this.charSet = charSet;
        this.inputStream = inputStream;
    }

    public String getName() { return name; }
    public String getContentType() { return contentType; }
    public String getDescription() { return description; }

    /** The charset of a text file, or null for the platform's. */
    public String getCharSet() { return charSet; }
    public InputStream getInputStream() { return inputStream; }
}
