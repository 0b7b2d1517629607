/*
 * Wraps a list of ActionData, stored and returned as given without a copy.
 */
package com.atlassian.crucible.spi.data;

import java.util.List;

public class Transitions {
    private final List<ActionData> transitions;

    public Transitions(List<ActionData> transitions) {
        this.transitions = transitions;
    }

    public List<ActionData> getTransitions() { return transitions; }
}
