/*
 * Wraps the list of actions available on a review, keeping the list reference as passed.
 */
package com.atlassian.crucible.spi.data;

import java.util.List;

public class Actions {
    private final List<ActionData> actions;

    public Actions(List<ActionData> actions) {
        this.actions = actions;
    }

    public List<ActionData> getActions() { return actions; }
}
