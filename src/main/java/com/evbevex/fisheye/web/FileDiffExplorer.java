package com.evbevex.fisheye.web;

import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.diff.HunkList;
import com.evbevex.fisheye.io.IndexedLineReader;
import com.evbevex.fisheye.syntax.InputState;
import com.evbevex.fisheye.syntax.RegionList;
import com.evbevex.fisheye.syntax.SyntaxDefinition;
import com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a diff of two revisions as a page shows them: unchanged lines, removed lines of
 * the older revision and added lines of the newer one, each with its line numbers. With a
 * context setting of n, only n unchanged lines around each change are kept and the rest become
 * gaps; a negative setting (the default) keeps the whole file.
 */
public class FileDiffExplorer {
    /** One line of the diff. */
    public static class DiffLine {
        private final String type;
        private final int fromNum;
        private final int toNum;
        private final String html;

        DiffLine(String type, int fromNum, int toNum, String html) {
            this.type = type;
            this.fromNum = fromNum;
            this.toNum = toNum;
            this.html = html;
        }

        /** "context", "removed", "added" or "gap". */
        public String getType() {
            return type;
        }

        /** The line number in the older revision (from 1), or 0 for an added line. */
        public int getFromNum() {
            return fromNum;
        }

        /** The line number in the newer revision (from 1), or 0 for a removed line. */
        public int getToNum() {
            return toNum;
        }

        public String getHtml() {
            return html;
        }
    }

    private final IndexedLineReader from;
    private final IndexedLineReader to;
    private final HunkList hunks;
    private final String r1;
    private final String r2;
    private final SyntaxDefinition def;
    private final boolean sideBySide;
    private final boolean softWrap;
    private int contextLines = -1;

    public FileDiffExplorer(IndexedLineReader from, IndexedLineReader to, HunkList hunks, String r1, String r2,
                            SyntaxDefinition def, boolean sideBySide, boolean softWrap) {
        this.from = from;
        this.to = to;
        this.hunks = hunks;
        this.r1 = r1;
        this.r2 = r2;
        this.def = def;
        this.sideBySide = sideBySide;
        this.softWrap = softWrap;
    }

    public void setContextLines(int contextLines) {
        this.contextLines = contextLines;
    }

    public int getContextLines() {
        return contextLines;
    }

    public String getR1() {
        return r1;
    }

    public String getR2() {
        return r2;
    }

    public HunkList getHunks() {
        return hunks;
    }

    public boolean isSideBySide() {
        return sideBySide;
    }

    public boolean isSoftWrap() {
        return softWrap;
    }

    public int getLinesAdded() {
        return hunks.getLinesAdded();
    }

    public int getLinesRemoved() {
        return hunks.getLinesRemoved();
    }

    private static List<RegionList.Region> regions(IndexedLineReader r, SyntaxDefinition def) throws IOException {
        r.scanRestOfFile();
        RegionList regions = new RegionList();
        def.generateRegions(new InputState(r.getCharSequence()), regions);
        return regions.getRegions();
    }

    private static String html(IndexedLineReader r, int line, List<RegionList.Region> regions) throws IOException {
        int start = r.getLineOffset(line);
        return ViewFileActionParams.toHtml(r.getCharSequence(), start, start + r.getLine(line).length(), regions);
    }

    public List<DiffLine> getLines() throws IOException {
        List<RegionList.Region> fromRegions = regions(from, def);
        List<RegionList.Region> toRegions = regions(to, def);
        List<DiffLine> all = new ArrayList<DiffLine>();
        int f = 0;
        int t = 0;
        for (Hunk h : hunks) {
            while (f < h.getFromIndex()) {
                all.add(new DiffLine("context", f + 1, t + 1, html(to, t, toRegions)));
                f++;
                t++;
            }
            for (int k = 0; k < h.getFromCount(); k++, f++) {
                all.add(new DiffLine("removed", f + 1, 0, html(from, f, fromRegions)));
            }
            for (int k = 0; k < h.getToCount(); k++, t++) {
                all.add(new DiffLine("added", 0, t + 1, html(to, t, toRegions)));
            }
        }
        while (t < to.getLineCount()) {
            all.add(new DiffLine("context", f + 1, t + 1, html(to, t, toRegions)));
            f++;
            t++;
        }
        if (contextLines < 0) return all;
        // keep the unchanged lines within contextLines of a change, a gap for each run dropped
        List<DiffLine> kept = new ArrayList<DiffLine>();
        boolean gap = false;
        for (int i = 0; i < all.size(); i++) {
            boolean near = false;
            for (int d = -contextLines; d <= contextLines && !near; d++) {
                int j = i + d;
                near = j >= 0 && j < all.size() && !all.get(j).type.equals("context");
            }
            if (near) {
                kept.add(all.get(i));
                gap = false;
            } else if (!gap) {
                kept.add(new DiffLine("gap", 0, 0, ""));
                gap = true;
            }
        }
        return kept;
    }
}
