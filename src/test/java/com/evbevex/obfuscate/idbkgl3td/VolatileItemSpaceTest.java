/*
 * Checks _VolatileItemSpace under heavy deletion and with a single odd item. The first test
 * inserts 20000 keys, deletes all but a short run of each thousand, and compares forward and
 * backward walks with a TreeSet. The second test inserts one item set through raw chars, reads it
 * once through a scanner input, then clears the space.
 */
package com.evbevex.obfuscate.idbkgl3td;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;

public class VolatileItemSpaceTest {
    @Test
    public void deletingRunsOfKeysKeepsBothWalkDirections() throws Exception {
        _VolatileItemSpace v = new _VolatileItemSpace();
        TreeSet<Long> ref = new TreeSet<>();
        for (long i = 0; i < 20000; i++) {
            v.insert(_Cu.alloc().append("key").append(i));
            ref.add(i);
        }
        for (long i = 0; i < 20000; i++)
            if (i % 1000 > 50) { // leaves short runs, so many cells empty out
                v.delete(_Cu.alloc().append("key").append(i));
                ref.remove(i);
            }
        List<Long> forward = new ArrayList<>(), backward = new ArrayList<>();
        _Cu cu = _Cu.alloc();
        while (v.next(cu, 0))
            forward.add(cu.longAt(cu.skipString(0)));
        _Cu.copyChars(cu.chars, _Cu.maxBound);
        // Inserting at index 0 reverses the backward walk, so it can equal the forward list.
        while (v.previous(cu, 0))
            backward.add(0, cu.longAt(cu.skipString(0)));
        assertEquals(new ArrayList<>(ref), forward);
        assertEquals(forward, backward);
    }

    @Test
    public void loneSentinelIsReadOnceAndCleared() throws Exception {
        _VolatileItemSpace v = new _VolatileItemSpace();
        _Cu sentinel = _Cu.alloc();
        sentinel.chars[0] = 1;
        sentinel.chars[1] = 0;
        v.insert(sentinel);
        _ItemInput in = new _ItemSpaceScannerItemInput(v);
        byte[] b = new byte[_ItemPacket.MAX_PACKET_LENGTH_BYTES];
        // The one item fills 6 bytes of the packet; the second call finds nothing left and returns
        // -1.
        assertEquals(6, in.readItems(b, 0, b.length));
        assertEquals(-1, in.readItems(b, 0, b.length));
        // clear returns the space itself, and a next on it then finds no item.
        assertFalse(v.clear().next(_Cu.alloc()));
    }
}
