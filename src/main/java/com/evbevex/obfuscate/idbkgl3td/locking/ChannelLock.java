/*
 * Takes a lock on a byte range of a RandomAccessFile's channel in the constructor and frees it
 * with release(). Each failure of FileChannel.lock or tryLock caught here is rethrown as a
 * FileLockException that keeps the request's try flag, mode, start and size. A tryLock that finds
 * the range held by another program gives FileLockedExternallyException instead.
 */
package com.evbevex.obfuscate.idbkgl3td.locking;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.OverlappingFileLockException;

/**
  Locks a region of a file through its NIO channel and turns
  the channel's failures into FileLockExceptions.
*/

public class ChannelLock {
    /**
     * Non-null in every constructed object, since the constructor throws when no lock was
     * obtained.
     */
    FileLock lock;

    public ChannelLock(RandomAccessFile stream, long start, long size, boolean try_, boolean exclusive) throws IOException {
      try {
        FileChannel nio = stream.getChannel();
        if (try_) {
            // The channel takes a shared flag, so exclusive is inverted here.
            lock = nio.tryLock(start, size, !exclusive);
        }
        else {
            lock = nio.lock(start, size, !exclusive);
        }

      }
      catch(NonReadableChannelException e) {
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - not readable");
      }
      catch(NonWritableChannelException e) {
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - not writable");
      }
      catch(OverlappingFileLockException e) {
        // Means this JVM already holds, or is waiting for, a lock overlapping the range.
        throw new FileLockException(try_, exclusive, start, size,
                "Cannot lock file in " +
                (exclusive ? "exclusive":"shared" ) +
                " mode - already open internally"
                );
      }
      catch(IllegalStateException e){
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - illegal state: " + e.getMessage());
      }
      catch(FileLockInterruptionException e){
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - locking was interrupted");
      }
      catch(AsynchronousCloseException e) {
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - asynchronous close");
      }
      catch(ClosedChannelException e) {
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - already closed");
      }
      catch(IOException e) {
        // Reached only for IOExceptions not matched above; the more specific channel exceptions
        // are subclasses of IOException and are caught first.
        throw new FileLockException(try_, exclusive, start, size, "Cannot lock file - IOException " + e.getMessage());
      }
      // Only tryLock returns null, which means another program holds the range; lock() would block
      // instead.
      if (lock == null) {
                throw new FileLockedExternallyException(try_, exclusive, start, size, 
                "Cannot lock file in " +
                (exclusive ? "exclusive":"shared" ) +
                " mode - already in use"
                );
      }

    }

    /**
     * Errors from releasing are swallowed, so release() never throws IOException.
     */
    public void release() {
        try {
          if (lock != null) {
            lock.release();
          }
        }
        catch(IOException e) { /* ignored */

        }
    }
}
