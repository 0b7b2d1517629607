package com.evbevex.obfuscate.idbkgl3td;

/**
 * The B-Tree index for Cells.
 */
class CellIndex {

    /** The CellSpace holding the Cells. */
    protected CellSpace cells;

    /** Root Cell of the tree. */
    protected Cell rootCell;

    /** Scratch cursor. */
    private CellCursor scratchCursor = new CellCursor();

    /**
     * Shared by all trees; every use holds its lock. insertInto takes it only after its recursive
     * call returns, so one insert never nests it.
     */
    static char[] scratchKey = new char[1659]; // shared, so only used while synchronized on it

    /**
     * Used by insertInto to pass back the split prefix length of the last
     * split between recursive calls of one insert.
     *
     * @see #insertInto(char[], Cell, Cell)
     */
    int splitPrefix;
    
    /**
     * Constructor initializes an empty tree.
     */
    CellIndex(CellSpace cells) {
        // The root starts as an empty leaf with data length 2. setFirst marks the leftmost cell,
        // where advance and retreat stop.
        this.cells=cells;
        rootCell =cells.allocCell(2, 0);
        rootCell.initRing();
        rootCell.setFirst();
    }

    /**
     * find packs the matched prefix length in the high 16 bits and the offset in the low 16. A
     * match of key[0] chars means the whole key matched. search, findLeaf, insertInto and
     * removeFrom must descend alike, or a key is sought in a different leaf from where it went.
     */
    final boolean search(char[] key, CellCursor cp) {
        Cell cl = rootCell;

        while (true) {
            int infoByff = cl.find(key);

            int matchedPrefixIndex = (infoByff>>16);
            int off = (infoByff&0xFFFF);

            if (cl.level==0) {
                cp.cell = cl;
                cp.offset = off;
                return (matchedPrefixIndex==key[0]);
            } else {
                if (matchedPrefixIndex==key[0])
                    off = cl.nextOffset(off);

                cl = cells.cellAt(cl.getChild(off));
            }
        }
    }
    /** Finds the leaf Cell that the key belongs in. */
    final Cell findLeaf(char[] key) {
        Cell cl = rootCell;
    
        // loop down tree to find leaf Cell which key belongs in
        while (cl.level!=0) {

            int infoByff = cl.find(key);

            int matchedPrefixIndex = (infoByff>>16);

            int off = (infoByff&0xFFFF);

            if (matchedPrefixIndex==key[0])
                off = cl.nextOffset(off);

            cl = cells.cellAt(cl.getChild(off));
        }
        return cl;
    }

    /**
     * Insert a key and Cell reference pair.  A new root Cell is added
     * when the old root is split.
     */
    void insert(char[] key, Cell c) {

        Cell rightCell = insertInto(key,  c, rootCell);

        if (rightCell==null)
            return;

        Cell oldRoot = rootCell;

        // Branch cells always have data length 2; validateCell enforces it.
        rootCell = cells.allocCell(2, rootCell.level+1);

        oldRoot.link((RingNode) rootCell);

        rootCell.link((RingNode) oldRoot);
        
        synchronized (scratchKey) {
            oldRoot.firstKey(scratchKey);

            if (!rootCell.insert(scratchKey, oldRoot, 0))
                fail("false on insert into newRootCell");

            rightCell.firstKey(scratchKey);

            if (!rootCell.insert(scratchKey, rightCell, 0))
                fail("false on insert into newRootCell");
        }
    }

    /**
     * Inserts the key into the subtree under cl, splitting Cells that
     * are full.
     *
     * @return right Cell if split, else null.
     */
    private Cell insertInto(char[] key,  Cell c, Cell cl) {

        // Holds the level; 0 is a leaf.
        final int isLeaf = cl.level;

        final Cell retCl;

        if (isLeaf==0) {
            if (cl.insert(key, c, 0))
                return null;

            Cell newRight = cells.allocCell(cl.getDataLen(), cl.level);
            cl.link((RingNode) newRight);
            // The new cell copies cl's data length and level and joins the ring beside it, keeping
            // cursor order.
            splitPrefix = cl.insertSplit(key,  c, 0, newRight);

             retCl = newRight;

        } else {
            int infoByff = cl.find(key);
            int matchedPrefixLen = (infoByff>>16);  // high 16 bits

            int off = (infoByff&0xFFFF); // low 16 bits

            if (matchedPrefixLen==key[0])
                off = cl.nextOffset(off);
            
            if (off==0)
                fail("off==0 after find in branch Cell");

            Cell subCell = cells.cellAt(cl.getChild(off));

            Cell rightCell
                    = insertInto(key,  c,  subCell);

            if (rightCell==null)
                return null;

            synchronized (scratchKey) {

                rightCell.firstKey(scratchKey);

                // Only separators above leaves are shortened, to splitPrefix+1 chars of the right
                // leaf's first key. With splitPrefix 3 and a 7-char key the separator has 4 chars.
                // splitPrefix must be below the key length, or the cut would lengthen it.
                if (isLeaf==1) {
                    if (splitPrefix>=scratchKey[0]) {
                        print("MetaTree.insert1(): splitPrefixLen>=cuTemp[0]");
                        print("cuTemp="+_Cu.toDebugString(scratchKey));
                        print("off="+off+" prefixLen="+matchedPrefixLen+" splitPrefixLen="+splitPrefix);
                        print("clSub:");
                     subCell.validate(0, true);
                     print("clRightSub:");
                     rightCell.validate(0, true);
                     print("cl:");
                     cl.validate(0, true);
                     fail("Cell validity Error!");
                     }
                    scratchKey[0] = (char) (splitPrefix+1);
                }
                
                if (cl.insert(scratchKey, rightCell, 0))
                    return null;

                Cell newRight = cells.allocCell(cl.getDataLen(), cl.level);
                cl.link((RingNode) newRight);
                // Overwrites splitPrefix; only a level-1 parent reads it, right after a leaf
                // split.
                splitPrefix =
                        cl.insertSplit(scratchKey, rightCell, 0, newRight);
                retCl = newRight;
            }
        }

        return retCl;
    }

    /** Inserts the keys of a buffer of item packets (_VolatileItemSpace.writeItems). */
    void writeItems(byte[] b, int off, int len) {
        insertBytes(b, off, len);
    }

    void insertBytes(byte[] b, int off, int len) {
        if (off+len>b.length)
            throw new RuntimeException("off + len > buff.length: off="
                    +off+" len="+len+" buff.length="+b.length);
        
        // Pooled buffers are returned in finally, even on failure.
        _Cu cu = _Cu.alloc();
        _Cu cu1 = _Cu.alloc();
        try {
            CellCursor cp = new CellCursor();
            while (len>0) {
                int dl = Cell.readKey(cu.chars, b, off)- off;
                len-=dl;
                off+= dl;
                
                // A zero-length key takes no data.
                if (cu.chars[0]!=0) {
                    
                    Cell cl = findLeaf(cu.chars);
                    dl = cl.addBytes(cu.chars, cu1.chars, b, off, len);
                    // -1 inserts the key with a null Cell and consumes no bytes beyond the key.
                    if (dl==-1) {
                        insert(cu.chars, null);
                        dl = 0;
                    }
                    len-=dl;
                    off+=dl;
                }
            }
        } finally {
            cu.dispose();
            cu1.dispose();
        }
    }

    /**
     * Removes the key from the tree.  A branch root left with a single
     * child is replaced by that child.
     */
    void remove(char[] key) {

        removeFrom(key, rootCell, null);

        // A branch root with one child is replaced by that child, at most once per remove.
        if (rootCell.level > 0 && rootCell.hasSingleChild()) {
            Cell subCl = cells.cellAt(rootCell.getSub(0));
            cells.freeCell( rootCell);
            rootCell = subCl;
        }
    }

    /**
     * Removes the key from the subtree under cl, then tries to merge the
     * left Cell into cl.
     * Returns true if left was merged and freed.
     */
    private boolean removeFrom(char[] key, Cell cl, Cell left) {
        
        if (cl.level == 0)
            cl.removeKey(key);
        else {

            int infoByff = cl.find(key);

            int matchedPrefixLen = (infoByff>>16);  // high 16 bits


            int off = (infoByff&0xFFFF);  


            if (matchedPrefixLen==key[0])
                off = cl.nextOffset(off); // move right past offset if prefix match

            if (off==0)
                fail("off==0 after find() in branchCell");

            Cell left2 = null;

            // The leftmost entry has no left neighbour, so no merge is tried.
            if (!cl.isLeftmost(off))
                left2 = cells.cellAt(cl.getSub(off));

            // When the child absorbed its left neighbour, the parent drops its entry at off.
            Cell child = cells.cellAt(cl.getChild(off));
            if (removeFrom(key, child, left2))
                cl.removeAt(off);
            // The last child has no right neighbour to take in; emptied, it joins its left one.
            else if (left2 == null && child.isEmpty() && off >= 2) {
                cells.freeCell(child);
                cl.removeAt(off - 1);
            }
        }

        // The merge is tried at every level on the path, even if the key was absent.
        if (left != null && cl.mergeFrom(left)) {
            cells.freeCell(left);
            return true;
        }
        
        return false;
    }

    final boolean find(char[] key, CellCursor cp) {
        return search(key, cp);
    }

    /** Inserts the key, or replaces the Cell of an equal key. */
    void put(char[] key, Cell c) {
        insert(key, c);
    }

    void delete(char[] key) {
        remove(key);
    }

    final boolean toRightItem(CellCursor cp) {
        return advance(cp);
    }

    final boolean normalize(CellCursor cp) {
        return advance(cp);
    }

    final boolean toLeftItem(CellCursor cp) {
        return movePrevious(cp);
    }

    final boolean moveToPreviousCell(CellCursor cp) {
        return retreat(cp);
    }

    final boolean movePrevious(CellCursor cp) {
        if (!retreat(cp))
            return false;
        // retreat only checks and repositions; movePrev does the step.
        cp.movePrev();
        return true;
    }

    /**
     * @return true if can moveNext to next position - else at end of list.
     */
    boolean advance(CellCursor ip) {
        if (ip.offset<ip.cell.lastOffset)
            return true;

        Cell nextCell = (Cell) ip.cell.next();

        // lastOffset 0 marks an empty cell; one is skipped, two in a row are fatal.
        if (nextCell.lastOffset==0) {
            nextCell = (Cell) nextCell.next();
            print("SRTI: empty cell - skipping to next! ");

            if (nextCell.isEmpty())
                fail("Adjacent empty Cells.");

        }

        // The ring wraps from last to first, so reaching the first cell means the end.
        if (nextCell.isFirst())
            return false;  // don't wrap around to the first Cell
        
        ip.cell = nextCell;
        ip.offset = 0;
        return true;
    }

    /**
     * @return true if can movePrev to previous position; else at start of list.
     */
    boolean retreat(CellCursor cp) {
        if (cp.offset>0)
            return true;

        Cell cl = cp.cell;

        if (cl.isFirst())
            return false;

        // A removal can leave the last leaf under a parent empty; like advance, the walk then
        // just passes it.
        Cell prevCell = (Cell) cl.prev();

        if (prevCell.isEmpty()) {
            print("SLTI: empty cell: skipping to previous! ");
            prevCell = (Cell) prevCell.prev();

            if (prevCell.isEmpty())
                fail("Adjacent empty Cells");
        }

        cp.cell = prevCell;
        // endOffset lies past the last entry, so movePrev lands on it.
        cp.offset = prevCell.endOffset();

        return true;
    }

    /**
     * Frees all Cells of the tree.
     */
    void clear() {
        freeCells( rootCell);
    }

    void freeCells(Cell cell) {
        // Children are freed before their parent.
        if (cell.level>0) {
            for (int i=0; i<cell.endOffset(); i=cell.nextOffset(i)) {
                freeCells(cells.cellAt(cell.getSub(i)));
            }
        }

        cells.freeCell(cell);
    }

    /**
     * Validate and print the tree, using root Cell.
     */
    void validate(int indent, boolean doProfile) {

        if (doProfile)
            printIndented(indent, "MetaTree validity test");

        validateCell(indent+1,  doProfile,  rootCell, rootCell.level, _Cu.minBound, _Cu.maxBound);

        validateRing(indent+1, doProfile);
    }

    /**
     * Static and never reset here. Once set, the next validated cell is printed and fails, so the
     * report shows the bad cell's neighbour.
     */
    static boolean badCellSeen = false;

    void validateCell(int indent, boolean doProfile,
                           Cell cl,  int expectedLevel,
                           char[] cuMin, char[] cuMax) {

        try {
            cl.validate(indent+1, false);
        } catch (RuntimeException e) {
            cl.validate(indent+1, true);
            printIndented(indent, "Cell validity exception\n"+cl);
            e.printStackTrace();
        }
        int level = cl.level;

        // print the Cell

        if (doProfile)
            cl.validate(indent, true);

        if (badCellSeen) {
            cl.validate(indent, true);
            printIndented(indent, "Above is the Cell following bad the Cell.");
            printIndented(indent, "cuMin="+_Cu.toDebugString(cuMin));
            printIndented(indent, "cuMax="+_Cu.toDebugString(cuMax));
            fail("");
        }

        if (level!=expectedLevel)
            fail("bad level");

        int dataLen = cl.getDataLen();

        if (level>0 && dataLen!= 2)
            fail("dataLen!=BRANCH_CELL_DATA_LEN in BranchCell");
        
        if (cl.isEmpty()) {

            if (level>0)
                fail("empty branch Cell");

        } else {
            // check if the first key in the branch Cell begins with cuMin,
            // if it differs, then it must be greater.

            char[] cu_fi = new char[1659];
            cl.firstKey(cu_fi);

            // A first key must be at least cuMin; in a branch it must equal it, since cuMin is the
            // parent's key for this child.
            int compare = _Cu.compareContents(cu_fi, cuMin);
            if (compare<0)
                fail("firstItem<"+"min");

            if (level>0 && compare!= 0)
                fail("firstItem in branchCell!=min");

            // check the last key against cuMax

            char[] cu_li = new char[1659];
            cl.lastKey(cu_li);

            // The last key must be below cuMax, except for maxBound itself.
            if (_Cu.compareContents(cu_li, cuMax)>=0
                    && _Cu.compareContents(cu_li, _Cu.maxBound)!=0) {
                cl.validate(indent, true);
                print("Cell above has lastItem>=cuMax:");
                printIndented(indent, "cuMin="+_Cu.toDebugString(cuMin));
                printIndented(indent, "cuMax="+_Cu.toDebugString(cuMax));
                badCellSeen = true;
            }
        }

        char[] cu1 = new char[1659];
        char[] cu2 = new char[1659];
        int i = 0;
        for (;i<cl.endOffset(); i=cl.nextOffset(i)) {

            if (level>0) {
               cl.keyAt(cu1, i);

               // Each child is bounded by its key and the next; the last child inherits cuMax.
               if (cl.nextOffset(i)<cl.endOffset())
                   cl.keyAt(cu2, cl.nextOffset(i));
               else
                   _Cu.copyChars(cu2, cuMax);

               Cell subCl = cells.cellAt(cl.getSub(i));

               validateCell(indent+1,  doProfile,
                    subCl,  level-1,  cu1,  cu2);
            }
        }
        // Stepping by nextOffset must land exactly on endOffset.
        if (i!=cl.endOffset())
            fail("bad end");
    }

    private void validateRing(int indent, boolean doProfile) {
        if (doProfile)
            printIndented(indent, "metaRing test");

        if (doProfile)
            printCellHeader(indent+1, rootCell);

        Cell cl = rootCell;

        // The count includes the root; the walk relies on the ring returning to rootCell.
        int count = 1;
        cl = (Cell) cl.next();

        while (cl!=rootCell) {
            if (doProfile)
                printCellHeader(indent+1, cl);

            cl = (Cell) cl.next();
            count++;
        }

        if (doProfile)
            printIndented(indent+1, "metaRing Cell count="+count);
    }

    private void printCellHeader(int indent, Cell cl) {
        char[] cuFirst = new char[1659];
        cl.firstKey(cuFirst);

        printIndented(indent, "level="+cl.level
                    +" cuFirst="+_Cu.toDebugString(cuFirst));
    }

    /**
     * Fail, throwing an exception to indicate a fatal or logic program error.
     *
     * @param s the text to set as the exception text.
     */
    protected void fail(String s) {
        throw new RuntimeException("metaTree: "+s);
    }

    public String toString() {
        return "MetaTree["+ rootCell.toString()+"]";
    }

    // ------------------- general methods ----------------------------

    static private void printIndented(int indent, Object o) {
        for (int i= indent; i>0; i--)
            System.out.print("    ");
        print(o);
    }

    static void print(Object o) {System.out.println(o); }
}
