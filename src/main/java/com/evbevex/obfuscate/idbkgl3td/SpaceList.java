/*
 * Holds Input entries that pair a space with a flag. When the static internCache is non-null,
 * addSpace swaps each new Input for its cached instance and skips one already held, so equal
 * inputs are the same object. equals relies on this, because it compares entries by identity and
 * ignores order.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.util.Hashtable;
import java.util.Vector;

class SpaceList extends Vector {
    /**
     * Shared by all lists; while it is null, addSpace appends every Input without interning or
     * duplicate checks.
     */
    static Hashtable internCache = null;

    static void clearCache() {
        if (internCache != null) {
            internCache.clear();
        }
    }

    _ItemSpace spaceAt(int i) {
        return ((Input) elementAt(i)).space;
    }

    boolean flagAt(int i) {
        return ((Input) elementAt(i)).flag;
    }

    boolean isPositive(int i) {
        return flagAt(i);
    }

    void addSpace(_ItemSpace s, boolean f) {
        Input i = new Input(s, f);
        if (internCache != null) {
            Input cachedInput = (Input) internCache.get(i);
            if (cachedInput == null) {
                // new input
                cachedInput = i;
                // The first Input seen becomes the shared instance for all later equal ones.
                internCache.put(i, i);
            }
            // skip if already present
            int ns = size();
            // The scan compares by identity and only finds duplicates because of the interning
            // above.
            for (int j = 0; j < ns; j++) {
                Input oi = (Input) elementAt(j);
                if (oi == cachedInput) {
                    return;
                }
            }
            addElement(cachedInput);
        } else {
            addElement(i);
        }
    }

    /**
     * Summing the element hashes makes the result independent of order, matching equals.
     */
    public int hashCode() {
        int h = 0;
        int ns = size();
        for (int i = 0; i != ns; i++) {
            h += elementAt(i).hashCode();
        }
        return h;
    }

    /**
     * Two lists are equal when they are the same size and each element of one is the identical
     * object in the other, in any order: [a,b] equals [b,a].
     */
    public boolean equals(Object o) {
        if (!(o instanceof SpaceList)) {
            return false;
        }
        SpaceList sl = (SpaceList) o;
        if (sl.size() != size()) {
            return false;
        }

        int ns = size();
        for (int i = 0; i < ns; i++) {
            boolean f = false;
            for (int j = 0; j < ns; j++) {
                if (elementAt(i) == sl.elementAt(j)) {
                    f = true;
                    break;
                }
            }
            if (!f) {
                return false;
            }
        }
        for (int i = 0; i < ns; i++) {
            boolean f = false;
            for (int j = 0; j < ns; j++) {
                if (sl.elementAt(i) == elementAt(j)) {
                    f = true;
                    break;
                }
            }
            if (!f) {
                return false;
            }
        }

        return true;
    }
}
