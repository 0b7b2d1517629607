/*
 * Declares the InfinityDB entity classes used as the first component of Perforce keys, each built
 * once in the static block with its own numeric id. Index classes use ids from 1000, entity
 * records from 1100 and per-revision attributes from 1200, so the groups never overlap. Stored
 * keys depend on these ids, so changing one means existing data under it no longer matches.
 */
package com.evbevex.fisheye.perforce.db;

import com.evbevex.obfuscate.idbkgl3td._EntityClass;

/**
 * This class defines the FishEye schema under infinityDB for P4 databases.
 */
public class P4Schema {
  public static final _EntityClass I_CHANGESETID_REVID;

  public static final _EntityClass I_PATHID_CHANGESETID;
  public static final _EntityClass I_PATHID_FILEREV_REVID;
  public static final _EntityClass I_REVID_TO_PATHID;
  public static final _EntityClass I_REVID_TO_JOBID;
  public static final _EntityClass I_JOBID_TO_REVID;


  public static final _EntityClass E_TAG_TIME;

  public static final _EntityClass E_NAMES;

  public static final _EntityClass E_JOBS;
  public static final _EntityClass E_JOB_FIELDS;
  public static final _EntityClass E_JOB_STRINGS;

  public static final _EntityClass E_BRANCH_NAMES;
  public static final _EntityClass E_BRANCH_TIMES;

  public static final _EntityClass A_FILESIZE;
  public static final _EntityClass A_FILEREV;

  public static final _EntityClass A_UNICODE;
  public static final _EntityClass A_P4FILETYPE;


  static {

    /**
     * changesetId -> revId
     */
    I_CHANGESETID_REVID = new _EntityClass(1000);

    /**
     * path -> changesetId.
     */
    I_PATHID_CHANGESETID = new _EntityClass(1001);
    /**
     * path + fileRev -> revId.
     */
    I_PATHID_FILEREV_REVID = new _EntityClass(1002);
    /**
     * revid -> pathid
     */
    I_REVID_TO_PATHID = new _EntityClass(1003);
    /**
     * revid -> jobid
     */
    I_REVID_TO_JOBID = new _EntityClass(1004);
    /**
     * jobid -> revid
     */
    I_JOBID_TO_REVID = new _EntityClass(1005);

    /**
     * tag -> latest update time
     */
    E_TAG_TIME = new _EntityClass(1100);

    E_NAMES = new _EntityClass(1101);


    // P4RevInfoDAO keys this by job id, followed by the id of the description in the job string
    // table.
    E_JOBS = new _EntityClass(1102);

    E_JOB_FIELDS = new _EntityClass(1103);

    E_JOB_STRINGS = new _EntityClass(1104);

    E_BRANCH_NAMES = new _EntityClass(1105);

    /**
     * compressed name => latest branch edit time
     */
    E_BRANCH_TIMES = new _EntityClass(1106);

    // The attribute classes hold one long per revid, written through addRevIdLongProperty and read
    // back with defaults in load.
    A_FILESIZE = new _EntityClass(1200);
    A_FILEREV = new _EntityClass(1201);

    A_UNICODE = new _EntityClass(1202);
    // Holds the id of the file type name in the names table, not the name itself.
    A_P4FILETYPE = new _EntityClass(1203);
  }

}
