/*
 * Brings two derived data sets of a repository up to date: the lowercase filename index and the
 * line-count bucket graph. upgradeIfNecessary builds the filename index only when no entry under
 * E_LCFILENAMEID_TO_REVID exists. It reads each revision's path, stores the lowercased file name
 * id against the revision id, and then commits. initAndUpgradeBuckets reloads the bucket graph
 * from a revision cache when its version is not current, and logs a notice when the graph's stored
 * timezone differs from the server's.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.bucket.BucketGraph;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.IOException;
import java.util.Locale;

/**
 * Upgrades the filename quicksearch data and the linecount database of a repository.
 */
public class UpgradeDataFilenameSearch {
    private final String repname;
    private final RepositoryStatus status;
    private final InfinityDbHandle dbh;
    private final CommonStringTables stringTables;
    /**
     * This flag is passed only to BucketGraph. The filename index is always lowercased whatever
     * its value.
     */
    private boolean caseSensitive;

    public UpgradeDataFilenameSearch(String repname, RepositoryStatus status, InfinityDbHandle dbh, CommonStringTables stringTables, boolean caseSensitive) {
        this.repname = repname;
        this.status = status;
        this.dbh = dbh;
        this.stringTables = stringTables;
        this.caseSensitive = caseSensitive;
    }

    public void upgradeIfNecessary() throws DbException {
        try {
            _kgl3tdIDB db = dbh.get();
            _Cu cu = _Cu.alloc();
            cu.clear().append(CommonSchema.E_LCFILENAMEID_TO_REVID);
            int pl = cu.length();

            // Any existing entry is taken as a finished upgrade. A repository whose revisions
            // yield no entries stays empty and is scanned again on each call.
            if (db.next(cu, pl)) {
                // upgrade not necessary
                return;
            }
            Logs.CONSOLE.info("upgrading quicksearch data of repository " + repname);
            upgrade(db);
            db.commit();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void initAndUpgradeBuckets(RevisionCache cache) throws DbException {
        BucketGraph bucketGraph = new BucketGraph(dbh, repname, caseSensitive, stringTables);
        // The reload reports progress through the shared repository status.
        if (!bucketGraph.isAtCurrentVersion()) {
            Logs.APP_LOG.debug("Repository " + repname + ": Started upgrading linecount database");
            bucketGraph.reloadFromRevisionCache(cache, status);
            Logs.APP_LOG.debug("Repository " + repname + ": Finished upgrading linecount database");
        }

        String dbTimezone = bucketGraph.loadTimeZone();
        String serverTimezone = AppConfig.getsConfig().getTimezone().getID();

        // Only a notice is logged. The stored data keeps its timezone until the graph is next
        // recalculated.
        if (!dbTimezone.equals(serverTimezone)) {
            Logs.CONSOLE.info(
                    "Repository " + repname + ": Linecount database is calculated in " + dbTimezone + " time, " +
                    "while the default timezone of the server is " + serverTimezone + ".  " +
                    "When it is next recalculated the linecount database will use the server's timezone.");
        }
    }

    private void upgrade(_kgl3tdIDB db) throws IOException, DbException {
        // walk every revision of the repository
        status.setMessage("Upgrading quicksearch cache...");
        Logs.APP_LOG.info("Repository " + repname + ": Upgrading filename search data...");

        long t0 = System.currentTimeMillis();
        _ItemSpace revs = new _EntityItemSpace(db, _Cu.alloc(CommonSchema.RevInfo.ENTITY));
        _Cu cu = _Cu.alloc();
        _Cu row = _Cu.alloc();
        _Cu newrow = _Cu.alloc();
        int pl;
        while (revs.next(cu)) {
            int revid = (int) cu.longAt(0);
            row.clear();
            row.append(CommonSchema.RevInfo.ENTITY).append(revid).append(CommonSchema.RevInfo.A_REVKEY);
            pl = row.length();
            // Revisions that have no revision key entry, or whose path id resolves to no string,
            // are skipped.
            if (db.next(row, pl)) {
                long pathid = row.longAt(pl);
                String path = UniqueStringTable.get(db, CommonSchema.E_PATHS, pathid);
                if (path != null) {
                    // Locale.US keeps the lowercasing independent of the server's default locale,
                    // which matters for cases such as the Turkish dotless i.
                    String lcfilename = Path.parseName(path).toLowerCase(Locale.US);
                    // The id returned by add becomes the key of the new entry, followed by the
                    // revision id.
                    long lcfilenameid = stringTables.lcfilenameDB.add(lcfilename);
                    newrow.clear();
                    newrow.append(CommonSchema.E_LCFILENAMEID_TO_REVID).append(lcfilenameid).append(revid);
                    db.insert(newrow);
                }
            }
        }
        long t1 = System.currentTimeMillis();
        Logs.APP_LOG.info("Repository " + repname + ": Upgraded filename search data in " + (t1 - t0) + "ms");
    }
}
