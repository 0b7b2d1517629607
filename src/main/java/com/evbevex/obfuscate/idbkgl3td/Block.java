package com.evbevex.obfuscate.idbkgl3td;

/** A block of file space: the offset of its body and the body's length. */
class Block {
    private final long offset;
    private final int length;

    Block(long offset, int length) {
        this.offset = offset;
        this.length = length;
    }

    long getOffset() {
        return offset;
    }

    int getLength() {
        return length;
    }
}
