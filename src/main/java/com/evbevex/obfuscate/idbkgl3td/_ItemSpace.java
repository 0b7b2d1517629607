package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * An _ItemSpace is a set of Items that are sorted naturally and can be
 * scanned with a cursor. It also provides set operations (intersection,
 * difference and union) between ItemSpaces.
 * 
 */
public abstract class _ItemSpace extends _ItemOutput {
    public static final int FINAL_ITEM = -1;

    /**
     * move may return other non-negative values; callers here only test for FINAL_ITEM or for a
     * value >= 0.
     */
    public static final int LAZY_MOVE = -2;

    public boolean next(_Cu item, int prefixLength) throws IOException {
        int val = move(item, prefixLength, false, true, false);
        return val != FINAL_ITEM;
    }

    public boolean next(_Cu item) throws IOException {
        return next(item, 0);
    }

    public boolean first(_Cu item, int prefixLength) throws IOException {
        int val = this.move(item, prefixLength, true, true, false);
        return val != FINAL_ITEM;
    }

    public boolean first(_Cu item) throws IOException {
        return first(item, 0);
    }

    public boolean previous(_Cu item, int prefixLength) throws IOException {
        int val = move(item, prefixLength, false, false, false);
        return val != FINAL_ITEM;
    }

    public boolean previous(_Cu item) throws IOException {
        return previous(item, 0);
    }

    public boolean last(_Cu item, int prefixLength) throws IOException {
        return move(item, prefixLength, true, false, false) != FINAL_ITEM;
    }

    public boolean last(_Cu item) throws IOException {
        return last(item, 0);
    }

    /**
     * @param item
     *            input to test for existence
     * @return true if item exists in this _ItemSpace
     */
    public boolean exists(_Cu item) throws IOException {
        _Cu cu = _Cu.alloc(item);
        int len = cu.length();
        try {
            // Positions on item itself; the length check rejects a longer Item that merely starts
            // with item.
            int val = move(cu, len, true, true, true);
            return val >= 0 && cu.length() == len;
        } finally {
            _Cu.dispose(cu);
        }
    }

    /**
     * Move the cursor item to another Item of this _ItemSpace.
     * 
     * @param item
     *            the current position on input, the new current Item on
     *            output.
     * @param pl
     *            prefix length
     * @param initialize
     *            true to start a scan (as first() and last() do)
     * @param forward
     *            if true, scan items from low to high, if false scan items from
     *            high to low.
     * @param getItem
     *            true when testing for an existing Item (as exists() does)
     * @return FINAL_ITEM if there are no more Items to scan in the indicated
     *         direction.
     */
    public abstract int move(_Cu item, int pl, boolean initialize, boolean forward, boolean getItem)
            throws IOException;

    public abstract void insert(_Cu item) throws IOException;

    public void insert(Object o) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append(o);
            insert(cu);
        } finally {
            cu.dispose();
        }
    }

    public abstract void delete(_Cu item) throws IOException;

    public void delete(Object o) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            cu.append(o);
            delete(cu);
        } finally {
            cu.dispose();
        }
    }

    /**
     * Replace the next Item that shares the first pl components of item with
     * item: that Item, if any, is deleted and item is inserted.
     * 
     * @param item
     *            new item to insert
     * @param pl
     *            prefix length
     * @throws IOException
     */
    public void update(_Cu item, int pl) throws IOException {
        _Cu helper = _Cu.alloc(item);
        try {
            // Cuts the copy back to its prefix, so next finds the first Item that shares those pl
            // components.
            helper.setLength(pl);
            if (next(helper, pl)) {
                delete(helper);
            }
            insert(item);
        } finally {
            _Cu.dispose(helper);
        }
    }

    public abstract long getMaxDiff(_Cu start, _Cu end) throws IOException;

    public abstract long getMinDiff(_Cu start, _Cu end) throws IOException;

    public abstract int getMaxItemLength();

    public void close() throws IOException {
    }

    public boolean isClosed() {
        return false;
    }

    public void dispose() {
    }

    public boolean isWriteable() {
        return true;
    }

    /**
     * Delete all items in this _ItemSpace.
     */
    public _ItemSpace clear() throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            while (next(cu)) {
                delete(cu);
            }
        } finally {
            cu.dispose();
        }
        return this;
    }

    /**
     * Clear this _ItemSpace and do a bulk copy of items from srcSubSpace into
     * this _ItemSpace.
     * 
     * @param srcSubSpace
     *            is the source of the copy.
     * @throws IOException
     */
    public _ItemSpace copyFrom(_ItemSpace srcSubSpace) throws IOException {
        _Cu cu = _Cu.alloc();
        try {
            clear();
            while (srcSubSpace.next(cu)) {
                insert(cu);
            }
        } finally {
            cu.dispose();
        }
        return this;
    }

    /**
     * Clear the subspace of this _ItemSpace indicated by 'prefix' and copy
     * into it the subspace of srcSubSpace indicated by 'prefix2'.
     * 
     * @param prefix
     *            prefix from this _ItemSpace to copy into
     * @param srcSubSpace
     *            source of the copy
     * @param prefix2
     *            prefix from srcSubSpace to copy from
     */
    public _ItemSpace copyFrom(Object prefix, _ItemSpace srcSubSpace, Object prefix2) throws IOException {
        _Cu cu1 = _Cu.alloc();
        if (prefix != null) {
            cu1.append(prefix);
        }
        final int pl1 = cu1.length();
        _Cu cu2 = _Cu.alloc();
        if (prefix2 != null) {
            cu2.append(prefix2);
        }
        final int pl2 = cu2.length();
        try {
            // The destination subspace is emptied first so only Items from the source remain under
            // prefix.
            deleteSubspace(cu1);
            while (srcSubSpace.next(cu2, pl2)) {
                // Keeps the destination prefix and appends the source Item minus its own prefix;
                // e.g. source a/x/y with prefix a becomes p/x/y under prefix p.
                cu1.setLength(pl1).append(cu2, pl2);
                insert(cu1);
            }
        } finally {
            cu1.dispose();
            cu2.dispose();
        }
        return this;
    }

    /**
     * Delete the prefix Item and all Items in this _ItemSpace whose key begins
     * with prefix.
     * 
     * @param prefix
     *            is a prefix to delete
     * @return this to allow chaining methods.
     */
    public _ItemSpace deleteSubspace(Object prefix) throws IOException {
        _Cu prefixCu = _Cu.alloc().append(prefix);
        int pl = prefixCu.length();
        try {
            // The prefix Item itself is not visited by next, which only moves past it, so it is
            // deleted first.
            delete(prefixCu);
            while (next(prefixCu, pl)) {
                delete(prefixCu);
            }
        } finally {
            prefixCu.dispose();
        }
        return this;
    }

    /**
     * Delete all items with key beginning with prefix, as well as the prefix
     * item itself.
     * 
     * @param prefix
     *            to delete
     * @param useInclusive
     *            if true, the prefix item is deleted once more beforehand.
     */
    public _ItemSpace deleteSubspace(Object prefix, boolean useInclusive) throws IOException {
        if (useInclusive) {
            delete(prefix);
        }
        return deleteSubspace(prefix);
    }

    /**
     * Intersect this _ItemSpace with the operand parameter. An Item of this
     * _ItemSpace is deleted unless it is also in the operand parameter. If the
     * operand parameter is empty, this _ItemSpace is emptied.
     * 
     * @param s
     *            is an _ItemSpace in the same _Schema as this _ItemSpace.
     * @return this _ItemSpace with reduced contents.
     * @throws IOException
     */
    public _ItemSpace intersect2(_ItemSpace s) throws IOException {
        return intersect(null, s, null);
    }

    /**
     * Intersect the operated _ItemSpace with this _ItemSpace, obtaining the
     * result in the operated subSpace. This _ItemSpace is not changed.
     * 
     * @param subSpace
     *            is the _ItemSpace to save the intersection into.
     * @return subSpace with only those Items of subSpace that are contained
     *         in this _ItemSpace.
     */
    public _ItemSpace intersectInto(_ItemSpace subSpace) throws IOException {
        return subSpace.intersect2(this);
    }

    /**
     * Intersect this _ItemSpace with another _ItemSpace, using prefix1 to locate
     * the starting point of the intersection operand in this _ItemSpace and
     * prefix2 to locate the starting point of the intersection operand in
     * s1.
     * 
     * @param prefix1
     *            prefix in this _ItemSpace, may be null if the entire
     *            _ItemSpace is to be used
     * @param s1
     *            another _ItemSpace to intersect with this _ItemSpace
     * @param prefix2
     *            prefix in s1.
     */
    public _ItemSpace intersect(Object prefix1, _ItemSpace s1, Object prefix2) throws IOException {
        _Cu cu1 = _Cu.alloc();
        if (prefix1 != null) {
            cu1.append(prefix1);
        }
        final int pl1 = cu1.length();
        _Cu cu2 = _Cu.alloc();
        if (prefix2 != null) {
            cu2.append(prefix2);
        }
        final int pl2 = cu2.length();
        try {
            // An empty operand empties the subspace; the finally still disposes cu1 and cu2 on
            // this path and the next.
            if (!s1.next(cu2, pl2)) {
                deleteSubspace(prefix1);
                return this;
            }
            if (!next(cu1, pl1)) {
                return this;
            }
            // false once s1 has no further Item, then every remaining Item is deleted
            boolean hasItem = true;
            for (;;) {
                // Both cursors move through Items in ascending order, comparing only the parts
                // after each prefix.
                int v = hasItem ? cu1.compare(pl1, cu2, pl2) : -1;
                // This Item is smaller than the operand's current one and so has no match; it is
                // deleted and the scan moves on.
                if (v < 0) {
                    delete(cu1);
                    if (!next(cu1, pl1)) {
                        break;
                    }
                } else if (v > 0) {
                    // Positions s1 on the first of its Items at or after this Item's suffix rather
                    // than stepping one at a time.
                    cu2.setLength(pl2).append(cu1, pl1);
                    hasItem = s1.first(cu2, pl2);
                } else {
                    // Match: this Item is kept and both cursors step past it.
                    cu2.setLength(pl2).append(cu1, pl1);
                    hasItem = s1.next(cu2, pl2);
                    if (!next(cu1, pl1)) {
                        break;
                    }
                }
            }
        } finally {
            cu1.dispose();
            cu2.dispose();
        }
        return this;
    }

    /**
     * Intersect the _ItemSpace parameter with this _ItemSpace, obtaining the
     * intersection in the parameter.
     * 
     * @param prefix1
     *            the position in this _ItemSpace at which to start the
     *            intersection with into.
     * @param into
     *            the _ItemSpace to store the intersection in
     * @param prefix2
     *            the position in 'into' at which to start the intersection.
     */
    public _ItemSpace intersectInto(Object prefix1, _ItemSpace into, Object prefix2) throws IOException {
        return into.intersect(prefix2, this, prefix1);
    }

    /**
     * Change this _ItemSpace into the Items in this _ItemSpace that are not in
     * s1. Note the operation depends only on Item equality so an Item is
     * removed if it exists in s1 and there is no requirement that the contents
     * of both Items be equal.
     * 
     * @param s1
     *            another _ItemSpace
     * @return this _ItemSpace
     */
    public _ItemSpace difference(_ItemSpace s1) throws IOException {
        return difference(null, s1, null);
    }

    /**
     * Delete all Items of this _ItemSpace from difference.
     * 
     * @param difference
     *            _ItemSpace to put the difference result in
     * @return difference
     */
    public _ItemSpace differenceInto(_ItemSpace difference) throws IOException {
        return difference.difference(this);
    }

    public _ItemSpace differenceInto(Object prefix, _ItemSpace s1, Object prefix1) throws IOException {
        return s1.difference(prefix1, this, prefix);
    }

    /**
     * Delete all Items in s1 from this _ItemSpace.
     * 
     * @param prefix
     *            is prepended in this _ItemSpace to each Item found in s1. If
     *            prefix is null, nothing is prepended.
     * @param s1
     *            is another _ItemSpace whose Items are deleted from this
     *            _ItemSpace
     * @param prefix2
     *            is used to determine the subspace of s1 to use. If prefix2
     *            is null, the entire s1 is used.
     */
    public _ItemSpace difference(Object prefix, _ItemSpace s1, Object prefix2) throws IOException {
        _Cu cu1 = _Cu.alloc();
        _Cu cu2 = _Cu.alloc();
        try {
            if (prefix != null) {
                cu2.append(prefix);
            }
            if (prefix2 != null) {
                cu1.append(prefix2);
            }
            int pl1 = cu1.length();
            int pl2 = cu2.length();
            while (s1.next(cu1, pl1)) {
                // Each Item of s1, stripped of prefix2, is deleted under prefix in this space;
                // absent Items are just not found.
                cu2.setLength(pl2).append(cu1, pl1);
                delete(cu2);
            }
        } finally {
            cu1.dispose();
            cu2.dispose();
        }
        return this;
    }

    /**
     * Add all Items of s1 to this _ItemSpace.
     * 
     * @param s1
     *            is an _ItemSpace in the same _Schema as this _ItemSpace.
     * @return s1
     */
    public _ItemSpace union(_ItemSpace s1) throws IOException {
        // Items flow from s1 into this space, and s1 is what is returned.
        return s1.unionInto(this);
    }

    /**
     * Add all Items in this _ItemSpace to subspace.
     * 
     * @param subSpace
     *            receives the union
     * @return this _ItemSpace
     */
    public _ItemSpace unionInto(_ItemSpace subSpace) throws IOException {
        _Cu cu1 = _Cu.alloc();
        try {
            while (next(cu1)) {
                subSpace.insert(cu1);
            }
        } finally {
            cu1.dispose();
        }
        return this;
    }

    /**
     * Add the Items of into under prefix2 to this _ItemSpace under prefix.
     * 
     * @param prefix
     *            to use to position this _ItemSpace
     * @param into
     *            another _ItemSpace to union with this _ItemSpace
     * @param prefix2
     *            to use to position into _ItemSpace
     * @return into
     */
    public _ItemSpace union(Object prefix, _ItemSpace into, Object prefix2) throws IOException {
        return into.unionInto(prefix2, this, prefix);
    }

    /**
     * Add the Items of this _ItemSpace under prefix to into under prefix2.
     * 
     * @param prefix
     *            to use to position this _ItemSpace
     * @param into
     *            receives the union
     * @param prefix2
     *            to use to position into _ItemSpace
     * @return this
     */
    public _ItemSpace unionInto(Object prefix, _ItemSpace into, Object prefix2) throws IOException {
        _Cu cu1 = _Cu.alloc();
        if (prefix != null) {
            cu1.append(prefix);
        }
        final int pl1 = cu1.length();
        _Cu cu2 = _Cu.alloc();
        if (prefix2 != null) {
            cu2.append(prefix2);
        }
        final int pl2 = cu2.length();
        try {
            while (next(cu1, pl1)) {
                cu2.setLength(pl2).copyFrom(cu1, pl1);
                into.insert(cu2);
            }
        } finally {
            cu1.dispose();
            cu2.dispose();
        }
        return this;
    }

    /**
     * Add the next items in this _ItemSpace to buff until the next Item will not
     * fit or this subspace is exhausted of Items. Buff is filled starting at
     * offset until buff is full.
     * 
     * @param item
     *            current position
     * @param prefixLength
     *            prefix to use
     * @param buff
     *            buffer to place the next Items
     * @param offset
     *            where to start filling buff
     * @param length
     *            how may bytes to use in buff, starting at offset.
     * @return length of buff filled, or -1 if no Item was added
     * @throws IOException
     */
    public int nextItems(_Cu item, int prefixLength, byte[] buff, final int offset, final int length) throws IOException {
        if (offset + length > buff.length) {
            throw new IllegalArgumentException("offset + length > buff.length");
        }
        if (length < _ItemPacket.MAX_PACKET_LENGTH_BYTES) {
            throw new IllegalArgumentException("length < ItemPacket.MAX_PACKET_LENGTH_BYTES");
        }

        int pos = offset;
        final byte[] b = buff;
        final int end = offset + length;
        while (next(item, prefixLength)) {
            // chars[0] is taken as the Item's unit count; items are written until the next one
            // would overflow end.
            final int byteLength = item.chars[0] * 2;
            // The Item is already consumed by next, so one that does not fit is stepped back over
            // and kept for the next call.
            if (pos + _ItemPacket.HEADER_LENGTH_BYTES + byteLength > end) {
                previous(item, prefixLength);
                break;
            }
            b[pos++] = _ItemPacket.INSERT_OPCODE_HIGH_BYTE;
            b[pos++] = _ItemPacket.INSERT_OPCODE_LOW_BYTE;
            b[pos++] = (byte) (byteLength >> 8);
            b[pos++] = (byte) byteLength;
            _Cu.unpackBytes(item.chars, 1, b, pos, byteLength);
            pos += byteLength;
        }
        return pos == offset ? -1 : pos - offset;
    }
}
