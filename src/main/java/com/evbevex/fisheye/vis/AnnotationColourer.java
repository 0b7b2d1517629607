/*
 * Built once per annotated revision. The constructor walks every blame line, counts lines per
 * author (a null author counts as ""), groups lines by revision date and revision, and tracks the
 * earliest and latest dates. Authors are then ranked by line count and given palette colours in
 * rank order. getColour picks a line's colour by mode: the author colour, a recency measured
 * against that date range, or both. The chart dataset producers read the same counts.
 */
package com.evbevex.fisheye.vis;

import com.evbevex.fisheye.rep.Blame;
import com.evbevex.fisheye.rep.FileRevision;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Colours the lines of an annotated revision: by age ("age", newest red to oldest blue), by author
 * ("blame"), or by author with older lines paler ("mixed").
 */
public class AnnotationColourer {
    private static final Color[] AUTHOR_COLOURS = {
            new Color(0x3366cc), new Color(0xdc3912), new Color(0xff9900), new Color(0x109618), new Color(0x990099),
            new Color(0x0099c6), new Color(0xdd4477), new Color(0x66aa00), new Color(0xb82e2e), new Color(0x316395)
    };

    private final Blame blame;
    private final String mode;
    /**
     * Filled in ranked order, so iteration gives the authors with the most lines first.
     */
    private final Map<String, Integer> linesByAuthor = new LinkedHashMap<String, Integer>();
    private final Map<String, Color> authorColours = new HashMap<String, Color>();
    /** Revisions that own lines, by date, with the number of lines each owns. */
    private final TreeMap<Long, Map<FileRevision, Integer>> linesByDate = new TreeMap<Long, Map<FileRevision, Integer>>();
    private long minDate = Long.MAX_VALUE;
    private long maxDate = Long.MIN_VALUE;

    public AnnotationColourer(Blame blame, String mode) {
        this.blame = blame;
        this.mode = mode;
        Map<String, Integer> counts = new HashMap<String, Integer>();
        for (int i = 0; i < blame.getLineCount(); i++) {
            FileRevision r = blame.getRevisionForLine(i);
            String author = author(r);
            Integer n = counts.get(author);
            counts.put(author, n == null ? 1 : n + 1);
            // Revisions that share a date share one entry; inside it, revisions are kept in the
            // order their first line appears.
            Map<FileRevision, Integer> at = linesByDate.get(r.getDate());
            if (at == null) {
                at = new LinkedHashMap<FileRevision, Integer>();
                linesByDate.put(r.getDate(), at);
            }
            Integer m = at.get(r);
            at.put(r, m == null ? 1 : m + 1);
            minDate = Math.min(minDate, r.getDate());
            maxDate = Math.max(maxDate, r.getDate());
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
        Collections.sort(sorted, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                // Most lines come first and ties go by name, e.g. a:3, c:5, b:3 orders as c, a, b.
                int c = b.getValue().compareTo(a.getValue());
                return c != 0 ? c : a.getKey().compareTo(b.getKey());
            }
        });
        for (Map.Entry<String, Integer> e : sorted) {
            linesByAuthor.put(e.getKey(), e.getValue());
            // The colour index is the author's rank and wraps after ten, so the eleventh author
            // reuses the first colour.
            authorColours.put(e.getKey(), AUTHOR_COLOURS[(authorColours.size()) % AUTHOR_COLOURS.length]);
        }
    }

    private static String author(FileRevision r) {
        return r.getAuthor() == null ? "" : r.getAuthor();
    }

    public String getMode() {
        return mode;
    }

    public int getLineCount() {
        return blame.getLineCount();
    }

    /** The revision that last changed line (0-based). */
    public FileRevision getRevisionForLine(int line) {
        return blame.getRevisionForLine(line);
    }

    /** Authors by the number of lines they own, most first. */
    public Map<String, Integer> getLinesByAuthor() {
        return linesByAuthor;
    }

    /** Owning revisions by date, oldest first, each with its number of lines. */
    public TreeMap<Long, Map<FileRevision, Integer>> getLinesByDate() {
        return linesByDate;
    }

    public Color getAuthorColour(String author) {
        Color c = authorColours.get(author == null ? "" : author);
        // Authors not found in this blame are drawn grey.
        return c != null ? c : Color.GRAY;
    }

    /** 1 for the newest line, 0 for the oldest. */
    private float recency(long date) {
        // With only one distinct date, or no lines at all (minDate stays above maxDate), every
        // line counts as newest.
        if (maxDate <= minDate || date >= maxDate) return 1f;
        if (date <= minDate) return 0f;
        // Linear between the extremes, e.g. with dates 100 to 300, a line dated 200 gives 0.5.
        return (float) (date - minDate) / (maxDate - minDate);
    }

    public Color getAgeColour(long date) {
        float r = recency(date);
        // Recency 1 gives (1, 0.3, 0.3) and recency 0 gives (0.3, 0.3, 1); in between, red and
        // blue trade off linearly while green stays fixed.
        return new Color(0.3f + 0.7f * r, 0.3f, 1f - 0.7f * r);
    }

    public Color getColour(int line) {
        FileRevision r = blame.getRevisionForLine(line);
        // Only "blame" is matched ignoring case; "mixed" must match exactly, and any other mode
        // falls through to colouring by age.
        if ("blame".equalsIgnoreCase(mode)) {
            return getAuthorColour(author(r));
        }
        if ("mixed".equals(mode)) {
            Color c = getAuthorColour(author(r));
            // Each channel is moved toward white by up to 70% for the oldest line, e.g. a red
            // channel of 51 becomes 51 + (int)(204 * 0.7) = 193.
            float pale = 0.7f * (1f - recency(r.getDate()));
            return new Color(c.getRed() + (int) ((255 - c.getRed()) * pale), c.getGreen() + (int) ((255 - c.getGreen()) * pale),
                    c.getBlue() + (int) ((255 - c.getBlue()) * pale));
        }
        return getAgeColour(r.getDate());
    }

    /** The colour of line (0-based) as "#rrggbb" for a page. */
    public String getHtmlColour(int line) {
        // The mask drops the alpha byte and %06x keeps leading zeros, e.g. pure blue prints as
        // #0000ff.
        return String.format("#%06x", getColour(line).getRGB() & 0xffffff);
    }
}
