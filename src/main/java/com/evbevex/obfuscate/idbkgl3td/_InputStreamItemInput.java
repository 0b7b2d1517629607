package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ItemInput that gets data from an InputStream that contains simple streamed
 * Item packets. The streamed Items can be read back with the readItem() method
 * or the readItems() method. This class may be used to read Items from a
 * FileInputStream, for example.
 * 
 */
public class _InputStreamItemInput extends _ItemInput {
    /**
     * Default capacity of the packet ring used by readItems; the constructors reject anything
     * smaller than one maximal packet.
     */
    public static final int DEFAULT_INTERNAL_BUFFER_SIZE = 8 * 1024;

    /**
     * Starting estimate of the InputStream's memory footprint until setMemoryUsageOfInputStream
     * replaces it.
     */
    public static final int DEFAULT_SIZE = 48 + _ItemPacket.MAX_PACKET_LENGTH_BYTES
            + DEFAULT_INTERNAL_BUFFER_SIZE;

    private InputStream input;

    private byte[] packetBuffer = new byte[_ItemPacket.MAX_PACKET_LENGTH_BYTES];

    private byte[] buffer;

    /**
     * Bytes of buffer from start up to start+end hold data read but not yet handed out by
     * readItems; end is a count, not an index.
     */
    private int start;

    private int end;

    private long memoryUsageOfInputStream = DEFAULT_SIZE;

    /**
     * @param input
     *            to read from
     */
    public _InputStreamItemInput(InputStream input) {
        this(input, DEFAULT_INTERNAL_BUFFER_SIZE);
    }

    /**
     * Creates a new _InputStreamItemInput.
     * 
     * @param input
     *            to read from
     * @param internalBufferSize
     *            to use for internal buffering, the minimum is
     *            ItemPacket.MAX_PACKET_LENGTH_BYTES.
     */
    public _InputStreamItemInput(InputStream input, int internalBufferSize) {
        this.input = input;
        if (internalBufferSize < _ItemPacket.MAX_PACKET_LENGTH_BYTES) {
            throw new IllegalArgumentException("internalBufferSize < ItemPacket.MAX_PACKET_LENGTH_BYTES");
        }
        buffer = new byte[internalBufferSize];
    }

    /**
     * Sets the estimation of memory usage for the InputStream held in this
     * _InputStreamItemInput. It is difficult to programmatically estimate the
     * memory usage of every InputStream, so it can be set here.
     * 
     * @param memoryUsageOfInputStream
     */
    public void setMemoryUsageOfInputStream(long memoryUsageOfInputStream) {
        this.memoryUsageOfInputStream = memoryUsageOfInputStream;
    }

    @Override
    public boolean readItem(_Cu result) throws IOException {
        // A single read may return fewer bytes than asked even when more follow, so a short header
        // is only accepted as end of stream when read returns -1.
        int count = input.read(packetBuffer, 0, _ItemPacket.HEADER_LENGTH_BYTES);
        if (count < _ItemPacket.HEADER_LENGTH_BYTES) {
            if (count != -1) {
                throw new RuntimeException("input stream ends with partial Item header.");
            }
            return false;
        }

        int opcode = ((packetBuffer[0] & 0xff) << 8) | (packetBuffer[1] & 0xff);
        if (opcode != _ItemPacket.INSERT_OPCODE) {
            throw new RuntimeException("only opcode 0 (insert) supported");
        }

        // Big-endian 16-bit content length, so it ranges 0 to 65535 and must be checked against
        // the space left after the 4 header bytes.
        int length = ((packetBuffer[2] & 0xff) << 8) | (packetBuffer[3] & 0xff);
        if (length > packetBuffer.length - 4) {
            throw new RuntimeException("Item length exceeds ItemPacket.MAX_PACKET_LENGTH_BYTES: length=" + length);
        }

        // As with the header, a short read here is treated as an error rather than retried.
        count = input.read(packetBuffer, 4, length);
        if (count != length) {
            if (count == -1) {
                throw new RuntimeException("EOF while reading Item from InputStream");
            }
            throw new RuntimeException("Incomplete Item read at end of InputStream");
        }

        // The content is stored from index 4, right after the header, so putDirect starts there.
        result.clear().putDirect(0, packetBuffer, 4, length);
        return true;
    }

    @Override
    public int readItems(byte[] buff, int offset, int length) throws IOException {
        int hl = _ItemPacket.HEADER_LENGTH_BYTES;

        // defragment
        if (start > 0) {
            // Shifts the unconsumed bytes left so that the header of the next packet sits at index
            // 0, which the parsing below assumes.
            System.arraycopy(buffer, start, buffer, 0, end);
            start = 0;
        }

        // fill buffer until a packet header is available or input.read returns -1
        while (end < hl) {
            int count = input.read(buffer, end, buffer.length - end);
            if (count == -1) {
                if (end > 0) {
                    throw new RuntimeException("Incomplete packet header");
                }
                return -1;
            }
            end += count;
        }

        int len = ((buffer[2] & 0xff) << 8) | (buffer[2 + 1] & 0xff);
        // A packet that can never fit in buffer would make the fill loop below spin without
        // progress, so it is rejected up front.
        if (hl + len > buffer.length) {
            throw new RuntimeException("packet length exceeds internal buffer size: length=" + len);
        }

        // fill buffer with first packet
        while (end < hl + len) {
            int count = input.read(buffer, end, buffer.length - end);
            if (count == -1) {
                if (end > 0) {
                    throw new RuntimeException("Incomplete packet content");
                }
                return -1;
            }
            end += count;
        }

        // find the end of the last complete packet in the buffer
        int pos = 0;
        pos += hl + len;

        while (pos + hl <= end) {
            len = ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 2 + 1] & 0xff);
            if (pos + hl + len > end) {
                break;
            }
            pos += hl + len;
        }

        // Clipping to length can cut a packet in half; a caller passing at least
        // MAX_PACKET_LENGTH_BYTES still gets the first packet whole.
        int count = pos < length ? pos : length;
        System.arraycopy(buffer, 0, buff, offset, count);

        end -= count;
        // Next call moves the leftover bytes from start back to index 0.
        start += count;
        return count;
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public long getMemoryUsageBytes() {
        // Both byte arrays plus the stream estimate; 72 covers the object itself.
        return 72 + packetBuffer.length + buffer.length + memoryUsageOfInputStream;
    }

}
