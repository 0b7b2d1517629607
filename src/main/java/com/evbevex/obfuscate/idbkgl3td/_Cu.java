package com.evbevex.obfuscate.idbkgl3td;

import java.util.Date;

/**
 * A key made of typed components encoded as chars, so that comparing the
 * raw chars of two cus orders them by their components. Element 0 of the
 * char array holds the length; instances are pooled, see {@link #alloc()}
 * and {@link #dispose()}.
 */
public class _Cu implements _CuAppendable, Comparable, _ItemHolder {

    // statics

    /** The longest permitted cu, in chars. */
    public static final int MAX_ITEM_LENGTH = 1658;

    /**
     * minBound and maxBound use the same layout as a cursor: element 0 is the length, and 1659 is
     * MAX_ITEM_LENGTH plus the length slot.
     */
    static final char[] minBound = new char[1659];
    static final char[] maxBound = new char[1659];

    public static final int ENTITY_CLASS_TYPE = 0;
    public static final int ATTRIBUTE_TYPE = 1;
    public static final int STRING_TYPE = 2;
    public static final int BOOLEAN_TYPE = 3;
    public static final int FLOAT_TYPE = 4;
    public static final int DOUBLE_TYPE = 6;
    public static final int LONG_TYPE = 7;
    public static final int DATE_TYPE = 8;
    public static final int BYTE_ARRAY_TYPE = 9;
    public static final int CHAR_ARRAY_TYPE = 10;
    public static final int INDEX_TYPE = 11;
    public static final int INFINITY_TYPE = 12;

    /** A cu component type for byte strings, see {@link _ByteString}. */
    public static final int BYTE_STRING_TYPE = 13;

    /** Lexical infinity value. */
    public static final Object INFINITY = new _CuAppendable() {
        public void appendTo(_Cu cu) {
            cu.appendInfinity();
        }
    };

    // Globals
    static final _Cu maxBoundCursor = new _Cu();

    // ivars

    char[] chars = new char[1659];

    /**
     * Disposed cursors sit in this pool and are marked by the length value 0x8000. Because real
     * lengths never exceed MAX_ITEM_LENGTH, that value cannot be a valid length.
     */
    private static _Cu[] pool = new _Cu[20];

    /**
     * groupSize and headSize set the byte string layout; written data can only be read back with
     * the same values.
     */
    private static int groupSize = 4;

    private static int headSize = 4;

    static {
        try {
            // minBound has length 1 and holds the single char 0.
            minBound[0] = 1;
            minBound[1] = 0;
            // maxBound and maxBoundCursor are filled with 0xFFFF up to MAX_ITEM_LENGTH chars, so
            // no cursor of legal length sorts above them. The loop writes index 0 too, and the
            // next line then overwrites it with the length.
            for (int i = 1; i < 1659; i++) {
                maxBound[i] = (char) 0xFFFF;
                // maxBoundCursor grows one char per pass through append, so it ends with
                // MAX_ITEM_LENGTH chars.
                maxBoundCursor.append((char) 0xFFFF);
            }
            maxBound[0] = (char) 1658;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    // statics
    /** A printable image of the chars in cu, with non-printable chars shown as hex. */
    static String toDebugString(char[] cu) {
        StringBuffer s = new StringBuffer();
        int len = cu[0];
        if (len > cu.length - 1) {
            len = cu.length - 1;
            s.append("!Internal error: cu[0] > length - 1: "
                    + "Possible use of disposed cu!");
        }
        for (int i = 0; i < len; i++) {
            char c = cu[1 + i];
            if (c < ' ' || c >= 0x7f) {
                s.append('<').append(Integer.toHexString((int) c)).append('>');
            } else if (c == '<') {
                s.append("\\<");
            } else if (c == '\\') {
                s.append("\\\\");
            } else {
                s.append(c);
            }
        }
        return s.toString();
    }

    /** Compare the contents of two cursors. */
    static int compareContents(final char[] cu1, final char[] cu2) {
        char len1 = cu1[0];
        char len2 = cu2[0];
        // Only the common length is compared char by char; if it matches, the longer cursor is
        // greater, so a prefix sorts before any of its extensions.
        char len = (len1 < len2) ? len1 : len2;
        for (int i = 1; i <= len; i++) {
            if (cu1[i] != cu2[i]) {
                return (cu1[i] == cu2[i]) ? 0 : ((cu1[i] > cu2[i]) ? 1 : -1);
            }
        }
        return (len1 == len2) ? 0 : ((len1 > len2) ? 1 : -1);
    }

    /** Compare the contents of two cursors from their corresponding offsets. */
    static int compareAtOffsets(final char[] cu1, final int off1,
            final char[] cu2, final int off2) {
        char len1 = cu1[0];
        char len2 = cu2[0];
        // Lengths are measured from each offset, and the offsets are checked against the lengths
        // only after this line runs.
        int len = (len1 - off1 < len2 - off2) ? len1 - off1 : len2 - off2;
        if (off1 > len1 || off2 > len2)
            throw new IllegalArgumentException(
                    "pl1 > cu1.length()|| pl2 > cu2.length()");

        for (int i = 1; i <= len; i++) {
            if (cu1[off1 + i] != cu2[off2 + i])
                return (cu1[off1 + i] == cu2[off2 + i]) ? 0
                        : ((cu1[off1 + i] > cu2[off2 + i]) ? 1 : -1);
        }

        return (len1 - off1 == len2 - off2) ? 0
                : ((len1 - off1 > len2 - off2) ? 1 : -1);
    }

    /**
     * Return the length of the longest common prefix of two cursors. The
     * longest common prefix length is the maximum char sequence common to
     * both cursors starting at offset 0. For example, if the cursors aBb
     * and aCc are compared the longest common prefix length is 1.
     *
     * @param cu1
     *          the first cu whose chars are to be compared
     * @param cu2
     *          the second cu whose chars are to be compared
     * @return the length of the longest common prefix
     */
    static int commonPrefixLength(final char[] cu1, final char[] cu2) {
        int len1 = cu1[0];
        int len2 = cu2[0];
        int len = (len1 < len2) ? len1 : len2;
        int l = 1;

        // Indexes start at 1 because element 0 is the length, and the result is l - 1.
        while (l <= len && cu1[l] == cu2[l])
            l++;

        return l - 1;
    }

    static void copyChars(char[] cu1, final char[] cu2) {
        System.arraycopy(cu2, 0, cu1, 0, cu2[0] + 1);
    }

    static void copySuffix(char[] cu1, final char[] cu2, final int prefixLen) {
        if (prefixLen < 0) {
            // The target is cleared before the exception is thrown, so it never holds stale data.
            cu1[0] = 0;
            throw new _CursorIndexOutOfBoundsException("prefixLen=" + prefixLen);
        }
        // A prefix longer than the source gives an empty copy rather than a negative length.
        int l2 = cu2[0] - prefixLen;
        if (l2 < 0)
            l2 = 0;

        System.arraycopy(cu2, 1 + prefixLen, cu1, 1, l2);
        cu1[0] = (char) l2;
    }

    static boolean decrementChars(char[] cu1, final int prefixLen) {
        char len = cu1[0];
        if (prefixLen >= len)
            return false; // we're not allowed to change any chars in the prefix

        // If the last char is 0, dropping it gives the next smaller cursor in lexical order,
        // because a proper prefix sorts below it.
        if (cu1[len] == 0) {
            cu1[0]--;
            return true; // this is the trivial case of truncation by 1
        } else {
            // Extend to the maximum length with 0xFFFF chars, then decrement
            // the old suffix with borrow.
            cu1[0] = (char) 0xFFFF & (char) MAX_ITEM_LENGTH;
            for (int i = len; i < MAX_ITEM_LENGTH;) {
                cu1[++i] = 0xFFFF;
            }

            for (int i = len; i > prefixLen; i--) {
                // The post-decrement tests the old value: a char that was above 0 ends the borrow,
                // while 0 wraps to 0xFFFF and the borrow moves on to the previous char.
                if (cu1[i]-- > 0)
                    return true;
            }

            return false; // failed all the way up to the prefix
        }
    }

    // ctors

    /** Package-private constructor. Cus should be acquired with alloc(). */
    _Cu() {
        this.chars[0] = 0;
    }

    // Static Clone Factory methods

    /** Returns a cursor initialised with the value of the given cursor. */
    public static _Cu alloc(_Cu src) {
        return alloc().append(src);
    }

    /** Returns a cursor allocated from the pool, initialised from a given offset in another cursor. */
    public static _Cu alloc(_Cu src, int srcOff) {
        return alloc().append(src, srcOff);
    }

    public static _Cu alloc(String str) {
        return alloc().append(str);
    }

    public static _Cu alloc(long n) {
        return alloc().append(n);
    }

    public static _Cu alloc(Object item) {
        return alloc().append(item);
    }

    // Cursor pool maintenance

    public synchronized static _Cu alloc() {
        int s = -1;

        for (int i = 0; i < pool.length; i++) {
            _Cu cu = pool[i];

            if (cu == null) {
                continue;
            }

            // Every pooled cursor must still carry the disposed marker; any other length means it
            // was used after being disposed.
            if (cu.chars[0] != (char) 0x8000) {
                throw new RuntimeException("Use of a disposed Cu: cu=" + cu);
            }

            // The last non-null slot is the one taken, and every slot is checked first.
            s = i;
        }

        if (s != -1) {
            _Cu cu = pool[s];
            // Resetting the length to 0 removes the disposed marker before the cursor is handed
            // out.
            cu.chars[0] = 0;
            pool[s] = null;
            return cu;
        }
        else {
            // When the pool is empty a new cursor is made, so alloc never returns null.
            return new _Cu();
        }
    }

    public synchronized static void dispose(_Cu cu) {
        if (cu == null)
            return;

        // Trimmed cursors have a shorter array and are not pooled; they are simply dropped.
        if (cu.chars.length != 1659) {
            return;
        }

        int s = -1;
        int ss = pool.length;
        for (int i = 0; i < ss; i++) {
            _Cu cu1 = pool[i];
            // Disposing the same cursor twice is detected because it is already in a slot.
            if (cu1 == cu)
                throw new RuntimeException("Dispose() on an already disposed cu");
            else if (cu1 == null)
                s = i;
            else if (cu1.chars[0] != (char) 0x8000) {
                throw new RuntimeException(
                        "Cu pool contains a non-disposed Cu: i=" + i + " cuSlot="
                                + cu1);
            }
        }

        // When the pool is full the cursor is dropped and left unmarked, so a later use of it is
        // not caught.
        if (s == -1) {
            return;
        }

        pool[s] = cu;
        // The marker is set only after the cursor is placed in the pool, and only for pooled
        // cursors.
        cu.chars[0] = (char) 0x8000; // Sentinel value marking a disposed cu.
    }

    public void dispose() {
        dispose(this);
    }

    public synchronized static void setPoolSize(int poolSize) {
        if (poolSize < 0)
            throw new RuntimeException("newPoolSize < 0");
        int oldLen = pool.length;
        int newLen = poolSize;

        int minLen = (oldLen < newLen) ? oldLen : newLen;
        _Cu[] tmp = new _Cu[newLen];
        // When the pool shrinks, cursors in the dropped slots are discarded.
        System.arraycopy(pool, 0, tmp, 0, minLen);
        pool = tmp;
    }

    public synchronized static void fillCursorPool() {
        for (int i = 0; i < pool.length; i++) {
            if (pool[i] == null) {
                pool[i] = new _Cu();
            }
        }
    }

    /**
     * This is an instance method, but it reports the size of the shared static pool.
     */
    public int getPoolSize() {
        return pool.length;
    }

    // Simple Cu primitive operations.

    /** The length of the cursor. */
    public int length() {
        return chars[0];
    }

    /** Clears the cursor. */
    public _Cu clear() {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        chars[0] = 0;
        return this;
    }

    /**
     * Truncates the cursor to the given length, which must not be negative
     * nor greater than the current length.
     */
    public _Cu setLength(int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (len > chars[0] || len < 0)
            throw new _CursorIndexOutOfBoundsException("Bad new length: len=" + len
                    + " cu=" + this);

        chars[0] = (char) len;
        return this;
    }

    /** Trims the capacity of the cursor to its length. */
    public _Cu trimToLength() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        // chars.length includes the length slot, so a trimmed array has length chars[0] + 1 and
        // this test never matches; the copy below then always runs.
        if (chars[0] == chars.length)
            return this;

        // After trimming, the array has no spare room, so any append throws
        // _CursorLengthException.
        char[] newChars = new char[1 + chars[0]];
        System.arraycopy(chars, 0, newChars, 0, 1 + chars[0]);
        chars = newChars;
        return this;
    }

    /**
     * Returns <tt>true</tt> if the memory taken in heap for this cursor has
     * been reduced to the length of the cursor. Otherwise returns
     * <tt>false</tt>.
     *
     * @see #trimToLength
     */
    public boolean isTrimmedToLength() {
        // Only untrimmed cursors have exactly 1659 elements.
        return chars.length != 1659;
    }

    /** Copies the contents from another cursor. */
    public _Cu copyFrom(_Cu cu2) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        System.arraycopy(cu2.chars, 0, chars, 0, cu2.chars[0] + 1);
        return this;
    }

    /** Copies all the contents from another cursor beyond the prefix length. */
    public _Cu copyFrom(_Cu cu2, int prefixLen) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        copySuffix(chars, cu2.chars, prefixLen);
        return this;
    }

    /** Copies the contents from an array of characters. */
    _Cu copyFromChars(char[] src) {
        copyChars(chars, src);
        return this;
    }

    // Append methods.

    /** Appends the contents of the cu argument to the current cursor. */
    public _Cu append(_Cu cu2) {
        char len2 = cu2.chars[0];
        // The source must fit in the space left, chars.length - 1 minus the current length.
        if (chars[0] + len2 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        System.arraycopy(cu2.chars, 1, chars, 1 + chars[0], len2);
        chars[0] += len2;
        return this;
    }

    /**
     * Appends the contents of another cursor beyond a prefix length.
     */
    public _Cu append(_Cu cu2, int srcPrefixLen) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char len2 = cu2.chars[0];
        if (srcPrefixLen < 0 || srcPrefixLen > len2)
            throw new _CursorIndexOutOfBoundsException("Bad srcPrefixLen="
                    + srcPrefixLen);

        int l2 = len2 - srcPrefixLen;

        if (chars[0] + l2 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        System.arraycopy(cu2.chars, 1 + srcPrefixLen, chars, 1 + chars[0], l2);
        chars[0] += l2;
        return this;
    }

    /**
     * Appends the contents of src from <tt>srcStartOff</tt> up to but not
     * including <tt>srcEndOff</tt>.
     */
    public _Cu append(_Cu src, int srcStartOff, int srcEndOff) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        char srcLen = src.chars[0];
        if (srcStartOff < 0 || srcStartOff > srcEndOff || srcEndOff > srcLen)
            throw new _CursorIndexOutOfBoundsException("Bad srcStartOff="
                    + srcStartOff + " or srcEndOff=" + srcEndOff + " cu=" + this);

        int len2 = srcEndOff - srcStartOff;

        if (chars[0] + len2 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        System.arraycopy(src.chars, 1 + srcStartOff, chars, 1 + chars[0], len2);
        chars[0] += len2;
        return this;
    }

    /** Copies a new cursor from this cursor starting at a given offset. */
    public _Cu cuAt(int off) {
        return _Cu.alloc().append(this, off);
    }

    /**
     * Returns the type (one of the <tt>*_TYPE</tt> constants) of the
     * component at a given offset within the cursor.
     */
    public int typeAt(final int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        // A component needs at least its type char inside the cursor.
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        switch (chars[1 + off]) {
        case 0x02:
            return ENTITY_CLASS_TYPE;
        case 0x04:
            return ATTRIBUTE_TYPE;
        case 0x06:
            return STRING_TYPE;
        case 0x08:
        case 0x0A:
            return BOOLEAN_TYPE;
        case 0x0C:
            return FLOAT_TYPE;
        case 0x0E:
            return DOUBLE_TYPE;

        // Tags 0x10..0x78 are taken by long values, so the other types sit outside that range: the
        // low ones below 0x10, and date, byte array, byte string and char array in the gap between
        // 0x78 and index at 0x80.
        case 0x7A:
            return DATE_TYPE;
        case 0x7C:
            return BYTE_ARRAY_TYPE;
        case 0x7D:
            return BYTE_STRING_TYPE;

        case 0x7E:
            return CHAR_ARRAY_TYPE;
        case 0x80:
            return INDEX_TYPE;
        case 0xFFFF:
            return INFINITY_TYPE;
        default:
            break;
        }
        // Any tag in the long range, including the sign tags 0x10 and 0x78, is read as a long.
        if (chars[1 + off] < 0x10 || chars[1 + off] > 0x78)
            throw new _CursorDataTypeException("bad type at offset " + off + " cu="
                    + this);

        return LONG_TYPE;
    }

    /** Appends an object, possibly a _Cu */
    public _Cu append(Object item) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        // A null item appends nothing and is not an error.
        if (item == null)
            ;
        else if (item instanceof _CuAppendable)
            ((_CuAppendable) item).appendTo(this);
        else if (item instanceof String)
            this.append((String) item);
        else if (item instanceof Long)
            this.append(((Long) item).longValue());
        else if (item instanceof Boolean)
            this.append(((Boolean) item).booleanValue());
        else if (item instanceof Float)
            this.append(((Float) item).floatValue());
        else if (item instanceof Double)
            this.append(((Double) item).doubleValue());
        else if (item instanceof Date)
            this.append((Date) item);
        else if (item instanceof byte[])
            this.append((byte[]) item);
        else if (item instanceof char[])
            this.append((char[]) item);
        else if (item instanceof Integer)
            this.append(((Integer) item).longValue());
        else if (item instanceof Short)
            this.append(((Short) item).longValue());
        else if (item instanceof Byte)
            this.append(((Byte) item).longValue());
        else if (item instanceof Character)
            this.append(((Character) item).toString());
        else
            throw new IllegalArgumentException("Cannot append class "
                    + item.getClass() + " object=" + item + " cu=" + this);

        return this;
    }

    /**
     * Returns the component at a given offset as a Java object of the
     * type matching the component.
     */
    public Object componentAt(int off) {
        int id = typeAt(off);
        switch (id) {
        case ENTITY_CLASS_TYPE:
            return entityClassAt(off);
        case BOOLEAN_TYPE:
            return new Boolean(booleanAt(off));
        case ATTRIBUTE_TYPE:
            return attributeAt(off);
        case DATE_TYPE:
            return this.dateAt(off);
        case BYTE_ARRAY_TYPE:
            return this.byteArrayAt(off);
        case BYTE_STRING_TYPE:
            return this.byteStringAt(off);
        case CHAR_ARRAY_TYPE:
            return this.charArrayAt(off);
        case INDEX_TYPE:
            return this.indexAt(off);
        case STRING_TYPE:
            return this.stringAt(off);
        case FLOAT_TYPE:
            return new Float(this.floatAt(off));
        case DOUBLE_TYPE:
            return new Double(this.doubleAt(off));
        case INFINITY_TYPE:
            return INFINITY;
        case LONG_TYPE:
            return new Long(this.longAt(off));
        default:
            throw new _CursorDataTypeException("Invalid component type: off=" + off
                    + " cu=" + this);
        }
    }

    /**
     * Returns the offset following the component at a given offset.
     */
    public int skipComponent(int off) {
        int id = this.typeAt(off);
        switch (id) {
        case ENTITY_CLASS_TYPE:
            return this.skipEntityClass(off);
        case ATTRIBUTE_TYPE:
            return this.skipAttribute(off);
        case FLOAT_TYPE:
            return this.skipFloat(off);
        case INFINITY_TYPE:
            return this.skipChar(off);
        case BOOLEAN_TYPE:
            return this.skipBoolean(off);
        case STRING_TYPE:
            return this.skipString(off);
        case DOUBLE_TYPE:
            return this.skipDouble(off);
        case DATE_TYPE:
            return this.skipDate(off);
        case BYTE_ARRAY_TYPE:
            return this.skipByteArray(off);
        case BYTE_STRING_TYPE:
            return this.skipByteString(off);
        case CHAR_ARRAY_TYPE:
            return this.skipCharArray(off);
        case INDEX_TYPE:
            return this.skipIndex(off);
        case LONG_TYPE:
            return this.skipLong(off);
        default:
            throw new _CursorDataTypeException("Invalid component type: off=" + off
                    + " cu=" + this);
        }
    }

    /**
     * Returns true if a component recognized by this class begins
     * at the specified location.
     */
    boolean hasValidComponentAt(int off) {

        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        return isEntityClassAt(off) || isAttributeAt(off) || isStringAt(off)
                || isBooleanAt(off) || isFloatAt(off) || isDoubleAt(off)
                || isLongAt(off) || isDateAt(off) || isByteArrayAt(off)
                || isByteStringAt(off) || isCharArrayAt(off) || isIndexAt(off)
                || isInfinityAt(off);
    }

    /** Appends a cursor appendable at the end of this cursor. */
    public _Cu append(_CuAppendable obj) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        obj.appendTo(this);
        return this;
    }

    public void appendTo(_Cu cu) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        cu.append(this);
    }

    /**
     * Skips components from the given offset up to the next entity class
     * or attribute component, or the end of the cursor, and returns that
     * offset.
     */
    public int skipComposite(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char len = chars[0];
        int offset = off;

        // Only the type char is inspected here; the checks for each type are done by
        // skipComponent.
        while (offset < len) {
            char type = chars[1 + offset];

            // entity class or attribute tag
            if ((type == (char) 0x02) || (type == (char) 0x04)) {
                break;
            }
            offset = skipComponent(offset);
        }
        return offset;
    }

    // Special API for string type

    /**
     * Appends a zero terminated string component. Chars 0 and 1 in the
     * string are escaped as the pairs 1,2 and 1,3.
     */
    public _Cu append(String str) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        try {
            // Writes run straight into chars past the capacity, and any overflow becomes a
            // _CursorLengthException through the catch below. On overflow the length is left
            // unchanged.
            int origLen = this.chars[0];
            int pos = origLen;
            this.chars[++pos] = (char) 0x06;

            int len = str.length();

            str.getChars(0, len, this.chars, 1 + pos);

            pos += len;

            // There are characters <= 1 in the string...
            int nAdded = 0;
            // begin is the index of the first string char, just after the 0x06 tag.
            int begin = 1 + origLen + 1;
            int end = begin + len;

            for (int i = 0; i < len; i++) {
                if (this.chars[begin + i] <= 1)
                    nAdded++;
            }

            // Escapes grow the string in place, so chars are moved from the end towards the start;
            // that way no char is overwritten before it is read. Example: "a\0" becomes 0x06, 'a',
            // 1, 2, 0.
            if (nAdded > 0) {
                int src = end;
                int dst = end + nAdded;
                while (true) {
                    if (--src < begin)
                        break;
                    char c = this.chars[src];
                    if (c > 1)
                        this.chars[--dst] = c;
                    else if (c == 1) {
                        this.chars[--dst] = 3;
                        this.chars[--dst] = 1;
                    } else {
                        this.chars[--dst] = 2;
                        this.chars[--dst] = 1;
                    }
                }
                pos += nAdded;
            }

            // The terminating zero cannot clash with a data char, since every 0 in the string was
            // escaped, which keeps a shorter string sorting before its extensions.
            this.chars[++pos] = 0;

            this.chars[0] = (char) pos;

            return this;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("cu=" + this);
        }
    }

    /**
     * Given the offset of a string component returns the decoded string up
     * to its terminating zero. Returns an empty string if the offset equals
     * the length of the cursor.
     */
    public String stringAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        int len = chars[0];
        // An offset equal to the length stands for an empty string, not an error.
        if ((off == len))
            return new String();
        if (off < 0 || off + 1 > len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        char type = chars[++off];
        if (type != (char) 0x06)
            throw new _CursorDataTypeException(
                    "Expecting string data type. off=" + (off - 1) + " cu=" + this);

        if (off == len)
            return new String();

        {
            // The fast path returns the string directly when it has no escape; on the first escape
            // it falls through to the slower decoding loop.
            int i = off;

            while (i < len) {
                char c = chars[1 + i];
                if (c > 1)
                    ++i;
                else if (c == 0)
                    return new String(chars, 1 + off, i - off);
                else
                    break;
            }
        }

        StringBuffer sb = new StringBuffer(len - off + 10);
        // Create a string buffer allowing for about ten escapes as a heuristic

        int i = off;

        while (i < len) {
            char c = chars[++i];
            if (c > 1)
                sb.append(c);
            else if (c == 0)
                return sb.toString();
            else {
                // An escape of 1 followed by any char other than 2 or 3 is skipped without output.
                char c1 = chars[++i];
                if (c1 == 2)
                    sb.append('\0');
                else if (c1 == 3)
                    sb.append('\1');
            }
        }
        return sb.toString();
    }

    /**
     * Returns the offset of the first component following a
     * given offset which represents the beginning of a
     * string component.
     */
    public int skipString(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        int len = chars[0];
        int offset = off;

        if (off < 0 || off + 2 > len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + offset
                    + " cu=" + this);

        char type = chars[++offset];
        if (type != (char) 0x06)
            throw new _CursorDataTypeException("Expecting string data type: type="
                    + (int) type + " off=" + off + " STRING_ID=" + 6 + " cu="
                    + this);

        // The scan stops at the first zero, and escape pairs never contain a zero; running past
        // len is an unterminated string.
        while (chars[++offset] != 0)
            if (offset >= len)
                throw new _CursorDataTypeException("Unterminated String: off=" + off
                        + " cu=" + this);

        return offset;
    }

    /**
     * Return <tt>true</tt> if a proper escaped string begins at the
     * given offset.
     */
    boolean isStringAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int len = chars[0];

        if (off < 0 || off + 2 > len)
            return false;

        int offset = off;

        if (chars[++offset] != (char) 0x06)
            return false;

        while (chars[++offset] != 0)
            if (offset >= len)
                return false;

        return true;
    }

    /** Appends a string component without its terminating zero. */
    public _Cu appendUnterminated(String str) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        append(str);
        // Dropping the final zero leaves a prefix that sorts before every string extending it, so
        // it can serve as a search bound.
        chars[0]--;
        return this;
    }

    /** Appends the raw chars of a string, with no type tag, escaping or terminator. */
    public _Cu appendAsPlainText(String str) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char len = chars[0];
        int len2 = str.length();
        if (len + len2 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        str.getChars(0, len2, chars, 1 + len);
        chars[0] += len2;
        return this;
    }

    /** Appends a string from a plain text cursor. */
    public _Cu appendStringFromPlainText(_Cu plainTextString) {
        // Index 1 is the first data char, and the length is passed as the count.
        return appendStringFromPlainText(plainTextString.chars, 1,
                plainTextString.chars[0]);
    }

    /**
     * Appends a string from a specific offset range of a plain text cursor.
     *
     * @param chars
     *          the plain text cursor source of data
     * @param off
     *          the offset of the first character in the plain text cursor to copy
     * @param endOffset
     *          the offset just beyond the last character to copy
     */
    public _Cu appendStringFromPlainText(_Cu chars, int off, int endOffset) {
        // off is turned into an index of the raw array, which is off + 1 because of the length
        // slot. The length passed on is endOffset - off.
        return appendStringFromPlainText(chars.chars, off + 1, endOffset - off);
    }

    /**
     * Appends a string component from a char array, coded the same way as
     * {@link #append(String)}.
     *
     * @param chars
     *          the char array source of data
     * @param off
     *          the offset of the first character in the char array to copy
     * @param length
     *          the number of characters to copy from <tt>off</tt> in <tt>chars</tt>.
     */
    public _Cu appendStringFromPlainText(char[] chars, int off, int length) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int srcOff = off;
        int pos = this.chars[0];
        int end = off + length;

        try {
            this.chars[++pos] = (char) 0x06;
            // nAdded here is a local of the try block and is never used.
            int nAdded = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("offset=" + off + " length=" + length
                    + " cu=" + this);
        }

        while (srcOff < end) {
            char c = chars[srcOff++];
            try {
                if (c > 1)
                    this.chars[++pos] = c;
                else if (c == 1) {
                    this.chars[++pos] = 1;
                    this.chars[++pos] = 3;
                } else {
                    this.chars[++pos] = 1;
                    this.chars[++pos] = 2;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new _CursorLengthException("offset=" + off + " length=" + length
                        + " cu=" + this);
            }
        }
        try {
            this.chars[++pos] = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("offset=" + off + " length=" + length
                    + " cu=" + this);
        }
        this.chars[0] = (char) pos;
        return this;
    }

    /**
     * Appends a string from a byte array, each byte taken as an unsigned char.
     *
     * @see #appendStringFromPlainText(char[], int, int)
     * @param chars
     *          the byte array source of data
     * @param off
     *          the offset of the first element in the byte array to copy
     * @param length
     *          the number of elements to copy from <tt>off</tt> in <tt>chars</tt>.
     * @return the cursor modified in place
     */
    public _Cu appendStringFromPlainText(byte[] chars, int off, int length) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int srcOff = off;
        int pos = this.chars[0];
        int end = off + length;

        try {
            this.chars[++pos] = (char) 0x06;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("offset=" + off + " length=" + length
                    + " cu=" + this);
        }

        int nAdded = 0;
        while (srcOff < end) {
            // Each byte is taken as an unsigned value 0..255 before the escape check.
            char c = (char) ((0xFF) & chars[srcOff++]);

            try {
                if (c > 1)
                    this.chars[++pos] = c;
                else if (c == 1) {
                    this.chars[++pos] = 1;
                    this.chars[++pos] = 3;
                } else {
                    this.chars[++pos] = 1;
                    this.chars[++pos] = 2;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new _CursorLengthException("offset=" + off + " length=" + length
                        + " cu=" + this);
            }
        }
        try {
            this.chars[++pos] = 0;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("offset=" + off + " length=" + length
                    + " cu=" + this);
        }
        this.chars[0] = (char) pos;
        return this;
    }

    /** Returns the raw chars of the cursor as a string. */
    public String toStringFromPlainText() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        return new String(chars, 1, chars[0]);
    }

    /**
     * Decodes the string component at the given offset into a new plain
     * text cursor; the opposite of <tt>appendStringFromPlainText</tt>.
     */
    public _Cu stringAtAsPlainText(int off) {
        _Cu required = _Cu.alloc();
        stringAtAsPlainText(off, required);
        return required;
    }

    /**
     * Decodes the string component at the given offset into plain text;
     * the opposite of <tt>appendStringFromPlainText</tt>. The result is
     * placed in <tt>result</tt>.
     */
    public void stringAtAsPlainText(int off, _Cu result) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        // setLength(0) throws if result is disposed, and otherwise empties it, so i starts at 0.
        result.setLength(0);
        int srcOff = off;

        try {

            if (off < 0 || off + 2 > chars[0])
                throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                        + " cu=" + this);
            char type = chars[++off];
            if (type != (char) 0x06)
                throw new _CursorDataTypeException("Expecting string data type: off="
                        + srcOff + " cu=" + this);
            int i = result.chars[0];
            char len = chars[0];

            int nRemoved = 0;

            while (true) {
                char c;
                try {
                    c = chars[++off];
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new _CursorDataTypeException("Unterminated String: off="
                            + srcOff + " cu=" + this);
                }

                if (c > 1)
                    result.chars[++i] = c;
                else if (c == 1) {
                    char c1;

                    try {
                        c1 = chars[++off];
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new _CursorDataTypeException(
                                "Unterminated String: off=" + srcOff + " cu=" + this);
                    }
                    // Escaped 0 or 1.
                    if (c1 == 2)
                        result.chars[++i] = '\0';
                    else if (c1 == 3)
                        result.chars[++i] = '\1';
                }

                else
                    break;
            }
            // Running past the length without a zero, through reads of stale capacity, still
            // reports an unterminated string.
            if (off > len)
                throw new _CursorDataTypeException("Unterminated String: off=" + srcOff
                        + " cu=" + this);
            result.chars[0] = (char) i;

        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("off=" + srcOff + " cu=" + this);
        }
    }

    /**
     * Decodes the string component at the given offset into plain text;
     * the opposite of <tt>appendStringFromPlainText</tt>. The result is
     * placed in <tt>result</tt> starting at <tt>resultOff</tt> with no zero
     * terminator. The number of chars copied into <tt>result</tt> is returned.
     */
    public int stringAtAsPlainText(int off, char[] result, int resultOff) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int outOff = resultOff;
        int srcOff = off;
        char tmpVar;
        char type;

        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        try {
            type = chars[++off];
            if (type != (char) 0x06)
                throw new _CursorDataTypeException("Expecting string data type: off="
                        + srcOff + " cu=" + this);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorDataTypeException(
                    "Unterminated String: offOfString=" + srcOff + " cu=" + this);
        }
        int nRemoved = 0;

        char len = chars[0];

        while (true) {
            char c;

            try {
                c = chars[++off];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new _CursorDataTypeException("Unterminated String: offOfString="
                        + srcOff + " cu=" + this);
            }

            if (c > 1)
                result[outOff++] = c;
            else if (c == 1) {
                char c2;
                try {
                    c2 = chars[++off];
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new _CursorDataTypeException(
                            "Unterminated String: offOfString=" + srcOff + " cu="
                                    + this);
                }
                // Escaped 0 or 1.
                if (c2 == 2)
                    result[outOff++] = (char) 0;
                else if (c2 == 3)
                    result[outOff++] = (char) 1;
            } else
                break;
        }
        if (off > len)
            throw new _CursorDataTypeException("Unterminated String: offOfString="
                    + srcOff + " cu=" + this);

        return outOff - resultOff;
    }

    /**
     * Decodes the string component at the given offset into plain text,
     * one byte per char; the opposite of <tt>appendStringFromPlainText</tt>.
     * The result is placed in <tt>result</tt> starting at <tt>resultOff</tt>
     * with no zero terminator. The number of bytes copied into
     * <tt>result</tt> is returned.
     */
    public int stringAtAsPlainText(int off, byte[] result, int resultOff) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int outOff = resultOff;
        int srcOff = off;
        char tmpVar;
        char type;

        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        try {
            type = chars[++off];
            if (type != (char) 0x06)
                throw new _CursorDataTypeException("Expecting string data type: off="
                        + srcOff + " cu=" + this);

        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorDataTypeException(
                    "Unterminated String: offOfString=" + srcOff + " cu=" + this);
        }
        int nRemoved = 0;

        char len = chars[0];

        while (true) {
            char c;

            try {
                c = chars[++off];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw new _CursorDataTypeException("Unterminated String: offOfString="
                        + srcOff + " cu=" + this);
            }

            if (c > 1)
                result[outOff++] = (byte) c;
            else if (c == 1) {
                char c2;
                try {
                    c2 = chars[++off];
                } catch (ArrayIndexOutOfBoundsException e) {
                    throw new _CursorDataTypeException(
                            "Unterminated String: offOfString=" + srcOff + " cu="
                                    + this);
                }
                // Escaped 0 or 1.
                if (c2 == 2)
                    result[outOff++] = (byte) 0;
                else if (c2 == 3)
                    result[outOff++] = (byte) 1;
            } else
                break;
        }
        if (off > len)
            throw new _CursorDataTypeException("Unterminated String: offOfString="
                    + srcOff + " cu=" + this);

        return outOff - resultOff;
    }

    // Special API for char type.

    /** Appends a raw char to the cursor. */
    public _Cu append(char c) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char len = chars[0];
        if (len + 1 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        chars[1 + len] = c;
        chars[0]++;
        return this;
    }

    /** Returns the raw char at the given offset. */
    public char charAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        return chars[1 + off];
    }

    /**
     * Returns the offset following the char at a given offset.
     */
    public int skipChar(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        return off + 1;
    }

    /** Sets the raw char at the given offset, which must be within the cursor. */
    public _Cu setCharAt(int off, char x) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        chars[1 + off] = x;
        return this;
    }

    // Special API for boolean type.

    /** Appends a boolean value to the cursor. */
    public _Cu append(boolean b) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char len = chars[0];
        if (len + 1 > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);
        chars[1 + len] = (b) ? (char) 0x000A : (char) 0x0008;
        chars[0]++;

        return this;
    }

    /**
     * Returns a boolean value
     * from the cursor at an offset.
     */
    public boolean booleanAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        char typ = chars[1 + off];

        if (typ == (char) 0x08)
            return false;
        else if (typ == (char) 0x0A)
            return true;
        else
            throw new _CursorDataTypeException("Expecting boolean data type: off="
                    + off + " cu=" + this);
    }

    /** Returns the next component offset from a given offset for a boolean component. */
    public int skipBoolean(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x08 && typ != (char) 0x0A)
            throw new _CursorDataTypeException("Expecting boolean data type: off="
                    + off + " cu=" + this);
        return off + 1;
    }

    /** Returns true if a proper boolean value begins at the specified offset. */
    boolean isBooleanAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        if (off < 0 || off + 1 > chars[0])
            return false;

        char typ = chars[1 + off];
        if (typ != (char) 0x08 && typ != (char) 0x0A)
            return false;

        return true;
    }

    // Special API for long type.

    /** Appends a <tt>long</tt> value to the cursor. */
    public _Cu append(long size) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int pos = this.chars[0];

        // Values -9..91 take a single char; others a sign tag and four chars.
        if (size >= -9 && size <= 91) {
            if (pos + 1 > this.chars.length - 1)
                throw new _CursorLengthException("cu=" + this);
            // Small values take one char, value + 0x1B, so -9 maps to 0x12 and 91 to 0x76; both
            // lie between the negative tag 0x10 and the positive tag 0x78, so one-char values sort
            // between large negatives and large positives.
            this.chars[++pos] = (char) (size + 0x1B);
        } else {
            if (pos + 5 > this.chars.length - 1)
                throw new _CursorLengthException("cu=" + this);

            // Negative values get tag 0x10 and non-negative ones 0x78, so every large negative
            // sorts before every small value, and every small value before every large positive.
            if (size < 0)
                this.chars[++pos] = (char) 0x10;
            else
                this.chars[++pos] = (char) 0x78;

            // Four chars of 16 bits each hold the whole 64-bit value, high word first; example:
            // 1000 encodes as 0x78, 0, 0, 0, 0x3E8.
            this.chars[++pos] = (char) (size >> 48);
            this.chars[++pos] = (char) (size >> 32);
            this.chars[++pos] = (char) (size >> 16);
            this.chars[++pos] = (char) (size);
            // This store is repeated after the if/else, so removing it changes nothing.
            this.chars[0] = (char) pos;
        }

        this.chars[0] = (char) pos;

        return this;
    }

    /** Returns a long integer value from the element at the given offset. */
    public long longAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        char len = chars[0];

        if (off < 0 || off + 1 > len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        char typ = chars[1 + off];

        // One-char values are recognised by the range 0x12..0x76, which lies strictly between the
        // two sign tags.
        if (typ >= 0x12 && typ <= 0x76)
            return (long) typ - 0x1B;

        // Any char outside the one-char range needs the tag plus four value chars, so five chars
        // must remain from the offset.
        if (off + 5 > len)
            throw new _CursorIndexOutOfBoundsException("off=" + off + " cu=" + this);

        if (typ == (char) 0x10 || typ == (char) 0x78)
            return readLongBits(off + 1);

        else
            throw new _CursorDataTypeException("Expecting long type: off=" + off
                    + " cu=" + this);

    }

    private final long readLongBits(int off_LONG_TYPE) {

        // The chars are unsigned, so the four 16-bit words add without sign extension; a negative
        // value comes back through the wraparound of the top word shifted into bits 48..63.
        return (((long) chars[++off_LONG_TYPE]) << 48)
                + (((long) chars[++off_LONG_TYPE]) << 32)
                + (((long) chars[++off_LONG_TYPE]) << 16) + (((long) chars[++off_LONG_TYPE]));
    }

    /**
     * Given the offset of a long component returns the offset following it.
     */
    public int skipLong(int off) {

        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        char len = chars[0];

        if (off < 0 || off >= len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " len=" + (int) len + " cu=" + this);

        char typ = chars[1 + off];

        if (typ >= 0x12 && typ <= 0x76)
            return off + 1;

        if (off + 5 > len)
            throw new _CursorIndexOutOfBoundsException("Long value runs off Cu end: off="
                    + off + " len=" + (int) len + " cu=" + this);

        if (typ != (char) 0x10 && typ != (char) 0x78)
            throw new _CursorDataTypeException("Expecting long data type: off="
                    + off + " cu=" + this);

        return off + 5;
    }

    /** Returns true if a properly coded <tt>long</tt> value begins at the given offset. */
    boolean isLongAt(int off) {
        char len = chars[0];
        if (off < 0 || off >= len)
            return false;

        char typ = chars[1 + off];

        if (typ >= 0x12 && typ <= 0x76)
            return true;

        if (off + 5 > len)
            return false;

        if (typ != (char) 0x10 && typ != (char) 0x78)
            return false;

        return true;
    }

    // Special API for float type.

    /**
     * Appends a <tt>float</tt> value to the cursor. The bits are flipped
     * so that the encoded chars sort in numeric order.
     */
    public _Cu append(float value) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int pos = this.chars[0];
        if (pos + 3 > this.chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        int bits = Float.floatToIntBits(value);
        // A negative float has its sign bit set, so all its other bits are inverted; a larger
        // magnitude then gives a smaller pattern, which keeps negatives in numeric order.
        if ((bits & 0x80000000) != 0)
            bits ^= 0x7FFFFFFF;

        // Flipping the sign bit puts negatives below positives when the patterns are compared
        // unsigned. Example: 1.0f is 0x3F800000 and encodes as 0xBF80, 0x0000.
        bits = bits ^ 0x80000000;

        this.chars[++pos] = (char) 0x0C;
        this.chars[++pos] = (char) (bits >> 16);
        this.chars[++pos] = (char) (bits);
        this.chars[0] = (char) pos;

        return this;
    }

    /** Returns a <tt>float</tt> from the cursor at an offset. */
    public float floatAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 3 > chars[0])
            throw new _CursorIndexOutOfBoundsException("off=" + off + " cu=" + this);

        char typ = chars[++off];

        if (typ != (char) 0x0C)
            throw new _CursorDataTypeException("Expecting float data type: off="
                    + (off - 1) + " cu=" + this);

        // Decoding undoes the encoding in reverse order: flip the sign bit back first, then invert
        // the other bits if the result is negative.
        int bits = ((chars[++off] << 16) + chars[++off]) ^ 0x80000000;
        if ((bits & 0x80000000) != 0)
            bits ^= 0x7FFFFFFF;
        return Float.intBitsToFloat(bits);
    }

    /** Returns the offset following the float component at a given offset. */
    public int skipFloat(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        if (off < 0 || off + 3 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];

        if (typ != (char) 0x0C)
            throw new _CursorDataTypeException("Expecting float data type: off="
                    + off + " cu=" + this);
        return off + 3;
    }

    /** Returns true if a properly encoded <tt>float</tt> begins at the given offset. */
    boolean isFloatAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        if (off < 0 || off + 3 > chars[0])
            return false;
        char typ = chars[1 + off];

        if (typ != (char) 0x0C)
            return false;

        return true;

    }

    // Special API for double type.

    /**
     * Appends a <tt>double</tt> value to the cursor. The bits are flipped
     * so that the encoded chars sort in numeric order.
     */
    public _Cu append(double value) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int pos = this.chars[0];
        if (pos + 5 > this.chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        long bits = Double.doubleToLongBits(value);
        // This is the same ordering transform as for float, widened to 64 bits.
        if ((bits & 0x8000000000000000L) != 0)
            bits ^= 0x7FFFFFFFFFFFFFFFL;

        bits = bits ^ 0x8000000000000000L;

        this.chars[++pos] = (char) 0x0E;
        this.chars[++pos] = (char) (bits >> 48);
        this.chars[++pos] = (char) (bits >> 32);
        this.chars[++pos] = (char) (bits >> 16);
        this.chars[++pos] = (char) (bits);
        this.chars[0] = (char) pos;

        return this;
    }

    /** Returns a <tt>double</tt> from the cursor at an offset. */
    public double doubleAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 5 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[++off];
        if (typ != (char) 0x0E)
            throw new _CursorDataTypeException(
                    "Expecting double data type: off=" + (off - 1) + " cu=" + this);
        // The four value chars start right after the tag, and readLongBits pre-increments, so it
        // is passed the tag's index.
        long bits = readLongBits(off) ^ 0x8000000000000000L;
        if ((bits & 0x8000000000000000L) != 0)
            bits ^= 0x7FFFFFFFFFFFFFFFL;
        return Double.longBitsToDouble(bits);
    }

    /** Returns the offset of the next component following a double component. */
    public int skipDouble(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        if (off < 0 || off + 5 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x0E)
            throw new _CursorDataTypeException("Expecting double data type: off="
                    + off + " cu=" + this);
        return off + 5;
    }

    /** Returns true if a properly coded <tt>double</tt> begins at the given offset. */
    boolean isDoubleAt(int off) {
        if (off < 0 || off + 5 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x0E)
            return false;
        return true;
    }

    // Special API for date type.

    /**
     * Appends a <tt>java.util.Date</tt> value to the cursor as the number
     * of milliseconds since the epoch, 1 January 1970, 00:00:00 GMT.
     */
    public _Cu append(java.util.Date date) {
        return this.appendTime(date.getTime());
    }

    /** Appends a date component from milliseconds since the epoch. */
    public _Cu appendTime(long time) {
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        int pos = this.chars[0];
        if (pos + 5 > this.chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        // Flipping the sign bit puts dates before the epoch, whose times are negative, below later
        // dates when the chars are compared unsigned.
        time ^= 0x8000000000000000L;
        this.chars[++pos] = (char) 0x7A;
        this.chars[++pos] = (char) (time >> 48);
        this.chars[++pos] = (char) (time >> 32);
        this.chars[++pos] = (char) (time >> 16);
        this.chars[++pos] = (char) (time);
        this.chars[0] = (char) pos;
        return this;
    }

    /** Returns a date at an offset in the cursor. */
    public java.util.Date dateAt(int off) {
        return new java.util.Date(this.timeAt(off));
    }

    /** Returns the time as milliseconds since the epoch. */
    public long timeAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 5 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[++off];
        if (typ != (char) 0x7A)
            throw new _CursorDataTypeException("Expecting date data type: off="
                    + (off - 1) + " cu=" + this);

        // The sign bit is flipped back, as appendTime flipped it; off is the tag's index, as
        // readLongBits expects.
        return readLongBits(off) ^ 0x8000000000000000L;
    }

    /** Returns the offset of the next component following a (given) date type component offset. */
    public int skipDate(int off) {

        return this.skipTime(off);
    }

    /** Returns the offset of the next component following a (given) date type component offset. */
    public int skipTime(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 5 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x7A)
            throw new _CursorDataTypeException("Expecting date data type: off="
                    + (off) + " cu=" + this);

        return off + 5;
    }

    /** Returns true if a properly coded date begins at the given offset. */
    boolean isDateAt(int off) {
        if (off < 0 || off + 5 > chars[0])
            return false;

        char typ = chars[1 + off];

        if (typ != (char) 0x7A)
            return false;

        return true;

    }

    // Special API for byte array type.

    /** Appends a <tt>byte</tt> array to the cursor representation. */
    public _Cu append(byte[] b) {
        return this.append(b, 0, b.length);
    }

    /**
     * Appends <tt>len</tt> bytes of a <tt>byte</tt> array, starting at
     * <tt>off</tt>, as a byte array component.
     */
    public _Cu append(byte b[], int off, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char pos = chars[0];

        // The component is tag, length, then one char per byte; the length fits one char only
        // because the cursor limit keeps len far below 65536.
        if (pos + 2 + len > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        chars[++pos] = (char) 0x7C;
        chars[++pos] = (char) (len);

        int ll = off;
        for (int i = 0; i < len; i++)
            chars[++pos] = (char) ((0xFF) & (b[ll++]));

        chars[0] = pos;

        return this;
    }

    /**
     * Overwrites bytes of an existing byte array component at a specified
     * offset and offset within the array.
     */
    public void byteArrayOverwrite(int off, int offInByteArray, byte b[],
            int srcOff, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkByteArrayOff(off, offInByteArray, len);
        // Bytes start after the tag and length chars, plus 1 for the length slot at index 0.
        int pos = 1 + off + 2 + offInByteArray;

        int ll = srcOff;
        for (int i = 0; i < len; i++)
            chars[pos++] = (char) ((0xFF) & (b[ll++]));

    }

    /** Returns the offset of the next component following a given byte array at a specified offset. */
    public int skipByteArray(int off) {
        return off + 2 + byteArrayLength(off);
    }

    /** Returns the length of a properly coded byte array at the given offset. */
    public int byteArrayLength(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        char typ = chars[1 + off];

        if (typ != (char) 0x7C)
            throw new _CursorDataTypeException("Expecting byte array type: type="
                    + (int) typ + " off=" + off + " BYTE_ARRAY_ID="
                    + 124 + " cu=" + this);

        char arrayLen = chars[2 + off];

        // A char is unsigned, so this check never fails.
        if (arrayLen < 0)
            throw new _CursorDataTypeException(
                    "Byte Array has negative length. arrayLen=" + (int) arrayLen
                            + " off=" + off + " BYTE_ARRAY_ID=" + 124
                            + " cu=" + this);
        if (off + 2 + arrayLen > chars[0])
            throw new _CursorDataTypeException(
                    "Byte Array extends off end of Cu: type=" + (int) typ + " off="
                            + off + " arrayLen=" + (int) arrayLen
                            + " BYTE_ARRAY_ID=" + 124 + " cu=" + this);

        return arrayLen;
    }

    /** Returns true if a properly coded byte array begins at the given offset. */
    boolean isByteArrayAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x7C)
            return false;
        char arrayLen = chars[2 + off];
        if (arrayLen < 0)
            return false;
        if (off + 2 + arrayLen > chars[0])
            return false;
        return true;
    }

    /** Returns the byte (transmitted as a (char)) at a given offset in a byte array. */
    public int byteArrayByteAt(int off, int offInByteArray) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        checkByteArrayOff(off, offInByteArray, 1);

        char c = chars[1 + off + 2 + offInByteArray];

        // Bytes are stored in the low half only, so a nonzero high half means corrupt data.
        if ((c & 0xFF00) != 0)
            throw new _CursorDataTypeException(
                    "High byte not zero in byte array: off=" + off + " offInArray="
                            + offInByteArray + " cu=" + this);
        return c & 0xFF;
    }

    /** Returns the byte array component represented at the given offset. */
    public byte[] byteArrayAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        byte[] result = new byte[byteArrayLength(off)];
        byteArrayAt(off, 0, result, 0, result.length);
        return result;
    }

    /**
     * Returns a byte array of a particular length represented in the cursor given
     * the offset in the cursor of the beginning of the array and the offset
     * within the array of the beginning of the required byte subarray.
     */
    public byte[] byteArrayAt(int off, int offInByteArray, int size) {
        if (chars[0] == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");
        checkByteArrayOff(off, offInByteArray, size);
        byte[] result = new byte[size];
        int pos = 1 + off + 2 + offInByteArray;
        for (int i = 0; i < size; i++) {
            // Only the low byte of each char is kept by the cast.
            result[i] = (byte) (chars[pos++]);
        }
        return result;
    }

    /**
     * Given an offset and another offset relative to the beginning of that
     * offset's byte array copies <tt>size</tt> bytes to the result array at
     * the resOff offset.
     */
    public void byteArrayAt(int off, int offInByteArray, byte[] result,
            int resOff, int size) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkByteArrayOff(off, offInByteArray, size);
        int pos = 1 + off + 2 + offInByteArray;
        int j = resOff;

        for (int i = 0; i < size; i++)
            result[j++] = (byte) (chars[pos++]);
    }

    /**
     * Appends <tt>len</tt> chars of the char array component at the given
     * offset, starting at <tt>offInChars</tt>, to a string buffer.
     */
    public void charArrayAt(int off, int offInChars, StringBuffer sb, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkCharArrayOff(off, offInChars, len);
        sb.append(chars, 1 + off + 2 + offInChars, len);
    }

    /**
     * Checks to see if offset and offset in a byte array are ok.
     *
     */
    public void checkByteArrayOff(int off, int offInByteArray, int size) {

        int l = byteArrayLength(off);
        if (offInByteArray + size > l)
            throw new _CursorIndexOutOfBoundsException(
                    "offInArray + size > byte array component length: offInArray="
                            + offInByteArray + " size =" + size + " byte array length="
                            + l + " cu=" + this);
    }

    // Special API for byte strings and the byte coding.

    /** Appends a byte string to this cursor. */
    public _Cu append(_ByteString byteString) {
        return appendByteString(byteString.bytes, byteString.offset,
                byteString.length);
    }

    /** Appends a byte string to this cursor. */
    public _Cu appendByteString(byte[] buf) {
        return appendByteString(buf, 0, buf.length);
    }

    /**
     * Appends a byte string component. The first <tt>headSize</tt> bytes
     * go one per char in the high half, with 2 in the low half (1 on the
     * last byte). The rest are packed two per char in groups of
     * <tt>groupSize</tt> chars; the low half of a group's last char holds
     * <tt>2 * groupSize</tt> for a full group, or else the number of bytes
     * in the final group.
     *
     * @param buf
     *          the byte array holding the byte string
     * @param off
     *          the offset of the first byte of the string in buf
     * @param len
     *          the number of bytes to append
     * @return this modified in place
     */
    public _Cu appendByteString(byte buf[], int off, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off + len > buf.length)
            throw new IllegalArgumentException(
                    "off + len > buf.length: off=" + off + " len=" + len);

        try {
            // Calculate next position

            int pos = 1 + chars[0];

            // Type tag
            chars[pos++] = (char) 0x7D;

            // String index in buffer.
            int srcPos = off;

            // An empty byte string is a single zero char.
            if (len == 0) {
                chars[pos++] = ((char) 0);
                // The length counts the tag and the zero char, since pos is one beyond the last
                // written array index.
                chars[0] = (char) (pos - 1);
                return this;
            }

            // Phase 1: Write out the head, one byte per char.
            for (int i = 0; i < headSize; i++) {

                // When i reaches len - 1 this byte is the final one, so it is marked with 1 and
                // the method returns without writing any groups.
                if (i < len - 1) {
                    // Head chars carry the byte in the high half and 2 in the low half; the last
                    // byte of the string carries 1 instead, which ends the component. A string of
                    // up to headSize bytes takes exactly one char per byte.
                    chars[pos++] = (char) (((buf[srcPos++]) << 8) | 0x2);
                } else {
                    // The last byte is marked with 1.
                    chars[pos++] = (char) (((buf[srcPos++]) << 8) | 0x1);
                    chars[0] = (char) (pos - 1);
                    return this;
                }
            }

            // Phase 2: Write out the full groups
            while (true) {
                // Check for end of byte string
                if ((off + len - srcPos) < 2 * groupSize)
                    break;

                // Seven bytes; the last low half marks a full group.
                chars[pos++] = (char) (((buf[srcPos++] << 8) & 0xFF00) | (buf[srcPos++] & 0xFF));
                chars[pos++] = (char) (((buf[srcPos++] << 8) & 0xFF00) | (buf[srcPos++] & 0xFF));
                chars[pos++] = (char) (((buf[srcPos++] << 8) & 0xFF00) | (buf[srcPos++] & 0xFF));
                // With groupSize 4 the marker is 8, which can never be a byte count for the final
                // group, since that group holds at most 7 bytes. This marker is what tells the
                // readers a full group has ended.
                chars[pos++] = (char) (((buf[srcPos++] << 8) & 0xFF00) | (2 * groupSize));
            }

            // Phase 3: Write out the final group, padded with zero chars.

            int lastGroupOffs = pos;
            int interiorOffset = srcPos;

            while (true) {
                // Check for end of byte string
                if ((off + len - srcPos) <= 1)
                    break;

                chars[pos++] = (char) (((buf[srcPos++]) << 8) | (buf[srcPos++] & 0xFF));
            }

            // An odd last byte goes in the high half of one more char.
            if ((off + len - srcPos) > 0) {
                // A single trailing byte goes in the high half; the low half stays free for the
                // final count.
                chars[pos++] = (char) (((buf[srcPos++]) << 8) | 0x0);
            }
            // Pad the rest of the group with zeroes.
            while ((pos - lastGroupOffs) < groupSize) {
                chars[pos++] = 0;
            }
            // The low half of the group's last char holds the number of
            // bytes in the final group.
            chars[pos - 1] = (char) (chars[pos - 1] | (char) (srcPos - interiorOffset));

            // A string longer than the head always ends in a final group, even when the remaining
            // bytes fill whole groups exactly; that final group then has count 0.
            chars[0] = (char) (pos - 1);
            return this;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorLengthException("length=" + chars[0] + " cu=" + this);
        }
    }

    /**
     * Returns the offset following the byte string component at a given
     * offset, or throws an exception if the byte string is invalid.
     */
    public int skipByteString(final int off) {
        int len = byteStringLength(off);

        if (len == 0) {
            return off + 2;
        } else if (len <= headSize) {
            return off + 1 + len;
        }
        len -= headSize;
        // This must match the layout that appendByteString writes. Example: len 11 gives 7 bytes
        // after the head, so (7 + 6) / 7 = 1 group and the offset is off + 1 + 4 + 4. But 7 bytes
        // after the head fill one whole group and then need a final group with count 0, which the
        // writer does emit.
        return off + 1 + headSize
                + groupSize * ((len + 2 * groupSize - 2) / (groupSize * 2 - 1));
    }

    /** Returns the length of the byte string starting in the cursor at the offset argument. */
    public int byteStringLength(final int off) {
        int len = chars[0];
        int start = off;
        if (len == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");
        if (off < 0 || off + 2 > len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        try {
            int pos = 1 + off;
            char typ = chars[pos++];
            if (typ != (char) 0x7D)
                throw new _CursorDataTypeException("Expecting byte string type: type="
                        + (int) chars[1 + off] + " off=" + off + " BYTE_STRING_ID="
                        + 125 + " cu=" + this);
            // A zero char right after the tag is the empty byte string; a head char can never be
            // zero, because its low half is always 1 or 2.
            if (chars[pos] == 0)
                return 0;
            start = pos;
            // The head spans at most headSize chars; a char whose low half is 1 ends the string
            // inside the head.
            int l = pos + headSize;

            while (true) {
                // End of the head.
                if (pos >= l)
                    break;
                char c = chars[pos++];
                if ((c & 0x00FF) == 1) {
                    if (pos > 1 + len)
                        throw new _CursorDataTypeException("Unterminated ByteString: off="
                                + off + " cu=" + this);
                    return pos - start;
                }
            }

            // Skip the full groups.
            while (true) {
                // A full group is recognised only by the marker 2 * groupSize in the low half of
                // its last char.
                if ((chars[pos + groupSize - 1] & 0x00FF) != 2 * groupSize)
                    break;

                pos += groupSize;
            }

            // The byte count of the final group is in its last char.
            pos += groupSize - 1;
            int remainder = chars[pos++] & 0x00FF;

            if (pos > 1 + len)
                throw new _CursorDataTypeException("Unterminated ByteString: off=" + off
                        + " cu=" + this);

            // Compute total length from number of groups.
            int nGroups = (pos - start - headSize) / groupSize;
            // Example: head 4, one full group of 7, final count 3 gives 4 + 7 + 3 = 14 bytes.
            len = headSize + (nGroups - 1) * (2 * groupSize - 1) + remainder;
            return len;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new _CursorDataTypeException("Unterminated ByteString: off=" + off
                    + " cu=" + this);
        }
    }

    /**
     * Returns <tt>true</tt> if a byte string tag is at the offset given.
     */
    boolean isByteStringAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x7D)
            return false;
        return true;
    }

    /**
     * Returns a new _ByteString for an offset or throws an exception if
     * there's an invalid byte sequence at that offset.
     */
    public _ByteString byteStringAt(int off) {
        int len = byteStringLength(off);
        _ByteString bs = new _ByteString(0, len);
        int len2 = byteStringAt(off, bs.bytes, 0);
        if (len == len2)
            ;
        else
            throw new IllegalStateException("lenPredicted != lenReal");
        return bs;
    }

    /**
     * Assigns new values to a _ByteString for an offset or throws an exception if
     * there's an invalid byte sequence at that offset.
     */
    public _Cu byteStringAt(int off, _ByteString bs) {
        int len = byteStringLength(off);
        if (len > bs.length) {
            if (bs.offset + len > bs.bytes.length) {
                bs.bytes = new byte[len];
                bs.offset = 0;
                bs.length = len;
            } else {
                bs.length = len;
            }
        } else {
            bs.length = len;
        }
        byteStringAt(off, bs.bytes, bs.offset);
        return this;
    }

    /**
     * Given the offset of a byte-string type element, retrieves the byte
     * string from the source into the given buffer.
     *
     * @param off the offset of the byte string to decode
     * @param buf the buffer to load the decoded byte string into
     * @return the number of bytes written to buf
     */
    public int byteStringAt(final int off, byte buf[]) {
        return byteStringAt(off, buf, 0);
    }

    /**
     * Given the offset of a byte-string type element, retrieves the byte
     * string from the source into the given buffer.
     *
     * @param off
     *          the offset of the byte string to decode
     * @param buf
     *          the buffer to load the decoded byte string into
     * @param bufOff
     *          the offset in buf to start storing the decoded bytes
     * @return the number of bytes written to buf
     */
    public int byteStringAt(final int off, byte buf[], final int bufOff) {
        int len = chars[0];

        if (len == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > len)
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);

        int pos = 1 + off;
        char typ = chars[pos++];

        if (typ != (char) 0x7D)
            throw new _CursorDataTypeException("Expecting byte string type: type="
                    + (int) chars[1 + off] + " off=" + off + " BYTE_STRING_ID="
                    + 125 + " cu=" + this);

        if (chars[pos] == 0)
            return 0;
        int start = pos;
        int l = pos + headSize;
        // Phase 1: the head, one byte per char.
        int bufOff2 = bufOff;

        while (true) {
            // End of the head.
            if (pos >= l)
                break;
            char c = chars[pos++];
            // The head byte is taken from the high half before the low-half marker is checked, so
            // the final byte is written too.
            buf[bufOff2++] = (byte) ((c >> 8) & 0x00FF);
            if ((c & 0x00FF) == 1) {
                if (pos > 1 + len)
                    throw new _CursorDataTypeException("Unterminated ByteString: off="
                            + off + " cu=" + this);
                return bufOff2 - bufOff;
            }
        }

        // The first group's marker is read before the loop, which then reads each next group's
        // marker at pos + 3.
        int rem = chars[pos + groupSize - 1] & 0x00FF;
        char c1;

        // The unrolled decoding below assumes a group size of 4.
        switch (groupSize) {
        // Only groupSize 4 is decoded; other sizes throw, even though groupSize is a static field.
        case 4:

            // Phase 2: Translate the full groups.
            while (rem == 8) {
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);
                buf[bufOff2++] = (byte) c1;
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);
                buf[bufOff2++] = (byte) c1;
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);
                buf[bufOff2++] = (byte) c1;
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);
                // After one full group, pos already points at the next group, so its last char is
                // at pos + 3.
                rem = chars[pos + 3] & 0x00FF;
            }

            // Phase 3: Translate the final group.

            while (rem >= 2) {
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);
                buf[bufOff2++] = (byte) c1;
                rem -= 2;
            }

            // An odd remainder means one byte sits in the high half; the padding chars after it
            // are not read.
            if (rem == 1)
                buf[bufOff2++] = (byte) ((c1 = chars[pos++]) >> 8);

            break;
        default:
            throw new IllegalArgumentException();
        }
        return bufOff2 - bufOff;
    }

    /**
     * Appends a char array component from a whole char array.
     */
    public _Cu append(char[] b) {
        return this.append(b, 0, b.length);
    }

    /**
     * Appends a char array component from part of a char array.
     */
    public _Cu append(char b[], int off, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char pos = chars[0];
        if (pos + 2 + len > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);
        chars[++pos] = (char) 0x7E;
        // As for byte arrays, the length is one char and the chars are copied without escaping.
        chars[++pos] = (char) (len);
        System.arraycopy(b, off, chars, 1 + pos, len);
        pos += len;
        chars[0] = pos;
        return this;
    }

    /**
     * Appends a char-array-type component from a string.
     *
     * @param s
     *          the java.lang.String supplying the characters to be coded as a
     *          cursor char array.
     * @param off
     *          the position to start copying from the string
     * @param len
     *          the number of characters to copy
     * @return this cursor with a new character array appended
     */
    public _Cu appendCharArray(String s, int off, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char pos = chars[0];
        if (pos + 2 + len > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);
        chars[++pos] = (char) 0x7E;
        chars[++pos] = (char) (len);
        s.getChars(off, off + len, chars, 1 + pos);
        pos += len;
        chars[0] = pos;
        return this;
    }

    /** Overwrites chars of an existing char array component. */
    public void charArrayOverwrite(int off, int offInChars, char src[],
            int srcOff, int len) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkCharArrayOff(off, offInChars, len);
        System.arraycopy(src, srcOff, chars, 1 + off + 2 + offInChars, len);
    }

    /** Skips a coded array of characters. */
    public int skipCharArray(int off) {
        return off + 2 + charArrayLength(off);
    }

    /** Returns the length of a coded array of chars at a specified offset. */
    public int charArrayLength(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x7E)
            throw new _CursorDataTypeException("Expecting char array type: type="
                    + (int) typ + " off=" + off + " CHAR_ARRAY_ID=" + 126
                    + " cu=" + this);
        char arrayLen = chars[2 + off];
        if (arrayLen < 0)
            throw new _CursorDataTypeException(
                    "Char Array has negative length. arrayLen=" + (int) arrayLen
                            + " off=" + off + " CHAR_ARRAY_ID=" + 126
                            + " cu=" + this);
        if (off + 2 + arrayLen > chars[0])
            throw new _CursorDataTypeException(
                    "Char Array extends off end of Cu: type=" + (int) typ + " off="
                            + off + " arrayLen=" + (int) arrayLen
                            + " CHAR_ARRAY_ID=" + 126 + " cu=" + this);
        return arrayLen;
    }

    /** Returns true if a coded array of chars begins at a specified offset. */
    boolean isCharArrayAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x7E)
            return false;
        char arrayLen = chars[2 + off];
        if (arrayLen < 0)
            return false;
        if (off + 2 + arrayLen > chars[0])
            return false;
        return true;
    }

    /** Returns the char at <tt>offInArray</tt> in the char array component at the given offset. */
    public int charArrayCharAt(int off, int offInArray) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkCharArrayOff(off, offInArray, 1);
        return chars[1 + off + 2 + offInArray];
    }

    /** Returns an array of chars at the specified offset. */
    public char[] charArrayAt(int off) {
        char[] result = new char[charArrayLength(off)];
        charArrayAt(off, 0, result, 0, result.length);
        return result;
    }

    /**
     * The contents of a char array determined from an offset of
     * a character array component offset and an offset in that array.
     */
    public char[] charArrayAt(int off, int offInArray, int size) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkCharArrayOff(off, offInArray, size);
        char[] result = new char[size];
        System.arraycopy(chars, 1 + off + 2 + offInArray, result, 0, size);
        return result;
    }

    /**
     * Returns the contents of the char array at a specified off
     * from an offset in a specified array.
     *
     * @param off the offset of the char array to read from
     * @param offInArray the offset within the array to read from
     * @param result the buffer to copy contents to
     * @param resOff the offset in the buffer to store chars at
     * @param size the number of chars to copy over
     */
    public void charArrayAt(int off, int offInArray, char[] result, int resOff,
            int size) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        checkCharArrayOff(off, offInArray, size);
        System.arraycopy(chars, 1 + off + 2 + offInArray, result, resOff, size);
    }

    /**
     * Checks that the position specified by a char array off and an offset in
     * that array is OK, throwing an exception if it isn't.
     *
     * @param off
     *          the offset of the char array to check
     * @param offInArray
     *          the offset within the array to check
     * @param size
     *          the number of character to check in the array
     */
    public void checkCharArrayOff(int off, int offInArray, int size) {

        int arrayLen = charArrayLength(off);
        if (offInArray + size > arrayLen)
            throw new _CursorIndexOutOfBoundsException(
                    "offInArray + size > arrayLen: offInArray=" + offInArray
                            + " size =" + size + " arrayLen=" + arrayLen + " cu="
                            + this);
    }

    // Special Methods for indexes.

    /** Appends an index value to the cursor. */
    public _Cu appendIndex(long n) {
        // An index is the tag 0x80 followed by an ordinary long component, so indexes order by
        // their value.
        this.append((char) 0x80);
        this.append(n);
        return this;
    }

    /**
     * Returns the offset following the index component at a specified offset.
     */
    public int skipIndex(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x80)
            throw new _CursorDataTypeException("Expecting index data type: off="
                    + off + " cu=" + this);
        // The length after the tag is checked by skipLong.
        return skipLong(off + 1);
    }

    /** Returns true if a properly coded index starts at the given offset. */
    boolean isIndexAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x80)
            return false;
        return isLongAt(off + 1);
    }

    /** Returns the index stored at the cursor beginning at a specified offset. */
    public _Index indexAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x80)
            throw new _CursorDataTypeException("Expecting index data type: off="
                    + off + " cu=" + this);

        return new _Index(longAt(off + 1));
    }

    /**
     * Returns the long value of the index component beginning at the
     * offset given.
     */
    public long indexValueAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x80)
            throw new _CursorDataTypeException("Expecting index data type: off="
                    + off + " cu=" + this);
        return longAt(off + 1);
    }

    // Special Methods for attributes: an attribute tag followed by a long.

    /** Returns the attribute held by an attribute element beginning at the given offset. */
    public _Attribute attributeAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];

        if (typ != (char) 0x04)
            throw new _CursorDataTypeException("Expecting attribute data type: off="
                    + off + " cu=" + this);

        // Attributes and entity classes use the same layout: a tag, then a long.
        return new _Attribute(longAt(off + 1));
    }

    /** Returns the long value held by an attribute id element beginning at the given offset. */
    public long attributeIdAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];

        if (typ != (char) 0x04)
            throw new _CursorDataTypeException("Expecting attribute data type: off="
                    + off + " cu=" + this);

        return longAt(off + 1);
    }

    /** Method to skip over an attribute beginning at an offset given. */
    public int skipAttribute(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x04)
            throw new _CursorDataTypeException("Expecting attribute data type: off="
                    + off + " cu=" + this);
        return skipLong(off + 1);
    }

    /** Returns true if a properly coded attribute begins at the given offset. */
    boolean isAttributeAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x04)
            return false;
        return isLongAt(off + 1);
    }

    // Special entity class methods: an entity class tag followed by a long.

    /** Returns an Entity Class (basically a <tt>long</tt>) object from an offset. */
    public _EntityClass entityClassAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x02)
            throw new _CursorDataTypeException("Expecting EntityClass data type: off="
                    + off + " cu=" + this);

        return new _EntityClass(longAt(off + 1));
    }

    /** Returns the long valued entity class id at the specified offset. */
    public long entityClassIdAt(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x02)
            throw new _CursorDataTypeException("Expecting EntityClass data type: off="
                    + off + " cu=" + this);
        return longAt(off + 1);
    }

    /** Returns the offset of the next component following an entity class. */
    public int skipEntityClass(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 2 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0x02)
            throw new _CursorDataTypeException(
                    "EntityClass attribute data type: off=" + off + " cu="
                            + this);
        return skipLong(off + 1);
    }

    /** Returns true if a properly coded entity class begins at the given offset. */
    boolean isEntityClassAt(int off) {
        if (off < 0 || off + 2 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0x02)
            return false;
        return isLongAt(off + 1);
    }

    // Infinity methods

    /**
     * Appends a lexical infinity component, a single <tt>\uFFFF</tt> char,
     * which sorts after any other component.
     */
    public _Cu appendInfinity() {
        // Since 0xFFFF is the largest char, infinity sorts after any component.
        this.append((char) 0xFFFF);
        return this;
    }

    /**
     * Returns the offset following the lexical infinity (<tt>\uFFFF</tt>)
     * char at the given offset.
     */
    public int skipInfinity(int off) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        if (off < 0 || off + 1 > chars[0])
            throw new _CursorIndexOutOfBoundsException("Bad offset: off=" + off
                    + " cu=" + this);
        char typ = chars[1 + off];
        if (typ != (char) 0xFFFF)
            throw new _CursorDataTypeException(
                    "Expected Infinity: off=" + off + " cu=" + this);
        return off + 1;
    }

    /** Returns true if infinity starts at the given offset. */
    boolean isInfinityAt(int off) {
        if (off < 0 || off + 1 > chars[0])
            return false;
        char typ = chars[1 + off];
        if (typ != (char) 0xFFFF)
            return false;
        return true;
    }

    // Raw char and byte access.

    /** Appends a set of <tt>char</tt>s to the cursor. */
    public _Cu appendDirect(char[] rawBuf, int off, int len) {
        char currentLength = chars[0];

        if (currentLength == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");

        // The raw chars must fit in the space left, chars.length - 1 minus the current length.
        if (currentLength + len > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        System.arraycopy(rawBuf, off, chars, 1 + currentLength, len);
        chars[0] += len;
        return this;
    }

    /**
     * Appends raw bytes to the cursor, packed two to a char with the high
     * byte first.
     */
    public _Cu appendDirect(byte[] data, int off, int len) {
        char currentLength = chars[0];
        if (currentLength == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");
        // Bytes are packed two per char, rounded up. Example: 5 bytes take 3 chars.
        int numChars = (len + 1) >> 1;
        if (currentLength + numChars > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        packBytes(data, off, chars, 1 + currentLength, len);
        chars[0] = (char) (currentLength + numChars);
        return this;
    }

    /**
     * Puts raw chars at the given offset, which need not be a component
     * boundary. A gap up to the offset is filled with zero chars.
     */
    public _Cu putDirect(int off, char[] rawBuf, int srcOff, int len) {
        int pos = chars[0];
        // 32768 is the disposed marker 0x8000.
        if (pos == 32768)
            throw new RuntimeException("Use of a disposed Cu");
        if (off + len > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        // Zero fill makes a gap below off part of the cursor; writing below the current length
        // overwrites data without shrinking it.
        while (pos < off)
            chars[++pos] = 0;

        System.arraycopy(rawBuf, srcOff, chars, 1 + off, len);
        if (off + len > pos)
            pos = off + len;

        chars[0] = (char) pos;

        return this;
    }

    /**
     * Puts raw bytes, packed two to a char, at the given offset, which need
     * not be a component boundary. A gap up to the offset is filled with
     * zero chars.
     */
    public _Cu putDirect(int off, byte[] rawBuf, int srcOff, int len) {
        int pos = chars[0];
        if (pos == 32768)
            throw new RuntimeException("Use of a disposed Cu");
        int numChars = (len + 1) >> 1;
        if (off + numChars > chars.length - 1)
            throw new _CursorLengthException("cu=" + this);

        while (pos < off)
            chars[++pos] = 0;

        packBytes(rawBuf, srcOff, chars, 1 + off, len);
        if (off + numChars > pos)
            pos = off + numChars;

        chars[0] = (char) pos;

        return this;
    }

    /**
     * Packs bytes two to a char, high byte first; an odd last byte goes in
     * the high half of the last char.
     */
    final static void packBytes(byte[] rawBuf, int inOff, char[] chars,
            int outOff, int len) {
        int inNdx = inOff;
        int outNdx = outOff;
        int end = inOff + len;
        // The unrolled loop handles 8 bytes per pass; the loops after it handle pairs and then one
        // odd byte.
        int iEnd = end - 8;

        while (inNdx <= iEnd) {
            // The high byte is left sign-extended, and the char cast then cuts off the upper bits.
            int b1 = rawBuf[inNdx++];
            int b0 = rawBuf[inNdx++] & 0xFF;
            chars[outNdx++] = (char) ((b1 << 8) | b0);
            b1 = rawBuf[inNdx++];
            b0 = rawBuf[inNdx++] & 0xFF;
            chars[outNdx++] = (char) ((b1 << 8) | b0);
            b1 = rawBuf[inNdx++];
            b0 = rawBuf[inNdx++] & 0xFF;
            chars[outNdx++] = (char) ((b1 << 8) | b0);
            b1 = rawBuf[inNdx++];
            b0 = rawBuf[inNdx++] & 0xFF;
            chars[outNdx++] = (char) ((b1 << 8) | b0);
        }

        iEnd = end - 2;

        while (inNdx <= iEnd) {
            int b1 = rawBuf[inNdx++];
            int b0 = rawBuf[inNdx++] & 0xFF;
            chars[outNdx++] = (char) ((b1 << 8) | b0);
        }

        if (inNdx < end) {
            chars[outNdx++] = (char) ((int) rawBuf[inNdx++] << 8);
        }
    }

    /** Transfers a set of bytes from a cursor to a byte array. */
    public _Cu getDirect(int off, byte[] rawBuf, int off2, int len) {
        char currentLength = chars[0];

        if (currentLength == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");
        int numChars = (len + 1) >> 1;
        // Bounds are checked in chars, rounded up from the byte count.
        if (off + numChars > currentLength)
            throw new ArrayIndexOutOfBoundsException("cu=" + this);

        unpackBytes(chars, 1 + off, rawBuf, off2, len);
        return this;
    }

    /** Unpacks a set of cursor bytes to a byte array. */
    final static void unpackBytes(char[] chars, int outOff, byte[] rawBuf,
            int off2, int len) {
        int inNdx = outOff;
        int outNdx = off2;
        int end = off2 + len;
        int iEnd = end - 8;

        while (outNdx <= iEnd) {
            int b = (int) chars[inNdx++];
            rawBuf[outNdx++] = (byte) (b >> 8);
            rawBuf[outNdx++] = (byte) b;
            b = (int) chars[inNdx++];
            rawBuf[outNdx++] = (byte) (b >> 8);
            rawBuf[outNdx++] = (byte) b;
            b = (int) chars[inNdx++];
            rawBuf[outNdx++] = (byte) (b >> 8);
            rawBuf[outNdx++] = (byte) b;
            b = (int) chars[inNdx++];
            rawBuf[outNdx++] = (byte) (b >> 8);
            rawBuf[outNdx++] = (byte) b;
        }

        iEnd = end - 2;

        while (outNdx <= iEnd) {
            int b = (int) chars[inNdx++];
            rawBuf[outNdx++] = (byte) (b >> 8);
            rawBuf[outNdx++] = (byte) b;
        }

        if (outNdx < end) {
            // An odd final byte is read from the high half of its char.
            rawBuf[outNdx++] = (byte) ((int) chars[inNdx++] >> 8);
        }
    }

    /** Transfers a set of characters from a cursor to a char array. */
    public _Cu getDirect(int off, char[] rawBuf, int off2, int len) {
        char currentLength = chars[0];
        if (currentLength == (char) 0x8000)
            throw new RuntimeException("Use of a disposed Cu");
        if (off + len > currentLength)
            throw new ArrayIndexOutOfBoundsException("cu=" + this);
        System.arraycopy(chars, 1 + off, rawBuf, off2, len);
        return this;
    }

    /**
     * Fills the cursor up to the maximum length with <tt>\uFFFF</tt> chars,
     * giving the greatest cursor that has the existing chars as a prefix.
     */
    public _Cu appendMaximumSuffix() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        // Only full-size cursors can be padded to MAX_ITEM_LENGTH.
        if (this.chars.length < 1659)
            throw new _CursorLengthException("cu=" + this);
        char len = chars[0];
        if (len >= chars.length - 1)
            throw new _CursorLengthException(this.toString());

        // The tail is copied from maxBound, which holds 0xFFFF in every data slot.
        System.arraycopy(maxBound, 1 + len, chars, 1 + len, 1658 - len);
        chars[0] = (char) MAX_ITEM_LENGTH;
        return this;
    }

    // JDK compatibility methods.

    /** Computes a hash code as 31 multiplied by the hash code of the previous character summed with the next character. */
    public int hashCode() {
        // The length is read before the disposed check; with the marker the check still throws
        // before the loop.
        char len = chars[0];
        int h = 0;
        if (this.chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        char[] chars = this.chars;
        for (int i = 1; i <= len; i++)
            h = 31 * h + chars[i];
        return h;
    }

    /** Returns true if the item is a cursor instance and the chars are identical. */
    public boolean equals(Object cu) {
        if (!(cu instanceof _Cu))
            return false;
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        // Equality is raw char equality, so it agrees with compareTo.
        return (compareContents(chars, ((_Cu) cu).chars) == 0) ? true : false;
    }

    /** Compares two cursors content. */
    public int compare(_Cu cu2) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        return compareContents(chars, cu2.chars);
    }

    /**
     * Compares two cursors from their corresponding offsets.
     *
     * @param off1
     *          the offset in this cursor to start comparing
     * @param cu2
     *          the cursor to compare with
     * @param off2
     *          the offset in cu2 to start comparing from
     * @return negative, zero or positive for this cursor less than, equal to
     *         or greater than cu2.
     */
    public int compare(int off1, _Cu cu2, int off2) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        return compareAtOffsets(chars, off1, cu2.chars, off2);
    }

    /** A Comparable version of compare. */
    public int compareTo(Object cu2) {
        _Cu cu = (_Cu) cu2;
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        return compareContents(chars, cu.chars);
    }

    /**
     * Return the length of the longest common prefix of two cursors. The
     * longest common prefix length is the maximum char sequence common to
     * both cursors starting at offset 0. For example, if the cursors aBb
     * and aCc are compared their longest common prefix length is 1.
     *
     * @param cu2
     *          the cursor to get the common prefix length from
     * @return the length of the longest common prefix
     */
    public int compareForPrefixLength(_Cu cu2) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        return commonPrefixLength(chars, cu2.chars);
    }

    /**
     * Increments the chars after <tt>prefixLen</tt> as one number, carrying
     * from the last char towards the prefix.
     *
     * @return <tt>true</tt> if the increment succeeded, <tt>false</tt> if
     *         every char after the prefix wrapped around to zero
     */

    public boolean incrementSuffix(int prefixLen) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        char len = chars[0];
        if (prefixLen < 0 || prefixLen > len)
            throw new _CursorIndexOutOfBoundsException("prefixLen=" + prefixLen
                    + " cu=" + this);

        for (int i = len; i > prefixLen; i--) {
            // The char wraps from 0xFFFF to 0, and that carry moves on to the previous char; the
            // length never changes.
            if (++chars[i] != 0)
                return true;
        }
        return false;
    }

    /**
     * Decrements the chars after <tt>prefixLen</tt> as one number, borrowing
     * from the last char towards the prefix.
     *
     * @return <tt>true</tt> if the decrement succeeded, <tt>false</tt> if
     *         every char after the prefix wrapped around to <tt>\uFFFF</tt>
     */

    public boolean decrementSuffix(int prefixLen) {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        char len = chars[0];
        if (prefixLen < 0 || prefixLen > len)
            throw new _CursorIndexOutOfBoundsException("prefixLen=" + prefixLen
                    + " cu=" + this);

        for (int i = len; i > prefixLen; i--) {
            // The char wraps from 0 to 0xFFFF, which borrows from the previous char. Unlike
            // decrementChars, this never extends the length.
            if (--chars[i] != 0xFFFF)
                return true;
        }
        return false;
    }

    /**
     * Trims leading and trailing spaces, tabs, carriage returns and line
     * feeds from the raw chars of the cursor.
     */
    public void trimOffWhiteSpace() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        int len = length();
        while (true) {
            if (len <= 0)
                break;
            // Trailing whitespace is removed first, so the leading scan only sees what remains.
            char c = charAt(len - 1);
            if (c == '\r' || c == '\n' || c == ' ' || c == '\t') {
                setLength(--len);
            } else
                break;
        }

        int start = 0;

        while (true) {
            if (start >= len)
                break;
            char c = charAt(start);
            if (c == '\r' || c == '\n' || c == ' ' || c == '\t')
                start++;
            else
                break;
        }
        if (start == 0)
            return;
        // The remaining chars are moved down to remove the leading whitespace.
        System.arraycopy(chars, start + 1, chars, 1, len - start);
        chars[0] = (char) (len - start);
    }

    public void setItem(_Cu item) {
        this.copyFrom(item);
    }

    public void setItem(Object item) {
        // The cursor is cleared before the item is appended, so it holds only that item.
        this.clear().append(item);
    }

    public void getItem(_Cu item) {
        item.copyFrom(this);
    }

    /** Returns a formatted image of the cursor's components. */
    public String toString() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }

        return _FormattedItemFormatter.formatItemWithTokens(this);
    }

    /** Returns a character escaped image of the cursor data. */
    public String toStringWithHex() {
        if (chars[0] == (char) 0x8000) { throw new RuntimeException(
                "Use of a disposed Cu"); }
        return toDebugString(chars);
    }
}
