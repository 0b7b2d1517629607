/*
 * Stores ordered character keys in one random-access file: a 128-byte header followed by cell
 * blocks. Loaded cells live in a CellSpace pool and are indexed per tree level by MetaTree
 * objects. open and create build an instance whose constructor runs readHeader to load the root
 * and one cell per level; reads (first, next, move, last, previous) and writes (insert, delete,
 * update) then take the busy flag through acquireLock and descend with seekLevel, which reads
 * missing cells through CellIO. Modified cells are not rewritten in place: updateIndex, run by
 * trimCache when the pool fills and by flushPages on commit, evicts, merges and relocates cells
 * level by level and indexes each new block in the level above. flushPages then commits the free
 * list, syncs, rewrites the header with the new root and transaction id and syncs again, while
 * rollBack discards changes and re-reads the header.
 */
package com.evbevex.obfuscate.idbkgl3td;

import com.evbevex.obfuscate.idbkgl3td.locking.ChannelLock;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Open a database file and manipulate its contents.
 * See class _ItemSpace for complete interface.
 */
public class _kgl3tdIDB extends _ItemSpace
{
  static final Calendar calendarStub = null;

  static Date trialDate = null;
  static long trialExpiryMillis = 0;
  static boolean trialLicenseValid = true;

  static final RuntimeException trialExpiredError = new RuntimeException("The Infinity Database Engine trial license expired on: " + new Date(trialExpiryMillis) + ". Please see dbvendor.example for licensing.");
  /**
   * Shared instance: allocCell recognises the size-limit failure by comparing the caught exception
   * with this object by reference, and throwIfCorrupted then throws a new IOException carrying its
   * message.
   */
  static final IOException fileSizeLimitError = new IOException("Infinity Database Engine trial: file size > 25 MB. Please see dbvendor.example for licensing.");
  static final IOException fileAgeLimitError = new IOException("Infinity Database Engine trial: file age > 30 days. Please see dbvendor.example for licensing.");

  /**
   * Default limit in bytes for the memory used to cache database cells.
   */
  public static final long DEFAULT_CACHE_SIZE_LIMIT_BYTES = 2500000;

  private static Vector openFiles = new Vector();

  private RandomAccessFile file;
  private String fileName;

  /**
   * The pool holds every loaded Cell and is shared with cellIO and with each MetaTree; close drops
   * both references.
   */
  CellSpace cellPool;
  CellIO cellIO;


  /**
   * Indexed by level, level 0 being where insert and delete work; readHeader allocates 100 slots,
   * updateIndex appends a level at metaTreeCount when the root grows and nulls slots when levels
   * are dropped.
   */
  private MetaTree[] metaTrees; // per level
  private int metaTreeCount; // >=1. == root level+1
  /**
   * Allocates and releases file blocks and tracks the end offset; readHeader builds it from the
   * header's free-list and end offsets, and flushPages commits it before rewriting the header.
   */
  private BlockReader freeList;
  private long rootOffset;// offset of the root Cell
  /**
   * Volatile because commit reads it without holding a monitor in the overlapping mode. It is one
   * more than the id stored in the header: readHeader adds 1, flushPages writes the current value
   * and then increments, so a header holding 5 gives 6 here, and after one commit the header holds
   * 6 and this field 7.
   */
  private volatile long transactionId; // incremented at each commit
  private boolean writeable = true;

  private boolean closed; // set by close()

  /**
   * Guarded by this object's monitor and changed only through acquireLock and releaseLock; it
   * serializes use of the pool, the MetaTrees and the scratch cursors across threads.
   */
  private boolean busy; // lock in acquireLock()
  /**
   * Checked at the start of each read, write and flush; set by readHeader, seekLevel, flushPages
   * and allocCell, and close skips its final commit while it is set.
   */
  private boolean corrupted; // once corrupted, always corrupted
  private boolean sizeLimitFailure; // true if the failure was the trial file size limit
  /**
   * When true, insert, delete and next work on a copy of the caller's _Cu and throw
   * IllegalArgumentException if the caller's buffer changed during the operation.
   */
  private boolean checkConcurrentCu = false;

  /**
   * Message thrown by throwIfCorrupted for failures other than the size limit; after a failed
   * allocation it is that exception's own message.
   */
  private String corruptionMessage;
  /*
   maxCachedCells the maximum number of cached Cells
   minCachedCells the cache cleanup lower limit
   maxDirtyCells  the maximum number of modified Cells before a flush is required
  */
  private int maxCachedCells;
  private int minCachedCells;
  /**
   * setCacheSize derives all three from the byte limit; trimCache compares the pool against
   * maxCachedCells and maxDirtyCells, and updateIndex marks cells above minCachedCells for
   * eviction.
   */
  private int maxDirtyCells;

  /**
   * Version bytes from header offsets 8 to 11; readHeader rejects the file when formatMajor is
   * above 2.
   */
  private byte formatMajor;
  private byte formatMinor;
  private byte formatRevision;
  private byte formatBuild;

  /**
   * The read and write paths use these only between acquireLock and releaseLock; update needs
   * cellCursor and updateCursor at the same time.
   */
  private CellCursor cellCursor = new CellCursor(); // scratch cursor
  private CellCursor updateCursor = new CellCursor(); // scratch cursor for update()

  /**
   * 1659 slots: slot 0 holds the key length and slots 1 to 1658 the characters, matching
   * getMaxItemLength; makeChildPair reads keys into it.
   */
  private char[] scratchChars = new char[1659];// scratch key buffer
  /**
   * Released by close, and by open when opening fails; null when locking was not requested or
   * ChannelLock threw a LinkageError.
   */
  private ChannelLock fileLock;

  private volatile boolean overlappingCommits = false;
  /**
   * Guarded by commitMonitor in the overlapping mode so that one flushPages runs at a time;
   * waiters on commitMonitor are woken after each such flush, and storeCell hands the flag to
   * CellIO.performRead.
   */
  private volatile boolean commitPending; // while a commit is active
  private Object commitMonitor = new Object(); // for this file



  /**
   * private constructor. Called by open() and create().
   *
   * @param fileName   file name only, not a URL.
   * @param file       RandomAccessFile open for "r" or "rw"
   * @param cacheLimit limit in bytes for cache memory.
   * @param lock       the file-wide lock, or null if none.
   * @throws java.io.IOException
   */
  private _kgl3tdIDB(String fileName, RandomAccessFile file,
                     boolean writeable,
                     long cacheLimit, ChannelLock lock)
          throws IOException
  {
    // Receives the RandomAccessFile and lock already opened by open or create; close releases
    // both.
    this.fileName = fileName;
    this.file = file;
    this.fileLock = lock;

    // The pool must exist before CellIO, which is built over it and reads cells into it.
    cellPool = new CellSpace();
    cellIO = new CellIO(file, cellPool);
    this.writeable = writeable;

    readHeader(); // sets rootOffset, transactionId, freeList and metaTrees[]
    // Runs after readHeader, so a limit below 40000 is reported only after the tree was read; open
    // then releases the lock and closes the file before rethrowing.
    setCacheSize(cacheLimit);
  }

  /**
   * Reads and checks the layout writeHeader produces: identification code at 0, four version bytes
   * at 8, root offset at 16, free-list offset at 24, transaction id at 32, end offset at 40. It
   * then loads the root block and walks down one cell per level to fill metaTrees; rollBack calls
   * it again after discarding changes so the in-memory tree matches the last committed header.
   */
  private void readHeader() throws IOException
  {
    // Locks the RandomAccessFile itself, the same object writeHeader locks, so a seek and the
    // reads after it are not interleaved with another seek on the file.
    synchronized (file){
      file.seek(0);
      long fileType = file.readLong();
      // The first eight bytes must equal the code writeHeader writes; any other value means the
      // file is of another kind.
      if (fileType != 5930189595377929985L) {
        throw new _FileTypeException("Not an InfinityDB file." +
                "(Missing initial identification code).");
      }
      formatMajor = file.readByte();
      formatMinor = file.readByte();
      formatRevision = file.readByte();
      formatBuild = file.readByte();
      file.readInt(); // reserved

      if (formatMajor > 2) {
        throw new _FileFormatVersionException("InfinityDB File format version " +
                formatMajor + "." + formatMinor + "." + formatRevision + "." + formatBuild +
                " is not supported. Maximum is " + 2);
      }

      file.seek(16);
      rootOffset = file.readLong();
      // The root must lie past offset 0 and inside the file; the free-list offset may be 0, as
      // create writes it.
      if (rootOffset <= 0 || rootOffset >= file.length()) {
        throw new IOException("Bad file format (bad BTree root pointer).");
      }
      long freeListOffset = file.readLong();
      if (freeListOffset < 0 || freeListOffset >= file.length()) {
        throw new IOException("Bad file format (bad free list pointer).");
      }

      file.seek(32);
      transactionId = file.readLong() + 1;
      file.seek(40);
      long endFileOffset = file.readLong();
      // The recorded end may be shorter than the physical file but not longer; a longer value
      // means bytes are missing from the end.
      if (endFileOffset > file.length()) {
        debugPrint("endFileOff=" + endFileOffset + " raf.length()=" + file.length());
        throw new IOException("Bad file format (file truncated.)");
      }
      freeList = new BlockReader(file, freeListOffset, endFileOffset);
    }

    // Allocated as level 0; its real level comes from the block that loadMetaCell decodes.
    Cell rootCell = cellPool.allocBCell(0, 0);

    //load the root's metaTree as a special case:
    rootCell.clear();
    rootCell.setFileOffset(rootOffset);
    rootCell.setData(BlockReader.readBlock(file, rootOffset)); // read the root BTree Block
    cellIO.loadMetaCell(rootCell);
    int rootLevel = rootCell.level;
    rootCell.setAt(0, false);
    // A level-0 root carries no extra data and a higher root exactly 4 bytes; any other length
    // marks the instance corrupted before the exception leaves.
    if (rootCell.getDataLength() != (rootLevel == 0 ? 0 : 4)) {
      corrupted = true;
      corruptionMessage = fileName + ": file corrupted (bad root dataLen)";
      throw new _FileCorruptedException(corruptionMessage);
    }

    //-----------------------------------------
    // initialize the metaTrees for all levels
    metaTrees = new MetaTree[100];

    //first initialize the root's MetaTree:
    metaTreeCount = rootLevel + 1;
    metaTrees[rootLevel] = new MetaTree(cellPool, rootCell);
    Cell ipMeta = rootCell;
    char[] cuBuf = new char[1659];
    //then load each other metaTree from above:
    for (int level = rootLevel - 1; level >= 0; level--) {
      // Each pass takes the cell one level below ipMeta from the offset of ipMeta's first child,
      // checks its level and data length, and builds that level's MetaTree from it together with
      // ipMeta's first key in cuBuf. A root at level 2 loads levels 1 and 0 in that order.
      Cell childCell = cellPool.allocBCell(level == 0 ? 0 : 4, level);
      childCell.clear();
      childCell.setFileOffset(ipMeta.childOffset(0));
      cellIO.loadMetaCell(childCell);
      childCell.setAt(0, false);
      int childLevel = childCell.level;
      if (childLevel != level) {
        failWithMessage("childCell Level");
      }
      if (childCell.getDataLength() != (childLevel == 0 ? 0 : 4)) {
        failWithMessage("childCell dataLen");
      }

      ipMeta.copyKeyTo(cuBuf, ipMeta.keyLength(0));
      metaTrees[level] = new MetaTree(cellPool, childCell, cuBuf);
      ipMeta = childCell;
    }
  }

  public synchronized static _kgl3tdIDB open(String name, boolean writeable)
          throws IOException
  {
    // Uses the default cache limit of 2,500,000 bytes.
    return open(name, writeable, DEFAULT_CACHE_SIZE_LIMIT_BYTES);
  }

  public synchronized static _kgl3tdIDB open(
          String name, boolean writeable,
          long cacheSize
  ) throws IOException
  {
    // Locks by default with a shared lock, and permits take-over exactly when the file is opened
    // writeable.
    return open(name, writeable, cacheSize, true, true, writeable);
  }

  /**
   * @param useLock       true to enable file locking during the open.
   * @param shareableLock use a read lock if true, a write-lock if false.
   * @throws java.io.IOException
   */
  public synchronized static _kgl3tdIDB open(
          String name, boolean writeable,
          long cacheSize,
          boolean useLock, boolean shareableLock, boolean permitTakeOver
  ) throws IOException
  {
    // Both branches check the same three conditions (the file exists, is non-empty, and is
    // writable when writeable is set) but in a different order relative to opening the
    // RandomAccessFile. Any IOException on the way, including one from the constructor, releases
    // the lock and closes the file before it is rethrown.
    RandomAccessFile file = null;
    File f = new File(name);
    Object openedOrLocked = null;
    ChannelLock lock = null;
    try {
      if (useLock) {
        // With locking the file is opened first so the lock can be taken on it; in "rw" mode
        // RandomAccessFile creates a missing file, so a nonexistent name then fails the length
        // check, while in "r" mode the constructor itself throws FileNotFoundException.
        file = new RandomAccessFile(f, writeable ? "rw" : "r");
        try {
          // The lock spans the whole file, and a writeable open always passes true for take-over.
          // A LinkageError from ChannelLock is swallowed and leaves lock null, so the open
          // proceeds unlocked.
          lock = new ChannelLock(file, 0, Long.MAX_VALUE, shareableLock, permitTakeOver | writeable);
        }
        catch (LinkageError error) {
        }

        if (!f.exists()) {
          throw new FileNotFoundException("InfinityDB database file" + f + " not found");
        }
        else if (file.length() == 0) {
          throw new FileNotFoundException("InfinityDB database file" + f + " invalid: length=0");
        }
        else if (writeable && !f.canWrite()) {
          throw new _FileNotWriteableException("Open: file is to be writeable but is write protected");
        }
      }
      else { // skip locking
        if (!f.exists()) {
          throw new FileNotFoundException("InfinityDB database file" + f + " not found");
        }
        else if (writeable && !f.canWrite()) {
          throw new _FileNotWriteableException("Open: file is to be writeable but is write protected");
        }
        file = new RandomAccessFile(f, writeable ? "rw" : "r");
        if (file.length() == 0) {
          throw new FileNotFoundException("InfinityDB database file" + f + " invalid: length=0");
        }
      }
      // failWithMessage and other unchecked errors raised while reading the header surface here
      // and are rethrown as _FileCorruptedException naming the file.
      try {
        return new _kgl3tdIDB(name, file, writeable, cacheSize, lock);
      }
      catch (RuntimeException runtimeException) {
        // translate this into a _FileCorruptedException
        throw new _FileCorruptedException("Bad file format opening InfinityDB file '" + name + "'\n" +
                " (" + runtimeException.getMessage() + ")");
      }
    }
    catch (IOException e) {
      if (lock != null) lock.release();
      if (file != null) {
        try {
          file.close();
        }
        catch (IOException closeError) {
        }
      }
      throw e;
    }
  }

  public synchronized static _kgl3tdIDB create(String name, boolean overwrite)
          throws IOException
  {
    return create(name, overwrite, DEFAULT_CACHE_SIZE_LIMIT_BYTES);
  }

  public synchronized static _kgl3tdIDB create(String name, boolean overwrite, long cacheSize)
          throws IOException
  {
    // Defaults to locking with a shared lock.
    return create(name, overwrite, cacheSize, true, true);
  }

  /**
   * @param overwrite     if false and file already exists an exception is thrown.
   * @param useLock       true to enable file locking during the create.
   * @param shareableLock use a read lock if true, a write-lock if false.
   * @throws java.io.IOException
   */
  public synchronized static _kgl3tdIDB create(String name, boolean overwrite, long cacheSize,
                                               boolean useLock, boolean shareableLock
  ) throws IOException
  {
    // With locking, the file is opened "rw" (creating it if absent), locked, checked for content
    // and truncated; without locking, an existing file is checked for write permission and deleted
    // before being recreated. Either way the header and one empty root cell are written before the
    // constructor reads them back.
    File f = new File(name);
    RandomAccessFile file;
    ChannelLock lock = null;
    if (useLock) {
      file = new RandomAccessFile(f, "rw");
      try {
        lock = new ChannelLock(file, 0, Long.MAX_VALUE, shareableLock, true);
      }
      catch (LinkageError error) {
      }
      // A file with content is refused unless overwrite is set; the lock and handle are released
      // first.
      if (!overwrite && file.length() != 0) {
        if (lock != null) lock.release();
        file.close();
        throw new _FileNotWriteableException("create: file already exists but is not to be overwritten");
      }
      file.setLength(0L);
    }
    else {
      if (f.exists()) {
        if (!f.canWrite()) {
          throw new _FileNotWriteableException("create: write not permitted.");
        }
        else if (!overwrite) {
          throw new _FileNotWriteableException("create: file already exists but is not to be overwritten");
        }
        f.delete();
      }
      file = new RandomAccessFile(f, "rw");
    }
    // Leave the first 128 bytes for the header structure
    writeHeader(file, 0, 0, 0, 128, true);

    // allocate file space and marshall a root bCell for the BTree root level:
    Cell rootCell = new Cell(0, 0, 0);
    rootCell.markNew();

    // Free-list offset 0 and end offset 128: the root's block is allocated right after the header,
    // and getEndOffset then includes its size.
    BlockReader bl = new BlockReader(file, 0, 128);
    CellIO cellIO = new CellIO(file);
    rootCell.setFileOffset(bl.allocate(cellIO.sizeOf(rootCell)).getOffset());
    cellIO.writeNewCell(rootCell);

    // rewrite the header, now with correct endFileOffset
    writeHeader(file, rootCell.getFileOffset(), 0, 0, bl.getEndOffset(), true);

    try {
      // The constructor re-reads what was just written through readHeader, so a layout error shows
      // up here as a RuntimeException.
      return new _kgl3tdIDB(name, file, true, cacheSize, lock);
    }
    catch (RuntimeException runtimeException) {
      // translate this into a _FileCorruptedException
      if (lock != null) lock.release();
      runtimeException.printStackTrace();
      throw new _FileCorruptedException("Error creating InfinityDB file '" + name + "'\n" +
              " (" + runtimeException.getMessage() + ")");
    }
  }

  //==== public instance methods that override _ItemSpace =======================================

  /**
   * Gets the file name.
   */
  public String getFileName() {
    return fileName;
  }

  /**
   * The cell counts come from dividing the byte limit by 10100. With the default 2,500,000 bytes
   * maxCachedCells is 247, and minCachedCells and maxDirtyCells are both 247*4/5 = 197; at the
   * minimum 40000 bytes they are 3 and 2.
   */
  private void setCacheSize(long sizeHintBytes) throws IOException
  {
    if (sizeHintBytes < 40000) {
      throw new IOException("Cache size limit too small: " + sizeHintBytes + " < " + 40000);
    }
    maxCachedCells = (int) (sizeHintBytes / 10100L);
    minCachedCells = (maxCachedCells * 4) / 5;
    maxDirtyCells = (maxCachedCells * 4) / 5;
  }

  /**
   * Flush internal buffers, write the index tree to disk
   * and re-establish transaction consistent file state.
   *
   * @throws java.io.IOException
   */
  public void commit() throws IOException
  {
    // A closed instance returns without writing; close runs commit before setting closed.
    if (closed) {
      return;
    }
    // The whole flush runs while this monitor is held, so synchronized methods such as rollBack,
    // close, isDirty and acquireLock wait for it to finish.
    if (!overlappingCommits) { // block all thread activity during a commit
      synchronized (this) {
        flushPages();
      }
      return;
    }
    // a read-only file never advances the transaction id, so there is nothing to wait for
    if (!writeable) {
      return;
    }
    // Overlapping commits permitted.
    // Loop until a commit has both started and finished after entry.
    long startTxn = transactionId;
    // Returns only once transactionId has grown by at least two since entry, so a flush already
    // running when the caller arrived is not enough: entering at 10 needs 12. A pass that finds no
    // flush pending claims commitPending and runs flushPages itself; otherwise it waits on
    // commitMonitor, ignoring interrupts.
    while (true) {
      synchronized (commitMonitor) {
        if (transactionId > startTxn + 1) {
          return;
        }
        if (commitPending) {
          try {
            commitMonitor.wait();
          }
          catch (InterruptedException e) {
          }
          continue;
        }
        commitPending = true;
      }
      flushPages();
      synchronized (commitMonitor) {
        commitPending = false;
        commitMonitor.notifyAll();
      }
    }
  }

  public void setOverlappingCommits(boolean overlapping)
  {
    // commit reads the flag once at entry, so a change affects only commits that start afterwards.
    overlappingCommits = overlapping;
  }

  public boolean isOverlappingCommits()
  {
    return overlappingCommits;
  }

  /**
   * Write the index tree to disk and re-establish transaction consistent file state.
   *
   * @throws java.io.IOException
   */
  private void flushPages() throws IOException
  {
    // Does nothing when closed or read-only; corruption found earlier is rethrown before any
    // write.
    if (closed || !writeable) return;
    if (corrupted) throwIfCorrupted();

    long fileLengthBeforeBTreeWrite = -1;

    // Each pass: updateIndex writes modified cells to new blocks under the busy lock, then the
    // free list is committed, the file synced, the header rewritten and synced again. The header
    // is written only after the first sync, so cell and free-list data reach the device before the
    // header that points at them.
    while (true) {
      cellIO.beginWrite();
      try {
        acquireLock();
        updateIndex(false, true);
      }
      finally {
        releaseLock();
      }
      cellIO.endWrite();

      // When CellIO reports a failed write, the whole index update is repeated before anything
      // else is committed.
      if (cellIO.writeFailed()) { // redo the update
        continue;
      }
      long newFreeListOffset;
      try {
        // A failure here or in the header write leaves the on-disk state unknown, so the instance
        // is marked corrupted.
        newFreeListOffset = freeList.commit();
      }
      catch (IOException ioe) {
        this.corrupted = true;
        throw new _FileCorruptedException("IOException during free list flushing in commit");
      }
      try {
        // A LinkageError from the sync is ignored; an IOException restarts the loop, repeating the
        // index update and free-list commit.
        file.getFD().sync();
      }
      catch (LinkageError e) {
      }
      catch (IOException e) {
        e.printStackTrace();
        continue; // Try again
      }

      try {
        writeHeader(file, rootOffset, newFreeListOffset, transactionId, freeList.getEndOffset(), false);
      }
      catch (IOException ioe) {
        this.corrupted = true;
        throw new _FileCorruptedException("IOException during writing header in commit");
      }

      try {
        file.getFD().sync();
      }
      catch (LinkageError e) {
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      // Incremented only after the header is written, so the header holds the id this transaction
      // was built under; every pooled cell is then marked clean.
      transactionId++;
      cellPool.markAllClean();  // mark all Cells clean.
      return;
    }
  }

  /**
   * Writes the header fields. If fullHeader is set, also writes the identification code,
   * the format version, the creation time and the padding up to 128 bytes.
   */
  static void writeHeader(RandomAccessFile file, long rootOffset, long newFreeListOffset,
                          long transactionId, long newEndFileOff, boolean fullHeader)
          throws IOException
  {
    synchronized (file) {
      if (fullHeader) {
        // write the magic number and version information
        file.seek(0);
        file.writeLong(5930189595377929985L);
        file.writeByte(2);
        file.writeByte(0);
        file.writeByte(1);
        file.writeByte(0);
        file.writeInt(0); // reserved
      }

      file.seek(16);
      file.writeLong(rootOffset);

      // write the free list offset
      file.seek(24);
      file.writeLong(newFreeListOffset);
      file.seek(32);
      file.writeLong(transactionId);
      file.seek(40);
      file.writeLong(newEndFileOff);
      if (fullHeader) {
        file.seek(48);
        file.writeLong(System.currentTimeMillis());
        file.seek(56);
        for (int i = 56; i < 128; i++) {
          file.writeByte(0);
        }
      }
    }
  }

  /**
   * Closes an instance still open when it is garbage collected; an IOException from close,
   * including one from its final commit, is discarded.
   */
  protected void finalize()
  {
    try {
      close();
    }
    catch (IOException e) {
    }
  }

  public synchronized void rollBack() throws IOException
  {
    // Repeats under the busy lock until CellIO agrees to discard its pending writes, then empties
    // the pool and re-reads the header, which rebuilds every MetaTree from the last committed
    // root.
    if (!closed) {
      while (true) {
        try {
          acquireLock();
          if (!cellIO.discardChanges()) {
            continue;
          }
          cellPool.reset();
          readHeader();
        }
        finally {
          releaseLock();
        }
        break;
      }
    }
    else {
      if (cellIO != null) cellIO.close();
    }
  }

  /**
   * Outstanding Cursors to this file won't work after close().
   * Commits any dirty Cells, closes the file.
   */
  public synchronized void close() throws IOException
  {
    // The file lock is held until the final commit has finished, so no other process can take the
    // file while that commit is still writing.
    if (closed) return; // idempotent

    // A commit failure is kept so the file is still closed; an error closing the file replaces it,
    // so when both fail the close error is thrown.
    IOException anyException = null;
    if (!corrupted) {
      try {
        commit();
      }
      catch (IOException io) {
        anyException = io;
      }
    }
    // Set only after commit, because commit returns at once on a closed instance.
    closed = true;

    cellIO.close();
    if (fileLock != null) {
      fileLock.release();
    }

    try {
      if (file != null) {
        file.close();
      }
    }
    catch (IOException exc) {
      anyException = exc;
    }

    file = null;
    cellPool = null;
    cellIO = null;
    for (int i = 0; i < metaTrees.length; i++) {
      metaTrees[i] = null;
    }
    freeList = null;
    scratchChars = null;

    // Corruption takes precedence over any I/O error; the references above are cleared either way.
    if (corrupted) throwIfCorrupted();
    if (anyException != null) throw anyException;
  }

  public boolean isClosed() {
    return closed;
  }

  public synchronized boolean isDirty()
  {
    return (cellPool.isDirty());
  }

  public synchronized boolean isWriteable() {
    return writeable;
  }

  public int getMaxItemLength()
  {
    // One less than the 1659-slot buffers because slot 0 holds the length.
    return 1658;
  }

  /**
   * Set the cu buffer to the next or previous item.
   */
  public int move(_Cu cursor, int pl,
                  boolean isRedundant,
                  boolean forward,
                  boolean go_false)
          throws IOException
  {
    // Returns the length from seekForward or seekBackward, or -1 when nothing matches.
    if (forward) {
      return seekForward(cursor.chars, pl, isRedundant);
    }
    return seekBackward(cursor.chars, pl, isRedundant);
  }

  public boolean last(_Cu cursor, int pl) throws IOException
  {
    // isRedundant true lets a key already present match itself, so last can return the cursor's
    // own key.
    return (seekBackward(cursor.chars, pl, true) != -1);
  }

  public boolean previous(_Cu cursor, int pl) throws IOException
  {
    // isRedundant false: an exact hit is not returned, so the result lies before the cursor's key.
    return (seekBackward(cursor.chars, pl, false) != -1);
  }

  //==== public instance methods that do not override _ItemSpace ================================

  // result<0     not found
  // elsif isRedundant and the key is present, result==the key length
  // else            result==the actual prefix length.
  private int seekForward(char[] chars, int prefixLen, boolean isRedundant)
          throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed:" + fileName);
    }
    if (corrupted) throwIfCorrupted();
    if (prefixLen > chars[0]) {
      failWithMessage("pl>cu length, pl=" + prefixLen + " cu.length=" + (int) chars[0] + " cu=" + _Cu.toDebugString(chars));
    }

    // trap attempted moves before the beginning of the database:
    if (chars[0] <= 1 && (chars[0] == 0 || chars[1] == '\0')) {
      // Length 0, or length 1 holding '\0', is the minimum key; it is rewritten as a single '\0'
      // and made non-redundant, so an exact hit on it is skipped rather than returned.
      isRedundant = false;
      chars[0] = 1;
      chars[1] = '\0';
    }
    // if it is the maximum key, it can't be incremented
    if (chars[1] == '\uffff' && _Cu.compareContents(chars, _Cu.maxBound) == 0) {
      // The maximum key has no successor.
      return -1;
    }

    // Called before acquireLock because it may take the busy lock itself, and acquireLock is not
    // reentrant: a thread already holding busy would wait on itself.
    trimCache();

    acquireLock();

    _Cu lastCursor = null;
    try {
      // Each pass seeks chars at level 0; an exact hit is returned at once when isRedundant and
      // otherwise stepped past. Landing on a cell's end sentinel sends the search to the level-0
      // MetaTree for the next cell's key. If that cell is pooled and non-empty its first entry is
      // taken; otherwise the caller's key is saved once in lastCursor, the boundary key copied
      // into chars and the seek repeated, where an exact hit now ends the loop.
      while (true) {

        if (seekLevel(chars, cellCursor, 0, false) == chars[0]) {
          if (lastCursor != null) {
            break;
          }
          if (isRedundant) {
            return chars[0]; // just return the prefix len
          }
          cellCursor.moveNext();
        }
        if (!cellCursor.isSentinel()) {
          break;
        }
        if (metaTrees[0].tree.find(chars, cellCursor)) {
          cellCursor.moveNext();
        }
        if (!metaTrees[0].tree.toRightItem(cellCursor)) {
          failWithMessage("end of metaTree: no RMPI");
        }

        // stop early if the landing Cell is already in the pool
        // and holds an entry (uncommitted deletes may empty it; the seek then moves past it)
        int cellNum = cellCursor.getCellNumber();
        if (cellNum != -1) {
          Cell cellAtCfork = cellPool.cellAt(cellNum);
          if (cellAtCfork.lruLinked && !cellAtCfork.isPending() && !cellAtCfork.isEmpty()) {
            cellCursor.offset = 0;
            cellCursor.cell = cellAtCfork;
            break;
          }
        }
        if (lastCursor == null) {
          lastCursor = _Cu.alloc().copyFromChars(chars);
        }

        cellCursor.copyFrom(chars);
      }

      // Reads the found item against the caller's original key even when chars holds a boundary
      // key; a result below prefixLen means the item lies outside the requested prefix, and chars
      // is restored before -1 is returned.
      int itemLength = cellCursor.readData(lastCursor != null ? lastCursor.chars : chars);

      if (itemLength < prefixLen) {
        if (lastCursor != null) {
          _Cu.copyChars(chars, lastCursor.chars);
        }
        return -1;
      }

      // check that prefixLen < cu.length
      int fullKeyLength = cellCursor.getSize();
      if (fullKeyLength > chars[0]) {
        cellCursor.cell.setAt(0, true);
        failWithMessage("ipTempPL > cu[0]: ipTempPL=" + fullKeyLength + " ipTemp=" + cellCursor + " cu=" + _Cu.toDebugString(chars));
      }

      int i = 0;
      for (; i < fullKeyLength; i++) {
        if (chars[1 + i] != '\uffff') break;
      }
      if (i > fullKeyLength) {
        failWithMessage("i > ipTempPL");
      }

      if (i == fullKeyLength && cellCursor.isDirty()) {
        if (lastCursor != null) _Cu.copyChars(chars, lastCursor.chars);
        return -1;
      }
      // Writes the found key into the caller's buffer.
      cellCursor.copyFrom(chars);
      return itemLength;
    }
    finally {
      releaseLock();
      _Cu.dispose(lastCursor);
    }
  }

  private void trimCache() throws IOException
  {
    // Tests the thresholds without the monitor first, then again under it because another thread
    // may have flushed in between. With the default cache the trigger is 247 used cells or 197
    // dirty ones; updateIndex then writes modified cells and evicts marked ones, but the header is
    // not rewritten.
    if (cellPool.getUsedCount() >= maxCachedCells ||
            cellPool.nDirtyCells >= maxDirtyCells) {

      synchronized (this) {
        if (cellPool.getUsedCount() >= maxCachedCells ||
                cellPool.getDirtyCount() >= maxDirtyCells) {
          try {
            acquireLock();// updateIndex() requires exclusive access
            updateIndex(false, true);
          }
          finally {
            releaseLock();
          }
        }
      }
    }
  }

  private int seekBackward(char[] chars, int prefixLen, boolean isRedundant)
          throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    if (corrupted) throwIfCorrupted();
    if (prefixLen > chars[0]) {
      failWithMessage("pl>cu length, pl=" + prefixLen + " cu.length=" + (int) chars[0] + "cu=" + _Cu.toDebugString(chars));
    }

    // trap attempts to move past the left end of the collection
    if (chars[0] <= 1 && (chars[0] == 0 || chars[1] == '\0')) {
      // At or before the minimum key there is nothing further back.
      return -1;
    }
    if (chars[1] == '\uffff' && _Cu.compareContents(chars, _Cu.maxBound) == 0) {
      chars[1658] = '\ufffe';
      isRedundant = true;
    }

    trimCache();

    acquireLock();

    _Cu innerCursor = _Cu.alloc();

    try {
      boolean first = true;
      while (true) {
        // The first pass seeks the caller's key, later passes innerCursor. A non-zero offset means
        // an item precedes the position in the current cell. At offset 0 the level-0 MetaTree
        // supplies the key bounding this cell; it is copied into innerCursor and decremented
        // within prefixLen so the next pass lands in the cell before, and if no decrement is
        // possible -1 is returned.
        int direction = seekLevel(first ? chars : innerCursor.chars, cellCursor, 0, false);

        if (direction == chars[0] && isRedundant && first) {
          return direction; // just return the prefix len
        }
        if (cellCursor.offset != 0) {// then we're at an item
          break;
        }
        if (!(metaTrees[0].tree.find(first ? chars : innerCursor.chars, cellCursor)) &&
                !(metaTrees[0].tree.toLeftItem(cellCursor))) {
          failWithMessage("no LeftMetaParentItem");
        }
        cellCursor.writeData(innerCursor.chars);
        if (!_Cu.decrementChars(innerCursor.chars, prefixLen)) {
          return -1;
        }
        first = false;
      }

      // Steps back to the preceding item and reads its key. Searching back from "abc" with
      // prefixLen 2, a preceding "abb" shares 2 characters, so it is copied into chars and 2
      // returned; a preceding "aa" shares only 1, so -1 is returned and chars is left as it was.
      cellCursor.movePrev();
      cellCursor.writeData(innerCursor.chars);

      // trap attempts to move past the left end of the collection
      if (innerCursor.chars[0] <= 1 && (innerCursor.chars[0] == 0 || innerCursor.chars[1] == '\0')) {
        return -1;
      }
      int equalLength = _Cu.commonPrefixLength(innerCursor.chars, chars);
      if (equalLength < prefixLen) {
        return -1;
      }
      _Cu.copyChars(chars, innerCursor.chars);
      return equalLength;
    }
    finally {
      _Cu.dispose(innerCursor);
      releaseLock();
    }
  }

  public void insert(_Cu cursor) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    if (corrupted) throwIfCorrupted();
    if (!writeable) throw new _FileNotWriteableException(getFileName() + " not writeable");
    if (cursor.chars.length < 1658) failWithMessage("cu too short");

    // The minimum and maximum keys act as bounds and are not stored by insert; inserting either
    // returns without touching the file.
    char length = cursor.chars[0];
    if (length <= 1 && (length == 0 || cursor.chars[1] == '\0')) {
      // insertion of the minimum key is a no-op.
      return;
    }
    if (cursor.chars[1] == '\uffff' && cursor.compare(_Cu.maxBoundCursor) == 0) {
      // insertion of the maximum key is a no-op.
      return;
    }

    trimCache();

    _Cu originalCursor = null;
    try {
      acquireLock();
      // With checking on, the work is done on a private copy and the caller's buffer is compared
      // after the insert; the copy is disposed in the finally block.
      if (checkConcurrentCu) {
        originalCursor = cursor;
        cursor = _Cu.alloc(originalCursor);
      }

      int prefixLen = seekLevel(cursor.chars, cellCursor, 0, false);
      // Level-0 items are inserted with value 0L, whereas updateIndex passes a cell's file offset
      // when it indexes the cell one level up; prefixLen from seekLevel tells insertItem how far
      // the key matched at that position.
      metaTrees[0].insertItem(cursor.chars, 0L, cellCursor, prefixLen);

      if (checkConcurrentCu && _Cu.compareContents(cursor.chars, originalCursor.chars) != 0) {
        throw new IllegalArgumentException("Cu was modified by another Thread during insert. original Cu=" + originalCursor.toStringWithHex());
      }
    }
    finally {
      if (checkConcurrentCu) _Cu.dispose(cursor);
      releaseLock();
    }
  }

  void throwIfCorrupted() throws IOException
  {
    // A size-limit failure is reported as a plain IOException, anything else as
    // _FileCorruptedException with the stored message.
    if (sizeLimitFailure) {
      throw new IOException(fileSizeLimitError.getMessage());
    }
    else {
      throw new _FileCorruptedException(corruptionMessage);
    }
  }

  public void delete(_Cu cursor) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    if (corrupted) throwIfCorrupted();
    if (!writeable) throw new _FileNotWriteableException(getFileName() + " not writeable");
    if (cursor.chars.length < 1658) failWithMessage("cu too short");

    char length = cursor.chars[0];
    if (length <= 1 && (length == 0 || cursor.chars[1] == '\0')) {
      // deletion of the minimum key is a no-op.
      return;
    }
    if (cursor.chars[1] == '\uffff' && cursor.compare(_Cu.maxBoundCursor) == 0) {
      // deletion of the maximum key is a no-op.
      return;
    }

    trimCache();

    _Cu originalCursor = null;
    try {
      acquireLock();
      if (checkConcurrentCu) {
        originalCursor = cursor;
        cursor = _Cu.alloc(originalCursor);
      }

      // Removes the key from the level-0 cell seekLevel lands on and marks that cell dirty in the
      // pool, so the next updateIndex rewrites it.
      seekLevel(cursor.chars, cellCursor, 0, false);
      Cell clb = cellCursor.cell;
      clb.removeItem(cursor.chars);
      cellPool.markCell(clb, true);

      if (checkConcurrentCu && _Cu.compareContents(cursor.chars, originalCursor.chars) != 0) {
        throw new IllegalArgumentException("Cu was modified by another Thread during delete. original Cu=" + originalCursor.toStringWithHex());
      }
    }
    finally {
      if (checkConcurrentCu) _Cu.dispose(cursor);
      releaseLock();
    }
  }

  /**
   * @param pl length of the prefix to replace, or insert if absent
   * @throws java.io.IOException
   */
  public void update(_Cu key, int pl) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }

    if (!checkWritable(key, pl)) {
      return;
    }

    // copyCursor holds the first pl characters of key and is used to find an existing item with
    // that prefix; key itself is not changed.
    _Cu copyCursor = _Cu.alloc().append(key, 0, pl);

    acquireLock();

    try {
      // If no item follows copyCursor within pl characters, key is inserted at its own position
      // and the method returns. Otherwise the cell holding key must be in the pool: a negative
      // lookup in the level-0 MetaTree loads it with seekCu and the search repeats.
      while (true) {
        if (nextCell(copyCursor, pl, false, cellCursor) < 0) { // not found. do the insert
          int dir = seekCu(key, updateCursor, 0, false);
          metaTrees[0].insertItem(key.chars, 0L, updateCursor, dir);
          return;
        }
        if (metaTrees[0].lookup(key.chars, updateCursor) >= 0) {
          break;
        }
        seekCu(key, updateCursor, 0, false);
      }

      Cell clB = cellCursor.cell;

      // An empty cell at offset 0 cannot hold the matched item; the consistency dump runs before
      // the failure.
      if (cellCursor.offset == 0 && clB.isEmpty()) {
        validityTest(true, true, false);
        debugPrint("pl=" + pl + " cu=" + key);
        failWithMessage("deleting 0 Item");
      }

      // Removes the item nextCell found, marks its cell dirty and updates key's entry in the
      // level-0 MetaTree with 0L.
      clB.removeItemAt(cellCursor.offset);
      cellPool.markCell(clB, true);
      metaTrees[0].updateOffset(key.chars, 0L);
    }
    finally {
      _Cu.dispose(copyCursor);

      releaseLock();
    }
  }

  //============= public interface implementations =================================

  public boolean first(_Cu cursor, int prefixLen) throws IOException
  {
    // Passes true as second_false, which nextCell treats as isRedundant, so a key already present
    // at the cursor is returned itself; next passes false and moves past it.
    return next(cursor, prefixLen, true);
  }

  public boolean next(_Cu cursor, int pl) throws IOException
  {
    return next(cursor, pl, false);
  }

  public boolean next(_Cu cursor, int pl, boolean second_false) throws IOException
  {
    if (closed) {
      throw new IOException("File closed: " + fileName);
    }
    _Cu originalCursor = cursor;
    try {
      trimCache();

      acquireLock();
      if (checkConcurrentCu) {
        cursor = _Cu.alloc(originalCursor);
      }

      int prefixLen = nextCell(cursor, pl, second_false, cellCursor);

      if (checkConcurrentCu && _Cu.compareContents(cursor.chars, originalCursor.chars) != 0) {
        throw new IllegalArgumentException("Cu was modified by another Thread during first() or next(). original Cu=" + originalCursor.toStringWithHex());
      }

      if (prefixLen < 0) {
        return false;
      }
      // nextCell leaves its result in cellCursor, so the found item is copied from there into the
      // caller's buffer, not the working copy, and only when a match exists.
      cellCursor.copyFrom(originalCursor.chars);
      return true;
    }
    finally {
      if (checkConcurrentCu) _Cu.dispose(cursor);
      releaseLock();
    }
  }

  //returns the length of the valuePrefix to be returned for the next Key, or -1 if no more Items.
  private int nextCell(_Cu cursor, int prefixLength, boolean isRedundant, CellCursor ip)
          throws IOException
  {
    // Follows the forward loop of seekForward, but in the finally block restores cursor from
    // origCursor, so the result stays only in ip. origCursor is made when the minimum key is
    // replaced by a single '\0' or when the search first jumps to a boundary key from the level-0
    // MetaTree.
    _Cu origCursor = null;
    char kl = cursor.chars[0];
    if (kl <= 1 && (kl == 0 || cursor.chars[1] == '\0')) {
      // skip the minimum key
      origCursor = _Cu.alloc(cursor);
      isRedundant = false;
      cursor.chars[0] = 1;
      cursor.chars[1] = '\0';
    }
    try {
      boolean seekFailed = false;
      while (true) {
        if (seekCu(cursor, ip, 0, false) == cursor.chars[0]) {
          if (seekFailed) {
            break;
          }
          if (isRedundant) {
            return cursor.chars[0]; // just return the prefix len
          }
          ip.moveNext();
        }

        if (!ip.isSentinel()) {
          break;
        }

        if (metaTrees[0].tree.find(cursor.chars, ip)) {
          ip.moveNext();
        }

        if (!metaTrees[0].tree.toRightItem(ip)) {
          failWithMessage("end of metaTree: no RMPI");
        }

        // stop early if the landing Cell is already in the pool
        // and holds an entry (uncommitted deletes may empty it; the seek then moves past it)
        int cellNum = ip.getCellNumber();
        if (cellNum != -1) {
          Cell cellAtIp = cellPool.cellAt(cellNum);
          if (cellAtIp.lruLinked && !cellAtIp.isPending() && !cellAtIp.isEmpty()) {
            ip.offset = 0;
            ip.cell = cellAtIp;
            break;
          }
        }

        if (origCursor == null) {
          origCursor = _Cu.alloc(cursor);
        }

        ip.copyFrom(cursor.chars);
        seekFailed = true;
      }

      // The match length is measured against the saved original key when there is one; a saved key
      // of length 0 matches 0 characters, so first(cursor, 0) on an empty cursor gives the first
      // item while any prefixLength above 0 gives -1.
      int fullValuePrefixLen;
      if (origCursor == null) {
        fullValuePrefixLen = ip.readData(cursor.chars);
      }
      else if (origCursor.chars[0] == 0) {
        fullValuePrefixLen = 0;
      }
      else {
        fullValuePrefixLen = ip.readData(origCursor.chars);
      }

      if (fullValuePrefixLen < prefixLength) {
        return -1;
      }

      int ikl = ip.getSize();
      if (ikl > cursor.chars[0]) {
        ip.cell.setAt(0, true);
        failWithMessage("ipPL > cu[0]: ipPL=" + ikl + " ip=" + ip + " cu=" + cursor);
      }
      int i = 0;
      for (; i < ikl; i++) {
        if (cursor.chars[1 + i] != '\uffff') break;
      }

      if (i == ikl && ip.isDirty()) {
        return -1;
      }

      return fullValuePrefixLen;
    }
    finally {
      if (origCursor != null) {
        cursor.copyFrom(origCursor);
        _Cu.dispose(origCursor);
      }
    }
  }

  /**
   * Precondition check for update: rejects closed, corrupted and read-only instances and a pl
   * longer than the key, returns false for the minimum and maximum keys, and otherwise trims the
   * cache and returns true, all before the busy lock is taken.
   */
  private boolean checkWritable(_Cu cursor, int pl) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    if (corrupted) throwIfCorrupted();
    if (!writeable) throw new _FileNotWriteableException(getFileName() + " not writeable");
    if (cursor.chars.length < 1658) failWithMessage("cu too short");

    char cuLen = cursor.chars[0];
    if (cuLen < pl)
      failWithMessage("cu.length() < pl. pl=" + pl + " cu=" + cursor);

    if (cuLen <= 1 && (cuLen == 0 || cursor.chars[1] == '\0')) {
      // the minimum key is a no-op.
      return false;
    }
    if (cursor.chars[1] == '\uffff' && cursor.compare(_Cu.maxBoundCursor) == 0) {
      // the maximum key is a no-op.
      return false;
    }

    trimCache();
    return true;
  }

  public void setCheckForConcurrentCuModification(boolean y) {
    checkConcurrentCu = y;
  }

  public boolean getCheckForConcurrentCuModification() {
    return checkConcurrentCu;
  }

  public long getMaxDiff(_Cu cursorA, _Cu cursorB) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    // getMaxDiff and getMinDiff both return the same estimate from diffBetween.
    return diffBetween(cursorA, cursorB);
  }

  public long getMinDiff(_Cu mincu, _Cu maxcu) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    return diffBetween(mincu, maxcu);
  }

  /**
   * Holds the busy lock across both estimates, which estimatePosition needs because its seeks pass
   * forceRead true and keep the lock while reading. The result is hiCursor's estimated position
   * minus loCursor's, with Long.MAX_VALUE standing for the maximum key.
   */
  long diffBetween(_Cu loCursor, _Cu hiCursor) throws IOException
  {
    if (closed) {
      throw new EOFException("file is closed: " + fileName);
    }
    if (corrupted) throwIfCorrupted();

    try {
      acquireLock();

      long posHi = estimatePosition(hiCursor);
      long posLo = estimatePosition(loCursor);
      return posHi - posLo;

    }
    finally {
      releaseLock();
    }
  }

  private long estimatePosition(_Cu target) throws IOException
  {
    if (target.equals(_Cu.maxBoundCursor)) {
      return Long.MAX_VALUE;
    }

    // Dirty cells are first written and indexed in the levels above, so the upper-level counts
    // include them; inside is true because the caller already holds the lock.
    if (cellPool.getDirtyCount() > 0) {
      updateIndex(false, true);
    }

    final int estimatedLeafEntries = 3331;
    final int estimatedTreeFanout = 222;
    long retVal = 0;

    long pow = estimatedLeafEntries;
    CellCursor curDepth = new CellCursor();
    // Level 0 gives the entry offset, scaled by 3331 over the cell's entry count. Each higher
    // level adds the entries counted from the cursor, less one unless the key was hit exactly,
    // times pow, then rescales by 222 over the child count. Offset 10 in a 20-entry cell gives
    // 10*3331/20 = 1665; at level 1 a count of 5 becomes 4, adding 4*3331 for 14989, and 50
    // children give 14989*222/50 = 66551, with pow now 739482. An empty leaf cell ends the walk
    // early.
    for (int level = 0; level < metaTreeCount; level++) {
      int itemLength = seekLevel(target.chars, curDepth, level, true);
      boolean zeroHit = itemLength == target.length();
      boolean atLeaf = curDepth.cell.isEmpty() && curDepth.cell.isLeaf();

      if (level == 0) {
        retVal = curDepth.offset;
        if (atLeaf) return retVal;
        retVal = (retVal * estimatedLeafEntries) / curDepth.cell.entryCount();
      }
      else {
        int sum = curDepth.cell.countFrom(curDepth.offset);
        if (sum > 0 && !zeroHit) sum--;
        int clbASize = curDepth.cell.childCount();
        retVal += (sum * pow);
        if (atLeaf) return retVal;
        retVal = (retVal * estimatedTreeFanout) / clbASize;
        pow *= estimatedTreeFanout;
      }
    }
    return retVal;
  }

  synchronized void acquireLock()
  {
    // Not reentrant: a thread that already holds the flag and calls again waits on itself.
    // Interrupts are swallowed and waiting continues.
    while (busy) {
      try {
        wait();
      }
      catch (InterruptedException e) {
      }
    }
    busy = true;
  }

  synchronized void releaseLock()
  {
    busy = false;
    // notify wakes one waiter, which is enough because only acquireLock waits on this monitor and
    // each waiter needs only busy to be false.
    notify();
  }

  // releases the lock around the disk access unless called from inside a locked section
  private synchronized void storeCell(Cell cell, boolean inside)
  {
    // With inside false the busy flag is cleared before the read and set again after it; seekLevel
    // passes its forceRead as inside, and updateIndex reaches here with its own inside flag
    // through seekLevel.
    if (!inside) releaseLock();
    cellIO.performRead(cell, commitPending);
    if (!inside) acquireLock();
  }

  private int seekCu(_Cu cu, CellCursor ip, int level, boolean forceRead)
          throws _FileCorruptedException
  {
    int dir = seekLevel(cu.chars, ip, level, forceRead);
    return (dir);
  }

  /**
   * Each pass looks cu up from level upward until some MetaTree covers it, giving a result of -1
   * or more; -1 means the covering cell is known but not loaded, so it is read and the pass
   * repeats. At the wanted level the result is returned. Above it, the cursor steps past an exact
   * hit, makeChildPair gives the child one level down, which is read and level-checked, and the
   * pass repeats. Callers compare the result with cu[0] to detect an exact match.
   */
  int seekLevel(char[] cu, CellCursor ip, int level, boolean forceRead) throws _FileCorruptedException
  {
    Cell clB = null;
    int dir = 0;

    while (true) {
      if (cu == null) failWithMessage("null cu");
      // find the lowest level whose MetaTree covers the key
      int seekLevel;
      for (seekLevel = level; seekLevel < metaTreeCount; seekLevel++) {
        dir = metaTrees[seekLevel].lookup(cu, ip);
        if (dir >= -1) {
          break;
        }
      }
      if (seekLevel >= metaTreeCount) {
        failWithMessage("no root found");
      }

      clB = ip.cell;

      if (clB == null) {
        failWithMessage("null Cell found");
      }
      if (clB.level != seekLevel) {
        failWithMessage("clB.getLevel()!=level");
      }
      if (dir < 0) {
        cellIO.requestRead(clB);
        storeCell(clB, forceRead);
        continue; // seek again
      }
      if (seekLevel == level) {
        return dir;
      }
      if (seekLevel < level) {
        failWithMessage("level<desiredLevel");
      }

      if (dir == cu[0]) ip.moveNext();
      Cell childCell = makeChildPair(ip, seekLevel);
      cellIO.requestRead(childCell);
      storeCell(childCell, forceRead);
      // A child whose stored level is not exactly one below marks the instance corrupted.
      if (childCell.level != seekLevel - 1) {
        corrupted = true;
        corruptionMessage = fileName + ": file corrupted. (" +
                "(bad child BCell level:" +
                " level=" + childCell.level +
                " expected level=" + (seekLevel - 1) + ")";
        throw new _FileCorruptedException(corruptionMessage);
      }
    }
  }

  /**
   * Diagnostic counters: makeChildCount grows on each makeChildPair call; allocCount and freeCount
   * are zeroed at the start of each updateIndex and appear in its trace output.
   */
  static int makeChildCount = 0;
  static long allocCount, freeCount;

  /**
   * With ip on an entry of a cell at level, steps back to the previous entry, reads its key into
   * scratchChars and takes its child file offset. The MetaTree one level down then gets a Cell for
   * that key: a pooled one, whose offset must agree, or a new one at that offset. The key is
   * inserted into the parent cell at the original offset, or at a sentinel the next key from this
   * level's MetaTree is read into scratchChars instead; finally that key is ensured in the lower
   * MetaTree with no cell.
   */
  Cell makeChildPair(CellCursor ip, int level)
  {
    makeChildCount++;
    if (level <= 0) {
      failWithMessage("level<=0");
    }
    Cell clb = ip.cell;
    int off = ip.offset;
    if (off == 0) failWithMessage("makeChildPair: ip.off==0");
    if (clb.level != level) {
      failWithMessage("bad clB level");
    }
    int dL = clb.getDataLength();
    if (level == 0) dL = 0;
    MetaTree bMT = metaTrees[level];
    MetaTree bMTbelow = metaTrees[level - 1];
    ip.offset = clb.prevOffset(off);
    ip.writeData(scratchChars);

    long cOff = ip.getFileOffset();

    Cell childCell;
    if (!bMTbelow.tree.find(scratchChars, ip)) {
      childCell = cellPool.allocBCell(dL, level);
      childCell.setFileOffset(cOff);
      bMTbelow.tree.put(scratchChars, childCell); // insert a new Key to the MetaTree below
    }
    else {
      int cn = ip.getCellNumber();
      if (cn != -1) {
        childCell = cellPool.cellAt(cn);
        if (cOff != childCell.getFileOffset()) {
          failWithMessage("inconsistent fileOff");
        }
      }
      else {
        childCell = cellPool.allocBCell(dL, level);
        childCell.setFileOffset(cOff);
        ip.setValue(childCell.getNumber());
      }
    }
    if (!clb.isSentinelAt(off)) {
      clb.insertAt(scratchChars, off);
    }
    else {
      if (bMT.tree.find(scratchChars, ip)) {
        ip.moveNext();
      }
      if (!bMT.tree.toRightItem(ip)) {
        failWithMessage("end of metaTree: no RMPI");
      }
      ip.copyFrom(scratchChars);
    }
    if (!bMTbelow.tree.find(scratchChars, ip)) {
      bMTbelow.tree.put(scratchChars, (Cell) null);
    }
    return childCell;
  }

  /**
   * Rewrites every modified cell to a new block and records the new offset in the level above,
   * evicting, dropping and merging cells along the way, level by level from 0 upward. flushPages,
   * trimCache and estimatePosition run it with inside true while holding the busy lock; otherwise
   * it takes the lock around each phase. It writes cells but not the header.
   */
  void updateIndex(boolean debug, boolean inside) throws IOException
  {
    char[] scanKey = new char[1659];
    char[] tempKey = new char[1659];
    CellCursor leftCursor = new CellCursor();
    CellCursor rightCursor = new CellCursor();
    CellCursor mayMergeNextCell = new CellCursor();
    CellCursor parentCursor = new CellCursor();
    CellCursor freeRootCell = new CellCursor();

    allocCount = 0;
    freeCount = 0;

    try {
      if (!inside) acquireLock();

      // Marks eviction candidates from the LRU head: the first (used minus minimum) cells, for
      // example 50 when 247 are used against a minimum of 197. Top-level cells are not marked, and
      // the walk stops before the LRU tail, which keeps its old flag.
      int nCellsToPreempt = cellPool.getUsedCount() - minCachedCells;
      if (nCellsToPreempt < 0) nCellsToPreempt = 0;
      if (debug) {
        debugPrint("IndexUpdate: nCellsToPreempt=" + nCellsToPreempt +
                " nAllocatedCells=" + cellPool.getUsedCount() +
                " minAllocatedCells=" + minCachedCells +
                " fileLen=" + freeList.getEndOffset());
      }
      Cell clLessRecent = cellPool.getLruHead();
      if (clLessRecent != null) {
        Cell leastRecent = cellPool.getLruTail();
        int i = 0;
        while (clLessRecent != leastRecent) {
          clLessRecent.lruPreempt = i < nCellsToPreempt;
          if (clLessRecent.level + 1 == metaTreeCount) {
            clLessRecent.lruPreempt = false;
          }
          clLessRecent = clLessRecent.nextLru();
          i++;
        }
      }
    }
    finally {
      if (!inside) releaseLock();
    }

    boolean trace = false;
    int nLoops = 0;
    int nDeleteEmptyPairs = 0;
    int nMerges = 0;
    int nSkipEmptyCells = 0;
    int nFreeLRUCells = 0;
    int nMergeAttempts = 0;
    int nNextCellFindsForMergeAttempt = 0;
    int nBParentBMTFindsForMerge = 0;
    int nReadBParentForMerge = 0;
    int nReallocAndIndexInBParent = 0;

    for (int levelFork = 0; levelFork < metaTreeCount; levelFork++) {

      if (debug) {
        debugPrint("******** IU bMetaTree loop level=" + levelFork + "********");
      }

      // Each level's scan starts from the minimum key.
      _Cu.copyChars(scanKey, _Cu.minBound);

      try {
        if (!inside) acquireLock();

        MetaTree mt = metaTrees[levelFork];
        // Every level's MetaTree must hold the minimum and maximum keys, and the maximum key's
        // entry must carry no cell; otherwise the cell offsets are printed before failing.
        if (!mt.tree.find(_Cu.minBound, leftCursor)) {
          failWithMessage("no zeroCursor");
        }

        if (!mt.tree.find(_Cu.maxBound, leftCursor)) {
          failWithMessage("no infinityCursor");
        }
        if (leftCursor.getCellNumber() != -1) {
          leftCursor.cell.setAt(0, true);

          System.out.println("block=");
          for (int i = 0; i < leftCursor.cell.count; i++) {
            if (i % 10 == 0) System.out.println();
            System.out.print(Integer.toHexString(leftCursor.cell.offsets[i]) + " ");
          }
          failWithMessage("infinityCursor without NULL_CELLNUM");
        }

        // Scanning the top level first adds an empty level above it, so the cells of this level
        // have a parent level to be indexed into.
        if (levelFork >= metaTreeCount - 1) {
          if (levelFork > metaTreeCount - 1)
            failWithMessage("multi-level root growth");
          // insert another root for the next level

          Cell clbHigherLevel = cellPool.allocBCell(4, levelFork + 1);
          clbHigherLevel.markNew();
          metaTrees[metaTreeCount++] = new MetaTree(cellPool, clbHigherLevel);
          if (debug) {
            debugPrint("Extended bMetaTrees[]. level=" + levelFork +
                    " nBMetaTrees=" + metaTreeCount +
                    " clHigherLevel=" + clbHigherLevel);
          }
        }

        Cell clbExtraRoot = null;
        try {
          // A non-null result from takeRoot ends the scan. If that cell was modified, the root
          // cells of higher levels are released from the file; surplus levels are destroyed until
          // one remains above this level; and a modified root is moved to a new block, written and
          // recorded in rootOffset for the next header.
          clbExtraRoot = mt.takeRoot();
        }
        catch (RuntimeException e) {
          e.printStackTrace();
          debugPrint("level=" + levelFork + " nBMetaTrees=" + metaTreeCount);
          throw e;
        }
        if (clbExtraRoot != null) {
          // free the extra root Cells on all higher level MetaTrees

          if (clbExtraRoot.modified) {
            Cell clbDiscardExtra;
            MetaTree mtExtra;
            for (int i = levelFork + 1; i < metaTreeCount; i++) {
              mtExtra = metaTrees[i];
              clbDiscardExtra = mtExtra.takeRoot();
              if (clbDiscardExtra != null) {
                if (clbDiscardExtra.getFileOffset() != -1) {
                  freeCell(clbDiscardExtra);
                  clbDiscardExtra.setFileOffset(-1);
                }
              }
              else {
                debugPrint("IU: freeing upper root Cells, clbExtraRoot==null: nBMetaTrees=" + metaTreeCount + " i=" + i);
              }
            }
          }

          while (levelFork + 1 < metaTreeCount - 1) {
            // drop a level
            metaTrees[metaTreeCount - 1].destroy();
            metaTrees[metaTreeCount - 1] = null;
            metaTreeCount--;
            if (debug) {
              debugPrint("Shrinking bMetaTrees[]: level=" + levelFork +
                      " new nBMetaTrees=" + metaTreeCount);
            }
          }

          if (clbExtraRoot.modified) {
            freeCell(clbExtraRoot);
            cellIO.endWrite();

            allocCell(clbExtraRoot);

            // the new root needs to be pointed to by the header
            cellIO.writeCell(clbExtraRoot);
            cellIO.endWrite();
            rootOffset = clbExtraRoot.getFileOffset();
          }
          break;
        }

        boolean readNextLeftKey = true;
        // Each pass looks at the entry at or after scanKey (left) and the entry after it (right),
        // with tempKey holding the right key; with no right entry the level is done.
        while (true) {
          nLoops++;

          if (trace) {
            debugPrint("top of bmt scan loop: nLoops=" + nLoops);
          }

          if (readNextLeftKey) {
            boolean foundExactOnLowerLevel = mt.tree.find(scanKey, leftCursor);
            if (!mt.tree.toRightItem(leftCursor)) {
              failWithMessage("after InfItem");
            }
            if (!foundExactOnLowerLevel) {
              leftCursor.writeData(scanKey);
            }

            rightCursor.cell = leftCursor.cell;
            rightCursor.offset = leftCursor.offset;
            rightCursor.moveNext();

            if (!mt.tree.toRightItem(rightCursor)) {
              break;
            }

            rightCursor.writeData(tempKey);
          }

          readNextLeftKey = true;
          int leftCellNum = leftCursor.getCellNumber();
          int rightCellNum = rightCursor.getCellNumber();

          // Two adjacent empty entries mean the right key bounds nothing, so it is removed; the
          // maximum key is kept as the end marker, and so is the only key of an index cell, which
          // would leave that cell empty (an only child stays in its parent, long keys make many).
          if (leftCellNum == -1 && rightCellNum == -1 && _Cu.compareContents(tempKey, _Cu.maxBound) != 0
                  && rightCursor.cell.count > 1) {
            nDeleteEmptyPairs++;
            if (trace) {
              debugPrint("deleting empty pair");
            }
            mt.tree.remove(tempKey);
            continue;
          }
          // An entry without a cell has nothing to write; the scan moves on to the right key.
          if (leftCellNum == -1) {
            nSkipEmptyCells++;
            if (trace) {
              debugPrint("skipping empty cell");
            }
            _Cu.copyChars(scanKey, tempKey);
            continue;
          }

          Cell leftCell = cellPool.cellAt(leftCellNum);

          // An unmodified cell marked by the LRU pass is dropped from the pool and its entry set
          // to -1; the same pair is then examined again, now with an empty left entry.
          if (!leftCell.modified && leftCell.lruPreempt) {
            nFreeLRUCells++;
            if (trace) {
              debugPrint("freeing lru cell");
            }
            cellPool.freeBCell(leftCell);
            leftCursor.setValue(-1);
            continue;
          }

          Cell rightCell = null;
          // && binds tighter than ||: a merge is tried when the right cell is loaded, or when the
          // left one is underfull and the right key is not the maximum.
          if (rightCellNum != -1
                  || leftCell.isUnderfull()
                  && _Cu.compareContents(tempKey, _Cu.maxBound) != 0) {
            nMergeAttempts++;
            if (trace) {
              debugPrint("trying to merge");
            }

            // A right cell that is not loaded is read first and the pair examined again.
            if (rightCellNum == -1) {
              nNextCellFindsForMergeAttempt++;
              if (trace) {
                debugPrint("finding next cell for merge attempt");
              }
              seekLevel(tempKey, mayMergeNextCell, levelFork, inside); // load the potential next cell
              continue;
            }
            rightCell = cellPool.cellAt(rightCellNum);

            if (leftCell.canMergeWith(rightCell)) {
              if (trace) {
                debugPrint("can merge");
              }
              nBParentBMTFindsForMerge++;
              if (trace) {
                debugPrint("bparent bmtfinds for merge");
              }

              // A merge also needs the parent entry for the right key; if the parent cell is not
              // loaded it is read and the pair examined again.
              if (metaTrees[levelFork + 1].lookup(tempKey, parentCursor) < 0) {
                // load the parent Cell
                nReadBParentForMerge++;
                if (trace) {
                  debugPrint("reading BParent cell from disk for merge");
                }
                seekLevel(tempKey, parentCursor, levelFork + 1, inside);
                continue;
              }

              // Merges only when the parent entry is past offset 0 and the pool is dirty: the left
              // cell absorbs the right, the right key leaves this MetaTree and the parent cell,
              // both cells are marked, and the right cell returns to the pool and its block to the
              // free list.
              if (parentCursor.offset > 0 && isDirty()) {
                leftCell.absorb(rightCell);
                nMerges++;
                if (trace) {
                  debugPrint("merged");
                }
                mt.tree.remove(tempKey);

                parentCursor.cell.removeItem(tempKey);
                cellPool.markCell(parentCursor.cell, true);

                cellPool.markCell(leftCell, true);
                cellPool.freeBCell(rightCell);

                freeCell(rightCell);
                continue;
              }
            }
          }
          // An unmodified cell keeps its block, and the scan moves on.
          if (!leftCell.modified) {
            _Cu.copyChars(scanKey, tempKey);
            continue;
          }

          // re-allocate the modified Cell and index it in its parent
          nReallocAndIndexInBParent++;
          if (trace) {
            debugPrint("re-alloc of cell, find at bparent, insert bparent, write cell");
          }

          // The old block goes to the free list, pending writes finish, and a new block is
          // allocated; the parent level then gets scanKey pointing at the new offset before the
          // cell is written there.
          freeCell(leftCell);
          cellIO.endWrite();

          allocCell(leftCell);

          int parentPrefixLen = seekLevel(scanKey, freeRootCell, levelFork + 1, inside);
          if (freeRootCell.cell.level != levelFork + 1) {
            failWithMessage("bad BCell level");
          }
          metaTrees[levelFork + 1].insertItem(scanKey, leftCell.getFileOffset(), freeRootCell, parentPrefixLen);

          cellIO.writeCell(leftCell);

          _Cu.copyChars(scanKey, tempKey);
        }
      }
      finally {
        if (!inside) releaseLock();
      }
    }

    if (trace) {
      debugPrint("IU done(" + (updateRunCount++) + "):" +
              " nAllocs=" + allocCount + " nFrees=" + freeCount +
              " nAllocatedCells=" + cellPool.getUsedCount() + " nDirtyCells=" + cellPool.getDirtyCount() +
              " nLoops=" + nLoops +
              "\r\nnDeleteEmptyPairs=" + nDeleteEmptyPairs + " nSkipEmptyCells=" + nSkipEmptyCells + " nFreeLRUCells=" + nFreeLRUCells +
              " nMergeAttempts=" + nMergeAttempts + "\r\nnNextCellFindsForMergeAttempt=" + nNextCellFindsForMergeAttempt +
              " nBParentBMTFindsForMerge=" + nBParentBMTFindsForMerge +
              " nReadBParentForMerge=" + nReadBParentForMerge +
              " nMerges=" + nMerges +
              " nReallocAndIndexInBParent=" + nReallocAndIndexInBParent);
    }
  }

  /**
   * Only used to number trace output.
   */
  static int updateRunCount;

  /**
   * Returns a cell's block to the free list; -1 means the cell has no block. movePending is true
   * when the block was allocated under a different transaction id than the current one, and false
   * for a block allocated and freed within the same transaction.
   */
  void freeCell(Cell cell) throws IOException
  {
    long freeOff = cell.getFileOffset();
    int freeCellLen = cell.getSize();

    if (freeOff == -1) return;

    boolean movePending = cell.getTransactionId() != transactionId;

    freeList.releaseBlock(freeOff, freeCellLen, movePending);
    freeCount++;
  }

  /**
   * Takes a block of cellIO.sizeOf(cell) bytes from the free list and tags the cell with the
   * current transaction id, which freeCell compares later. An allocation failure marks the
   * instance corrupted; identity with fileSizeLimitError singles out the size limit, which
   * throwIfCorrupted reports differently.
   */
  void allocCell(Cell cell) throws IOException
  {
    try {
      cell.setFileOffset(freeList.allocate(cellIO.sizeOf(cell)).getOffset());
    }
    catch (IOException e) {
      corrupted = true;
      sizeLimitFailure = e == fileSizeLimitError;
      corruptionMessage = e.getMessage();
      throw e;
    }

    cell.setTransactionId(transactionId);

    allocCount++;
  }

  // =========================== FileValidity Tests =================================

  void validityTest(boolean depth, boolean valid, boolean existFault)
  {
    // Runs the consistency checks of CellIO, each level's MetaTree and the pool under the busy
    // lock; depth turns on progress printing. update calls it before failing on an empty cell.
    try {
      acquireLock();
      cellIO.checkConsistency();

      if (depth) System.out.println("InfinityDB.validityTest() start");

      // traverse metaTrees and validate meta cells
      for (int i = 0; i < metaTreeCount; i++) {
        if (depth) System.out.println("****** BMETATREE[" + i + "] ******");
        metaTrees[i].validate(0, depth, i, valid, existFault);
      }

      cellPool.validate(0, depth);

      cellIO.validate(0, depth);
      if (depth) System.out.println("InfinityDB.validityTest(): done");
    }

    finally { releaseLock(); }
  }

  public String getVersion()
  {
    return "1.0.53 2006.10.09_10.06 Deployment edition";
  }

  public String toString()
  {
    return "InfinityDB[" + fileName + "]";
  }

// ======================== debugging methods =======================================

  private void failWithMessage(String s)
  {
    // Internal consistency checks end here as an unchecked RuntimeException; open and create turn
    // those raised during construction into _FileCorruptedException.
    throw new RuntimeException("InfinityDB file:" + fileName + s + ' ');
  }

  private static void debugPrint(Object o)
  {
    System.out.println(o);
  }
}
