/*
 * Exercises a file-backed store and in-memory item spaces. Helpers build typed keys, list a
 * space's items as text joined by '|', fill a _VolatileItemSpace with longs, and run the validity
 * checker with its normal report discarded. The tests cover commit, rollback and read-only
 * reopening, and random inserts and deletes under a small cache checked against a TreeSet. They
 * also cover long objects, scans past uncommitted deletes, maximum-length and shared-prefix keys,
 * and query spaces built with and, negation, intersection, batching and or.
 */
package com.evbevex.obfuscate.idbkgl3td;

import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static boolean valid(String f) {
        // Only errors reach System.err; the report itself goes to a null stream.
        return new _DBValidityTest(new PrintStream(OutputStream.nullOutputStream()), System.err).validityTest(f);
    }

    static _Cu key(long id, String name) {
        return _Cu.alloc().append(new _EntityClass(1)).append(id).append(new _Attribute(2)).append(name);
    }

    static String items(_ItemSpace s) throws Exception {
        StringBuilder seen = new StringBuilder();
        _Cu cu = _Cu.alloc();
        // cu starts empty, so the first next yields the smallest item and each later call
        // continues from the item just read.
        while (s.next(cu, 0))
            seen.append(cu).append('|');
        return seen.toString();
    }

    static _VolatileItemSpace longs(long... ns) throws Exception {
        _VolatileItemSpace v = new _VolatileItemSpace();
        for (long n : ns)
            v.insert(_Cu.alloc().append(n));
        return v;
    }

    @Test
    public void commitRollbackReopenKeepTypedItemsInOrder() throws Exception {
        String f = new File(tmp.getRoot(), "s.db").getPath();
        _kgl3tdIDB db = _kgl3tdIDB.create(f, false);
        db.insert(key(20, "b"));
        db.insert(key(3, "a"));
        db.insert(_Cu.alloc().append(new _EntityClass(1)).append(3L).append(new _Attribute(3)).append(2.5).append(new Date(5000)));
        db.commit();
        db.insert(key(7, "lost"));
        db.delete(key(20, "b"));
        // Returns to the commit, so key 7 vanishes and key 20 "b" comes back, as the reopened
        // listing shows.
        db.rollBack();
        assertFalse(db.exists(key(7, "lost")));
        // This delete is never committed explicitly, yet the listing after reopening lacks key 3
        // "a", so close keeps it.
        db.delete(key(3, "a"));
        db.close();
        db.rollBack(); // after close it does nothing

        db = _kgl3tdIDB.open(f, false);
        StringBuilder seen = new StringBuilder();
        _Cu cu = _Cu.alloc();
        while (db.next(cu, 0))
            seen.append(cu).append('|');
        // Both items of entity 1 with id 3 would sort before id 20, because the long after E1 is
        // compared before the attribute.
        assertEquals("E1 3 A3 2.5 1970-01-01T00:00:05.000Z|E1 20 A2 \"b\"|", seen.toString());
        // the previous item of the greatest key is the last item
        _Cu.copyChars(cu.chars, _Cu.maxBound);
        assertTrue(db.previous(cu, 0));
        assertEquals(0, cu.compare(key(20, "b")));
        // The store reopened here refuses writes with _FileNotWriteableException.
        try {
            db.insert(key(1, "x"));
            fail("read-only store took an insert");
        } catch (_FileNotWriteableException expected) {
        }
        db.close();
        assertTrue(valid(f));
    }

    @Test
    public void insertsAndDeletesAcrossManyCellsMatchASortedSet() throws Exception {
        String f = new File(tmp.getRoot(), "m.db").getPath();
        _kgl3tdIDB db = _kgl3tdIDB.create(f, true, 300000); // small cache: cells are evicted and re-read
        TreeSet<Long> ref = new TreeSet<>();
        Random r = new Random(7);
        // Round 0 only inserts; round 1 deletes about a third of its draws, some never inserted.
        // The TreeSet mirrors every step, so repeated inserts and deletes of absent keys act as
        // set operations.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 5000; i++) {
                long n = r.nextInt(20000);
                // The suffix of n % 50 'x's varies the item length by 0 to 49 chars, so cells hold
                // differing numbers of items.
                _Cu cu = _Cu.alloc().append("item").append(n).append("x".repeat((int) (n % 50)));
                if (round > 0 && r.nextInt(3) == 0) {
                    db.delete(cu);
                    ref.remove(n);
                } else {
                    db.insert(cu);
                    ref.add(n);
                }
                // cu is disposed once insert or delete returns, and the store must still hold the
                // item.
                cu.dispose();
            }
            db.commit();
        }
        db.close();
        assertTrue(valid(f));
        db = _kgl3tdIDB.open(f, false);
        _Cu cu = _Cu.alloc();
        for (long n : ref) {
            assertTrue(db.next(cu, 0));
            assertEquals(n, cu.longAt(cu.skipString(0)));
        }
        // After the last reference value the scan must end, so the store holds no extra items.
        assertFalse(db.next(cu, 0));
        db.close();
    }

    @Test
    public void longObjectRoundTrips() throws Exception {
        String f = new File(tmp.getRoot(), "l.db").getPath();
        _kgl3tdIDB db = _kgl3tdIDB.create(f, false);
        // 6500 characters, written and read through the key "doc" 1; the writer and the reader
        // must be given equal keys.
        String text = "line of text ".repeat(500);
        _CharacterLongObjectWriter w = new _CharacterLongObjectWriter(db, _Cu.alloc().append("doc").append(1L));
        w.write(text);
        w.close();
        db.close();
        db = _kgl3tdIDB.open(f, false);
        _CharacterLongObjectReader rd = new _CharacterLongObjectReader(db, _Cu.alloc().append("doc").append(1L));
        StringBuilder sb = new StringBuilder();
        // read returns -1 at the end, and each other value is one char.
        for (int c; (c = rd.read()) != -1;)
            sb.append((char) c);
        db.close();
        assertEquals(text, sb.toString());
    }

    @Test
    public void scanPassesCellsEmptiedByUncommittedDeletes() throws Exception {
        _kgl3tdIDB db = _kgl3tdIDB.create(new File(tmp.getRoot(), "e.db").getPath(), false);
        for (long i = 0; i < 2000; i++)
            db.insert(key(i, "item of some length"));
        db.commit();
        for (long i = 500; i < 800; i++)
            db.delete(key(i, "item of some length"));
        _Cu cu = _Cu.alloc();
        int n = 0;
        // Keys 500..799 are deleted but not committed. The nth item read must be n below 500 and n
        // + 300 from there on, which gives 1700 items in all.
        for (; db.next(cu, 0); n++)
            assertEquals(n < 500 ? n : n + 300, cu.longAt(cu.skipEntityClass(0)));
        assertEquals(1700, n);
        // setLength(0) restarts the scan from the front; move returns a negative value once no
        // item is left.
        for (cu.setLength(0), n = 0; db.move(cu, 0, false, true, false) >= 0; n++) // as _ItemSubspace scans
            assertEquals(n < 500 ? n : n + 300, cu.longAt(cu.skipEntityClass(0)));
        assertEquals(1700, n);
        // The rollback restores the deleted range, so the third scan sees all 2000 keys in order.
        db.rollBack();
        for (cu.setLength(0), n = 0; db.next(cu, 0); n++)
            assertEquals(n, cu.longAt(cu.skipEntityClass(0)));
        assertEquals(2000, n);
        db.close();
    }

    @Test
    public void maximumLengthKeysKeepTheTreeLow() throws Exception {
        String f = new File(tmp.getRoot(), "k.db").getPath();
        _kgl3tdIDB db = _kgl3tdIDB.create(f, false);
        for (int i = 0; i < 300; i++) {
            // The text is MAX_ITEM_LENGTH - 2 chars (4 digits plus the filler), and the next
            // assertion shows that the string component adds 2 more.
            _Cu cu = _Cu.alloc().append(String.format("%04d", i) + "x".repeat(_Cu.MAX_ITEM_LENGTH - 6));
            assertEquals(_Cu.MAX_ITEM_LENGTH, cu.length());
            db.insert(cu);
        }
        db.close();
        assertTrue(valid(f));
        try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(f, "r")) {
            raf.seek(16);
            raf.seek(raf.readLong() + 1); // the level byte of the root page
            int level = raf.readByte();
            // Even 300 maximum-length keys must leave the root at level 7 or lower.
            assertTrue("root level " + level, level <= 7);
        }
        db = _kgl3tdIDB.open(f, false);
        _Cu cu = _Cu.alloc();
        int n = 0;
        for (; db.next(cu, 0); n++)
            assertEquals(String.format("%04d", n), cu.stringAt(0).substring(0, 4));
        assertEquals(300, n);
        db.close();
    }

    @Test
    public void longKeysSharingAPrefixLeaveNoEmptyCells() throws Exception {
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < 1000; i++)
            order.add(i);
        for (int pass = 0; pass < 2; pass++) {
            // Pass 0 inserts in ascending order and pass 1 in a seeded shuffle, so both appending
            // and scattered inserts are checked.
            if (pass == 1)
                Collections.shuffle(order, new Random(23));
            String f = new File(tmp.getRoot(), "p" + pass + ".db").getPath();
            _kgl3tdIDB db = _kgl3tdIDB.create(f, false);
            for (int i : order)
                db.insert(_Cu.alloc().append(new _EntityClass(1)).append("p".repeat(1495) + String.format("%05d", i)));
            db.commit();
            _Cu cu = _Cu.alloc();
            int n = 0;
            for (; db.next(cu, 0); n++)
                assertEquals(String.format("%05d", n), cu.stringAt(cu.skipEntityClass(0)).substring(1495));
            assertEquals(1000, n);
            db.close();
            assertTrue(valid(f));
        }
    }

    @Test
    public void negatedAndInAOneInputWrapperStaysWhole() throws Exception {
        // 0..3 and not (a and b): the negation reaches the inner and through the wrapper
        _AndOrSpace inner = new _AndSpace().add(longs(1, 2)).add(longs(2, 3));
        // Passing false adds the one-input wrapper negated. Only 2 is in both inner spaces, so the
        // expected 0|1|3| shows the negation still reaches the inner and after optimize.
        _AndOrSpace q = new _AndSpace().add(longs(0, 1, 2, 3)).add(new _AndSpace().add(inner), false);
        assertEquals("0|1|3|", items(q.optimize()));
    }

    @Test
    public void intersectKeepsSharedItems() throws Exception {
        _VolatileItemSpace v = longs(0, 1, 2, 3, 4, 5);
        // {0..5} intersected with {0,2,4,7} keeps 0, 2 and 4; 7 is absent from v and stays out.
        v.intersect2(longs(0, 2, 4, 7));
        assertEquals("0|2|4|", items(v));
    }

    @Test
    public void batchedReadsLoseNoItem() throws Exception {
        // a subspace batches with the base nextItems; three of these items fill a buffer
        _VolatileItemSpace big = new _VolatileItemSpace(), copy = new _VolatileItemSpace();
        for (long i = 0; i < 8; i++)
            big.insert(_Cu.alloc().append("p").append(i).append("x".repeat(500)));
        _ItemInput in = new _ItemSpaceScannerItemInput(new _ItemSubspace(big, "p"));
        byte[] b = new byte[_ItemPacket.MAX_PACKET_LENGTH_BYTES];
        // -1 ends the input, and each batch of n bytes is written to copy as it arrives.
        for (int n; (n = in.readItems(b, 0, b.length)) != -1;)
            copy.writeItems(b, 0, n);
        // Splitting the '|'-joined list gives one entry per item, eight if no batch dropped an
        // item.
        assertEquals(8, items(copy).split("\\|").length);
    }

    @Test
    public void orSpaceStepsBackOntoAPrefixItem() throws Exception {
        _VolatileItemSpace v = new _VolatileItemSpace();
        v.insert(_Cu.alloc().append("a"));
        // cu is "a" "x", whose prefix "a" is also an item; stepping back from it must land on "a".
        _Cu cu = _Cu.alloc().append("a").append("x");
        v.insert(cu);
        assertTrue(new _OrSpace().add(v).previous(cu));
        assertEquals("\"a\"", cu.toString());
    }
}
