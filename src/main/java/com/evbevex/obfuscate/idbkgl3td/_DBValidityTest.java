/*
 * Checks a database file read-only and reports what it finds. It first checks the header's magic
 * number. It then walks the cell tree from the root, checking each cell's type byte, level, data
 * length and key bounds. Next it walks the free-list chain and scans all blocks in order from
 * offset 132 to the end offset. Counters kept per tree level during the walk feed a statistics
 * table. The lost-block count is the number of blocks from the linear scan minus tree cells, free
 * blocks, free-list blocks and special blocks. Fatal problems throw a RuntimeException through
 * fail, and validityTest turns that into a false result.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;

public class _DBValidityTest {
    /**
     * Indexed by tree level, from 0 for leaves up to the root's level; validityTest allocates
     * these arrays before checkCell increments them.
     */
    long nCells[];
    long nItems[];
    long nBytes[];
    long wasteBytes[];
    /**
     * Set by checkFreeList and read afterwards by validityTest in the lost-block computation, so
     * checkFreeList must run first.
     */
    long nFreeListBlocks;
    /**
     * Stays null unless containment checking was requested; every caller tests for null before
     * adding blocks.
     */
    FileBlockList fileBlockList;
    /**
     * These three stay null unless histograms were requested.
     */
    Histogram histogramOfAll;
    Histogram histogramOfTree;
    Histogram histogramOfFree;

    boolean verbose;
    boolean showStackTrace;

    String fileName;
    /**
     * Makes errorIndented print its banner line only once; validityTest does not reset it.
     */
    boolean reported;

    PrintStream out = System.out;
    PrintStream err = System.err;

    public _DBValidityTest() {
    }

    //use if want to send output messages to special streams/loggers
    public _DBValidityTest(PrintStream out, PrintStream err) {
        this.out = out;
        this.err = err;
    }

    /**
     * The file name must come first, and the optional flags may follow in any order; this entry
     * point runs verbose, without stack traces, and discards the result.
     */
    public static void main(String[] args) {
        if (args == null || args.length < 1) {
            System.out.print("DBValidityTest: Too few args: need fileName to analyse.");
            return;
        }

        String fileName = args[0];
        boolean checkContainment = hasArgument(args, "-map");
        boolean printHistograms = hasArgument(args, "-histogram");

        new _DBValidityTest().validityTest(0, true, false, fileName, checkContainment, printHistograms);
    }

    private static boolean hasArgument(String[] args, String argumentString) {
        // Scanning starts at index 1 so that the file name is never mistaken for a flag.
        for (int i = 1; i < args.length; i++) {
            if (args[i].equals(argumentString)) return true;
        }
        return false;
    }

    //--------------------------------- public interface ---------------------------------------------------------
    public boolean validityTest(String fileName) {
        // Quiet mode: log output is suppressed, but errors still reach the err stream because
        // errorIndented ignores verbose.
        return validityTest(0, false, false, fileName, false, false);
    }

    /**
     *
     * @param integrityLevel currently unused
     */
    public boolean validityTest(int integrityLevel, boolean verbose, boolean showStackTrace, String fileName, boolean checkContainment, boolean printHistograms) {
        this.verbose = verbose;
        this.showStackTrace = showStackTrace;
        this.fileName = fileName;
        boolean retVal = true;

        // Created fresh for each run, so block extents from an earlier run on this instance are
        // not mixed in.
        if (checkContainment) {
            fileBlockList = new FileBlockList();
        }
        if (printHistograms) {
            histogramOfTree = new Histogram("Tree");
            histogramOfAll = new Histogram("All");
            histogramOfFree = new Histogram("Free");
        }

        log("\n======== DBValidityTest of " + fileName + " ========");

        File file = new File(fileName);
        RandomAccessFile randomAccessFile = null;
        try
        {
            if (!file.exists()) {
                log("DBValidityTest: " + fileName + " does not exist");
                retVal = false;
                return retVal;
            }

            try {
                randomAccessFile = new RandomAccessFile(file, "r");
            } catch (IOException e) {
                log("DBValidityTest: error opening file " + fileName + " " + e.getMessage());
                if (showStackTrace) e.printStackTrace();
                retVal = false;
                return retVal;
            }
            CellIO cellIO = new CellIO(randomAccessFile);

            // The first 8 bytes of the file must hold the expected magic value; any other value
            // ends the test with false before anything else is read.
            randomAccessFile.seek(0L);
            long magicNumber = randomAccessFile.readLong();
            if (verbose) print("magicNumber=" + Long.toHexString(magicNumber));
            if (magicNumber != 5930189595377929985L) {
                log("File " + fileName + " does not appear to be an InfinityDB file: bad magic number in header.");
                log("Expected " + 5930189595377929985L + " got " + magicNumber);
                retVal = false;
                return retVal;
            }

            //--------------- read header
            randomAccessFile.seek(8L);
            // Four single-byte version fields at offsets 8 to 11; they are only logged and never
            // compared.
            int versionHigh = randomAccessFile.readByte();
            int versionLow = randomAccessFile.readByte();
            int versionMajor = randomAccessFile.readByte();
            int versionMinor = randomAccessFile.readByte();
            log(" version#=" + versionHigh + "." + versionLow + "." + versionMajor + "." + versionMinor);

            int nSpecialBlocks = 0;

            //determine if uninitialized datafile
            randomAccessFile.seek(132L);
            // A value of 3 at offset 132 counts as one special block, which the lost-block formula
            // subtracts.
            if (randomAccessFile.readByte() == 3) {
                nSpecialBlocks++;
            }

            // Offset 16 holds the root cell's file offset.
            randomAccessFile.seek(16L);
            long rootCellFileOff = randomAccessFile.readLong();

            Cell cell = new Cell(0, 0, 0);
            cell.setFileOff(rootCellFileOff);
            try {
                cellIO.readCell(cell);
            } catch (IOException e) {
                error("DBValidityTest: cannot read root Cell");
                if (showStackTrace) e.printStackTrace();
                retVal = false;
                return retVal;
            }

            // The root's own level fixes the array sizes; for example, a root at level 2 gives
            // arrays of length 3, covering levels 0, 1 and 2.
            int treeLevel = cell.level;
            nCells = new long[treeLevel + 1];//0 to treeLevel, inclusive
            nItems = new long[treeLevel + 1];
            nBytes = new long[treeLevel + 1];
            wasteBytes = new long[treeLevel + 1];

            // The recursion starts at the root with the widest bounds, _Cu.minBound to _Cu.maxBound. Each branch
            // then narrows the bounds to [childMin, childMax) for its children.
            boolean rootValid = checkCell(0, randomAccessFile, cellIO, rootCellFileOff, treeLevel, _Cu.minBound, _Cu.maxBound);
            // A bad tree marks the result false but does not stop the run, so the statistics and
            // the free-list and block checks still happen.
            if (!rootValid) {
                retVal = false;
            }

            long nCellsTotal = 0;
            long nItemsTotal = 0;
            long nBytesTotal = 0;
            long nWasteBytesTotal = 0;
            // Each column is right-aligned to 8 characters unless a wider width is given, so the
            // header and the row lines up.
            log(padString("level") + padString("nCells") + padString("nItems", 9) + padString("nBytes", 10) + padString("waste") + padString("B/Item") + padString("I/Cell") + padString("waste/Cell", 11));
            log("----------------------------------------------------------------------");
            // Ratios use integer division and print 0 when the divisor is 0; for example, 1000
            // bytes over 30 items gives 33 bytes per item.
            for (int i = 0; i < nCells.length; i++) {
                nCellsTotal += nCells[i];
                nItemsTotal += nItems[i];
                nBytesTotal += nBytes[i];
                nWasteBytesTotal += wasteBytes[i];
                log(padLong(i) + padLong(nCells[i]) + padLong(nItems[i], 9) + padLong(nBytes[i], 10) + padLong(wasteBytes[i])
                        + padLong(nItems[i] > 0 ? nBytes[i] / nItems[i] : 0)
                        + padLong(nCells[i] > 0 ? nItems[i] / nCells[i] : 0)
                        + padLong(nCells[i] > 0 ? wasteBytes[i] / nCells[i] : 0, 11));
            }
            log("----------------------------------------------------------------------");
            log(padString("totals") + padLong(nCellsTotal) + padLong(nItemsTotal, 9) + padLong(nBytesTotal, 10) + padLong(nWasteBytesTotal, 11));

            // Header offsets used here: 40 holds the end offset, 24 the free-list head and 32 the
            // commit number.
            randomAccessFile.seek(40L);
            long endFileOff = randomAccessFile.readLong();
            log("file length=" + randomAccessFile.length() + " endFileOff=" + endFileOff);

            randomAccessFile.seek(24L);
            long freeListHeadFileOff = randomAccessFile.readLong();
            // A head of 0 means an empty free list, because checkFreeList stops when it reaches
            // offset 0.
            if (freeListHeadFileOff < 0 || freeListHeadFileOff > endFileOff) fail("freeListHeadFileOff=" + freeListHeadFileOff);

            randomAccessFile.seek(32L);
            long commitNumber = randomAccessFile.readLong();
            log(" commitNumber=" + commitNumber);

            // Unlike checkCell, these two checks throw through fail on errors, which sends control
            // to the catch below.
            long nFreeBlocks = checkFreeList(freeListHeadFileOff, randomAccessFile, endFileOff);
            long nBlocks = checkBlocks(randomAccessFile, endFileOff);

            if (fileBlockList != null && !fileBlockList.checkAdjacency()) retVal = false;

            // For example, 100 blocks minus 80 cells, 15 free blocks, 3 free-list blocks and 1
            // special block leaves 1 lost block. A nonzero count is only logged and does not
            // change the result.
            long nLostBlocks = nBlocks - nCellsTotal - nFreeBlocks - nFreeListBlocks - nSpecialBlocks;
            log("nBlocks=" + nBlocks + " nLostBlocks=" + nLostBlocks);

            if (printHistograms) {
                histogramOfFree.dump();
                histogramOfTree.dump();
                histogramOfAll.dump();
            }

            if (nLostBlocks != 0) {
                log("nLostBlocks != 0");
            }

            log("======== DBValidityTest done ========\n");
            return retVal;
        } catch (Exception e) {
            log("DBValidityTest: Exception: file=" + fileName + " ");
            e.printStackTrace();
            retVal = false;
            return retVal;
        } finally {
            // The file is closed on every path, including the early returns; an error while
            // closing is ignored.
            if (randomAccessFile != null)
            {
                try {
                    randomAccessFile.close();

                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Validate a tree node cell
     * @param nestingLevel indent level for output, 0 for top.
     * @param cuMin inclusive
     * @param cuMax EXclusive, unless at RHS real maxBound
     */
    boolean checkCell(int nestingLevel, RandomAccessFile randomAccessFile, CellIO cellIO, long fileOff,
                      int level, char[] cuMin, char cuMax[]) throws IOException {
        // Cell problems are reported and turned into a false result rather than thrown, and
        // checking continues after most of them so that one call can report several faults.
        boolean retVal = true;
        Cell cell = new Cell(0, 0, 0);
        cell.setFileOff(fileOff);
        try {
            cellIO.readCell(cell);
        } catch (IOException e) {
            String msg = "" + e.getClass() + " ";
            msg += e.getMessage() != null ? e.getMessage() : "";
            reportCellError(msg, null, level, cuMin, cuMax, nestingLevel, fileOff);
            return false;
        }

        // The block length comes straight from the file. The block is recorded in the list and the
        // histogram before any validity check, so even invalid cells are counted there.
        int blockLength = BlockReader.readBlockLength(randomAccessFile, fileOff);
        if (fileBlockList != null) fileBlockList.addCellBlock(fileOff, blockLength);
        if (histogramOfTree != null) histogramOfTree.add(blockLength);


        try {
            // A RuntimeException from debugCheck means the cell's contents are not trustworthy, so
            // the method stops here without visiting children or updating the counters.
            cell.debugCheck(nestingLevel, false);
        } catch (RuntimeException e) {
            reportCellError("Cell invalid", cell, level, cuMin, cuMax, nestingLevel, fileOff);
            return false;
        }

        //-------- read header
        randomAccessFile.seek(fileOff);
        // A cell block's first byte must be 1, the same type value that checkBlocks accepts for
        // cells.
        byte blockType = randomAccessFile.readByte();
        if (blockType != 1) {
            reportCellError("does not have CELL_BLOCK_TYPE_BYTE", cell, level, cuMin, cuMax, nestingLevel, fileOff);
            retVal = false;
        }

        int cellLevel = cell.level;
        // The parent passes its own level minus 1; the root is given its own level, so this check
        // cannot fail at the root.
        if (cellLevel != level) {
            retVal = false;
            reportCellError("bad level", cell, level, cuMin, cuMax, nestingLevel, fileOff);
        }
        int dataLength = cell.getDataLength();
        // Branch cells must report a data length of 4 and leaf cells a length of 0.
        if (cellLevel > 0 && dataLength != 4)
        {
            retVal = false;
            reportCellError("dataLen!=4 in branch Cell", cell, level, cuMin, cuMax, nestingLevel, fileOff);
        }
        if (cellLevel == 0 && dataLength != 0)
        {
            retVal = false;
            reportCellError("dataLen != 0 in leaf Cell", cell, level, cuMin, cuMax, nestingLevel, fileOff);
        }

        // An empty leaf is accepted; an empty branch is not, because a branch needs at least one
        // child.
        if (cell.isEmpty()) {
            if (cellLevel > 0) {
                retVal = false;
                reportCellError("Empty branch Cell", cell, level, cuMin, cuMax, nestingLevel, fileOff);
            }
        } else {
            char[] cuFirst = new char[1659];
            cell.getFirstItem(cuFirst);
            // The result is positive or zero when the first item is at or above the lower bound; a
            // negative result means a key below the range given by the parent.
            int compareMinToFirst = _Cu.compareContents(cuFirst, cuMin);
            if (compareMinToFirst < 0) {
                retVal = false;
                reportCellError("firstItem < min", cell, level, cuMin, cuMax, nestingLevel, fileOff);
                errorIndented(nestingLevel, "cuFirst=" + _Cu.toDebugString(cuFirst));
            }
            // A branch's first item must equal its lower bound exactly, because the parent took
            // that bound from its own separator item.
            if (cellLevel > 0 && compareMinToFirst != 0) {
                retVal = false;
                reportCellError("FirstItem in branchCell != min", cell, level, cuMin, cuMax, nestingLevel, fileOff);
                errorIndented(nestingLevel, "cuFirst=" + _Cu.toDebugString(cuFirst));
            }

            char[] cuLast = new char[1659];
            cell.getLastItem(cuLast);
            // A last item at or above cuMax is an error unless it equals _Cu.maxBound. Along the
            // right-hand edge of the tree, that value is allowed to equal the bound.
            if (_Cu.compareContents(cuLast, cuMax) >= 0 && _Cu.compareContents(cuLast, _Cu.maxBound) != 0) {
                retVal = false;
                reportCellError("lastItem >= cuMax", cell, level, cuMin, cuMax, nestingLevel, fileOff);
                errorIndented(nestingLevel, "cuLast=" + _Cu.toDebugString(cuLast));
            }
        }

        // These buffers are reused for every child of this cell, and each iteration overwrites
        // both of them.
        char[] childMin = new char[1659];
        char[] childMax = new char[1659];
        int nBytesUsed = cellIO.getUsedLength(cell);
        // The counters are indexed by the level stored in the cell, not by the expected level.
        nCells[cellLevel]++;
        nBytes[cellLevel] += nBytesUsed;
        if (nBytesUsed > blockLength) {
            retVal = false;
            reportCellError("usedLength > blockLength", cell, level, cuMin, cuMax, nestingLevel, fileOff);
        }
        // Waste is the block length minus the used bytes; for example, a 4096-byte block using
        // 3000 bytes adds 1096. The value is negative when usedLength is greater than blockLength,
        // a case reported above.
        wasteBytes[cellLevel] += (blockLength - nBytesUsed);

        int pos = 0;
        // Items are visited in position order through nextItemPos until getItemsEnd, and each one
        // counts toward this level's item total.
        while (pos < cell.getItemsEnd()) {
            nItems[cellLevel]++;
            if (cellLevel == 0) {//nothing to check in leaf items
            } else {//is branch Cell
                // Each branch item is the lower bound of its child. The upper bound is the next
                // item, or this cell's own cuMax for the last child.
                cell.getItem(childMin, pos);

                // A branch's final child key equal to _Cu.maxBound marks the upper bound and has no
                // subtree to visit, so it is skipped.
                if (cell.nextItemPos(pos) == cell.getItemsEnd()
                && _Cu.compareContents(childMin, _Cu.maxBound) == 0) {
                    //don't recurse into last child which is maxBound
                } else {
                    //already have childMin
                    if (cell.nextItemPos(pos) < cell.getItemsEnd()) {
                        cell.getItem(childMax, cell.nextItemPos(pos));
                    } else {//end of cell; just set childMax to cuMax
                        _Cu.copyChars(childMax, cuMax);
                    }

                    long childFileOff = cell.getChildFileOff(pos);

                    try {
                        // Each level of recursion lowers the expected level by 1, so a well-formed
                        // tree reaches leaves at level 0.
                        if (!checkCell(nestingLevel + 1, randomAccessFile, cellIO, childFileOff, cellLevel - 1, childMin, childMax))
                        {
                            retVal = false;
                        }

                    } catch (RuntimeException e) {
                        retVal = false;
                        reportCellError("Parent block", cell, level, cuMin, cuMax, nestingLevel, fileOff);
                    }
                }
            }
            pos = cell.nextItemPos(pos);
        }
        return retVal;
    }

    void reportCellError(String message, Cell cell, int expectedLevel, char[] cuMin, char[] cuMax, int nestingLevel, long actualFileOff) {
        // Forces verbose on, so that for the rest of this run log output appears even when quiet
        // mode was requested.
        verbose = true;//enables output
        errorIndented(nestingLevel, message);
        errorIndented(nestingLevel, "expected fileOff=" + actualFileOff + "expectedLevel=" + expectedLevel);
        errorIndented(nestingLevel, "cuMin=" + _Cu.toDebugString(cuMin));
        errorIndented(nestingLevel, "cuMax=" + _Cu.toDebugString(cuMax));

        // Cell is null when the read itself failed; in that case only the expected location and
        // bounds are printed.
        if (cell != null) {
            try {
                cell.debugCheck(nestingLevel, true);
            } catch (RuntimeException e) {
                log(e.getMessage());
            }
        }
    }

    /**
     * Follows the chain of free-list blocks from the head. Each one holds a type byte of 2, the
     * next block's offset, a pointer count, and then that many entries of an 8-byte offset and a
     * 4-byte length. Each block's length is stored 4 bytes before its offset and again at offset
     * plus length. The method returns the number of entries, which does not include the free-list
     * blocks themselves.
     */
    long checkFreeList(long fileOffset, RandomAccessFile randomAccessFile, long endFileOff) throws IOException {
        boolean bReportedError = false;
        long totalFreeSpace = 0;
        long nFreeBlocksOfUninitializedFileSpace = 0;
        long nFreeFreeListBlocks = 0;
        long nFreeCellBlocks = 0;

        nFreeListBlocks = 0;
        long nFreeBlocks = 0;
        while (fileOffset != 0) {
            nFreeListBlocks++;
            int blockLength = BlockReader.readBlockLength(randomAccessFile, fileOffset);
            if (fileBlockList != null) fileBlockList.addFreeBlock(fileOffset, blockLength);
            randomAccessFile.seek(fileOffset);
            byte blockType = randomAccessFile.readByte();
            if (!((blockType == 2))) {
                fail("FLB " + fileOffset + " does not have FREE_LIST_BLOCK_TYPE_BYTE");
            }
            long nextFileOffset = randomAccessFile.readLong();
            if (nextFileOffset < 0 || nextFileOffset > endFileOff) fail("bad free list nextFileOff: FLBFileOff=" + fileOffset + " nextFileOff=" + nextFileOffset);

            int nPointers = randomAccessFile.readInt();
            // The header takes 13 bytes (1 + 8 + 4) and each entry 12, so for example 5 pointers
            // need a block length of at least 73.
            if (nPointers < 0 || (13 + nPointers * 12) > blockLength) {
                fail("bad nPointers: FLBFileOff=" + fileOffset + " nPointers=" + nPointers);
            }
            nFreeBlocks += nPointers;

            if (verbose) log("FLBFileOff=" + fileOffset + " nPointers=" + nPointers);
            for (int i = 0; i < nPointers; i++) {
                long freePointerFileOff = randomAccessFile.readLong();
                int freePointerBlockLength = randomAccessFile.readInt();
                if (histogramOfFree != null) {
                    histogramOfFree.add(freePointerBlockLength);
                }
                // Problems with individual pointers set a flag and the loop continues. The single
                // fail at the end comes only after every entry and the summary have been reported.
                if (freePointerFileOff <= 0 || freePointerBlockLength < 0 || freePointerBlockLength > 15008 ||
                        (freePointerFileOff + freePointerBlockLength + 4L) > endFileOff) {
                    error("bad free list pointer: FLB=" + fileOffset + " off in FLB=" + i + " fileOff=" + freePointerFileOff + " blockLength=" + freePointerBlockLength);
                    bReportedError = true;
                }
                totalFreeSpace += freePointerBlockLength;
                //check blockLength in block at freePointerFileOff is the same as freelistLength for that block.
                long curPos = randomAccessFile.getFilePointer();
                randomAccessFile.seek(freePointerFileOff - 4L);
                int blockLengthAtFreePointer = randomAccessFile.readInt();
                if (blockLengthAtFreePointer != freePointerBlockLength) {
                    error("blockLength in block!=blockLength in freelist; flbFileOff=" + fileOffset + " pointerIndex=" + i + " fileOff=" + freePointerFileOff + " blockLength in FLB=" + freePointerBlockLength);
                    bReportedError = true;
                }
                randomAccessFile.seek(freePointerFileOff);
                byte freeBlockType = randomAccessFile.readByte();
                // Type 0 counts as uninitialized space, 1 as a freed cell and 2 as a freed
                // free-list block.
                switch (freeBlockType) {
                    case 0:
                        nFreeBlocksOfUninitializedFileSpace++;
                        break;
                    case 1:
                        nFreeCellBlocks++;
                        break;
                    case 2:
                        nFreeFreeListBlocks++;
                        break;
                    default:
                        error("bad block type. fileOff=" + freePointerFileOff + " blockLength=" + freePointerBlockLength);
                        bReportedError = true;
                }
                // The trailer is only checked when the block ends strictly before endFileOff. For
                // example, offset 1000 with length 96 and end 1100 gives 1000 + 96 + 4 = 1100,
                // which is not less than the end, so the trailer check is skipped.
                if (freePointerFileOff + freePointerBlockLength + 4L < endFileOff) {
                    //check blockLength at end of block if not at end of file.
                    randomAccessFile.seek(freePointerFileOff + freePointerBlockLength);
                    int endBlockLength = randomAccessFile.readInt();
                    if (endBlockLength != freePointerBlockLength) {
                        error("bad block length at end of block: " + " fileOff=" + freePointerFileOff + " blockLength=" + freePointerBlockLength + " blockLengthAtEndOfBlock=" + endBlockLength);
                        bReportedError = true;
                    }
                }
                randomAccessFile.seek(curPos);
                if (fileBlockList != null) fileBlockList.addFreeBlock(freePointerFileOff, freePointerBlockLength);
            }
            fileOffset = nextFileOffset;
        }

        log("FreeList: nFLBs=" + nFreeListBlocks + " nFreeBlocks=" + nFreeBlocks +
                " totalFreeSpace=" + totalFreeSpace + " (" + (totalFreeSpace * 100 / endFileOff) + "%)" +
                " avgFreeBlockLength=" + (nFreeBlocks > 0 ? (totalFreeSpace / nFreeBlocks) : 0));
        log(" nFreeFLBs=" + nFreeFreeListBlocks + " nFreeCells=" + nFreeCellBlocks + " nFreeUninitializedBlocks=" + nFreeBlocksOfUninitializedFileSpace);

        // An empty message is used here because every detail has already gone to the err stream.
        if (bReportedError) fail("");
        return nFreeBlocks;
    }

    long checkBlocks(RandomAccessFile randomAccessFile, long endFileOff) throws IOException {
        boolean bReportedError = false;
        // blockOff always points just past a block's leading 4-byte length. A block is laid out as
        // length, then length bytes starting with the type, then the length again.
        long blockOff = 132L;
        int nBlocks = 0;
        while (blockOff < endFileOff) {
            randomAccessFile.seek(blockOff);
            byte blockType = randomAccessFile.readByte();
            switch (blockType) {
                case 1:
                case 2:
                    break;
                default:
                    error("bad block type= " + blockType + " fileOff=" + blockOff);
                    bReportedError = true;
                    break;
            }
            randomAccessFile.seek(blockOff - 4L);
            int bl = randomAccessFile.readInt();
            if (histogramOfAll != null) histogramOfAll.add(bl);
            // A length outside the range fails at once, because stepping forward by that length
            // would lose track of where the next block starts.
            if (bl < 1 || bl > 15008) fail("bad blockLength=" + bl + " blockFileOff=" + blockOff);
            randomAccessFile.seek(blockOff + bl);
            int blAtEnd = randomAccessFile.readInt();
            if (blAtEnd != bl) {
                error("bad blockLength at block end:" + "\n" + "\tblockLength=" + bl + " blockLength at end=" + blAtEnd + " blockFileOff=" + blockOff);
                bReportedError = true;
            }
            // For example, blockOff 132 with bl 100 reads its length at 128 and its trailer at
            // 232, and the next blockOff is 240.
            blockOff += 4 + bl + 4;
            nBlocks++;
        }
        // After the last block, blockOff minus 4 is where that block's trailer ends, and it must
        // land exactly on endFileOff.
        if (blockOff - 4L != endFileOff) {
            fail("block does not end at endFileOff: blockFileOff=" + blockOff +
                    " blockfileOff-HEADER_BYTES=" + (blockOff - 4L) + " endFileOff=" + endFileOff);
        }
        if (bReportedError) fail("");
        return nBlocks;
    }


    /**
     * Counts lengths in 100 buckets, each 100 wide; a length of 250 goes into bucket 2, and
     * lengths of 10000 or more are dropped.
     */
    static class Histogram {
        long size[] = new long[100];
        String label;

        Histogram(String s) {
            label = s;
        }

        void add(int length) {
            int index = length / 100;
            int maxIndex = size.length;
            if (index < maxIndex) size[index]++;
        }

        void dump() {
            print(label + " cell size histogram:");
            for (int i = 0; i < size.length; i++) {
                print(" " + (i * 100) + ": " + size[i]);
            }
        }

        /**
         * Prints to System.out rather than the instance's out stream, which this static nested
         * class cannot reach.
         */
        private void print(Object msg) {
            System.out.println(msg);
        }
    }


    private static String padLong(long l) {
        return padLong(l, 8);
    }

    private static String padLong(long l, int length) {
        String s = String.valueOf(l);
        return padString(s, length);
    }

    private static String padString(String s) {
        return padString(s, 8);
    }

    /**
     * Adds spaces on the left up to the given width; a longer string is returned whole, not cut.
     * For example, "42" at width 8 gets 6 spaces in front.
     */
    private static String padString(String s, int length) {
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length - s.length(); i++) {
            sb.append(" ");
        }
        sb.append(s);
        return sb.toString();
    }

    private static void fail(String errorMessage) {
        // The exception goes up through checkFreeList or checkBlocks to validityTest's catch,
        // which returns false.
        throw new RuntimeException(errorMessage);
    }

    private void log(Object message) {
        logIndented(0, message);
    }

    void logIndented(int nestingLevel, Object message) {
        // All log output, including the statistics table, is suppressed unless verbose is on.
        if (!verbose) return;
        while (nestingLevel > 0)//indent
        {
            out.print("    ");
            nestingLevel--;
        }
        out.println(message);
    }

    void print(Object msg) {
        // No newline is added, and output is not gated by verbose.
        out.print(msg);
    }

    private void error(Object message) {
        errorIndented(0, message);
    }

    void errorIndented(int nestingLevel, Object message) {
        // Error output ignores verbose, and the first error of a run on this instance is preceded
        // by a one-line banner naming the file.
        if (!reported) {
            err.println("InfinityDB DBValidityTest: database file invalid. File=" + fileName);
            reported = true;
        }
        while (nestingLevel > 0)//indent
        {
            err.print("    ");
            nestingLevel--;
        }
        err.println(message);
    }
}
