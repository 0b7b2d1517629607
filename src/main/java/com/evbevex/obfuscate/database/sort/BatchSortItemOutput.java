package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpaceScannerItemInput;
import com.evbevex.obfuscate.idbkgl3td._VolatileItemSpace;

import java.io.IOException;

/**
 * This _ItemOutput collects items in memory and hands each batch,
 * in sorted order, to a listener once the batch grows past its size limit.
 */
class BatchSortItemOutput extends SortItemOutput {
  private long maxBatchBytes = 10000000L;
  _VolatileItemSpace buffer = new _VolatileItemSpace();
  SortBatchListener listener;

  long bytesInBatch;

  BatchSortItemOutput(SortBatchListener sortBatchListener, long approximateBatchSizeBytes) {
    if (sortBatchListener == null) {
      throw new IllegalArgumentException("sortBatchDoneListener null");
    }
    listener = sortBatchListener;
    setMaxBatchBytes(approximateBatchSizeBytes);
  }

  /**
   * Set the maximum number of bytes this algorithm can use.
   * This is the major factor determining the size of the initial batches.
   * @param nbytes number of bytes
   */
  public void setMaxBatchBytes(long nbytes) {
    // Called only to validate. Below 10000 bytes, or too many blocks for an int, throws before
    // maxBatchBytes changes.
    blockCount(nbytes);
    maxBatchBytes = nbytes;
  }

  /**
   * How many 10000-byte blocks fit in this target data size in bytes?
   * @param maxNBytes target batch size in bytes
   */
  public int blockCount(long maxNBytes) {
    // e.g. 25000 bytes gives 2 blocks. 9999 gives 0, which is rejected.
    long nBlocks = maxNBytes / 10000L;
    if (nBlocks >= Integer.MAX_VALUE) {
      throw new IllegalArgumentException("too much temporary memory requested for internal array: " + maxNBytes);
    }
    if (nBlocks < 1) {
      throw new IllegalArgumentException("nBlocks < 1: can't sort");
    }
    return (int) nBlocks;
  }


  public void insert(_Cu item) throws IOException {
    buffer.insert(item);
    int csize = item.length();
    // e.g. an item of length 10 gives 2+2+4+20 = 28, and 28*10/7 = 40 bytes in int arithmetic.
    int rowsize = 2 + 2 + 4 + csize * 2;  //total row overhead
    //estimated bytes used by the row, scaled by 10/7
    bytesInBatch += rowsize * 10 / 7;
    // The limit is checked after insertion, so a batch includes the item that pushed it over.
    if (bytesInBatch > maxBatchBytes) {
      flushBatch();
      bytesInBatch = 0;
    }
  }

  public void delete(_Cu item) {
    buffer.delete(item);
  }

  private void flushBatch() throws IOException {
    _ItemSpaceScannerItemInput scanner = new _ItemSpaceScannerItemInput(buffer) {
      public void close() {
        this.dispose();
      }
    };
    listener.sortBatchDone(scanner);
    // The scanner reads buffer, so buffer is cleared only after sortBatchDone returns.
    buffer.clear();  //ok to reuse if have scanner
  }

  /**
   * Force the writing of any pending batch output.
   */
  public void flush() throws IOException {
    // This hands over the current batch even when it is empty.
    flushBatch();
    bytesInBatch = 0;
  }

}
