package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.model.PermissionScheme;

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

    public static Collection<PermissionScheme> getPermissionSchemes() {
        return SCHEMES.values();
    }
}
