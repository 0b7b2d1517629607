/*
 * Holds one changeset id, settable after the no-argument constructor through setId.
 */
package com.atlassian.crucible.spi.data;

public class ChangesetData {
    private String id;

    public ChangesetData() {
    }

    public ChangesetData(String id) {
        this.id = id;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
