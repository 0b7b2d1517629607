package com.evbevex.fisheye.lucene;

import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.search.quicksearch2.Fields;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.Term;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the text of each revision the scanner stores to the repository's Lucene indexes, one
 * document per revision and index, each with the revision id in its "revid" field: its comment
 * (METADATA, field "comment"), a file's text (CONTENT, "contents") and the lines its diff added
 * and removed (DIFFTEXT, "added" and "removed"). Documents are kept until {@link #flush()}, which
 * the scanner calls when it commits the revision to the store.
 */
public class CommonIndexer {
    public static final String REVID = "revid";
    public static final String COMMENT = "comment";
    public static final String CONTENTS = "contents";

    private final LuceneConnection conn;
    private final Map<LuceneIndexes, List<Document>> pending = new EnumMap<LuceneIndexes, List<Document>>(LuceneIndexes.class);

    public CommonIndexer(LuceneConnection conn) {
        this.conn = conn;
    }

    /**
     * Queues the documents of one revision.
     * @param oldLines the file's lines before the revision, null for a directory or a binary or deleted file
     * @param newLines the file's lines after it, null likewise
     * @param hunks the regions where the two differ
     */
    public void addRevision(int revid, String comment, String[] oldLines, String[] newLines, List<Hunk> hunks) {
        if (comment != null) {
            Document doc = newDocument(revid);
            doc.add(new Field(COMMENT, comment, Field.Store.NO, Field.Index.ANALYZED));
            queue(LuceneIndexes.METADATA, doc);
        }
        if (newLines == null) {
            return;
        }
        Document content = newDocument(revid);
        content.add(new Field(CONTENTS, join(newLines, 0, newLines.length), Field.Store.NO, Field.Index.ANALYZED));
        queue(LuceneIndexes.CONTENT, content);
        if (hunks != null && !hunks.isEmpty()) {
            StringBuilder added = new StringBuilder();
            StringBuilder removed = new StringBuilder();
            for (Hunk h : hunks) {
                removed.append(join(oldLines, h.getFromIndex(), h.getFromIndex() + h.getFromCount()));
                added.append(join(newLines, h.getToIndex(), h.getToIndex() + h.getToCount()));
            }
            Document diff = newDocument(revid);
            diff.add(new Field(Fields.ADDED.name(0), added.toString(), Field.Store.NO, Field.Index.ANALYZED));
            diff.add(new Field(Fields.REMOVED.name(0), removed.toString(), Field.Store.NO, Field.Index.ANALYZED));
            queue(LuceneIndexes.DIFFTEXT, diff);
        }
    }

    /**
     * Writes the queued documents. A revision id indexed before (by a scan whose store changes were
     * rolled back) loses its old documents first.
     */
    public void flush() throws DbException {
        for (Map.Entry<LuceneIndexes, List<Document>> e : pending.entrySet()) {
            final List<Document> docs = e.getValue();
            conn.withWriter(e.getKey(), new LuceneConnection.WriterAction() {
                public void perform(IndexWriter writer) throws IOException {
                    for (Document doc : docs) {
                        writer.deleteDocuments(new Term(REVID, doc.get(REVID)));
                    }
                    for (Document doc : docs) {
                        writer.addDocument(doc);
                    }
                }
            });
        }
        pending.clear();
    }

    private static Document newDocument(int revid) {
        Document doc = new Document();
        doc.add(new Field(REVID, Integer.toString(revid), Field.Store.YES, Field.Index.NOT_ANALYZED));
        return doc;
    }

    private void queue(LuceneIndexes index, Document doc) {
        List<Document> docs = pending.get(index);
        if (docs == null) {
            docs = new ArrayList<Document>();
            pending.put(index, docs);
        }
        docs.add(doc);
    }

    private static String join(String[] lines, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = Math.max(0, from); i < Math.min(to, lines.length); i++) {
            sb.append(lines[i]).append('\n');
        }
        return sb.toString();
    }
}
