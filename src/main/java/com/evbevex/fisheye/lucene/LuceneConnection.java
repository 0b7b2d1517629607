/*
 * Opens the index directories of one repository on demand, creating an empty index the first time
 * a directory is used, and runs the caller's action against readers or a writer on them. Read-only
 * actions over several indexes run without the connection's lock. Actions that delete through a
 * reader or write through a writer hold the lock for their whole length, so at most one of them
 * runs at a time on this connection. Any IOException is rethrown as DbException.
 */
package com.evbevex.fisheye.lucene;

import com.evbevex.fisheye.rep.DbException;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

import java.io.File;
import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * The Lucene indexes of one repository, each in its own directory under a root directory.
 * Readers and writers are opened for the length of one action.
 */
public class LuceneConnection {
    private final File root;
    private final Analyzer analyzer = new StandardAnalyzer();

    public LuceneConnection(File root) {
        this.root = root;
    }

    /** The analyzer the indexes are written with, which queries over them must use too. */
    public Analyzer getAnalyzer() {
        return analyzer;
    }

    public interface ReaderActionN {
        void perform(EnumMap<LuceneIndexes, IndexReader> readers) throws DbException;
    }

    public interface ReaderAction {
        void perform(IndexReader reader) throws IOException, DbException;
    }

    public interface WriterAction {
        void perform(IndexWriter writer) throws IOException, DbException;
    }

    /**
     * Synchronized so two threads cannot both find an index missing and both create it. The
     * directory is the enum name in lower case, for example root/content for CONTENT. The writer
     * opened with create=true and closed at once leaves an empty index, so readers and the
     * create=false writer in withWriter always find one.
     */
    private synchronized Directory open(LuceneIndexes index) throws IOException {
        File dir = new File(root, index.name().toLowerCase());
        boolean create = !IndexReader.indexExists(dir);
        Directory d = FSDirectory.getDirectory(dir);
        if (create) {
            new IndexWriter(d, analyzer, true, IndexWriter.MaxFieldLength.UNLIMITED).close();
        }
        return d;
    }

    public void withReader(EnumSet<LuceneIndexes> indexes, ReaderActionN action) throws DbException {
        EnumMap<LuceneIndexes, IndexReader> readers = new EnumMap<LuceneIndexes, IndexReader>(LuceneIndexes.class);
        try {
            for (LuceneIndexes index : indexes) {
                // Readers open read-only. If opening a later index fails, the finally block still
                // closes the readers already in the map.
                readers.put(index, IndexReader.open(open(index), true));
            }
            action.perform(readers);
        } catch (IOException e) {
            throw new DbException(e);
        } finally {
            for (IndexReader r : readers.values()) {
                try {
                    r.close();
                } catch (IOException ignore) {
                    // the action's result stands
                }
            }
        }
    }

    public void withReaderAndDeletes(LuceneIndexes index, ReaderAction action) throws DbException {
        // The reader opens writable so the action can delete documents. It shares the lock with
        // withWriter, so deletes through a reader never overlap a writer on this connection.
        synchronized (this) {
            try {
                IndexReader reader = IndexReader.open(open(index), false);
                try {
                    action.perform(reader);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new DbException(e);
            }
        }
    }

    public void withWriter(LuceneIndexes index, WriterAction action) throws DbException {
        synchronized (this) {
            try {
                // With create=false the existing documents are kept, which relies on open having
                // made sure an index exists. The writer is closed in the finally block even when
                // the action throws.
                IndexWriter writer = new IndexWriter(open(index), analyzer, false, IndexWriter.MaxFieldLength.UNLIMITED);
                try {
                    action.perform(writer);
                } finally {
                    writer.close();
                }
            } catch (IOException e) {
                throw new DbException(e);
            }
        }
    }
}
