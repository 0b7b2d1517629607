package com.evbevex.obfuscate.idbkgl3td;

/**
 * Constants of the packet format used to batch Items in a byte buffer: each
 * packet is a two byte opcode and a two byte content length followed by the
 * content.
 * 
 */
public class _ItemPacket {
    /**
     * Opcodes travel as two big-endian bytes, so the HIGH and LOW bytes below split each value.
     */
    public static int INSERT_OPCODE = 0;

    public static byte INSERT_OPCODE_HIGH_BYTE = (byte) (INSERT_OPCODE >> 8);

    public static byte INSERT_OPCODE_LOW_BYTE = (byte) INSERT_OPCODE;

    public static int DELETE_OPCODE = 1;

    public static byte DELETE_OPCODE_HIGH_BYTE = (byte) (DELETE_OPCODE >> 8);

    public static byte DELETE_OPCODE_LOW_BYTE = (byte) DELETE_OPCODE;

    public static int META_OPCODE = 2;

    public static byte META_OPCODE_HIGH_BYTE = (byte) (META_OPCODE >> 8);

    public static byte META_OPCODE_LOW_BYTE = (byte) META_OPCODE;

    // opcode and length, followed by the Item
    public static int HEADER_LENGTH_BYTES = 4;

    /**
     * Extra slack beyond the Item size, counted in both the packet and content maxima.
     */
    public static int EXPANSION_ROOM_BYTES = 256;

    // opcode and length followed by Item
    public static int MAX_PACKET_LENGTH_BYTES = HEADER_LENGTH_BYTES + 3316
            + EXPANSION_ROOM_BYTES;

    /**
     * MAX_PACKET_LENGTH_BYTES without the HEADER_LENGTH_BYTES
     */
    public static int MAX_CONTENT_LENGTH_BYTES = 3316 + EXPANSION_ROOM_BYTES;
}
