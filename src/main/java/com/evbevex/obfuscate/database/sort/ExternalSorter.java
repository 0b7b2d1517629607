/*
 * Sorts a stream of items too large for memory in several passes. Inserted items and raw item
 * writes go to an in-memory batch buffer, which reports each sorted batch through sortBatchDone.
 * That batch is copied into a new pass-0 batch in temporary storage, and any pass holding enough
 * batches is merged into a single batch of the next pass, with passes added as needed. flush
 * merges every pass forward into the last one and exposes a merging input over the last pass's
 * batches. Closing that input closes the sorter, which deletes all temporary data through the
 * subclass hooks.
 */
package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemOutput;
import com.evbevex.obfuscate.idbkgl3td._ItemPacket;

import java.io.IOException;

/**
 * Sorts a stream of Items externally: sorted batches are written to temporary
 * data for pass 0 and merged into the next pass whenever a pass fills up.
 */
abstract class ExternalSorter extends _ItemOutput implements SortBatchListener {
    /**
     * Read once, at class load, from a system property; when true, items are counted and timings
     * are printed to standard output.
     */
    static final boolean verbose = Boolean.getBoolean("infinitydb.noisy.sort");

    public final static long DEFAULT_MAX_TEMPORARY_MEMORY_USAGE_BYTES = 10000000L;

    public final static int MAX_BATCHES_PER_PASS_FOR_PASS_0 = 100;

    private long maxTemporaryUsageBytes;
    /**
     * Entry i is the number of batches pass i currently stores; a new batch in a pass takes the
     * current count as its number.
     */
    private int[] batchCounts;                  // batchCounts.length is number of passes
    /**
     * Non-null once flush has run, and serves as the flag that makes later flush calls return
     * early.
     */
    private _ItemInput resultsItemInput;
    private SortItemOutput buffer;
    private long startTime;
    /**
     * Advanced only in verbose mode, so it stays zero otherwise.
     */
    private int itemCount;
    private boolean closed;

    /**
     * Starts with one pass holding no batches; the buffer is given this sorter as its batch
     * listener.
     */
    ExternalSorter(long bufferBytes) throws IOException {
        this.startTime = System.currentTimeMillis();
        this.maxTemporaryUsageBytes = DEFAULT_MAX_TEMPORARY_MEMORY_USAGE_BYTES;
        buffer = new BatchSortItemOutput(this, bufferBytes);
        batchCounts = new int[1];
        resultsItemInput = null;
    }

    void prepare() throws IOException {
        createTemporaryDataSpaceAndLock();
    }

    protected abstract void createTemporaryDataSpaceAndLock() throws IOException;

    protected abstract _ItemInput[] createItemInputs(int pass, int batchCount, long bufferSize) throws IOException;

    protected abstract _ItemOutput createItemOutput(int pass, int batchCount, long bufferSize) throws IOException;

    protected abstract void deleteTemporaryDataForPass(int pass) throws IOException;

    protected abstract void deleteAllTemporaryDataAndUnlock() throws IOException;

    /**
     * With the default budget of 10,000,000 bytes, a tenth is 1,000,000, which is below the
     * 1,048,576 cap, so each buffer gets 1,000,000 bytes.
     */
    private int batchBufferBytes() {
        return (int) Math.min(1024 * 1024, maxTemporaryUsageBytes * 1 / 10);
    }

    private int mergeBufferBytes() {
        return (int) Math.min(1024 * 1024, maxTemporaryUsageBytes * 1 / 10);
    }

    /**
     * Guarded by closed so repeated calls do nothing; the subclass deletes temporary data only on
     * the first call.
     */
    public void close() throws IOException {
        if (!closed) {
            closed = true;
            if (null != resultsItemInput) {
                resultsItemInput.close();
                resultsItemInput = null;
            }
            deleteAllTemporaryDataAndUnlock();
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public int getNPasses() {
        return batchCounts.length;
    }

    public long getMaxTemporaryUsageBytes() {
        return maxTemporaryUsageBytes;
    }

    public void insert(_Cu cu) throws IOException {
        buffer.insert(cu);
    }

    /**
     * Sorted output is built only from insertions, so any deletion fails the stream.
     */
    public void delete(_Cu cu) throws IOException {
        throw new IOException("A stream of Items being sorted must not contain deletions: cu=" + cu);
    }

    public void writeItems(byte[] buffer, int offset, int length) throws IOException {
        this.buffer.writeItems(buffer, offset, length);
    }

    double idleTime = 0d;

    double mergeDuration = 0d;


    // ====== SortBatchListener implementation =============================

    public void sortBatchDone(_ItemInput itemInput) throws IOException {
        // Copies one finished batch into pass 0, numbered by the current pass-0 count, then merges
        // any passes that have filled.
        byte[] buffer;
        final _Cu cu = _Cu.alloc();
        final _ItemOutput batchOutput = createItemOutput(0, batchCounts[0], batchBufferBytes());
        try {
            long t = verbose ? System.currentTimeMillis() : 0;
            long initialItemCount = itemCount;
            buffer = new byte[_ItemPacket.MAX_PACKET_LENGTH_BYTES * 3];
            while (true) {
                int n = itemInput.readItems(buffer, 0, buffer.length);
                if (n == -1) {
                    break;
                }
                batchOutput.writeItems(buffer, 0, n);
                if (verbose) {
                    itemCount += countItems(buffer, 0, n);
                }
            }
            if (verbose) {
                long itemsRead = itemCount - initialItemCount;
                double readDuration = (System.currentTimeMillis() - t) / 1000.0;
                log("tRead InMemorySorter=" + readDuration + " /sec=" + (itemsRead / readDuration));
            }
            batchOutput.flush();
        } finally {
            cu.dispose();
            batchOutput.close();
        }
        // Counted only after the copy succeeds, because an exception above skips this line and
        // leaves the batch uncounted.
        batchCounts[0] += 1;

        long t = System.currentTimeMillis();
        mergeFullPasses();
        if (verbose) {
            long now = System.currentTimeMillis();
            mergeDuration += (now - t) / 1000.0;
            double totalDuration = (now - startTime) / 1000.0;
            double sortDuration = totalDuration - mergeDuration;
            log("batchCounts.length=" + batchCounts.length + " batches=" + batchCounts[0] +
                    "duration=" + (totalDuration) + " /sec=" + (itemCount / totalDuration) +
                    "sortDuration=" + (sortDuration) + " /sec=" + (itemCount / sortDuration) +
                    "mergeDuration=" + (mergeDuration) + " /sec=" + (itemCount / mergeDuration));
        }
    }

    /**
     * Pass 0 merges at 99 batches, one below 100. Later passes merge at maxTemporaryUsageBytes /
     * mergeBufferBytes() - 1, which is 10,000,000 / 1,000,000 - 1 = 9 by default. The loop bound
     * is re-read on each iteration, so a newly added pass is checked too. Merging pass 0 can
     * therefore cascade into pass 1 within the same call.
     */
    private void mergeFullPasses() throws IOException {
        for (int i = 0; i < batchCounts.length; i++) {
            long batches = i == 0 ? MAX_BATCHES_PER_PASS_FOR_PASS_0 : maxTemporaryUsageBytes / mergeBufferBytes();
            if (batchCounts[i] >= batches - 1) {
                if (i == batchCounts.length - 1) {
                    // the final pass has no next pass to merge into, so add another pass now
                    addPass();
                }
                mergePass(i);
            }
        }
    }

    public _ItemInput getResultsItemInput() throws IOException {
        if (closed) {
            throw new IOException("closed");
        } else {
            // Results exist only after flush, which does its work at most once.
            flush();
            return resultsItemInput;
        }
    }

    public void flush() throws IOException {
        if (closed) {
            throw new IOException("closed");
        }
        if (null != resultsItemInput) {
            // already flushed
            return;
        }
        buffer.flush();
        // Passes are merged in ascending order, so each merged batch lands in its successor before
        // that successor is itself merged, and the last pass ends up holding every item.
        int n = batchCounts.length;
        for (int i = 0; i < n - 1; i++) {
            mergePass(i);
        }

        int lastPassIndex = batchCounts.length - 1;
        final _ItemInput[] iis = createItemInputs(lastPassIndex, batchCounts[lastPassIndex], mergeBufferBytes());
        resultsItemInput = new MergingItemInput(iis) {
            private boolean done;

            // Closing the results closes the whole sorter. done is set before ExternalSorter.close
            // calls back into this method, so the nested call returns at once and cleanup runs
            // once.
            public void close() throws IOException {
                if (!done) {
                    done = true;
                    super.close();
                    ExternalSorter.this.close();
                }
            }
        };
    }

    /**
     * Merges every batch of one pass into a single new batch of the next pass, then empties the
     * pass and deletes its data. The buffer size splits the budget among the inputs plus one: with
     * 99 batches, 10,000,000 / 100 gives 100,000 bytes per buffer.
     */
    private void mergePass(int passIndex) throws IOException {
        int maxBatchCount = batchCounts[passIndex] + 1;
        int bufferBytes = Math.min(1024 * 1024, (int) (maxTemporaryUsageBytes / maxBatchCount));

        _ItemInput[] iis = createItemInputs(passIndex, batchCounts[passIndex], bufferBytes);
        MergingItemInput mergingInput = new MergingItemInput(iis);
        try {
            _ItemOutput output = createItemOutput(passIndex + 1, batchCounts[passIndex + 1], bufferBytes);
            try {
                _Cu cu = _Cu.alloc();
                while (mergingInput.readItem(cu)) {
                    output.insert(cu);
                }
                cu.dispose();
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            mergingInput.close();
        }

        // Counts change only after the new batch has been fully written and closed.
        batchCounts[passIndex + 1] += 1;
        batchCounts[passIndex] = 0;
        deleteTemporaryDataForPass(passIndex);
    }

    /**
     * The new last slot starts at zero batches, and existing counts keep their indexes.
     */
    private void addPass() {
        int[] newBatchCounts = new int[batchCounts.length + 1];
        System.arraycopy(batchCounts, 0, newBatchCounts, 0, batchCounts.length);
        batchCounts = newBatchCounts;
    }

    /**
     * Walks the range item by item from each header's length field. For example, 0x01 and 0x02 at
     * header bytes 2 and 3 give 258, so that item spans 262 bytes.
     */
    private int countItems(byte[] bytes, int offset, int length) {
        int nItems = 0;
        int nKeyBytesToCompare = 0;
        int end = offset + length;
        int sz;
        int pos = offset;
        while (pos < end) {
            // each item starts with a 4-byte header whose bytes 2 and 3 hold the length that follows
            nKeyBytesToCompare = (bytes[pos + 2] & 0xff) << 8 | bytes[pos + 3] & 0xff;
            sz = 4 + nKeyBytesToCompare;
            pos += sz;
            nItems++;
        }
        return nItems;
    }

    private static void log(Object o) {
        System.out.println(o);
    }

}
