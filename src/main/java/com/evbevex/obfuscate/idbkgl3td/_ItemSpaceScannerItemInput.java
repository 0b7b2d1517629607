package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * An ItemInput that gets its Items by scanning an _ItemSpace.
 * 
 */
public class _ItemSpaceScannerItemInput extends _ItemInput {

    _ItemSpace scannedSpace;

    /**
     * Scanning continues from the Item after cursor, so the cursor's own value is never returned.
     */
    _Cu cursor = _Cu.alloc();

    int prefixLength;

    boolean closed;

    /**
     * Scan Items of scannedSpace starting after cursor that share the first
     * prefixLength components of cursor.
     * 
     * @param scannedSpace
     *            scan Items from here
     * @param cursor
     *            is a filter cursor
     * @param prefixLength
     *            is the matching prefix length
     */
    public _ItemSpaceScannerItemInput(_ItemSpace scannedSpace, _Cu cursor, int prefixLength) {
        if (scannedSpace == null) {
            throw new IllegalArgumentException("scannedSpace == null");
        }
        if (cursor == null) {
            throw new IllegalArgumentException("cuStart == null");
        }
        // The prefix cannot be longer than the cursor it is taken from.
        if (cursor.length() < prefixLength) {
            throw new IllegalArgumentException("cuStart.length() < pl: pl=" + prefixLength + " cuStart=" + cursor);
        }
        this.scannedSpace = scannedSpace;
        this.cursor.copyFrom(cursor);
        this.prefixLength = prefixLength;
    }

    /**
     * Make an ItemInput that gets all Items from scannedSpace.
     * 
     * @param scannedSpace
     *            to scan
     */
    public _ItemSpaceScannerItemInput(_ItemSpace scannedSpace) {
        // cursor stays empty and prefixLength 0, so the whole space is scanned from the start.
        this.scannedSpace = scannedSpace;
    }

    @Override
    public boolean readItem(_Cu result) throws IOException {
        if (scannedSpace.next(cursor, prefixLength)) {
            result.copyFrom(cursor);
            return true;
        }
        return false;
    }

    @Override
    public int readItems(byte[] buff, int off, int len) throws IOException {
        // Packs whole Items in insert packets and advances cursor as it goes.
        return scannedSpace.nextItems(cursor, prefixLength, buff, off, len);
    }

    /**
     * Reset this _ItemSpaceScannerItemInput so that it scans from the
     * beginning with the empty prefix.
     */
    public void reset() {
        cursor.clear();
        prefixLength = 0;
    }

    /**
     * Reset this _ItemSpaceScannerItemInput so that it scans from cuStart and
     * matches Items with pl components of cuStart as the prefix.
     * 
     * @param cuStart
     *            filter cursor
     * @param pl
     *            prefix length
     */
    public void reset(_Cu cuStart, int pl) {
        if (cuStart == null) {
            throw new IllegalArgumentException("cuStart == null");
        }
        if (cuStart.length() < pl) {
            throw new IllegalArgumentException("cuStart.length() < pl: pl=" + pl + " cuStart=" + cuStart);
        }
        cursor.copyFrom(cuStart);
        prefixLength = pl;
    }

    /**
     * Close the scanned _ItemSpace and release the cursor.
     */
    public void close() throws IOException {
        // Guard so a second close does not close the space or dispose the cursor again.
        if (!closed) {
            scannedSpace.close();
            cursor.dispose();
            closed = true;
        }
    }

    @Override
    public long getMemoryUsageBytes() {
        return 3388L;
    }

    public void dispose() {
        if (!closed) {
            _Cu.dispose(cursor);
        }
    }
}
