/*
 * Accepts Items for insertion and deletion; subclasses supply the _Cu forms of insert and delete,
 * while the Object forms wrap the value in a fresh _Cu that is disposed after the call. writeItems
 * decodes a buffer of packets and hands each to insert or delete through one reused _Cu. flush,
 * close and isClosed are defaults that do nothing.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * _ItemOutput accepts Items to insert and delete.
 * 
 * @see _ItemSpace
 * 
 */
public abstract class _ItemOutput {
    public abstract void insert(_Cu item) throws IOException;

    public void insert(Object item) throws IOException {
        _Cu cu = _Cu.alloc().append(item);
        try {
            insert(cu);
        } finally {
            cu.dispose();
        }
    }

    public abstract void delete(_Cu item) throws IOException;

    public void delete(Object item) throws IOException {
        _Cu cu = _Cu.alloc().append(item);
        try {
            delete(cu);
        } finally {
            cu.dispose();
        }
    }

    public void flush() throws IOException {
    }

    public void close() throws IOException {
    }

    public boolean isClosed() {
        return false;
    }

    public long getMemoryUsageBytes() {
        return 32L;
    }

    public void writeItems(byte[] buff, int off, int len) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            int end = off + len;
            if (end > buff.length) {
                throw new IllegalArgumentException("offset + length > buf.length. offset=" + off + " length=" + len
                        + " buff.length=" + buff.length);
            }
            int opcode;
            int byteLength;
            int pos = off;
            // The inclusive comparison means a trailing bare header with no content is parsed as
            // an empty Item.
            while (pos + _ItemPacket.HEADER_LENGTH_BYTES <= end) {
                // Opcode and length are two-byte big-endian values; for example bytes 00 01 00 06
                // give opcode 1, a delete, with 6 content bytes.
                opcode = ((buff[pos++] & 0xff) << 8) | (buff[pos++] & 0xff);
                byteLength = ((buff[pos++] & 0xff) << 8) | (buff[pos++] & 0xff);
                // Content running past end throws before any bytes are copied.
                if (pos + byteLength > end) {
                    throw new RuntimeException("incomplete Item at end of buff: offset=" + off);
                }
                // Any other opcode, such as META_OPCODE, is skipped over without effect.
                if (opcode == _ItemPacket.INSERT_OPCODE) {
                    cu.clear().putDirect(0, buff, pos, byteLength);
                    insert(cu);
                } else if (opcode == _ItemPacket.DELETE_OPCODE) {
                    cu.clear().putDirect(0, buff, pos, byteLength);
                    delete(cu);
                }
                pos += byteLength;
            }
            // One to three leftover bytes, too few for a header, end the loop with pos short of
            // end and are rejected here.
            if (pos != end) {
                throw new RuntimeException("incomplete Item at end of buff: offset=" + off);
            }
        } finally {
            cu.dispose();
        }
    }
}
