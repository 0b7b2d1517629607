/*
 * Specialises the recent-changes search with a revision-info DAO. The constructor passes the
 * connection, item space, params, directory info and case flag to the superclass. The DAO turns
 * each revision id found into its revision string. Date sorting is handed to the inherited
 * doDateSort unchanged.
 */
package com.evbevex.fisheye.svn.lucene;

import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.rep.RecentChangesSearcher;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.svn.db.SvnRevInfoDAO;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

public class SvnRecentChangesSearcher extends RecentChangesSearcher {

    private SvnRevInfoDAO dao;

    public SvnRecentChangesSearcher(SvnRevInfoDAO dao, _ItemSpace db, LuceneConnection conn, RecentChangesParams params, DirInfo di, boolean caseSensitive) {
        super(conn, db, params, di, caseSensitive);
        this.dao = dao;
    }

    /**
     * Returns null when the DAO has no key for the revision id; otherwise returns the key's
     * revision string.
     */
    protected String extractResult(int revid) throws IOException, DbException {
        RevInfoKey key = dao.getKey(revid);
        if (key == null) return null;

        return key.getRev();
    }

    /**
     * Passes the date, changeset ids and direction straight to doDateSort.
     */
    protected Collection<String> sortDateResults(long date, Set<String> csids, int searchDirection) {
        return doDateSort(date, csids, searchDirection);
    }
}
