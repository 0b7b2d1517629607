/*
 * Sorts items through ExternalSorter using temporary disk files for its runs. Each (pass, run)
 * pair maps to one file named by a DiskBasedMergeSorterTempFileManager. Runs are written through a
 * buffered _OutputStreamItemOutput and read back through buffered _InputStreamItemInput objects.
 * tempFiles is set before prepare() runs in the constructor, since the hooks below use it. Closing
 * deletes all temporary files and releases the lock, and only the first close does so.
 */
package com.evbevex.obfuscate.database.sort;

import com.evbevex.obfuscate.idbkgl3td._InputStreamItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemInput;
import com.evbevex.obfuscate.idbkgl3td._ItemOutput;
import com.evbevex.obfuscate.idbkgl3td._OutputStreamItemOutput;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DiskBasedMergeSorterItemOutput extends ExternalSorter {
  private DiskBasedMergeSorterTempFileManager tempFiles;


  /**
   * Files go in dir with an empty name prefix.
   */
  public DiskBasedMergeSorterItemOutput(File dir, long maxMemoryUsageBytes) throws IOException {
    this(maxMemoryUsageBytes, new SimpleDiskBasedMergeSorterTempFileManager(dir));
  }

  /**
   * Same as above, but every temporary file name starts with prefix.
   */
  public DiskBasedMergeSorterItemOutput(File dir, String prefix, long maxMemoryUsageBytes) throws IOException {
    this(maxMemoryUsageBytes, new SimpleDiskBasedMergeSorterTempFileManager(dir, prefix));
  }

  /**
   * Create a sorter with customized temp file placement
   * @param maxMemoryUsageBytes memory budget for the sort
   * @param tempManager user-provided manager for temp files
   * @throws java.io.IOException
   */
  public DiskBasedMergeSorterItemOutput(long maxMemoryUsageBytes, DiskBasedMergeSorterTempFileManager tempManager) throws IOException {
    super(maxMemoryUsageBytes);
    tempFiles = tempManager;
    prepare();
  }

  protected void createTemporaryDataSpaceAndLock() throws IOException {
    tempFiles.createTemporaryFileSpaceAndLock();
  }

  /**
   * The buffer size is the memory budget less _OutputStreamItemOutput.SIZE and 108 more bytes;
   * e.g. a budget of 1,000,000 gives a buffer of 999,892 minus SIZE.
   */
  protected _ItemOutput createItemOutput(int nFile, int run, long maxMemoryUsageBytes) throws IOException {
    // the buffer gets the memory budget less the stream overhead
    int bufSize = (int) maxMemoryUsageBytes - _OutputStreamItemOutput.SIZE - 56 - 52;

    return new _OutputStreamItemOutput(new BufferedOutputStream(new FileOutputStream(tempFiles.generateTemporaryFile(nFile, run)), bufSize));
  }

  /**
   * Opens one buffered reader per run of pass nFile, with array index equal to run number, each
   * buffer sized as the budget less _InputStreamItemInput.DEFAULT_SIZE and 108 bytes.
   */
  protected _ItemInput[] createItemInputs(int nFile, int nRuns, long maxMemoryUsageBytes) throws IOException {
    _ItemInput[] target = new _ItemInput[nRuns];

    // each buffer gets the memory budget less the stream overhead
    int bufferSize = (int) maxMemoryUsageBytes - _InputStreamItemInput.DEFAULT_SIZE - 56 - 52;

    if (verbose) log("createItemInputs: maxMemoryUsageBytes=" + maxMemoryUsageBytes + " bufferSize=" + bufferSize);
    for (int run = 0; run < nRuns; run++) {
      // This must name the same file that createItemOutput wrote for this nFile and run, which
      // holds because both ask generateTemporaryFile with the same arguments.
      File inputFile = tempFiles.generateTemporaryFile(nFile, run);

      BufferedInputStream bstream = new BufferedInputStream(new FileInputStream(inputFile), bufferSize);
      target[run] = new _InputStreamItemInput(bstream);

    }
    return target;

  }

  protected void deleteTemporaryDataForPass(int pass) throws IOException {
    tempFiles.deleteTemporaryFilesForPass(pass);


  }

  /**
   * Goes through close(), whose isClosed() check keeps the files from being deleted twice.
   */
  protected void deleteAllTemporaryDataAndUnlock() throws IOException {
    close();
  }

  public void close() throws IOException {
    // The guard makes repeated close() calls harmless: super.close() and the file deletion each
    // run once.
    if(!super.isClosed()){
      super.close();
      tempFiles.deleteAllTemporaryFilesAndUnlock();
    }
  }

  private static void log(Object s) {
    System.out.println(s);
  }

}
