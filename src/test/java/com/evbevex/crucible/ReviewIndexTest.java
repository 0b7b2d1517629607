/*
 * Runs two tests, each against its own local SVN repository in a JUnit temporary folder. The first
 * builds a RepositoryManager from parsed configuration XML, scans the repository, and makes a
 * review from changeset 2 through DefaultReviewService, acting as alice with a source open to
 * everyone. The second runs an SvnRepositoryEngine directly, reviews one file revision of
 * changeset 1, and checks that each slurp of the index carries the review being added, then
 * removed, into the changeset's review ids. tearDown clears the request state, shuts Hibernate
 * down, and stops the engine and database only if the second test made them.
 */
package com.evbevex.crucible;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.FileRevisionExtraInfo;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.model.managers.FRXManager;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.crucible.model.managers.ReviewManager;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.managers.ContentManager;
import com.atlassian.crucible.spi.data.ChangesetData;
import com.atlassian.crucible.spi.data.FisheyeReviewItemData;
import com.atlassian.crucible.spi.data.ReviewData;
import com.atlassian.crucible.spi.data.ReviewItemData;
import com.atlassian.crucible.spi.data.UserData;
import com.atlassian.crucible.spi.impl.DefaultReviewService;
import com.atlassian.event.EventManager;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.crucible.revision.source.RepositorySource;
import com.evbevex.crucible.revision.source.SourceFactory;
import com.evbevex.fisheye.config.RepositoryManager;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.impl.ReviewInfoDAO;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.transaction.TransactionStatus;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

import static org.junit.Assert.*;

/**
 * Reviews over an SVN repository indexed by the server: a review made from a changeset, and the
 * repository's review index (ReviewInfoDAO) following the review store.
 */
public class ReviewIndexTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These are set only by the second test; tearDown closes dbh together with the engine.
     */
    private SvnRepositoryEngine engine;
    private InfinityDbHandle dbh;

    @After
    public void tearDown() throws Exception {
        // Clears the principal set with setRequestState, so alice does not carry over into the
        // next test.
        CrucibleFilter.clearRequestState();
        HibernateUtil.shutdown();
        if (engine != null) {
            engine.stop();
            dbh.close();
        }
    }

    /** Commits one file: added when oldText is null. */
    private static void commit(SVNURL url, String message, String oldText, String newText) throws Exception {
        ISVNEditor e = SVNRepositoryFactory.create(url).getCommitEditor(message, null);
        e.openRoot(-1);
        // When adding, this creates trunk and the file; when editing, it opens the existing ones
        // at the head revision, -1.
        if (oldText == null) {
            e.addDir("trunk", null, -1);
            e.addFile("trunk/a.txt", null, -1);
        } else {
            e.openDir("trunk", -1);
            e.openFile("trunk/a.txt", -1);
        }
        e.applyTextDelta("trunk/a.txt", null);
        // An edit is sent as a delta from oldText, which must equal the file's current content;
        // for example, "a\n" to "b\n" makes revision 2.
        e.closeFile("trunk/a.txt", oldText == null
                ? new SVNDeltaGenerator().sendDelta("trunk/a.txt", new ByteArrayInputStream(newText.getBytes("UTF-8")), e, true)
                : new SVNDeltaGenerator().sendDelta("trunk/a.txt", new ByteArrayInputStream(oldText.getBytes("UTF-8")), 0,
                        new ByteArrayInputStream(newText.getBytes("UTF-8")), e, true));
        e.closeDir();
        e.closeDir();
        e.closeEdit();
    }

    @Test
    public void reviewIsMadeFromAChangesetOfAServerRepository() throws Exception {
        FSRepositoryFactory.setup();
        SVNURL url = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);
        // These two commits make revision 1, which adds trunk/a.txt, and revision 2, which edits
        // it.
        commit(url, "add a", null, "a\n");
        commit(url, "edit a", "a\n", "b\n");
        ConfigDocument.Config config = ConfigDocument.parse(new ByteArrayInputStream(
                ("<config><repository name=\"rep\"><svn url=\"" + url + "\"/></repository></config>").getBytes("UTF-8")))
                .getConfig();
        // The manager stores its data in its own folder, separate from the SVN repository and the
        // review store.
        RepositoryManager repositories = new RepositoryManager(config, tmp.newFolder("data"));
        try {
            ((SvnRepositoryEngine) repositories.getRepository("rep").acquireEngine()).scanNow();
            // The source overrides isAccessible to return true for any principal, so permission
            // checks don't block alice.
            SourceFactory sources = new SourceFactory();
            sources.addSource(new RepositorySource(repositories.getRepository("rep")) {
                public boolean isAccessible(Principal principal) {
                    return true;
                }
            });
            HibernateUtil.init(tmp.newFolder("var"));
            final ProjectManager pm = new ProjectManager();
            TxTemplate tx = new TxTemplate();
            // The user and project must exist and be committed before the review service can use
            // them.
            tx.execute(new TxCallback<Object>() {
                public Object doInTransaction(TransactionStatus s) {
                    CrucibleUserManager.createUser("alice");
                    return pm.createProject("Core", "CR");
                }
            });
            // Makes alice the request's principal for the service calls that follow.
            CrucibleFilter.setRequestState(null, null, new Principal() {
                public String getUserName() { return "alice"; }
            });
            DefaultReviewService service = new DefaultReviewService(tx, pm, new CrucibleUserManager(), sources,
                    new ContentManager(), new EventManager());
            UserData alice = new UserData("alice", null);
            // The review is built from changeset 2 of repository rep, inside project CR.
            ReviewData review = service.createReviewFromChangeSets(new ReviewData("CR", "r2", null, alice, alice, alice, false),
                    "rep", Collections.singletonList(new ChangesetData("2")));
            List<ReviewItemData> items = service.getReviewItemsForReview(review.getPermaId());
            assertEquals(1, items.size());
            FisheyeReviewItemData item = (FisheyeReviewItemData) items.get(0);
            // Changeset 2 edited trunk/a.txt, so the single item spans revision 1 to revision 2.
            assertEquals("2", item.getToRevision());
            assertEquals("1", item.getFromRevision());
            // Only the end of the path is checked, because the stored path may carry a prefix
            // before trunk.
            assertTrue(item.getToPath().endsWith("trunk/a.txt"));
        } finally {
            repositories.stopAll();
        }
    }

    @Test
    public void changesetNamesTheReviewsOfItsRevisions() throws Exception {
        FSRepositoryFactory.setup();
        SVNURL url = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);
        // Makes the same add of trunk/a.txt with content "a\n" as the commit helper, producing
        // revision 1.
        ISVNEditor e = SVNRepositoryFactory.create(url).getCommitEditor("add a", null);
        e.openRoot(-1);
        e.addDir("trunk", null, -1);
        e.addFile("trunk/a.txt", null, -1);
        e.applyTextDelta("trunk/a.txt", null);
        e.closeFile("trunk/a.txt", new SVNDeltaGenerator().sendDelta("trunk/a.txt",
                new ByteArrayInputStream("a\n".getBytes("UTF-8")), e, true));
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        // The engine and the ReviewInfoDAO share this handle, so the index writes to the database
        // that the engine's revision cache reads.
        dbh = new InfinityDbHandle(new File(tmp.getRoot(), "rep.db"));
        RepositoryStatus status = new RepositoryStatus();
        engine = new SvnRepositoryEngine("rep", url.toString(), dbh, tmp.newFolder("data"), 3600000L, status);
        engine.start();
        // Scanning now loads changeset 1 into the revision cache before it is looked up.
        engine.scanNow();
        FileRevision a = null;
        // Picks out a.txt from the revisions of changeset 1 by file name.
        for (FileRevision fr : engine.getRevisionCache().getChangeSet("1").getRevisionInfos()) {
            if (fr.getPath().getName().equals("a.txt")) {
                a = fr;
            }
        }
        final FileRevisionInfo info = new FileRevisionInfo(a.getPath().getPath(), a.getRevision());

        HibernateUtil.init(tmp.newFolder("var"));
        final TxTemplate tx = new TxTemplate();
        // The review is committed with one file revision: a.txt at its revision in repository rep.
        final Review review = tx.execute(new TxCallback<Review>() {
            public Review doInTransaction(TransactionStatus s) {
                ProjectManager pm = new ProjectManager();
                Review r = ReviewManager.createReview(pm, pm.createProject("Core", "CR"), "index me");
                r.addFileRevision(new ContentManager().makeCrucibleRevision("rep", info));
                return r;
            }
        });
        ReviewInfoDAO index = new ReviewInfoDAO(dbh, engine.getRevisionCache().getCommonRevInfoDAO(), "rep", status);
        // slurp returns true when it applied a change; this first call picks up the new review.
        assertTrue(index.slurp(false));
        // The changeset must now name exactly this one review.
        assertEquals(Collections.singleton(review.getId()), engine.getRevisionCache().getChangeSet("1").getReviewIds());

        // Removing the review's only file revision detaches the review from changeset 1.
        tx.execute(new TxCallback<Object>() {
            public Object doInTransaction(TransactionStatus s) {
                Review r = ReviewManager.getById(review.getId());
                CrucibleRevision rev = r.getFrxs().iterator().next().getFileRevision();
                FileRevisionExtraInfo frx = FRXManager.getFRExtraInfo(rev, r.getId());
                r.removeFRX(frx);
                return null;
            }
        });
        // The second slurp applies the removal, so the review id disappears from the changeset.
        assertTrue(index.slurp(false));
        assertTrue(engine.getRevisionCache().getChangeSet("1").getReviewIds().isEmpty());
        // Nothing has changed since the last call, so slurp reports false.
        assertFalse(index.slurp(false));
    }
}
