/*
 * Declares the contract of a per-repository revision cache: repository type codes, directory
 * listing, revision text and binary content, histories, change sets, blame, term and
 * revision-count queries over directories, ancestry between revision ids, and quicksearch flags.
 * BaseRevisionCache implements the part of it that rests on the database handle, string tables and
 * scan properties. Two nested callback types let callers react to cache updates and receive
 * revision ids one at a time.
 */
package com.evbevex.fisheye.cache;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.infinitydb.query3.AndQuery3;
import com.evbevex.fisheye.infinitydb.query3.Query3;
import com.evbevex.fisheye.rep.Blame;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.DirInfo;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonQuery3Helper;
import com.evbevex.obfuscate.idbkgl3td._EntityClass;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.EventListener;
import java.util.List;

/** Repository Cache Interface. */
public interface RevisionCache {
    /** Repository type codes */
    String CVS_REPTYPE = "cvs";

    String SVN_REPTYPE = "svn";

    String P4_REPTYPE = "p4";

    /**
     * Holds only the three built-in codes; CUSTOM_REPTYPE is declared separately and is not an
     * element of this array.
     */
    String[] KNOWN_REPTYPES = {CVS_REPTYPE, SVN_REPTYPE, P4_REPTYPE};

    /** A repository type code representing a custom repository type. */
    String CUSTOM_REPTYPE = "custom";

    /** Returns the name of this repository. */
    String getRepositoryName();

    void addListener(CacheListener l);

    Path[] listFiles(Path rpath) throws DbException;

    Path[] listDirs(Path rpath) throws DbException;

    boolean isFile(Path path) throws DbException;

    boolean isDir(Path path) throws DbException;

    /**
     * Writes the text of the revision to out in its stored encoding (getTextEncoding). Callers pass
     * the keyword expansion option (CVS) and the revision name as the user gave it.
     */
    void getTextRevision(RevInfoKey key, OutputStream out, String encoding, String altEncoding)
            throws IOException, DbException;

    void getBinaryRevision(RevInfoKey key, OutputStream out) throws IOException, DbException;

    Charset getTextEncoding(RevInfoKey key) throws DbException;

    FileRevision getFileRevision(int revid) throws DbException;

    FileRevision getFileRevision(RevInfoKey key) throws DbException;

    ChangeSet getChangeSet(String id) throws DbException;

    String getChangeSetId(RevInfoKey key) throws DbException;

    List findRecentChangeSetIds(RecentChangesParams params) throws DbException;

    List findRecentChangeSets(RecentChangesParams params) throws DbException;

    FileRevision getLatestFileRevision(Path rpath) throws DbException;

    FileHistory getFullFileHistory(Path rpath, boolean followCopies) throws DbException;

    FileHistory getFileHistory(Path rpath, boolean followCopies) throws DbException;

    FileHistory getFullFileHistory(Path rpath) throws DbException;

    FileHistory getFileHistory(Path rpath) throws DbException;

    /** Returns a blame object for the given revision of a file. */
    Blame getBlame(RevInfoKey key) throws DbException, IOException;

    String getRepositoryType();

    long getLastModifiedDate() throws DbException;

    long getCacheSerialNumber();

    DirInfo findDirInfo(Path lpath) throws DbException;

    /**
     * In BaseRevisionCache the boolean becomes the findLogical flag passed to
     * findRevisionsUnderDirQuery3, and the visitor receives each matching term of the given
     * entity.
     */
    void visitMatchingStringTerms(Path lpath, boolean b, _EntityClass entity, CommonQuery3Helper.StringVisitor v) throws DbException;

    int countRevisions(Path path, long fromdate, long todate, Query3 matching) throws DbException;

    List<String> getSimilarChangeSetIds(String id) throws DbException;

    List<String> findSimilarPartialChangeSetIds(String id) throws DbException;

    List<String> findBranches(Path path) throws DbException;

    List<String> findAuthors(Path path) throws DbException;

    String getImpliedBranch(Path lpath);

    InfinityDbHandle getInfDb();

    int findLastSuccessor(int revid) throws DbException;

    /**
     * BaseRevisionCache answers by walking the predecessors of revIdB looking for revIdA, and its
     * isAfter returns false for equal ids.
     */
    boolean isBefore(int revIdA, int revIdB) throws DbException;

    boolean isAfter(int revIdA, int revIdB) throws DbException;

    boolean isCaseSensitive();

    boolean showAuthorLinecount();

    List<Hunk> getHunks(RevInfoKey key) throws DbException;

    boolean isQuicksearchReslurped() throws DbException;

    void setQuicksearchReslurped(boolean b) throws DbException;

    /**
     * BaseRevisionCache builds its term lookups on this query, while its countRevisions builds the
     * directory query through the helper instead.
     */
    AndQuery3 findRevisionsUnderDirQuery3(Path path, boolean findLogical);


    /**
     * BaseRevisionCache fans a single cacheUpdated call out to all registered listeners through
     * its event multicaster.
     */
    interface CacheListener extends EventListener {
        /**
         * The files in the cache have been updated.
         */
        void cacheUpdated();
    }


    interface KeyVisitor {
        /**
         * Called once per revision id; an IOException thrown here propagates to whatever drives
         * the visit.
         */
        void visit(int revid) throws IOException;
    }

}
