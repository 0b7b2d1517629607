package com.evbevex.fisheye.svn;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.fisheye.bucket.BucketGraph;
import com.evbevex.fisheye.config.RepositoryConfig;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.CommonIndexer;
import com.evbevex.fisheye.rep.AuthorLinecountCalculator;
import com.evbevex.fisheye.rep.RepositoryEngine;
import com.evbevex.fisheye.rep.RepositoryListener;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.impl.ReviewInfoDAO;
import com.evbevex.fisheye.rep.impl.UpgradeDataFilenameSearch;
import com.evbevex.fisheye.search.SearchManager;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.io.svn.SVNRepositoryFactoryImpl;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One SVN repository kept indexed: scans the repository into its store at start and then once
 * each poll period.
 */
public class SvnRepositoryEngine implements RepositoryEngine {
    private final String name;
    private final String location;
    private final InfinityDbHandle dbh;
    private final File dataDir;
    private final long pollPeriodMillis;
    private final RepositoryStatus status;
    private final SvnLogicalPathMatcher pathMatcher = new SvnLogicalPathMatcher();
    private SVNRepository repository;
    private SVNRepository reader;
    private SvnRevisionCache cache;
    private SvnScanner scanner;
    private BucketGraph bucketGraph;
    private ScheduledExecutorService poller;
    private volatile boolean running;
    private volatile Exception lastError;
    private volatile RepositoryListener listener;
    private volatile RepositoryConfig cfg;

    /**
     * @param location a local repository directory or an SVN URL (file://, svn://)
     * @param dbh the repository's store
     * @param dataDir where the repository's other data (Lucene indexes) lives
     */
    public SvnRepositoryEngine(String name, String location, InfinityDbHandle dbh, File dataDir, long pollPeriodMillis,
                               RepositoryStatus status) {
        this.name = name;
        this.location = location;
        this.dbh = dbh;
        this.dataDir = dataDir;
        this.pollPeriodMillis = pollPeriodMillis;
        this.status = status;
    }

    /** listener hears of each scan that indexed new revisions. */
    public void setRepositoryListener(RepositoryListener listener) {
        this.listener = listener;
    }

    /** The repository's settings from config.xml. */
    public void setCfg(RepositoryConfig cfg) {
        this.cfg = cfg;
    }

    public RepositoryConfig getCfg() {
        return cfg;
    }

    static SVNURL toUrl(String location) throws SVNException {
        if (location.contains("://")) {
            return SVNURL.parseURIEncoded(location);
        }
        return SVNURL.fromFile(new File(location).getAbsoluteFile());
    }

    /**
     * Opens the repository and the store and schedules the scans. A repository that cannot be
     * opened leaves the engine stopped, with the error logged and in the status message.
     */
    public synchronized void start() {
        if (running) return;
        try {
            FSRepositoryFactory.setup();
            SVNRepositoryFactoryImpl.setup();
            repository = SVNRepositoryFactory.create(toUrl(location));
            // paths are indexed from the repository root, whatever directory the url names
            SVNURL root = repository.getRepositoryRoot(true);
            repository.setLocation(root, false);
            repository.getLatestRevision();
            reader = SVNRepositoryFactory.create(root);
            cache = new SvnRevisionCache(name, dbh, reader, pathMatcher, new File(dataDir, "lucene"), false);
            scanner = new SvnScanner(name, repository, dbh, cache.getSvnRevInfoDAO(), cache.getUtilDAO(), pathMatcher, new CommonIndexer(cache.getLuceneConnection()));
            bucketGraph = new BucketGraph(dbh, name, cache.isCaseSensitive(), cache.getCommonStringTables());
        } catch (SVNException e) {
            fail("Repository " + name + " at " + location + " cannot be opened: " + e.getMessage(), e);
            return;
        }
        try {
            // stores written before the file-name index existed get it now
            new UpgradeDataFilenameSearch(name, status, dbh, cache.getCommonStringTables(), cache.isCaseSensitive())
                    .upgradeIfNecessary();
        } catch (DbException e) {
            repository.closeSession();
            reader.closeSession();
            fail("Repository " + name + ": upgrading its store failed: " + e.getMessage(), e);
            return;
        }
        running = true;
        status.setRunning(true);
        status.setStopRequested(false);
        status.setMessage(null);
        poller = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "svn-poller-" + name);
                t.setDaemon(true);
                return t;
            }
        });
        poller.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                scanNow();
            }
        }, 0, pollPeriodMillis, TimeUnit.MILLISECONDS);
    }

    private void fail(String message, Exception e) {
        lastError = e;
        running = false;
        status.setRunning(false);
        status.setMessage(message);
        Logs.APP_LOG.error(message, e);
    }

    /**
     * Indexes the revisions committed since the last scan.
     * @return the number of revisions indexed
     */
    public synchronized int scanNow() {
        if (!running) return 0;
        try {
            int count = scanner.scan(status);
            if (!status.isStopRequested()) {
                status.setDoneFullSlurp(true);
            }
            if (count > 0) {
                cache.updateMetaLastScanned();
                dbh.commit();
            }
            // every scan, so that line counts a stop cut short are finished (they resume where they stopped)
            updateLineCounts();
            if (count > 0) {
                cache.touchLastModifiedDate();
                Logs.APP_LOG.info("Repository " + name + ": indexed " + count + " revisions up to " + scanner.getLastScannedRevision());
                RepositoryListener l = listener;
                if (l != null) {
                    l.onRepositoryUpdate(name);
                }
            }
            if (HibernateUtil.isOpen()) {
                // the review-to-revision index follows the reviews in the review store
                new ReviewInfoDAO(dbh, cache.getCommonRevInfoDAO(), name, status).slurp(false);
            }
            return count;
        } catch (Exception e) {
            try {
                dbh.rollback();
            } catch (Exception re) {
                Logs.APP_LOG.warn("Rollback failed for " + name, re);
            }
            fail("Scan of repository " + name + " failed: " + e.getMessage(), e);
            if (poller != null) poller.shutdown();
            return 0;
        }
    }

    /** Adds the revisions not yet counted to the line counts; builds them afresh when their format changed. */
    private void updateLineCounts() throws Exception {
        if (!bucketGraph.isAtCurrentVersion()) {
            bucketGraph.reloadFromRevisionCache(cache, status);
        } else {
            new AuthorLinecountCalculator(this).calcBlame();
        }
    }

    public void stop() {
        // set before taking the lock, so that a scan in progress ends at its next revision
        status.setStopRequested(true);
        synchronized (this) {
            running = false;
            status.setRunning(false);
            if (poller != null) {
                poller.shutdown();
            }
            if (repository != null) {
                repository.closeSession();
            }
            if (reader != null) {
                reader.closeSession();
            }
            status.setMessage("Stopped");
        }
    }

    public boolean isRunning() {
        return running;
    }

    public Exception getLastError() {
        return lastError;
    }

    public String getName() {
        return name;
    }

    public SvnRevisionCache getRevisionCache() {
        return cache;
    }

    public RepositoryStatus getStatus() {
        return status;
    }

    public BucketGraph getBucketGraph() {
        return bucketGraph;
    }

    public SearchManager getSearchManager() {
        return new SearchManager(cache, cache.getLuceneConnection());
    }

    public SvnLogicalPathMatcher getPathMatcher() {
        return pathMatcher;
    }
}
