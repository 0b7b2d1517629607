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
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.rep.impl.ReviewInfoDAO;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;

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
 * The repository's review index (ReviewInfoDAO) follows the review store: a revision in a review
 * names the review in its changeset, and stops doing so once the item is removed.
 */
public class ReviewIndexTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SvnRepositoryEngine engine;
    private InfinityDbHandle dbh;

    @After
    public void tearDown() throws Exception {
        HibernateUtil.shutdown();
        engine.stop();
        dbh.close();
    }

    @Test
    public void changesetNamesTheReviewsOfItsRevisions() throws Exception {
        FSRepositoryFactory.setup();
        SVNURL url = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);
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
        dbh = new InfinityDbHandle(new File(tmp.getRoot(), "rep.db"));
        RepositoryStatus status = new RepositoryStatus();
        engine = new SvnRepositoryEngine("rep", url.toString(), dbh, tmp.newFolder("data"), 3600000L, status);
        engine.start();
        engine.scanNow();
        FileRevision a = null;
        for (FileRevision fr : engine.getRevisionCache().getChangeSet("1").getRevisionInfos()) {
            if (fr.getPath().getName().equals("a.txt")) {
                a = fr;
            }
        }
        final FileRevisionInfo info = new FileRevisionInfo(a.getPath().getPath(), a.getRevision());

        HibernateUtil.init(tmp.newFolder("var"));
        final TxTemplate tx = new TxTemplate();
        final Review review = tx.execute(new TxCallback<Review>() {
            public Review doInTransaction(TransactionStatus s) {
                ProjectManager pm = new ProjectManager();
                Review r = ReviewManager.createReview(pm, pm.createProject("Core", "CR"), "index me");
                r.addFileRevision(new ContentManager().makeCrucibleRevision("rep", info));
                return r;
            }
        });
        ReviewInfoDAO index = new ReviewInfoDAO(dbh, engine.getRevisionCache().getCommonRevInfoDAO(), "rep", status);
        assertTrue(index.slurp(false));
        assertEquals(Collections.singleton(review.getId()), engine.getRevisionCache().getChangeSet("1").getReviewIds());

        tx.execute(new TxCallback<Object>() {
            public Object doInTransaction(TransactionStatus s) {
                Review r = ReviewManager.getById(review.getId());
                CrucibleRevision rev = r.getFrxs().iterator().next().getFileRevision();
                FileRevisionExtraInfo frx = FRXManager.getFRExtraInfo(rev, r.getId());
                r.removeFRX(frx);
                return null;
            }
        });
        assertTrue(index.slurp(false));
        assertTrue(engine.getRevisionCache().getChangeSet("1").getReviewIds().isEmpty());
        assertFalse(index.slurp(false));
    }
}
