package com.evbevex.crucible.actions.rss;

import com.evbevex.crucible.model.Review;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * {@code /cru/rss-states}: the feed of the reviews in the states asked for ({@code state}, may repeat;
 * all states when none is given), newest first.
 */
public class RssStatesAction extends RssAction
{
    private String[] state;

    public String execute() throws Exception
    {
        events = new ArrayList<RssEvent>();
        List<String> states = state == null ? null : Arrays.asList(state);
        for (Review r : visible("from Review r order by r.createDate desc, r.id desc", null))
        {
            if (states == null || states.contains(r.getStateName()))
            {
                events.add(new RssEvent(r, getSiteurl()));
            }
        }
        return SUCCESS;
    }

    public void setState(String[] state)
    {
        this.state = state;
    }

    public List<RssEvent> getReviews()
    {
        return events;
    }
}
