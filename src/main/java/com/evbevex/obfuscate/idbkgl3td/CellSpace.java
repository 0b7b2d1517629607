/*
 * Owns every Cell in a growable array indexed by cell number and keeps two RingNode rings: an LRU
 * ring for cells in use and a free ring for cells that can be reused. allocCell reuses a free cell
 * or creates a new one, then links it into the LRU ring; freeCell links a cell into the free ring.
 * Methods that change a ring call notifyAll, which wakes threads blocked in takeFromRing, and
 * shutdown makes those threads return null. Dirty state is tracked per cell and counted through
 * markCell.
 */
package com.evbevex.obfuscate.idbkgl3td;

/**
 * Maintains the free list, the lru list, and Cell alloc/free.
 */

class CellSpace {

    /**
     * Starts with 250 slots and doubles when full; slot i holds the cell whose number is i, which
     * validate checks.
     */
    private Cell[] cells = new Cell[250];

    /**
     * Counts every cell created, free ones included; getUsedCount subtracts nFreeCells.
     */
    int nCells;

    private int nFreeCells;

    int nBCells;

    int nDirtyCells;

    /**
     * Set when any cell turns dirty. Marking cells clean does not clear it; only clearDirty,
     * markAllClean and reset do.
     */
    private boolean dirty;

    RingNode lruRing = new RingNode();

    RingNode freeRing = new RingNode();

    private volatile boolean stopped;

    /**
     * A new cell is given nCells as its number, which is the slot it is stored in.
     */
    synchronized Cell allocCell(int base, int diffBits) {
        Cell c;
        if (!freeRing.isEmpty()) {
            c = (Cell) freeRing.next();
            c.reinit(base, diffBits);
            --nFreeCells;
        } else {
            // A count above the array length means the counters are out of step, so this throws a
            // RuntimeException instead of writing out of bounds.
            if (nCells > cells.length) {
                fail("nCells too large");
            }
            // The array is full, so it is doubled before storing: the 251st new cell grows it from
            // 250 to 500 slots.
            if (nCells == cells.length) {
                Cell[] newCells = new Cell[cells.length * 2];
                System.arraycopy(cells, 0, newCells, 0, cells.length);
                this.cells = newCells;

            }
            c = new Cell(base, diffBits, nCells);
            cells[nCells++] = c;
        }
        // A reused cell may still carry bCell=true from earlier use. allocBCell sets the flag
        // again after this returns.
        c.bCell = false;
        Cell linked = (Cell) lruRing.link(c);
        notifyAll();
        return linked;
    }

    // Returns every allocated cell to the free ring.
    synchronized void reset() {
        // Counts are rebuilt from the array: each existing cell goes into the free ring and keeps
        // its number, so afterwards nCells equals nFreeCells. Clearing stopped lets takeFromRing
        // block again.
        nCells = 0;
        nFreeCells = 0;
        nBCells = 0;
        nDirtyCells = 0;
        dirty = false;
        stopped = false;

        freeRing.clear();
        lruRing.clear();
        // Scans the whole array rather than the first nCells slots. Cells are only ever stored at
        // index nCells, so the non-null entries run from slot 0 with no gaps.
        for (int i = 0; i < cells.length; i++) {
            Cell c = cells[i];
            if (c != null) {
                freeRing.link(c);
                ++nCells;
                ++nFreeCells;
            }
        }
        notifyAll();
    }

    synchronized Cell allocBCell(int base, int diffBits) {
        // The count goes up before the call. allocCell is synchronized on the same monitor, so
        // this re-entrant call cannot interleave with other allocations.
        ++nBCells;
        Cell c = allocCell(base, diffBits);
        c.bCell = true;
        return c;
    }

    final synchronized Cell freeCell(Cell cell) {
        // Marking the cell clean lowers nDirtyCells if the cell was dirty; its modified flag is
        // left as it was.
        ++nFreeCells;
        markCell(cell, false);
        Cell linked = (Cell) freeRing.link(cell);
        notifyAll();
        return linked;
    }

    final synchronized Cell freeBCell(Cell cell) {
        --nBCells;
        // A mismatch is only logged; nBCells is still decremented and the cell is still freed.
        if (!cell.bCell) {
            log("freeBCell: not BCell");
        }
        return freeCell(cell);
    }

    final synchronized Cell addToLru(Cell cell) {
        Cell linked = (Cell) lruRing.link(cell);
        notifyAll();
        return linked;
    }


    final synchronized Cell getLruTail() {
        RingNode last = lruRing.prev();
        // The ring node itself marks the ends, so when prev() returns the ring node the ring is
        // empty and null is returned.
        return last == lruRing ? null : (Cell) last;
    }


    final synchronized Cell getLruHead() {
        RingNode lruHead = lruRing.next();
        return lruHead == lruRing ? null : (Cell) lruHead;
    }


    synchronized void shutdown() {
        stopped = true;
        notifyAll();
    }


    /**
     * Blocks on this object's monitor while the ring is empty. Interrupts are swallowed and the
     * loop checks again; the wait ends only when a notifying method here changes a ring or
     * shutdown sets stopped.
     */
    synchronized Cell takeFromRing(RingNode ring) {
        while (ring.isEmpty()) {
            if (stopped) {
                return null;
            } else {
                try {
                    wait();
                } catch (InterruptedException e) {
                }
            }
        }
        // Returns the node before the ring head, the same node getLruTail picks.
        return (Cell) ring.prev();
    }

    int getUsedCount() {
        return nCells - nFreeCells;
    }

    int getDirtyCount() {
        return nDirtyCells;
    }

    boolean isDirty() {
        return dirty;
    }

    void clearDirty() {
        dirty = false;
    }

    /**
     * Only a change of state alters nDirtyCells, so repeated calls with the same flag leave the
     * counts alone. Marking a cell dirty also sets modified; marking it clean clears neither
     * modified nor the space-wide dirty flag.
     */
    synchronized void markCell(Cell cell, boolean b) {
        if (b) {
            if (!cell.dirty) {
                cell.dirty = true;
                cell.modified = true;
                dirty = true;
                ++nDirtyCells;
            }
        } else {
            if (cell.dirty) {
                cell.dirty = false;
                --nDirtyCells;
            }
        }
    }

    /** Marks every cell clean and unmodified, as after a commit. */
    synchronized void markAllClean() {
        // Covers only the first nCells slots.
        for (int i = 0; i < nCells; i++) {
            cells[i].dirty = false;
            cells[i].modified = false;
        }
        nDirtyCells = 0;
        clearDirty();
    }

    final Cell cellAt(int i) {
        return cells[i];
    }

    /**
     * Checks that each stored cell's number matches its slot, that the non-null count equals
     * nCells, and that the free ring length equals nFreeCells. The first failed check throws a
     * RuntimeException.
     */
    void validate(int level, boolean verb) {
        long start = System.currentTimeMillis();
        if (verb) {
            printIndented(level, "CellSpace validity test.");
        }

        if (verb) {
            printIndented(level + 1, "cells array test");
        }

        int nNonNullCells = 0;
        for (int i = 0; i < cells.length; i++) {
            Cell c = cells[i];
            if (c != null) {
                ++nNonNullCells;
                c.validate(level, false);
                if (c.getCellNum() != i) {
                    failCell(c, "bad cellNum");
                }
            }
        }
        if (nNonNullCells != nCells) {
            fail("cells has null entries below nCells");
        }

        if (lruRing == null) {
            fail("lruRing null");
        }

        if (verb) {
            printIndented(level + 1, "freeRing test");
        }
        if (freeRing == null) {
            fail("freeRing null");
        }
        int countFree = 0;
        for (RingNode r = freeRing.next(); r != freeRing; r = r.next()) {
            ++countFree;
        }
        if (countFree != nFreeCells) {
            // Prints all counters before throwing so that the mismatch can be diagnosed.
            printIndented(level + 1, "nCells=" + nCells + " nNonNullCells=" + nNonNullCells + " nFreeCells=" + nFreeCells + " countFree=" + countFree + " nDirtyCells=" + nDirtyCells + " cells.length=" + cells.length);
            fail("length of freeRing!=nFreeCells");
        }
        if (verb) {
            printIndented(level + 1, "nCells=" + nCells + " nNonNullCells=" + nNonNullCells + " nFreeCells=" + nFreeCells + " countFree=" + countFree + " nDirtyCells=" + nDirtyCells + " cells.length=" + cells.length + " time=" + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Prints four spaces per indent level before the line.
     */
    static void printIndented(int indent, Object o) {
        for (int i = indent; i > 0; i--) {
            System.out.print("    ");
        }
        log(o);
    }

    private static final void fail(String s) {
        throw new RuntimeException(s);
    }

    private static final void failCell(Cell c, String s) {
        log(c);
        fail(s);
    }

    protected static void log(Object o) {
        System.out.println(o);
    }

}
