/*
 * Restricts a base space to the items from cuStart inclusive to cuEnd exclusive, and a null bound
 * leaves that side open. When the caller's Cu lies outside the range, move starts the search from
 * the nearer bound and runs it on a copy in the base. If the base result lands past the far bound,
 * move returns -1 and leaves the caller's Cu unchanged. exists and the diff methods also limit
 * themselves to the range. insert and delete consult modifiable, allowOutsideUpdates and
 * throwOnOutsideUpdates.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/** A wrapper of an _ItemSpace which exposes a range of it.
    Only movements that are inside the range specified are actually
    mirrored in the base.
 */

public class _RangeItemSpace extends _ItemSpace {
    _ItemSpace baseSpace;
    _Cu cuStart;
    _Cu cuEnd;
    /**
     * When false, insert and delete throw IOException.
     */
    boolean modifiable;
    /**
     * When true, updates outside the range reach the base without a range check.
     */
    boolean allowOutsideUpdates;
    /**
     * Used only when outside updates are not allowed: throw IOException if true, skip the update
     * silently if false.
     */
    boolean throwOnOutsideUpdates;

    /**
       Creates a new RangeItemSpace from the given base. This
       wrapper is modifiable and allows outside updates.
     */

    public _RangeItemSpace(_ItemSpace baseSpace_, _Cu cuStart_, _Cu cuEnd_) {
        this (
            baseSpace_,
            cuStart_,
            cuEnd_,
            true, true, false);
    }

    /**
       The range of this space is defined as [cuStart, cuEnd )
     */

    public _RangeItemSpace(_ItemSpace b, _Cu cs, _Cu cEnd, boolean modifiable_, boolean allowUpdatesOutsideRange_, boolean throwUpdatesOutsideRange_) {
        baseSpace = b;
        if (cs != null) cuStart = _Cu.alloc(cs).trimToLength();
        if (cEnd != null) cuEnd = _Cu.alloc(cEnd).trimToLength();
        modifiable = modifiable_;
        allowOutsideUpdates = allowUpdatesOutsideRange_;
        throwOnOutsideUpdates = throwUpdatesOutsideRange_;

        // The base is checked even when the bounds are null; the start-after-end check runs only
        // when both bounds are given.
        if (b == null) throw new IllegalArgumentException("baseSpace == null");
        if (cs == null || cEnd == null) return;
        if (cs.compare(cEnd) > 0) throw new IllegalArgumentException("cuStart>cuEnd");
    }

    public int move(_Cu cuToFind, int cbConcatenatePartition, boolean forget, boolean forward, boolean andFetch) throws IOException {
        _Cu cuCopy = null;
        int rslt= 0;
        try {
            if (forward) {
                if (cuStart != null && cuToFind.compare(cuStart) < 0) {
                    // With a positive partition length and a compareForPrefixLength result below
                    // it, the move fails at once; otherwise the search starts from cuStart itself.
                    if (cbConcatenatePartition > 0 && cuToFind.compareForPrefixLength(cuStart) < cbConcatenatePartition) {
                        return -1;
                    }
                    cuCopy = _Cu.alloc(cuStart);
                } else if (cuEnd != null && cuToFind.compare(cuEnd) >= 0) {
                    return -1;
                } else {
                    cuCopy = _Cu.alloc(cuToFind);
                }
                rslt = baseSpace.move(cuCopy, cbConcatenatePartition, forget, forward, andFetch);
                if (rslt == -1) {
                    return -1;
                }
                // The base may move beyond cuEnd; such a result counts as no match, and cuToFind
                // keeps its old value.
                if (cuEnd != null && cuCopy.compare(cuEnd) >= 0)
                {
                    return -1;
                }
                cuToFind.copyFrom(cuCopy);
                return rslt;
            } else {
                // Backward moves mirror the forward case with the bounds swapped: a Cu at or past
                // cuEnd restarts from cuEnd.
                if (cuEnd != null && cuToFind.compare(cuEnd) >= 0) {
                    if (cbConcatenatePartition > 0 && cuToFind.compareForPrefixLength(cuEnd) < cbConcatenatePartition) {
                        return -1;
                    }
                    cuCopy = _Cu.alloc(cuEnd);
                } else if (cuStart != null && cuToFind.compare(cuStart) < 0) {
                    return -1;
                } else {
                    cuCopy = _Cu.alloc(cuToFind);
                }
                rslt = baseSpace.move(cuCopy, cbConcatenatePartition, forget, forward, andFetch);
                if (rslt == -1) {
                    return -1;
                }
                if (cuStart != null && cuCopy.compare(cuStart) < 0
                   ) {
                    return -1;
                }
                cuToFind.copyFrom(cuCopy);
                return rslt;
            }
        } finally {
          _Cu.dispose(cuCopy);
        }
    }

    public boolean exists(_Cu cu) throws IOException {
        if (cuStart != null && cu.compare(cuStart) < 0) {
            return false;
        }
        if (cuEnd != null && cu.compare(cuEnd) >= 0) {
            return false;
        }
        return baseSpace.exists(cu);
    }

    public void insert(_Cu cu) throws IOException {
        if (!modifiable) {
            throw new IOException("not modifiable");
        }
        if (!allowOutsideUpdates) {
            // Out of range means below cuStart, or at or after cuEnd, as in exists; && binds
            // tighter than || here.
            if (cuStart != null && cu.compare(cuStart) < 0 ||
                cuEnd != null && cu.compare(cuEnd) >= 0) {
                if (throwOnOutsideUpdates) {
                    throw new IOException("not modifiable outside range: cuStart=" + cuStart + " cuEnd=" + cuEnd + " cu=" + cu );
                } else {
                    return;
                }
            }
        }
        baseSpace.insert(cu);
    }

    public void delete(_Cu cu) throws IOException {
        if (!modifiable) {
            throw new IOException("not modifiable");
        }
        if (!allowOutsideUpdates) {
            if (cuStart != null && cu.compare(cuStart) < 0 ||
                cuEnd != null && cu.compare(cuEnd) >= 0) {
                if (throwOnOutsideUpdates) {
                    throw new IOException("not modifiable outside range: cuStart=" + cuStart + " cuEnd=" + cuEnd + " cu=" + cu );
                } else {
                    return;
                }
            }
        }
        baseSpace.delete(cu);
    }

    public long getMaxDiff(_Cu cu1, _Cu cu2) throws IOException {
        return getBoundedDiff(cu1, cu2, true);
    }
    public long getMinDiff(_Cu cu1, _Cu cu2) throws IOException {
        return getBoundedDiff(cu1, cu2,false);
    }

    private long getBoundedDiff(_Cu cu1, _Cu cu2,boolean getMaxDiff) throws IOException {
        // Bound cu1 and cu2 and call getMax/MinDiff method.
        _Cu cuBound1 = _Cu.alloc(cu1);
        _Cu cuBound2 = _Cu.alloc(cu2);
        // Only the start is raised to cuStart and only the end lowered to cuEnd, so a query from
        // before cuStart to after cuEnd becomes exactly cuStart to cuEnd.
        if (cuStart != null && cuBound1.compare(cuStart) < 0) {
            cuBound1.copyFrom(cuStart);
        }
        if (cuEnd != null && cuBound2.compare(cuEnd) > 0) {
            cuBound2.copyFrom(cuEnd);
        }

        try {
            return getMaxDiff ? baseSpace.getMaxDiff(cuBound1,cuBound2) : baseSpace.getMinDiff(cuBound1, cuBound2);
        } finally {
            _Cu.dispose(cuBound1);
            _Cu.dispose(cuBound2);
        }
    }

    public int getMaxItemLength() {
        return baseSpace.getMaxItemLength();
    }

    public boolean isWriteable() {
        return baseSpace.isWriteable();
    }

    public boolean isClosed() {
        return baseSpace.isClosed();
    }

    public String toString() {
        return "RangeItemSpace[" + baseSpace + ",start=" + cuStart + ",end=" + cuEnd + "]";
    }

}
