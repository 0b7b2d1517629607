package com.evbevex.crucible.view;

import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.StateManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The saved review filters of a user, by key, and the definition a custom filter starts from.
 */
public class ReviewFilters {
    /**
     * A review query: each field set narrows it; the role fields are joined by "or" when orRoles
     * is set. complete asks whether the reviewer has completed; allReviewersComplete whether every
     * reviewer has.
     */
    public static class FilterDef {
        public Project project;
        public String[] state;
        public CrucibleUser author;
        public CrucibleUser creator;
        public CrucibleUser moderator;
        public CrucibleUser reviewer;
        public boolean orRoles;
        public Boolean complete;
        public Boolean allReviewersComplete;
    }

    private final CrucibleUser user;

    public ReviewFilters(CrucibleUser user) {
        this.user = user;
    }

    /** Reviews under review where the user is a reviewer who has not completed. */
    public FilterDef getToReviewFilterDef() {
        FilterDef f = new FilterDef();
        f.reviewer = user;
        f.state = new String[] {StateManager.REVIEW};
        f.complete = Boolean.FALSE;
        return f;
    }

    public FilterDef getCustomFilterDef() {
        return new FilterDef();
    }

    /**
     * The filters saved under the key: toReview, toApprove, toSummarize, outForReview, drafts,
     * open, closed, abandoned, allOpenReviews, allClosedReviews; none for an unknown key.
     */
    public List<FilterDef> getFilterDefsByKey(String key) {
        FilterDef f = new FilterDef();
        if ("toReview".equals(key)) {
            return Collections.singletonList(getToReviewFilterDef());
        } else if ("toApprove".equals(key)) {
            f.moderator = user;
            f.state = new String[] {StateManager.APPROVAL};
        } else if ("toSummarize".equals(key)) {
            f.moderator = user;
            f.state = new String[] {StateManager.SUMMARIZE};
        } else if ("outForReview".equals(key)) {
            return Arrays.asList(authorOrCreator(StateManager.REVIEW), authorOrCreator(StateManager.SUMMARIZE));
        } else if ("drafts".equals(key)) {
            return Arrays.asList(authorOrCreator(StateManager.DRAFT), authorOrCreator(StateManager.APPROVAL));
        } else if ("open".equals(key)) {
            return involved(StateManager.INSTANCE.getOpenStateNames());
        } else if ("closed".equals(key)) {
            return involved(new String[] {StateManager.CLOSED});
        } else if ("abandoned".equals(key)) {
            return involved(new String[] {StateManager.DEAD});
        } else if ("allOpenReviews".equals(key)) {
            f.state = StateManager.INSTANCE.getOpenStateNames();
        } else if ("allClosedReviews".equals(key)) {
            f.state = new String[] {StateManager.CLOSED};
        } else {
            return Collections.emptyList();
        }
        return Collections.singletonList(f);
    }

    private FilterDef authorOrCreator(String state) {
        FilterDef f = new FilterDef();
        f.author = user;
        f.creator = user;
        f.orRoles = true;
        f.state = new String[] {state};
        return f;
    }

    /** The user in any role. */
    private List<FilterDef> involved(String[] states) {
        FilterDef f = new FilterDef();
        f.state = states;
        f.author = user;
        f.creator = user;
        f.moderator = user;
        f.reviewer = user;
        f.orRoles = true;
        return Collections.singletonList(f);
    }
}
