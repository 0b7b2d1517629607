/*
 * Serializable holder of one CrucibleRevision, set either by the one-argument constructor or by
 * the empty constructor followed by setFileRevision; it has no logic of its own.
 */
package com.evbevex.crucible.model;

import java.io.Serializable;

/**
 * The file revision a review item shows.
 */
public class FileRevisionRef implements Serializable {
    private CrucibleRevision fileRevision;

    public FileRevisionRef() {
    }

    public FileRevisionRef(CrucibleRevision fileRevision) {
        this.fileRevision = fileRevision;
    }

    public CrucibleRevision getFileRevision() { return fileRevision; }
    public void setFileRevision(CrucibleRevision fileRevision) { this.fileRevision = fileRevision; }
}
