/*
 * Static helpers that look users up and turn store objects into API data. Both getUserByName
 * overloads throw IllegalArgumentException for an unknown name, while getUserFromPrincipal returns
 * null for an anonymous caller. buildReviewData copies a stored review field by field, converting
 * users with createUserData and the state name with toState.
 */
package com.atlassian.crucible.spi.impl;

import com.atlassian.crucible.spi.PermId;
import com.atlassian.crucible.spi.data.FisheyeReviewItemData;
import com.atlassian.crucible.spi.data.ReviewData;
import com.atlassian.crucible.spi.data.UserData;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.fisheye.rep.DbException;

/**
 * Conversions between the review store and the review API's data.
 */
public class Utils {
    /**
     * @throws IllegalArgumentException when there is no such user
     */
    public static CrucibleUser getUserByName(String userName) {
        // Uses the manager's static lookup, unlike the overload that takes a manager instance.
        CrucibleUser user = CrucibleUserManager.getUserByName(userName);
        if (user == null) {
            throw new IllegalArgumentException("The user named '" + userName + "' is not a Crucible user.");
        }
        return user;
    }

    /**
     * @throws IllegalArgumentException when there is no such user
     */
    public static CrucibleUser getUserByName(String userName, CrucibleUserManager manager) {
        CrucibleUser user;
        try {
            // DbException is wrapped in an unchecked exception, with the cause kept, so callers
            // need no throws clause.
            user = manager.findUserByName(userName);
        } catch (DbException e) {
            throw new RuntimeException(e);
        }
        // Reached only when the lookup worked but found nothing. For example, "nobody" ends in an
        // IllegalArgumentException that quotes the name.
        if (user == null) {
            throw new IllegalArgumentException("The user named '" + userName + "' is not a Crucible user.");
        }
        return user;
    }

    /** The principal's user; null for anonymous. */
    public static CrucibleUser getUserFromPrincipal(Principal principal, CrucibleUserManager manager) {
        // A principal without a user name also counts as anonymous. A named but unknown user still
        // throws from getUserByName.
        if (principal == null || principal.getUserName() == null) {
            return null;
        }
        return getUserByName(principal.getUserName(), manager);
    }

    public static UserData createUserData(CrucibleUser user) {
        // Passes null through, so an unset role such as the moderator maps to null instead of
        // failing.
        return user == null ? null : new UserData(user.getUserName(), user.getDisplayName());
    }

    public static ReviewData buildReviewData(Review r) {
        // r.getProject() must not be null, since its key is read without a check.
        ReviewData d = new ReviewData(r.getProject().getKey(), r.getName(), r.getDescription(),
                createUserData(r.getAuthor()), createUserData(r.getModerator()), createUserData(r.getCreator()),
                r.isAllowReviewerToJoin());
        d.setPermaId(new PermId<ReviewData>(r.getPermaId()));
        d.setSummary(r.getSummary());
        // Example: the state name "Review" gives State.Review, while "review" gives Unknown.
        d.setState(toState(r.getStateName()));
        d.setCreateDate(r.getCreateDate());
        d.setCloseDate(r.getCloseDate());
        // Without this check, a review with no parent would fail when the parent's id is read.
        if (r.getParentReview() != null) {
            d.setParentReview(new PermId<ReviewData>(r.getParentReview().getPermaId()));
        }
        return d;
    }

    private static ReviewData.State toState(String name) {
        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for null. Both are RuntimeExceptions and become Unknown.
            return ReviewData.State.valueOf(name);
        } catch (RuntimeException e) {
            return ReviewData.State.Unknown;
        }
    }

    /** "text" and "binary" as the API's file types; Unknown for anything else. */
    public static FisheyeReviewItemData.FileType convertFileType(String fileType) {
        // equalsIgnoreCase is called on the constant, so a null fileType gives false and ends as
        // Unknown. "TEXT" still gives Text.
        if ("text".equalsIgnoreCase(fileType)) {
            return FisheyeReviewItemData.FileType.Text;
        }
        if ("binary".equalsIgnoreCase(fileType)) {
            return FisheyeReviewItemData.FileType.Binary;
        }
        return FisheyeReviewItemData.FileType.Unknown;
    }
}
