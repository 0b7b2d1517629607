package com.evbevex.obfuscate.idbkgl3td;

/**
 * The cached pages of one level of the file's tree. tree maps the lower bound of each known page
 * of the level to the Cell holding it; a bound with no Cell (-1) is the upper bound of a cached
 * page whose right neighbour is not cached. Every cached page has both of its bounds in tree.
 */
class MetaTree {
    final CellIndex tree;
    private final CellSpace cells;
    private final CellCursor treeCursor = new CellCursor();
    private final char[] scratchKey = new char[1659];

    /** A level holding the single page root, which spans minBound..maxBound. */
    MetaTree(CellSpace cells, Cell root) {
        this(cells, root, _Cu.maxBound);
    }

    /** A level whose leftmost page is known, with upperKey as that page's upper bound. */
    MetaTree(CellSpace cells, Cell leftmost, char[] upperKey) {
        this.cells = cells;
        tree = new CellIndex(cells);
        tree.put(_Cu.minBound, leftmost);
        tree.put(upperKey, null);
        tree.put(_Cu.maxBound, null);
    }

    /**
     * Finds the page covering key. Returns less than -1 when this level has no cached page for
     * it, -1 when ip.cell is the page but it is not read yet, otherwise ip is positioned at the
     * first entry not below key and the result is Cell.find's prefix length (key[0] on a hit).
     */
    int lookup(char[] key, CellCursor ip) {
        if (!tree.find(key, treeCursor) && !tree.toLeftItem(treeCursor))
            return -3;
        int cn = treeCursor.getCellNumber();
        if (cn == -1)
            return -2;
        Cell page = cells.cellAt(cn);
        ip.cell = page;
        if (page.isPending()) {
            ip.offset = 0;
            return -1;
        }
        int r = page.find(key);
        ip.offset = r & 0xFFFF;
        return r >> 16;
    }

    /**
     * Puts key with data into the page ip.cell, replacing the data of an equal key. A full page is
     * split into a new page that is registered here by its first key. Both are marked modified.
     */
    void insertItem(char[] key, long data, CellCursor ip, int prefixLen) {
        Cell page = ip.cell;
        if (!page.put(key, data)) {
            Cell right = cells.allocBCell(page.getDataLength(), page.level);
            page.putSplit(key, data, right);
            right.firstKey(scratchKey);
            tree.put(scratchKey, right);
            cells.markCell(right, true);
        }
        cells.markCell(page, true);
    }

    /** Inserts key with data, or replaces its data, in the cached page covering it. */
    void updateOffset(char[] key, long data) {
        CellCursor ip = new CellCursor();
        int r = lookup(key, ip);
        if (r < 0)
            fail("updateOffset: page not cached");
        insertItem(key, data, ip, r);
    }

    /** The page when this level holds exactly one, spanning minBound..maxBound; else null. */
    Cell takeRoot() {
        if (!tree.find(_Cu.minBound, treeCursor))
            fail("no minBound");
        int cn = treeCursor.getCellNumber();
        treeCursor.moveNext();
        if (cn == -1 || !tree.toRightItem(treeCursor))
            return null;
        treeCursor.writeData(scratchKey);
        if (_Cu.compareContents(scratchKey, _Cu.maxBound) != 0)
            return null;
        return cells.cellAt(cn);
    }

    /** Frees the cached pages of this level and the index itself. */
    void destroy() {
        tree.find(_Cu.minBound, treeCursor);
        do {
            int cn = treeCursor.getCellNumber();
            if (cn != -1) {
                treeCursor.setValue(-1);
                cells.freeBCell(cells.cellAt(cn));
            }
            treeCursor.moveNext();
        } while (tree.toRightItem(treeCursor));
        tree.clear();
    }

    void validate(int indent, boolean verbose, int level, boolean checkPages, boolean existFault) {
        tree.validate(indent, verbose);
        if (!checkPages)
            return;
        tree.find(_Cu.minBound, treeCursor);
        do {
            int cn = treeCursor.getCellNumber();
            if (cn != -1) {
                Cell page = cells.cellAt(cn);
                if (page.level != level)
                    fail("page at level " + page.level + " in MetaTree of level " + level);
                if (!page.isPending())
                    page.validate(indent + 1, verbose);
            }
            treeCursor.moveNext();
        } while (tree.toRightItem(treeCursor));
    }

    private static void fail(String s) {
        throw new RuntimeException("MetaTree: " + s);
    }
}
