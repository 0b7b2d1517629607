/*
 * Collects style and link regions in insertion order and sorts them by start offset only when they
 * are read. add drops empty or reversed spans and clears the sorted flag when a region starts
 * before the last one added. getRegions then sorts once, resets the flag and returns the internal
 * list itself.
 */
package com.evbevex.fisheye.syntax;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Marked spans of a text (character offsets, end exclusive): a style class for syntax colouring,
 * or a link. Kept in order of start offset.
 */
public class RegionList {
    public static class Region {
        private final int start;
        private final int end;
        private final String style;
        private final String href;

        public Region(int start, int end, String style, String href) {
            this.start = start;
            this.end = end;
            this.style = style;
            this.href = href;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }

        public String getStyle() {
            return style;
        }

        /** The link target, or null for a style region. */
        public String getHref() {
            return href;
        }
    }

    private static final Comparator<Region> BY_START = new Comparator<Region>() {
        public int compare(Region a, Region b) {
            // Only start offsets are compared, so regions with equal starts compare as equal, and
            // the stable Collections.sort keeps them in the order they were added.
            return a.start != b.start ? (a.start < b.start ? -1 : 1) : 0;
        }
    };

    private final List<Region> regions = new ArrayList<Region>();
    private boolean sorted = true;

    public void addStyle(int start, int end, String style) {
        add(new Region(start, end, style, null));
    }

    public void addLink(int start, int end, String href) {
        add(new Region(start, end, null, href));
    }

    private void add(Region r) {
        // A span whose end is at or before its start, such as (5, 5), is ignored, so size counts
        // only non-empty regions.
        if (r.end <= r.start) return;
        if (!regions.isEmpty() && r.start < regions.get(regions.size() - 1).start) sorted = false;
        regions.add(r);
    }

    public List<Region> getRegions() {
        if (!sorted) {
            Collections.sort(regions, BY_START);
            sorted = true;
        }
        return regions;
    }

    public int size() {
        return regions.size();
    }
}
