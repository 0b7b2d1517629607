package com.evbevex.obfuscate.database.sort;

import java.io.File;
import java.io.IOException;

/**
 * User-customizable temporary file management, directory creation, and locking,
 * for sorting using disk files and merging (ie, not _ItemSpace).
 */
public abstract class DiskBasedMergeSorterTempFileManager  {

    public abstract void createTemporaryFileSpaceAndLock() throws IOException;

    /**
     * Must return the same File for the same pass and run, because runs are written and later
     * reread under that name.
     */
    public abstract File generateTemporaryFile(int pass, int run);

    public abstract void deleteTemporaryFilesForPass(int pass) throws IOException;

    public abstract void deleteAllTemporaryFilesAndUnlock() throws IOException;


}
