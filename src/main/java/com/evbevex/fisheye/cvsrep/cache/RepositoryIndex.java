/*
 * Keeps the Lucene indexes of a CVS repository cache in step with parsed RCS histories and stored
 * changesets. indexFiles handles each history whose head revision is newly added: it opens the
 * tree's file stream, deletes old content documents for all of its revisions, writes diff text,
 * and indexes the head contents when shouldIndex allows. It then closes the stream and flushes the
 * writer once. reindexMetadata rebuilds metadata for every stored changeset, and indexMetaData
 * does so only for given ids. Recent-change searches go through CVSRecentChangesSearcher, and
 * findSimilarPartialChangeSetIds narrows them by branch, author and a four-minute window.
 */
package com.evbevex.fisheye.cvsrep.cache;

import com.evbevex.fisheye.cache.RecentChangesParams;
import com.evbevex.fisheye.cvsrep.ChangeTree;
import com.evbevex.fisheye.cvsrep.RcsFileHistoryFactory;
import com.evbevex.fisheye.cvsrep.RcsRevisionInfo;
import com.evbevex.fisheye.io.IOHelper;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.lucene.LuceneConnection;
import com.evbevex.fisheye.lucene.LuceneIndexes;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RecentChangesSearcher;
import com.evbevex.fisheye.rep.impl.CommonIndexer;
import com.evbevex.fisheye.rep.impl.CommonSchema;
import com.evbevex.fisheye.web.WaybackSpec;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import java.io.IOException;
import java.io.Reader;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;

public class RepositoryIndex {

    private final LuceneConnection mIndex;
    private final RevisionInfoCache mDB;
    private final boolean contentIndexingEnabled;
    private final boolean caseSensitive;

    public RepositoryIndex(LuceneConnection index, RevisionInfoCache DB, boolean contentIndexingEnabled, boolean caseSensitive) {
        mIndex = index;
        mDB = DB;
        this.contentIndexingEnabled = contentIndexingEnabled;
        this.caseSensitive = caseSensitive;
    }

    /**
     * Flushes once after the whole list rather than once per history. An empty list still flushes.
     */
    public void indexFiles(List<RcsFileHistoryFactory.Result> histories)
            throws DbException
    {
        for (RcsFileHistoryFactory.Result history : histories) {
            // write contents
            indexContents(history);
        }

        mIndex.flushWriter();
    }

    @SneakyThrows
    private void indexContents(RcsFileHistoryFactory.Result history) throws DbException {

        final RcsRevisionInfo headRev = history.getHistory().getRevision(history.getHistory().getHead());
        // Histories whose head is not newly added return here, before the file stream is opened,
        // so the finally below never runs for them.
        if (!headRev.isNewlyAdded()) {
            return;
        }

        try {
            // The stream is opened even when content indexing is disabled. The finally closes it
            // on every path out of the try, including the early return.
            history.getTree().initFileStream();

            if (!contentIndexingEnabled)
                return;

            // first, delete existing documents for all revisions
            mIndex.withReaderAndDeletes(LuceneIndexes.CONTENT, new LuceneConnection.ReaderAction() {
                public void perform(IndexReader reader) throws IOException, DbException {
                    CommonIndexer indexer = new CommonIndexer();

                    Collection<RcsRevisionInfo> revs = history.getHistory().getRevisions();
                    Logs.APP_LOG.debug("deleting old documents # " + revs.size());
                    for (RcsRevisionInfo r : revs) {
                        indexer.deleteDocumentsForRevid(reader, r.getRevID());
                    }
                }
            });

            // Diff text is written for all revisions the tree reports as new, whatever shouldIndex
            // says about the head.
            mIndex.withWriter(LuceneIndexes.DIFFTEXT, new LuceneConnection.WriterAction() {
                public void perform(IndexWriter writer) throws IOException, DbException {
                    Logs.APP_LOG.debug("indexing diff text " + headRev.getRevInfoKey());
                    indexDiffText(writer, history);
                }
            });

            // Head contents go into CONTENT only for a live, non-binary head under the size limit.
            if (shouldIndex(headRev)) {
                mIndex.withWriter(LuceneIndexes.CONTENT, new LuceneConnection.WriterAction() {
                    public void perform(IndexWriter writer) throws IOException, DbException {
                        Logs.APP_LOG.debug("indexing content " + headRev.getRevInfoKey());
                        indexContents(writer, headRev, history.getTree());
                    }
                });
            }


        } finally {
            history.getTree().closeFileStream();
        }
    }

    /**
     * Nothing is indexed when the tree has no head text reader. Any failure is logged as a warning
     * and swallowed, so one bad file does not abort the others, and the reader is closed in
     * finally.
     */
    private void indexContents(IndexWriter writer, RcsRevisionInfo info, ChangeTree tree) {
        CommonIndexer indexer = new CommonIndexer();
        Reader in = tree.getHeadTextReader();
        try {
            if (in != null) {
                indexer.indexContents(writer, info.getRevID(), info, in, true);
            }
        } catch (Exception e) {
            Logs.APP_LOG.warn("could not index contents of " + info.getPath() + " " + info.getRevision() + ". Revision contents not indexed", e);
        } finally {
            IOHelper.close(in);
        }
    }

    /**
     * readers stays null if getNewDiffTextReaders throws, so the finally skips closing. Otherwise
     * both the added and removed readers of every entry are closed, even if indexing stopped
     * partway.
     */
    private void indexDiffText(IndexWriter writer, RcsFileHistoryFactory.Result result) throws DbException {
        CommonIndexer indexer = new CommonIndexer();
        List<ChangeTree.DiffTextReaders> readers = null;
        try {
            readers = result.getTree().getNewDiffTextReaders(result.getHistory().getRevisions());
            for (ChangeTree.DiffTextReaders reader : readers) {
                indexer.indexDiffText(writer,
                                      reader.getRev().getRevID(), reader.getRev()
                        , reader.getAdded(), reader.getRemoved(), true);
            }
        } finally {
            if (readers != null) {
                for (ChangeTree.DiffTextReaders reader : readers) {
                    IOHelper.close(reader.getAdded());
                    IOHelper.close(reader.getRemoved());
                }
            }
        }
    }

    public void flush() throws DbException {
        mIndex.flushWriter();
    }

    /**
     * A new searcher is built per call with the stored case-sensitivity flag. IOException from the
     * search is rethrown as DbException.
     */
    public List<String> findRecentChangeSetIds(RecentChangesParams params) throws DbException {
        RecentChangesSearcher rcSearcher =
                new CVSRecentChangesSearcher(mIndex, mDB, params, caseSensitive);
        try {
            return rcSearcher.findRecentChangeSets();
        } catch (IOException e) {
            throw new DbException(e);
        }
    }
    /**
     * Branch and author each add to a WaybackSpec constraint. The constraint is set only if at
     * least one of them is present, otherwise the search is limited by date alone.
     */
    public List<String> findSimilarPartialChangeSetIds(PartialCvsCSID partialId) throws DbException {

        RecentChangesParams params = new RecentChangesParams();

        //constraint
        boolean isConstrained = false;
        WaybackSpec wb = new WaybackSpec();

        if (partialId.getBranch() != null) {
            wb.setBranch(partialId.getBranch());
            isConstrained = true;
        }

        if (partialId.getAuthor() != null) {
            wb.setAuthor(partialId.getAuthor());
            isConstrained = true;
        }

        if (isConstrained) {
            params.setConstraint(wb.getConstraintQuery3(false));
        }

        //dates
        int slop = ( (1000 * 60) * 2);

        // slop is 120000 ms, or two minutes on each side. A partial id dated 1,000,000 searches
        // from 880,000 to 1,120,000.
        params.setMinDate(partialId.getDate() - slop);
        params.setMaxDate(partialId.getDate() + slop);

        List<String> cSetIds = findRecentChangeSetIds(params);

        return cSetIds;
    }

    /**
     * Dead and binary heads are never indexed. The byte-count check uses >=, so a head of exactly
     * 5242880 bytes (5 × 1024 × 1024) is also skipped, with a warning.
     */
    private boolean shouldIndex(RcsRevisionInfo headRev) {
        if (headRev.isDead() || headRev.isBinary()) {
            return false;
        }
        final int hc = headRev.getFile().getHeadByteCount();
        // 5MB
        final long limit = 5242880L;
        if (hc >= limit) {
            Logs.APP_LOG.warn("Not indexing contents of HEAD of " + headRev.getPath() + " because its size (" + hc + "B) is too large (limit is 5MB)");
            return false;
        }
        return true;
    }

    /**
     * Walks every entry under the E_CSID_TO_REVID prefix and reads the changeset id stored just
     * after the prefix. Each such changeset is inserted into METADATA, then tags and paths are
     * indexed once. IOException from the walk is rethrown as DbException.
     */
    public void reindexMetadata(final CachedCvsRepository cache) throws DbException {
        mIndex.withWriter(LuceneIndexes.METADATA, new LuceneConnection.WriterAction() {
            public void perform(IndexWriter writer) throws DbException {
                CommonIndexer indexer = new CommonIndexer();
                final _Cu cu = _Cu.alloc().append(CommonSchema.E_CSID_TO_REVID);
                final int prefix = cu.length();
                final _ItemSpace db = cache.getInfDb().get();
                try {
                    while (db.next(cu, prefix)) {
                        final String csid = cu.stringAt(prefix);
                        indexer.insertNewChangeset(writer, null, cache.getChangeSet(csid), null, cache.getCommonRevInfoDAO(), true);
                    }
                } catch (IOException e) {
                    throw new DbException(e);
                }
                indexer.indexTagsAndPaths(writer, cache);
            }
        });
    }

    /**
     * Inserts only the listed changesets, for example the set filled by CachedChangesetUpdater.
     * Tags and paths are still indexed once for the whole cache, even when the set is empty.
     */
    public void indexMetaData(final Set<String> changesets, final CachedCvsRepository cache) throws DbException {
        mIndex.withWriter(LuceneIndexes.METADATA, new LuceneConnection.WriterAction() {
            public void perform(IndexWriter writer) throws DbException {
                CommonIndexer indexer = new CommonIndexer();
                for (String csid : changesets) {
                    indexer.insertNewChangeset(writer, null, cache.getChangeSet(csid), null, cache.getCommonRevInfoDAO(), true);
                }
                indexer.indexTagsAndPaths(writer, cache);
            }
        });
    }

}
