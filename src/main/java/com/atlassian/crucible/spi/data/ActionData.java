package com.atlassian.crucible.spi.data;

/**
 * An action (e.g. "action:closeReview") the effective user may take on a review.
 */
public class ActionData {
    private final String name;

    public ActionData(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public String toString() { return name; }
}
