/*
 * Builds a fresh on-disk Subversion repository before every test through SVNKit's commit editor,
 * with five commits that add files, edit, branch, tag and delete. It then indexes the repository
 * with SvnRepositoryEngine into its own InfinityDb file and reads the results back through the
 * revision cache, the bucket graph and the database. The editor helper opens a commit whose author
 * is the authentication user name, and write sends each file's text as a delta computed against
 * the content the repository already holds. Some tests add a sixth commit and rescan, and others
 * build a second engine on a separate database to observe an interrupted or failed start.
 */
package com.evbevex.fisheye.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.bucket.BucketDataCollection;
import com.evbevex.fisheye.bucket.ParameterSetRetrieve;
import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.RevInfoKey;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.rep.impl.UpgradeDataFilenameSearch;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Indexes an SVN repository made on disk (adds, edits, a branch, a tag, a delete) and reads it back.
 */
public class SvnIndexTest {
    /**
     * A new temporary folder per test holds the repository, the database file and the engine data
     * folders, so tests share nothing.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SVNURL url;
    private SvnRepositoryEngine engine;
    private InfinityDbHandle dbh;

    /**
     * Each call opens a separate commit. The caller must match openRoot and every addDir and
     * openDir with closeDir, close every file, and finish with closeEdit for the revision to be
     * created.
     */
    private ISVNEditor editor(String author, String message) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        // For this local repository the commit's author comes from this user name; the password is
        // empty.
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance(author, new char[0]));
        ISVNEditor e = repo.getCommitEditor(message, null);
        // Base revision -1 opens the root at the latest revision.
        e.openRoot(-1);
        return e;
    }

    /**
     * Opens the file's text change with no base checksum, streams the delta, and closes the file
     * with the checksum that sendDelta returns. oldText must equal the file's current content
     * because the delta is built against it; null means a newly added file with no base.
     */
    private static void write(ISVNEditor e, String path, String oldText, String newText) throws Exception {
        e.applyTextDelta(path, null);
        ByteArrayInputStream target = new ByteArrayInputStream(newText.getBytes("UTF-8"));
        String checksum = oldText == null
                ? new SVNDeltaGenerator().sendDelta(path, target, e, true)
                : new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream(oldText.getBytes("UTF-8")), 0, target, e, true);
        e.closeFile(path, checksum);
    }

    @Before
    public void makeRepository() throws Exception {
        // Registers the file protocol with SVNKit before a local URL is created or opened.
        FSRepositoryFactory.setup();
        url = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);

        // r1 lays out trunk with a three-line a.txt and b.txt, plus empty branches and tags. The
        // four closeDir calls close trunk, branches, tags and the root.
        ISVNEditor e = editor("alice", "initial import");              // r1
        e.addDir("trunk", null, -1);
        e.addFile("trunk/a.txt", null, -1);
        write(e, "trunk/a.txt", null, "one\ntwo\nthree\n");
        e.addFile("trunk/b.txt", null, -1);
        write(e, "trunk/b.txt", null, "b\n");
        e.closeDir();
        e.addDir("branches", null, -1);
        e.closeDir();
        e.addDir("tags", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("bob", "edit a");                                     // r2
        e.openDir("trunk", -1);
        e.openFile("trunk/a.txt", -1);
        write(e, "trunk/a.txt", "one\ntwo\nthree\n", "one\n2\nthree\nfour\n");
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("alice", "branch br1");                               // r3
        e.openDir("branches", -1);
        // r3 copies trunk as of r2 to branches/br1 without editing any file.
        e.addDir("branches/br1", "/trunk", 2);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        e = editor("alice", "tag v1");                                   // r4
        e.openDir("tags", -1);
        // r4 copies trunk as of r3. Its content is still that of r2, because r3 only touched
        // branches, so the tag refers to the r2 revision of trunk/a.txt.
        e.addDir("tags/v1", "/trunk", 3);
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        // r5 deletes trunk/b.txt and appends a fifth line to the branch copy of a.txt, using the
        // branch text as the delta base.
        e = editor("carol", "remove b, edit a on br1");                  // r5
        e.openDir("trunk", -1);
        e.deleteEntry("trunk/b.txt", -1);
        e.closeDir();
        e.openDir("branches", -1);
        e.openDir("branches/br1", -1);
        e.openFile("branches/br1/a.txt", -1);
        write(e, "branches/br1/a.txt", "one\n2\nthree\nfour\n", "one\n2\nthree\nfour\nfive\n");
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        // The engine and database are created only after all five commits, so the single scanNow
        // indexes r1 to r5 in one pass.
        dbh = new InfinityDbHandle(new File(tmp.getRoot(), "rep.db"));
        engine = new SvnRepositoryEngine("rep", url.toString(), dbh, tmp.newFolder("data"), 3600000L, new RepositoryStatus());
        engine.start();
        engine.scanNow();
    }

    @After
    public void stop() throws Exception {
        // The engine is stopped before its database handle is closed.
        engine.stop();
        dbh.close();
    }

    private static List<String> names(Path[] paths) {
        List<String> result = new ArrayList<String>();
        for (Path p : paths) result.add(p.getName());
        return result;
    }

    @Test
    public void indexesRevisionsPathsAndChangesets() throws Exception {
        SvnRevisionCache cache = engine.getRevisionCache();
        assertTrue(engine.getStatus().isRunning());

        // Changeset ids are revision numbers held as strings.
        ChangeSet cs = cache.getChangeSet("2");
        assertEquals("bob", cs.getAuthor());
        assertEquals("edit a", cs.getComment());
        assertEquals(1, cs.getRevisionInfosCount());
        FileRevision a2 = cs.getRevisionInfos().get(0);
        assertEquals(new Path("trunk/a.txt"), a2.getPath());
        // r2 turned one/two/three into one/2/three/four, removing "two" and adding "2" and "four".
        // That gives +2 -1 and 4 lines, and the unchanged "three" between the edits splits them
        // into 2 hunks.
        assertEquals(2, a2.getLinesAdded());
        assertEquals(1, a2.getLinesRemoved());
        assertEquals(4, a2.getLineCount());
        assertEquals(2, cache.getHunks(a2.getRevInfoKey()).size());

        // the delete hides b.txt from trunk; the branch has both files
        assertEquals(Arrays.asList("a.txt"), names(cache.listFiles(new Path("trunk"))));
        assertEquals(Arrays.asList("a.txt", "b.txt"), names(cache.listFiles(new Path("branches/br1"))));
        // The delete is recorded as a dead revision of trunk/b.txt at r5, and isFile is false for
        // that path afterwards.
        FileRevision deleted = cache.getFileRevision(new RevInfoKey(new Path("trunk/b.txt"), "5"));
        assertTrue(deleted.isDead());
        assertFalse(cache.isFile(new Path("trunk/b.txt")));
    }

    @Test
    public void recentChangesetsOfAPathComeNewestFirst() throws Exception {
        RecentChangesParams params = new RecentChangesParams();
        params.setPath(new Path("trunk"));
        List ids = engine.getRevisionCache().findRecentChangeSetIds(params);
        // Only r1, r2 and r5 changed files under trunk; r3 and r4 only copied from it and do not
        // count.
        assertEquals(Arrays.asList("5", "2", "1"), ids);
        List changesets = engine.getRevisionCache().findRecentChangeSets(params);
        assertEquals("carol", ((ChangeSet) changesets.get(0)).getAuthor());
    }

    @Test
    public void branchPointAndTagAreRecorded() throws Exception {
        SvnRevisionCache cache = engine.getRevisionCache();
        // The branch copy of a.txt first appears at r3 and is marked as a copy whose ancestor is
        // the copy source revision, 2.
        FileRevision onBranch = cache.getFileRevision(new RevInfoKey(new Path("branches/br1/a.txt"), "3"));
        assertEquals("br1", onBranch.getBranch());
        assertTrue(onBranch.isCopy());
        assertEquals("2", onBranch.getAncestorRevision());
        // An empty Path searches from the repository root.
        assertTrue(cache.findBranches(new Path()).contains("br1"));

        // The tag is attached to the source file revision, not to a new revision under tags.
        FileRevision tagged = cache.getFileRevision(new RevInfoKey(new Path("trunk/a.txt"), "2"));
        assertTrue(tagged.getTags().contains("v1"));
        // a path under the tag resolves to the revision the tag copied
        assertEquals(tagged.getRevID(), cache.getSvnRevInfoDAO().getRevId(new Path("tags/v1/a.txt"), 4));
        // Both files are listed because trunk still held b.txt when r4 copied it.
        assertEquals(Arrays.asList("a.txt", "b.txt"), names(cache.listFiles(new Path("tags/v1"))));
        // before the tagging commit the tag holds nothing
        assertEquals(-1, cache.getSvnRevInfoDAO().getRevId(new Path("tags/v1/a.txt"), 3));

        // blame: line 5 of the branch file comes from r5, the others from trunk history
        assertEquals("5", cache.getBlame(new RevInfoKey(new Path("branches/br1/a.txt"), "5")).getRevisionForLine(4).getRevision());
    }

    /** The lines and revisions the line counts hold for trunk/a.txt. */
    private static String trunkLineCounts(SvnRepositoryEngine engine) throws Exception {
        // Reads the bucket data for trunk/a.txt on the trunk branch and sums v[0] as lines and
        // v[1] as revisions across every series and bucket.
        BucketDataCollection buckets = engine.getBucketGraph().getBuckets(
                new ParameterSetRetrieve(new Path("trunk/a.txt"), "trunk", null, null));
        int lines = 0, revs = 0;
        for (Map<Integer, int[]> series : buckets.getData().values()) {
            for (int[] v : series.values()) {
                lines += v[0];
                revs += v[1];
            }
        }
        return lines + " lines, " + revs + " revisions";
    }

    @Test
    public void lineCountsFollowTheRevisions() throws Exception {
        // trunk/a.txt ends at 4 lines after r2, and r1 and r2 are its only trunk revisions; r5
        // edited only the branch copy.
        assertEquals("4 lines, 2 revisions", trunkLineCounts(engine));
    }

    @Test
    public void lineCountsStoppedMidwayAreCompletedByTheNextScan() throws Exception {
        // a restart (stop) asked for while the line counts are worked out, as at a first start
        final boolean[] restart = {true};
        // Reports a stop request while the line-count pass runs, as long as restart[0] is set, so
        // the first scan halts partway through that pass. The one-element array lets the test
        // switch the flag off after the anonymous class has captured it.
        RepositoryStatus status = new RepositoryStatus() {
            public boolean isStopRequested() {
                return super.isStopRequested() || restart[0] && isLocSlurpInProgress();
            }
        };
        // A separate database and data folder keep this engine apart from the one built in
        // makeRepository.
        InfinityDbHandle other = new InfinityDbHandle(new File(tmp.getRoot(), "again.db"));
        SvnRepositoryEngine again = new SvnRepositoryEngine("rep", url.toString(), other, tmp.newFolder("againdata"), 3600000L, status);
        again.start();
        again.scanNow();
        restart[0] = false;
        // No commits were added, so the second scan reports 0. It must still finish the
        // interrupted line counts for the totals to match.
        assertEquals(0, again.scanNow());
        assertEquals("4 lines, 2 revisions", trunkLineCounts(again));
        again.stop();
        other.close();
    }

    private int countItems(Object prefix) throws Exception {
        // pl is the length right after appending the prefix and is passed to next each time; every
        // successful call is counted.
        _Cu cu = _Cu.alloc().append(prefix);
        int pl = cu.length(), n = 0;
        while (dbh.get().next(cu, pl)) n++;
        return n;
    }

    @Test
    public void missingFilenameSearchDataIsRebuilt() throws Exception {
        int indexed = countItems(CommonSchema.E_LCFILENAMEID_TO_REVID);
        assertTrue(indexed > 0);
        // Removes the whole subspace so the upgrade finds the filename search data missing.
        dbh.get().deleteSubspace(CommonSchema.E_LCFILENAMEID_TO_REVID);
        assertEquals(0, countItems(CommonSchema.E_LCFILENAMEID_TO_REVID));
        new UpgradeDataFilenameSearch("rep", engine.getStatus(), dbh,
                engine.getRevisionCache().getCommonStringTables(), true).upgradeIfNecessary();
        // The rebuild must recreate exactly as many entries as the first indexing wrote.
        assertEquals(indexed, countItems(CommonSchema.E_LCFILENAMEID_TO_REVID));
    }

    @Test
    public void aNewCommitIsPickedUpAtTheNextScan() throws Exception {
        ISVNEditor e = editor("dave", "add c");
        e.openDir("trunk", -1);
        e.addFile("trunk/c.txt", null, -1);
        write(e, "trunk/c.txt", null, "c\n");
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        // scanNow returns 1 for the single new revision, r6.
        assertEquals(1, engine.scanNow());
        assertTrue(engine.getRevisionCache().isFile(new Path("trunk/c.txt")));
        assertEquals("dave", engine.getRevisionCache().getChangeSet("6").getAuthor());
    }

    @Test
    public void aTagOfASingleFileTagsTheFilesRevision() throws Exception {
        ISVNEditor e = editor("dave", "tag a.txt");
        e.openDir("tags", -1);
        // Copies a single file rather than a directory. No text is sent, so closeFile gets a null
        // checksum.
        e.addFile("tags/a-1", "/trunk/a.txt", 2);
        e.closeFile("tags/a-1", null);
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        assertEquals(1, engine.scanNow());
        // The tag lands on trunk/a.txt at r2, the copy source revision.
        assertTrue(engine.getRevisionCache().getFileRevision(new RevInfoKey(new Path("trunk/a.txt"), "2")).getTags().contains("a-1"));
    }

    @Test
    public void aFileEditedInTheCopyThatMakesABranchDescendsFromTheCopySource() throws Exception {
        ISVNEditor e = editor("dave", "branch br2 with an edit");
        e.openDir("branches", -1);
        // The branch copy and an edit to the copied a.txt happen in one commit, r6, and the delta
        // base is trunk/a.txt as of r2.
        e.addDir("branches/br2", "/trunk", 2);
        e.openFile("branches/br2/a.txt", -1);
        write(e, "branches/br2/a.txt", "one\n2\nthree\nfour\n", "one\n2\nthree\nfour\nfive\n");
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        assertEquals(1, engine.scanNow());
        FileRevision a = engine.getRevisionCache().getFileRevision(new RevInfoKey(new Path("branches/br2/a.txt"), "6"));
        // Only "five" was appended, so against the copy source r2 the file shows one line added
        // and none removed.
        assertEquals("from 2: +1 -0", "from " + a.getAncestorRevision() + ": +" + a.getLinesAdded() + " -" + a.getLinesRemoved());
    }

    @Test
    public void aMissingRepositoryLeavesTheEngineStopped() throws Exception {
        RepositoryStatus status = new RepositoryStatus();
        InfinityDbHandle other = new InfinityDbHandle(new File(tmp.getRoot(), "missing.db"));
        // The location is a plain path to a folder that does not exist, so opening it fails during
        // start.
        SvnRepositoryEngine missing = new SvnRepositoryEngine("missing", new File(tmp.getRoot(), "nothere").getPath(),
                other, tmp.newFolder("missingdata"), 3600000L, status);
        missing.start();
        // start returns without throwing. It leaves the status not running, keeps the error in
        // getLastError, and sets a message saying the repository cannot be opened.
        assertFalse(status.isRunning());
        assertNotNull(missing.getLastError());
        assertTrue(status.getMessage().contains("cannot be opened"));
        other.close();
    }
}
