/*
 * Serves the stored data of one SVN repository to readers: listings, file-or-directory checks,
 * revisions, changesets, histories and blame come from the InfinityDb store through SvnRevInfoDAO,
 * while file contents and their mime-type charset are read live from the SVNRepository session. A
 * path counts as present only while its latest stored revision is not dead, so listings and type
 * checks all go through latestLive. Every use of the session is synchronized on the repository
 * object. Recent changesets come from the Lucene index and are then loaded from the store, and
 * touchLastModifiedDate moves the timestamp that getLastModifiedDate reports.
 */
package com.evbevex.fisheye.svn;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.BaseRevisionCache;
import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermLookupQuery3;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.rep.Blame;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonDirInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.fisheye.rep.impl.CommonRevInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.fisheye.rep.impl.CommonUtilDAO;
import com.evbevex.fisheye.svn.db.SvnRevInfo;
import com.evbevex.fisheye.svn.db.SvnRevInfoDAO;
import com.evbevex.fisheye.svn.db.SvnSchema;
import com.evbevex.fisheye.svn.db.SvnStringTables;
import com.evbevex.fisheye.svn.lucene.SvnRecentChangesSearcher;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.io.SVNRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The store of one SVN repository, read back for the web pages, plus file contents read live
 * from the repository through a session of its own (the scanner has another).
 */
public class SvnRevisionCache extends BaseRevisionCache {
    private final String name;
    private final InfinityDbHandle dbh;
    private final SVNRepository repository;
    private final SvnLogicalPathMatcher matcher;
    private final CommonStringTables stringTables;
    private final SvnStringTables svnStringTables;
    private final SvnRevInfoDAO dao;
    private final LuceneConnection lucene;
    private final boolean showAuthorLinecount;
    /**
     * Volatile because touchLastModifiedDate writes it on one thread while request threads read it
     * without a lock; it starts at the construction time.
     */
    private volatile long lastModified;
    private volatile long serial;

    public SvnRevisionCache(String name, InfinityDbHandle dbh, SVNRepository repository, SvnLogicalPathMatcher matcher,
                            File luceneDir, boolean showAuthorLinecount) {
        this.name = name;
        this.dbh = dbh;
        this.repository = repository;
        this.matcher = matcher;
        this.showAuthorLinecount = showAuthorLinecount;
        stringTables = new CommonStringTables(dbh);
        svnStringTables = new SvnStringTables(dbh);
        dao = new SvnRevInfoDAO(dbh, svnStringTables, stringTables, matcher, name);
        utilDAO = new CommonUtilDAO(dbh, stringTables);
        lucene = new LuceneConnection(luceneDir);
        lastModified = System.currentTimeMillis();
    }

    public SvnRevInfoDAO getSvnRevInfoDAO() {
        return dao;
    }

    public CommonUtilDAO getUtilDAO() {
        return utilDAO;
    }

    public LuceneConnection getLuceneConnection() {
        return lucene;
    }

    public String getRepositoryName() {
        return name;
    }

    /** The latest revision of path, or null when it was never stored or is deleted. */
    private SvnRevInfo latestLive(Path path) throws DbException {
        // The cast holds because every revision this cache loads comes from SvnRevInfoDAO;
        // getLatestFileRevision does not filter deleted paths, so the dead check here is what
        // hides them.
        SvnRevInfo ri = (SvnRevInfo) getLatestFileRevision(path);
        return ri == null || ri.isDead() ? null : ri;
    }

    /**
     * Keeps the order of children and drops each path whose latest revision is missing or dead,
     * e.g. [a, b, c] with b deleted gives [a, b] minus b, that is [a, c].
     */
    private Path[] listLive(Collection<Path> children) throws DbException {
        List<Path> result = new ArrayList<Path>();
        for (Path p : children) {
            if (latestLive(p) != null) result.add(p);
        }
        return result.toArray(new Path[result.size()]);
    }

    public Path[] listFiles(Path rpath) throws DbException {
        // A new CommonDirInfoDAO per call, built with the same case sensitivity that
        // isCaseSensitive reports.
        return listLive(new CommonDirInfoDAO(dbh, stringTables, isCaseSensitive()).listFiles(rpath));
    }

    public Path[] listDirs(Path rpath) throws DbException {
        return listLive(new CommonDirInfoDAO(dbh, stringTables, isCaseSensitive()).listDirs(rpath));
    }

    public boolean isFile(Path path) throws DbException {
        SvnRevInfo ri = latestLive(path);
        // File type 1 is a file and 2 a directory, the values the scanner stores through
        // setFileType(dir ? 2 : 1).
        return ri != null && ri.getFileType() == 1;
    }

    public boolean isDir(Path path) throws DbException {
        // The root has no stored revision of its own, so it is answered without a lookup.
        if (path.isRoot()) return true;
        SvnRevInfo ri = latestLive(path);
        return ri != null && ri.getFileType() == 2;
    }

    /**
     * props may be null, in which case only the contents are fetched; the revision string must be
     * a number, or Long.parseLong throws NumberFormatException.
     */
    private byte[] content(RevInfoKey key, SVNProperties props) throws DbException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // one session serves one request at a time
            synchronized (repository) {
                repository.getFile(key.getPath().getPath(), Long.parseLong(key.getRev()), props, out);
            }
            return out.toByteArray();
        } catch (SVNException e) {
            // SVN failures reach callers as DbException naming the key and repository.
            throw new DbException("Unable to read " + key + " from " + name, e);
        }
    }

    /**
     * Writes the text as stored, in its stored encoding (getTextEncoding). SVN has no keyword
     * expansion option, so the keyword option and revision name the callers pass are not used.
     */
    public void getTextRevision(RevInfoKey key, OutputStream out, String encoding, String altEncoding)
            throws IOException, DbException {
        out.write(content(key, null));
    }

    public void getBinaryRevision(RevInfoKey key, OutputStream out) throws IOException, DbException {
        out.write(content(key, null));
    }

    /** The charset named by the file's svn:mime-type, else UTF-8. */
    public Charset getTextEncoding(RevInfoKey key) throws DbException {
        try {
            SVNProperties props = new SVNProperties();
            synchronized (repository) {
                repository.getFile(key.getPath().getPath(), Long.parseLong(key.getRev()), props, null);
            }
            String mime = props.getStringValue(SVNProperty.MIME_TYPE);
            if (mime != null) {
                int i = mime.indexOf("charset=");
                if (i >= 0) return Charset.forName(mime.substring(i + 8).trim());
            }
            return StandardCharsets.UTF_8;
        } catch (SVNException e) {
            throw new DbException("Unable to read " + key + " from " + name, e);
        }
    }

    public FileRevision getFileRevision(int revid) throws DbException {
        return dao.loadRevision(revid);
    }

    public FileRevision getFileRevision(RevInfoKey key) throws DbException {
        // getRevId returns -1 when no revision of the path is stored at that revision number,
        // which gives null here.
        int revid = dao.getRevId(key.getPath(), Long.parseLong(key.getRev()));
        return revid == -1 ? null : dao.loadRevision(revid);
    }

    public ChangeSet getChangeSet(String id) throws DbException {
        // A changeset id is the decimal SVN revision number, the same string getChangeSetId
        // returns for a key.
        return dao.loadChangeSet(Long.parseLong(id), name);
    }

    public String getChangeSetId(RevInfoKey key) throws DbException {
        return key.getRev();
    }

    public List findRecentChangeSetIds(RecentChangesParams params) throws DbException {
        DirInfo di = findDirInfo(params.getPath());
        try {
            // The searcher reads the directory info of the requested path; its IOException is
            // wrapped so callers only handle DbException.
            return new SvnRecentChangesSearcher(dao, dbh.get(), lucene, params, di, isCaseSensitive()).findRecentChangeSets();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public List findRecentChangeSets(RecentChangesParams params) throws DbException {
        List<ChangeSet> result = new ArrayList<ChangeSet>();
        // The ids are revision-number strings; ids whose changeset no longer loads are skipped.
        for (Object id : findRecentChangeSetIds(params)) {
            ChangeSet cs = getChangeSet((String) id);
            if (cs != null) result.add(cs);
        }
        return result;
    }

    public FileRevision getLatestFileRevision(Path rpath) throws DbException {
        // Two lookups: the last changeset that touched the path, then that path's revision within
        // it. Either one missing (-1) gives null, and a dead revision is returned as it is.
        long csid = dao.getLatestPathChange(rpath);
        if (csid == -1) return null;
        int revid = dao.getRevId(rpath, csid);
        return revid == -1 ? null : dao.loadRevision(revid);
    }

    /** The stored revisions of rpath, oldest first; with followCopies, preceded by those of its copy source. */
    public FileHistory getFullFileHistory(Path rpath, boolean followCopies) throws DbException {
        List<FileRevision> revisions = new ArrayList<FileRevision>();
        // Long.MAX_VALUE as the upper bound takes every stored revision of the path.
        collectHistory(rpath, Long.MAX_VALUE, followCopies, revisions);
        return new SvnFileHistory(revisions);
    }

    /**
     * Appends to into after any recursion, so a copy source's revisions land before the copy's
     * own. For example, branch/a.txt copied at r10 from trunk/a.txt@8, with trunk revisions r3 and
     * r8, gives r3, r8, r10, r12.
     */
    private void collectHistory(Path path, long upto, boolean followCopies, List<FileRevision> into) throws DbException {
        List<FileRevision> own = new ArrayList<FileRevision>();
        for (Map.Entry<Long, Integer> e : dao.getPathRevisions(path).entrySet()) {
            if (e.getKey() <= upto) {
                SvnRevInfo ri = dao.loadRevision(e.getValue());
                if (ri != null) own.add(ri);
            }
        }
        // Only a path with no revisions of its own up to upto is tried as a tagged path.
        int tagged = own.isEmpty() ? dao.getRevId(path, upto) : -1;
        if (tagged != -1) {
            // a path under a tag has no revisions of its own: it has the history of the revision the tag holds
            SvnRevInfo ri = dao.loadRevision(tagged);
            collectHistory(ri.getPath(), Long.parseLong(ri.getRevision()), followCopies, into);
        }
        // The copy source is taken from the first own revision, and the recursion stops at the
        // source's revision so that later source changes are excluded.
        if (followCopies && !own.isEmpty()) {
            RevInfoKey source = ((SvnRevInfo) own.get(0)).getAncestor();
            if (source != null) {
                collectHistory(source.getPath(), Long.parseLong(source.getRev()), true, into);
            }
        }
        into.addAll(own);
    }

    public FileHistory getFileHistory(Path rpath, boolean followCopies) throws DbException {
        // Same as the full history; this cache has no shorter form.
        return getFullFileHistory(rpath, followCopies);
    }

    /**
     * Walks the predecessors back to the first revision, gives all its lines to it, then applies
     * each later revision's hunks, giving the lines they add to that revision.
     */
    public Blame getBlame(RevInfoKey key) throws DbException, IOException {
        CommonRevInfoDAO common = dao.getCommonRevInfoDAO();
        int revid = common.getRevId(key);
        if (revid == -1) throw new DbException("No revision " + key + " in " + name);
        // Built newest to oldest by following getPredecessorOf until it returns null, then
        // reversed so that index 0 is the first revision.
        List<Integer> chain = new ArrayList<Integer>();
        for (Integer r = revid; r != null; r = common.getPredecessorOf(r)) {
            chain.add(r);
        }
        Collections.reverse(chain);
        final List<FileRevision> lines = new ArrayList<FileRevision>();
        for (int i = 0; i < chain.size(); i++) {
            SvnRevInfo ri = dao.loadRevision(chain.get(i));
            // The first, a dead or a binary revision has no usable hunks against the previous
            // text, so the list restarts with getLineCount() entries owned by that revision.
            if (i == 0 || ri.isDead() || ri.isBinary()) {
                lines.clear();
                for (int l = 0; l < ri.getLineCount(); l++) lines.add(ri);
                continue;
            }
            // hunks in ascending order, each at its position in the new text, as the line count
            // calculator applies them
            for (com.evbevex.fisheye.diff.Hunk hunk : common.getHunks(ri.getRevID())) {
                // toIndex is already in new-text positions because earlier hunks have been
                // applied. For example, [r1,r1,r1] with a hunk toIndex 1, fromCount 1, toCount 2
                // becomes [r1,r1], then [r1,r2,r2,r1].
                int at = Math.min(hunk.getToIndex(), lines.size());
                for (int n = 0; n < hunk.getFromCount() && at < lines.size(); n++) lines.remove(at);
                for (int n = 0; n < hunk.getToCount(); n++) lines.add(at, ri);
            }
        }
        // The returned Blame reads the finished list; line numbers are 0-based, and an index
        // outside 0..getLineCount()-1 throws IndexOutOfBoundsException.
        return new Blame() {
            public int getLineCount() {
                return lines.size();
            }

            public FileRevision getRevisionForLine(int i) {
                return lines.get(i);
            }
        };
    }

    public String getRepositoryType() {
        return SVN_REPTYPE;
    }

    public long getLastModifiedDate() {
        return lastModified;
    }

    /** Revision ids stay comparable while this is unchanged: new scans add ids, they do not renumber. */
    public long getCacheSerialNumber() {
        return serial;
    }

    public void touchLastModifiedDate() {
        // The timestamp is set before listeners are notified, so a listener that reads
        // getLastModifiedDate sees the new value.
        lastModified = System.currentTimeMillis();
        getEventMulticaster().cacheUpdated();
    }

    /** An SVN changeset id is a revision number: the one changeset of that number, if stored. */
    public List<String> getSimilarChangeSetIds(String id) throws DbException {
        List<String> result = new ArrayList<String>();
        try {
            // Parsing normalizes the id, e.g. " 0042 " becomes 42 and is returned as "42" when
            // revision 42 is stored.
            if (dao.loadChangeSet(Long.parseLong(id.trim()), name) != null) {
                result.add(String.valueOf(Long.parseLong(id.trim())));
            }
        } catch (NumberFormatException e) {
            // not a revision number: no changeset has this id
        }
        return result;
    }

    public List<String> findSimilarPartialChangeSetIds(String id) throws DbException {
        // Revision numbers have no prefixes to match, so a partial id is looked up like a whole
        // one.
        return getSimilarChangeSetIds(id);
    }

    public String getImpliedBranch(Path lpath) {
        return matcher.getBranch(lpath);
    }

    public InfinityDbHandle getInfDb() {
        return dbh;
    }

    public boolean isCaseSensitive() {
        // Fixed at true, so path comparisons in listings and the physical-path query are exact.
        return true;
    }

    public boolean showAuthorLinecount() {
        return showAuthorLinecount;
    }

    public AndQuery3 findRevisionsUnderDirQuery3(Path path, boolean findLogical) {
        if (!findLogical) {
            // Without findLogical, the query matches revisions under the physical directory.
            return CommonQuery3Helper.findRevisionsUnderDirQuery3(path, isCaseSensitive());
        }
        AndQuery3 query = new AndQuery3();
        // With findLogical, it looks up the logical-parent-path index instead; a null path looks
        // up the empty term.
        query.addClause(new TermLookupQuery3(SvnSchema.E_LOGICAL_PATHS, SvnSchema.I_LOGICALPARENTPATHS_TO_REVID,
                path == null ? "" : path.getPath(), null));
        return query;
    }

    public CommonStringTables getCommonStringTables() {
        return stringTables;
    }

    public CommonRevInfoDAO getCommonRevInfoDAO() {
        return dao.getCommonRevInfoDAO();
    }
}
