package com.evbevex.crucible.tags;

import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.State;
import com.evbevex.crucible.model.StateTransition;
import com.evbevex.crucible.model.managers.PermissionManager;
import com.evbevex.crucible.model.managers.ReviewManager;
import com.evbevex.crucible.model.managers.StateManager;
import com.evbevex.crucible.model.managers.UserActionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Who may do what with projects and reviews: the project's permission scheme, and the review's
 * state (a state change only where the workflow has it; no comments or file changes once a review
 * is closed; completing only while under review).
 */
public class ReviewUtil {
    /** Allowed actions by review id, for one principal. */
    public static class AllowedActionsCache extends HashMap<Integer, Collection<UserActionManager.Action>> {
    }

    /** Allowed transitions by review id, for one principal. */
    public static class AllowedTransitionsCache extends HashMap<Integer, List<StateTransition>> {
    }

    /** Answers by review id and action name, for one principal. */
    public static class ActionAllowedCache extends HashMap<String, Boolean> {
    }

    public static boolean principalCanDoProjectAction(Principal principal, String action, Project project) {
        return PermissionManager.hasPermission(userName(principal), action, project, null);
    }

    public static boolean principalCanDoReviewAction(Principal principal, String action, Review review) {
        if (!allowedInState(action, review.getState())) {
            return false;
        }
        return PermissionManager.hasPermission(userName(principal), action, review.getProject(), review);
    }

    public static boolean principalCanDoReviewAction(Principal principal, String action, Review review,
            ActionAllowedCache cache) {
        if (cache == null) {
            return principalCanDoReviewAction(principal, action, review);
        }
        String key = review.getId() + ":" + action;
        Boolean allowed = cache.get(key);
        if (allowed == null) {
            allowed = principalCanDoReviewAction(principal, action, review);
            cache.put(key, allowed);
        }
        return allowed;
    }

    /**
     * The transitions out of the review's state that the principal may make.
     */
    public static List<StateTransition> getStateActions(Principal principal, Review review,
            AllowedTransitionsCache cache) {
        if (cache != null && cache.containsKey(review.getId())) {
            return cache.get(review.getId());
        }
        List<StateTransition> result = new ArrayList<StateTransition>();
        for (StateTransition t : StateManager.INSTANCE.getTransitionsFrom(review.getState())) {
            if (PermissionManager.hasPermission(userName(principal), t.getActionName(), review.getProject(), review)) {
                result.add(t);
            }
        }
        if (cache != null) {
            cache.put(review.getId(), result);
        }
        return result;
    }

    /**
     * The reviews with the given ids that are not abandoned, each with the review itself only when
     * the request's user may view it.
     */
    public static Collection<MaybeReview> getSecuredUndeadReviewsById(final Collection ids) {
        if (ids == null || ids.isEmpty()) {
            return new ArrayList<MaybeReview>();
        }
        final Principal principal = CrucibleFilter.getCurrentPrincipal();
        return new TxTemplate().execute(status -> {
            List<MaybeReview> result = new ArrayList<MaybeReview>();
            for (Object id : ids) {
                Review review = ReviewManager.getById((Integer) id);
                if (review != null && !review.getState().isDeadState()) {
                    boolean visible = principalCanDoReviewAction(principal, "action:viewReview", review);
                    result.add(new MaybeReview(review.getPermaId(), visible ? review : null));
                }
            }
            return result;
        });
    }

    private static boolean allowedInState(String action, State state) {
        if (StateManager.INSTANCE.isTransitionAction(action)) {
            return StateManager.INSTANCE.getTransition(state, action) != null;
        }
        if ("action:commentOnReview".equals(action) || "action:modifyReviewFiles".equals(action)) {
            return !state.isClosedMetaState();
        }
        if ("action:completeReview".equals(action) || "action:uncompleteReview".equals(action)) {
            return StateManager.REVIEW.equals(state.getName());
        }
        return true;
    }

    private static String userName(Principal principal) {
        return principal == null ? null : principal.getUserName();
    }
}
