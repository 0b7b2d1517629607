package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.PermissionScheme;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The permission schemes a project can name. The default scheme lets any logged-in user view
 * and create reviews, the review's people comment, author, moderator and creator change its
 * files, the moderator (and the creator for a draft) move it between states, and reviewers
 * complete it.
 */
public class PermissionManager {
    public static final String DEFAULT_SCHEME = "default";

    private static final Map<String, PermissionScheme> SCHEMES = new LinkedHashMap<String, PermissionScheme>();

    static {
        PermissionScheme s = new PermissionScheme(DEFAULT_SCHEME);
        s.grant("action:viewReview", PermissionScheme.ROLE_ALL_USERS);
        s.grant("action:createReview", PermissionScheme.ROLE_ALL_USERS);
        s.grant("action:commentOnReview", PermissionScheme.ROLE_AUTHOR, PermissionScheme.ROLE_MODERATOR,
                PermissionScheme.ROLE_CREATOR, PermissionScheme.ROLE_REVIEWER);
        s.grant("action:modifyReviewFiles", PermissionScheme.ROLE_AUTHOR, PermissionScheme.ROLE_MODERATOR,
                PermissionScheme.ROLE_CREATOR);
        s.grant("action:deleteReview", PermissionScheme.ROLE_MODERATOR, PermissionScheme.ROLE_CREATOR);
        s.grant("action:completeReview", PermissionScheme.ROLE_REVIEWER);
        s.grant("action:uncompleteReview", PermissionScheme.ROLE_REVIEWER);
        s.grant("action:approveReview", PermissionScheme.ROLE_MODERATOR, PermissionScheme.ROLE_CREATOR);
        s.grant("action:submitReview", PermissionScheme.ROLE_AUTHOR, PermissionScheme.ROLE_CREATOR);
        s.grant("action:summarizeReview", PermissionScheme.ROLE_MODERATOR);
        s.grant("action:closeReview", PermissionScheme.ROLE_MODERATOR);
        s.grant("action:reopenReview", PermissionScheme.ROLE_MODERATOR);
        s.grant("action:abandonReview", PermissionScheme.ROLE_MODERATOR, PermissionScheme.ROLE_CREATOR);
        s.grant("action:recoverReview", PermissionScheme.ROLE_MODERATOR, PermissionScheme.ROLE_CREATOR);
        s.grant("action:rejectReview", PermissionScheme.ROLE_MODERATOR);
        SCHEMES.put(s.getName(), s);
    }

    public static PermissionScheme getDefaultPermissionScheme() {
        return SCHEMES.get(DEFAULT_SCHEME);
    }

    /**
     * The scheme of that name; the default scheme for an unknown or missing name.
     */
    public static PermissionScheme getPermissionScheme(String name) {
        PermissionScheme s = name == null ? null : SCHEMES.get(name);
        return s == null ? getDefaultPermissionScheme() : s;
    }

    /**
     * True if the project's scheme grants the action to a role the user has; userName is null
     * for anonymous. Review roles count only when a review is given.
     */
    public static boolean hasPermission(String userName, String action, Project project, Review review) {
        Project p = review != null ? review.getProject() : project;
        for (String role : getPermissionScheme(p == null ? null : p.getPermissionSchemeName()).getRoles(action)) {
            if (PermissionScheme.ROLE_ANYONE.equals(role)) {
                return true;
            }
            if (userName == null) {
                continue;
            }
            if (PermissionScheme.ROLE_ALL_USERS.equals(role)
                    || review != null && PermissionScheme.ROLE_AUTHOR.equals(role) && is(userName, review.getAuthor())
                    || review != null && PermissionScheme.ROLE_MODERATOR.equals(role) && is(userName, review.getModerator())
                    || review != null && PermissionScheme.ROLE_CREATOR.equals(role) && is(userName, review.getCreator())
                    || review != null && PermissionScheme.ROLE_REVIEWER.equals(role)
                            && review.getReviewers().contains(new CrucibleUser(userName))) {
                return true;
            }
        }
        return false;
    }

    private static boolean is(String userName, CrucibleUser user) {
        return user != null && userName.equals(user.getUserName());
    }

    public static Collection<PermissionScheme> getPermissionSchemes() {
        return SCHEMES.values();
    }
}
