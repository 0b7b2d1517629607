package com.evbevex.crucible.model;

/**
 * A move from one review state to another, made by the named action.
 */
public class StateTransition {
    private final String actionName;
    private final State from;
    private final State to;

    public StateTransition(String actionName, State from, State to) {
        this.actionName = actionName;
        this.from = from;
        this.to = to;
    }

    public String getActionName() { return actionName; }
    public State getFrom() { return from; }
    public State getTo() { return to; }
}
