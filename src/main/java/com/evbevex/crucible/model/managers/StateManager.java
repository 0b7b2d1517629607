/*
 * Builds the review workflow once, in the private constructor behind INSTANCE. Each state is
 * registered by name with its display name and meta state, and then each transition links an
 * action to a from state and a to state. Lookups scan the transition list, and the name lists
 * group states by meta state.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.model.State;
import com.evbevex.crucible.model.StateTransition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The review workflow: the states, their meta states and the transitions between them.
 * A review starts in Draft; Approval waits for the moderator; Review is open for reviewing;
 * Summarize is when the moderator sums up; Closed, Rejected and Dead (abandoned) end it.
 */
public class StateManager {
    public enum MetaState { DRAFT, OPEN, CLOSED }

    public static final StateManager INSTANCE = new StateManager();

    public static final String DRAFT = "Draft";
    public static final String APPROVAL = "Approval";
    public static final String REVIEW = "Review";
    public static final String SUMMARIZE = "Summarize";
    public static final String CLOSED = "Closed";
    public static final String DEAD = "Dead";
    public static final String REJECTED = "Rejected";

    /**
     * Kept in insertion order, so getStates and the name lists follow the order in which the
     * constructor registers the states.
     */
    private final Map<String, State> states = new LinkedHashMap<String, State>();
    private final List<StateTransition> transitions = new ArrayList<StateTransition>();

    private StateManager() {
        // States must be registered before any move uses them, because move looks up both ends in
        // this map. Only Dead is flagged true in the last argument.
        state(DRAFT, "Draft", MetaState.DRAFT, false);
        state(APPROVAL, "Pending Approval", MetaState.DRAFT, false);
        state(REVIEW, "Under Review", MetaState.OPEN, false);
        state(SUMMARIZE, "Summarize", MetaState.OPEN, false);
        state(CLOSED, "Closed", MetaState.CLOSED, false);
        state(REJECTED, "Rejected", MetaState.CLOSED, false);
        state(DEAD, "Abandoned", MetaState.CLOSED, true);
        move("action:submitReview", DRAFT, APPROVAL);
        move("action:approveReview", DRAFT, REVIEW);
        move("action:approveReview", APPROVAL, REVIEW);
        move("action:rejectReview", APPROVAL, REJECTED);
        move("action:summarizeReview", REVIEW, SUMMARIZE);
        move("action:closeReview", SUMMARIZE, CLOSED);
        move("action:reopenReview", SUMMARIZE, REVIEW);
        move("action:reopenReview", CLOSED, REVIEW);
        move("action:reopenReview", REJECTED, REVIEW);
        // Abandoning is possible from every draft and open state. The only way out of Dead is
        // recoverReview, which goes back to Draft.
        for (String s : new String[] {DRAFT, APPROVAL, REVIEW, SUMMARIZE}) {
            move("action:abandonReview", s, DEAD);
        }
        move("action:recoverReview", DEAD, DRAFT);
    }

    private void state(String name, String displayName, MetaState meta, boolean dead) {
        states.put(name, new State(name, displayName, meta, dead));
    }

    private void move(String action, String from, String to) {
        transitions.add(new StateTransition(action, states.get(from), states.get(to)));
    }

    public State getStateByName(String name) {
        return states.get(name);
    }

    public List<State> getStates() {
        return new ArrayList<State>(states.values());
    }

    /** The transitions that leave the state. */
    public List<StateTransition> getTransitionsFrom(State from) {
        List<StateTransition> result = new ArrayList<StateTransition>();
        for (StateTransition t : transitions) {
            // Compares by identity, which matches because every transition holds the very State
            // objects stored in the map.
            if (t.getFrom() == from) {
                result.add(t);
            }
        }
        return result;
    }

    /** The transition the action makes from the state, or null when the action does not apply there. */
    public StateTransition getTransition(State from, String actionName) {
        // Returns the first match. In this table each action leaves a given state at most once;
        // for example, approveReview from Approval goes only to Review.
        for (StateTransition t : getTransitionsFrom(from)) {
            if (t.getActionName().equals(actionName)) {
                return t;
            }
        }
        return null;
    }

    /** True if some transition is made by that action. */
    public boolean isTransitionAction(String actionName) {
        // Checks every transition regardless of state, so it is true for action:reopenReview and
        // false for action:viewReview.
        for (StateTransition t : transitions) {
            if (t.getActionName().equals(actionName)) {
                return true;
            }
        }
        return false;
    }

    public String[] getClosedStateNames() {
        return namesIn(MetaState.CLOSED);
    }

    public String[] getOpenStateNames() {
        return namesIn(MetaState.OPEN);
    }

    public String[] getDraftStateNames() {
        return namesIn(MetaState.DRAFT);
    }

    /**
     * Returns names in registration order: CLOSED gives Closed, Rejected, Dead; OPEN gives Review,
     * Summarize; DRAFT gives Draft, Approval.
     */
    private String[] namesIn(MetaState meta) {
        List<String> names = new ArrayList<String>();
        for (State s : states.values()) {
            if (s.getMetaState() == meta) {
                names.add(s.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }
}
