/*
 * Treats its input spaces as a union: an item exists when any input holds it, and move returns the
 * nearest result across all inputs in the direction of travel. Each input moves its own scratch
 * copy of the caller's Cu, and the caller's Cu is overwritten only with the winning position. When
 * no input matches, the caller's Cu stays unchanged.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

 /**
    Invariants: The inputs must all be positive.
 */

public class _OrSpace extends _AndOrSpace {

     /**
      * Throws on the first input for which isPositive reports false.
      */
     void checkNoNegativeInputs() {
        for (int i = 0; i < inputs.size(); i++) {
            if (!inputs.isPositive(i)) {
                throw new IllegalArgumentException("OR's must have no negative inputs.");
            }
        }
    }

    public int move(_Cu cu, int cbConcatenatePartition, boolean first, boolean forward, boolean let) throws IOException {
        _Cu cu3 = _Cu.alloc();
        _Cu cu2 = _Cu.alloc();

        try {
            int cbMatchWinner = -1;
            for (int i = 0; i < size(); i++) {
                cu2.copyFrom(cu);
                int cbMatch = spaceAt(i).move(cu2, cbConcatenatePartition, first, forward, let);
                // A match spanning the whole Cu is taken at once, and the remaining inputs are not
                // consulted.
                if (cbMatch == cu2.length()) {
                    cu.copyFrom(cu2);
                    return cbMatch; // short circuit
                }
                if (cbMatch != -1) {
                    if (cbMatchWinner == -1) {
                        cbMatchWinner = cbMatch;
                        cu3.copyFrom(cu2);
                    } else {
                        // Keep the nearest match in the direction of travel
                        int c = cu2.compare(cu3);
                        // Moving forward, the smaller Cu is nearer; moving backward, the larger.
                        // On a tie the position stays, and the match length is replaced only by a
                        // negative one.
                        if ((forward && c <= 0) || (!forward && c >= 0)) {
                            if (c != 0) {
                                cu3.copyFrom(cu2);
                            }
                            if (c != 0 || cbMatch < 0 /* at end */) {
                                cbMatchWinner = cbMatch;
                            }
                        }
                    }
                }
            }
            if (cbMatchWinner == -1) {
                return -1;
            } else {
                cu.copyFrom(cu3);
                return cbMatchWinner;
            }
        } finally {
            _Cu.dispose(cu3);
            _Cu.dispose(cu2);
        }
    }


    public boolean exists(_Cu cu) throws IOException {
        for (int i = 0; i < size(); i++) {
            if (spaceAt(i).exists(cu)) {
                return true;
            }
        }
        return false;
    }

    public long getMaxDiff(_Cu cuStart, _Cu cuEnd) throws IOException {
        long diff = 0;
        for (int i = 0; i < inputs.size(); i++) {
            // The union's upper bound is the sum of every input's upper bound.
            diff += spaceAt(i).getMaxDiff(cuStart, cuEnd);
        }
        return diff;
    }
    public long getMinDiff(_Cu cuStart, _Cu cuEnd) throws IOException {
        long diff = 0;
        for (int i = 0; i < inputs.size(); i++) {
            long diff2 = spaceAt(i).getMinDiff(cuStart, cuEnd);
            // The union's lower bound is the largest input lower bound, starting from 0.
            if (diff2 > diff) diff = diff2;
        }
        return diff;
    }

    public boolean equals(Object o) {
        if (!(o instanceof _OrSpace)) {
            return false;
        }
        return inputs.equals(((_OrSpace) o).inputs);
    }

    public String toString() {
        return  "OrSpace" + inputs;
    }

}
