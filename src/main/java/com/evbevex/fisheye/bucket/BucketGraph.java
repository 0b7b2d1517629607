package com.evbevex.fisheye.bucket;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.AuthorLinecountCalculator;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.fisheye.util.SumMap;

import java.util.Date;
import java.util.TimeZone;

/**
 * Line counts over time for every path of a repository: each revision's line change and commit
 * are added to a one-day bucket of its file and of every directory above it.
 */
public class BucketGraph {
    private static final long BUCKET_MILLIS = 24L * 60 * 60 * 1000;

    private final InfinityDBConnector connector;
    private final String repName;
    private final TimeZone timeZone = TimeZone.getDefault();

    public BucketGraph(InfinityDbHandle dbh, String repName, boolean caseSensitive, CommonStringTables stringTables) {
        this.connector = new InfinityDBConnector(dbh, repName, caseSensitive, stringTables);
        this.repName = repName;
    }

    public boolean isAtCurrentVersion() throws DbException {
        return connector.isAtCurrentVersion();
    }

    /** Drops all line-count data and works it out again from every stored revision. */
    public void reloadFromRevisionCache(RevisionCache cache, RepositoryStatus status) throws DbException {
        connector.deleteAllData();
        connector.setVersionToCurrent();
        connector.saveTimeZone(timeZone);
        connector.commitDB();
        new AuthorLinecountCalculator(cache, status, repName).calcBlame();
    }

    /** The time zone the buckets were cut in, or "" when none was stored. */
    public String loadTimeZone() throws DbException {
        return connector.loadTimeZone();
    }

    public int getAuthorBlameDoneMinimum() throws DbException {
        return connector.loadMinAuthorBlameDone();
    }

    public void setAuthorBlameDoneMinimum(int revid) throws DbException {
        connector.saveMinAuthorBlameDone(revid);
    }

    public boolean isAuthorBlameDone(int revid) throws DbException {
        return connector.isAuthorBlameDone(revid);
    }

    public void setAuthorBlameDone(int revid) throws DbException {
        connector.setAuthorBlameDone(revid);
    }

    /** The bucket (day number in the stored time zone) that date falls in. */
    public int getBucket(Date date) {
        long t = date.getTime() + timeZone.getOffset(date.getTime());
        return (int) Math.floorDiv(t, BUCKET_MILLIS);
    }

    static String getExtension(Path path) {
        String name = path.getName();
        int dot = name.lastIndexOf('.');
        return dot <= 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /**
     * Adds one revision's line changes (by author) and revcount commits to the bucket of date, for
     * path and each directory above it.
     */
    public void addRevision(Path path, String branch, Date date, SumMap<String> linesByAuthor, String commitAuthor,
                            boolean trunkLike, int revcount) throws DbException {
        ParameterSetInsert params = new ParameterSetInsert();
        params.linecountByAuthor = linesByAuthor.asMap();
        params.commitAuthor = commitAuthor == null ? "" : commitAuthor;
        params.numRevisions = revcount;
        params.extension = getExtension(path);
        params.branch = branch == null ? "" : branch;
        params.bucket = getBucket(date);
        params.isTrunklike = trunkLike;
        // path ids only: the directory listing is kept by the revision store
        Path p = path;
        while (true) {
            long id = connector.getPathId(p);
            connector.addToData(id, params, CommonSchema.A_DATA);
            connector.addToExtensionCache(id, params.extension);
            if (p.isRoot()) break;
            p = p.getParent();
        }
    }

    /** The line-count rows of path chosen by params. */
    public BucketDataCollection getBuckets(ParameterSetRetrieve params) throws DbException {
        return connector.getBuckets(connector.getPathId(params.path), params, CommonSchema.A_DATA);
    }

    /** The line counts over time of the rows chosen by params, in at most points points per series. */
    public CalculatedBucketGraphXY getXYSeries(ParameterSetRetrieve params, int points) throws DbException {
        return new CalculatedBucketGraphXY(getBuckets(params).getData(), points);
    }
}
