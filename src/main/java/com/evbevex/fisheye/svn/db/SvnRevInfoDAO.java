/*
 * Stores and queries Subversion-specific revision data on top of a shared CommonRevInfoDAO, which
 * the constructor builds and to which many methods simply delegate. Writing starts in insertNew:
 * the common DAO stores the revision, then this class adds per-revision properties, changeset and
 * path indexes, and the logical-path indexes. Read methods walk those same index entries. Tagged
 * paths, whose container id starts with "tag:", are resolved by combining a path index with the
 * tag-to-revid index and applying changeset limits. Changeset-level properties live under
 * E_REV_PROPERTIES keyed by changeset number, apart from per-revision properties keyed by revid,
 * and most lookups use -1 both for "not found" and, as a limit, for "no limit".
 */
package com.evbevex.fisheye.svn.db;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonRevInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.fisheye.svn.SvnChangeSet;
import com.evbevex.fisheye.svn.SvnLogicalPathMatcher;
import com.evbevex.fisheye.util.SortedMultiMap;
import com.evbevex.fisheye.util.bitset.SegmentedIntSet;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._AndSpace;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;

public class SvnRevInfoDAO {
    /**
     * The set of string tables used here. (add,get)
     */
    private SvnStringTables svnStringTables;

    /**
     * The database handle.
     */
    private InfinityDbHandle dbh;

    /**
     * High level DAO delegate.
     */
    private CommonRevInfoDAO commonDAO;

    /**
     * The string tables manipulated.
     */
    private CommonStringTables commonStringTables;

    /**
     * Path matcher used to check if some path is logical or not and if its a tag.
     */
    private SvnLogicalPathMatcher pathMatcher;

    /**
     * Given to each SvnRevInfo that loadRevision creates; loadChangeSet takes its own
     * repositoryName argument and does not read this field.
     */
    private final String repositoryName;


    public SvnRevInfoDAO(InfinityDbHandle dbh, SvnStringTables svnStringTables, CommonStringTables stringTables, SvnLogicalPathMatcher pathMatcher, String repositoryName) {
        this.dbh = dbh;
        this.svnStringTables = svnStringTables;
        this.commonStringTables = stringTables;
        this.pathMatcher = pathMatcher;
        this.repositoryName = repositoryName;
        // Built here rather than passed in, so this DAO and its delegate always work on the same
        // handle and the same common string tables.
        this.commonDAO = new CommonRevInfoDAO(dbh, stringTables,true,true);
    }

    /**
     * Returns the CommonRevInfoDAO
     *
     * @return the common DAO
     */
    public CommonRevInfoDAO getCommonRevInfoDAO(){
        return commonDAO;
    }

    /**
     * Insert a new revision into the database.
     *
     * @return the database id of this new revision, useful for setting in the in-memory objects.
     */
    public int insertNew(SvnRevInfo revision, AncestorLink ancestorLink, boolean storeDiffs) throws DbException {

        // Commit and info stored by common DAO
        int revid = commonDAO.insertNew(revision, ancestorLink,storeDiffs);

        // Store svn specific properties
        storeSvnProperties(revid, revision);

        //Common Dao does not create the long index since it is specific to svn so we create it here:
        commonDAO.addRevidLongIndex(SvnSchema.I_CHANGESETID_REVID, revision.getSvnRevision(), revid);
        // Fills I_PATHID_CHANGESETID, the path-to-changeset index that getLatestPathChangeUpto
        // searches and that visitDirectoryTree hands to the common tree walk, so a revision
        // missing this entry is invisible to both.
        commonDAO.addPathLongProperty(SvnSchema.I_PATHID_CHANGESETID, revision.getPath(), revision.getSvnRevision());


        long pathId = commonDAO.getPathId(revision.getPath());
        // Records the revid-to-path-id link that getPhysicalPaths later reads to turn a set of
        // revids back into path ids.
        commonDAO.addRevIdLongProperty(SvnSchema.I_REVID_TO_PATHID, revid, pathId);

        // Store logical path info too
        if (revision.getLogicalPath() != null) {
            // Revisions without a logical path get none of the logical indexes, so
            // getLogicalPathRevisions, getTaggedDirEntries and visitTaggedTree never return them.
            updateLogicalPathInfo(revision, revid);
        }

        return revid;
    }

    /**
     * Key and value strings are turned into ids through the property string tables with add, so a
     * repeated string reuses one id. Each property becomes one entry keyed by revid and key id,
     * with the value id after them. An empty property map writes nothing.
     */
    private void storeSvnProperties(int revid, SvnRevInfo revision) throws DbException {
        // Extract Revision properties
        try {
            _ItemSpace db = dbh.get();
            Map<String, String> revisionProperties = revision.getProperties();
            for (Map.Entry<String, String> entry : revisionProperties.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                long keyId = svnStringTables.propertyKeyDB.add(key);
                long valueId = svnStringTables.propertyValueDB.add(value);

                // To avoid duplicates, update instead of insert
                _Cu cu = _Cu.alloc().append(SvnSchema.E_PROPERTIES);
                cu.append(revid).append(keyId);
                int pl;
                // pl ends after revid and key id, so the value id appended next lies outside it;
                // passing pl to update makes a later write for the same revid and key replace the
                // stored value instead of adding a second entry.
                pl = cu.length();
                cu.append(valueId);
                db.update(cu, pl);
            }

        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Writes two index entries for one tag copy. The first pairs the tag path with the tagging
     * changeset and is read by getLatestPathChangeUpto for tag containers. The second pairs tagged
     * path, tag, tagged changeset and tagging changeset and is read by getTaggingChangeSet. The
     * tag path is registered with add, while the tagged path and the tag are only looked up with
     * find, so they must already be in the common string tables.
     */
    public void storeTagRevision(String tag, Path tagPath, long taggingRevNumber, Path taggedPath, long taggedRevNumber) throws DbException {
        try {
            _ItemSpace db = dbh.get();

            //Store tag-path changesets info
            long tagPathId = svnStringTables.tagPathDB.add(tagPath.getPath());
            _Cu cu = _Cu.alloc().append(SvnSchema.I_TAGPATHID_CHANGESETID);
            cu.append(tagPathId).append(taggingRevNumber);
            db.insert(cu);

            //Store logical path, tagged and tagged/tagging changesets info
            cu.clear();
            cu.append(SvnSchema.I_TAGGEDPATHID_TAGGEDCHANGESET_TAGGINGCHANGESET);

            long taggedPathId = commonStringTables.pathDB.find(taggedPath.getPath());
            long tagId = commonStringTables.tagDB.find(tag);

            cu.append(taggedPathId).append(tagId).append(taggedRevNumber).append(taggingRevNumber);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the changeset in which tag was applied to path as of taggedChangeset, or -1 when no
     * entry exists. Example: after storeTagRevision(tag, tagPath, 120, taggedPath, 100), calling
     * this with taggedPath and 100 reads back 120.
     */
    private long getTaggingChangeSet(String tag, Path path, long taggedChangeset) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            long result = -1;

            long taggedPathId = commonStringTables.pathDB.find(path.getPath());
            long tagId = commonStringTables.tagDB.find(tag);

            //Retrieve the changeset in which the tag was applied to this path at taggedChangeset
            _Cu cu = _Cu.alloc().append(SvnSchema.I_TAGGEDPATHID_TAGGEDCHANGESET_TAGGINGCHANGESET);
            cu.append(taggedPathId).append(tagId).append(taggedChangeset);
            // keyLength covers all three appended values and is passed as the prefix length, the
            // same way the scanning loops below bound their reads, so a match must start with
            // path, tag and tagged changeset.
            int keyLength = cu.length();
            if (db.next(cu, keyLength)) { //Next is greater or equal
                result = cu.longAt(keyLength); //Get tagging changeset.
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * All ids come from add, so a logical path or directory seen for the first time is registered
     * here. The entries written make a revision findable by its logical path with or without the
     * changeset, by its parent directory, and by the path and each of its ancestors.
     */
    private void updateLogicalPathInfo(SvnRevInfo revision, int revid) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu;

            // Store logical path link
            Path logicalPath = revision.getLogicalPath();
            long logicalPathId = svnStringTables.logicalPathDB.add(logicalPath.getPath());

            cu = _Cu.alloc().append(SvnSchema.I_LOGICALPATHID_CSID_REVID);
            cu.append(logicalPathId).append(revision.getSvnRevision()).append(revid);
            db.insert(cu);

            cu.clear().append(SvnSchema.I_LOGICALPATHID_REVID);
            cu.append(logicalPathId).append(revid);
            db.insert(cu);

            // Store sibling link
            long parentDirId = svnStringTables.logicalPathDB.add(logicalPath.getParent().getPath());
            // Grouping by parent directory gives every entry of one directory the same parentDirId
            // prefix.
            cu.clear().append(SvnSchema.I_LOGICALDIRID_REVID);
            cu.append(parentDirId).append(revid);
            db.insert(cu);

            //Store parent path revs index
            db.insert(cu.clear().append(SvnSchema.I_LOGICALPARENTPATHS_TO_REVID).append(logicalPathId).append(revid));

            // DirInfo
            if (!logicalPath.isRoot()) {
                // directory entry
                Path parent = logicalPath.getParent();
                long parentPathId = svnStringTables.logicalPathDB.add(parent.getPath());
                // The file type sits before the revid, so getTaggedDirEntries can read only the
                // revisions of one file type inside a directory.
                cu.clear().append(SvnSchema.I_LOGICALDIR_FILETYPE_REVID);
                cu.append(parentPathId).append(revision.getFileType()).append(revid);
                db.insert(cu);

                //Store parent path revs
                parent = logicalPath;
                // The do-while runs at least once, which the non-root check above allows since the
                // path has a parent. With the entry for the path itself, a revision at a/b/c is
                // indexed under a/b/c, a/b, a and the root, which lets visitTaggedTree find every
                // revision below a logical directory.
                do {
                    parent = parent.getParent();
                    long parentid = svnStringTables.logicalPathDB.add(parent.getPath());
                    cu.clear().append(SvnSchema.I_LOGICALPARENTPATHS_TO_REVID);
                    cu.append(parentid).append(revid);
                    db.insert(cu);
                } while (!parent.isRoot());

            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * An unknown logical path, where find gives -1, yields an empty map rather than null. The map
     * is keyed by changeset, and a multimap is used so several revids under one changeset are all
     * kept.
     */
    public SortedMultiMap<Long, Integer> getLogicalPathRevisions(Path logicalPath) throws DbException {
        SortedMultiMap<Long, Integer> result = new SortedMultiMap<Long, Integer>();
        try {
            _ItemSpace db = dbh.get();
            long logicalPathId = svnStringTables.logicalPathDB.find(logicalPath.getPath());

            if (logicalPathId != -1) {
                _Cu cu;
                int pl;

                cu = _Cu.alloc();
                cu.append(SvnSchema.I_LOGICALPATHID_CSID_REVID);
                cu.append(logicalPathId);
                pl = cu.length();

                while (db.next(cu, pl)) {
                    long csid = cu.longAt(pl);
                    // Each entry holds the changeset and then the revid, so skipLong steps over
                    // the changeset before the revid is read as a long and narrowed to int.
                    int revid = (int) cu.longAt(cu.skipLong(pl));

                    result.add(csid, revid);
                }
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     *
     * @param logicalDir
     * @param filetype
     * @param tag
     * @param changesetLimit Exclusive upper bound limit. -1 disables this filter
     * @return
     * @throws DbException
     */
    public IntList getTaggedDirEntries(Path logicalDir, int filetype, String tag, long changesetLimit) throws DbException {
        // Returns revids that are entries of the given file type directly in logicalDir and carry
        // tag; an unknown directory or tag yields an empty list.
        IntList revids = new IntArrayList();

        try {
            _ItemSpace db = dbh.get();

            _Cu cu1, cu2;

            long logicalDirId = svnStringTables.logicalPathDB.find(logicalDir.getPath());
            long tagId = commonStringTables.tagDB.find(tag);

            if (logicalDirId == -1 || tagId == -1) {
                // early bail if the items haven't been assigned an id.
                return revids;
            } else {
                cu1 = _Cu.alloc().append(SvnSchema.I_LOGICALDIR_FILETYPE_REVID).append(logicalDirId).append(filetype);
                _ItemSubspace logicalRevids = new _ItemSubspace(db, cu1);
                cu2 = _Cu.alloc().append(CommonSchema.E_TAG_TO_REVID).append(tagId);
                _ItemSubspace taggedRevids = new _ItemSubspace(db, cu2);

                // andSpace combines the directory subspace with the tag subspace, and the loop
                // reads each item it yields as a revid at position 0.
                _ItemSpace andSpace = new _AndSpace().add(logicalRevids).add(taggedRevids);

                _Cu cu = _Cu.alloc();
                while (andSpace.next(cu)) {
                    int revid = (int) cu.longAt(0);
                    RevInfoKey key = getKey(revid);

                    long changeset = Long.parseLong(key.getRev());

                    // The limit here is exclusive: a changeset is kept only when below it, and the
                    // first one at or above it ends the scan, which relies on revids arriving in
                    // changeset order. Example: limit 50 with changesets 10, 40, 50, 60 keeps the
                    // revids for 10 and 40 and stops at 50.
                    if (changesetLimit == -1 || changeset < changesetLimit) {
                        revids.add(revid);
                    }

                    if (changesetLimit != -1 && changeset >= changesetLimit) {
                        break; // The list is sorted, if equal or bigger add nothing and break.
                    }
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }

        return revids;
    }

    /**
     * Lists the contents of a tag as seen at changesetLimit, reporting each tagged revision under
     * its path rebased below the tag root. Nothing is visited when the tag root has no revision up
     * to the limit or when the logical path or tag has no id.
     */
    private void visitTaggedTree(Path physicalPath, long changesetLimit, CommonRevInfoDAO.DirectoryTreeVisitor visitor) throws DbException {
        String tag = pathMatcher.getTag(physicalPath);
        Path logicalPath = pathMatcher.getLogicalPath(physicalPath);
        Path tagRoot = pathMatcher.getTagRoot(physicalPath);

        long tagCSID = getLatestPathChangeUpto(tagRoot, changesetLimit);
        // getRevId falls back to a tagged lookup when the tag root has no plain revision at
        // tagCSID, so a tag root created only by a copy still resolves.
        int tagRootRevid = getRevId(tagRoot, tagCSID);

        if (tagRootRevid == -1) {
            return;
        }

        RevInfoKey tagRootKey = getKey(tagRootRevid);
        // This changeset is reported for entries whose rebased path has no physical change of its
        // own.
        long tagRootCSID = Long.parseLong(tagRootKey.getRev());

        try {
            _ItemSpace db = dbh.get();

            _Cu cu1, cu2;
            long logicalPathId = svnStringTables.logicalPathDB.find(logicalPath.getPath());
            long tagId = commonStringTables.tagDB.find(tag);

            if (logicalPathId == -1 || tagId == -1) {
                // early bail if the item hasn't been assigned a path id or tag id yet.
                return;
            } else {
                // The parent-paths index holds every revision at or below the logical path, and
                // the tag subspace narrows that to revisions carrying the tag.
                cu1 = _Cu.alloc().append(SvnSchema.I_LOGICALPARENTPATHS_TO_REVID).append(logicalPathId);
                _ItemSubspace treeRevids = new _ItemSubspace(db, cu1);
                cu2 = _Cu.alloc().append(CommonSchema.E_TAG_TO_REVID).append(tagId);
                _ItemSubspace taggedRevids = new _ItemSubspace(db, cu2);

                _ItemSpace andSpace = new _AndSpace().add(treeRevids).add(taggedRevids);

                _Cu cu = _Cu.alloc();

                while (andSpace.next(cu)) {
                    int revid = (int) cu.longAt(0);
                    RevInfoKey key = getKey(revid);

                    long changeset = Long.parseLong(key.getRev());


                    // Unlike getTaggedDirEntries, this limit is inclusive and out-of-range
                    // revisions are skipped with continue, so the scan goes on past them.
                    if (changesetLimit != -1 && changeset > changesetLimit) {
                        continue;
                    }

                    Path realPath = key.getPath();
                    Path realLogicalPath = pathMatcher.getLogicalTail(realPath);
                    Path rebased = new Path(tagRoot, realLogicalPath);
                    // The real path's logical tail is placed under tagRoot to give the path the
                    // entry has inside the tag; add registers that path when new so the visitor
                    // always receives an id.
                    long rebasedPathId = commonStringTables.pathDB.add(rebased.getPath());

                    // Get the latest change of the rebased path up to the limit.
                    long latest = getLatestPathUpTo(commonStringTables.pathDB, SvnSchema.I_PATHID_CHANGESETID, rebased, changesetLimit);

                    // When the rebased path has physical changes up to the limit, the revision is
                    // reported only if its changeset equals the latest one. Example: rebased
                    // latest 45 with limit 50 reports a tagged revision at 45 but skips one at 30.
                    // With no physical change, the tag root's changeset is used.
                    if (latest != -1) {
                        if (latest == changeset) {
                            visitor.visit(rebasedPathId, changeset);
                        }
                    } else {
                        visitor.visit(rebasedPathId, tagRootCSID);
                    }
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns a revid of the logical path that carries tag and was tagged no later than
     * changesetLimit, or -1 when nothing matches or the path or tag has no id. When no tagging
     * changeset is recorded, the revision's own changeset is compared instead. result is
     * overwritten on every match, so the last match in scan order is returned.
     */
    public int getTaggedPathRevid(Path logicalPath, String tag, long changesetLimit) throws DbException {
        int result = -1;
        try {
            _ItemSpace db = dbh.get();
            _Cu cu1, cu2;
            long logicalPathId = svnStringTables.logicalPathDB.find(logicalPath.getPath());
            long tagId = commonStringTables.tagDB.find(tag);

            if (logicalPathId == -1 || tagId == -1) {
                // early bail if the item hasn't been assigned an id yet.
                return result;
            } else {
                cu1 = _Cu.alloc().append(SvnSchema.I_LOGICALPATHID_REVID).append(logicalPathId);
                _ItemSubspace logicalRevids = new _ItemSubspace(db, cu1);
                cu2 = _Cu.alloc().append(CommonSchema.E_TAG_TO_REVID).append(tagId);
                _ItemSubspace taggedRevids = new _ItemSubspace(db, cu2);

                _ItemSpace andSpace = new _AndSpace().add(logicalRevids).add(taggedRevids);

                _Cu cu = _Cu.alloc();

                while (andSpace.next(cu)) {
                    int revid = (int) cu.longAt(0);
                    RevInfoKey key = getKey(revid);

                    long taggedChangeset = Long.parseLong(key.getRev());
                    long taggingChangeset = getTaggingChangeSet(tag, key.getPath(), taggedChangeset);
                    if (taggingChangeset == -1) {
                        taggingChangeset = taggedChangeset;
                    }

                    if (changesetLimit == -1 || taggingChangeset <= changesetLimit) {
                        result = revid;
                    }
                }
            }

        } catch (IOException e) {
            throw new DbException(e);
        }
        return result;
    }


    /**
     * Returns the newest changeset, at most limitRevision, in which the physical path changed. For
     * tag containers the tag path index is also searched and the larger value wins. Example: a
     * physical change at 80 and tag creation at 95 with limit 100 give 95; -1 from both means no
     * change.
     */
    public long getLatestPathChangeUpto(Path physicalPath, long limitRevision) throws DbException {
        try {
            long csid = getLatestPathUpTo(commonStringTables.pathDB, SvnSchema.I_PATHID_CHANGESETID, physicalPath, limitRevision);
            final String containerId = pathMatcher.getContainerId(physicalPath);
            if (containerId.startsWith("tag:")) {
                long tagcsid = getLatestPathUpTo(svnStringTables.tagPathDB, SvnSchema.I_TAGPATHID_CHANGESETID, physicalPath, limitRevision);
                if (tagcsid > csid) {
                    csid = tagcsid;
                }
            }
            return csid;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public long getLatestLogicalPathChangeUpto(Path logicalPath, long limitRevision) throws DbException {
        try {
            // Uses the same backwards search as physical paths, against the logical path table and
            // the index written by updateLogicalPathInfo.
            long csid = getLatestPathUpTo(svnStringTables.logicalPathDB, SvnSchema.I_LOGICALPATHID_CSID_REVID, logicalPath, limitRevision);
            return csid;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private long getLatestPathUpTo(UniqueStringTable pathTable, _EntityClass pathIndexTable, Path path, long limitRevision) throws IOException, DbException {
        _ItemSpace db = dbh.get();

        long csid = -1;
        long pathId = pathTable.find(path.getPath());

        if (pathId != -1) {
            _Cu pathIndex = _Cu.alloc().append(pathIndexTable).append(pathId);
            int pl = pathIndex.length();
            // Starting at limitRevision + 1 and stepping back within the path prefix finds the
            // largest changeset not above the limit. Example: entries 10, 20, 30 with limit 25
            // start at 26 and land on 20; limit 30 starts at 31 and lands on 30; -1 starts at
            // infinity and gives 30.
            if (limitRevision != -1) {
                pathIndex.append(limitRevision + 1);
            } else {
                pathIndex.appendInfinity();
            }
            if (db.previous(pathIndex, pl)) { //Actually we need previous of limitRevision inclusive.
                csid = pathIndex.longAt(pl);
            }
        }
        return csid;
    }

    public long getLatestPathChange(Path physicalPath) throws DbException {
        // -1 lifts the limit, so this returns the newest change of all.
        return getLatestPathChangeUpto(physicalPath, -1);
    }

    public long getLatestLogicalPathChange(Path logicalPath) throws DbException {
        return getLatestLogicalPathChangeUpto(logicalPath, -1);
    }

    /**
     * Tries the exact path and changeset first. Only if that fails for a tag container does it
     * look up a tagged revision of the logical path, using changesetId as an inclusive limit on
     * the tagging changeset, so the revid returned can belong to a different path and changeset
     * than the arguments.
     */
    public int getRevId(Path path, long changesetId) throws DbException {
        int revid = getPureRevId(path, changesetId);
        String containerId = pathMatcher.getContainerId(path);
        if (revid == -1 && containerId.startsWith("tag:")) {
            String tag = pathMatcher.getTag(path);
            Path logicalPath = pathMatcher.getLogicalPath(path);
            revid = getTaggedPathRevid(logicalPath, tag, changesetId);
        }
        return revid;
    }

    public int getPureRevId(Path path, long changesetId) throws DbException {
        int revid = -1;
        long pathId = commonDAO.getPathId(path);
        if (pathId != -1) {
            // The changeset is passed as its decimal string, the same form that
            // getKey(...).getRev() is parsed from elsewhere in this class.
            revid = commonDAO.getRevId(pathId, Long.toString(changesetId));
        }
        return revid;
    }

    public void addPathRevIds(SegmentedIntSet revids, int pathId) throws DbException {
        commonDAO.addPathRevIds(revids, pathId);
    }

    public SortedMap<Long, Integer> getPathRevisions(Path physicalPath) throws DbException {
        return commonDAO.getPathRevisions(physicalPath);
    }

    /**
     * Visits the live entries of a directory tree as of changesetId. A tag container, or a tag met
     * during an ordinary walk, is listed through visitTaggedTree, while other paths go through the
     * common DAO's physical walk. Entries whose revision is marked deleted never reach the
     * caller's visitor.
     */
    public void visitDirectoryTree(final Path physicalPath, final long changesetId, final CommonRevInfoDAO.DirectoryTreeVisitor visitor) throws DbException {

        // Find out if we are going into a logical path.

        String container = pathMatcher.getContainerId(physicalPath);

        // The top of this stack tells the filter whether the walk is already inside a tag, so tag
        // entries found while listing a tag are not expanded again; every push is paired with a
        // pop after the nested visit.
        final Stack<Boolean> visitingTags = new Stack<Boolean>();

        CommonRevInfoDAO.DirectoryTreeVisitor deletedFilter = new CommonRevInfoDAO.DirectoryTreeVisitor() {
            public void visit(long pathId, long csid) throws DbException {

                // if we found a tag start a filtered recursive visit
                if (!visitingTags.peek()) {
                    // Find if we have a tag on this path
                    Path path = getPath(pathId);
                    if (pathMatcher.isTag(path)) {
                        visitingTags.push(true);
                        // The filter passes itself, so entries inside the tag are still checked
                        // for deletion before reaching the caller.
                        visitTaggedTree(path, changesetId, this);
                        visitingTags.pop();
                        return;
                    }
                }

                // Check if file is deleted BRANCH & TAG

                int revid = commonDAO.getRevId(pathId, Long.toString(csid));
                // When no revid matches the exact path id and changeset (-1), the entry is passed
                // on rather than dropped.
                if (revid != -1 && isDeleted(revid)) {
                    return;
                }

                // and then just visit as usual
                visitor.visit(pathId, csid);
            }
        };

        if (container.startsWith("tag:")) {
            visitingTags.push(true);
            visitTaggedTree(physicalPath, changesetId, deletedFilter);
            visitingTags.pop();
        } else {
            visitingTags.push(false);
            // The physical walk uses I_PATHID_CHANGESETID, the same index insertNew fills for
            // every revision.
            commonDAO.visitRevisionTree(physicalPath, SvnSchema.I_PATHID_CHANGESETID, changesetId, deletedFilter);
            visitingTags.pop();
        }
    }

    /**
     * Returns null when the path table has no string for pathId, instead of throwing.
     */
    public Path getPath(long pathId) throws DbException {
        Path path = null;
        String pathStr = commonStringTables.pathDB.get(pathId);
        if (pathStr != null) {
            path = new Path(pathStr);
        }
        return path;
    }

    /**
     * Returns null both when revId does not exist and when loading fails with a DbException, which
     * is logged as a warning instead of rethrown. The logical path is derived from the physical
     * path through the matcher rather than read from the logical indexes.
     */
    public SvnRevInfo loadRevision(int revId) throws DbException {
        SvnRevInfo revInfo = null;
        if (commonDAO.exists(revId)) {
            try {
                revInfo = new SvnRevInfo(repositoryName);
                commonDAO.load(revId, revInfo);
                revInfo.setProperties(loadSvnProperties(revId));
                revInfo.setLogicalPath(pathMatcher.getLogicalPath(revInfo.getPath()));
            } catch (DbException e) {
                Logs.APP_LOG.warn(e);
                revInfo = null;
            }
        }
        return revInfo;
    }

    /**
     * Svn properties of the revision.
     *
     * @param revId
     * @return
     * @throws DbException
     */
    public Map<String, String> loadSvnProperties(int revId) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            Map<String, String> result = new HashMap<String, String>();
            //Load properties for revision
            _Cu cu = _Cu.alloc().append(SvnSchema.E_PROPERTIES).append(revId);
            // Scans every entry under this revid; each holds the key id and then the value id, and
            // both are turned back into strings through the property tables.
            int keyLength = cu.length();
            while (db.next(cu, keyLength)) {
                long keyId = cu.longAt(keyLength);
                int offset = cu.skipLong(keyLength);
                long valueId = cu.longAt(offset);

                String key = svnStringTables.propertyKeyDB.get(keyId);
                String value = svnStringTables.propertyValueDB.get(valueId);

                result.put(key, value);
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Get a specific SVN property for a revision. Since there can be several
     * values for a given key, only the last one is kept
     *
     * @param revid The ID of the revision to get the property for
     * @param key   The name of the Property to get
     * @return The value of the property, or null if it is not set on this Revision
     * @throws DbException A DB error occurred
     */
    public String getSvnProperty(int revid, String key) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            String result = null;
            //Load properties for revision
            _Cu cu = _Cu.alloc().append(SvnSchema.E_PROPERTIES).append(revid);
            // append the key to the cursor
            long keyId = svnStringTables.propertyKeyDB.add(key);
            // add gives an id even for a key never stored, in which case the scan below finds no
            // entry and null is returned.
            cu.append(keyId);
            // iterate through results
            int keyLength = cu.length();
            // When several entries exist for this revid and key, each overwrites result, leaving
            // the last one read.
            while (db.next(cu, keyLength)) {
                long valueId = cu.longAt(keyLength);
                result = svnStringTables.propertyValueDB.get(valueId);
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public RevInfoKey getKey(int revid) throws DbException {
        return commonDAO.getKey(revid);
    }

    public boolean exists(Path path, long revisionNumber) throws DbException {
        // Goes through getRevId, so a tag path can count as existing through a tagged revision of
        // its logical path; a -1 revid goes straight to the common DAO's exists check.
        return commonDAO.exists(getRevId(path, revisionNumber));
    }

    public void addTag(int taggedRevId, String tag) throws DbException {
        commonDAO.addTagData(taggedRevId, tag);
    }

    public void removeTag(int taggedRevId, String tag) throws DbException {
        commonDAO.removeTagData(taggedRevId, tag);
    }

    public SvnChangeSet loadChangeSet(long csid, String repositoryName) throws DbException {
        // Returns null when no revids are indexed under csid; otherwise the change set is built
        // from those revids and given the changeset-level properties.
        IntList revids = commonDAO.getIndexedRevIds(SvnSchema.I_CHANGESETID_REVID,csid);
        SvnChangeSet changeSet = null;
        if(revids.size()!=0){
           changeSet = new SvnChangeSet(this);
           changeSet.init(revids);
           changeSet.setRevProps(getRevProps(csid));
        }
        return changeSet;
    }

    public int getFileType(int revid) throws DbException {
        return commonDAO.getFileType(revid);
    }

    public boolean isDeleted(int revid) throws DbException {
        return commonDAO.isDeleted(revid);
    }

    public SortedIntSet getRevidsInChangeSetRange(long fromCSID, long toCSID) throws DbException {
        return commonDAO.getRevidsInLongIndexRange(SvnSchema.I_CHANGESETID_REVID, fromCSID, toCSID);
    }

    public SortedIntSet getPhysicalPaths(SortedIntSet revids) throws DbException {
        // Maps revids to the path ids that insertNew wrote under I_REVID_TO_PATHID.
        return commonDAO.getLongProperySet(SvnSchema.I_REVID_TO_PATHID, revids);
    }

    public Path getPhysicalPath(long physicalPathId) throws DbException {
        return new Path(commonStringTables.pathDB.get(physicalPathId));
    }

    public int getLineCount(int revid) throws DbException {
        return commonDAO.getLineCount(revid);
    }

    public LongSet getChangeSets(long start, long end) throws DbException {
        // Reads changeset numbers from the keys of the changeset-to-revid index, so only
        // changesets with at least one stored revision appear.
        return commonDAO.getLongIndexKeyRange(SvnSchema.I_CHANGESETID_REVID, start, end);
    }

    /**
     * Changeset-level counterpart of storeSvnProperties: entries are keyed by csid and key id, a
     * key already present has its value replaced, and keys absent from revProps are left
     * unchanged.
     */
    public void storeRevProps(long csid, Map<String, String> revProps) throws DbException {
        // Store revision properties
        try {
            _ItemSpace db = dbh.get();

            for (Map.Entry<String, String> entry : revProps.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Remove any existing data for this key and insert the new value.
                long keyId = svnStringTables.propertyKeyDB.add(key);
                long valueId = svnStringTables.propertyValueDB.add(value);
                _Cu cu = _Cu.alloc().append(SvnSchema.E_REV_PROPERTIES);
                cu.append(csid).append(keyId);

                int keyLength = cu.length();
                cu.append(valueId);

                db.update(cu, keyLength);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public Map<String, String> getRevProps(long csid) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            Map<String, String> result = new HashMap<String, String>();
            //Load properties for changeset
            _Cu cu = _Cu.alloc().append(SvnSchema.E_REV_PROPERTIES).append(csid);
            int keyLength = cu.length();
            while (db.next(cu, keyLength)) {
                long keyId = cu.longAt(keyLength);
                int offset = cu.skipLong(keyLength);
                long valueId = cu.longAt(offset);

                String key = svnStringTables.propertyKeyDB.get(keyId);
                String value = svnStringTables.propertyValueDB.get(valueId);

                result.put(key, value);
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }


    public void removeRevProps(long csid, Set<String> set) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();
            for (String key : set) {
                // find is used rather than add, so a key never registered is skipped without
                // touching the table.
                long keyId = svnStringTables.propertyKeyDB.find(key);
                if (keyId != -1) {
                    cu.clear().append(SvnSchema.E_REV_PROPERTIES).append(csid).append(keyId);
                    int keyLength = cu.length();
                    // next positions cu on the first entry under csid and key id, and that entry
                    // is the one deleted.
                    if (db.next(cu, keyLength)) {
                        db.delete(cu);
                    }
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Single-key form of storeRevProps, with the same replace-or-create behaviour through update
     * on the key length.
     */
    public void updateRevProp(long csid, String key, String value) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();
            long keyId = svnStringTables.propertyKeyDB.add(key);
            long valueId = svnStringTables.propertyValueDB.add(value);
            cu.clear().append(SvnSchema.E_REV_PROPERTIES).append(csid).append(keyId);
            int keyLength = cu.length();
            cu.append(valueId);
            db.update(cu, keyLength);//If doesn't exist will create
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void updateComment(RevInfoKey key, String comment) throws DbException {
        commonDAO.updateComment(key, comment);
    }

    public void updateAuthor(RevInfoKey key, String author) throws DbException {
        commonDAO.updateAuthor(key, author);
    }

    public void updateDate(RevInfoKey key, long date) throws DbException {
        commonDAO.updateDate(key, date);
    }

    public void setTmpDiffAddedFile(RevInfoKey key, File contentFile) throws DbException {
        // The file is handed to the common DAO's updateTmpDiffAddedFile; this class keeps no
        // reference to it.
        commonDAO.updateTmpDiffAddedFile(key,contentFile);
    }

}
