package com.evbevex.obfuscate.idbkgl3td.locking;

import java.io.IOException;

/**
  Thrown when a file lock cannot be obtained.
  Keeps the parameters of the lock request, which
  IOExceptions don't normally have.
*/

public class FileLockException extends IOException {
    /**
     * The request exactly as the caller passed it; nothing here checks or adjusts these values.
     */
    boolean tryLock;
    boolean exclusive;
    long position, size;

    /**
      Create an exception with a string message.
      @param try_ if true, the lock was requested with tryLock
      @param exclusive if true, an exclusive lock was
      requested, otherwise a shared lock was requested
      @param position the start of the region for
      which the lock was requested
      @param size the size of the region for
      which the lock was requested
      @param message the message returned by getMessage(),
      telling why the lock failed
    */
    public FileLockException(boolean try_, boolean exclusive,
        long position, long size, String message) {
        // The message is all that a handler catching plain IOException sees.
        super(message);
        this.tryLock = try_;
        this.exclusive = exclusive;
        this.position = position;
        this.size = size;
    }
    public boolean isExclusive() {
        return exclusive;
    }
    public boolean isTryLock() {
        return tryLock;
    }
    public long getPosition() {
        return position;
    }
    public long getSize() {
        return size;
    }
}
