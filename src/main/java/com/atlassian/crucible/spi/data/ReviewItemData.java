/*
 * Base for review items. It holds only a typed id, which can be set as an id object or from its
 * string form.
 */
package com.atlassian.crucible.spi.data;

import com.atlassian.crucible.spi.PermId;

/**
 * An item of a review.
 */
public class ReviewItemData {
    private PermId<ReviewItemData> permId;

    public PermId<ReviewItemData> getPermId() { return permId; }
    public void setPermId(PermId<ReviewItemData> permId) { this.permId = permId; }

    public void setPermIdAsString(String permId) {
        // A null string clears the id instead of building a PermId from null.
        this.permId = permId == null ? null : new PermId<ReviewItemData>(permId);
    }
}
