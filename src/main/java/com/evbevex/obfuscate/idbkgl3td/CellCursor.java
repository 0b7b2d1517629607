/*
 * Pairs a Cell with an offset inside it and forwards each read, write and move to that Cell with
 * the stored offset, so callers can step through and read entries without passing offsets around.
 */
package com.evbevex.obfuscate.idbkgl3td;

/**
 * CellCursor represents a position (offset) within a Cell.
 */

class CellCursor {
    Cell cell;
    int offset;

    CellCursor() {
    }

    /**
     * The copy shares the same Cell object but has its own offset, so moving the copy leaves the
     * original where it was.
     */
    CellCursor(CellCursor crs) {
        this.cell = crs.cell;
        this.offset = crs.offset;
    }

    CellCursor(Cell cell, int offset) {
        this.cell = cell;
        this.offset = offset;
    }


    void moveNext() {
        // Only the offset changes; the cell field stays the same, so moving into a different Cell
        // must be done by other code.
        this.offset = cell.nextOffset(offset);
    }


    void movePrev() {
        this.offset = cell.prevOffset(offset);
    }


    int getLength() {
        return cell.getLength(offset);
    }

    void setValue(int value) {
        cell.setValue(offset, value);
    }


    /** The cell number held here, -1 for none. */
    int getCellNumber() {
        return cell.getValue(offset);
    }

    long getFileOffset() {
        return cell.getFileOffset(offset);
    }


    void writeData(char[] dst) {
        cell.writeKey(dst, offset);
    }


    int readData(char[] buf) {
        return cell.keyDiff(buf, offset);
    }


    boolean isSentinel() {
        return cell.isSentinel(offset);
    }

    void copyFrom(char[] buf) {
        cell.copyKey(buf, offset);
    }

    int getSize() {
        return cell.getSize(offset);
    }

    boolean isDirty() {
        return cell.isDirty(offset);
    }

    public String toString() {
        return "[#" + cell.getCellNum() + "," + cell.getInfo() + "," + offset + "]";
    }

}
