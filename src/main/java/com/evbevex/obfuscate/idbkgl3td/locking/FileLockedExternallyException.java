package com.evbevex.obfuscate.idbkgl3td.locking;

/**
  Thrown when a lock cannot be obtained because the file region
  is already locked elsewhere.
*/

public class FileLockedExternallyException extends FileLockException {
    /**
      @param try_ if true, the lock was requested with tryLock
      @param exclusive if true, an exclusive lock was
      requested, otherwise a shared lock was requested
      @param position the start of the region for
      which the lock was requested
      @param size the size of the region for
      which the lock was requested
      @param message the message returned by getMessage()
    */
    public FileLockedExternallyException(boolean try_, boolean exclusive,
        long position, long size, String message) {
        // A distinct subclass lets callers tell a region held by another program from other lock
        // failures, while catching FileLockException still gets both.
        super(try_, exclusive, position, size, message);
    }
}
