/*
 * Walks a revision graph stored as predecessor, successor and ancestor-link entries keyed by
 * revision id, and reports each revision it reaches to caller-supplied visitor callbacks.
 * visitTree goes backwards from a start revision through predecessors and branch-point links,
 * optionally expanding each ancestor's other descendants, and then walks forward from the start.
 * visitDescendents and visitAncestorDescendents are forward walks driven by an explicit stack, and
 * findLastSuccessor follows successors to the end. The pending stack is a field shared by the
 * private walks and cleared at the start of each, so a visitor callback that starts another walk
 * on the same instance clears the stack of the walk in progress.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.obfuscate.idbkgl3td._Cu;
import com.evbevex.obfuscate.idbkgl3td._ItemSpace;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import java.io.IOException;

/**
 * deals with traversing tag tree logic
 */
public class TagTreeVisitor {
    /**
     * visitTree receives the start, each ancestor, the start's descendants, and the other
     * revisions reached from ancestors, all through this one visitor.
     */
    public static interface TreeVisitor extends AncestorVisitor, DescendentVisitor, OtherVisitor {
        void visitStart(int startid) throws DbException, IOException;
    }

    public static interface OtherVisitor {
        void visitOther(int revid) throws DbException, IOException;
    }


    public static interface AncestorDescendentVisitor {
        void visitDescendent(int ancestorid, int descendantid) throws DbException, IOException;
    }

    public static interface AncestorVisitor {
        /**
         * Returning false stops the backward walk in visitPredecessors.
         */
        boolean visitAncestor(int ancestorid, int descendantid) throws DbException, IOException;
    }

    public static interface DescendentVisitor {
        void visitDescendent(int descendentid) throws DbException, IOException;
    }


    private final _ItemSpace db;
    /**
     * A stack of revisions still to expand, reused by each forward walk.
     */
    private final IntList pending = new IntArrayList();

    public TagTreeVisitor(_ItemSpace db) {
        this.db = db;
    }


    /**
     * Calls come in this order: visitStart, then each ancestor from nearest to farthest, each
     * followed at once by its other descendants through visitOther unless skipOthers is set, and
     * last the start's descendants through visitDescendent.
     */
    public void visitTree(final int startid, final boolean skipOthers, final TreeVisitor v) throws DbException {
        try {
            v.visitStart(startid);
            visitPredecessors(startid, new AncestorVisitor() {
                public boolean visitAncestor(int ancestorid, int descendantid) throws DbException, IOException {
                    if (!v.visitAncestor(ancestorid, descendantid)) {
                        return false;
                    }
                    if (!skipOthers) {
                        // Excluding descendantid means the revision the walk came up from is not
                        // reported again and not pushed, so its whole subtree is left out of the
                        // other revisions.
                        visitDescendents(ancestorid, descendantid, null, v);
                    }
                    return true;
                }
            });
            // The forward part reports the start's descendants through the DescendentVisitor only,
            // with no OtherVisitor.
            visitDescendents(startid, startid, v, null);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }


    public void visitDescendents(int startid, DescendentVisitor v) throws DbException {
        try {
            // -1 is passed as the exclusion id for a plain walk over all descendants.
            visitDescendents(startid, -1, v, null);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    public void visitAncestorDescendents(int startid, AncestorDescendentVisitor v) throws DbException {
        try {
            visitAncestorDescendents(startid, -1, v, null);
        } catch (IOException e) {
            throw new DbException(e);
        }
    }


    /**
     * Follows a single chain backwards. A predecessor entry is preferred, and a revision's
     * ancestor link is followed only when it has no predecessor and the link is a branch point.
     * Each step calls visitAncestor with the ancestor and the revision it was reached from. The
     * walk ends when the visitor returns false, when a link that is not a branch point is met, or
     * when neither entry exists.
     */
    public void visitPredecessors(int startid, AncestorVisitor v) throws DbException {
        try {
            _Cu cu = _Cu.alloc();

            int revid = startid;
            int pl;
            while (true) { // we continue whilst we get predecessors
                cu.clear();
                cu.append(CommonSchema.RevInfo.ENTITY).append(revid);

                // access the predecessor, if one exists continue on loop
                cu.append(CommonSchema.RevInfo.A_PREDECESSOR);
                pl = cu.length();
                if (db.next(cu, pl)) {
                    int predecessorId = (int) cu.longAt(pl);

                    boolean cont = v.visitAncestor(predecessorId, revid);
                    if (!cont) {
                        return;
                    }
                    // continue with new predecessor, looking for terminator
                    revid = predecessorId;
                    continue;
                }

                // otherwise follow an incoming ancestor link, if it is a branch point
                cu.clear();
                cu.append(CommonSchema.RevInfo.ENTITY).append(revid);
                cu.append(CommonSchema.RevInfo.A_ANCESTOR_LINK);
                pl = cu.length();
                if (db.next(cu, pl)) {
                    AncestorLink link = AncestorLink.fromCu(cu, pl);
                    if (!link.isBranchPoint()) {
                        return;
                    }
                    int ancestorId = link.getRevid();

                    boolean cont = v.visitAncestor(ancestorId, revid);
                    if (!cont) {
                        return;
                    }

                    // continue from the ancestor
                    revid = ancestorId;
                    continue;
                }

                // no predecessor and no ancestor link
                return;
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * walks the SUCCESSOR FROM THE STARTINGPOINT and returns the last one
     *
     * @return the version that is the last version of the tag
     */
    public int findLastSuccessor(int revid) throws DbException {
        try {
            _Cu cu = _Cu.alloc();
            while (true) {
                // get any successor
                cu.clear();
                cu.append(CommonSchema.RevInfo.ENTITY).append(revid);

                // access the successor
                cu.append(CommonSchema.RevInfo.A_SUCCESSOR);
                int pl = cu.length();
                // For example, with successors 5 to 8 and 8 to 9 and none after 9, a call with 5
                // returns 9. A revision with no successor is returned as it is.
                if (db.next(cu, pl)) {
                    revid = (int) cu.longAt(pl);
                } else {
                    return revid;
                }
            }
        } catch (IOException e) {
            throw new DbException(e);
        }
    }

    /**
     * Depth-first walk using pending as a stack. For each popped revision, its successor and then
     * every ancestor-link entry under it whose first stored value is 1 are reported to whichever
     * visitors are non-null and then pushed. excludeid and everything below it are skipped. There
     * is no visited set, so a revision reachable by two routes is reported once per route.
     */
    private void visitDescendents(int startid, int excludeid, DescendentVisitor dv, OtherVisitor ov) throws IOException, DbException {
        // pending is used as a stack of revisions still to expand
        pending.clear();
        pending.add(startid);
        final _Cu cu = _Cu.alloc();
        int pl;

        while (!pending.isEmpty()) {
            int current = pending.removeInt(pending.size() - 1);
            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(current);
            cu.append(CommonSchema.RevInfo.A_SUCCESSOR);
            pl = cu.length();
            if (db.next(cu, pl)) {
                int successor = (int) cu.longAt(pl);
                if (excludeid != successor) {
                    if (dv != null) {
                        dv.visitDescendent(successor);
                    }
                    if (ov != null) {
                        ov.visitOther(successor);
                    }
                    pending.add(successor);
                }
            }

            cu.clear();
            cu.append(CommonSchema.E_ANCESTORLINK_TO_REVID);
            cu.append(current);
            pl = cu.length();
            while (db.next(cu, pl)) {
                int type = (int) cu.longAt(pl);
                if (type == 1) {
                    int descendent = (int) cu.longAt(cu.skipLong(pl));
                    if (excludeid == descendent) {
                        continue;
                    }
                    if (dv != null) {
                        dv.visitDescendent(descendent);
                    }
                    if (ov != null) {
                        ov.visitOther(descendent);
                    }
                    pending.add(descendent);
                }
            }
        }
    }

    /**
     * Reports parent and child pairs. For each popped revision, every entry under
     * E_ANCESTORLINK_TO_REVID for it, of any type, is reported as a pair with current and pushed.
     * Its predecessor is then reported as the parent of current, and if that predecessor is
     * neither pending nor visited, its ancestor-link chain is walked by visitDirectAncestors.
     */
    private void visitAncestorDescendents(int startid, int excludeid, AncestorDescendentVisitor dv, OtherVisitor ov) throws IOException, DbException {
        // pending is used as a stack of revisions still to expand
        IntSet visitedSet = new IntOpenHashSet();
        pending.clear();
        pending.add(startid);
        final _Cu cu = _Cu.alloc();

        int pl;
        while (!pending.isEmpty()) {
            int current = pending.removeInt(pending.size() - 1);

            cu.clear();
            cu.append(CommonSchema.E_ANCESTORLINK_TO_REVID);
            cu.append(current);
            pl = cu.length();
            while (db.next(cu, pl)) {
                int descendent = (int) cu.longAt(cu.skipLong(pl));
                if (dv != null) {
                    dv.visitDescendent(current, descendent);
                }
                if (ov != null) {
                    ov.visitOther(descendent);
                }
                pending.add(descendent);
            }

            // add the current to the visited set before the potential call to visitDirectAncestors to
            // make sure we can rely on pending in the case of diverging tags, otherwise we run the risk
            // of jumping back into pending, because we might only be excluding based on visitedSet
            visitedSet.add(current);

            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(current)
                    .append(CommonSchema.RevInfo.A_PREDECESSOR);
            pl = cu.length();
            if (db.next(cu, pl)) {
                int predecessor = (int) cu.longAt(pl);
                dv.visitDescendent(predecessor, current);
                if (!pending.contains(predecessor) && !visitedSet.contains(predecessor)) {
                    visitDirectAncestors(predecessor, dv);
                }
            }
        }

        // as several tags could lead back towards each other, we cannot trust pending/visitedSet here
        visitDirectAncestors(startid, dv);
        return;
    }

    /**
     * Follows ancestor links upwards whether or not they are branch points, reports each step as
     * an ancestor and child pair, and ends with -1 paired with the topmost id. For example, links
     * 7 to 4 and 4 to 2 are reported as (4,7), then (2,4), then (-1,2).
     */
    private void visitDirectAncestors(int startid, AncestorDescendentVisitor dv) throws IOException, DbException {
        int id = startid;
        _Cu cu = _Cu.alloc();
        int pl;
        while (true) {
            cu.clear();
            cu.append(CommonSchema.RevInfo.ENTITY).append(id);
            cu.append(CommonSchema.RevInfo.A_ANCESTOR_LINK);
            pl = cu.length();
            if (db.next(cu, pl)) {
                AncestorLink link = AncestorLink.fromCu(cu, pl);
                dv.visitDescendent(link.getRevid(), id);
                id = link.getRevid();
            } else {
                break;
            }
        }
        dv.visitDescendent(-1, id);
    }
}
