/*
 * Shows a base item space with two change sets laid over it: items in insertSpace are added and
 * items in deleteSpace are hidden, while the base itself stays unchanged until the changes are
 * copied or moved into it. move merges the two ordered views and skips deleted base items. When
 * minimizeDeltas is on, insert and delete consult the base so that the change sets only record
 * real differences.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

public class _DeltaItemSpace extends _ItemSpace {
    private _ItemSpace baseSpace;
    private _ItemSpace insertSpace;
    private _ItemSpace deleteSpace;
    private boolean minimizeDeltas;

    public _DeltaItemSpace(_ItemSpace baseSpace) {
        this(baseSpace, new _VolatileItemSpace(), new _VolatileItemSpace(), false);
    }

    public _DeltaItemSpace(_ItemSpace baseSpace, boolean minimizeDeltas) {
        this(baseSpace, new _VolatileItemSpace(), new _VolatileItemSpace(), minimizeDeltas);
    }

    public _DeltaItemSpace(_ItemSpace baseSpace, _ItemSpace insertSpace, _ItemSpace deleteSpace) {
        this(baseSpace, insertSpace, deleteSpace, false);
    }

    public _DeltaItemSpace(_ItemSpace baseSpace, _ItemSpace insertSpace, _ItemSpace deleteSpace, boolean minimizeDeltas) {
        this.baseSpace = baseSpace;
        this.insertSpace = insertSpace;
        this.deleteSpace = deleteSpace;
        this.minimizeDeltas = minimizeDeltas;
    }

    /**
     * Queries the insert space and the base separately from the same start, then copies whichever
     * qualifying position comes first into cursor; -1 means neither space produced an item.
     */
    public int move(_Cu cursor, int maxCount, boolean fInclusive, boolean fReverse, boolean bWrap) throws IOException {
        _Cu insertPosition = _Cu.alloc(cursor);
        _Cu basePosition = _Cu.alloc();

        try {
            int availableInserts = insertSpace.move(insertPosition, maxCount, fInclusive, fReverse, false);
            if (availableInserts == insertPosition.length())
            {
                cursor.copyFrom(insertPosition);
                return availableInserts;
            }

            basePosition.copyFrom(cursor);
            int availableBaseItems = baseSpace.move(basePosition, maxCount, fInclusive, fReverse, false);
            if (availableBaseItems == basePosition.length()) {
                if (!deleteSpace.exists(basePosition)) {
                    cursor.copyFrom(basePosition);
                    return availableBaseItems;
                }
                //else it was a deleted item
                availableBaseItems = baseSpace.move(basePosition, maxCount, false, fReverse, false);
            }

            // Deleted base items are stepped past with inclusive set to false, so each further
            // move goes strictly beyond the item just rejected.
            while (availableBaseItems != -1) {
                if (availableInserts != -1) {
                    int comparison = insertPosition.compare(basePosition);
                    // When both positions are equal, the insert space wins, so an item present in
                    // both spaces is returned only once.
                    if (fReverse ? comparison <= 0 : comparison >= 0) {
                        cursor.copyFrom(insertPosition);
                        return availableInserts;
                    }
                }

                if (!deleteSpace.exists(basePosition)) {
                    cursor.copyFrom(basePosition);
                    return availableBaseItems;
                }
                availableBaseItems = baseSpace.move(basePosition, maxCount, false, fReverse, false);
            }

            if (availableInserts != -1) {
                cursor.copyFrom(insertPosition);
                return availableInserts;
            }
            return -1;
        } finally {
            // Both scratch cursors are disposed of on every return path.
            insertPosition.dispose();
            basePosition.dispose();
        }
    }

    synchronized public void insert(_Cu cursor) throws IOException {
        // In minimize mode, inserting an item the base already holds only removes it from
        // deleteSpace, which undoes an earlier delete.
        if (minimizeDeltas) {
            if (!baseSpace.exists(cursor)) {
                insertSpace.insert(cursor);
            } else {
                deleteSpace.delete(cursor);
            }
        } else {
            insertSpace.insert(cursor);
        }
    }

    synchronized public void delete(_Cu cursor) throws IOException {
        if (minimizeDeltas) {
            if (baseSpace.exists(cursor)) {
                deleteSpace.insert(cursor);
            } else {
                insertSpace.delete(cursor);
            }
        } else {
            // Without minimize mode, every delete is recorded, even for items the base never had.
            insertSpace.delete(cursor);
            deleteSpace.insert(cursor);
        }
    }

    public synchronized void update(_Cu cursor, int length) throws IOException {
        _Cu scratch = _Cu.alloc(cursor);
        try {
            // Uses the first length chars of the cursor as a prefix. Any existing item found by
            // next from there is deleted before the full cursor is inserted.
            scratch.setLength(length);
            if (this.next(scratch, length)) {
                this.delete(scratch);
            }
            this.insert(cursor);
        } finally {
            _Cu.dispose(scratch);
        }
    }

    synchronized public boolean exists(_Cu cursor) throws IOException {
        // An insert takes precedence over a delete: the item exists if it was inserted, or if the
        // base has it and it was not deleted.
        return insertSpace.exists(cursor) || !deleteSpace.exists(cursor) && baseSpace.exists(cursor);
    }

    synchronized public long getMinDiff(_Cu compoundCursor, _Cu firstCursor) throws IOException {
        // This is a lower bound: deletions are assumed to be as many as possible, and the result
        // is clamped at zero.
        return Math.max(
                0,
                baseSpace.getMinDiff(compoundCursor, firstCursor) +
                        insertSpace.getMinDiff(compoundCursor, firstCursor) -
                        deleteSpace.getMaxDiff(compoundCursor, firstCursor));
    }

    synchronized public long getMaxDiff(_Cu compoundCursor, _Cu firstCursor) throws IOException {
        // The reverse of getMinDiff: deletions are assumed to be as few as possible.
        return Math.max(
                0,
                baseSpace.getMaxDiff(compoundCursor, firstCursor) +
                        insertSpace.getMaxDiff(compoundCursor, firstCursor) -
                        deleteSpace.getMinDiff(compoundCursor, firstCursor));
    }

    synchronized public int getMaxItemLength() {
        int lengthBase = baseSpace.getMaxItemLength();
        int lengthInsert = insertSpace.getMaxItemLength();
        int lengthDelete = deleteSpace.getMaxItemLength();
        // The smallest of the three limits, so that any item accepted here fits in every space.
        return Math.min(Math.min(lengthBase, lengthInsert), lengthDelete);
    }

    public boolean isClosed() {
        return baseSpace.isClosed();
    }

    public void copyChangesToBaseSpace() throws IOException {
        // Deletions are applied before insertions, so an item recorded in both spaces ends up
        // present in the base.
        baseSpace.difference(deleteSpace);
        baseSpace.union(insertSpace);
    }

    public void moveChangesToBaseSpace() throws IOException {
        baseSpace.difference(deleteSpace);
        baseSpace.union(insertSpace);
        clearDeltaSpaces();
    }

    public void clearDeltaSpaces() throws IOException {
        insertSpace.clear();
        deleteSpace.clear();
    }

    public _ItemSpace getInsertSpace() {
        return insertSpace;
    }

    public _ItemSpace getDeleteSpace() {
        return deleteSpace;
    }

    public _ItemSpace getBaseSpace() {
        return baseSpace;
    }

    public boolean isMinimizeDeltas() {
        return minimizeDeltas;
    }
}
