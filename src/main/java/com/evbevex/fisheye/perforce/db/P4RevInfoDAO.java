/*
 * Stores and reads Perforce revision data in an InfinityDB item space, adding Perforce-specific
 * keys from P4Schema on top of the generic revision and directory DAOs. insertNew lets the common
 * DAO create the revision and its revid, then writes changeset, path and fix indexes plus
 * per-revision attributes. load reads those attributes back, and loadChangeSet groups revids by
 * changeset id. Jobs, tag update times and branch times are separate entity records whose names
 * and text are kept in the Perforce string tables and referenced by id. IOExceptions from the
 * store are rethrown as DbException.
 */
package com.evbevex.fisheye.perforce.db;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.perforce.P4ChangeSet;
import com.evbevex.fisheye.perforce.client.P4Job;
import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonDirInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonRevInfoDAO;
import com.evbevex.fisheye.rep.impl.CommonStringTables;
import com.evbevex.fisheye.util.bitset.SegmentedIntSet;
import com.evbevex.fisheye.util.bitset.SortedIntSet;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class P4RevInfoDAO {

  private final CommonRevInfoDAO commonDAO;
  private final CommonDirInfoDAO dirDAO;

  private final CommonStringTables commonStringTables;
  private final String repositoryName;

  private final InfinityDbHandle dbh;
  private final P4StringTables p4StringTables;

  /**
   * Both helper DAOs share this handle, string tables and case-sensitivity flag, so the path ids
   * they compute agree with each other.
   */
  public P4RevInfoDAO(InfinityDbHandle dbh, P4StringTables p4StringTables, CommonStringTables commonStringTables, boolean caseSensitive, String repositoryName) {
    this.dbh = dbh;
    this.p4StringTables = p4StringTables;
    this.commonStringTables = commonStringTables;

    this.repositoryName = repositoryName;

    commonDAO = new CommonRevInfoDAO(dbh, this.commonStringTables, false, caseSensitive);
    dirDAO = new CommonDirInfoDAO(dbh, this.commonStringTables, caseSensitive);
  }

  public RevInfoKey getKey(int revid) throws DbException {
    return commonDAO.getKey(revid);
  }

  public int insertNew(P4RevInfo revInfo, final AncestorLink ancestorLink, final boolean storeDiffs) throws DbException {
    // The common insert runs first because every later index and attribute is keyed by the revid
    // it returns.
    int revid = commonDAO.insertNew(revInfo, ancestorLink, storeDiffs);
    long pathId = commonDAO.getPathId(revInfo.getPath());

    Logs.APP_LOG.debug("Path id for path "+revInfo.getPath()+" and revid = "+revid+" returned as "+pathId);

    // revid mappings
    commonDAO.addRevidLongIndex(P4Schema.I_CHANGESETID_REVID, revInfo.getP4ChangeSetId(), revid);
    // Recording every changeset that touched a path lets getLatestPathChange take the largest one.
    commonDAO.addPathLongProperty(P4Schema.I_PATHID_CHANGESETID, revInfo.getPath(), revInfo.getP4ChangeSetId());
    // This reverse mapping is what getPaths reads to turn revids into path ids.
    commonDAO.addRevIdLongProperty(P4Schema.I_REVID_TO_PATHID, revid, pathId);

    // fisheye properties
    commonDAO.addRevIdLongProperty(P4Schema.A_FILESIZE, revid, revInfo.getFileSize());
    commonDAO.addRevIdLongProperty(P4Schema.A_FILEREV, revid, revInfo.getFileRev());
    // Stored as 1 or 0; load treats only 1 as true.
    commonDAO.addRevIdLongProperty(P4Schema.A_UNICODE, revid, revInfo.isUnicode() ? 1 : 0);

    // The file type is stored as an id in the names table, which also holds job names and job
    // field names.
    long fileTypeId = p4StringTables.p4NamesDB.add(revInfo.getP4FileType());
    commonDAO.addRevIdLongProperty(P4Schema.A_P4FILETYPE, revid, fileTypeId);

    // per revision indices
    storeFileRevisionInfo(revInfo, revid);
    // storeFileRevisionInfo throws when the path has no id, so fixes are not written for that
    // revision.
    storeFixes(revInfo, revid);


    return revid;
  }

  public long findJobId(final String jobName) throws DbException {
    // A -1 result means the name is unknown; loadJob relies on that.
    return p4StringTables.p4NamesDB.find(jobName);
  }

  private void storeFixes(P4RevInfo revInfo, int revid) throws DbException {
    // One cursor is reused for every key and cleared before each one is built.
    _Cu primaryKeyCursor = _Cu.alloc();
    try {
      _ItemSpace db = dbh.get();

      for (String jobName:revInfo.getFixes()) {
        long jobId = createJobId(jobName);

        // Each fix is indexed in both directions, revid then job id and job id then revid, so
        // either side can be scanned by prefix.
        primaryKeyCursor.clear().append(P4Schema.I_REVID_TO_JOBID ).append(revid).append(jobId);
        db.insert(primaryKeyCursor);

        primaryKeyCursor.clear().append(P4Schema.I_JOBID_TO_REVID).append(jobId).append(revid);
        db.insert(primaryKeyCursor);
      }

    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  private long createJobId(String jobName) throws DbException {
    return p4StringTables.p4NamesDB.add(jobName);
  }

  public Set<String> getFixes(int revid) throws DbException {
    try {
      _ItemSpace db = dbh.get();
      Set<String> result = new HashSet<String>();
      // The key prefix is the entity class plus the revid; each db.next with keyLength advances to
      // the next key sharing that prefix, and the job id is read right after it.
      _Cu cursor = _Cu.alloc().append(P4Schema.I_REVID_TO_JOBID).append(revid);
      int keyLength = cursor.length();

      while (db.next(cursor, keyLength)) {
        long jobId = cursor.longAt(keyLength);
        String jobName = p4StringTables.p4NamesDB.get(jobId);
        result.add(jobName);
      }
      return result;
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  private void storeFileRevisionInfo(P4RevInfo revInfo, int revid) throws DbException {
    try {
      _ItemSpace db = dbh.get();
      long pathId = commonDAO.getPathId(revInfo.getPath());
      Logs.APP_LOG.debug("Path id for path "+revInfo.getPath()+" is "+pathId);

      // A path id of -1 means the path is unknown, so the index entry is refused instead of being
      // written with a bad key.
      if (pathId == -1) {
        throw new DbException("Unable to find path "+revInfo.getPath()+", not in database");
      } else {
        _Cu primaryKeyCursor = _Cu.alloc().append(P4Schema.I_PATHID_FILEREV_REVID);
        // The key is path id, file revision and then revid, so a lookup by path and file revision
        // finds the revid as the trailing component.
        primaryKeyCursor.append(pathId).append(revInfo.getFileRev()).append(revid);
        db.insert(primaryKeyCursor);
      }

    } catch (IOException e) {
      throw new DbException(e);
    }

  }


  public int getRevIdByFileRev(Path path, int fileRev) throws DbException {
    try {
      _ItemSpace db = dbh.get();



      _Cu primaryKeyCursor = _Cu.alloc().append(P4Schema.I_PATHID_FILEREV_REVID);

      long pathId = commonDAO.getPathId(path);
      int revid = -1;
      if (pathId != -1) {

        primaryKeyCursor.append(pathId).append(fileRev);
        int keyLength = primaryKeyCursor.length();
        // Only the first entry under the path and file-revision prefix is used; -1 is returned
        // when there is none or the path is unknown.
        if (db.next(primaryKeyCursor, keyLength)) {
          revid = (int) primaryKeyCursor.longAt(keyLength);
        }
      }
      return revid;
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  public SortedIntSet getRevidsInChangeSetRange(long fromCSID, long toCSID) throws DbException {
    return commonDAO.getRevidsInLongIndexRange(P4Schema.I_CHANGESETID_REVID, fromCSID, toCSID);
  }

  public P4RevInfo load(int revId) throws DbException {
    P4RevInfo revInfo = null;
    // Returns null when the revid does not exist; a DbException while reading attributes is logged
    // and also yields null rather than propagating.
    if (commonDAO.exists(revId)) {
      try {
        revInfo = new P4RevInfo(repositoryName);
        commonDAO.load(revId, revInfo);


        // Absent attributes default to 0, so an old or partial record loads with file size 0, file
        // revision 0 and non-unicode.
        revInfo.setFileSize(commonDAO.getLongProperty(P4Schema.A_FILESIZE, revId, 0));
        revInfo.setFileRev((int) commonDAO.getLongProperty(P4Schema.A_FILEREV, revId, 0));
        revInfo.setUnicode(commonDAO.getLongProperty(P4Schema.A_UNICODE, revId, 0) == 1);

        // -1 marks a missing file type, in which case the file type on the result is left unset.
        long fileTypeId = commonDAO.getLongProperty(P4Schema.A_P4FILETYPE, revId, -1);
        if (fileTypeId != -1) {
          String fileType = p4StringTables.p4NamesDB.get(fileTypeId);
          if (fileType != null) {
            revInfo.setP4FileType(fileType);
          }
        }

        revInfo.setFixes(getFixes(revId));
      } catch (DbException e) {
        Logs.APP_LOG.warn(e);
        revInfo = null;
      }
    }

    return revInfo;
  }

  public ChangeSet loadChangeSet(long p4id) throws DbException {
    IntList revids = commonDAO.getIndexedRevIds(P4Schema.I_CHANGESETID_REVID, p4id);
    P4ChangeSet changeSet = null;
    // A changeset with no indexed revids gives null rather than an empty changeset.
    if (revids.size() != 0) {
      changeSet = new P4ChangeSet(this);
      changeSet.init(revids);
    }

    return changeSet;
  }

  public SortedMap<Long, Integer> getPathRevisions(Path path) throws DbException {
    return commonDAO.getPathRevisions(path);
  }

  /**
   * Returns the change id of the last path change (or -1 if missing)
   */
  public long getLatestPathChange(Path path) throws DbException {
    return commonDAO.getPathLargestProperty(P4Schema.I_PATHID_CHANGESETID, path, -1, -1);
  }

  public int getLatestPathRevid(Path path)
      throws DbException {
    long latestPathChangeRev = getLatestPathChange(path);
    int revid = -1;
    // Two lookups: first the largest changeset id for the path, then the revid stored for that
    // path under that changeset, given as its decimal string.
    if (latestPathChangeRev != -1) {
      revid = getRevId(path, latestPathChangeRev);
    }
    return revid;
  }

  public int getRevId(Path path, long p4id)
      throws DbException {
    int revid = -1;
    long pathId = commonDAO.getPathId(path);

    if (pathId != -1) {
      revid = commonDAO.getRevId(pathId, Long.toString(p4id));
    }
    return revid;
  }


  public void addPathRevIds(SegmentedIntSet revids, int pathId)
      throws DbException {
    commonDAO.addPathRevIds(revids, pathId);
  }


  public int getFileType(int revid)
      throws DbException {
    return commonDAO.getFileType(revid);
  }


  public int getLineCount(final int revid)
      throws DbException {
    return commonDAO.getLineCount(revid);
  }


  public CommonRevInfoDAO getCommonRevInfoDAO() {
    return commonDAO;
  }


  public SortedIntSet getPaths(SortedIntSet revids)
      throws DbException {
    // Maps revids to path ids through the reverse index written in insertNew.
    return commonDAO.getLongProperySet(P4Schema.I_REVID_TO_PATHID, revids);

  }


  public Path getPath(long pathId)
      throws DbException {
    return new Path(commonStringTables.pathDB.get(pathId));
  }

  public String getBranch(int revid)
      throws DbException {
    return commonDAO.getBranchOf(revid);
  }

  public boolean isDeleted(int revid)
      throws DbException {
    return commonDAO.isDeleted(revid);
  }


  public long getTagUpdateTime(String tag)
      throws DbException {
    try {
      _ItemSpace db = dbh.get();
      long tagid = commonStringTables.tagDB.find(tag);
      // An unknown tag returns -1 without reading the time entries.
      if (tagid == -1) return -1;

      _Cu cursor = _Cu.alloc().append(P4Schema.E_TAG_TIME);
      cursor.append(tagid);
      int pl = cursor.length();
      long updateTime = -1;
      if (db.next(cursor, pl)) {
        updateTime = cursor.longAt(pl);
      }

      return updateTime;
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  public void setTagUpdateTime(String tag, long updateTime)
      throws DbException {
    try {
      _ItemSpace db = dbh.get();
      // Uses add rather than find so that a tag seen for the first time gets an id.
      long tagid = commonStringTables.tagDB.add(tag);
      _Cu cursor = _Cu.alloc().append(P4Schema.E_TAG_TIME);
      cursor.append(tagid);
      int pl = cursor.length();
      cursor.append(updateTime);
      // The prefix length pl covers the class and tag id, with the new time appended after it, and
      // is passed to update as the key part.
      db.update(cursor, pl);
    } catch (IOException e) {
      throw new DbException(e);
    }
  }


  public void removeTag(String tag)
      throws DbException {
    commonDAO.removeTag(tag);
  }


  public void addTag(int revid, String tag)
      throws DbException {
    commonDAO.addTagData(revid, tag);
  }

  public DirInfo getDirInfo(final Path dir)
      throws DbException {
    return dirDAO.load(dir);
  }

  public boolean existsDir(Path dir)
      throws DbException {
    return dirDAO.exists(dir);
  }


  public void createDir(final Path dir)
      throws DbException {
    try {
      dirDAO.addDirToParent(dir);
    } catch (IOException e) {
      throw new DbException(e);
    }
  }


  public void updateLineCount(final RevInfoKey key, final int newLinecount, final int linesAdded, final int linesRemoved)
      throws DbException {
    commonDAO.updateLineCount(key, newLinecount, linesAdded, linesRemoved);
  }


  public void updateJob(final P4Job job)
      throws DbException {
    // Steps run in order: the description record is written under the job id, then all stored
    // fields for the job are deleted, then the current fields are added, so fields dropped from
    // the job disappear.
    Logs.APP_LOG.debug("Updating Job "+job.getName());

    try {
      _ItemSpace db = dbh.get();

      long jobId = createJobId(job.getName());

      _Cu cursor = _Cu.alloc().append(P4Schema.E_JOBS);
      cursor.append(jobId);
      int pk = cursor.length();


      String description = job.getDescription();
      // A null description is stored as an empty string.
      description = description != null ? description : "";

      long descriptionId = p4StringTables.p4JobStringsDB.add(description);
      // The description is stored as an id in the job string table, which getP4JobStringAt
      // resolves when the entry type is 7.
      cursor.append(descriptionId); // entry 0 is description

      db.update(cursor, pk);


      // remove existing fields
      removeJobFields(db, cursor, jobId);

      // add updated fields
      addJobFields(db, cursor, jobId, job.getFields());
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  public P4Job loadJob(final String jobName)
      throws DbException {
    long jobId = findJobId(jobName);
    if (jobId == -1) return null;


    P4Job job = null;

    try {
      _ItemSpace db = dbh.get();
      _Cu cursor = _Cu.alloc().append(P4Schema.E_JOBS);
      cursor.append(jobId);
      int pk = cursor.length();

      // A job whose description record is missing loads as null even though its name has an id.
      if (db.next(cursor, pk)) {
        String description = getP4JobStringAt(cursor, pk);;

        Map<String,String> fields = loadJobFields(db, cursor, jobId);

        job = new P4Job(jobName, description, fields);
      }
    } catch (IOException e) {
      throw new DbException(e);
    }

    return job;
  }

    private String getP4JobStringAt(_Cu cursor, int pk)
            throws DbException{
        String result;
        // type 7 entries hold an id into the job string table, others hold the string itself
        if (cursor.typeAt(pk) == 7) {
            long stringId = cursor.longAt(pk);
            result = p4StringTables.p4JobStringsDB.get(stringId);
        } else {
            result = cursor.stringAt(pk);
        } 
        return result;
    }

  /**
   * The cursor is reset to a key of the job id alone, without an entity class; each entry under it
   * holds a field-name id followed by the value.
   */
  private Map<String,String> loadJobFields(_ItemSpace db, _Cu cursor, long jobId)
      throws DbException {

    Map<String,String> fields = new HashMap<String,String>();


    try {
      cursor.clear().append(jobId);
      int pk = cursor.length();

      while (db.next(cursor, pk)) {
        long fieldNameId = cursor.longAt(pk);
        int offset = cursor.skipLong(pk);

        String fieldValue = getP4JobStringAt(cursor, offset);

        String fieldName = p4StringTables.p4NamesDB.get(fieldNameId);

        // Fields whose name id no longer resolves are dropped.
        if (fieldName != null) {
          fields.put(fieldName, fieldValue);
        }
      }

    } catch (IOException e) {
      throw new DbException(e);
    }

    return fields;

  }

  /**
   * Each field is written as job id, field-name id and value-string id.
   */
  private void addJobFields(_ItemSpace db, _Cu cursor, long jobId, Map<String, String> fields)
      throws DbException {
    try {
      cursor.clear().append(jobId);
      int pk = cursor.length();

      for (Map.Entry<String, String> entry : fields.entrySet()) {
        long fieldId = p4StringTables.p4NamesDB.add(entry.getKey());
        String value = entry.getValue();
        // Null values are skipped, so loadJob returns such fields as absent rather than null.
        if (value != null){
            long valueId = p4StringTables.p4JobStringsDB.add(value);

            cursor.append(fieldId).append(valueId);
        
            db.insert(cursor);
        }
        // Truncating back to the job-id prefix lets the next field start from a clean key.
        cursor.setLength(pk);

      }
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  /**
   * Every entry under the job-id prefix is deleted; the loop ends when no key with that prefix
   * remains.
   */
  private void removeJobFields(_ItemSpace db, _Cu cursor, long jobId)
      throws DbException {
    try {
      cursor.clear().append(jobId);
      int pk = cursor.length();

      while (db.next(cursor, pk)) {
        db.delete(cursor);
      }
    } catch (IOException e) {
      throw new DbException(e);
    }
  }


  public void addHunk(final RevInfoKey key, final Hunk hunk)
      throws DbException {
    try {
      // The key is resolved to a revid, and the single hunk is passed to setHunks wrapped in a
      // one-element list.
      int revid = commonDAO.getRevId(key);
      List<Hunk> hunkList = new ArrayList<Hunk>();
      hunkList.add(hunk);
      commonDAO.setHunks(revid, hunkList);
    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  /**
   * Adds every stored branch time to the caller's map, overwriting entries for names already
   * present.
   */
  public void loadBranchTimes(Map<String, Long> branchTimes)
      throws DbException {

    try {
      _ItemSpace db = dbh.get();

      _Cu cursor = _Cu.alloc().append(P4Schema.E_BRANCH_TIMES);
      int pk = cursor.length();

      while (db.next(cursor, pk)) {
        long branchNameId = cursor.longAt(pk);
        int offset = cursor.skipLong(pk);

        // Each key holds the branch-name id followed by the time.
        long updateTime = cursor.longAt(offset);


        String branchName = p4StringTables.p4BranchNames.get(branchNameId);

        branchTimes.put(branchName, updateTime);
      }

    } catch (IOException e) {
      throw new DbException(e);
    }
  }

  public void updateBranchTime(final String branchName, final Long newTime)
      throws DbException {
    try {
      _ItemSpace db = dbh.get();

      _Cu cursor = _Cu.alloc().append(P4Schema.E_BRANCH_TIMES);

      // Uses add so that an unseen branch name gets an id before its time is written.
      long branchNameId = p4StringTables.p4BranchNames.add(branchName);
      cursor.append(branchNameId);

      int pk = cursor.length();

      cursor.append(newTime);

      db.update(cursor, pk);
    } catch (IOException e) {
      throw new DbException(e);
    }
  }
}
