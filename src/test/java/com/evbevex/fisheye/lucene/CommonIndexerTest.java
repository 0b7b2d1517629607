package com.evbevex.fisheye.lucene;

import static org.junit.Assert.assertEquals;

import com.evbevex.fisheye.diff.Diff;
import com.evbevex.fisheye.infinitydb.query3.LuceneJoinQuery3;
import com.evbevex.fisheye.search.quicksearch2.Fields;
import com.evbevex.fisheye.util.bitset.SortedIntSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.util.ArrayList;
import java.util.List;

/** Revision text written by the indexer is found again by phrase queries joined back to revision ids. */
public class CommonIndexerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private List<Integer> find(LuceneConnection conn, String field, String text, LuceneIndexes index) throws Exception {
        LuceneJoinQuery3 q = new LuceneJoinQuery3(SmartPhraseQuery.parsePhrase(conn.getAnalyzer(), field, text), index);
        SortedIntSet set = q.collectMatchingRevids(null, conn);
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < 40; i++) {
            if (set.get(i)) ids.add(i);
        }
        return ids;
    }

    @Test
    public void commentContentAndChangedLinesAreSearchable() throws Exception {
        LuceneConnection conn = new LuceneConnection(tmp.getRoot());
        CommonIndexer indexer = new CommonIndexer(conn);
        String[] v1 = Diff.lines("alpha beta\ngamma delta\n");
        String[] v2 = Diff.lines("alpha beta\nepsilon zeta\n");
        indexer.addRevision(3, "Fixed the Parser crash", new String[0], v1, Diff.diff(new String[0], v1));
        indexer.addRevision(12, "parser tidy up", v1, v2, Diff.diff(v1, v2));
        indexer.addRevision(25, "removed the parser crash file", null, null, null);
        indexer.flush();

        assertEquals(List.of(3, 25), find(conn, CommonIndexer.COMMENT, "parser CRASH", LuceneIndexes.METADATA));
        assertEquals(List.of(3, 12, 25), find(conn, CommonIndexer.COMMENT, "parser", LuceneIndexes.METADATA));
        assertEquals(List.of(), find(conn, CommonIndexer.COMMENT, "crash parser", LuceneIndexes.METADATA));
        assertEquals(List.of(12), find(conn, CommonIndexer.CONTENTS, "epsilon", LuceneIndexes.CONTENT));
        // the unchanged first line is not among revision 12's added lines
        assertEquals(List.of(3), find(conn, Fields.ADDED.name(0), "alpha beta", LuceneIndexes.DIFFTEXT));
        assertEquals(List.of(12), find(conn, Fields.REMOVED.name(0), "gamma delta", LuceneIndexes.DIFFTEXT));

        // a revision id indexed again (after a rolled back scan) keeps only its new text
        indexer.addRevision(25, "another comment", null, null, null);
        indexer.flush();
        assertEquals(List.of(3), find(conn, CommonIndexer.COMMENT, "parser crash", LuceneIndexes.METADATA));
    }
}
