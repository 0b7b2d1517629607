/*
 * Declares the fixed numbers that identify entity classes, attributes and indexes in the database
 * layout the repository code shares. Every entity class is created in SCHEMA. RevInfo and DirInfo
 * hold the attribute numbers used on revision and directory records. RevInfoIndexes pairs a
 * RevInfo attribute with the entity class that indexes it. CommonDirInfoDAO and CommonQuery3Helper
 * build cursors and queries from these constants, so each number decides which stored items its
 * constant addresses.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.infinitydb.SimpleIndex;
import com.evbevex.obfuscate.idbkgl3td._Attribute;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;
import com.evbevex.obfuscate.idbkgl3td._Schema;

public interface CommonSchema {
    /**
     * Declared first so it is initialised before the entity classes below pass it to their
     * constructors.
     */
    _Schema SCHEMA = new _Schema(_Cu.alloc());

    /**
     * Attribute numbers for revision records, in the ranges 1 to 13, 20 to 24, 30 to 32 and 35 to
     * 40.
     */
    public interface RevInfo {
        _EntityClass ENTITY = CommonSchema.E_REVINFO;

        _Attribute A_REVKEY = new _Attribute(1);

        _Attribute A_FULLDIR = new _Attribute(2);
        _Attribute A_ANCESTOR_LINK = new _Attribute(3);
        _Attribute A_AUTHOR = new _Attribute(4);
        _Attribute A_DATE = new _Attribute(5);
        _Attribute A_DATE_END = new _Attribute(6);
        _Attribute A_COMMENT_ID = new _Attribute(7);
        _Attribute A_BRANCH = new _Attribute(8);
        _Attribute A_LINEDATA = new _Attribute(9);
        _Attribute A_ISTRUNKLIKE = new _Attribute(10);
        _Attribute A_FILETYPE = new _Attribute(11);
        _Attribute A_PREDECESSOR = new _Attribute(12);
        _Attribute A_SUCCESSOR = new _Attribute(13);

        _Attribute A_ISBINARY = new _Attribute(20);
        _Attribute A_ISADDED = new _Attribute(21);
        _Attribute A_ISDELETED = new _Attribute(22);
        _Attribute A_ISMOVED = new _Attribute(23);
        _Attribute A_ISCOPIED = new _Attribute(24);

        _Attribute A_TAGS = new _Attribute(30);
        _Attribute A_BRANCH_POINTS = new _Attribute(31);
        _Attribute A_BRANCH_POINT_EXTENT = new _Attribute(32);
        
        _Attribute A_CSID = new _Attribute(35);
        _Attribute A_ISMODIFY = new _Attribute(36);
        _Attribute A_PATHID = new _Attribute(37);

        _Attribute A_REVIEWIDS = new _Attribute(38);

        _Attribute A_TMP_DIFF_ADDED_FILE = new _Attribute(39);
        _Attribute A_TMP_DIFF_REMOVED_FILE = new _Attribute(40);
    }

    /**
     * Each index links a RevInfo attribute to an entity class declared later in CommonSchema:
     * dates to 103 and 108, comment to 104, revkey to 106, ancestor link to 107 and csid to 145.
     * The other _TO_REVID classes have no SimpleIndex here.
     */
    public interface RevInfoIndexes {
        SimpleIndex I_DATE = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_DATE, E_DATE_TO_REVID);

        SimpleIndex I_DATE_END = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_DATE_END, E_DATE_END_TO_REVID);

        SimpleIndex I_COMMENT = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_COMMENT_ID, E_COMMENT_ID_TO_REVID);

        SimpleIndex I_REVKEY = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_REVKEY, E_REVKEY_TO_REVID);

        SimpleIndex I_ANCESTORLINK = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_ANCESTOR_LINK, E_ANCESTORLINK_TO_REVID);

        SimpleIndex I_CSID = new SimpleIndex(RevInfo.ENTITY, RevInfo.A_CSID, E_CSID_TO_REVID);
    }

    /**
     * Directory record attributes. Numbers 4 to 7 are also used in RevInfo, so a number alone does
     * not show which record kind it belongs to.
     */
    public interface DirInfo {
        _EntityClass ENTITY = CommonSchema.E_DIRINFO;

        /**
         * CommonDirInfoDAO.load reads this as a min/max pair of longs.
         */
        _Attribute A_SUBTREE_DATERANGE = new _Attribute(4);

        /**
         * Each holds a list of path ids that addFileToParent and addDirToParent append to the
         * parent's record.
         */
        _Attribute A_CHILD_FILES = new _Attribute(5);
        _Attribute A_CHILD_DIRS = new _Attribute(6);

        // added when running on case-insensitive filesystems, contains actual non-lowercased path name
        _Attribute A_CHILDPRESERVED_ID = new _Attribute(7);

        /**
         * Every DirInfo attribute declared here stays below this value; the highest is 7.
         */
        long SUBCLASS_ATTR_START = 1000;
    }

    /**
     * Each entity class below has a distinct number, from 10 up to 606.
     */
    _EntityClass E_COMMENTS = new _EntityClass(10, SCHEMA);
    _EntityClass E_PATHS = new _EntityClass(11, SCHEMA);
    _EntityClass E_TAGS = new _EntityClass(13, SCHEMA);
    _EntityClass E_PROPKEYS = new _EntityClass(14, SCHEMA);
    _EntityClass E_LCFILENAMES = new _EntityClass(15, SCHEMA);
    _EntityClass E_DIFFHUNKS = new _EntityClass(30, SCHEMA);
    _EntityClass E_BLAMEDONE = new _EntityClass(31, SCHEMA);

    /**
     * Serves as RevInfo.ENTITY. Classes 101 to 145 are the index classes that lead to revision
     * ids, and RevInfoIndexes and CommonQuery3Helper use several of them.
     */
    _EntityClass E_REVINFO = new _EntityClass(100, SCHEMA);
    _EntityClass E_PATH_ID_TO_REVID = new _EntityClass(101, SCHEMA);
    _EntityClass E_AUTHOR_TO_REVID = new _EntityClass(102, SCHEMA);
    _EntityClass E_DATE_TO_REVID = new _EntityClass(103, SCHEMA);
    _EntityClass E_COMMENT_ID_TO_REVID = new _EntityClass(104, SCHEMA);
    _EntityClass E_MOD_ON_BRANCH_TO_REVID = new _EntityClass(105, SCHEMA);
    _EntityClass E_REVKEY_TO_REVID = new _EntityClass(106, SCHEMA);
    _EntityClass E_ANCESTORLINK_TO_REVID = new _EntityClass(107, SCHEMA);
    _EntityClass E_DATE_END_TO_REVID = new _EntityClass(108, SCHEMA);
    _EntityClass E_LCFILENAMEID_TO_REVID = new _EntityClass(109, SCHEMA);
    _EntityClass E_ISADDED_TO_REVID = new _EntityClass(110, SCHEMA);
    _EntityClass E_ISDELETED_TO_REVID = new _EntityClass(111, SCHEMA);
    _EntityClass E_ISTRUNKLIKE_TO_REVID = new _EntityClass(112, SCHEMA);
    /**
     * CommonQuery3Helper looks directory strings up through E_PATHS into these two classes.
     */
    _EntityClass E_PARENTPATHS_TO_REVID = new _EntityClass(120, SCHEMA);
    _EntityClass E_FULLDIR_TO_REVID = new _EntityClass(121, SCHEMA);
    _EntityClass E_TAG_TO_REVID = new _EntityClass(130, SCHEMA);
    _EntityClass E_HEAD_IN_ANY_BRANCH_REVIDS = new _EntityClass(139, SCHEMA);
    _EntityClass E_HEAD_IN_BRANCH_TO_REVID = new _EntityClass(140, SCHEMA);
    _EntityClass E_BRANCH_WITH_ADDS_TO_REVID = new _EntityClass(141, SCHEMA);
    _EntityClass E_BRANCH_WITH_DELETES_TO_REVID = new _EntityClass(142, SCHEMA);
    _EntityClass E_UNMOD_ON_BRANCH_TO_REVID = new _EntityClass(143, SCHEMA);
    _EntityClass E_BP_ON_BRANCH_TO_REVID = new _EntityClass(144, SCHEMA);
    _EntityClass E_CSID_TO_REVID = new _EntityClass(145, SCHEMA);


    _EntityClass E_PARENTPATHS_TO_PATHID = new _EntityClass(200, SCHEMA);
    
    _EntityClass E_REVIEW_TO_REVID = new _EntityClass(251, SCHEMA);
    _EntityClass E_OPENREVIEW_REVIDS = new _EntityClass(252, SCHEMA);
    _EntityClass E_CLOSEDREVIEW_REVIDS = new _EntityClass(253, SCHEMA);
    _EntityClass E_DRAFTREVIEW_REVIDS = new _EntityClass(254, SCHEMA);

    _EntityClass E_INDEXING_PROPS = new _EntityClass(300, SCHEMA);

    /**
     * Serves as DirInfo.ENTITY, which CommonDirInfoDAO uses for every directory record.
     */
    _EntityClass E_DIRINFO = new _EntityClass(500, SCHEMA);

    /**
     * Every entity class in this interface is numbered below this value, including those declared
     * after it; the highest is 606.
     */
    long SUBCLASS_ENTITY_START = 1000;

    _EntityClass E_BUCKETDATA_INFO = new _EntityClass(600, SCHEMA);
    /**
     * Written as an offset from 600, which gives 606.
     */
    _EntityClass E_BUCKET_DATA_NEW = new _EntityClass(600 + 6, SCHEMA);

    /**
     * Schema-level attributes numbered 605 to 611, each written as an offset from 605. For
     * example, A_CACHE is 605 + 1 = 606, the same number as E_BUCKET_DATA_NEW, though one is an
     * attribute and the other an entity class.
     */
    _Attribute A_DATA = new _Attribute(605, SCHEMA);
    _Attribute A_CACHE = new _Attribute(605 + 1, SCHEMA);
    _Attribute A_EXTENSIONS = new _Attribute(605 + 2, SCHEMA);
    _Attribute A_BUCKET_DB_VERSION = new _Attribute(605 + 3, SCHEMA);
    _Attribute A_BUCKET_TIMEZONE = new _Attribute(605 + 4, SCHEMA);
    _Attribute A_MIN_REVID_AUTHOR_DONE = new _Attribute(605 + 5, SCHEMA);
    _Attribute A_AUTHOR_BLAME_DONE_FORWARD = new _Attribute(605 + 6, SCHEMA);

}
