/*
 * Supplies the recent-changes search for one repository kind. The base traversal asks it to turn
 * each matching revision id into a changeset string, which it reads from the revision key the DAO
 * returns. It also has changesets that share a date put into numeric order.
 */
package com.evbevex.fisheye.perforce.search;

import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.perforce.db.P4RevInfoDAO;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RecentChangesSearcher;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.util.Collection;
import java.util.Set;

public class P4RecentChangesSearcher extends RecentChangesSearcher {
    private P4RevInfoDAO dao;

    public P4RecentChangesSearcher(LuceneConnection conn, _ItemSpace db, RecentChangesParams params, P4RevInfoDAO dao, boolean caseSensitive) throws DbException {
        // The directory info for the searched path is fetched as a super argument, so the base
        // constructor can narrow its date range from it.
        super(conn, db, params, dao.getDirInfo(params.getPath()), caseSensitive);
        this.dao = dao;
    }

    @Override
    protected String extractResult(int revid) throws IOException, DbException {

        RevInfoKey key = dao.getKey(revid);
        // A revid with no key yields null, which the base class drops without adding anything.
        if (key == null) return null;

        return key.getRev();
    }

    @Override
    protected Collection<String> sortDateResults(long date, Set<String> csids, int searchDirection) {
        return doDateSort(date, csids, searchDirection);
    }


}
