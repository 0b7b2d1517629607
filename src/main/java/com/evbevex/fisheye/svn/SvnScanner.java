package com.evbevex.fisheye.svn;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Diff;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.CommonIndexer;
import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.CommonProperties;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.impl.CommonDirInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonUtilDAO;
import com.evbevex.fisheye.svn.db.SvnRevInfo;
import com.evbevex.fisheye.svn.db.SvnRevInfoDAO;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNRevisionProperty;
import org.tmatesoft.svn.core.io.SVNRepository;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Reads the revisions of an SVN repository that the store does not hold yet and inserts them
 * through SvnRevInfoDAO: one SvnRevInfo per changed path (with line counts and diff hunks for
 * text files), a dead revision for each path under a delete, a branch-point copy of each path
 * under a new branch, and the tag on each revision a new tag copies.
 */
public class SvnScanner {
    private final String repName;
    private final SVNRepository repository;
    private final InfinityDbHandle dbh;
    private final SvnRevInfoDAO dao;
    private final CommonUtilDAO utilDAO;
    private final SvnLogicalPathMatcher matcher;
    private final CommonIndexer indexer;

    public SvnScanner(String repName, SVNRepository repository, InfinityDbHandle dbh, SvnRevInfoDAO dao,
                      CommonUtilDAO utilDAO, SvnLogicalPathMatcher matcher, CommonIndexer indexer) {
        this.repName = repName;
        this.repository = repository;
        this.dbh = dbh;
        this.dao = dao;
        this.utilDAO = utilDAO;
        this.matcher = matcher;
        this.indexer = indexer;
    }

    /** The last SVN revision in the store, or 0 when none is. */
    public long getLastScannedRevision() throws DbException {
        return utilDAO.getLongProperty(CommonProperties.SVN_LAST_REVISION, 0);
    }

    /**
     * Indexes every revision after the last one scanned, committing the store after each.
     * @return the number of revisions indexed
     */
    public int scan(RepositoryStatus status) throws SVNException, DbException, IOException {
        long from = getLastScannedRevision() + 1;
        long latest = repository.getLatestRevision();
        int count = 0;
        for (long rev = from; rev <= latest; rev++) {
            if (status != null && status.isStopRequested()) break;
            Collection<SVNLogEntry> entries = repository.log(new String[]{""}, null, rev, rev, true, true);
            for (SVNLogEntry entry : entries) {
                indexRevision(entry);
            }
            indexer.flush();
            utilDAO.setLongProperty(CommonProperties.SVN_LAST_REVISION, rev);
            dbh.commit();
            count++;
            if (status != null) status.setMessage("Indexed revision " + rev + " of " + latest);
        }
        return count;
    }

    private void indexRevision(SVNLogEntry entry) throws SVNException, DbException {
        long rev = entry.getRevision();
        Map<String, String> revProps = new HashMap<String, String>();
        if (entry.getAuthor() != null) revProps.put(SVNRevisionProperty.AUTHOR, entry.getAuthor());
        if (entry.getMessage() != null) revProps.put(SVNRevisionProperty.LOG, entry.getMessage());
        if (entry.getDate() != null) revProps.put(SVNRevisionProperty.DATE, String.valueOf(entry.getDate().getTime()));
        dao.storeRevProps(rev, revProps);

        // parents before children
        TreeMap<Path, SVNLogEntryPath> changes = new TreeMap<Path, SVNLogEntryPath>();
        for (SVNLogEntryPath p : entry.getChangedPaths().values()) {
            changes.put(new Path(p.getPath()), p);
        }
        Set<Path> done = new HashSet<Path>();
        for (Map.Entry<Path, SVNLogEntryPath> e : changes.entrySet()) {
            Path path = e.getKey();
            if (done.contains(path)) continue;
            SVNLogEntryPath change = e.getValue();
            char type = change.getType();
            if (type == SVNLogEntryPath.TYPE_DELETED) {
                deleteTree(entry, path, done);
            } else if (change.getCopyPath() != null) {
                copy(entry, path, new Path(change.getCopyPath()), change.getCopyRevision(), changes.keySet(), done);
            } else {
                SVNNodeKind kind = repository.checkPath(path.getPath(), rev);
                boolean added = type == SVNLogEntryPath.TYPE_ADDED || type == SVNLogEntryPath.TYPE_REPLACED;
                // a modification descends directly from the path's previous revision, or from its
                // copy source when it lies under a path copied in this revision
                AncestorLink previous = added ? null : link(path, rev - 1, AncestorLink.DIRECT);
                if (!added && previous == null) previous = copyLink(path, changes);
                insert(entry, path, kind == SVNNodeKind.DIR, added, false, previous);
                done.add(path);
            }
        }
    }

    /** Marks path and, for a directory, every path under it as deleted in this revision. */
    private void deleteTree(SVNLogEntry entry, Path path, Set<Path> done) throws SVNException, DbException {
        long before = entry.getRevision() - 1;
        SVNNodeKind kind = repository.checkPath(path.getPath(), before);
        if (kind == SVNNodeKind.DIR) {
            for (Map.Entry<Path, Boolean> child : listTree(path, before).entrySet()) {
                if (done.add(child.getKey())) {
                    insertDead(entry, child.getKey(), child.getValue());
                }
            }
        }
        if (done.add(path)) {
            insertDead(entry, path, kind == SVNNodeKind.DIR);
        }
    }

    private void insertDead(SVNLogEntry entry, Path path, boolean dir) throws DbException {
        SvnRevInfo ri = newRevision(entry, path, dir);
        ri.setDead(true);
        ri.setHunks(new ArrayList<Hunk>());
        AncestorLink previous = link(path, entry.getRevision() - 1, AncestorLink.DIRECT);
        if (previous != null) {
            // the deleted file's lines are all removed
            ri.setLinesRemoved(dao.getLineCount(previous.getRevid()));
        }
        indexer.addRevision(dao.insertNew(ri, previous, true), ri.getComment(), null, null, null);
    }

    /**
     * A copy. Into a tag root: the tag root itself is stored and the tag is put on the revision
     * of each path the tag copies. Otherwise every path under the source is stored under the
     * destination, linked to its source revision (a branch point when the copy starts a branch).
     */
    private void copy(SVNLogEntry entry, Path dest, Path src, long srcRev, Collection<Path> changed, Set<Path> done)
            throws SVNException, DbException {
        long rev = entry.getRevision();
        SVNNodeKind kind = repository.checkPath(src.getPath(), srcRev);
        boolean dir = kind == SVNNodeKind.DIR;
        if (matcher.isTag(dest)) {
            String tag = matcher.getTag(dest);
            insert(entry, dest, dir, true, true, link(src, srcRev, AncestorLink.COPY));
            done.add(dest);
            Map<Path, Boolean> tree = dir ? listTree(src, srcRev) : new TreeMap<Path, Boolean>();
            tree.put(src, dir);
            CommonDirInfoDAO dirs = new CommonDirInfoDAO(dbh, dao.getCommonRevInfoDAO().getStringTables(), true);
            for (Map.Entry<Path, Boolean> t : tree.entrySet()) {
                Path p = t.getKey();
                long csid = dao.getLatestPathChangeUpto(p, srcRev);
                int revid = csid == -1 ? -1 : dao.getPureRevId(p, csid);
                if (revid != -1) {
                    // the tag's tree is listed like any directory; its paths read as the revisions
                    // the tag holds
                    Path target = new Path(dest, relative(src, p));
                    if (!target.equals(dest)) {
                        addToDirectory(dirs, target, t.getValue());
                    }
                    dao.addTag(revid, tag);
                    // after addTag, so that the tag has its id: the path under the tag, the
                    // tagging revision, and the revision of the path the tag holds
                    dao.storeTagRevision(tag, target, rev, p, csid);
                }
            }
            // after addTag, so that the tag has its id when the tagging revision is recorded
            dao.storeTagRevision(tag, dest, rev, src, srcRev);
            return;
        }
        int linkType = copyLinkType(dest, src);
        insert(entry, dest, dir, true, true, link(src, srcRev, linkType));
        done.add(dest);
        if (dir) {
            for (Map.Entry<Path, Boolean> child : listTree(src, srcRev).entrySet()) {
                Path tail = relative(src, child.getKey());
                Path target = new Path(dest, tail);
                // a path this revision changes on its own is stored from its own entry
                if (changed.contains(target) || !done.add(target)) continue;
                insert(entry, target, child.getValue(), true, true, link(child.getKey(), srcRev, linkType));
            }
        }
    }

    private static void addToDirectory(CommonDirInfoDAO dirs, Path path, boolean dir) throws DbException {
        try {
            if (dir) {
                dirs.addDirToParent(path);
            } else {
                dirs.addFileToParent(path);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private static Path relative(Path root, Path p) {
        StringBuilder sb = new StringBuilder();
        for (int i = root.getComponentCount(); i < p.getComponentCount(); i++) {
            sb.append(p.getComponent(i)).append('/');
        }
        return new Path(sb.toString());
    }

    /** The revid of the latest revision of path at or before rev, or -1 when none is stored. */
    private int sourceRevid(Path path, long rev) throws DbException {
        long csid = dao.getLatestPathChangeUpto(path, rev);
        return csid == -1 ? -1 : dao.getPureRevId(path, csid);
    }

    /** The link to the copy source of path when it lies under a path copied in this revision. */
    private AncestorLink copyLink(Path path, Map<Path, SVNLogEntryPath> changes) throws DbException {
        Path root = null;
        for (Map.Entry<Path, SVNLogEntryPath> c : changes.entrySet()) {
            Path p = c.getKey();
            if (c.getValue().getCopyPath() != null && p.getComponentCount() < path.getComponentCount()
                    && new Path(p, relative(p, path)).equals(path)
                    && (root == null || p.getComponentCount() > root.getComponentCount())) {
                root = p;
            }
        }
        if (root == null) return null;
        SVNLogEntryPath c = changes.get(root);
        Path src = new Path(c.getCopyPath());
        return link(new Path(src, relative(root, path)), c.getCopyRevision(), copyLinkType(root, src));
    }

    /** A copy that starts a branch is a branch point; any other copy is a plain copy. */
    private int copyLinkType(Path dest, Path src) {
        return matcher.getBranch(dest).equals(matcher.getBranch(src)) ? AncestorLink.COPY : AncestorLink.BRANCHPOINT;
    }

    private AncestorLink link(Path src, long srcRev, int type) throws DbException {
        int revid = sourceRevid(src, srcRev);
        return revid == -1 ? null : new AncestorLink(revid, type);
    }

    /** Every path under dir at rev (not dir itself), true for directories. */
    private Map<Path, Boolean> listTree(Path dir, long rev) throws SVNException {
        Map<Path, Boolean> result = new TreeMap<Path, Boolean>();
        Collection<SVNDirEntry> entries = repository.getDir(dir.getPath(), rev, null, (Collection) null);
        for (SVNDirEntry e : entries) {
            Path child = new Path(dir, new Path(e.getName()));
            boolean isDir = e.getKind() == SVNNodeKind.DIR;
            result.put(child, isDir);
            if (isDir) {
                result.putAll(listTree(child, rev));
            }
        }
        return result;
    }

    private SvnRevInfo newRevision(SVNLogEntry entry, Path path, boolean dir) {
        SvnRevInfo ri = new SvnRevInfo(repName);
        ri.setPath(path);
        ri.setRevision(String.valueOf(entry.getRevision()));
        ri.setChangeSetId(String.valueOf(entry.getRevision()));
        ri.setAuthor(entry.getAuthor());
        ri.setComment(entry.getMessage());
        ri.setDate(entry.getDate() == null ? 0 : entry.getDate().getTime());
        ri.setFileType(dir ? 2 : 1);
        ri.setBranch(matcher.getBranch(path));
        ri.setTrunkLike(matcher.isTrunkLike(path));
        ri.setLogicalPath(matcher.getLogicalPath(path));
        return ri;
    }

    /** Stores one added, copied or modified path with its properties and, for a text file, its diff. */
    private void insert(SVNLogEntry entry, Path path, boolean dir, boolean added, boolean copied, AncestorLink link)
            throws SVNException, DbException {
        long rev = entry.getRevision();
        SvnRevInfo ri = newRevision(entry, path, dir);
        ri.setAdded(added);
        ri.setCopy(copied);
        ri.setModify(!added);
        SVNProperties props = new SVNProperties();
        List<Hunk> hunks = new ArrayList<Hunk>();
        String[] oldLines = null, newLines = null;
        if (dir) {
            repository.getDir(path.getPath(), rev, props, (Collection) null);
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            repository.getFile(path.getPath(), rev, props, out);
            byte[] content = out.toByteArray();
            boolean binary = isBinary(props, content);
            ri.setBinary(binary);
            if (binary) {
                ri.setLinesRemoved(0);
            } else {
                newLines = Diff.lines(new String(content, StandardCharsets.UTF_8));
                oldLines = added && link == null ? new String[0] : previousLines(path, rev, link);
                hunks = Diff.diff(oldLines, newLines);
                int linesAdded = 0, linesRemoved = 0;
                for (Hunk h : hunks) {
                    linesAdded += h.getToCount();
                    linesRemoved += h.getFromCount();
                }
                ri.setLineCount(newLines.length);
                ri.setLinesAdded(linesAdded);
                ri.setLinesRemoved(linesRemoved);
            }
        }
        ri.setHunks(hunks);
        ri.setProperties(regularProperties(props));
        indexer.addRevision(dao.insertNew(ri, link, true), ri.getComment(), oldLines, newLines, hunks);
    }

    /** The lines of the file before this revision: its copy source, or the path itself at rev-1. */
    private String[] previousLines(Path path, long rev, AncestorLink link) throws SVNException, DbException {
        Path from = path;
        long fromRev = rev - 1;
        if (link != null) {
            com.evbevex.fisheye.rep.RevInfoKey key = dao.getKey(link.getRevid());
            from = key.getPath();
            fromRev = Long.parseLong(key.getRev());
        }
        if (repository.checkPath(from.getPath(), fromRev) != SVNNodeKind.FILE) {
            return new String[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        repository.getFile(from.getPath(), fromRev, null, out);
        return Diff.lines(new String(out.toByteArray(), StandardCharsets.UTF_8));
    }

    private static boolean isBinary(SVNProperties props, byte[] content) {
        String mime = props.getStringValue(SVNProperty.MIME_TYPE);
        if (mime != null && !mime.startsWith("text/")) return true;
        for (int i = 0; i < Math.min(content.length, 8000); i++) {
            if (content[i] == 0) return true;
        }
        return false;
    }

    private static Map<String, String> regularProperties(SVNProperties props) {
        Map<String, String> result = new HashMap<String, String>();
        for (Object o : props.asMap().entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String name = (String) e.getKey();
            if (SVNProperty.isRegularProperty(name)) {
                result.put(name, SVNPropertyValue.getPropertyAsString((SVNPropertyValue) e.getValue()));
            }
        }
        return result;
    }
}
