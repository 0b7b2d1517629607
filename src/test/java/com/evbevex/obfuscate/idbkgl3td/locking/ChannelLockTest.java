/*
 * Checks that ChannelLock refuses a second exclusive lock on an overlapping range requested
 * through another RandomAccessFile of the same process. The refusal's FileLockException must
 * report the request's position and its try-lock and exclusive flags, and the lock must be granted
 * once the first is released.
 */
package com.evbevex.obfuscate.idbkgl3td.locking;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import org.junit.Test;

public class ChannelLockTest {
    @Test
    public void secondExclusiveLockInSameProcessIsRefusedUntilReleased() throws Exception {
        File f = File.createTempFile("lock", ".db");
        f.deleteOnExit();
        try (RandomAccessFile a = new RandomAccessFile(f, "rw"); RandomAccessFile b = new RandomAccessFile(f, "rw")) {
            ChannelLock first = new ChannelLock(a, 0, 128, true, true);
            try {
                // Starting at 64, inside the range locked from 0, this request overlaps the first
                // lock.
                new ChannelLock(b, 64, 128, true, true);
                fail("overlapping lock granted");
            } catch (FileLockException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("exclusive mode - already open internally"));
                assertTrue(e.isTryLock() && e.isExclusive());
                assertEquals(64, e.getPosition());
            }
            first.release();
            // The same request succeeds after release and is released at once, so the file closes
            // unlocked.
            new ChannelLock(b, 64, 128, true, true).release();
        }
    }
}
