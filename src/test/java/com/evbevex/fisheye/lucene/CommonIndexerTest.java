/*
 * Indexes revisions through CommonIndexer into a LuceneConnection rooted in a temp folder, then
 * searches them back with a phrase query joined to revision ids. Revision 3 gets a comment and
 * added text; revision 25 gets a comment only. After a flush, 25 is added again with a different
 * comment and flushed. The comment and added-text searches must then find only 3.
 */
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

/** Documents of a revision id indexed again replace the old ones. */
public class CommonIndexerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parses the text as a phrase in the field with the connection's analyzer and collects
     * matching revision ids. It then probes ids 0 to 39, so an id of 40 or more is never reported.
     */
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
    public void aRevisionIndexedAgainKeepsOnlyItsNewText() throws Exception {
        // as after a scan whose store changes were rolled back: the revision id is given out again
        LuceneConnection conn = new LuceneConnection(tmp.getRoot());
        CommonIndexer indexer = new CommonIndexer(conn);
        String[] v1 = Diff.lines("alpha beta\n");
        // Diffing an empty old side against v1 gives one all-added hunk, so "alpha beta" reaches
        // the added-text field of DIFFTEXT.
        indexer.addRevision(3, "parser crash", new String[0], v1, Diff.diff(new String[0], v1));
        // Null contents and hunks index only the comment. This comment contains "parser crash", so
        // before re-indexing, 25 would also match.
        indexer.addRevision(25, "parser crash file removed", null, null, null);
        indexer.flush();
        indexer.addRevision(25, "another comment", null, null, null);
        indexer.flush();
        // Only 3 is expected: the second add of 25 replaced the comment indexed by the first.
        assertEquals(List.of(3), find(conn, CommonIndexer.COMMENT, "parser crash", LuceneIndexes.METADATA));
        assertEquals(List.of(3), find(conn, Fields.ADDED.name(0), "alpha beta", LuceneIndexes.DIFFTEXT));
    }
}
