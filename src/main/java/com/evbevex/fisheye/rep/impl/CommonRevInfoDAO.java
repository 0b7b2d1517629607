/*
 * Stores and reads file revision records in an ordered key store, each keyed by an integer revid,
 * plus many secondary index entries that map paths, authors, branches, tags, dates and flags back
 * to revids. insertNew is the main write path: it allocates the next revid, writes entity
 * attributes through the EavEntityCu from makeEav, and links the revision to its predecessor and
 * ancestor. It then updates branch-head, branch-point and parent-directory entries and can store
 * diff hunks in batches. load reads the same attributes back into a CommonFileRevision, resolving
 * strings through the shared tables and following ancestor, predecessor and descendant links.
 * Lookup keys use path ids from getPathId and addPathId, which lower-case paths when the DAO is
 * not case sensitive, while A_PATHID keeps the id of the path as given.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.infinitydb.EavEntityCu;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.UniqueStringTable;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.OrQuery3;
import com.evbevex.fisheye.infinitydb.query3.TermQuery3;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.util.MinMaxLongRange;
import com.evbevex.fisheye.util.SortedList;
import com.evbevex.fisheye.util.bitset.SegmentedIntSet;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._EntityItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;
import com.evbevex.obfuscate.idbkgl3td._ItemSubspace;
import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Instances keep only configuration; each method fetches the store from dbh and allocates its own
 * key buffers, so no state is carried from one call to the next.
 */
public class CommonRevInfoDAO {
    private final InfinityDbHandle dbh;
    private final CommonStringTables stringTables;
    /**
     * When true, a branch-point revision not marked as a modification is indexed as unmodified on
     * its branch, an add counts for the branch only through a direct ancestor, and addBranchpoints
     * leaves branch heads alone.
     */
    private final boolean svnMode;
    /**
     * Controls whether getPathId and addPathId lower-case paths with the US locale before using
     * the path table, so all key lookups here and the entries insertNew writes agree on one form.
     */
    private final boolean caseSensitive;

    public CommonRevInfoDAO(InfinityDbHandle dbh, CommonStringTables stringTables, boolean svnMode, boolean caseSensitive) {
        this.dbh = dbh;
        this.stringTables = stringTables;
        this.svnMode = svnMode;
        this.caseSensitive = caseSensitive;
    }

    public CommonStringTables getStringTables() {
        return stringTables;
    }

    /**
     * Relies on getRevId's -1 result, which covers both a path that was never stored and an
     * unknown revision string on a known path.
     */
    public boolean exists(RevInfoKey rk) throws DbException {
        return getRevId(rk) != -1;
    }

    /**
     * Checks the entity record through the EAV view rather than any index; storage failures come
     * back as DbException.
     */
    public boolean exists(int revid) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            return eav.exists();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public int getRevId(RevInfoKey revInfoKey) throws DbException {
        return getRevId(revInfoKey.getPath(), revInfoKey.getRev());
    }

    /**
     * Returns -1 without calling the revkey lookup when the path is unknown, and uses getPathId,
     * so a lookup never adds the path to the table.
     */
    public int getRevId(Path path, String revision) throws DbException {
        long pathid = getPathId(path);
        if (pathid == -1L) {
            return -1;
        }
        return getRevId(pathid, revision);
    }

    /**
     * Searches the revkey index with the prefix (path id, revision string); the revid is the long
     * stored right after that prefix. Only the first match is read, so each revision string is
     * expected to map to one revid per path.
     */
    public int getRevId(long pathid, String revision) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();

            cu.append(CommonSchema.E_REVKEY_TO_REVID);
            cu.append(pathid).append(revision);

            int pl = cu.length();

            if (!db.next(cu, pl)) {
                return -1;
            }
            return (int) cu.longAt(pl);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Scans every revkey entry under pathId, skipping the revision string component to reach the
     * revid, and sets each revid in revids; the set is added to, not cleared. Example: entries (7,
     * "1.1", 40) and (7, "1.2", 41) with pathId 7 set bits 40 and 41.
     */
    public void addPathRevIds(SegmentedIntSet revids, int pathId) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();
            cu.append(CommonSchema.E_REVKEY_TO_REVID);
            cu.append(pathId);
            int pl = cu.length();
            while (db.next(cu, pl)) {
                int revid = (int) cu.longAt(cu.skipString(pl));
                revids.set(revid);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Fills ri only when the entity exists; for an unknown revid it returns with ri untouched,
     * including its revid, so a caller can tell by checking getRevID or calling exists first.
     */
    public void load(int revid, CommonFileRevision ri) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            if (!eav.exists()) return;

            ri.setRevID(revid);

            _Cu revkey = _Cu.alloc();
            // The revkey value is the path id followed by the revision string; an existing entity
            // without one is reported as an error rather than returning a half-filled ri.
            if (!eav.getValue(CommonSchema.RevInfo.A_REVKEY, revkey)) {
                throw new DbException("Unable to load key for revid " + revid);
            }
            long pathid = revkey.longAt(0);
            String revision = revkey.stringAt(revkey.skipLong(0));
            ri.setRevision(revision);

            // The three link fillers read ri.getRevID(), which is why setRevID has to run before
            // them.
            fillAncestor(ri);
            fillPredecessor(ri);
            fillDescendents(ri);

            // A_PATHID, written from the path as given, takes precedence; the revkey path id,
            // which may be the lower-cased form, is only the fallback when A_PATHID is absent.
            pathid = eav.getLong(CommonSchema.RevInfo.A_PATHID, pathid);
            ri.setPath(new Path(stringTables.pathDB.get(pathid)));
            ri.setAuthor(eav.getString(CommonSchema.RevInfo.A_AUTHOR, null));
            ri.setDate(eav.getLong(CommonSchema.RevInfo.A_DATE, 0L));
            ri.setDateEnd(eav.getLong(CommonSchema.RevInfo.A_DATE_END, 0L));
            ri.setComment(getStringFromTable(eav, CommonSchema.RevInfo.A_COMMENT_ID, stringTables.commentDB));
            ri.setBranch(eav.getString(CommonSchema.RevInfo.A_BRANCH, null));
            ri.setBinary(eav.getBoolean(CommonSchema.RevInfo.A_ISBINARY, false));
            ri.setAdded(eav.getBoolean(CommonSchema.RevInfo.A_ISADDED, false));
            ri.setDead(eav.getBoolean(CommonSchema.RevInfo.A_ISDELETED, false));
            ri.setCopy(eav.getBoolean(CommonSchema.RevInfo.A_ISCOPIED, false));
            ri.setMove(eav.getBoolean(CommonSchema.RevInfo.A_ISMOVED, false));
            ri.setModify(eav.getBoolean(CommonSchema.RevInfo.A_ISMODIFY, false));
            ri.setTrunkLike(eav.getBoolean(CommonSchema.RevInfo.A_ISTRUNKLIKE, false));
            ri.setFileType(eav.getInt(CommonSchema.RevInfo.A_FILETYPE, 1));

            _Cu cu = _Cu.alloc();
            // Line data is three longs in order: line count, lines added, lines removed, the
            // layout insertNew and updateLineCount write; when absent the counts in ri are left
            // unchanged.
            if (eav.getValue(CommonSchema.RevInfo.A_LINEDATA, cu)) {
                int pl = 0;
                ri.setLineCount((int) cu.longAt(pl));
                pl = cu.skipLong(pl);
                ri.setLinesAdded((int) cu.longAt(pl));
                pl = cu.skipLong(pl);
                ri.setLinesRemoved((int) cu.longAt(pl));
            }

            // Tags are read through the E_TAGS table using the tag ids stored under A_TAGS, the
            // ids addTagData and updateTagData write.
            ri.setTags(eav.getStrings(CommonSchema.E_TAGS, CommonSchema.RevInfo.A_TAGS));
            ri.setBranches(eav.getStrings(CommonSchema.RevInfo.A_BRANCH_POINTS));
            ri.setReviewIds(eav.getInts(CommonSchema.RevInfo.A_REVIEWIDS));

            ri.setHunks(getHunks(revid));

            ri.setTmpDiffAddedFile(eav.getString(CommonSchema.RevInfo.A_TMP_DIFF_ADDED_FILE, null));
            ri.setTmpDiffRemovedFile(eav.getString(CommonSchema.RevInfo.A_TMP_DIFF_REMOVED_FILE, null));

        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Resolves the stored predecessor revid to its key; with no predecessor attribute the field on
     * ri stays unset.
     */
    private void fillPredecessor(CommonFileRevision ri) throws IOException, DbException {
        Integer predecessor = getPredecessorOf(ri.getRevID());
        if (predecessor != null) {
            ri.setPredecessor(getKey(predecessor));
        }
    }

    /**
     * Reads the ancestor link straight from the entity's keys. When getKey gives no key for the
     * ancestor revid, the link itself is still set on ri and only the ancestor, copy-source and
     * move-source keys are skipped.
     */
    private void fillAncestor(CommonFileRevision ri) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();
            cu.append(CommonSchema.RevInfo.ENTITY).append(ri.getRevID());
            cu.append(CommonSchema.RevInfo.A_ANCESTOR_LINK);
            int pl = cu.length();
            if (!db.next(cu, pl)) {
                // no ancestor link stored
                return;
            }

            AncestorLink link = AncestorLink.fromCu(cu, pl);
            ri.setAncestorLink(link);
            RevInfoKey ancestorKey = getKey(link.getRevid());

            if (ancestorKey == null) {
                Logs.APP_LOG.warn("Could not find ancestor for " + ri.getRevID());
            } else {
                ri.setAncestor(ancestorKey);
                
                // The copy and move checks are independent, so a link flagged as both sets both
                // sources to the same key.
                if (link.isCopy()) {
                    ri.setCopySource(ancestorKey);
                }
                if (link.isMove()) {
                    ri.setMoveSource(ancestorKey);
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Scans the ancestor-link index under this revid to find revisions that name it as their
     * ancestor. The link is decoded from just after the index class, where the ancestor revid and
     * link type sit, and the descendant revid follows the type. Copies accumulate, while each move
     * replaces the previous destination, so with several move descendants the last one scanned is
     * kept.
     */
    private void fillDescendents(CommonFileRevision ri) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();
            cu.append(CommonSchema.E_ANCESTORLINK_TO_REVID);
            int linkPl = cu.length();
            cu.append(ri.getRevID());
            int pl = cu.length();

            while (db.next(cu, pl)) {
                AncestorLink link = AncestorLink.fromCu(cu, linkPl);
                // pl ends after the ancestor revid; skipLong(pl) steps over the link type so the
                // descendant revid is read.
                int descendantid = (int) cu.longAt(cu.skipLong(pl));

                if (link.isCopy()) {
                    ri.addCopyDestination(getKey(descendantid));
                }
                if (link.isMove()) {
                    ri.setMoveDest(getKey(descendantid));
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns null with a warning for -1, so getRevId's result can be passed in directly. The path
     * is rebuilt from the revkey's path id, which is the lower-cased id when the DAO is case
     * insensitive, unlike load, which prefers A_PATHID.
     */
    public RevInfoKey getKey(int revid) throws DbException {
        try {
            if (revid == -1) {
                Logs.APP_LOG.warn("Attempt to load key for invalid revision");
                return null;
            }

            EavEntityCu eav = makeEav(revid);
            _Cu revkey = _Cu.alloc();
            eav.getValue(CommonSchema.RevInfo.A_REVKEY, revkey);

            long pathid = revkey.longAt(0);
            String revision = revkey.stringAt(revkey.skipLong(0));
            return new RevInfoKey(new Path(stringTables.pathDB.get(pathid)), revision);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Reads the attribute as a table id, 0 when the attribute is absent, and returns the table's
     * string for that id.
     */
    private String getStringFromTable(EavEntityCu eav, _Attribute atr, UniqueStringTable table) throws IOException, DbException {
        long pathid = eav.getLong(atr, 0L);
        return table.get(pathid);
    }

    /**
     * Writes a new revision with all its index entries and returns the new revid. The ancestor's
     * branch points are recorded first; the predecessor is then chosen before this revid's branch
     * modification entries are written, and the branch head, extent dates and branch markers are
     * all updated from that predecessor. Hunks are stored only when storeHunks is true.
     */
    public int insertNew(CommonFileRevisionInput ri, AncestorLink ancestorLink, boolean storeHunks) throws DbException {
        try {
            _ItemSpace db = dbh.get();

            _Cu cu = _Cu.alloc();

            int revid = allocateNewRevID();

            String branch = ri.getBranch();

            // A branch starts at the ancestor, so the ancestor records this revision's branch as
            // one of its branch points, with the ancestor's own ancestor link passed on for its
            // branch-head update.
            if (ancestorLink != null && ancestorLink.isBranchPoint()) {
                // new branch point, fix branchpoints of ancestor
                int aid = ancestorLink.getRevid();
                addBranchpoints(aid, getAncestorOf(aid), Collections.singleton(branch));
            }

            // pathid is the id of the path as given and is kept only in A_PATHID; fullpathid goes
            // through addPathId and is the id used in the revkey, the path index and the parent
            // paths. In case-sensitive mode both ids are the same.
            long pathid = stringTables.pathDB.add(ri.getPath().getPath());
            Logs.APP_LOG.debug("Path id is " + pathid + " for new revision at path " + ri.getPath().getPath());

            long fullpathid = addPathId(ri.getPath());

            long dirid = addPathId(ri.getPath().getParent());
            // The file name index is lower-cased whatever caseSensitive says, so name searches
            // ignore case in both modes.
            long lcfilenameid = stringTables.lcfilenameDB.add(ri.getPath().getName().toLowerCase(Locale.US));
            long cmtid = stringTables.commentDB.add(ri.getComment());

            EavEntityCu eav = makeEav(revid);

            // The revkey is the same (path id, revision string) pair getRevId searches by, so the
            // folded path id must be used here.
            _Cu revkey = _Cu.alloc().append(fullpathid).append(ri.getRevision());

            eav.updateValueIndex(CommonSchema.RevInfoIndexes.I_REVKEY, revkey);
            cu.clear();
            cu.append(CommonSchema.E_PATH_ID_TO_REVID).append(fullpathid).append(revid);
            db.insert(cu);

            cu.clear();
            cu.append(CommonSchema.E_LCFILENAMEID_TO_REVID).append(lcfilenameid).append(revid);
            db.insert(cu);

            if (ancestorLink != null) {
                cu.clear();
                // The ancestor-link value is the ancestor revid then the link type, the two fields
                // fillDescendents decodes from the matching index.
                cu.append(ancestorLink.getRevid()).append(ancestorLink.getType());
                eav.updateValueIndex(CommonSchema.RevInfoIndexes.I_ANCESTORLINK, cu);
            }

            Integer predecessor;
            // A direct ancestor is taken as the predecessor outright; otherwise the newest
            // revision on the same path and branch that has no successor yet is looked up.
            if (ancestorLink == null || !ancestorLink.isDirect()) {
                predecessor = findBestPredecessor(revid, fullpathid, branch);
            } else {
                predecessor = ancestorLink.getRevid();
            }

            if (predecessor != null) {
                // The link is written on both sides, so getPredecessorOf can walk back and
                // findBestPredecessor can see that the predecessor is no longer free.
                eav.updateInt(CommonSchema.RevInfo.A_PREDECESSOR, predecessor);

                EavEntityCu preEav = makeEav(predecessor);
                preEav.updateInt(CommonSchema.RevInfo.A_SUCCESSOR, revid);
            }

            insertAuthor(revid, ri.getAuthor());

            eav.updateLongIndex(CommonSchema.RevInfoIndexes.I_DATE, ri.getDate());
            // A new revision's end date starts at Long.MAX_VALUE, meaning still current;
            // updateExtantDate lowers it to the next revision's date when a successor arrives.
            eav.updateLongIndex(CommonSchema.RevInfoIndexes.I_DATE_END, Long.MAX_VALUE);
            eav.updateLongIndex(CommonSchema.RevInfoIndexes.I_COMMENT, cmtid);

            eav.updateString(CommonSchema.RevInfo.A_BRANCH, branch);
            eav.updateLong(CommonSchema.RevInfo.A_FULLDIR, dirid);
            eav.updateLong(CommonSchema.RevInfo.A_PATHID, pathid);
            eav.updateBoolean(CommonSchema.RevInfo.A_ISBINARY, ri.isBinary());

            // A dead revision is not recorded as added, even when the input also says it was
            // added.
            boolean isAdded = ri.isAdded() && !ri.isDead();
            boolean isDeleted = ri.isDead();
            eav.updateBoolean(CommonSchema.RevInfo.A_ISADDED, isAdded);
            updateBooleanIndex(CommonSchema.E_ISADDED_TO_REVID, isAdded, revid);
            eav.updateBoolean(CommonSchema.RevInfo.A_ISDELETED, isDeleted);
            updateBooleanIndex(CommonSchema.E_ISDELETED_TO_REVID, isDeleted, revid);
            eav.updateBoolean(CommonSchema.RevInfo.A_ISMOVED, ri.isMove());
            eav.updateBoolean(CommonSchema.RevInfo.A_ISCOPIED, ri.isCopy());
            eav.updateBoolean(CommonSchema.RevInfo.A_ISMODIFY, ri.isModify());
            eav.updateBoolean(CommonSchema.RevInfo.A_ISTRUNKLIKE, ri.isTrunkLike());
            updateBooleanIndex(CommonSchema.E_ISTRUNKLIKE_TO_REVID, ri.isTrunkLike(), revid);

            eav.updateInt(CommonSchema.RevInfo.A_FILETYPE, ri.getFileType());

            if (ri.getTmpDiffAddedFile() != null) {
                eav.updateString(CommonSchema.RevInfo.A_TMP_DIFF_ADDED_FILE, ri.getTmpDiffAddedFile().toString());
            }
            if (ri.getTmpDiffRemovedFile() != null) {
                eav.updateString(CommonSchema.RevInfo.A_TMP_DIFF_REMOVED_FILE, ri.getTmpDiffRemovedFile().toString());
            }

            // Binary revisions get 0 lines added and 0 removed; only the line count varies.
            cu.clear();
            if (ri.isBinary()) {
                if (predecessor != null) {
                    // copy previous line count to the new revision for binary files
                    cu.append(getLineCount(predecessor)).append(0l).append(0l);
                } else {
                    // first binary revision: line count is taken from linesRemoved
                    cu.append(ri.getLinesRemoved()).append(0l).append(0l);
                }
            } else {
                cu.append(ri.getLineCount()).append(ri.getLinesAdded()).append(ri.getLinesRemoved());
            }
            eav.updateValue(CommonSchema.RevInfo.A_LINEDATA, cu);

            String csid = ri.getChangeSetId();
            if (csid != null) {
                eav.updateStringIndex(CommonSchema.RevInfoIndexes.I_CSID, csid);
            }

            cu.clear();
            cu.append(CommonSchema.E_FULLDIR_TO_REVID);
            cu.append(dirid).append(revid);
            db.insert(cu);

            updateParentPaths(ri, revid);

            // Registers the path in its parent directory's listing; file types other than 1 and 2
            // are not registered.
            CommonDirInfoDAO diDao = new CommonDirInfoDAO(dbh, stringTables, caseSensitive);
            // file type 1 is a file, 2 is a directory
            if (ri.getFileType() == 1) {
                diDao.addFileToParent(ri.getPath());
            } else if (ri.getFileType() == 2) {
                diDao.addDirToParent(ri.getPath());
            }

            // Chooses whether this revid goes into the modified-on-branch or the
            // unmodified-on-branch index, both of which findBestPredecessor searches. Example: in
            // svnMode with a branch-point ancestor link and isModify false, the revision lands in
            // the unmodified index; every other case lands in the modified one.
            boolean modifiedOnBranch;
            boolean unmodOnBranch;
            if (svnMode) {
                if (ancestorLink == null || !ancestorLink.isBranchPoint() || ri.isModify()) {
                    modifiedOnBranch = true;
                    unmodOnBranch = false;
                } else {
                    modifiedOnBranch = false;
                    unmodOnBranch = true;
                }
            } else {
                modifiedOnBranch = true;
                unmodOnBranch = false;
            }

            if (modifiedOnBranch) {
                cu.clear().append(CommonSchema.E_MOD_ON_BRANCH_TO_REVID);
                cu.append(branch).append(revid);
                db.insert(cu);
            } else if (unmodOnBranch) {
                cu.clear().append(CommonSchema.E_UNMOD_ON_BRANCH_TO_REVID);
                cu.append(branch).append(revid);
                db.insert(cu);
            }

            // Makes revid a head of its branch and takes the head marks off its predecessor and,
            // for direct or branch-point links, off its ancestor.
            updateBranchHead(revid, ancestorLink, predecessor, branch);

            // In svnMode an add reached through a non-direct ancestor link does not mark the
            // branch as having adds.
            boolean isAddedOnBranch;
            if (ancestorLink == null) {
                isAddedOnBranch = isAdded;
            } else {
                if (svnMode) {
                    isAddedOnBranch = isAdded && ancestorLink.isDirect();  // only for a direct ancestor
                } else {
                    isAddedOnBranch = isAdded;
                }
            }

            if (isAddedOnBranch) {
                // Marks this revid and every predecessor before it under the branch, so the whole
                // chain back records that the branch has adds or deletes.
                copyBranchWithXBackward(CommonSchema.E_BRANCH_WITH_ADDS_TO_REVID, revid, branch);
            }
            if (isDeleted) {
                copyBranchWithXBackward(CommonSchema.E_BRANCH_WITH_DELETES_TO_REVID, revid, branch);
            }

            // Closes the predecessor's date range at this revision's date and, for a branch-point
            // link, replaces the ancestor's open extent for this branch with this date.
            updateExtantDate(predecessor, ancestorLink, branch, ri.getDate());

            if (predecessor != null) {
                // carry the predecessor's branch markers forward to this revision
                copyBranchWithXForward(CommonSchema.E_BRANCH_WITH_ADDS_TO_REVID, revid, predecessor, branch);
                copyBranchWithXForward(CommonSchema.E_BRANCH_WITH_DELETES_TO_REVID, revid, predecessor, branch);
            }

            if (storeHunks) {
                setHunks(revid, ri.getHunks());
            }

            return revid;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
    
    /**
     * Hunks stored per item; 120 hunks become three items holding 50, 50 and 20.
     */
    private static final int HUNK_BATCHSIZE = 50;
    
    /**
     * Each item key is revid, the batch's hunk count, then from, fromCount, to and toCount for
     * each hunk; getHunks reads the count to know how many groups of four follow. A null list
     * stores nothing, and hunks already stored for revid are not removed.
     */
    public void setHunks(int revid, List<Hunk> hunks) throws IOException, DbException {
        if (hunks == null) return;
        
        _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();
        for (int index = 0; index < hunks.size(); index += HUNK_BATCHSIZE) {            
            int endIndex = Math.min(hunks.size(), index + HUNK_BATCHSIZE);
            List<Hunk> subList = hunks.subList(index, endIndex);

            cu.clear().append(CommonSchema.E_DIFFHUNKS).append(revid).append(subList.size());
            for (Hunk hunk : subList) {
                cu.append(hunk.getFrom()).append(hunk.getFromCount()).append(hunk.getTo()).append(hunk.getToCount());
            }

            db.insert(cu);
        }
    }

    /**
     * Reads every batch item under revid into a list ordered by Hunk.comp, so the result order
     * does not depend on how hunks were split into batches; a revid with no hunks gives an empty
     * list.
     */
    public List<Hunk> getHunks(int revid) throws DbException {
        List<Hunk> hunks = new SortedList<Hunk>(Hunk.comp);
        _ItemSpace db = dbh.get();
        _Cu cu = _Cu.alloc();
        try {
            cu.append(CommonSchema.E_DIFFHUNKS).append(revid);
            int pk = cu.length();
            while (db.next(cu, pk)) {
                int length = (int) cu.longAt(pk);
                int offset = cu.skipLong(pk);
                for (int i = 0; i < length; i++) {
                    int from = (int) cu.longAt(offset);
                    offset = cu.skipLong(offset);
                    int fromCount = (int) cu.longAt(offset);
                    offset = cu.skipLong(offset);
                    int to = (int) cu.longAt(offset);
                    offset = cu.skipLong(offset);
                    int toCount = (int) cu.longAt(offset);
                    offset = cu.skipLong(offset);
                    // The stored order is from, fromCount, to, toCount while the constructor takes
                    // from, to, fromCount, toCount, so the arguments are reordered here.
                    Hunk hunk = new Hunk(from, to, fromCount, toCount);
                    hunks.add(hunk);
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
        return hunks;
    }

    /**
     * Fails with DbException instead of passing on -1, so the update methods only touch revisions
     * that already exist.
     */
    private EavEntityCu getUpdateEAV(RevInfoKey key) throws DbException {
        int revid = getRevId(key);
        if (revid == -1) {
            throw new DbException("Unable to update revision " + key + " because it is not currently in the database");
        }
        return getUpdateEAV(revid);
    }

    private EavEntityCu getUpdateEAV(int revid) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            if (!eav.exists()) {
                throw new DbException("Unable to update revid " + revid + " because it does not exist");
            }
            return eav;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void updateAuthor(RevInfoKey key, String newAuthor) throws DbException {
        try {
            EavEntityCu eav = getUpdateEAV(key);
            String oldAuthor = eav.getString(CommonSchema.RevInfo.A_AUTHOR, null);
            // The first component of the EAV's primary key is the revid makeEav was given.
            int revid = (int) eav.getPk().longAt(0);
            updateAuthorField(revid, oldAuthor, newAuthor);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Null on either side becomes DEFAULT_AUTHOR, so changing null to the default writes nothing.
     * The author index holds the US-locale lower-cased name, so a change in case only rewrites the
     * attribute while deleting and reinserting the same index entry.
     */
    private void updateAuthorField(int revid, String oldAuthor, String newAuthor) throws DbException {
        if (oldAuthor == null) oldAuthor = DEFAULT_AUTHOR;
        if (newAuthor == null) newAuthor = DEFAULT_AUTHOR;

        if (oldAuthor.equals(newAuthor)) return;

        try {
            _ItemSpace db = dbh.get();

            _Cu cu = _Cu.alloc();

            cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
            cu.append(CommonSchema.RevInfo.A_AUTHOR);
            int len = cu.length();
            cu.append(newAuthor);
            // The author attribute is replaced from len onward, leaving one author value on the
            // entity.
            db.update(cu, len);

            cu.clear();
            cu.append(CommonSchema.E_AUTHOR_TO_REVID);
            cu.append(oldAuthor.toLowerCase(Locale.US));
            cu.append(revid);
            db.delete(cu);

            cu.clear();
            cu.append(CommonSchema.E_AUTHOR_TO_REVID);
            cu.append(newAuthor.toLowerCase(Locale.US));
            cu.append(revid);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Adds the new text to the comment table and points the comment index at its id; the old
     * comment text is not removed from the table here.
     */
    public void updateComment(RevInfoKey key, String newComment) throws DbException {
        try {
            EavEntityCu eav = getUpdateEAV(key);
            long cmtid = stringTables.commentDB.add(newComment);
            eav.updateLongIndex(CommonSchema.RevInfoIndexes.I_COMMENT, cmtid);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Overwrites the three line data values in the order load reads them: count, added, removed.
     */
    public void updateLineCount(RevInfoKey key, int lineCount, int linesAdded, int linesRemoved) throws DbException {
        try {
            EavEntityCu eav = getUpdateEAV(key);
            _Cu cu = _Cu.alloc();
            cu.append(lineCount).append(linesAdded).append(linesRemoved);
            eav.updateValue(CommonSchema.RevInfo.A_LINEDATA, cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * After changing the date, closes the predecessor's range at the new date and moves the
     * ancestor's branch-point extent, the same way insertNew does; this revision's own end date is
     * left as it was.
     */
    public void updateDate(RevInfoKey key, long newDate) throws DbException {
        try {
            EavEntityCu eav = getUpdateEAV(key);

            int revid = (int) eav.getPk().longAt(0);

            eav.updateLongIndex(CommonSchema.RevInfoIndexes.I_DATE, newDate);

            AncestorLink ancestorLink = getAncestorOf(revid);
            Integer predecessor = getPredecessorOf(revid);

            String branch = eav.getString(CommonSchema.RevInfo.A_BRANCH, null);

            updateExtantDate(predecessor, ancestorLink, branch, newDate);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * A null csid is ignored, leaving any existing changeset index value as it was.
     */
    public void updateCSID(int revid, String csid) throws DbException {
        try {
            if (csid != null) {
                EavEntityCu eav = makeEav(revid);
                eav.updateStringIndex(CommonSchema.RevInfoIndexes.I_CSID, csid);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Walks from the starting directory up to the root, indexing the revid and the full path id
     * under each ancestor directory and widening each directory's stored subtree date range to
     * include the revision date. Example: a file three levels deep gets entries under its parent,
     * its grandparent and the root.
     */
    private void updateParentPaths(CommonFileRevisionInput ri, int revid) throws IOException, DbException {
        final _ItemSpace db = dbh.get();
        _Cu cu = _Cu.alloc();

        long fullpathid = getPathId(ri.getPath());

        // if this is a dir, we want its parent including itself
        // if this is a file, we want all it's parents (longest prefixes) no including itself
        Path path = ri.getPath();
        if (ri.getFileType() != 2) {
            path = path.getParent();
        }

        long date = ri.getDate();

        final MinMaxLongRange minmax = new MinMaxLongRange();

        do {
            long parentid = addPathId(path);

            cu.clear();
            cu.append(CommonSchema.E_PARENTPATHS_TO_REVID);
            cu.append(parentid).append(revid);
            db.insert(cu);

            cu.clear();
            cu.append(CommonSchema.E_PARENTPATHS_TO_PATHID);
            cu.append(parentid).append(fullpathid);
            db.insert(cu);

            cu.clear();
            cu.append(CommonSchema.DirInfo.ENTITY).append(parentid);
            cu.append(CommonSchema.DirInfo.A_SUBTREE_DATERANGE);
            int pl = cu.length();

            // A directory with no stored range starts from an empty one, and the range is written
            // back only when add returns true.
            if (db.next(cu, pl)) {
                minmax.readFromCursor(cu, pl);
            } else {
                minmax.reset();
            }

            if (minmax.add(date)) {
                cu.setLength(pl);
                minmax.writeToCursor(cu);
                db.update(cu, pl);
            }

            // The root is the last directory handled; getParent is not called on it.
            if (path.isRoot()) {
                path = null;
            } else {
                path = path.getParent();
            }
        } while (path != null);
    }

    /**
     * Intersects the revisions of this path with those indexed as modified or unmodified on the
     * branch, then scans them from the highest revid down. The first one other than revid with no
     * successor attribute is returned, so revisions already followed by another are passed over.
     * Example: path revisions 10, 12 and 15 where only 15 lacks a successor give 15; null when
     * none qualifies.
     */
    private Integer findBestPredecessor(int revid, long pathid, String branch) throws DbException {
        try {
            _ItemSpace db = dbh.get();
            AndQuery3 q = new AndQuery3();
            q.addClause(new TermQuery3(CommonSchema.E_PATH_ID_TO_REVID, pathid, null));

            OrQuery3 onBranch = new OrQuery3();

            onBranch.addClause(new TermQuery3(CommonSchema.E_MOD_ON_BRANCH_TO_REVID, branch, null));
            onBranch.addClause(new TermQuery3(CommonSchema.E_UNMOD_ON_BRANCH_TO_REVID, branch, null));

            q.addClause(onBranch);

            _ItemSpace revids = q.asItemSpace(db, null);

            _Cu cu2 = _Cu.alloc();

            // Starting past every key makes the first previous call return the highest matching
            // revid.
            _Cu cu = _Cu.alloc().appendInfinity();

            while (revids.previous(cu)) {
                int predecessorId = (int) cu.longAt(0);

                if (predecessorId == revid) {
                    continue;
                }

                cu2.clear().append(CommonSchema.RevInfo.ENTITY).append(predecessorId);
                cu2.append(CommonSchema.RevInfo.A_SUCCESSOR);
                int pl = cu2.length();
                if (!db.next(cu2, pl)) { // if no successor, is it best predecessor
                    return predecessorId;
                }
            }
            return null;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    private void updateExtantDate(Integer predecessor, AncestorLink ancestorLink, String branch, long date) throws IOException, DbException {
        final _ItemSpace db = dbh.get();

        // The two steps are independent: the predecessor's end date is set with or without an
        // ancestor link, and only branch-point links move an extent.
        if (predecessor != null) {
            EavEntityCu aEav = makeEav(predecessor);
            aEav.updateLongIndex(CommonSchema.RevInfoIndexes.I_DATE_END, date);
        }

        if (ancestorLink != null) {
            if (ancestorLink.isBranchPoint()) {
                _Cu cu = _Cu.alloc();
                cu.append(CommonSchema.RevInfo.ENTITY).append(ancestorLink.getRevid());
                cu.append(CommonSchema.RevInfo.A_BRANCH_POINT_EXTENT);
                cu.append(branch);
                int pl = cu.length();
                cu.append(date);
                db.update(cu, pl);
            }
        }
    }

    /**
     * Stores the author exactly on the entity but lower-cased with the US locale in the author
     * index, the same form updateAuthorField deletes and inserts.
     */
    private void insertAuthor(int revid, String author) throws IOException, DbException {
        if (author == null) author = DEFAULT_AUTHOR;

        final _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();

        cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
        cu.append(CommonSchema.RevInfo.A_AUTHOR).append(author);
        db.insert(cu);

        cu.clear();
        cu.append(CommonSchema.E_AUTHOR_TO_REVID);
        cu.append(author.toLowerCase(Locale.US));
        cu.append(revid);

        db.insert(cu);
    }

    /**
     * Inserts (branch, revid) for revid and then each predecessor in turn until one has none;
     * every entry uses the branch passed in, even for predecessors that are on another branch. A
     * revid of -1 stops the loop before any insert.
     */
    private void copyBranchWithXBackward(final _EntityClass entity, int revid, String branch) throws IOException, DbException {
        Integer preid;
        _Cu cu = _Cu.alloc();
        while (revid != -1) {
            final _ItemSpace db = dbh.get();
            cu.clear();
            cu.append(entity).append(branch).append(revid);
            db.insert(cu);

            preid = getPredecessorOf(revid);
            if (preid == null) {
                break;
            }
            revid = preid;
        }
    }

    /**
     * Returns null when the revision has no branch attribute.
     */
    public String getBranchOf(int revid) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            return eav.getString(CommonSchema.RevInfo.A_BRANCH, null);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns null when the revision has no ancestor link; otherwise the link is decoded from the
     * key components after the attribute.
     */
    public AncestorLink getAncestorOf(int revid) throws IOException, DbException {
        final _ItemSpace db = dbh.get();
        _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
        cu.append(CommonSchema.RevInfo.A_ANCESTOR_LINK);
        int pl = cu.length();
        if (!db.next(cu, pl)) {
            return null;
        }

        return AncestorLink.fromCu(cu, pl);
    }

    /**
     * Returns null when the revision has no predecessor attribute, which ends the walk in
     * copyBranchWithXBackward.
     */
    public Integer getPredecessorOf(int revid) throws IOException, DbException {
        final _ItemSpace db = dbh.get();
        _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
        cu.append(CommonSchema.RevInfo.A_PREDECESSOR);
        int pl = cu.length();
        if (db.next(cu, pl)) {
            return (int) cu.longAt(pl);
        } else {
            return null;
        }
    }

    /**
     * Checks for the exact (branch, aid) entry rather than any entry on the branch, so a marker
     * only moves forward from the revision that holds it.
     */
    private void copyBranchWithXForward(_EntityClass entity, int revid, int aid, String branch) throws IOException, DbException {
        // if the predecessor is marked on the branch, mark this revision too
        final _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();
        cu.append(entity).append(branch).append(aid);
        if (db.exists(cu)) {
            cu.clear();
            cu.append(entity).append(branch).append(revid);
            db.insert(cu);
        }
    }

    /**
     * Adds each branch name not yet recorded as a branch point of revid, together with an open
     * extent of Long.MAX_VALUE that updateExtantDate later closes. Names already present are
     * skipped entirely, so repeating a call changes nothing. Outside svnMode, revid also becomes a
     * head of each new branch, taking the mark from its predecessor and ancestor there.
     */
    public void addBranchpoints(int revid, AncestorLink ancestorLink, Collection<String> branchpoints) throws DbException {
        try {
            Integer predecessor = getPredecessorOf(revid);
            final _ItemSpace db = dbh.get();

            _Cu cu = _Cu.alloc();
            _Cu cu2 = _Cu.alloc();

            cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
            cu.append(CommonSchema.RevInfo.A_BRANCH_POINTS);
            int pl = cu.length();

            for (String bp : branchpoints) {
                cu.setLength(pl);
                cu.append(bp);
                if (!db.exists(cu)) {
                    db.insert(cu);

                    cu2.clear();
                    cu2.append(CommonSchema.RevInfo.ENTITY).append(revid);
                    cu2.append(CommonSchema.RevInfo.A_BRANCH_POINT_EXTENT);
                    cu2.append(bp).append(Long.MAX_VALUE);
                    db.insert(cu2);

                    if (!svnMode) {
                        // update head of branch; not done in svn mode
                        cu2.clear();
                        cu2.append(CommonSchema.E_BP_ON_BRANCH_TO_REVID).append(bp);
                        cu2.append(revid);
                        db.insert(cu2);

                        updateBranchHead(revid, ancestorLink, predecessor, bp);
                    }
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Clears the head marks of the revisions this one supersedes, then marks revid as head of the
     * branch and adds it to the any-branch set. When the ancestor is also the predecessor, its
     * mark is cleared only once.
     */
    private void updateBranchHead(int revid, AncestorLink ancestorLink, Integer predecessor, String branch) throws IOException, DbException {
        if (predecessor != null) {
            deleteBranchHeadInfo(predecessor, branch);
        }
        if (ancestorLink != null) {
            if (ancestorLink.isDirect() || ancestorLink.isBranchPoint()) {
                int aid = ancestorLink.getRevid();
                boolean alreadyDone = predecessor != null && aid == predecessor;
                if (!alreadyDone) {
                    deleteBranchHeadInfo(aid, branch);
                }
            }
        }

        final _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID);
        cu.append(branch);
        cu.append(revid);
        db.insert(cu);

        cu.clear().append(CommonSchema.E_HEAD_IN_ANY_BRANCH_REVIDS).append(revid);
        db.insert(cu);
    }

    /**
     * Removes revid from the branch's heads and drops it from the any-branch set only when
     * isHeadInAnyBranch finds it no longer heading its own branch or any branch it is a branch
     * point of. Nothing happens when it was not a head of this branch.
     */
    private void deleteBranchHeadInfo(int revid, String branch) throws IOException, DbException {
        final _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();

        cu.append(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID);
        cu.append(branch);
        cu.append(revid);
        if (db.exists(cu)) {
            db.delete(cu);
            if (!isHeadInAnyBranch(revid)) {
                cu.clear().append(CommonSchema.E_HEAD_IN_ANY_BRANCH_REVIDS).append(revid);
                db.delete(cu);
            }
        }
    }

    /**
     * Checks the revision's own branch first, then each branch recorded as a branch point on it,
     * returning at the first head entry found.
     */
    private boolean isHeadInAnyBranch(int revid) throws IOException, DbException {
        final _ItemSpace db = dbh.get();

        _Cu cu = _Cu.alloc();
        _Cu cu2 = _Cu.alloc();

        cu.append(CommonSchema.RevInfo.ENTITY).append(revid).append(CommonSchema.RevInfo.A_BRANCH);
        int cupl = cu.length();

        if (db.next(cu, cupl)) {
            String br = cu.stringAt(cupl);
            cu2.clear().append(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID).append(br).append(revid);
            if (db.exists(cu2)) return true;
        }

        cu.clear();
        cu.append(CommonSchema.RevInfo.ENTITY).append(revid).append(CommonSchema.RevInfo.A_BRANCH_POINTS);
        cupl = cu.length();

        while (db.next(cu, cupl)) {
            String pb = cu.stringAt(cupl);
            cu2.clear().append(CommonSchema.E_HEAD_IN_BRANCH_TO_REVID).append(pb).append(revid);
            if (db.exists(cu2)) return true;
        }

        return false;
    }

    /**
     * Only true values get an index entry, so each of these indexes lists just the revids whose
     * flag was set at insert.
     */
    private void updateBooleanIndex(_EntityClass idx, boolean val, int revid) throws IOException, DbException {
        final _ItemSpace db = dbh.get();

        if (val) {
            _Cu cu = _Cu.alloc();
            cu.append(idx).append(revid);
            db.insert(cu);
        }
    }

    /**
     * Writes the tag on both sides, the entity's tag attribute and the tag-to-revid index, keyed
     * by the tag's table id.
     */
    public void addTagData(int revid, String tag) throws DbException {
        final _ItemSpace db = dbh.get();
        try {
            long tagid = stringTables.tagDB.add(tag);

            _Cu cu = _Cu.alloc();
            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
            cu.append(CommonSchema.RevInfo.A_TAGS).append(tagid);
            db.insert(cu);

            cu.clear().append(CommonSchema.E_TAG_TO_REVID).append(tagid).append(revid);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the same two entries addTagData writes, for the tag's table id.
     */
    public void removeTagData(int revid, String tag) throws DbException {
        final _ItemSpace db = dbh.get();
        try {
            long tagid = stringTables.tagDB.add(tag);

            _Cu cu = _Cu.alloc();
            cu.clear().append(CommonSchema.E_TAG_TO_REVID).append(tagid).append(revid);
            db.delete(cu);

            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
            cu.append(CommonSchema.RevInfo.A_TAGS).append(tagid);
            db.delete(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Looks the tag up without adding it and returns when it is unknown; otherwise each revision
     * under the tag loses both its tag attribute and the index entry the scan is on.
     */
    public void removeTag(String tag) throws DbException {
        final _ItemSpace db = dbh.get();
        try {
            long tagid = stringTables.tagDB.find(tag);
            if (tagid == -1) return;

            _Cu cu = _Cu.alloc();
            cu.append(CommonSchema.E_TAG_TO_REVID).append(tagid);
            int pl = cu.length();
            _Cu cu2 = _Cu.alloc();

            while (db.next(cu, pl)) {
                int revid = (int) cu.longAt(pl);

                cu2.clear().append(CommonSchema.RevInfo.ENTITY).append(revid);
                cu2.append(CommonSchema.RevInfo.A_TAGS).append(tagid);
                db.delete(cu2);

                db.delete(cu);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Makes the revision's tags match the given set: missing ones are added on both sides, then a
     * scan of the entity's tag attributes removes ids not in the set. An empty collection removes
     * every tag of revid. Example: stored {a, b}, given {b, c}: c is added, a is removed, b is
     * kept.
     */
    public void updateTagData(int revid, Collection<String> tags) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            _Cu cu = _Cu.alloc();

            LongSet tagids = new LongOpenHashSet();

            for (String tag : tags) {
                long tagid = stringTables.tagDB.add(tag);
                tagids.add(tagid);

                cu.clear();
                cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
                cu.append(CommonSchema.RevInfo.A_TAGS).append(tagid);
                if (!db.exists(cu)) {
                    db.insert(cu);

                    cu.clear().append(CommonSchema.E_TAG_TO_REVID).append(tagid).append(revid);
                    db.insert(cu);
                }
            }

            _Cu cu2 = _Cu.alloc();

            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
            cu.append(CommonSchema.RevInfo.A_TAGS);
            int pl = cu.length();

            while (db.next(cu, pl)) {
                long tagid = cu.longAt(pl);
                if (!tagids.contains(tagid)) {
                    db.delete(cu);

                    cu2.clear().append(CommonSchema.E_TAG_TO_REVID).append(tagid).append(revid);
                    db.delete(cu2);
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Creates an EAV view over the revision entity; this does not check that the record exists.
     */
    public EavEntityCu makeEav(int revid) throws DbException {
        final _ItemSpace db = dbh.get();
        return new EavEntityCu(db, CommonSchema.RevInfo.ENTITY, revid);
    }

    /**
     * The new revid is one more than the largest existing one, and its bare entity item is
     * inserted at once so the next allocation sees it.
     */
    private int allocateNewRevID() throws IOException, DbException {
        final _Cu cu = _Cu.alloc();
        cu.append(CommonSchema.RevInfo.ENTITY);
        int id = allocateId(cu);
        cu.clear().append(CommonSchema.RevInfo.ENTITY).append(id);
        final _ItemSpace db = dbh.get();
        db.insert(cu);
        return id;
    }

    /**
     * Appends infinity after the prefix so previous lands on the largest stored id under it; an
     * empty space gives 1. Example: ids 1 to 41 stored give 42.
     */
    private int allocateId(_Cu cu) throws DbException, IOException {
        final _ItemSpace db = dbh.get();

        int p1 = cu.length();

        cu.appendInfinity();

        long id = 1;
        if (db.previous(cu, p1)) {
            id = cu.longAt(p1) + 1;
        }
        return (int) id;
    }


    /**
     * Stores the entry as (entityClass, value, revid), the layout getRevidsInLongIndexRange and
     * getIndexedRevIds read.
     */
    public void addRevidLongIndex(final _EntityClass entityClass, final long indexValue, final int revid) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            db.insert(_Cu.alloc().append(entityClass).append(indexValue).append(revid));
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Scans from fromValue upward and returns at the first value above toValue, so both bounds are
     * inclusive. Example: values 5, 8 and 12 with the range 6 to 10 return only the revids stored
     * under 8.
     */
    public SortedIntSet getRevidsInLongIndexRange(final _EntityClass entityClass, final long fromValue, final long toValue) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final SortedIntSet result = new SegmentedIntSet();
            final _Cu cu = _Cu.alloc().append(entityClass);
            final int keyLength = cu.length();

            cu.append(fromValue);
            while (db.next(cu, keyLength)) {
                final long value = cu.longAt(keyLength);
                if (value > toValue) return result;

                final int revid = (int) cu.longAt(cu.skipLong(keyLength));
                result.set(revid);
            }
            return result;

        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Runs the same inclusive range scan but collects the distinct index values instead of revids.
     */
    public LongSet getLongIndexKeyRange(final _EntityClass entityClass, final long fromValue, final long toValue) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final LongSet result = new LongOpenHashSet();
            final _Cu cu = _Cu.alloc().append(entityClass);
            final int keyLength = cu.length();

            cu.append(fromValue);
            while (db.next(cu, keyLength)) {
                final long value = cu.longAt(keyLength);
                if (value > toValue) return result;
                result.add(value);
            }
            return result;

        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the revids stored right after (entityClass, indexValue), in key order; an empty list
     * when there are none.
     */
    public IntList getIndexedRevIds(final _EntityClass entityClass, long indexValue) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final IntList result = new IntArrayList();
            final _Cu index = _Cu.alloc().append(entityClass).append(indexValue);
            final int pl = index.length();

            while (db.next(index, pl)) {
                final int revid = (int) index.longAt(pl);
                result.add(revid);
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Requires the path to be known already and throws instead of adding it to the path table.
     */
    public void addPathLongProperty(final _EntityClass entityClass, final Path path, final long value) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final long pathId = getPathId(path);
            Logs.APP_LOG.debug("Path id for path " + path + " returned as " + pathId);
            if (pathId == -1) {
                throw new DbException("Unable to find path " + path + ", not in database");
            }
            final _Cu cu = _Cu.alloc().append(entityClass);
            cu.append(pathId).append(value);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the largest value stored for the path that is at most limitValue, or the largest of
     * all when limitValue is -1; defaultValue covers an unknown path and no match. Example: values
     * 3, 7 and 12 with limit 10 start the backward search at 11 and return 7.
     */
    public long getPathLargestProperty(final _EntityClass entityClass, final Path path, final long limitValue, final long defaultValue) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            long value = defaultValue;
            final long pathId = getPathId(path);
            if (pathId != -1) {
                final _Cu pathIndex = _Cu.alloc().append(entityClass).append(pathId);
                final int pl = pathIndex.length();
                if (limitValue != -1) {
                    pathIndex.append(limitValue + 1);
                } else {
                    pathIndex.appendInfinity();
                }
                if (db.previous(pathIndex, pl)) {
                    value = pathIndex.longAt(pl);
                }
            }
            return value;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Stores the entry as (propertyClass, revid, value), the layout getLongProperty and
     * getLongProperySet read.
     */
    public void addRevIdLongProperty(final _EntityClass propertyClass, final int revid, final long value) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final _Cu cu = _Cu.alloc().append(propertyClass);
            cu.append(revid).append(value);
            db.insert(cu);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the first value in key order stored under revid, or defaultValue when there is none.
     */
    public long getLongProperty(final _EntityClass propertyClass, final int revid, final long defaultValue) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final _Cu cu = _Cu.alloc();
            final int length = cu.clear().append(propertyClass).append(revid).length();
            long value = defaultValue;
            if (db.next(cu, length)) {
                value = cu.longAt(length);
            }
            return value;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Looks up the first stored value of each revid in revids and collects those values, cast to
     * int, into a new set; revids without a value add nothing.
     */
    public SortedIntSet getLongProperySet(final _EntityClass propertyClass, final SortedIntSet revids) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            final SortedIntSet result = new SegmentedIntSet();
            final _Cu cu = _Cu.alloc();
            for (int revid = revids.nextSetBit(0); revid >= 0; revid = revids.nextSetBit(revid + 1)) {
                final int length = cu.clear().append(propertyClass).append(revid).length();
                if (db.next(cu, length)) {
                    final long value = cu.longAt(length);
                    result.set((int) value);
                }
            }
            return result;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }


    /**
     * Throws for a missing entity and returns 1 when the file type attribute is absent.
     */
    public int getFileType(int revid) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            if (!eav.exists()) {
                throw new DbException("Attempt to load file type from non existent revid = " + revid);
            }
            return eav.getInt(CommonSchema.RevInfo.A_FILETYPE, 1);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Unlike load, which defaults the deleted flag to false, a missing flag counts as deleted
     * here.
     */
    public boolean isDeleted(int revid) throws DbException {
        try {
            EavEntityCu eav = makeEav(revid);
            if (!eav.exists()) {
                throw new DbException("Attempt to load isDeleted from non existent revid = " + revid);
            }
            return eav.getBoolean(CommonSchema.RevInfo.A_ISDELETED, true);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns 0 for an existing entity without line data; insertNew uses this to carry a binary
     * file's count over from its predecessor.
     */
    public int getLineCount(int revid) throws DbException {
        try {
            int lineCount = 0;
            EavEntityCu eav = makeEav(revid);
            if (!eav.exists()) {
                throw new DbException("Attempt to load line count from non existent revid = " + revid);
            }
            _Cu cu = _Cu.alloc();
            if (eav.getValue(CommonSchema.RevInfo.A_LINEDATA, cu)) {
                int pl = 0;
                lineCount = (int) cu.longAt(pl);
            }
            return lineCount;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
    
    public void updateTmpDiffAddedFile(RevInfoKey key, File contentFile) throws DbException {
        try {
            EavEntityCu eav = getUpdateEAV(key);
            eav.updateString(CommonSchema.RevInfo.A_TMP_DIFF_ADDED_FILE, contentFile.toString());
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Removes both the added and the removed temp diff file attributes; fails when the revision
     * does not exist.
     */
    public void deleteTmpDiffAddedFiles(int revid) throws DbException {
        EavEntityCu eav = getUpdateEAV(revid);
        try {
            eav.deleteValues(CommonSchema.RevInfo.A_TMP_DIFF_ADDED_FILE);
            eav.deleteValues(CommonSchema.RevInfo.A_TMP_DIFF_REMOVED_FILE);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
    
     /**
      * Receives each path id visitRevisionTree reaches, with the long value found for it under the
      * selector class.
      */
     public interface DirectoryTreeVisitor {
        void visit(long pathId, long csid) throws DbException;
    }

    /**
     * Visits every path indexed under the path's id as a parent, then the path itself unless it
     * was already among them. Nothing is visited when the path is not in the table.
     */
    public void visitRevisionTree(Path path, _EntityClass selectorClass, long selectorValue, DirectoryTreeVisitor v) throws DbException {
        try {
            final _ItemSpace db = dbh.get();
            _ItemSubspace pathids = null;
            // visit every path below this one, then the path itself if not already visited
            long dirId = getPathId(path);
            if (dirId != -1) {
                pathids = new _ItemSubspace(db, _Cu.alloc().append(CommonSchema.E_PARENTPATHS_TO_PATHID).append(dirId));
                visitDirectoryTree(pathids, selectorClass, selectorValue, v);
            }

            long fileId = getPathId(path);
            if (fileId != -1) {
                _Cu cu = _Cu.alloc().append(fileId);
                boolean alreadyVisited = pathids != null && pathids.exists(cu);
                if (!alreadyVisited) {
                    visitPathInTree(cu, fileId, selectorClass, selectorValue, v);
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Each item in the subspace starts with a path id, read from the first component.
     */
    private void visitDirectoryTree(_ItemSpace pathids, _EntityClass selectorClass, long selectorValue, DirectoryTreeVisitor v) throws IOException, DbException {
        final _Cu cu = _Cu.alloc();
        final _Cu cu2 = _Cu.alloc();
        while (pathids.next(cu)) {
            final long pathId = cu.longAt(0);
            visitPathInTree(cu2, pathId, selectorClass, selectorValue, v);
        }
    }

    /**
     * Looks up with db.last under the (selectorClass, pathId) prefix starting from selectorValue
     * and passes the long found there to v; paths with no match are not visited.
     */
    private void visitPathInTree(_Cu cu, long pathId, _EntityClass selectorClass, long selectorValue, DirectoryTreeVisitor v) throws IOException, DbException {
        final _ItemSpace db = dbh.get();
        cu.clear().append(selectorClass).append(pathId);
        final int pl = cu.length();
        cu.append(selectorValue);
        if (db.last(cu, pl)) {
            long csid = cu.longAt(pl);
            v.visit(pathId, csid);
        }
    }

    /**
     * Maps each revision string of the path, parsed as a long, to its revid, so the map orders
     * numerically, for example 9 before 10. A non-numeric revision string makes Long.valueOf throw
     * NumberFormatException.
     */
    public SortedMap<Long, Integer> getPathRevisions(Path path) throws DbException {
        final _ItemSpace db = dbh.get();
        SortedMap<Long, Integer> result = new TreeMap<Long, Integer>();

        try {
            long pathId = getPathId(path);
            if (pathId != -1) {
                _Cu cu = _Cu.alloc();
                cu.append(CommonSchema.E_REVKEY_TO_REVID);
                cu.append(pathId);
                int pl = cu.length();
                while (db.next(cu, pl)) {
                    String revision = cu.stringAt(pl);
                    int revid = (int) cu.longAt(cu.skipString(pl));
                    result.put(Long.valueOf(revision), revid);
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }

        return result;
    }

    /**
     * Collects the review ids of all given revids in first-seen order, without duplicates.
     */
    public Set getReviewsForRevids(IntList revids) throws DbException {
        try {
            Set<Integer> reviews = new LinkedHashSet<Integer>();
            _Cu cu = _Cu.alloc();
            _kgl3tdIDB db = dbh.get();
            for (int i = 0; i < revids.size(); i++) {
                int revid = revids.getInt(i);
                cu.clear().append(CommonSchema.RevInfo.ENTITY).append(revid).append(CommonSchema.RevInfo.A_REVIEWIDS);

                int pl = cu.length();
                while (db.next(cu, pl)) {
                    int reviewid = (int) cu.longAt(pl);
                    reviews.add(reviewid);
                }
            }
            return reviews;
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Goes through every revision entity and deletes both the attribute's subspace and the
     * attribute item itself.
     */
    public void deleteAttribteOnAllRevisions(_Attribute attr) throws DbException {
        try {
            _kgl3tdIDB db = dbh.get();
            _ItemSpace revs = new _EntityItemSpace(db, _Cu.alloc(CommonSchema.RevInfo.ENTITY));
            _Cu cu = _Cu.alloc();
            _Cu row = _Cu.alloc();
            while (revs.next(cu)) {
                int revid = (int) cu.longAt(0);

                row.clear().append(CommonSchema.RevInfo.ENTITY).append(revid).append(attr);
                db.deleteSubspace(row);
                db.delete(row);
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the table's -1 for an unknown path, which callers test for, and does not add the
     * path.
     */
    public long getPathId(Path path) throws DbException {
        long pathId;
        if (caseSensitive) {
            pathId = stringTables.pathDB.find(path.getPath());
        } else {
            pathId = stringTables.pathDB.find(path.getPath().toLowerCase(Locale.US));
        }
        return pathId;
    }

    public long addPathId(Path path) throws DbException {
        long pathId;
        if (caseSensitive) {
            pathId = stringTables.pathDB.add(path.getPath());
        } else {
            pathId = stringTables.pathDB.add(path.getPath().toLowerCase(Locale.US));
        }
        return pathId;
    }

    /**
     * Stored in place of a null author, both on the entity and lower-cased in the author index.
     */
    public static final String DEFAULT_AUTHOR = "no_author";
    public static final String DEFAULT_COMMENT = "no_comment";
    public static final String IMPORT_COMMENT = "Created by FishEye for initial repository import";

}
