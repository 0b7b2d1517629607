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
        while (v.previous(cu, 0))
            backward.add(0, cu.longAt(cu.skipString(0)));
        assertEquals(new ArrayList<>(ref), forward);
        assertEquals(forward, backward);
    }
}
