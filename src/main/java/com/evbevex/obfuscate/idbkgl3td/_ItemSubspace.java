/*
 * Presents the items of a superspace that begin with a fixed prefix as a space of their own, so
 * callers work with suffixes only. Each lookup or update allocates a combined Cu holding the
 * prefix followed by the caller's Cu, forwards it to superSpace, and disposes it in a finally
 * block. move and update also shift their partition lengths by the prefix length, and move strips
 * the prefix off the result again. dispose() releases the prefix and sets it to null. After that,
 * the forwarding methods, getMaxItemLength, getPrefixLength and getCuPrefix(_Cu) throw a
 * RuntimeException, while getCuPrefix() returns null.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

/**
 * An abstraction of a group of items that all share a common prefix.
 * It is layered on an ItemSpace superspace.
 */

public class _ItemSubspace extends _ItemSpace implements _ItemHolder {
    /**
     * The space every combined Cu is forwarded to; close() closes it as well, and setSuperspace
     * can replace it.
     */
    _ItemSpace superSpace;
    /**
     * Prefix placed in front of every caller Cu; null after dispose() or when the constructor was
     * given a null prefix.
     */
    _Cu cuPrefix;

    public _ItemSubspace(_ItemSpace superSpace, _Cu cuPrefix, int cBytePrefix) {
        this(superSpace, cuPrefix, cBytePrefix, true);
    }

    public _ItemSubspace(_ItemSpace superSpace_, _Cu cuPrefix_, int cBytePrefix, boolean makeClone) {
        superSpace = superSpace_;
        cuPrefix = (cuPrefix_ == null) ? null : _Cu.alloc(cuPrefix_, cBytePrefix);
        if (makeClone && cuPrefix_ != null) {
            cuPrefix_.trimToLength();
        }
    }

    public _ItemSubspace(_ItemSpace superSpace, Object oPrefix) {
        this(superSpace, oPrefix, true);
    }

    public _ItemSubspace(_ItemSpace superSpace_, Object oPrefix, boolean dontClone) {
        superSpace = superSpace_;
        // The prefix is whatever append produces for oPrefix on a freshly allocated Cu.
        cuPrefix = (oPrefix == null) ? null : _Cu.alloc().append(oPrefix);
        if (dontClone && cuPrefix != null) cuPrefix.trimToLength();
    }

    /**
     * Releases the prefix before closing the superspace, so later forwarding calls on this
     * subspace fail with the null-prefix RuntimeException.
     */
    public synchronized void close() throws IOException {
        dispose();
        if (superSpace != null) {
            superSpace.close();
        }
    }

    /**
       Return true iff the superspace is closed.
    */
    public boolean isClosed() {
        return superSpace.isClosed();
    }

    /**
       Returns true iff the superSpace is writeable.
     */
    public boolean isWriteable() {
        return superSpace.isWriteable();
    }

    /**
       Disposes the prefix.
    */
    public synchronized void dispose() {
        _Cu.dispose(cuPrefix);
        cuPrefix = null;
    }

    public int move(_Cu cu, int concatenatePartition, boolean first, boolean forward, boolean let) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuCombined = _Cu.alloc(cuPrefix).append(cu);
        try {
            int cbPrefix = cuPrefix.length();
            // The partition length is measured on the combined Cu, so the prefix length is added:
            // a 3-byte prefix with concatenatePartition 2 passes 5 to the superspace.
            int cbMatch = superSpace.move(cuCombined, cbPrefix + concatenatePartition, first, forward, let);
            if (cbMatch != -1) // modify cu if move succeeded.
            {
                // Copies the combined Cu from offset cbPrefix on into cu, dropping the prefix so
                // the caller sees only the suffix of the item reached.
                cu.copyFrom(cuCombined, cbPrefix);
                if (cbMatch != -2) // -2 is a special value and is passed through unchanged
                {
                    // Converts the match length back to suffix terms: with a 3-byte prefix, a
                    // superspace result of 7 becomes 4.
                    cbMatch -= cbPrefix;
                }
            } // else the Cu was not changed
            return cbMatch;
        } finally {
            // Released on every path, including when superSpace.move throws.
            _Cu.dispose(cuCombined);
        }
    }

    public boolean exists(_Cu cu) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuCombined = _Cu.alloc(cuPrefix).append(cu);
        try {
            return superSpace.exists(cuCombined);
        } finally {
            _Cu.dispose(cuCombined);
        }
    }

    public void insert(_Cu cu) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuCombined = _Cu.alloc(cuPrefix).append(cu);
        try {
            superSpace.insert(cuCombined);
        } finally {
            _Cu.dispose(cuCombined);
        }
    }

    public void delete(_Cu cu) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuCombined = _Cu.alloc().append(cuPrefix).append(cu);
        try {
            superSpace.delete(cuCombined);
        } finally {
            _Cu.dispose(cuCombined);
        }

    }

    public void update(_Cu cu, int cbCandidatePrefix) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuCombined = _Cu.alloc(cuPrefix).append(cu);
        try {
            // The candidate prefix length is shifted by the full prefix length, as in move.
            superSpace.update(cuCombined, cuPrefix.length() + cbCandidatePrefix);
        } finally {
            _Cu.dispose(cuCombined);
        }
    }

    public long getMinDiff(_Cu cuStart, _Cu cuEnd) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuStartCombined = _Cu.alloc(cuPrefix);
        // The end Cu is copied from the start Cu before cuStart is appended, so both start out as
        // just the prefix and end up as prefix+cuStart and prefix+cuEnd.
        _Cu cuEndCombined = _Cu.alloc(cuStartCombined).append(cuEnd);
        cuStartCombined.append(cuStart);
        try {
            return superSpace.getMinDiff(cuStartCombined, cuEndCombined);
        } finally {
            _Cu.dispose(cuStartCombined);
            _Cu.dispose(cuEndCombined);
        }
    }

    public long getMaxDiff(_Cu cuStart, _Cu cuEnd) throws IOException {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        _Cu cuStartCombined = _Cu.alloc(cuPrefix);
        _Cu cuEndCombined = _Cu.alloc(cuStartCombined).append(cuEnd);
        cuStartCombined.append(cuStart);
        try {
            return superSpace.getMaxDiff(cuStartCombined, cuEndCombined);
        } finally {
            _Cu.dispose(cuStartCombined);
            _Cu.dispose(cuEndCombined);
        }
    }

    public int getMaxItemLength() {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or close() or dispose() has been invoked.");
        }
        // Items reached through this subspace lose room for the prefix: a superspace limit of 100
        // with a 6-byte prefix leaves 94.
        return superSpace.getMaxItemLength() - cuPrefix.length();
    }

    public _ItemSpace getSuperSpace() {
        return superSpace;
    }

    public void setSuperspace(_ItemSpace superspace) {
        superSpace = superspace;
    }

    public synchronized _Cu getCuPrefix() {
        if (cuPrefix == null) {
            return null;
        } else {
            // Returns a separately allocated Cu, not the field itself.
            return _Cu.alloc(cuPrefix);
        }
    }

    public synchronized void getCuPrefix(_Cu cu) {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or close() or dispose() has been invoked.");
        }
        cu.copyFrom(cuPrefix);
    }

    public synchronized void setCuPrefix(_Cu cu, int cbOffset) {
        // A null or trimmed prefix is replaced by a fresh Cu first; otherwise the existing Cu is
        // reused and overwritten.
        if (cuPrefix == null || cuPrefix.isTrimmedToLength()) {
            cuPrefix = _Cu.alloc();
        }
        // The prefix becomes the contents of cu from byte cbOffset on.
        cuPrefix.copyFrom(cu, cbOffset);
    }

    public synchronized void setPrefix(Object o) {
        // Uses the same reuse rule as setCuPrefix, then clears the prefix and appends o.
        if (cuPrefix == null || cuPrefix.isTrimmedToLength()) {
            cuPrefix = _Cu.alloc();
        }
        cuPrefix.clear().append(o);
    }

    public void setCuPrefix(_Cu cu) {
        setCuPrefix(cu, 0);
    }

    public int getPrefixLength() {
        if (cuPrefix == null) {
            throw new RuntimeException("cuPrefix is null: either null was passedinto the constructor or dispose() has been invoked.");
        }
        return cuPrefix.length();
    }

    public int hashCode() {
        // Null fields hash to fixed constants, so a disposed subspace or one with a null
        // superspace still hashes without an exception.
        return hashOf(superSpace, 320779412) + hashOf(cuPrefix, 733819471);
    }

    private int hashOf(Object obj, int hashOfNull) {
        if (obj == null) {
            return hashOfNull;
        } else {
            return obj.hashCode();
        }
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (!(o instanceof _ItemSubspace)) {
            return false;
        } else {
            _ItemSubspace other = (_ItemSubspace) o;
            // Equal when both the superspaces and the prefixes are equal, with a null equal only
            // to another null.
            return valuesEqual(superSpace, other.superSpace) && valuesEqual(cuPrefix, other.cuPrefix);
        }
    }

    private boolean valuesEqual(Object obj1, Object obj2) {
        if (obj1 == null) {
            return obj2 == null;
        } else {
            return obj2 != null && obj1.equals(obj2);
        }
    }

    // Implement _CuAppendable

    public void appendTo(_Cu cu) {
        // Appends only the prefix, so a caller building a full key appends its suffix afterwards.
        cu.append(cuPrefix);
    }

    // Implement _ItemHolder

    public void getItem(_Cu cu) {
        // The _ItemHolder methods treat the prefix as this holder's item.
        getCuPrefix(cu);
    }

    public void setItem(_Cu cu) {
        setCuPrefix(cu);
    }

    public void setItem(Object o) {
        setPrefix(o);
    }

    public String toString() {
        return "ItemSubspace[" + superSpace + "," + cuPrefix + "]";
    }

}
