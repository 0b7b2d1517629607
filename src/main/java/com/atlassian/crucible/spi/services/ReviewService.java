/*
 * Declares the review operations offered to plug-ins: creating reviews from scratch, a patch or
 * changesets; adding and removing items; adding, reading and posting comments; querying reviews by
 * state or filter; changing workflow state; and managing reviewers. Reviews, items and comments
 * are addressed by PermId typed to their data class, so a comment id cannot be passed where a
 * review id is expected. The Action enum maps readable names to workflow action strings; for
 * example, Action.Close.getActionString() gives "action:closeReview".
 */
package com.atlassian.crucible.spi.services;

import com.atlassian.crucible.spi.PermId;
import com.atlassian.crucible.spi.data.ActionData;
import com.atlassian.crucible.spi.data.ChangesetData;
import com.atlassian.crucible.spi.data.CommentData;
import com.atlassian.crucible.spi.data.CustomFieldDefData;
import com.atlassian.crucible.spi.data.CustomFilterData;
import com.atlassian.crucible.spi.data.FisheyeReviewItemData;
import com.atlassian.crucible.spi.data.GeneralCommentData;
import com.atlassian.crucible.spi.data.ReviewData;
import com.atlassian.crucible.spi.data.ReviewItemData;
import com.atlassian.crucible.spi.data.ReviewerData;
import com.atlassian.crucible.spi.data.VersionInfo;
import com.atlassian.crucible.spi.data.VersionedLineCommentData;

import java.util.List;
import java.util.Set;

/**
 * The review API offered to plug-ins. Calls run as the effective user and throw
 * {@link NotFoundException} for a missing object and {@link NotPermittedException} when the user
 * may not do what is asked.
 */
public interface ReviewService {
    /** The state-changing actions, by the action names of the review workflow. */
    enum Action {
        /**
         * Each constant carries the full action string, so callers pass getActionString() rather
         * than name(). Submit gives "action:submitReview", not "Submit".
         */
        Submit("action:submitReview"),
        Approve("action:approveReview"),
        Reject("action:rejectReview"),
        Summarize("action:summarizeReview"),
        Close("action:closeReview"),
        Reopen("action:reopenReview"),
        Abandon("action:abandonReview"),
        Recover("action:recoverReview");

        private final String actionString;

        Action(String actionString) {
            this.actionString = actionString;
        }

        public String getActionString() {
            return actionString;
        }
    }

    ReviewData createReview(ReviewData reviewData);

    ReviewData createReviewFromPatch(ReviewData reviewData, String patch);

    ReviewData createReviewFromChangeSets(ReviewData reviewData, String repository, List<ChangesetData> changesets);

    ReviewData addChangesetsToReview(PermId<ReviewData> id, String repository, List<ChangesetData> changesets);

    ReviewData addPatchToReview(PermId<ReviewData> id, String patch);

    /**
     * Takes two FileData values, the file and a diff, and returns the new item typed as
     * FisheyeReviewItemData.
     */
    FisheyeReviewItemData addFileToReview(PermId<ReviewData> id, FileData file, FileData diff);

    /**
     * The details flag appears on each review query here. DetailedReviewData, a ReviewData
     * subclass, has room for reviewers, items, comments, transitions and actions.
     */
    List<ReviewData> getAllReviews(boolean details);

    ReviewData getReview(PermId<ReviewData> id, boolean details);

    /**
     * Both this method and the next return ActionData lists. DetailedReviewData keeps the same two
     * kinds in its Actions and Transitions holders.
     */
    List<ActionData> getAllowedActionsForReview(PermId<ReviewData> id);

    List<ActionData> getAllowedTransitionsForReview(PermId<ReviewData> id);

    /**
     * States come as an array, so several states can be asked for in one call.
     */
    List<ReviewData> getReviewsInStates(ReviewData.State[] states, boolean details);

    /**
     * The repository, paths and revisions are plain strings, matching the short
     * FisheyeReviewItemData constructor.
     */
    ReviewItemData addFisheyeDiff(PermId<ReviewData> id, String repositoryName, String fromPath, String fromRevision,
            String toPath, String toRevision);

    /**
     * Needs both ids: the review, and the item to remove from it.
     */
    void removeReviewItem(PermId<ReviewData> reviewId, PermId<ReviewItemData> itemId);

    FisheyeReviewItemData getReviewItem(PermId<ReviewData> reviewId, PermId<ReviewItemData> itemId);

    List<ReviewItemData> getReviewItemsForReview(PermId<ReviewData> id);

    List<ReviewData> getAllReviewsForItem(String path, String repositoryName, boolean details);

    /**
     * Keyed by the item's id, not the review's. VersionedLineCommentData also carries its item id.
     */
    VersionedLineCommentData addComment(PermId<ReviewItemData> id, VersionedLineCommentData comment);

    GeneralCommentData addGeneralComment(PermId<ReviewData> id, GeneralCommentData comment);

    CommentData getComment(PermId<CommentData> id);

    /**
     * The new content is given as GeneralCommentData for any CommentData id.
     */
    void updateComment(PermId<CommentData> commentId, GeneralCommentData newContent);

    /**
     * postComment takes one comment id, while postComments takes a review id.
     */
    void postComment(PermId<CommentData> commentId);

    void postComments(PermId<ReviewData> id);

    void removeComment(PermId<CommentData> commentId);

    GeneralCommentData addReply(PermId<CommentData> commentId, GeneralCommentData comment);

    /**
     * Returns metric definitions, each a CustomFieldDefData, for the given version number.
     */
    List<CustomFieldDefData> getMetrics(int metricsVersion);

    List<GeneralCommentData> getGeneralComments(PermId<ReviewData> id);

    List<VersionedLineCommentData> getVersionedComments(PermId<ReviewItemData> id);

    List<VersionedLineCommentData> getAllRevisionComments(PermId<ReviewData> id);

    List<GeneralCommentData> getReplies(PermId<CommentData> commentId);

    List<ReviewData> getUncompletedReviewsForUser(String userName);

    /**
     * Takes a filter as a string, while getCustomFilterReviews takes the structured
     * CustomFilterData.
     */
    List<ReviewData> getFilteredReviews(String filter, boolean details);

    List<ReviewData> getCustomFilterReviews(CustomFilterData filter, boolean details);

    VersionInfo getVersionInfo();

    void deleteReview(PermId<ReviewData> id);

    /**
     * action is a workflow action string such as Action.Close.getActionString(), and the result is
     * a ReviewData.
     */
    ReviewData changeState(PermId<ReviewData> id, String action);

    ReviewData closeReviewWithSummary(PermId<ReviewData> id, String message);

    void completeReview(PermId<ReviewData> id, boolean complete);

    List<ReviewData> getChildReviews(PermId<ReviewData> id);

    /**
     * This method and the next two give three reviewer views as ReviewerData sets, each holding
     * one entry per user name.
     */
    Set<ReviewerData> getAllReviewers(PermId<ReviewData> id);

    Set<ReviewerData> getCompletedReviewers(PermId<ReviewData> id);

    Set<ReviewerData> getUncompletedReviewers(PermId<ReviewData> id);

    /**
     * Takes several user names at once, while removeReviewer takes one.
     */
    void addReviewers(PermId<ReviewData> id, String[] userNames);

    void removeReviewer(PermId<ReviewData> id, String userName);
}
