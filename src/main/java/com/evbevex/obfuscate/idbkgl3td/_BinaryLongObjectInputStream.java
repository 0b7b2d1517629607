/*
 * Streams bytes stored in an item space as numbered chunks, each an item keyed by a common prefix
 * plus its index. fillChunk resets the cursor to the prefix, appends the next index and looks that
 * key up with next. Both read methods then copy bytes out of the found item's byte array until it
 * is used up. close disposes the cursor unless keepResourcesOnClose is set, in which case reset
 * reopens the stream.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.InputStream;

public class _BinaryLongObjectInputStream extends InputStream {
    _ItemSpace space;
    _Cu cursor;
    int prefixLength;
    int chunkLength;
    int chunkPos; // within chunk

    long index; // index of next chunk to get from space
    boolean closed;
    boolean endOfStream;
    /**
     * Length of the prefix plus the chunk index; the current chunk's bytes are read from the value
     * at this offset.
     */
    int keyLength;
    boolean keepResourcesOnClose;
    
    public _BinaryLongObjectInputStream(_ItemSpace space, _Cu prefix)
        throws IOException 
    {
      setSpaceAndPrefix(space, prefix);
    }

    public void setSpaceAndPrefix(_ItemSpace space, _Cu prefix) 
        throws IOException 
    {
      if (cursor==null) cursor=_Cu.alloc();
      this.space = space;
      cursor = cursor.copyFrom(prefix);
      prefixLength = cursor.length();
      closed = false;

      reset();
    }

    /**
     * Rewinds to chunk 0. After close this is allowed only when resources were kept.
     */
    public void reset() throws IOException {
      if (closed && !keepResourcesOnClose)
        throw new IOException("closed && !keepResourcesOnClose");
      chunkLength=0;
      chunkPos=0;
      index=0;
      closed = false;
      endOfStream = false;
      keyLength = 0;
    }

    public void setKeepResourcesOnClose(boolean value) {
        keepResourcesOnClose = value;
    }

    public int read() throws IOException {
        if (closed) throw new IOException("closed");

        if (endOfStream) return -1;

        if (chunkPos == chunkLength)
            fillChunk();

        if (chunkPos == chunkLength) {
            endOfStream = true;
            return -1;
        }

        return cursor.byteArrayByteAt(keyLength, chunkPos++);
    }

    public int read(byte buf[], int off, int len) throws IOException {
        if (closed) throw new IOException("closed");

        if (endOfStream) return -1;

        if (chunkLength == chunkPos) {
            fillChunk();
            if (chunkLength == chunkPos) {
                endOfStream = true;
                return -1;
            }
        }
        // here chunkPos < chunkLength

        int availableFromChunk = chunkLength - chunkPos;
        // A read returns no more than what is left in the current chunk. With 3 bytes left and len
        // 10 it returns 3, and the next call fetches the following chunk.
        int reqLen = (availableFromChunk < len)? availableFromChunk: len;

        cursor.byteArrayAt(keyLength, chunkPos, buf, off, reqLen);

        chunkPos += reqLen;

        return reqLen;
    }

    private void fillChunk() throws IOException {
        cursor.setLength(prefixLength).appendIndex(index);
        keyLength = cursor.length();
        // Reading stops at the first index not found, so the chunks are read in order from 0
        // without gaps.
        if (!space.next(cursor, keyLength)) {
            endOfStream = true;
            chunkPos = 0;
            chunkLength = 0;
            return;
        }
        chunkLength = cursor.byteArrayLength(keyLength);
        ++index;
        chunkPos = 0;
    }

    public boolean ready() throws IOException {
        if (closed) throw new IOException("closed");
        return true;
    }

    public void close() {
        if (closed) return;
        if (!keepResourcesOnClose) {
            _Cu.dispose(cursor);
            cursor = null;
        }
        closed = true;
    }

}
