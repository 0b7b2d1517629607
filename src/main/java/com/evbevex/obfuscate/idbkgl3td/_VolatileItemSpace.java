package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * Keeps keys in an in-memory cell index; the one-char sentinel key (length 1, first char 0) is
 * held only as the sentinelSeen flag, never inserted into the index.
 */
public class _VolatileItemSpace extends _ItemSpace {
    CellSpace cells;
    CellIndex index;
    // true iff container space contains sentinel
    boolean sentinelSeen;

    public _VolatileItemSpace() {
        cells = new CellSpace();
        index = new CellIndex(cells);
    }

    /**
     * Buffers hold the key length in chars at index 0 and the key chars after it. Returns the
     * matched length, 0 for the sentinel when allowed, or -1 when nothing qualifies.
     */
    public synchronized int move(_Cu cursor, int difference, boolean exactMatch, boolean forward, boolean findKey) {
        CellCursor crs = new CellCursor();
        char[] buf = cursor.chars;

        char keyLength = buf[0];
        boolean zeroLen = buf[0] == 0;
        boolean sentinel = (buf[0] == 1 && buf[1] == 0);

        if (forward) {
            if (zeroLen) {
                // create sentinel Cursor
                buf[0] = 1;
                buf[1] = 0;

                if (sentinelSeen) {
                    return 0;
                }
                boolean found = index.find(buf, crs);
                if (!found) {
                    fail("ec, !exact match");
                }

                buf[0] = 0;
                // The sentinel must sit at offset 0 of its cell, so any other offset means the
                // index is inconsistent.
                if (crs.offset != 0) {
                    fail("ec, ipOff!=0");
                }
                crs.moveNext();
                // Normalizing after moveNext lets a cursor that stepped past the end of a cell
                // continue in the following cell.
                index.normalize(crs);
            } else if (sentinel) {
                // sentinel is only an exact match
                if (exactMatch && sentinelSeen) {
                    return 1;
                }
                boolean found = index.find(buf, crs);
                if (!found) fail("zc, !find");
                if (crs.offset != 0) {
                    fail("zc, ipOff!=0");
                }

                crs.moveNext();
                index.normalize(crs);

            } else {
                boolean found = index.find(buf, crs);
                if (found) {
                    if (exactMatch) {
                        // exact match: key length
                        return keyLength;
                    }

                    // move past the matched key
                    crs.moveNext();
                    index.normalize(crs);
                }
            }

            if (crs.isSentinel()) {
                // end of container reached
                return -1;
            }

            // readData gives the prefix length shared by buf and the key at the cursor; a key that
            // shares fewer than difference chars is rejected.
            int len = crs.readData(buf);
            if (len < difference) {
                // difference too great
                return -1;
            }
            // buf is overwritten with the found key only once it qualifies, so a -1 result leaves
            // the caller's key unchanged.
            crs.copyFrom(buf);
            return len;

        } else {
            // if !forward
            if (zeroLen) {
                return -1;
            }

            if (sentinel) {
                // return 1 iff our sentinel was contained
                return exactMatch && sentinelSeen ? 1 : -1;
            }

            boolean found = index.find(buf, crs);
            if (found && exactMatch) {
                // exact match: key length
                return keyLength;
            }

            // At offset 0 there is nothing before the cursor in this cell, so the search moves to
            // the preceding cell first; if there is none, even the sentinel is missing.
            if (crs.offset == 0) {
                boolean preced = index.moveToPreviousCell(crs);
                if (!preced) {
                    index.fail("found 0 sentinel");
                }
            }
            crs.movePrev();

            _Cu lo = _Cu.alloc();
            try {
                crs.writeData(lo.chars);
                // The sentinel counts as an empty match, so it is accepted only when difference is
                // 0.
                if (lo.chars[0] == 1 && lo.chars[1] == 0) {
                    // sentinel, return 0 if only empty match is allowed
                    if (sentinelSeen && difference == 0) {
                        _Cu.copyChars(buf, lo.chars);
                        return 0;
                    } else {
                        return -1;
                    }
                }
                int m = _Cu.commonPrefixLength(buf, lo.chars);
                if (m < difference) {
                    return -1;
                }
                _Cu.copyChars(buf, lo.chars);
                return m;
            } finally {
                lo.dispose();
            }
        }
    }

    public synchronized void insert(_Cu cursor) {
        char[] buf = cursor.chars;
        // Empty keys are never stored; the sentinel only sets the flag.
        if (buf[0] == 0) {
            // empty key: ignored
        } else if (buf[0] == 1 && buf[1] == 0) {
            // create sentinel _ItemKey
            sentinelSeen = true;
        } else {
            index.insert(buf, null);
        }
    }

    public synchronized void writeItems(byte[] buf, int offset, int length) {
        index.writeItems(buf, offset, length);
    }

    public synchronized void delete(_Cu cursor) {
        char[] buf = cursor.chars;
        // ignore empty keys
        if (buf[0] == 0) {
        }
        // delete sentinel
        else if (buf[0] == 1 && buf[1] == 0) {
            sentinelSeen = false;
        } else {
            index.delete(buf);
        }
    }


    /**
     * This space gives no estimate: the full int range as the upper bound and 0 as the lower
     * bound.
     */
    public long getMaxDiff(_Cu from, _Cu to) throws IOException {
        return Integer.MAX_VALUE;
    }

    public long getMinDiff(_Cu from, _Cu to) throws IOException {
        return 0;
    }

    /**
     * Writes insert packets for keys after fromcrs (exclusive) into buf[offset..offset+length) and
     * returns bytes written, or -1 when none were written. An empty fromcrs also emits the
     * sentinel packet when it is present.
     */
    public int nextItems(_Cu fromcrs, int minDiff, byte[] buf, int offset, int length) throws IOException {
        if (offset + length > buf.length) {
            throw new IllegalArgumentException("offset + length > buf.length");
        } else if (length < _ItemPacket.MAX_PACKET_LENGTH_BYTES) {
            throw new IllegalArgumentException("length < ItemPacket.MAX_PACKET_LENGTH_BYTES:  buf.length= " + buf.length + " offset=" + offset + " length=" + length);
        }

        CellCursor outputCursor = new CellCursor();
        char[] left = fromcrs.chars;

        boolean first = left[0] == 0;
        int bufCur = offset;
        if (first) {
            if (sentinelSeen) {
                buf[bufCur++] = _ItemPacket.INSERT_OPCODE_HIGH_BYTE;
                buf[bufCur++] = _ItemPacket.INSERT_OPCODE_LOW_BYTE;
                // Sentinel packet: data length 2 (high byte 0, low byte 2), then the one sentinel
                // char 0 as two zero bytes.
                buf[bufCur++] = 0;
                buf[bufCur++] = 2;
                buf[bufCur++] = 0;
                buf[bufCur++] = 0;
            }
            // start from the sentinel key
            left[0] = 1;
            left[1] = 0;
        }
        if (index.find(left, outputCursor)) {
            // left exclusive
            outputCursor.moveNext();
            index.normalize(outputCursor);

            // nothing follows the sentinel
            if (first && outputCursor.isSentinel()) {
                // Restores the caller's empty key when nothing was written; after a sentinel packet
                // the key stays on the sentinel, so the next call does not write it again.
                if (!sentinelSeen) {
                    left[0] = 0;
                }
                return (bufCur == offset) ? -1 : (bufCur - offset);
            }
        }

        int maxByteMark = offset + length;
        while (!outputCursor.isSentinel()) {
            int diff = outputCursor.readData(left);
            if (diff < minDiff) {
                break;
            }

            // key length in bytes
            int len = outputCursor.getLength() * 2;
            // The loop stops before a packet would run past offset+length; fromcrs then still
            // holds the last key written, so the next call resumes with the key that did not fit.
            if (bufCur + _ItemPacket.HEADER_LENGTH_BYTES + len > maxByteMark) {
                break;
            }
            outputCursor.copyFrom(left);

            buf[bufCur++] = _ItemPacket.INSERT_OPCODE_HIGH_BYTE;
            buf[bufCur++] = _ItemPacket.INSERT_OPCODE_LOW_BYTE;
            // length of data excluding opcode/upper(length)/lower(length)
            buf[bufCur++] = (byte) (len >> 8);
            buf[bufCur++] = (byte) len;
            // write the key chars as bytes
            _Cu.unpackBytes(left, 1, buf, bufCur, len);
            bufCur += len;

            outputCursor.moveNext();
            index.normalize(outputCursor);

        }
        // A call that writes nothing returns -1. A lone sentinel packet counts as written and
        // returns its length.
        return (bufCur == offset) ? -1 : (bufCur - offset);
    }

    public int getMaxItemLength() {
        return 1659;
    }


    public _ItemSpace clear() {
        // return all cells to the free ring
        cells.reset();
        index = new CellIndex(cells);
        sentinelSeen = false;
        return this;
    }

    public void deleteSubspace(_Cu tpc) throws IOException {
        // An empty prefix covers every key, so clear() is used in place of deleting item by item.
        if (tpc.length() == 0) {
            // delete all
            clear();
        } else {
            super.deleteSubspace(tpc);
        }
    }


    private static void fail(String wrong) {
        throw new RuntimeException("mtvis: " +
                wrong +
                " " + "1.0.53 2006.10.09_10.06 Deployment edition");
    }

}
