/*
 * Holds either the general or the versioned line comments of a review; each constructor sets one
 * list and leaves the other null.
 */
package com.atlassian.crucible.spi.data;

import java.util.List;

/**
 * The general or the versioned (line) comments of a review.
 */
public class Comments {
    private final List<GeneralCommentData> generalComments;
    private final List<VersionedLineCommentData> versionedComments;

    public Comments(List<GeneralCommentData> generalComments) {
        this.generalComments = generalComments;
        this.versionedComments = null;
    }

    /**
     * The unused boolean only makes this signature differ from the other constructor, since both
     * List parameters erase to the same type.
     */
    public Comments(List<VersionedLineCommentData> versionedComments, boolean versioned) {
        this.generalComments = null;
        this.versionedComments = versionedComments;
    }

    public List<GeneralCommentData> getGeneralComments() { return generalComments; }
    public List<VersionedLineCommentData> getVersionedComments() { return versionedComments; }
}
