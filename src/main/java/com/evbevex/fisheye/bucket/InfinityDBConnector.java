/*
 * Keeps per-path line-count and revision-count totals in the database, together with a small set
 * of bookkeeping records such as the schema version, time zone, extension lists and which
 * revisions have had author blame done. Writes enter through addToData, which fans one commit's
 * counts out over author, extension and branch groupings, and each grouping is then added onto any
 * counts already stored under the same key. Reads build keys of the form E_BUCKET_DATA_NEW, path
 * id, attribute, branch, extension, author, bucket, and walk everything after a chosen prefix into
 * a BucketDataCollection. Changes become durable through commitDB, and the handle is released with
 * closeDB.
 */
package com.evbevex.fisheye.bucket;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.EavEntityCu;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.CommonDirInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import it.unimi.dsi.fastutil.longs.LongAVLTreeSet;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongList;
import it.unimi.dsi.fastutil.longs.LongSortedSet;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class InfinityDBConnector {

    /**
     * Compared against the version stored under A_BUCKET_DB_VERSION by isAtCurrentVersion, and
     * written by setVersionToCurrent.
     */
    private static final int VERSION = 14;

    private final InfinityDbHandle dbh;
    private final String repname;
    private final CommonDirInfoDAO dirInfo;
    /**
     * Chooses which form of a path string is used as its id key in getPathId, addFileToIndex and
     * addDirToIndex, and is also passed to dirInfo.
     */
    private final boolean caseSensitive;
    private final CommonStringTables commonStringTables;

    /**
     * The directory-info DAO is built on the same handle and string tables, so directory records
     * and bucket data share one database.
     */
    InfinityDBConnector(final InfinityDbHandle dbh, final String repname,
                        final boolean caseSensitive, final CommonStringTables commonStringTables) {
        this.dbh = dbh;
        this.commonStringTables = commonStringTables;
        this.repname = repname;
        this.dirInfo = new CommonDirInfoDAO(dbh, this.commonStringTables, caseSensitive);
        this.caseSensitive = caseSensitive;
    }

    /**
     * Each wrapper below turns the database's IOException into a DbException, so callers only
     * handle DbException.
     */
    void closeDB() throws DbException {
        try {
            dbh.close();
        } catch (IOException e) {
            throw new DbException("Error reading database", e);
        }
    }

    void commitDB() throws DbException {
        try {
            dbh.commit();
        } catch (IOException e) {
            throw new DbException("Error committing to database", e);
        }
    }

    /**
     * Deletes every key that begins with the given object, so passing a whole entity constant
     * clears that entity's records.
     */
    private void deleteObject(final Object object) throws DbException {
        try {
            dbh.get().deleteSubspace(object,true);
        } catch (IOException e) {
            throw new DbException("Error reading database", e);
        }
    }

    private void insert(_Cu cu) throws DbException {
        try {
            dbh.get().insert(cu);
        } catch (IOException e) {
            throw new DbException("Error reading database", e);
        }
    }

    /**
     * Fetches the handle on each call; the loops instead take the handle once and use next.
     */
    private boolean retrieve(_Cu cu, int offset) throws DbException {
        try {
            return dbh.get().next(cu,offset);
        } catch (IOException e) {
            throw new DbException("Error reading from database", e);
        }
    }

    private boolean next(_kgl3tdIDB db, final _Cu cu, final int offset) throws DbException {
        try {
            return db.next(cu,offset);
        } catch (IOException e) {
            throw new DbException("Error reading from database", e);
        }
    }

    /**
     * prefix is changed in place: value is appended to it, and the old length tells update where
     * the key ends and the stored value starts. A caller that reuses prefix afterwards must clear
     * or truncate it first.
     */
    private void update(_Cu prefix, _Cu value) throws DbException {
        try {
            int offset = prefix.length();
            prefix.append(value);
            dbh.get().update(prefix,offset);
        } catch (IOException e) {
            throw new DbException("Error updating database", e);
        }
    }

    /**
     * cu is cleared first, so any earlier contents are discarded and the same cu can be passed
     * again.
     */
    void saveBucketdataInfo(final _Attribute attribute, final int value, final _Cu cu) throws DbException {
        update(cu.clear().append(CommonSchema.E_BUCKETDATA_INFO).append(attribute), _Cu.alloc().append(value));
    }

    /**
     * Reads the first number stored after cu's prefix and returns -1 when nothing is stored there.
     */
    private int loadInt(_Cu cu) throws DbException {
        int prefixLength = cu.length();
        if (retrieve(cu, prefixLength)) {
            return (int) cu.longAt(prefixLength);
        }
        return -1;
    }

    /**
     * Fans one commit's counts out into rows. Example: authors A (10 lines) and B (5 lines),
     * commit author C, trunklike commit: rows are written for A, B, C with 0 lines, and
     * __ALL_AUTHORS__ with 15 lines. Each of those gets the file's extension and
     * __ALL_EXTENSIONS__, and each of those gets the branch and __TRUNKLIKE__, giving 16 updates.
     * Only the commit author and __ALL_AUTHORS__ receive numRevisions.
     */
    void addToData(final long pathID, final ParameterSetInsert params,
                   final _Attribute attribute) throws DbException {
        int totalLinecount = 0;
        // this includes the commiting author, provided they got some lines
        for (Object2IntMap.Entry<String> element : params.linecountByAuthor.object2IntEntrySet()) {
            String author = element.getKey();
            int linecount = element.getIntValue();
            totalLinecount += linecount;
            int revcount = 0;
            if (author.equals(params.commitAuthor)) {
                revcount = params.numRevisions;
            }
            addToData(pathID, params, author, linecount, revcount, attribute);
        }

        // the commit author got no lines - make sure to put it in
        if (!params.linecountByAuthor.keySet().contains(params.commitAuthor)) {
            addToData(pathID, params, params.commitAuthor, 0, params.numRevisions, attribute);
        }
        // The aggregate row is skipped when the input map already carries an __ALL_AUTHORS__
        // entry, because that entry was written by the loop above.
        if (!params.linecountByAuthor.containsKey("__ALL_AUTHORS__")) {
            addToData(pathID, params, "__ALL_AUTHORS__", totalLinecount, params.numRevisions, attribute);
        }
    }

    /**
     * Writes the same counts once under the file's own extension and once under the all-extensions
     * label.
     */
    private void addToData(final long pathID, final ParameterSetInsert params,
                           final String author, final int linecount, final int revcount,
                           final _Attribute attribute) throws DbException {
        addToData(pathID, params, author, linecount, revcount, params.extension, attribute);
        addToData(pathID, params, author, linecount, revcount, "__ALL_EXTENSIONS__", attribute);
    }

    /**
     * Trunklike commits are also counted under the shared __TRUNKLIKE__ branch label, in addition
     * to their own branch.
     */
    private void addToData(final long pathID, final ParameterSetInsert params,
                           final String author, final int linecount,
                           final int revcount, final String extn,
                           final _Attribute attribute) throws DbException {
        addToData(pathID, params.branch, author, extn, params.bucket, linecount, revcount, attribute);
        if (params.isTrunklike) {
            addToData(pathID, "__TRUNKLIKE__", author, extn, params.bucket, linecount, revcount, attribute);
        }
    }

    /**
     * Read-modify-write that accumulates counts. If the key already holds (10 lines, 2 revisions)
     * and this call brings (5, 1), the stored value becomes (15, 3). A key that is not found
     * stores the incoming counts unchanged.
     */
    private void addToData(final long pathID, final String branch, final String author,
                           final String extn, final int bucket, int linecount,
                           int revcount, final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.E_BUCKET_DATA_NEW).append(pathID).append(attribute).append(branch).
                append(extn).append(author).append(bucket);
        final int prefix = cu.length();
        // On success the stored line count and revision count follow the prefix in cu, in that
        // order.
        if (retrieve(cu, prefix)) {
            int offset = prefix;
            linecount += cu.longAt(offset);
            offset = cu.skipLong(offset);
            revcount += cu.longAt(offset);
        }
        // Drops the value that was just read so that update appends the new totals directly after
        // the key.
        cu.setLength(prefix);
        update(cu, _Cu.alloc().append(linecount).append(revcount));
    }

    /**
     * Debug dump of every row for one path and attribute. A "[branch, extn, author]" header starts
     * a new line only when it differs from the previous row's header, followed by
     * "bucket=[lines,revs]" entries.
     */
    void dataToString(final long pathID, final String dirPrefix, final StringBuffer sb,
                      final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.E_BUCKET_DATA_NEW).append(pathID).append(attribute);
        final int prefix = cu.length();
        String previousString = "";
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, prefix)) {
            String thisString = dirPrefix;
            int offset = prefix;
            thisString += "[" + cu.stringAt(offset) + ", ";
            offset = cu.skipString(offset);
            thisString += cu.stringAt(offset) + ", ";
            offset = cu.skipString(offset);
            thisString += cu.stringAt(offset) + "] ";
            if (!thisString.equals(previousString)) {
                sb.append("\n").append(thisString);
                previousString = thisString;
            }
            offset = cu.skipString(offset);
            sb.append(cu.longAt(offset)).append("=[");
            offset = cu.skipLong(offset);
            sb.append(cu.longAt(offset)).append(",");
            offset = cu.skipLong(offset);
            sb.append(cu.longAt(offset)).append("] ");
        }
    }

    /**
     * Uses the caller's key as the single label for every result, whatever the breakdown in
     * params.
     */
    BucketDataCollection getBuckets(final long pathID, final ParameterSetRetrieve params, final String key,
                                    final _Attribute attribute) throws DbException {
        return getBucketsNoStack(pathID, params, key, attribute);
    }

    /**
     * Chooses a query by breakdown. With everything selected, one prefix scan is used; otherwise
     * exact keys are looked up for each selected value. Any other breakdown value gives an empty
     * collection.
     */
    BucketDataCollection getBuckets(final long pathID, final ParameterSetRetrieve params,
                                    final _Attribute attribute) throws DbException {
        switch (params.breakdown) {
            case NONE:
                return getBucketsNoStack(pathID, params, "", attribute);
            case EXTN:
                if (params.isAllExtensions())
                    return getBucketsByExtn(pathID, params, attribute);
                else
                    return getBucketsForSpecifiedExtns(pathID, params, attribute);
            case AUTHOR:
                if (params.isAllAuthors())
                    return getBucketsByAuthor(pathID, params, attribute);
                else
                    return getBucketsForSpecifiedAuthors(pathID, params, attribute);
        }
        return new BucketDataCollection();
    }

    /**
     * Looks up each author and extension pair and files every bucket under the one label key.
     */
    BucketDataCollection getBucketsNoStack(final long pathID, final ParameterSetRetrieve params,
                                           final String key, final _Attribute attribute) throws DbException {
        final BucketDataCollection bucketDataCollection = new BucketDataCollection();
        final _Cu cu = _Cu.alloc();

        for (String author : params.authors) {
            for (String extn : params.extensions) {
                addBucketData(pathID, bucketDataCollection, attribute, params.branch, extn, author, key, cu);
            }
        }
        return bucketDataCollection;
    }

    /**
     * Scans all buckets stored for one branch, extension and author and adds them under label. cu
     * is cleared first, so callers can pass the same cu into repeated calls.
     */
    private void addBucketData(final long pathID, final BucketDataCollection bucketDataCollection,
                               final _Attribute attribute, final String branch, final String extn,
                               final String author, final String label, _Cu cu) throws DbException {
        cu.clear().append(CommonSchema.E_BUCKET_DATA_NEW).append(pathID).append(attribute).append(branch).
                append(extn).append(author);
        final int prefix = cu.length();
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, prefix)) {
            int offset = prefix;
            int bucket = (int) cu.longAt(offset);
            offset = cu.skipLong(offset);
            int linecount = (int) cu.longAt(offset);
            offset = cu.skipLong(offset);
            int revcount = (int) cu.longAt(offset);
            bucketDataCollection.add(label, bucket, linecount, revcount);
        }
    }

    /**
     * Labels by author. For each selected extension it scans every author stored under the branch,
     * so params.authors does not filter the results here.
     */
    BucketDataCollection getBucketsByAuthor(final long pathID, final ParameterSetRetrieve params,
                                            final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        final BucketDataCollection bucketDataCollection = new BucketDataCollection();

        for (String extn : params.extensions) {
            cu.clear().append(CommonSchema.E_BUCKET_DATA_NEW).append(pathID).append(attribute).
                    append(params.branch).append(extn);
            final int prefix = cu.length();
            _kgl3tdIDB db = dbh.get();
            while (next(db, cu, prefix)) {
                int offset = prefix;
                final String author = cu.stringAt(offset);
                offset = cu.skipString(offset);
                final int bucket = (int) cu.longAt(offset);
                offset = cu.skipLong(offset);
                final int linecount = (int) cu.longAt(offset);
                offset = cu.skipLong(offset);
                final int revcount = (int) cu.longAt(offset);
                bucketDataCollection.add(author, bucket, linecount, revcount);
            }
        }
        return bucketDataCollection;
    }

    /**
     * Exact-key lookups for each extension and author pair, with results labelled by author.
     */
    BucketDataCollection getBucketsForSpecifiedAuthors(final long pathID, final ParameterSetRetrieve params,
                                                       final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        final BucketDataCollection bucketDataCollection = new BucketDataCollection();

        for (final String extn : params.extensions) {
            for (final String author : params.authors) {
                addBucketData(pathID, bucketDataCollection, attribute, params.branch, extn, author, author, cu);
            }
        }
        return bucketDataCollection;
    }

    /**
     * One scan over the whole branch that labels by extension. Rows are kept only when
     * params.isTargetAuthor accepts their author, and the bucket and counts are decoded only for
     * those rows.
     */
    BucketDataCollection getBucketsByExtn(final long pathID, final ParameterSetRetrieve params,
                                          final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        final BucketDataCollection bucketDataCollection = new BucketDataCollection();

        cu.clear().append(CommonSchema.E_BUCKET_DATA_NEW).append(pathID).append(attribute).append(params.branch);
        final int prefix = cu.length();
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, prefix)) {
            int offset = prefix;
            final String extn = cu.stringAt(offset);
            offset = cu.skipString(offset);
            final String author = cu.stringAt(offset);
            if (params.isTargetAuthor(author)) {
                offset = cu.skipString(offset);
                final int bucket = (int) cu.longAt(offset);
                offset = cu.skipLong(offset);
                final int linecount = (int) cu.longAt(offset);
                offset = cu.skipLong(offset);
                final int revcount = (int) cu.longAt(offset);
                bucketDataCollection.add(extn, bucket, linecount, revcount);
            }
        }
        return bucketDataCollection;
    }

    /**
     * Same lookups as getBucketsForSpecifiedAuthors, but results are labelled by extension.
     */
    BucketDataCollection getBucketsForSpecifiedExtns(final long pathID, final ParameterSetRetrieve params,
                                                     final _Attribute attribute) throws DbException {
        final _Cu cu = _Cu.alloc();
        final BucketDataCollection bucketDataCollection = new BucketDataCollection();

        for (final String extn : params.extensions) {
            for (final String author : params.authors) {
                addBucketData(pathID, bucketDataCollection, attribute, params.branch, extn, author, extn, cu);
            }
        }
        return bucketDataCollection;
    }

    /**
     * Removing E_BUCKET_DATA_NEW also removes the extension lists written by addToExtensionCache,
     * since their keys begin with the same entity.
     */
    void deleteAllData() throws DbException {
        deleteObject(CommonSchema.E_BUCKETDATA_INFO);
        deleteObject(CommonSchema.E_BUCKET_DATA_NEW);
    }

    /**
     * Returns true only when a stored version exists and equals VERSION. A missing version or a
     * different one is logged and gives false.
     */
    boolean isAtCurrentVersion() throws DbException {
        final _Cu cu = _Cu.alloc();
        cu.clear().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_BUCKET_DB_VERSION);
        final int pl = cu.length();
        if (retrieve(cu,pl)) {
            final int dbVersion = (int)cu.longAt(pl);
            if (dbVersion == VERSION)
                return true;
            else
                Logs.CONSOLE.info("Repository " + repname + ": Linecount database at version " + dbVersion + ", upgrading to version " + VERSION + "");
        } else {
            Logs.CONSOLE.info("Repository " + repname + ": No linecount database exists, creating at version " + VERSION);
        }
        return false;
    }

    void setVersionToCurrent() throws DbException {
        saveBucketdataInfo(CommonSchema.A_BUCKET_DB_VERSION, VERSION, _Cu.alloc());
    }

    /**
     * Returns the stored time zone ID, or an empty string when none has been saved.
     */
    String loadTimeZone() throws DbException {
        _Cu cu = _Cu.alloc();
        cu.clear().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_BUCKET_TIMEZONE);
        final int pl = cu.length();
        if (retrieve(cu,pl)) {
            return cu.stringAt(pl);
        } else {
            return "";
        }
    }

    void saveTimeZone(TimeZone timeZone) throws DbException {
        update(_Cu.alloc().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_BUCKET_TIMEZONE),
                _Cu.alloc().append(timeZone.getID()));
    }

    /**
     * Raises the contiguous blame watermark to revid and then absorbs any forward entries that
     * continue the run. Example: watermark 4, forward entries 6, 7, 9; calling with 6 stores 7 as
     * the watermark, because 7 follows 6 and 9 does not follow 7. It then deletes entries up to 7,
     * so 9 remains. A revid at or below the current watermark does nothing.
     */
    public void saveMinAuthorBlameDone(int revid) throws DbException {
        if (revid <= loadMinAuthorBlameDone())
            return;
        _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_AUTHOR_BLAME_DONE_FORWARD);
        int offset = cu.length();
        cu.append(revid);
        cu.append(revid);
        _kgl3tdIDB db = dbh.get();
        // Stops at the first gap, or when no further forward entries remain.
        while (next(db, cu,offset) && cu.longAt(offset) == revid + 1)
            revid++;
        cu = cu.clear().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_MIN_REVID_AUTHOR_DONE);
        update(cu, _Cu.alloc().append(revid));
        deleteOldBlameDone(revid);
    }

    /**
     * Forward entries are visited in ascending order, so the scan stops at the first id above min
     * and leaves the later ones untouched.
     */
    private void deleteOldBlameDone(int min) throws DbException {
        final _Cu cu = _Cu.alloc();
        cu.clear().append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_AUTHOR_BLAME_DONE_FORWARD);
        final int offset = cu.length();
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, offset)) {
            final int id = (int) cu.longAt(offset);
            if (id > min)
                return;
            deleteObject(cu);
        }
    }

    /**
     * Highest revision id for which every earlier revision is also done, or -1 when no watermark
     * has been stored.
     */
    public int loadMinAuthorBlameDone() throws DbException {
        _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.E_BUCKETDATA_INFO).append(CommonSchema.A_MIN_REVID_AUTHOR_DONE);
        return loadInt(cu);
    }

    /**
     * A revision counts as done when it is at or below the watermark, or when it has its own
     * forward entry.
     */
    public boolean isAuthorBlameDone(int revid) throws DbException {
        final int min = loadMinAuthorBlameDone();
        if (revid <= min)
            return true;
        _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKETDATA_INFO).
                append(CommonSchema.A_AUTHOR_BLAME_DONE_FORWARD).append(revid);
        return retrieve(cu, cu.length());
    }

    /**
     * Lists the forward entries as space-separated ids, in scan order.
     */
    private String getBlameForward() throws DbException {
        _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKETDATA_INFO).
                append(CommonSchema.A_AUTHOR_BLAME_DONE_FORWARD);
        int offset = cu.length();
        String s = "";
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, offset)) {
            s += cu.longAt(offset) + " ";
        }
        return s;
    }

    /**
     * A revision just past the watermark extends it, possibly absorbing later forward entries. A
     * revision further ahead is recorded as a forward entry instead. Revisions at or below the
     * watermark are ignored.
     */
    public void setAuthorBlameDone(int revid) throws DbException {
        final int minAuthorBlameDone = loadMinAuthorBlameDone();
        if (revid == minAuthorBlameDone + 1)
            saveMinAuthorBlameDone(revid);
        else if (revid > minAuthorBlameDone) {
            _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKETDATA_INFO).
                    append(CommonSchema.A_AUTHOR_BLAME_DONE_FORWARD).append(revid).append(true);
            insert(cu);
        }
    }

    /**
     * Returns the extensions recorded for a path in the order the scan yields them, or an empty
     * list when none are stored.
     */
    public List<String> getAvailableExtns(final Path path) throws DbException {
        final long pathId = getPathId(path);
        final List<String> extns = new ArrayList<String>();
        final _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKET_DATA_NEW).
                append(pathId).append(CommonSchema.A_EXTENSIONS);
        final int prefix = cu.length();
        _kgl3tdIDB db = dbh.get();
        while (next(db, cu, prefix)) {
            extns.add(cu.stringAt(prefix));
        }
        return extns;
    }

    /**
     * The id comes from the path table's add call, which is the same call the indexing methods
     * use.
     */
    public long getPathId(final Path path) throws DbException {
        return commonStringTables.pathDB.add(path.getPath(caseSensitive));
    }

    public String getPath(final long pathId) throws DbException {
        return UniqueStringTable.get(dbh.get(), CommonSchema.E_PATHS, pathId);
    }

    /**
     * Merges child directories and child files into one sorted set, so the result is ascending and
     * holds each id once.
     */
    public LongList getSubdirIDs(long pathId) throws DbException {
        _ItemSpace db = dbh.get();
        final EavEntityCu eav = new EavEntityCu(db, CommonSchema.DirInfo.ENTITY, pathId);
        final LongSortedSet ids = new LongAVLTreeSet();
        try {
            ids.addAll(eav.getLongs(CommonSchema.DirInfo.A_CHILD_DIRS));
            ids.addAll(eav.getLongs(CommonSchema.DirInfo.A_CHILD_FILES));
        } catch (IOException e) {
            throw new DbException(e);
        }
        return new LongArrayList(ids);
    }

    /**
     * Records the file under its parent directory before returning the file's path id.
     */
    public long addFileToIndex(final Path path) throws IOException, DbException {
        dirInfo.addFileToParent(path);
        return commonStringTables.pathDB.add(path.getPath(caseSensitive));
    }

    /**
     * Same as addFileToIndex, except the path is recorded as a child directory.
     */
    public long addDirToIndex(final Path path) throws IOException, DbException {
        dirInfo.addDirToParent(path);
        return commonStringTables.pathDB.add(path.getPath(caseSensitive));
    }

    /**
     * The extension is part of the key itself, and no value is stored under it, so adding the same
     * extension again targets the same key.
     */
    public void addToExtensionCache(final long pathId, final String extension) throws DbException {
        final _Cu cu = _Cu.alloc().append(CommonSchema.E_BUCKET_DATA_NEW).
                append(pathId).append(CommonSchema.A_EXTENSIONS).append(extension);
        insert(cu);
        cu.dispose();
    }
}
