/*
 * Wraps a list of review items, stored and returned exactly as given, with no copy.
 */
package com.atlassian.crucible.spi.data;

import java.util.List;

public class ReviewItems {
    private final List<ReviewItemData> reviewItems;

    public ReviewItems(List<ReviewItemData> reviewItems) {
        this.reviewItems = reviewItems;
    }

    public List<ReviewItemData> getReviewItems() { return reviewItems; }
}
