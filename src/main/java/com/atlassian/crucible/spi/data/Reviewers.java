/*
 * Wraps a set of reviewers, stored and returned as given. ReviewerData equality makes the set hold
 * one entry per user name.
 */
package com.atlassian.crucible.spi.data;

import java.util.Set;

public class Reviewers {
    private final Set<ReviewerData> reviewers;

    public Reviewers(Set<ReviewerData> reviewers) {
        this.reviewers = reviewers;
    }

    public Set<ReviewerData> getReviewers() { return reviewers; }
}
