package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.OutputStream;

/**
   An _ItemOutput implementation that writes Cu operations
   using the _ItemPacket encoding directly to an OutputStream.

   Internal buffering is performed by the OutputStream implementation provided
   to the constructor.
 */
public class _OutputStreamItemOutput extends _ItemOutput {
    static final int maxPacketLength = _ItemPacket.MAX_PACKET_LENGTH_BYTES;

    // FOR _MemUsageEst: 4 + array + maxpacketlen + bufferSize
    private OutputStream out;
    private byte[] buffer;
    public static final int SIZE =
        4
        + 32 /* "array" */
        + maxPacketLength
        + 0; /* buffering is handled elsewhere,
                not our OutputStream but the one given to us in our constructor. */


    /**
       Constructor.
    */
    public _OutputStreamItemOutput(OutputStream outputStream_) {
        // One buffer is reused for every packet, so calls on one instance must not overlap.
        buffer = new byte[maxPacketLength];
        out = outputStream_;
    }

    /**
       Writes to the stream the given packet in _ItemPacket format with an INSERT opcode.
     */
    public void insert(_Cu cu) throws IOException {
        // Twice length() bytes are written, so each Cu unit takes two bytes. The size must fit in
        // 16 bits and within the buffer, or the high bits are lost.
        int cbPacketAndHeader = cu.length() * 2;
        buffer[0] = _ItemPacket.INSERT_OPCODE_HIGH_BYTE;
        buffer[1] = _ItemPacket.INSERT_OPCODE_LOW_BYTE;
        buffer[2] = (byte) (cbPacketAndHeader >> 8);
        buffer[3] = (byte) cbPacketAndHeader ;
        cu.getDirect(0, buffer, 4,cbPacketAndHeader);
        out.write(buffer, 0,  4 + cbPacketAndHeader);
    }

    /**
       Writes to the stream the given packet in _ItemPacket format with a DELETE opcode.
     */
    public void delete(_Cu cu) throws IOException {
        int cbPacketAndHeader = cu.length() * 2;
        buffer[0] = _ItemPacket.DELETE_OPCODE_HIGH_BYTE;
        buffer[1] = _ItemPacket.DELETE_OPCODE_LOW_BYTE;
        buffer[2] = (byte) (cbPacketAndHeader >> 8);
        buffer[3] = (byte) cbPacketAndHeader ;
        cu.getDirect(0, buffer, _ItemPacket.HEADER_LENGTH_BYTES,cbPacketAndHeader);
        out.write(buffer, 0, _ItemPacket.HEADER_LENGTH_BYTES + cbPacketAndHeader);
    }

    /**
       Implement _ItemOutput
     */
    public void writeItems(byte bytes[], int offset, int count) throws IOException {
        out.write(bytes,offset,count);
    }

    /**
       Closes the stream.
     */
    public void close() throws IOException {
        out.close();
    }

    /**
       Flush the stream.
     */
    public void flush() throws IOException {
        out.flush();
    }

    /**
       See _MemUsageEst.
     */
    public long getMemoryUsageBytes() {
        return SIZE;
    }
}
