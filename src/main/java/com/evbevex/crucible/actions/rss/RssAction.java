/*
 * Feed of a user's open reviews. execute runs an HQL query for the reviews the user authored,
 * moderates, created or reviews, newest first. visible keeps those the current principal may view,
 * and execute wraps each open one in an RssEvent. Subclasses call visible with their own query and
 * a null user.
 */
package com.evbevex.crucible.actions.rss;

import com.evbevex.crucible.actions.BaseAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.tags.ReviewUtil;
import com.evbevex.fisheye.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * {@code /cru/rss}: the feed of the current (open) reviews the user takes part in, newest first.
 */
public class RssAction extends BaseAction
{
    protected List<RssEvent> events;

    public String execute() throws Exception
    {
        events = new ArrayList<RssEvent>();
        CrucibleUser user = getCurrentUser();
        // A request with no current user gets an empty feed.
        if (user != null)
        {
            // The left join gives one row per reviewer, so distinct keeps each review once; r.id
            // desc orders reviews that share a createDate.
            for (Review r : visible("select distinct r from Review r left join r.reviewers u where r.author = :user"
                    + " or r.moderator = :user or r.creator = :user or u = :user order by r.createDate desc, r.id desc", user))
            {
                if (r.getState() != null && r.getState().isOpenMetaState())
                {
                    events.add(new RssEvent(r, getSiteurl()));
                }
            }
        }
        return SUCCESS;
    }

    protected List<Review> visible(String hql, Object user)
    {
        org.hibernate.Query q = HibernateUtil.currentSession().createQuery(hql);
        // With a null user no parameter is bound, so such queries must not use :user.
        if (user != null)
        {
            q.setParameter("user", user);
        }
        List<Review> shown = new ArrayList<Review>();
        for (Object o : q.list())
        {
            Review r = (Review) o;
            // The view permission is checked per review against the current principal; the query's
            // order is kept.
            if (ReviewUtil.principalCanDoReviewAction(CrucibleFilter.getCurrentPrincipal(), "action:viewReview", r))
            {
                shown.add(r);
            }
        }
        return shown;
    }

    public List<RssEvent> getNotifications()
    {
        return events;
    }

    public String getSiteurl()
    {
        return AppConfig.getsConfig().getSiteURL();
    }
}
