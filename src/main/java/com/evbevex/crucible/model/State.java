package com.evbevex.crucible.model;

import com.evbevex.crucible.model.managers.StateManager;

/**
 * A review state, with the meta state (draft, open, closed) the revision index files it under.
 */
public class State {
    private final String name;
    private final String displayName;
    private final StateManager.MetaState metaState;
    private final boolean deadState;

    public State(String name, String displayName, StateManager.MetaState metaState, boolean deadState) {
        this.name = name;
        this.displayName = displayName;
        this.metaState = metaState;
        this.deadState = deadState;
    }

    public String getName() { return name; }
    public String getDisplayName() { return displayName; }
    public StateManager.MetaState getMetaState() { return metaState; }

    /** True for the abandoned state: only such a review may be deleted. */
    public boolean isDeadState() { return deadState; }

    public boolean isDraftMetaState() { return metaState == StateManager.MetaState.DRAFT; }
    public boolean isOpenMetaState() { return metaState == StateManager.MetaState.OPEN; }
    public boolean isClosedMetaState() { return metaState == StateManager.MetaState.CLOSED; }
    /** Abandoned reviews are the ones put aside. */
    public boolean isTrashMetaState() { return deadState; }

    public String toString() {
        return name;
    }
}
