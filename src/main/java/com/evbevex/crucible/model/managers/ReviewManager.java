/*
 * Handles reviews in the current Hibernate session. createReview numbers and saves a draft, and
 * the getters find reviews by perma id, id, state or an HQL query built from a filter. changeState
 * moves a review along a StateManager transition after a PermissionManager check, and deleteReview
 * removes a review along with what depends on it. Both changeState and deleteReview queue a
 * reindex message for each file revision item. Only deleteReview opens a transaction itself, and
 * only when none is active.
 */
package com.evbevex.crucible.model.managers;

import com.atlassian.crucible.spi.services.NotPermittedException;
import com.evbevex.crucible.fisheye.CrucibleReindexMessage;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Comment;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.FileRevisionExtraInfo;
import com.evbevex.crucible.model.PermaIdFormatException;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.RevisionComment;
import com.evbevex.crucible.model.StateTransition;
import com.evbevex.crucible.configuration.metrics.MetricsManager;
import com.evbevex.crucible.view.ReviewFilters;
import com.evbevex.fisheye.logging.Logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * Creates, finds, moves through the workflow and deletes reviews.
 */
public class ReviewManager {
    /**
     * Letters, digits, underscores or hyphens, then a hyphen and digits. "CR-12" and "MY-PROJ-3"
     * match, while "CR12" and "CR-" do not and fail as PermaIdFormatException before any query
     * runs.
     */
    private static final Pattern PERMA_ID = Pattern.compile("[A-Za-z0-9_\\-]+-\\d+");

    /**
     * A new draft review in the project, numbered after the project's last one, with the
     * project's default reviewers.
     */
    public static Review createReview(ProjectManager projectManager, Project project, String name) {
        Session s = HibernateUtil.currentSession();
        // For example, key "CR" with next number 12 gives perma id "CR-12", which PERMA_ID
        // accepts.
        Review review = new Review(project, project.getKey() + "-" + project.nextReviewNumber(), name);
        review.setStateName(StateManager.DRAFT);
        review.setMetricsVersion(MetricsManager.INSTANCE.getCurrentVersion());
        for (String userName : project.getDefaultReviewerUsers()) {
            // Default reviewer names with no matching user are skipped.
            CrucibleUser user = CrucibleUserManager.getUserByName(userName);
            if (user != null) {
                review.addReviewer(user);
            }
        }
        s.save(review);
        return review;
    }

    /**
     * @return the review, or null when there is none with that id
     * @throws PermaIdFormatException when the id is not of the form KEY-n
     */
    public static Review getReviewByPermaId(String permaId) throws PermaIdFormatException {
        if (permaId == null || !PERMA_ID.matcher(permaId).matches()) {
            throw new PermaIdFormatException("Not a review id: '" + permaId + "'");
        }
        return (Review) HibernateUtil.currentSession()
                .createQuery("from Review review where review.permaId = :permaId")
                .setString("permaId", permaId)
                .uniqueResult();
    }

    public static Review getById(Integer id) {
        return (Review) HibernateUtil.currentSession().get(Review.class, id);
    }

    public static Collection<Review> getReviews() {
        return HibernateUtil.currentSession().createQuery("from Review review order by review.id").list();
    }

    public static Collection<Review> getReviewsInStates(String[] states) {
        // An empty in (...) list is not a valid query, so no states returns no reviews without
        // querying.
        if (states.length == 0) {
            return new ArrayList<Review>();
        }
        return HibernateUtil.currentSession()
                .createQuery("from Review review where review.stateName in (:states) order by review.id")
                .setParameterList("states", states)
                .list();
    }

    /**
     * Runs "select [select] from Review review where ... order by [orderBy]" for the filter and an
     * optional title fragment.
     */
    public static Collection getReviewsAsRolesInStates(ReviewFilters.FilterDef filter, String title, String select,
            String orderBy) {
        // Role conditions are collected separately, joined with or/and, and bracketed as one term
        // of the and-joined where list. params keeps insertion order for binding.
        List<String> where = new ArrayList<String>();
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        List<String> roles = new ArrayList<String>();
        if (filter.author != null) {
            roles.add("review.author = :author");
            params.put("author", filter.author);
        }
        if (filter.creator != null) {
            roles.add("review.creator = :creator");
            params.put("creator", filter.creator);
        }
        if (filter.moderator != null) {
            roles.add("review.moderator = :moderator");
            params.put("moderator", filter.moderator);
        }
        if (filter.reviewer != null) {
            roles.add(":reviewer in elements(review.reviewers)");
            params.put("reviewer", filter.reviewer);
        }
        // For example, author and reviewer with orRoles gives "(review.author = :author or
        // :reviewer in elements(review.reviewers))".
        if (!roles.isEmpty()) {
            where.add("(" + join(roles, filter.orRoles ? " or " : " and ") + ")");
        }
        // This reuses the :reviewer parameter bound above, so it needs a reviewer. complete true
        // keeps reviews that reviewer has completed, and false keeps those they have not.
        if (filter.reviewer != null && filter.complete != null) {
            where.add(":reviewer " + (filter.complete ? "in" : "not in") + " elements(review.completedReviewers)");
        }
        // Only an explicit TRUE applies. The size > 0 test stops reviews with no reviewers from
        // passing as 0 = 0.
        if (Boolean.TRUE.equals(filter.allReviewersComplete)) {
            where.add("size(review.reviewers) > 0 and size(review.completedReviewers) = size(review.reviewers)");
        }
        if (filter.project != null) {
            where.add("review.project = :project");
            params.put("project", filter.project);
        }
        if (filter.state != null && filter.state.length > 0) {
            where.add("review.stateName in (:states)");
            params.put("states", filter.state);
        }
        // Title "Fix" binds "%fix%" against the lower-cased name.
        if (title != null && title.length() > 0) {
            where.add("lower(review.name) like :title");
            params.put("title", "%" + title.toLowerCase() + "%");
        }
        String hql = "select " + select + " from Review review"
                + (where.isEmpty() ? "" : " where " + join(where, " and "))
                + (orderBy == null ? "" : " order by " + orderBy);
        Query q = HibernateUtil.currentSession().createQuery(hql);
        for (Map.Entry<String, Object> p : params.entrySet()) {
            // The state array must go through setParameterList to fill the in (...) list.
            if (p.getValue() instanceof String[]) {
                q.setParameterList(p.getKey(), (String[]) p.getValue());
            } else {
                q.setParameter(p.getKey(), p.getValue());
            }
        }
        return q.list();
    }

    /**
     * sep goes only between parts, and an empty list gives an empty string.
     */
    private static String join(List<String> parts, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(sep);
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * Moves the review by the named action, if the workflow has that action in the review's
     * state and the user may take it.
     *
     * @throws IllegalStateException when the action does not apply in the review's state
     * @throws NotPermittedException when the user may not take it
     */
    public static void changeState(Review review, String actionName, CrucibleUser user) {
        // Only transitions leaving the review's present state are searched, so an action that is
        // valid elsewhere in the workflow still fails here.
        StateTransition t = StateManager.INSTANCE.getTransition(review.getState(), actionName);
        if (t == null) {
            throw new IllegalStateException("The action " + actionName + " cannot be taken on review " + review
                    + " in state " + review.getStateName());
        }
        if (!PermissionManager.hasPermission(user == null ? null : user.getUserName(), actionName,
                review.getProject(), review)) {
            throw new NotPermittedException("You do not have permission to "
                    + UserActionManager.getInstance().getAction(actionName).getDisplayName() + " the review " + review);
        }
        review.setStateName(t.getTo().getName());
        // The close date is set when the target is in the closed meta state and cleared otherwise,
        // so reopening a review removes it.
        review.setCloseDate(t.getTo().isClosedMetaState() ? new Date() : null);
        queueReindex(review);
    }

    private static void queueReindex(Review review) {
        for (FileRevisionExtraInfo frx : review.getFrxs()) {
            CrucibleReindexMessage.queue(frx.getFileRevision(), review.getId());
        }
    }

    /**
     * Number of reviews in those states that have the revision as an item.
     */
    public static int countReviewsInStateContainingFileRevision(String[] states, CrucibleRevision fr) {
        if (states.length == 0) {
            return 0;
        }
        // Counts distinct reviews, so a review holding the revision in several items counts once.
        Number n = (Number) HibernateUtil.currentSession()
                .createQuery("select count(distinct frx.review) from FileRevisionExtraInfo frx"
                        + " where frx.frr.fileRevision = :fr and frx.review.stateName in (:states)")
                .setEntity("fr", fr)
                .setParameterList("states", states)
                .uniqueResult();
        return n.intValue();
    }

    /**
     * Deletes the review with its items, comments and patches, in the running transaction or (outside
     * one) in its own.
     *
     * @return false if the store refused
     */
    public static boolean deleteReview(Review review) {
        Session s = HibernateUtil.currentSession();
        // Inside a caller's transaction the deletes join it, and commit or rollback are left to
        // the caller. Otherwise this method begins its own transaction, commits it, and rolls it
        // back on failure.
        boolean ownTx = !s.getTransaction().isActive();
        Transaction tx = ownTx ? s.beginTransaction() : null;
        try {
            // Queued first, while the review still lists its items.
            queueReindex(review);
            for (FileRevisionExtraInfo frx : review.getFrxs()) {
                for (RevisionComment rc : frx.getRevisionComments()) {
                    s.delete(rc);
                }
            }
            List<Comment> comments = s.createQuery("from Comment c where c.review = :review")
                    .setEntity("review", review).list();
            // Reply links are cut and flushed before any comment is deleted, so no remaining
            // comment points at a deleted one, whatever order the list comes in.
            for (Comment c : comments) {
                c.setReplyToComment(null);
            }
            s.flush();
            for (Comment c : comments) {
                s.delete(c);
            }
            for (Object patch : s.createQuery("from Patch p where p.review = :review").setEntity("review", review).list()) {
                s.delete(patch);
            }
            for (FileRevisionExtraInfo frx : review.getFrxs()) {
                s.delete(frx);
            }
            // Child reviews are kept and only unlinked.
            for (Review child : review.getChildReviews()) {
                child.setParentReview(null);
            }
            s.delete(review);
            // Flushing here raises store errors inside the try, so they are logged and returned as
            // false rather than surfacing at a later commit.
            s.flush();
            if (ownTx) {
                tx.commit();
            }
            return true;
        } catch (HibernateException e) {
            Logs.APP_LOG.error("Could not delete review " + review, e);
            if (ownTx) {
                tx.rollback();
                // Drops the entities left half-deleted by the rolled-back work. A caller's session
                // is left alone.
                s.clear();
            }
            return false;
        }
    }
}
