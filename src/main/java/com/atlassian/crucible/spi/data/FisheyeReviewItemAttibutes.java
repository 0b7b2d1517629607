/*
 * Immutable set of five change flags. Nothing here stops several of them from being true at once.
 */
package com.atlassian.crucible.spi.data;

/**
 * How a review item's file changed.
 */
public class FisheyeReviewItemAttibutes {
    private final boolean added;
    private final boolean deleted;
    private final boolean modified;
    private final boolean moved;
    private final boolean copied;

    /**
     * Delegates with all five flags false. The short FisheyeReviewItemData constructor uses this
     * when no change is given.
     */
    public FisheyeReviewItemAttibutes() {
        this(false, false, false, false, false);
    }

    /**
     * Arguments run added, deleted, modified, moved, copied. Swapping two booleans still compiles.
     */
    public FisheyeReviewItemAttibutes(boolean added, boolean deleted, boolean modified, boolean moved, boolean copied) {
        this.added = added;
        this.deleted = deleted;
        this.modified = modified;
        this.moved = moved;
        this.copied = copied;
    }

    public boolean isAdded() { return added; }
    public boolean isDeleted() { return deleted; }
    public boolean isModified() { return modified; }
    public boolean isMoved() { return moved; }
    public boolean isCopied() { return copied; }
}
