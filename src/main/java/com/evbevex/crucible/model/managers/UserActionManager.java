package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.tags.ReviewUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The actions a user can take on reviews, and which of them a user may take on a review now.
 */
public class UserActionManager {
    public static class Action {
        private final String name;
        private final String displayName;

        public Action(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        public String getName() { return name; }

        /** The verb as it reads in "You do not have permission to ... the review CR-1". */
        public String getDisplayName() { return displayName; }

        public String toString() { return name; }
    }

    private static final UserActionManager INSTANCE = new UserActionManager();

    private final Map<String, Action> actions = new LinkedHashMap<String, Action>();

    private UserActionManager() {
        add("action:createReview", "create a review");
        add("action:viewReview", "view");
        add("action:commentOnReview", "comment on");
        add("action:modifyReviewFiles", "change the files of");
        add("action:deleteReview", "delete");
        add("action:completeReview", "complete");
        add("action:uncompleteReview", "uncomplete");
        add("action:submitReview", "submit");
        add("action:approveReview", "approve");
        add("action:rejectReview", "reject");
        add("action:summarizeReview", "summarize");
        add("action:closeReview", "close");
        add("action:reopenReview", "reopen");
        add("action:abandonReview", "abandon");
        add("action:recoverReview", "recover");
    }

    private void add(String name, String displayName) {
        actions.put(name, new Action(name, displayName));
    }

    public static UserActionManager getInstance() {
        return INSTANCE;
    }

    /** The action of that name, or null. */
    public Action getAction(String name) {
        return actions.get(name);
    }

    /**
     * The review actions the principal may take on the review in its present state.
     */
    public Collection<Action> getAllowedActions(Principal principal, Review review, ReviewUtil.AllowedActionsCache cache) {
        if (cache != null && cache.containsKey(review.getId())) {
            return cache.get(review.getId());
        }
        Collection<Action> allowed = new ArrayList<Action>();
        for (Action a : actions.values()) {
            if (!"action:createReview".equals(a.getName())
                    && ReviewUtil.principalCanDoReviewAction(principal, a.getName(), review)) {
                allowed.add(a);
            }
        }
        if (cache != null) {
            cache.put(review.getId(), allowed);
        }
        return allowed;
    }
}
