/*
 * One feed item wrapping a review, with its link built once and also used as its guid.
 */
package com.evbevex.crucible.actions.rss;

import com.evbevex.crucible.model.Review;

import java.util.Date;

/**
 * One feed item: a review, linked to its page.
 */
public class RssEvent {
    private final Review review;
    private final String link;

    public RssEvent(Review review, String siteurl) {
        this.review = review;
        this.link = siteurl + "cru/" + review.getPermaId();
    }

    public String getTitle() {
        // For example "CR-5: Login page (state)", where the state is the display name; the part in
        // brackets is left out when the review has no state.
        return review.getPermaId() + ": " + review.getName()
                + (review.getState() == null ? "" : " (" + review.getState().getDisplayName() + ")");
    }

    public Date getDate() {
        return review.getCreateDate();
    }

    public String getAuthor() {
        return review.getAuthor() == null ? "" : review.getAuthor().getUserName();
    }

    public String getLink() {
        return link;
    }

    public String getGuid() {
        return link;
    }

    public String getDescription() {
        return review.getDescription();
    }
}
