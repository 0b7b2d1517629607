/*
 * Checks two merge sorters against one workload. sortsShuffledItems inserts 8000 items, each built
 * from a seeded random long and a fixed payload, then reads back the results input. It asserts
 * that each item compares no greater than the next one, and that the set of longs read equals the
 * set fed. The disk-based variant also requires its temporary folder to be empty afterwards.
 */
package com.evbevex.obfuscate.database.sort;

import static org.junit.Assert.*;

import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemInput;
import com.evbevex.obfuscate.idbkgl3td._VolatileItemSpace;
import java.util.Random;
import java.util.TreeSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExternalSorterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Feeds shuffled items with repeats; expects each back in key order (repeats may stay). */
    private void sortsShuffledItems(ExternalSorter sorter) throws Exception {
        Random r = new Random(3);
        TreeSet<Long> fed = new TreeSet<>(), read = new TreeSet<>();
        _Cu cu = _Cu.alloc();
        for (int i = 0; i < 8000; i++) {
            // Values fall in -2500..2499, so 8000 draws from 5000 values repeat many keys, and the
            // ordering must hold across the sign change.
            long n = r.nextInt(5000) - 2500;
            fed.add(n);
            sorter.insert(cu.clear().append("k").append(n).append("payload".repeat(3)));
        }
        _ItemInput in = sorter.getResultsItemInput();
        _Cu prev = null;
        while (in.readItem(cu)) {
            if (prev != null)
                assertTrue(prev + " > " + cu, prev.compare(cu) <= 0);
            // A fresh copy is needed because readItem refills cu in place on the next pass.
            prev = _Cu.alloc(cu);
            // The long follows the leading "k" string component, so skipString(0) gives its
            // offset.
            read.add(cu.longAt(cu.skipString(0)));
        }
        in.close();
        assertEquals(fed, read);
    }

    @Test
    public void diskBasedSorterMergesBatchesFromTemporaryFiles() throws Exception {
        sortsShuffledItems(new DiskBasedMergeSorterItemOutput(tmp.getRoot(), 30000));
        // The results input was already closed inside sortsShuffledItems, so every temporary file
        // must be gone by this point.
        assertEquals("temporary files removed", 0, tmp.getRoot().list().length);
    }

    @Test
    public void itemSpaceBasedSorterUsesAScratchSpace() throws Exception {
        sortsShuffledItems(new ItemSpaceBasedMergeSorterItemOutput(new _VolatileItemSpace(), 30000));
    }
}
