package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads and writes tree pages (Cells) in file blocks. A page body is: type byte 1, level byte,
 * data length byte, entry count int, used char count int, the id of the transaction that wrote
 * it (long), then the packed entries as chars (key length, key chars, data chars). Reads and writes are done synchronously on the caller's
 * thread.
 */
class CellIO {
    static final int HEADER_BYTES = 19;

    private final RandomAccessFile file;
    private final CellSpace cellSpace;
    private boolean writing;
    private boolean failed;

    CellIO(RandomAccessFile file) {
        this(file, null);
    }

    CellIO(RandomAccessFile file, CellSpace cellSpace) {
        this.file = file;
        this.cellSpace = cellSpace;
    }

    /** Bytes a block must have to hold the cell. */
    int sizeOf(Cell cell) {
        return HEADER_BYTES + 2 * cell.getUsedChars();
    }

    int getUsedLength(Cell cell) {
        return sizeOf(cell);
    }

    void writeNewCell(Cell cell) throws IOException {
        writeCell(cell);
    }

    /** Writes the cell into its block at getFileOffset(); the cell is clean afterwards. */
    void writeCell(Cell cell) throws IOException {
        long off = cell.getFileOffset();
        if (off <= 0)
            throw new IOException("writeCell: no block for " + cell);
        int size = sizeOf(cell);
        byte[] b = new byte[size];
        b[0] = 1;
        b[1] = (byte) cell.level;
        b[2] = (byte) cell.getDataLength();
        putInt(b, 3, cell.count);
        putInt(b, 7, cell.getUsedChars());
        long txn = cell.getTransactionId();
        putInt(b, 11, (int) (txn >> 32));
        putInt(b, 15, (int) txn);
        char[] chars = cell.getBuffer();
        for (int i = 0, p = HEADER_BYTES; i < cell.getUsedChars(); i++, p += 2) {
            b[p] = (byte) (chars[i] >> 8);
            b[p + 1] = (byte) chars[i];
        }
        try {
            synchronized (file) {
                int blockLength = BlockReader.readBlockLength(file, off);
                if (blockLength < size)
                    throw new IOException("cell of " + size + " bytes does not fit block of " + blockLength + " at " + off);
                file.seek(off);
                file.write(b);
                cell.setBlockLength(blockLength);
            }
        } catch (IOException e) {
            failed = true;
            throw e;
        }
        cell.modified = false;
        if (cellSpace != null)
            cellSpace.markCell(cell, false);
    }

    /** Decodes the block body given by setData, or else reads the block at the cell's offset. */
    void loadMetaCell(Cell cell) throws IOException {
        byte[] b = cell.takeData();
        if (b == null)
            b = BlockReader.readBlock(file, cell.getFileOffset());
        decode(cell, b);
    }

    void readCell(Cell cell) throws IOException {
        decode(cell, BlockReader.readBlock(file, cell.getFileOffset()));
    }

    private void decode(Cell cell, byte[] b) throws IOException {
        if (b.length < HEADER_BYTES || b[0] != 1)
            throw new IOException("not a cell block at " + cell.getFileOffset());
        int count = getInt(b, 3);
        int used = getInt(b, 7);
        if (used < 0 || HEADER_BYTES + 2 * used > b.length || count < 0 || count > used)
            throw new IOException("bad cell header at " + cell.getFileOffset());
        char[] chars = new char[used];
        for (int i = 0, p = HEADER_BYTES; i < used; i++, p += 2)
            chars[i] = (char) (((b[p] & 0xff) << 8) | (b[p + 1] & 0xff));
        try {
            cell.setContents(b[2], b[1], chars, used);
        } catch (RuntimeException e) {
            throw new IOException("bad cell at " + cell.getFileOffset() + ": " + e.getMessage());
        }
        if (cell.count != count)
            throw new IOException("bad entry count in cell at " + cell.getFileOffset());
        cell.setBlockLength(b.length);
        cell.setTransactionId(((long) getInt(b, 11) << 32) | (getInt(b, 15) & 0xffffffffL));
        cell.modified = false;
        cell.setLoaded();
    }

    /** Marks the cell as waiting for its read; performRead does it. */
    void requestRead(Cell cell) {
        if (cell.isPending())
            cell.lruLinked = false;
    }

    void performRead(Cell cell, boolean commitPending) {
        if (!cell.isPending())
            return;
        try {
            loadMetaCell(cell);
        } catch (IOException e) {
            throw new RuntimeException("reading cell at " + cell.getFileOffset() + ": " + e.getMessage());
        }
        if (cellSpace != null)
            synchronized (cellSpace) {
                cellSpace.lruRing.prev().link(cell); // most recently read last
                cellSpace.notifyAll();
            }
    }

    void beginWrite() {
        writing = true;
        failed = false;
    }

    void endWrite() {
        writing = false;
    }

    boolean writeFailed() {
        return failed;
    }

    /** Nothing is buffered, so changes can be dropped unless a write batch is under way. */
    boolean discardChanges() {
        return !writing;
    }

    void close() {
        writing = false;
    }

    void checkConsistency() {
        if (writing)
            throw new RuntimeException("CellIO: write batch still open");
    }

    void validate(int indent, boolean verbose) {
        checkConsistency();
        if (verbose)
            CellSpace.printIndented(indent, "CellIO: failed=" + failed);
    }

    private static void putInt(byte[] b, int p, int v) {
        b[p] = (byte) (v >> 24);
        b[p + 1] = (byte) (v >> 16);
        b[p + 2] = (byte) (v >> 8);
        b[p + 3] = (byte) v;
    }

    private static int getInt(byte[] b, int p) {
        return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
    }
}
