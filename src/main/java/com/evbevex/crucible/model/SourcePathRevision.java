/*
 * Serializable triple of a source name, a path and a revision string. It does not override equals
 * or hashCode, so two instances with equal fields are equal only if they are the same object;
 * FileRevisionManager queries match on its sourceName and path.
 */
package com.evbevex.crucible.model;

import java.io.Serializable;

/**
 * Where a file revision comes from: repository (or upload/patch source), path and revision.
 */
public class SourcePathRevision implements Serializable {
    private String sourceName;
    private String path;
    private String revision;

    public SourcePathRevision() {
    }

    public SourcePathRevision(String sourceName, String path, String revision) {
        this.sourceName = sourceName;
        this.path = path;
        this.revision = revision;
    }

    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRevision() { return revision; }
    public void setRevision(String revision) { this.revision = revision; }
}
