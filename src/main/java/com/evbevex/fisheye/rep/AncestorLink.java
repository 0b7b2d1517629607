/*
 * Holds one link from a revision to an ancestor revision id, tagged with one of four kinds. It can
 * also be decoded from two consecutive long values stored at a given position.
 */
package com.evbevex.fisheye.rep;

import com.evbevex.obfuscate.idbkgl3td._Cu;

public class AncestorLink {
    public static final int DIRECT = 0;
    public static final int BRANCHPOINT = 1;
    public static final int COPY = 2;
    public static final int MOVE = 3;

    private final int revid; // the ancestor
    private final int type;


    public AncestorLink(int revid, int type) {
        this.revid = revid;
        this.type = type;
    }

    public int getRevid() {
        return revid;
    }

    public int getType() {
        return type;
    }


    public boolean isDirect() {
        return type == DIRECT;
    }

    public boolean isBranchPoint() {
        return type == BRANCHPOINT;
    }

    public boolean isCopy() {
        return type == COPY;
    }

    public boolean isMove() {
        return type == MOVE;
    }


    /**
     * Reads the ancestor revid at pl, then the type from the long that follows it. Both values are
     * narrowed to int, and the type is not checked against the four constants.
     */
    public static AncestorLink fromCu(_Cu cu, int pl) {
        int arevid = (int) cu.longAt(pl);
        int type = (int) cu.longAt(cu.skipLong(pl));

        return new AncestorLink(arevid, type);
    }

    @Override
    public String toString() {
        return "AncestorLink[" + this.revid + "," + this.type + "]";
    }

}
