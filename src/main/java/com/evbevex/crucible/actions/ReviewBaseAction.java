package com.evbevex.crucible.actions;

import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.ReviewManager;

/**
 * Base of the actions on one review, named by its permanent id (e.g. CR-FE-5) in the request parameter permaId;
 * the views (and the theme header) reach the review through the request attribute 'this'.
 */
public class ReviewBaseAction extends BaseAction
{
    private String permaId;
    private Review review;

    public void setPermaId(String permaId)
    {
        this.permaId = permaId;
        this.review = null;
    }

    public String getPermaId()
    {
        return permaId;
    }

    /** The review, or null when no permaId was given or no review has it. */
    public Review getReview()
    {
        if (review == null && permaId != null)
        {
            review = ReviewManager.getReviewByPermaId(permaId);
        }
        return review;
    }
}
