/*
 * Runs the store validity checker on a file holding 3000 committed rows, a third of them deleted
 * before close. The checker is run both through validityTest and through main with -map and
 * -histogram, and run captures what main prints. The test then overwrites the first character of
 * the root's first key in a copy of the file and expects the checker to call the copy invalid.
 * Finally, main with no arguments must complain.
 */
package com.evbevex.obfuscate.idbkgl3td;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DBValidityTestTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String run(String... args) {
        // System.out is restored in finally so that a throwing main does not leave later output
        // going into the buffer.
        PrintStream old = System.out;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        System.setOut(new PrintStream(b, true));
        try {
            _DBValidityTest.main(args);
        } finally {
            System.setOut(old);
        }
        return b.toString();
    }

    @Test
    public void reportsStoreFileValidAndDamagedCopyInvalid() throws Exception {
        File f = new File(tmp.getRoot(), "v.db");
        _kgl3tdIDB db = _kgl3tdIDB.create(f.getPath(), false);
        for (int i = 0; i < 3000; i++)
            db.insert(_Cu.alloc().append("row").append((long) i).append("text of some length"));
        db.commit();
        // Deleting every third row after the commit leaves partly emptied cells for the checker to
        // walk.
        for (int i = 0; i < 3000; i += 3)
            db.delete(_Cu.alloc().append("row").append((long) i).append("text of some length"));
        db.close();

        assertTrue(new _DBValidityTest(new PrintStream(new ByteArrayOutputStream()), System.err).validityTest(f.getPath()));
        String out = run(f.getPath(), "-map", "-histogram");
        assertTrue(out, out.contains("nLostBlocks=0") && out.contains("Tree cell size histogram:"));

        // a leaf of the copy gets a key out of order
        File bad = new File(tmp.getRoot(), "bad.db");
        Files.copy(f.toPath(), bad.toPath());
        try (RandomAccessFile raf = new RandomAccessFile(bad, "rw")) {
            // Offset 16 of the file holds the root cell's position as a long, read the same way in
            // StoreTest.
            raf.seek(16);
            long root = raf.readLong();
            raf.seek(root + CellIO.HEADER_BYTES + 2); // first char of the root's first key
            // 0xFFFE is near the top of the char range, so this key now sorts after the keys that
            // follow it.
            raf.writeChar(0xFFFE);
        }
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        assertFalse(new _DBValidityTest(new PrintStream(new ByteArrayOutputStream()), new PrintStream(err)).validityTest(bad.getPath()));
        assertTrue(err.toString(), err.toString().contains("database file invalid"));

        // Calling main with no arguments must print the argument error instead of checking
        // anything.
        assertTrue(run().contains("Too few args"));
    }
}
