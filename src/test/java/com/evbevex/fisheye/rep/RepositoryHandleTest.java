/*
 * Parses a two-repository config with ConfigDocument and drives each entry through a
 * RepositoryHandle sharing one data root. "good" points at a fresh local SVN repository with one
 * commit and a two-minute poll period. It runs after start, its engine indexes revision 1 on
 * scanNow, and stop ends the running state. "bad" points at a missing path. It stays stopped after
 * start, reports "cannot be opened" in its status, and refuses acquireEngine with StateException.
 */
package com.evbevex.fisheye.rep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbevex.fisheye.config.RepositoryConfig;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.RepositoryType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;

import java.io.ByteArrayInputStream;
import java.io.File;

/**
 * Repositories named in config.xml: one that exists is indexed and runs, one whose path is
 * missing stays stopped with its error.
 */
public class RepositoryHandleTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parses the UTF-8 bytes and returns the repository elements in document order, so reps[0] is
     * "good" and reps[1] is "bad".
     */
    private RepositoryType[] configure(String xml) throws Exception {
        return ConfigDocument.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getConfig().getRepositoryArray();
    }

    @Test
    public void configuredRepositoryRunsAndMissingOneIsStopped() throws Exception {
        FSRepositoryFactory.setup();
        File repoDir = tmp.newFolder("repo");
        SVNURL url = SVNRepositoryFactory.createLocalRepository(repoDir, true, false);
        SVNRepository repo = SVNRepositoryFactory.create(url);
        // r1 adds trunk with the message checked later through the revision cache; the two
        // closeDir calls close trunk and the root.
        ISVNEditor e = repo.getCommitEditor("add trunk", null);
        e.openRoot(-1);
        e.addDir("trunk", null, -1);
        e.closeDir();
        e.closeDir();
        e.closeEdit();

        RepositoryType[] reps = configure("<config>"
                + "<repository name=\"good\"><svn url=\"" + url + "\"/><updater poll-period=\"2 minutes\"/></repository>"
                + "<repository name=\"bad\"><svn url=\"" + new File(tmp.getRoot(), "nothere").getPath() + "\"/></repository>"
                + "</config>");
        File data = tmp.newFolder("data");

        RepositoryHandle good = new RepositoryHandle(new RepositoryConfig(reps[0], true));
        good.setDataRoot(data);
        // "2 minutes" becomes 2 × 60 × 1000 = 120000 ms.
        assertEquals(2 * 60 * 1000L, good.getPollPeriod());
        good.start();
        try {
            assertTrue(good.isRunning());
            RepositoryEngine engine = good.acquireEngine();
            ((com.evbevex.fisheye.svn.SvnRepositoryEngine) engine).scanNow();
            assertEquals("add trunk", engine.getRevisionCache().getChangeSet("1").getComment());
        } finally {
            good.stop();
        }
        assertFalse(good.isRunning());

        RepositoryHandle bad = new RepositoryHandle(new RepositoryConfig(reps[1], true));
        bad.setDataRoot(data);
        // With no updater element, the handle falls back to DEFAULT_POLL_PERIOD.
        assertEquals(RepositoryHandle.DEFAULT_POLL_PERIOD, bad.getPollPeriod());
        bad.start();
        assertFalse(bad.isRunning());
        assertTrue(bad.getStatus().getMessage().contains("cannot be opened"));
        try {
            // The stopped handle must throw StateException rather than hand out an engine.
            bad.acquireEngine();
            fail("a stopped repository has no engine");
        } catch (RepositoryHandle.StateException expected) {
            // the stopped repository refuses work
        }
        // Stop is also called on the handle that never ran.
        bad.stop();
    }
}
