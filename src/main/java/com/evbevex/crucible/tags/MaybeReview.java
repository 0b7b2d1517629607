package com.evbevex.crucible.tags;

import com.evbevex.crucible.model.Review;

/**
 * A review linked to a revision, as the user may see it: its id always, the review itself only
 * when the user may view it (else null).
 */
public class MaybeReview {
    private final String permaId;
    private final Review review;

    public MaybeReview(String permaId, Review review) {
        this.permaId = permaId;
        this.review = review;
    }

    public String getPermaId() {
        return permaId;
    }

    public Review getReview() {
        return review;
    }
}
