/*
 * Loads the revision records of one commit by their ids and answers id, author, comment and date
 * from the first record loaded. init must run first: before it, or when no record loads, id,
 * author and comment give null and the date 0. Review ids are looked up for the stored ids on
 * first request and kept.
 */
package com.evbevex.fisheye.svn;

import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.svn.db.SvnRevInfo;
import com.evbevex.fisheye.svn.db.SvnRevInfoDAO;

import it.unimi.dsi.fastutil.ints.IntList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The revisions of one SVN commit and the commit's revision properties.
 */
public class SvnChangeSet implements ChangeSet {
    private final SvnRevInfoDAO dao;
    private final List<SvnRevInfo> revisions = new ArrayList<SvnRevInfo>();
    private IntList revids;
    /**
     * Starts as an empty map, so getRevProps gives an empty map until setRevProps replaces it.
     */
    private Map<String, String> revProps = new HashMap<String, String>();
    private Collection reviewIds;

    public SvnChangeSet(SvnRevInfoDAO dao) {
        this.dao = dao;
    }

    public void init(IntList revids) throws DbException {
        this.revids = revids;
        // Clearing lets the instance take another set of ids; ids for which the DAO returns no
        // record are skipped, so the list may be shorter than revids.
        revisions.clear();
        for (int i = 0; i < revids.size(); i++) {
            SvnRevInfo ri = dao.loadRevision(revids.getInt(i));
            if (ri != null) {
                revisions.add(ri);
            }
        }
    }

    public void setRevProps(Map<String, String> revProps) {
        this.revProps = revProps;
    }

    public Map<String, String> getRevProps() {
        return revProps;
    }

    public String getId() {
        return revisions.isEmpty() ? null : revisions.get(0).getRevision();
    }

    public long getSvnRevision() {
        // Parses the id as a number, so an empty change set, whose id is null, throws
        // NumberFormatException.
        return Long.parseLong(getId());
    }

    public String getAuthor() {
        return revisions.isEmpty() ? null : revisions.get(0).getAuthor();
    }

    public String getComment() {
        return revisions.isEmpty() ? null : revisions.get(0).getComment();
    }

    public long getDate() {
        return revisions.isEmpty() ? 0 : revisions.get(0).getDate();
    }

    public Date getDateValue() {
        return new Date(getDate());
    }

    public List<SvnRevInfo> getRevisionInfos() {
        return Collections.unmodifiableList(revisions);
    }

    public int getRevisionInfosCount() {
        return revisions.size();
    }

    /** The reviews that hold any revision of this changeset. */
    public Collection getReviewIds() {
        // Looked up once and cached; a store error is logged and cached as an empty set, so later
        // calls do not retry.
        if (reviewIds == null) {
            try {
                reviewIds = dao.getCommonRevInfoDAO().getReviewsForRevids(revids);
            } catch (DbException e) {
                Logs.APP_LOG.warn("Could not read the reviews of " + this, e);
                reviewIds = Collections.emptySet();
            }
        }
        return reviewIds;
    }

    public String toString() {
        return "changeset " + getId();
    }
}
