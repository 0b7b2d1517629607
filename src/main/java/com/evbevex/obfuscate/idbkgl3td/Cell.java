package com.evbevex.obfuscate.idbkgl3td;

/**
 * A node of a B-tree: a sorted run of keys, each followed by a fixed number of data chars. The
 * same class serves as a page of the file's tree (data: none in leaves, 4 chars holding the long
 * file offset of the child in branches), as a node of the in-memory CellIndex (data: 2 chars
 * holding an int cell number, -1 for none) and as a read-only page for _DBValidityTest.
 * <p>
 * Entries are packed in buf: the key length, the key chars, the data chars. An offset names an
 * entry by its index, so offset 0 is the first entry and endOffset() the position just past the
 * last one. Keys are char arrays with the length at index 0, as in _Cu.
 */
class Cell extends RingNode {

    /**
     * Most chars a cell holds. The end key maxBound and three entries of the longest key fit
     * (4 x 1663 chars with branch data), so a split of long keys keeps the tree low; a page
     * (19 + 2 x 7000 bytes, plus 100 of block padding) still fits the longest block, 15008.
     */
    static final int MAX_CHARS = 7000;

    int level;
    /** End of the entries, equal to count; 0 marks an empty cell. */
    int lastOffset;
    int count;
    /** Position in buf of each entry. */
    int[] offsets = new int[64];
    boolean bCell;
    /** Counted by CellSpace.markCell. */
    boolean dirty;
    /** Changed since it was last written; rewritten at the next index update. */
    boolean modified;
    /** Loaded and cached. */
    boolean lruLinked;
    /** To be evicted at the next index update when unmodified. */
    boolean lruPreempt;

    private final int cellNum;
    private int dataLength;
    private char[] buf = new char[256];
    private int used;
    private long fileOffset = -1;
    private long transactionId = -1;
    private int blockLength = -1;
    private boolean pending = true;
    private boolean first;
    private byte[] data;

    Cell(int dataLength, int level, int cellNum) {
        this.dataLength = dataLength;
        this.level = level;
        this.cellNum = cellNum;
    }

    // ------------------------------------------------------------------ lifecycle

    void reinit(int dataLength, int level) {
        this.dataLength = dataLength;
        this.level = level;
        clear();
        fileOffset = -1;
        transactionId = -1;
        blockLength = -1;
        pending = true;
        first = false;
        dirty = false;
        modified = false;
        lruLinked = false;
        lruPreempt = false;
        data = null;
    }

    /** Removes all entries. */
    void clear() {
        count = 0;
        lastOffset = 0;
        used = 0;
    }

    /**
     * Makes this a new page spanning its whole level: unwritten, modified, loaded, and holding
     * just the two end keys minBound and maxBound, which the first and last pages always keep.
     */
    void markNew() {
        clear();
        put(_Cu.minBound, 0);
        put(_Cu.maxBound, 0);
        modified = true;
        fileOffset = -1;
        pending = false;
        lruLinked = true;
    }

    /** Marks the contents as present (read or filled in). */
    void setLoaded() {
        pending = false;
        lruLinked = true;
    }

    boolean isPending() {
        return pending;
    }

    Cell nextLru() {
        return (Cell) next();
    }

    int getCellNum() {
        return cellNum;
    }

    int getNumber() {
        return cellNum;
    }

    String getInfo() {
        return "L" + level + ",n=" + count + ",dl=" + dataLength + ",fo=" + fileOffset
                + (modified ? ",mod" : "") + (pending ? ",pending" : "");
    }

    public String toString() {
        return "Cell[#" + cellNum + "," + getInfo() + "]";
    }

    void setFileOffset(long off) {
        fileOffset = off;
    }

    void setFileOff(long off) {
        fileOffset = off;
    }

    long getFileOffset() {
        return fileOffset;
    }

    long getTransactionId() {
        return transactionId;
    }

    void setTransactionId(long id) {
        transactionId = id;
    }

    /** Length of the file block holding this page, or -1 when not known. */
    int getSize() {
        return blockLength;
    }

    void setBlockLength(int length) {
        blockLength = length;
    }

    /** The raw block body, decoded later by CellIO.loadMetaCell. */
    void setData(byte[] b) {
        data = b;
    }

    byte[] takeData() {
        byte[] b = data;
        data = null;
        return b;
    }

    int getUsedChars() {
        return used;
    }

    char[] getBuffer() {
        return buf;
    }

    /** Replaces the contents by n packed entries taken from src (the CellIO format). */
    void setContents(int dataLength, int level, char[] src, int length) {
        this.dataLength = dataLength;
        this.level = level;
        clear();
        ensure(length);
        System.arraycopy(src, 0, buf, 0, length);
        int p = 0;
        while (p < length) {
            if (count == offsets.length)
                growOffsets();
            offsets[count++] = p;
            p += 1 + buf[p] + dataLength;
        }
        if (p != length)
            fail("bad entry lengths");
        used = length;
        lastOffset = count;
    }

    // ------------------------------------------------------------------ in-memory index ring

    void initRing() {
        unlink();
    }

    /** Marks the leftmost cell of a CellIndex; it holds the minimum key at offset 0. */
    void setFirst() {
        first = true;
        if (find(_Cu.minBound) >> 16 != _Cu.minBound[0])
            put(_Cu.minBound, -1);
    }

    /** True for the leftmost cell; branch cells also answer true, ending a walk of the leaves. */
    boolean isFirst() {
        return first || level > 0;
    }

    // ------------------------------------------------------------------ navigation

    int nextOffset(int off) {
        return off + 1;
    }

    int nextItemPos(int off) {
        return off + 1;
    }

    int prevOffset(int off) {
        return off - 1;
    }

    int endOffset() {
        return count;
    }

    int getItemsEnd() {
        return count;
    }

    boolean isSentinel(int off) {
        return off >= count;
    }

    boolean isSentinelAt(int off) {
        return off >= count;
    }

    boolean isEmpty() {
        return count == 0;
    }

    boolean isLeaf() {
        return level == 0;
    }

    int entryCount() {
        return count;
    }

    int childCount() {
        return count;
    }

    /** Entries from the first one up to (not including) off. */
    int countFrom(int off) {
        return off;
    }

    // ------------------------------------------------------------------ keys

    void writeKey(char[] dst, int off) {
        int p = offsets[check(off)];
        System.arraycopy(buf, p, dst, 0, buf[p] + 1);
    }

    void copyKey(char[] dst, int off) {
        writeKey(dst, off);
    }

    void keyAt(char[] dst, int off) {
        writeKey(dst, off);
    }

    void getItem(char[] dst, int off) {
        writeKey(dst, off);
    }

    /** Reads the key at off into dst: the upper bound of the child before off. */
    void insertAt(char[] dst, int off) {
        writeKey(dst, off);
    }

    /**
     * The key at off. Past the last entry dst is left as it is: walking down the left edge it then
     * still holds the upper bound of this cell, which is also that of its last child.
     */
    void copyKeyTo(char[] dst, int off) {
        if (off < count)
            writeKey(dst, off);
    }

    void firstKey(char[] dst) {
        writeKey(dst, 0);
    }

    void getFirstItem(char[] dst) {
        writeKey(dst, 0);
    }

    void lastKey(char[] dst) {
        writeKey(dst, count - 1);
    }

    void getLastItem(char[] dst) {
        writeKey(dst, count - 1);
    }

    int keyLength(int off) {
        return buf[offsets[check(off)]];
    }

    int getLength(int off) {
        return keyLength(off);
    }

    /** Chars the key at off shares with the key before it (0 for the first). */
    int getSize(int off) {
        if (off == 0)
            return 0;
        return commonPrefix(offsets[check(off) - 1], offsets[off]);
    }

    /** Common prefix length of key and the key at off. */
    int keyDiff(char[] key, int off) {
        int p = offsets[check(off)];
        int len = Math.min(key[0], buf[p]);
        int i = 0;
        while (i < len && key[1 + i] == buf[p + 1 + i])
            i++;
        return i;
    }

    /** True when the key at off is the end key maxBound. */
    boolean isDirty(int off) {
        return off < count && compareAt(_Cu.maxBound, offsets[off]) == 0;
    }

    // ------------------------------------------------------------------ data

    int getDataLen() {
        return dataLength;
    }

    int getDataLength() {
        return dataLength;
    }

    void setValue(int off, int v) {
        int p = dataPos(check(off));
        buf[p] = (char) (v >>> 16);
        buf[p + 1] = (char) v;
    }

    int getValue(int off) {
        int p = dataPos(check(off));
        return (buf[p] << 16) | buf[p + 1];
    }

    long getFileOffset(int off) {
        int p = dataPos(check(off));
        return ((long) buf[p] << 48) | ((long) buf[p + 1] << 32) | ((long) buf[p + 2] << 16) | buf[p + 3];
    }

    long childOffset(int off) {
        return getFileOffset(off);
    }

    long getChildFileOff(int off) {
        return getFileOffset(off);
    }

    /** Cell number of the entry before off. */
    int getChild(int off) {
        if (off <= 0)
            fail("getChild at 0");
        return getValue(off - 1);
    }

    /** Cell number of the entry at off. */
    int getSub(int off) {
        return getValue(off);
    }

    private int dataPos(int off) {
        int p = offsets[off];
        return p + 1 + buf[p];
    }

    // ------------------------------------------------------------------ search and update

    /**
     * Returns (prefix << 16) | off, where off is the first entry not below key and prefix is
     * key[0] when that entry equals key, otherwise the chars key shares with the entry before it.
     */
    int find(char[] key) {
        return find(key, 0);
    }

    private int find(char[] key, int from) {
        int lo = Math.max(0, Math.min(from, count)), hi = count;
        if (lo > 0 && compareAt(key, offsets[lo - 1]) <= 0)
            lo = 0;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (compareAt(key, offsets[mid]) > 0)
                lo = mid + 1;
            else
                hi = mid;
        }
        if (lo < count && compareAt(key, offsets[lo]) == 0)
            return (key[0] << 16) | lo;
        return lo == 0 ? lo : (keyDiff(key, lo - 1) << 16) | lo;
    }

    /** Inserts key with the cell number of value (-1 for null), or replaces its value. */
    boolean insert(char[] key, Cell value, int from) {
        return put(key, value == null ? -1 : value.getCellNum(), from);
    }

    /** Inserts key with data, or replaces the data of an equal key; false when it doesn't fit. */
    boolean put(char[] key, long value) {
        return put(key, value, 0);
    }

    private boolean put(char[] key, long value, int from) {
        int r = find(key, from);
        int off = r & 0xFFFF;
        if (r >>> 16 == key[0] && off < count) {
            setData(off, value);
            return true;
        }
        int size = 1 + key[0] + dataLength;
        if (used + size > MAX_CHARS && count > 0)
            return false;
        insertEntry(off, key, size);
        setData(off, value);
        return true;
    }

    private void setData(int off, long value) {
        int p = dataPos(off);
        if (dataLength == 2) {
            buf[p] = (char) (value >>> 16);
            buf[p + 1] = (char) value;
        } else if (dataLength == 4) {
            buf[p] = (char) (value >>> 48);
            buf[p + 1] = (char) (value >>> 32);
            buf[p + 2] = (char) (value >>> 16);
            buf[p + 3] = (char) value;
        }
    }

    private void insertEntry(int off, char[] key, int size) {
        ensure(used + size);
        if (count == offsets.length)
            growOffsets();
        int p = off < count ? offsets[off] : used;
        System.arraycopy(buf, p, buf, p + size, used - p);
        System.arraycopy(key, 0, buf, p, key[0] + 1);
        for (int i = count; i > off; i--)
            offsets[i] = offsets[i - 1] + size;
        offsets[off] = p;
        count++;
        lastOffset = count;
        used += size;
    }

    /**
     * Inserts key (with the cell number of value) and moves the upper half of the entries to
     * right, which must be empty. Returns the chars shared by the last key left here and the
     * first key moved.
     */
    int insertSplit(char[] key, Cell value, int from, Cell right) {
        return putSplit(key, value == null ? -1 : value.getCellNum(), right);
    }

    int putSplit(char[] key, long value, Cell right) {
        int r = find(key);
        int off = r & 0xFFFF;
        int size = 1 + key[0] + dataLength;
        // build the entry in place, even past MAX_CHARS, then split by chars
        insertEntry(off, key, size);
        setData(off, value);
        int half = used / 2;
        int s = 1;
        while (s < count - 1 && offsets[s] < half)
            s++;
        if (s > 1 && (half - offsets[s - 1] < offsets[s] - half || isDirty(s)))
            s--; // the end key maxBound never starts a page
        moveTail(s, right);
        return lcp(buf, offsets[count - 1], right.buf, 0);
    }

    /** Moves the entries from s on to the empty cell right. */
    private void moveTail(int s, Cell right) {
        int p = offsets[s];
        right.dataLength = dataLength;
        right.level = level;
        right.clear();
        right.ensure(used - p);
        System.arraycopy(buf, p, right.buf, 0, used - p);
        for (int i = s; i < count; i++) {
            if (right.count == right.offsets.length)
                right.growOffsets();
            right.offsets[right.count++] = offsets[i] - p;
        }
        right.used = used - p;
        right.lastOffset = right.count;
        right.pending = false;
        right.lruLinked = true;
        used = p;
        count = s;
        lastOffset = count;
    }

    void removeKey(char[] key) {
        int r = find(key);
        if (r >>> 16 == key[0] && (r & 0xFFFF) < count)
            removeAt(r & 0xFFFF);
    }

    void removeItem(char[] key) {
        removeKey(key);
    }

    void removeAt(int off) {
        check(off);
        int p = offsets[off];
        int size = 1 + buf[p] + dataLength;
        System.arraycopy(buf, p + size, buf, p, used - p - size);
        for (int i = off; i < count - 1; i++)
            offsets[i] = offsets[i + 1] - size;
        count--;
        lastOffset = count;
        used -= size;
    }

    void removeItemAt(int off) {
        removeAt(off);
    }

    /** True when no entry follows at off, so there is no neighbour to the right to merge. */
    boolean isLeftmost(int off) {
        return off >= count;
    }

    boolean hasSingleChild() {
        return count == 1;
    }

    boolean isUnderfull() {
        return used < MAX_CHARS / 4;
    }

    boolean canMergeWith(Cell right) {
        return right.dataLength == dataLength && right.level == level
                && used + right.used <= MAX_CHARS * 3 / 4;
    }

    /** Appends all entries of right, which follow all of ours. */
    void absorb(Cell right) {
        ensure(used + right.used);
        System.arraycopy(right.buf, 0, buf, used, right.used);
        for (int i = 0; i < right.count; i++) {
            if (count == offsets.length)
                growOffsets();
            offsets[count++] = right.offsets[i] + used;
        }
        used += right.used;
        lastOffset = count;
        right.clear();
    }

    /** Absorbs right when either is underfull and both fit in one cell. */
    boolean mergeFrom(Cell right) {
        if (!(isUnderfull() || right.isUnderfull()) || used + right.used > MAX_CHARS)
            return false;
        absorb(right);
        return true;
    }

    // ------------------------------------------------------------------ bulk load

    /** Reads the key of the item packet at off in b into dst; returns the offset after it. */
    static int readKey(char[] dst, byte[] b, int off) {
        int len = ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
        for (int i = 0; i < len / 2; i++)
            dst[1 + i] = (char) (((b[off + 4 + 2 * i] & 0xff) << 8) | (b[off + 5 + 2 * i] & 0xff));
        dst[0] = (char) (len / 2);
        return off + 4 + len;
    }

    /**
     * Adds key to this leaf when it fits. Returns the bytes of b it took beyond the key (none), or
     * -1 when the key must be inserted through the index.
     */
    int addBytes(char[] key, char[] scratch, byte[] b, int off, int len) {
        return put(key, -1, 0) ? 0 : -1;
    }

    // ------------------------------------------------------------------ checks

    void validate(int indent, boolean verbose) {
        if (verbose) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < indent; i++)
                sb.append("    ");
            System.out.println(sb + toString());
            for (int i = 0; i < count && i < 10000; i++) {
                char[] k = new char[Math.min(buf[offsets[i]], 40) + 1]; // long keys shown cut
                System.arraycopy(buf, offsets[i], k, 0, k.length);
                k[0] = (char) (k.length - 1);
                System.out.println(sb + "  " + i + ": " + _Cu.toDebugString(k)
                        + (dataLength == 4 ? " -> " + getFileOffset(i) : dataLength == 2 ? " -> " + getValue(i) : ""));
            }
        }
        if (count < 0 || count > offsets.length || lastOffset != count)
            fail("bad count");
        int p = 0;
        for (int i = 0; i < count; i++) {
            if (offsets[i] != p)
                fail("bad offset at " + i);
            if (buf[p] > _Cu.MAX_ITEM_LENGTH)
                fail("key too long at " + i);
            p += 1 + buf[p] + dataLength;
            if (i > 0 && compare(offsets[i - 1], offsets[i]) >= 0)
                fail("keys out of order at " + i);
        }
        if (p != used)
            fail("bad used length");
    }

    void setAt(int indent, boolean verbose) {
        validate(indent, verbose);
    }

    void debugCheck(int indent, boolean verbose) {
        validate(indent, verbose);
    }

    // ------------------------------------------------------------------ helpers

    private int check(int off) {
        if (off < 0 || off >= count)
            fail("offset " + off + " outside 0.." + count);
        return off;
    }

    private int compareAt(char[] key, int p) {
        int len1 = key[0], len2 = buf[p];
        int len = Math.min(len1, len2);
        for (int i = 1; i <= len; i++) {
            char a = key[i], b = buf[p + i];
            if (a != b)
                return a < b ? -1 : 1;
        }
        return len1 - len2;
    }

    private int compare(int p1, int p2) {
        int len1 = buf[p1], len2 = buf[p2];
        int len = Math.min(len1, len2);
        for (int i = 1; i <= len; i++) {
            char a = buf[p1 + i], b = buf[p2 + i];
            if (a != b)
                return a < b ? -1 : 1;
        }
        return len1 - len2;
    }

    private int commonPrefix(int p1, int p2) {
        return lcp(buf, p1, buf, p2);
    }

    private static int lcp(char[] b1, int p1, char[] b2, int p2) {
        int len = Math.min(b1[p1], b2[p2]);
        int i = 0;
        while (i < len && b1[p1 + 1 + i] == b2[p2 + 1 + i])
            i++;
        return i;
    }

    private void ensure(int n) {
        if (buf.length < n) {
            char[] b = new char[Math.max(n, buf.length * 2)];
            System.arraycopy(buf, 0, b, 0, used);
            buf = b;
        }
    }

    private void growOffsets() {
        int[] o = new int[offsets.length * 2];
        System.arraycopy(offsets, 0, o, 0, count);
        offsets = o;
    }

    private static void fail(String s) {
        throw new RuntimeException("Cell: " + s);
    }
}
