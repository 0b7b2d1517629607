/*
 * Supplies the seeds for before/after expansion from code reviews: the revisions of one review
 * looked up by permaid, or of every review in the chosen meta states. A permaid takes precedence
 * over metaStates, and when both are null the seed set is empty. A Hibernate failure during the
 * lookup becomes a DbException. A malformed permaid is logged and yields an empty set.
 */
package com.evbevex.fisheye.search;

import com.evbevex.crucible.model.PermaIdFormatException;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.ReviewManager;
import com.evbevex.crucible.model.managers.StateManager;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EmptyItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;
import com.evbevex.obfuscate.idbkgl3td._OrSpace;

import java.util.EnumSet;

import org.hibernate.HibernateException;

public class ReviewQuery3 extends AbstractBeforeAfterQuery3 {
    /**
     * Either field may be null. getInputRevids uses the first one that is set.
     */
    private final String permaid;
    private final EnumSet<StateManager.MetaState> metaStates;

    public ReviewQuery3(String permaid, EnumSet<StateManager.MetaState> metaStates, boolean inclusive, boolean after, boolean before) {
        super(inclusive, after, before);
        this.permaid = permaid;
        this.metaStates = metaStates;
    }

    @Override
    protected _ItemSpace getInputRevids(_ItemSpace db) throws DbException {
        if (permaid != null) {
            return getReviewSpace(db);
        } else if (metaStates != null) {
            return getReviewStatesSpace(db);
        } else {
            return new _EmptyItemSpace();
        }
    }

    private _ItemSpace getReviewStatesSpace(_ItemSpace db) {
        // Each selected state adds that state's revid subspace, and _OrSpace returns their union.
        // An empty state set gives an _OrSpace with no members.
        _OrSpace any = new _OrSpace();

        if (metaStates.contains(StateManager.MetaState.CLOSED)) {
            any.add(new _ItemSubspace(db, _Cu.alloc().append(CommonSchema.E_CLOSEDREVIEW_REVIDS)));
        }
        if (metaStates.contains(StateManager.MetaState.OPEN)) {
            any.add(new _ItemSubspace(db, _Cu.alloc().append(CommonSchema.E_OPENREVIEW_REVIDS)));
        }
        if (metaStates.contains(StateManager.MetaState.DRAFT)) {
            any.add(new _ItemSubspace(db, _Cu.alloc().append(CommonSchema.E_DRAFTREVIEW_REVIDS)));
        }

        return any;
    }

    private _ItemSpace getReviewSpace(_ItemSpace db) throws DbException {
        Review review = null;
        try {
            // After a PermaIdFormatException, review stays null and the empty space below is
            // returned.
            review = ReviewManager.getReviewByPermaId(permaid);
        } catch (HibernateException e) {
            throw new DbException(e);
        } catch (PermaIdFormatException e) {
            Logs.APP_LOG.warn("Query contained an invalid permaid", e);
        }
        if (review == null) {
            return new _EmptyItemSpace();
        }
        // Revisions of a review are stored under E_REVIEW_TO_REVID plus the numeric review id, not
        // the permaid string.
        _Cu prefix = _Cu.alloc();
        int reviewId = review.getId();
        prefix.append(CommonSchema.E_REVIEW_TO_REVID).append(reviewId);
        return new _ItemSubspace(db, prefix);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReviewQuery3 that = (ReviewQuery3) o;
        if (!abstractEquals(that)) return false;
        // Both fields are compared with null-safe checks, because either may be null.
        if (metaStates != null ? !metaStates.equals(that.metaStates) : that.metaStates != null) return false;
        if (permaid != null ? !permaid.equals(that.permaid) : that.permaid != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        result = (permaid != null ? permaid.hashCode() : 0);
        result = 31 * result + (metaStates != null ? metaStates.hashCode() : 0);
        return result;
    }

    @Override
    public void toString(StringBuffer s) {
        // Null fields are skipped. For example:
        // Review(permaid=X,after=false,inclusive=true,before=true).
        s.append("Review(");
        if (permaid != null) {
            s.append("permaid=").append(permaid).append(",");
        }
        if (metaStates != null) {
            s.append("metaStates=").append(metaStates).append(",");
        }
        s.append("after=").append(after).append(",");
        s.append("inclusive=").append(inclusive).append(",");
        s.append("before=").append(before);
        // This closes the outer "Review(".
        s.append(")");
    }
}
