package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * _ItemInput provides Items one after another. ItemInputs may be thought of
 * as streams of Items that are read one after another.
 * 
 * @see _ItemSpaceScannerItemInput
 * @see _InputStreamItemInput
 * 
 */
public abstract class _ItemInput {
    /**
     * Read the next Item from this item stream and place it in the result
     * parameter.
     * 
     * @param cuResult
     *            passed in to receive the next Item.
     * @return true if the next Item was returned in cuResult.
     */
    public abstract boolean readItem(_Cu cuResult) throws IOException;

    public void close() throws IOException {
    }

    public long getMemoryUsageBytes() {
        return 36L;
    }

    /**
     * Read Items from ItemInput into buff.
     * 
     * @param buff
     *            receives the Item packets
     * @param off
     *            offset in buff to place first byte of first Item
     * @param len
     *            maximum number of bytes to put in buff
     * @return the number of bytes gathered from this ItemInput or -1 if there
     *         are no more Items to read.
     */
    public int readItems(byte[] buff, int off, int len) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            // The buffer must hold at least one maximal packet, otherwise the loop below could
            // never write an Item.
            if (len < _ItemPacket.MAX_PACKET_LENGTH_BYTES) {
                throw new IllegalArgumentException(
                        "length must be > ItemPacket.MAX_PACKET_LENGTH_BYTES bytes: buff.length=" + buff.length
                                + " offset=" + off);
            }
            if (off + len > buff.length) {
                throw new IllegalArgumentException("offset + length > buff.length");
            }

            int end = off + len;
            int pos = off;
            // Stops once the space left might not hold another maximal packet, so an Item is never
            // read and then dropped for lack of room.
            while (end - pos >= _ItemPacket.MAX_PACKET_LENGTH_BYTES) {
                if (!readItem(cu)) {
                    break;
                }
                // A _Cu length counts 16-bit units, so the byte count is twice it; e.g. 10 units
                // give 20 content bytes.
                int byteLength = cu.length() * 2;
                buff[pos++] = _ItemPacket.INSERT_OPCODE_HIGH_BYTE;
                buff[pos++] = _ItemPacket.INSERT_OPCODE_LOW_BYTE;
                buff[pos++] = (byte) (byteLength >> 8);// length high byte
                buff[pos++] = (byte) byteLength;// length low byte
                cu.getDirect(0, buff, pos, byteLength);
                pos += byteLength;
            }
            // -1 signals that no Item was read, as opposed to 0 bytes.
            return pos == off ? -1 : pos - off;
        } finally {
            cu.dispose();
        }

    }
}
