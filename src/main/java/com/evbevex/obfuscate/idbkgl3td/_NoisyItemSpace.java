/*
 * Wraps another item space and prints every move and exists call to standard output before and
 * after forwarding it, tagged with label. Lines starting with { show the call and its arguments,
 * and lines starting with } show the result.
 */
package com.evbevex.obfuscate.idbkgl3td;

import java.io.IOException;

public class _NoisyItemSpace extends _IndirectItemSpace {
    String label;

    public _NoisyItemSpace(String label, _ItemSpace wrapped) {
        super(wrapped);
        this.label = label;
    }

    public int move(_Cu cu, int cbConcatenatePartition, boolean first, boolean forward, boolean let) throws IOException {
        // The first, forward and let flags print as F, > and L when set, or as spaces, so the
        // columns stay aligned.
        log("{" + label + "\t      " + " pl=" + cbConcatenatePartition + " " + (first ? "F" : " ") + (forward ? ">" : " ") + (let ? "L" : " ")  + " cu=" + cu);
        int x = super.move(cu,cbConcatenatePartition,first,forward,let);
        log("}" + label + "\trslt=" + x + " pl=" + cbConcatenatePartition + " " + (first ? "F" : " ") + (forward ? ">" : " ") + (let ? "L" : " ")  + " cu=" + cu);
        return x;
    }

    public boolean exists(_Cu cu) throws IOException {
        log("{" + label + " exists() cu=" + cu);
        boolean x = super.exists(cu);
        log("}" + label + " exists() rslt=" + x + " cu=" + cu);
        return x;
    }

    static void log(String s) {
        System.out.println(s);
    }
}
