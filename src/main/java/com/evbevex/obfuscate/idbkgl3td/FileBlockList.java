/*
 * Records file regions as Block entries kept sorted by file offset in a Vector, with findIndex
 * binary-searching that order. addFreeBlock and addCellBlock record a region only when its offset
 * is new and log a double allocation otherwise. checkAdjacency then confirms that each block
 * starts exactly 8 bytes after the end of the one before it.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.util.Vector;

// package-private

class FileBlockList {
    Vector blocks = new Vector();

    static class Block {
        long fileOff;
        int length;
        boolean isCell;


        Block(long fo, int l, boolean isCell) {
            fileOff = fo;
            length = l;
            this.isCell = isCell;
        }

    }


    /**
     * If the offset is already recorded, isCell is overwritten but the old length is kept, and
     * only conflicts are logged. Otherwise a new block is inserted at the position that keeps the
     * list sorted.
     */
    int addBlock(long fo, int l, boolean isCell) {
        int i = findIndex(fo);
        if (i >= 0) {
            Block b = (Block) blocks.elementAt(i);
            if (isCell == b.isCell) {
                log("allocation conflict at: " + fo);
            }
            b.isCell = isCell;
            if (b.length != l) {
                log("length conflict at: " + fo + " b.length=" + b.length + " length=" + l);
            }
            return i;
        } else {
            // Decodes findIndex's miss value: -3 means insert at index 2.
            i = -i - 1;
            Block b = new Block(fo, l, isCell);
            blocks.insertElementAt(b, i);
            return i;
        }
    }

    boolean addFreeBlock(long fo, int l) {
        int i = findIndex(fo);
        if (i >= 0) {
            Block b = blockAt(i);
            log("Double allocation of free list block: fileOff=" + fo + " length=" + l + " allocated=" + b.isCell);
            return false;
        } else {
            addBlock(fo, l, false);
            return true;
        }
    }

    boolean addCellBlock(long fo, int l) {
        int i = findIndex(fo);
        if (i >= 0) {
            Block b = blockAt(i);
            log("Double allocation of Cell block: fileOff=" + fo + " length=" + l + " allocated=" + b.isCell);
            return false;
        } else {
            addBlock(fo, l, true);
            return true;
        }
    }

    Block blockAt(int i) {
        return (Block) blocks.elementAt(i);
    }

    /**
     * Returns the matching index, or -(insertion point + 1), so a miss is always negative, even
     * for insertion at 0 (-1). Example with offsets 0,100,200, searching 150: mi=1 gives lo=2,
     * mi=2 gives hi=1, and the result is -3.
     */
    int findIndex(long fo) {
        int lo = 0;
        int hi = blocks.size() - 1;
        while (lo <= hi) {
            int mi = (lo + hi) >> 1;
            long bf = blockAt(mi).fileOff;
            if (bf < fo) {
                lo = mi + 1;
            } else if (bf > fo) {
                hi = mi - 1;
            } else {
                return mi;
            }
        }
        return -(lo + 1);
    }

    boolean checkAdjacency() {
        int nb = blocks.size();
        for (int i = 0; i < nb; i++) {
            Block b = blockAt(i);
            if (i > 0) {
                Block lo = blockAt(i - 1);
                // With a previous block at 100 of length 20, the next block must start at 128.
                long expFileOff = lo.fileOff + lo.length + 4 + 4;
                if (b.fileOff != expFileOff) {
                    log("blocks not adjacent: i=" + i + " b.fileOff=" + b.fileOff + " expectedFileOff=" + expFileOff + " b.length=" + b.length);
                    return false;
                }
            }
        }
        return true;
    }

    private static void log(Object o) {
        System.out.println(o);
    }

}
