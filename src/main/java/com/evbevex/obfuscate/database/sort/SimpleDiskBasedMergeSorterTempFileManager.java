/*
 * Places a sort's temporary files in one directory and guards them with a lock file, so two sorts
 * with the same directory and prefix cannot run together. createTemporaryFileSpaceAndLock() must
 * be called first: it makes the directory, locks the lock file and clears leftover temporary
 * files. Names are the prefix, a fixed name, '_', a six-digit pass and '_', a six-digit run.
 * isTempFileName() accepts that shape, ignoring case and allowing two or more digits per number,
 * so deletions skip the lock file and unrelated files. deleteAllTemporaryFilesAndUnlock() ends the
 * cycle.
 */
package com.evbevex.obfuscate.database.sort;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.OverlappingFileLockException;

/**
  User-customizable temporary file management, directory creation, and locking,
  for sorting using disk files and merging (ie, not _ItemSpace).
 */
public class SimpleDiskBasedMergeSorterTempFileManager extends DiskBasedMergeSorterTempFileManager {

  public static final String LOCK_FILE_NAME = ".lock";
  public static final String DEFAULT_FILE_NAME_PREFIX = "InfinityDBSortMergeTemp";

  private File tempDir;
  private String filePrefix;
  private File lockFile;
  private RandomAccessFile lockStream;

  /**
   * Chooses between failing at once and waiting when the lock file is already held.
   */
  private boolean useTryLock;

  public SimpleDiskBasedMergeSorterTempFileManager(File tempDir) throws IOException {
    this(tempDir, "", true);
  }

  public SimpleDiskBasedMergeSorterTempFileManager(File tempDir, String filePrefix) throws IOException {
    this(tempDir, filePrefix, true);
  }

  /**
   * @param tempDir the directory to be used for merging
   * @param filePrefix the constant prefix for all generated temp file names
   * @param useTryLock if true, the lock file is locked with tryLock and
   * a lock held elsewhere gives an IOException; otherwise lock() is used,
   * which waits for the lock.
   */
  public SimpleDiskBasedMergeSorterTempFileManager(File tempDir, String filePrefix, boolean useTryLock) {
    this.tempDir = tempDir;
    this.filePrefix = filePrefix;
    if (tempDir == null) {
      throw new IllegalArgumentException("tempDir is null");
    }
    // A null prefix becomes empty, so building names never inserts the text "null".
    if (filePrefix == null) {
      this.filePrefix = "";
    }
    this.useTryLock = useTryLock;
  }

  /**
   * Creates the directory if needed, locks the lock file in it,
   * and then deletes all matching temporary files in that directory.
   *
   * @throws java.io.IOException
   */
  public void createTemporaryFileSpaceAndLock() throws IOException {


    // A plain file at tempDir is refused because the directory could not be created there.
    if (tempDir.isFile()) {
      throw new RuntimeException("tempDir exists and is a file: " + tempDir);
    }
    if (!tempDir.isDirectory()) {
      tempDir.mkdirs();
    }

    // This name ends in LOCK_FILE_NAME rather than digits, so isTempFileName rejects it and the
    // temp file sweeps never delete the lock file.
    lockFile = new File(tempDir, filePrefix + DEFAULT_FILE_NAME_PREFIX + LOCK_FILE_NAME);
    lockStream = null;

    try {
      // The channel must be writable for the exclusive lock that lock() and tryLock() take, hence
      // a read-write mode.
      lockStream = new RandomAccessFile(lockFile, "rws");
      FileChannel nio = lockStream.getChannel();
      if (useTryLock) {
        // tryLock gives null when another program holds the lock, and reportLockConflict then
        // throws.
        if (null == nio.tryLock()) {
          reportLockConflict(null);
        }
      }
      else {
        nio.lock();
      }

      //add some text in the lock file
      lockStream.writeChars(
        "This is an InfinityDB lock file for the temporary data files used during sorting.\r\n" +
        "For this sort space, the files all have prefix " + filePrefix + "\r\n" +
        "Deleting or modifying any of " +
        "the temporary files while this " +
        "lockfile is locked will\r\n" +
        "cause the sort to fail in undefined " +
        "ways, such as by losing or corrupting data.\r\n" +
        "The individual temporary files are not locked.\r\n");
    }
    catch (OverlappingFileLockException e) {
      // This JVM already holds or is waiting for a lock on the same file, for example another sort
      // in another thread.
      reportLockConflict(e);
    }
    // Runs only once the lock is held, so leftovers from an earlier sort are removed without
    // touching the files of a live one.
    deleteMatchingTempFiles();

  }

  /**
   * Always throws; the stream is closed first so the failed attempt leaves no open file handle.
   */
  private void reportLockConflict(Exception sourceException) throws IOException {
    IOException exc = new IOException(
      "The lockfile " + lockFile + " is already locked by another Thread or process, " +
      "so another InfinityDB DiskFileSortMerge must already " +
      "be in progress in directory " + tempDir
    );
    if (sourceException != null) {
      exc.initCause(sourceException);
    }
    if (lockStream != null) {
      lockStream.close();
    }
    throw exc;
  }

  /**
   * e.g. pass 1 and run 23 give the prefix, the fixed name and "_000001_000023".
   */
  public File generateTemporaryFile(int pass, int run) {
    return new File(tempDir,
      passFilePrefix(pass) +
      "_" + zeroPad(run, 6));
  }

  private String passFilePrefix(int pass) {
    return filePrefix + DEFAULT_FILE_NAME_PREFIX + '_' + zeroPad(pass, 6);

  }

  public void deleteTemporaryFilesForPass(int pass) throws IOException {
    // Both sides are lower-cased so matching ignores case, the same way isTempFileName does.
    String composite = passFilePrefix(pass).toLowerCase();
    File[] fileList = tempDir.listFiles();
    for (int i = 0; i < fileList.length; i++) {
      String fname = fileList[i].getName().toLowerCase();
      if (isTempFileName(fname)) {
        if (fname.startsWith(composite)) {
          fileList[i].delete();
        }
      }

    }
  }

  public void deleteAllTemporaryFilesAndUnlock() throws IOException {
    deleteMatchingTempFiles();
    try {
      if (lockStream != null) {
        lockStream.close();
      }
    }
    finally {
      // Runs in finally, so the lock file is deleted even if closing its stream throws.
      lockFile.delete();
    }
  }

  private void deleteMatchingTempFiles() {
    File[] fileList = tempDir.listFiles();
    for (int i = 0; i < fileList.length; i++) {
      if (isTempFileName(fileList[i].getName())) {
        fileList[i].delete();
      }

    }
  }

  /**
   * Determine whether fname is a temp file that should be used in the sort
   */
  private boolean isTempFileName(String fname) {
    String composite = filePrefix + DEFAULT_FILE_NAME_PREFIX;

    // Example with composite C: "C_000003_000012" passes ('_', two digits, more digits, '_', two
    // digits, more digits, then pos equals the length). "C_3_12" fails at the second digit, and
    // "C_000003" fails where the second '_' is expected.
    if (!fname.toLowerCase().startsWith(composite.toLowerCase())) {
      return false;
    }
    int pos = composite.length();

    if (lowerCharAt(fname, pos++) != '_') return false;
    if (!Character.isDigit(lowerCharAt(fname, pos++))) return false;
    if (!Character.isDigit(lowerCharAt(fname, pos++))) return false;
    while (Character.isDigit(lowerCharAt(fname, pos))) pos++;
    if (lowerCharAt(fname, pos++) != '_') return false;
    if (!Character.isDigit(lowerCharAt(fname, pos++))) return false;
    if (!Character.isDigit(lowerCharAt(fname, pos++))) return false;
    while (Character.isDigit(lowerCharAt(fname, pos))) pos++;
    return fname.length() == pos;
  }

  /**
   * Returns '\0' past the end, which is neither a digit nor '_', so the checks in isTempFileName
   * fail instead of throwing.
   */
  private char lowerCharAt(String s, int pos) {
    if (pos >= s.length()) {
      return '\0';
    }
    return Character.toLowerCase(s.charAt(pos));
  }

  /**
   * Pads on the left to nzeroes characters; e.g. zeroPad(42, 6) gives "000042". A number already
   * that long or longer comes back unchanged, since the loop runs zero times.
   */
  private static String zeroPad(int n, int nzeroes) {
    String num = Integer.toString(n);
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < nzeroes - num.length(); i++) {
      buf.append('0');
    }
    buf.append(num);
    return buf.toString();

  }

}
