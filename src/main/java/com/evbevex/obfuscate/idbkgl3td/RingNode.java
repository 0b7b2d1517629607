package com.evbevex.obfuscate.idbkgl3td;

/**
 * Node of a circular doubly linked list. A node on its own is linked to itself; a plain RingNode
 * serves as the head of a ring (CellSpace's lru and free rings), Cells are the members.
 */
class RingNode {
    private RingNode next = this;
    private RingNode prev = this;

    boolean isEmpty() {
        return next == this;
    }

    final RingNode next() {
        return next;
    }

    final RingNode prev() {
        return prev;
    }

    /** Takes n out of whatever ring holds it and puts it right after this node. Returns n. */
    final RingNode link(RingNode n) {
        n.unlink();
        n.next = next;
        n.prev = this;
        next.prev = n;
        next = n;
        return n;
    }

    /** Takes this node out of its ring, leaving it linked to itself. */
    final void unlink() {
        prev.next = next;
        next.prev = prev;
        next = this;
        prev = this;
    }

    /** Empties the ring headed by this node; every member is left linked to itself. */
    void clear() {
        while (next != this) {
            next.unlink();
        }
    }
}
