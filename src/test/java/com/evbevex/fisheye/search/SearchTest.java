/*
 * Before each test, builds an SVN repository in a temp folder, indexes it with an
 * SvnRepositoryEngine over an InfinityDbHandle, and checks query results. r1 (alice) adds
 * trunk/Parser.java and creates tags, r2 (bob) rewrites it, and r3 (alice) adds trunk/notes.txt.
 * Their dates are set to 2020-01-01, 2020-02-01 and 2020-03-01, and r4 copies /trunk@2 to tags/v1.
 * run flattens results to "path@rev" strings, sorted unless the query orders them. The tests cover
 * each clause kind, ordering, grouping and paging, an empty repository, and the in-memory result
 * limit; the engine and database are closed after each.
 */
package com.evbevex.fisheye.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryStatus;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;
import com.evbevex.fisheye.util.ISO8601DateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNRevisionProperty;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.BasicAuthenticationManager;
import org.tmatesoft.svn.core.internal.io.fs.FSRepositoryFactory;
import org.tmatesoft.svn.core.internal.util.SVNDate;
import org.tmatesoft.svn.core.io.ISVNEditor;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.io.diff.SVNDeltaGenerator;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Query strings run through the search manager of an SVN repository made on disk and indexed by
 * its engine.
 */
public class SearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SVNURL url;
    private SvnRepositoryEngine engine;
    private InfinityDbHandle dbh;

    /**
     * The first commit (latest revision 0) creates tags and trunk; later ones open trunk, so the
     * path must lie under trunk. A null oldText adds the file and sends the full text; otherwise
     * the delta is built against oldText. The svn:date property is then replaced with the given
     * date, which the repository allows because revision-property changes were enabled at
     * creation.
     */
    private void commit(String author, String message, String date, String path, String oldText, String newText) throws Exception {
        SVNRepository repo = SVNRepositoryFactory.create(url);
        repo.setAuthenticationManager(BasicAuthenticationManager.newInstance(author, new char[0]));
        boolean first = repo.getLatestRevision() == 0;
        ISVNEditor e = repo.getCommitEditor(message, null);
        e.openRoot(-1);
        if (first) {
            e.addDir("tags", null, -1);
            // tags is closed at once so trunk is added next at the root.
            e.closeDir();
            e.addDir("trunk", null, -1);
        } else {
            e.openDir("trunk", -1);
        }
        if (oldText == null) {
            e.addFile(path, null, -1);
        } else {
            e.openFile(path, -1);
        }
        e.applyTextDelta(path, null);
        ByteArrayInputStream target = new ByteArrayInputStream(newText.getBytes("UTF-8"));
        String checksum = oldText == null ? new SVNDeltaGenerator().sendDelta(path, target, e, true)
                : new SVNDeltaGenerator().sendDelta(path, new ByteArrayInputStream(oldText.getBytes("UTF-8")), 0, target, e, true);
        e.closeFile(path, checksum);
        // These close trunk and the root.
        e.closeDir();
        e.closeDir();
        // closeEdit's commit info gives the new revision number, whose date is then set.
        long rev = e.closeEdit().getNewRevision();
        repo.setRevisionPropertyValue(rev, SVNRevisionProperty.DATE,
                SVNPropertyValue.create(SVNDate.formatDate(new Date(ISO8601DateHelper.parse(date)))));
    }

    @Before
    public void makeRepository() throws Exception {
        FSRepositoryFactory.setup();
        url = SVNRepositoryFactory.createLocalRepository(tmp.newFolder("repo"), true, false);
        commit("alice", "Parser skeleton", "2020-01-01", "trunk/Parser.java", null, "class Parser {\nint depth;\n}\n");
        commit("bob", "Fix the parser crash on empty input", "2020-02-01", "trunk/Parser.java",
                "class Parser {\nint depth;\n}\n", "class Parser {\nif (empty) return null;\n}\n");
        commit("alice", "Notes", "2020-03-01", "trunk/notes.txt", null, "hello world\n");
        ISVNEditor e = SVNRepositoryFactory.create(url).getCommitEditor("tag v1", null);   // r4: tags the state after r2
        e.openRoot(-1);
        e.openDir("tags", -1);
        e.addDir("tags/v1", "/trunk", 2);
        // These close tags/v1, tags and the root.
        e.closeDir();
        e.closeDir();
        e.closeDir();
        e.closeEdit();
        dbh = new InfinityDbHandle(new File(tmp.getRoot(), "rep.db"));
        // An hour's poll period (3600000 ms); the tests drive indexing with scanNow.
        engine = new SvnRepositoryEngine("rep", url.toString(), dbh, tmp.newFolder("data"), 3600000L, new RepositoryStatus());
        engine.start();
        engine.scanNow();
    }

    @After
    public void stop() throws Exception {
        engine.stop();
        dbh.close();
    }

    /** path@revision of each result, in result order, with "|" before each group start. */
    private String run(String query) throws Exception {
        SearchResults r = engine.getSearchManager().runQuery(query);
        List<String> items = new ArrayList<String>();
        // Iterates from the first result (offset 0).
        SearchResults.RevisionResultsIterator it = r.iterateRevisions(0);
        while (it.hasNext()) {
            FileRevision fr = it.nextItem();
            // A result that starts a group is prefixed "|<group>:", which the ordering test reads.
            items.add((it.isStartOfGroup() ? "|" + it.currentGroup() + ":" : "") + fr.getPath() + "@" + fr.getRevision());
        }
        // Sorting makes unordered results comparable; with "order by", the engine's order is kept.
        if (!query.contains("order by")) Collections.sort(items);
        return String.join(" ", items);
    }

    @Test
    public void eachClauseKindSelectsItsRevisions() throws Exception {
        assertEquals("trunk/Parser.java@2", run("where author = bob"));
        assertEquals("trunk/Parser.java@1 trunk/Parser.java@2", run("where path like \"**/*.java\""));
        assertEquals("trunk/Parser.java@2", run("where date in [2020-01-15, 2020-02-15] and path = trunk/Parser.java"));
        // Upper-case words still find bob's comment.
        assertEquals("trunk/Parser.java@2", run("where comment matches \"PARSER CRASH\""));
        assertEquals("trunk/Parser.java@2", run("where added matches \"return null\""));
        assertEquals("trunk/Parser.java@2", run("where deleted matches \"int depth\""));
        assertEquals("trunk/notes.txt@3", run("where content matches \"hello world\""));
        assertEquals("trunk/Parser.java@1 trunk/notes.txt@3", run("where is added and path like \"**/*.*\""));
        assertEquals("trunk/Parser.java@2", run("select revisions from dir trunk where author = bob and path like \"trunk/**\""
                + " and date >= 2020-01-02 and comment matches crash and added matches \"empty return\" or csid = 99"));
        // The same words in the other order find nothing, so "matches" keeps word order.
        assertEquals("", run("where comment matches \"crash parser\""));
        // "=" compares the whole comment, while "=~" below takes a regular expression.
        assertEquals("trunk/notes.txt@3", run("where comment = Notes"));
        assertEquals("trunk/Parser.java@2", run("where comment =~ \"^Fix .* empty\""));
        assertEquals("trunk/Parser.java@2 trunk/notes.txt@3", run("where is head and path like \"**/*.*\""));
        // On-branch queries also return the directory revisions of r1; the date bound excludes r2.
        assertEquals("tags@1 trunk/Parser.java@1 trunk@1", run("where on branch trunk with modified and date < 2020-02-01"));
        // The v1 tag made in r4 resolves to trunk as of r2: Parser.java@2 and trunk@1.
        assertEquals("trunk/Parser.java@2 trunk@1", run("where tag = v1"));
        // The range of tags after v1 up to any tag yields nothing; the range up to and including
        // v1 yields both Parser.java revisions.
        assertEquals("", run("where tag in (v1, *)"));
        assertEquals("trunk/Parser.java@1 trunk/Parser.java@2 trunk@1", run("where tag in (*, v1]"));
        assertEquals("tags@1 trunk/Parser.java@2 trunk/notes.txt@3 trunk@1", run("where is head on trunk"));
    }

    @Test
    public void resultsAreOrderedGroupedAndPaged() throws Exception {
        // Ordered newest first and grouped by changeset, each result opens its own group, labelled
        // by changeset id.
        assertEquals("|3:trunk/notes.txt@3 |2:trunk/Parser.java@2 |1:trunk/Parser.java@1",
                run("where path like \"**/*.*\" order by date desc group by changeset"));
        SearchResults page = engine.getSearchManager().runQuery(
                "where path like \"**/*.*\" order by date asc group by file limit 2 offset 1");
        // Three files match before the limit. Offset 1 with limit 2 in ascending date order drops
        // r1 and keeps r2 and r3.
        assertEquals(3, page.getPreLimitSize());
        assertEquals(2, page.getPostLimitSize());
        SearchResults.RevisionResultsIterator it = page.iterateRevisions(0);
        assertEquals("2", it.nextItem().getRevision());
        // the page starts inside the first file's group
        assertTrue(it.isStartOfGroup());
        // r3 is a different file, so it opens a new group.
        assertEquals("3", it.nextItem().getRevision());
        assertTrue(it.isStartOfGroup());
    }

    @Test
    public void anEmptyRepositoryMatchesNothing() throws Exception {
        InfinityDbHandle other = new InfinityDbHandle(new File(tmp.getRoot(), "empty.db"));
        // A fresh repository with no commits, with its own database file and data directory.
        SvnRepositoryEngine empty = new SvnRepositoryEngine("empty", SVNRepositoryFactory.createLocalRepository(
                tmp.newFolder("emptyrepo"), true, false).toString(), other, tmp.newFolder("emptydata"), 3600000L, new RepositoryStatus());
        empty.start();
        empty.scanNow();
        // Even a negated clause joined by "or" matches nothing here.
        assertEquals(0, empty.getSearchManager().runQuery("where not author = x or comment matches y").getPostLimitSize());
        empty.stop();
        other.close();
    }

    @Test
    public void aQueryOverTheLimitIsRefused() throws Exception {
        try {
            com.evbevex.fisheye.search.query.FishQuery q = com.evbevex.fisheye.search.query.FishQueryParser.parse("where is added");
            // The hint of 2 is exceeded by the revisions matching "is added", so runQuery must
            // throw DbException with a message.
            q.setHintInMemoryResultLimit(2);
            engine.getSearchManager().runQuery(q, false);
            fail();
        } catch (DbException expected) {
            assertTrue(expected.getMessage() != null);
        }
    }
}
