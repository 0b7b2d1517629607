package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Free-space allocator for a file of length-framed blocks. A block's offset points at its payload,
 * which is bracketed by its length as an int at offset-4 and again at offset+length. A free list
 * block holds type byte 2, the next block's offset (0 ends a chain), an entry count, then count
 * entries of offset long and length int. Released blocks go either to the work array, which
 * allocate draws from, or to the protected array, which takeBlock never reads; protected blocks
 * come back only after commit links them into the free list.
 */
class BlockReader {

    /** File holding the blocks. */
    RandomAccessFile file;

    /** Offset of start of free list block chain. */
    long freeHead;

    /** Offset of start of protected blocks. */
    long protectedHead;

    /** Offset of last protected block. */
    long protectedTail;

    /** Count of free blocks in protectedOffsets/protectedLengths arrays. */
    int protectedCount;

    /** Offsets of protected free blocks. */
    long[] protectedOffsets;

    /** Corresponding lengths of blocks in protectedOffsets array. */
    int[] protectedLengths;

    /** Offset of start of work blocks. */
    long workHead;

    /** Offset of last work block. */
    long workTail;

    /** Count of free blocks in workOffsets/workLengths arrays. */
    int workCount;

    /** Offsets of free blocks available for allocation. */
    long[] workOffsets;

    /** Corresponding lengths of blocks in workOffsets array. */
    int[] workLengths;

    /** Offset one beyond last block in file. */
    long endOffset;

    /** Length of block read during readFreeEntries. */
    int lastBlockLength;


    /**
     * Size of the length int framing a block on each side.
     */
    private final static int SPACE_FOR_LEN=4;

    BlockReader(RandomAccessFile f, long freeHead, long endOffset)
                                                           throws IOException {
        super();
        this.file = f;
        this.freeHead = freeHead;
        this.endOffset = endOffset;

        // Capacities: releaseBlock flushes protected entries at 416 and work entries at 2080.
        protectedOffsets = new long[416];
        protectedLengths = new int[416];
        workOffsets = new long[2080];
        workLengths = new int[2080];
    }

    /**
     * Writes protected entries into a free list block linked in at the head
     * of the protected chain.
     *
     * It takes a block from the work array for this, or appends one if it
     * can't find one.  Only as many entries as fit in that block are written.
     * Returns false if there was nothing to flush.
     */
    private boolean flushProtected() throws IOException {
        if (protectedCount==0)
            return false;

        // The type byte, next pointer and count take 13 bytes and each entry takes 12, so 416
        // entries need 13+4992 = 5005 bytes.
        final int loadLength = 13+(protectedCount*12);

        Block workBlock;

        // 133 is the smallest block accepted for a flush: (133-13)/12 = 10 entries.
        int i = findWorkBlock(loadLength, 133);

        if (i == -1)
            workBlock = appendBlock(2000);
        else
            workBlock = removeWorkBlock(i);

        long offset = workBlock.getOffset();

        // Each block is linked in front of the head, so the first block written after a commit
        // stays the tail; commit patches its next pointer.
        if (protectedTail==0)
            protectedTail=offset;

        // A block may hold fewer entries than are pending; the rest stay in memory and callers
        // loop until false. An appended 2100-byte block holds (2100-13)/12 = 173.
        int flushChunk = Math.min(protectedCount, (workBlock.getLength()-13)/12);

        synchronized (file) {
            
            file.seek(offset);
            file.writeByte(2);
            file.writeLong(protectedHead);
            file.writeInt(flushChunk);

            for (int j=0; j<flushChunk ; j++) {
                // Entries are popped from the end of the arrays, so only the count changes.
                file.writeLong(protectedOffsets[--protectedCount]);
                file.writeInt(protectedLengths[protectedCount]);
            }
            protectedHead=offset;
        }
        return true;
    }

    /**
     * Picks the smallest work block longer than loadLength, or if none is, the longest one.
     * Returns -1 if the array is empty or the pick is below minimumFreeThreshold.
     */
    private int findWorkBlock(int loadLength, int minimumFreeThreshold) {
        if (workCount==0)
            return -1;
        
        int bestMatchLength = workLengths[0];
        int bestMatchIndex = 0;
        
        for (int j=1; j<workCount; j++) {
            int workBlockLengthJ =workLengths[j];

            if (workBlockLengthJ>loadLength) {
                if (bestMatchLength<loadLength ||
                        workBlockLengthJ<bestMatchLength) {
                    
                    bestMatchLength = workBlockLengthJ;
                    bestMatchIndex = j;
                }
            } else if (workBlockLengthJ>bestMatchLength) {
                bestMatchLength = workBlockLengthJ;
                bestMatchIndex = j;
            }
        }
        
        if (bestMatchLength < minimumFreeThreshold)
            return -1;

        return bestMatchIndex;
    }

    /**
     * Writes work entries into a free list block linked in at the head
     * of the work chain.
     *
     * It takes a block from the work array for this, or appends one if it
     * can't find one.  If all the entries don't fit in one block, the rest
     * stay in memory for another call.
     * Returns false if there was nothing to flush.
     */
    private boolean flushWork() throws IOException {
        if (workCount==0)
            return false;

        final int loadLength = 13+(workCount*12);

        Block workBlock;

        // The chosen block leaves the work array before the entries are written, so it is not
        // listed as free inside itself.
        int i = findWorkBlock(loadLength, 133);

        if (i == -1)
            workBlock = appendBlock(2000);
        else
            workBlock = removeWorkBlock(i);

        int blockLength = workBlock.getLength();

        long offset = workBlock.getOffset();

        if (workTail==0)
            workTail=offset;

        int flushChunk = Math.min(workCount, (blockLength-13)/12);

        synchronized (file) {
            
            file.seek(offset);
            file.writeByte(2);
            
            // Link this chunk in at head of the work chain
            
            file.writeLong(workHead);
            file.writeInt(flushChunk);

            for (int j=0; j<flushChunk ; j++) {
                file.writeLong(workOffsets[--workCount]);
                file.writeInt(workLengths[workCount]);
            }
            workHead=offset;
        }
        return true;
    }

    /**
     * Try to move the entries of the free list head block into the work list,
     * and release that block as protected.
     * Return false, indicating it can't get a free block into the work list.
     */
    private boolean moveFreeEntry() throws IOException {
        
        if (freeHead==0)
            return false;

        long b=freeHead;

        long head = readFreeEntries(b);

        if (head==-1)
            return false;

        // The freeHead block belongs to the chain last committed to the file, so it goes to
        // protected and cannot be handed out before the next commit. freeHead moves only in
        // memory; commit returns the new head.
        releaseBlock(freeHead, lastBlockLength, true);

        freeHead = head;

        return true;
    }

    /**
     * Try to move the entries of the work chain head block into the work list,
     * and release that block into the work list.
     * Return false, indicating it can't find a free work entry.
     */
    private boolean moveWorkEntry() throws IOException {

        if (workHead==0)
            return false;

        long b=workHead;

        long head = readFreeEntries(b);

        if (head==-1)
            return false;  // can't load any more free blocks in

        // Work chain blocks were written after the last commit, so they can be reused at once.
        releaseBlock(workHead, lastBlockLength, false);

        workHead = head;

        // An emptied chain must also clear its tail, or commit would patch a block that is back in
        // the work array.
        if (workHead==0)
            workTail=0;

        return true;
    }

    /** @return offset of next entry in list, -1 if work array is near full. */
    private long readFreeEntries(long offset) throws IOException {
        synchronized (file) {
            file.seek(offset-SPACE_FOR_LEN);
            lastBlockLength = file.readInt();
            if (file.readByte()!=2)
                fail("Not a free list block", offset);
            long nextOffset = file.readLong();
            
            int readLength = file.readInt();

            // Rejects a count that would run past the block's own length.
            if ((13+(readLength*12)) > lastBlockLength)
                fail("readLength>readBlockLength", offset);

            // The +1 keeps a slot for the block being read, which moveWorkEntry releases into the
            // work array right after, so that release never has to flush mid-drain. On -1 the
            // chain is left untouched.
            if ((workCount+readLength+1) > workOffsets.length)
                return -1;


            for (int i=0; i<readLength; i++) {
                workOffsets[workCount]=file.readLong();
                workLengths[workCount++]=file.readInt();
            }

                //check end size
            file.seek(offset+lastBlockLength);
            // The trailing length must equal the leading one.
            if (lastBlockLength != file.readInt())
                fail("different readBlockLengths at begin and end", offset);

            return nextOffset;
        }
    }

    /**
     * Dumps the allocator and the block to stdout, then throws, so corruption surfaces as a
     * RuntimeException.
     */
    private void fail(String reason, long offset) {
        reason+=" v1.0.53 2006.10.09_10.06 Deployment edition";
        print(reason);
        dumpAllocator();
        dumpBlock(offset);
        throw new RuntimeException(reason);
    }

    static int instanceCount =0;
    /** Get a free block. */
    synchronized Block allocate(int length) throws IOException {

        while (moveFreeEntry());

        while (moveWorkEntry());
        
        // Both chains are drained into memory first so the search sees every known free block.
        // Each loop stops at the chain's end or when the work array is nearly full.
        Block result = takeBlock(length);

        // Only prints on mismatch.
        checkBlockLengths(result.getOffset(), result.getLength());

        return result;
    }

    static long newBlockCount=0, allocCount=0, scanCount=0,
                                                hitCount=0, scannedTotal=0;
    private Block takeBlock(int length) throws IOException {
        allocCount++;
        scannedTotal+=workCount;
        int workBlockLength;

        int leastDifference = Integer.MAX_VALUE;

        int leastDifferenceIndex = -1;
        
        for (int i=(workCount-1); i>=0; i--) {
            
            scanCount++;
            workBlockLength = workLengths[i];

            if (workBlockLength>=length && workBlockLength<leastDifference) {
                leastDifference = workBlockLength;
                leastDifferenceIndex = i;
            }
        }

        // Best fit is taken if it wastes under 300 bytes or the work array holds over 300 entries;
        // otherwise a new block is appended. With length 500, a best fit of 900 and 50 entries,
        // the waste is 400, so a 600-byte block is appended.
        if (leastDifferenceIndex!= -1  &&
                 (workCount>300 || ((leastDifference-length)<300))) {
            hitCount++;
            return removeWorkBlock(leastDifferenceIndex);
        } else {
            return appendBlock(length);
        }
    }

    /**
     * Adds 100 bytes of padding, minimum 10. It writes the length, type byte 0 and length-1 zero
     * bytes, then the length again, at the old endOffset. appendBlock(2000) makes a 2100-byte
     * block, moves endOffset by 2108 and returns offset old endOffset+4.
     */
    private Block appendBlock(int length) throws IOException {
        newBlockCount++;

        long freeOff = endOffset+SPACE_FOR_LEN;
        
        synchronized (file) {
            file.seek(endOffset);

            length+=100;

            length = (length<10) ? 10 : length;
            
            file.writeInt(length);
            file.writeByte(0);

            if (zeroBuffer.length<length)
                zeroBuffer = new byte[length];

            file.write(zeroBuffer, 0, length-1);
            file.writeInt(length);

            endOffset += (SPACE_FOR_LEN+length+SPACE_FOR_LEN);
            return new Block(freeOff, length);
        }
    }
    /**
     * Sized for a 10000-byte request plus padding; it grows on demand and only ever holds zeros.
     */
    static byte[] zeroBuffer = new byte[10100];

    /**
     * Shifting keeps the rest in order, at linear cost.
     */
    private Block removeWorkBlock(int i) {
        long off = workOffsets[i];
        int len = workLengths[i];

        System.arraycopy(workOffsets, i+1, workOffsets, i, workCount-i-1);
        System.arraycopy(workLengths, i+1, workLengths, i, workCount-i-1);
        workCount--;

        return new Block(off, len);
    }

    /** Add block to free list. */
    synchronized void releaseBlock(long off, int len, boolean isBranchBlock)
                                                throws IOException {

        if (off < 0 || off > endOffset)
            fail("bad fileOff to free", off);

        // A negative len means the caller does not know it; it is read from the leading length.
        if (len <0) {
            synchronized (file) {
                file.seek(off-SPACE_FOR_LEN);
                len = file.readInt();
            }
        }

        checkBlockLengths(off, len); 

        // After a flush at least 10 entries have left the array, so the slot below exists.
        if (isBranchBlock) {
            if (protectedCount>= protectedOffsets.length)
                flushProtected();
            protectedOffsets[protectedCount] = off;
            protectedLengths[protectedCount++] = len;
        } else {
            if (workCount == workOffsets.length)
                flushWork();
            workOffsets[workCount] = off;
            workLengths[workCount++] = len;
        }
    }

    /**
     * Diagnostic only: mismatches and I/O errors are printed, never thrown.
     */
    private void checkBlockLengths(long fileOff, int blockLength) {
        try {
            synchronized(file) {
                file.seek(fileOff-SPACE_FOR_LEN);
                int storedBlockLength = file.readInt();
                if (storedBlockLength!=blockLength)
                    print("bad stored block length at start: blockLength="+ blockLength +
                                    " storedBlockLength="+storedBlockLength);

                file.seek(fileOff+blockLength);
                storedBlockLength = file.readInt();
                if (storedBlockLength!=blockLength)
                    print("bad stored block length at end: blockLength="+ blockLength +
                                    " storedBlockLength="+storedBlockLength);
            }
        } catch (IOException e) {
             e.printStackTrace();
        }
    }

    /**
     * Insert blocks set by releaseBlock into file.
     * Updates the head offset in the file.
     *
     * @return offset of a new free list head.
     */
    synchronized long commit() throws IOException {
        synchronized (file) {

            // write out all in-memory entries

            while (flushProtected());
            
            while (flushWork());

            // Both flush loops have emptied the arrays, so every released block now sits in a
            // chain block.
            long newHead=freeHead;

            // link work and protected chains in front of the free list

            if (workTail==0 && workHead!=0)
                throw new RuntimeException("bad work list pointers "+workHead);                

            if (workTail!=0) {
                // +1 skips the type byte to overwrite the next pointer.
                file.seek(workTail+1);
                file.writeLong(newHead);
                workTail=0;
                newHead=workHead;
            }

            // Protected is linked last, so the final order is protected, work, then the previous
            // free list. The caller must store the returned head.
            if (protectedTail!=0) {
                file.seek(protectedTail+1);
                file.writeLong(newHead);
                protectedTail=0;
                newHead=protectedHead;
            }

            freeHead = newHead;
            // Tails were cleared above; clearing heads starts fresh chains for the next cycle.
            protectedHead = 0;
            workHead = 0;

            return freeHead;
        }
    }

    /**
     * Read a block length from the file.
     *
     * @param file must be already opened.
     */
    static synchronized
                int readBlockLength(RandomAccessFile file, long fileOff)
                                throws IOException {
        // Static, so it locks the class as well as the file.
        synchronized (file) {
            file.seek(fileOff-SPACE_FOR_LEN);
            return file.readInt();
        }
    }


    ////////////// D I A G N O S T I C S:

    long getEndOffset() { return endOffset; }

    /** Reads the body of the block at fileOff. */
    static byte[] readBlock(RandomAccessFile file, long fileOff) throws IOException {
        synchronized (file) {
            file.seek(fileOff - SPACE_FOR_LEN);
            int len = file.readInt();
            if (len < 1 || fileOff + len > file.length())
                throw new IOException("bad block length " + len + " at " + fileOff);
            byte[] b = new byte[len];
            file.readFully(b);
            return b;
        }
    }


    private void dumpAllocator() {
        print("----BlockAllocator dump----");
        
        _DBValidityTest.Histogram workHist = new _DBValidityTest.Histogram("work");
        _DBValidityTest.Histogram protectedHist = new _DBValidityTest.Histogram("protected");

        for (int i=0; i<workCount; i++) {
            print("work["+i+"]="+workOffsets[i]+","+workLengths[i]);
            workHist.add(workLengths[i]);
        }
        for (int i=0; i<protectedCount; i++) {
            print("protected["+i+"]="+protectedOffsets[i]+","
                                              +protectedLengths[i]);
            protectedHist.add(protectedLengths[i]);
        }
        workHist.dump();
        protectedHist.dump();

        print("----BlockAllocator dump----");
    }

    private void dumpBlock(long offset) {
        try {
            synchronized (file) {
                file.seek(offset-SPACE_FOR_LEN);
                int len = file.readInt();
                System.out.print("blockDump fileOff="+offset+" length="+len);
                for (int i=0; i<len; i++) {
                    if ((i+1)%25 ==0)
                        print("");
                    System.out.print(" "+Integer.toHexString(file.readByte()&0xff));
                }
                print("");
                System.out.print("blockDump length at end="+file.readInt());
            }
        } catch (Exception e) {
            print(e.getMessage());
        }
    }

    private static void print(Object o) {
        System.out.println(o);
    }
}
