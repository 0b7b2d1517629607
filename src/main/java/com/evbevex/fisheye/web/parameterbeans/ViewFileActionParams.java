/*
 * Holds what the file pages need, set by the action: the revision shown, its annotation, the diff
 * and history views, and the keyword options, on top of the browse-page fields it inherits.
 * getLineViews turns the IndexedLineReader into one LineView per line. Each view takes its
 * revision and colour from the AnnotationColourer, one decoration per Gutter added through
 * addGutter, and its HTML from toHtml. toHtml lays the syntax and link regions over the line's
 * characters and escapes each character with escape.
 */
package com.evbevex.fisheye.web.parameterbeans;

import com.evbevex.fisheye.io.IndexedLineReader;
import com.evbevex.fisheye.rep.Blame;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.syntax.RegionList;
import com.evbevex.fisheye.vis.AnnotationColourer;
import com.evbevex.fisheye.vis.Gutter;
import com.evbevex.fisheye.web.FileDiffExplorer;
import com.evbevex.fisheye.web.FisheyeFileHistoryExplorer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "p" bean of the file pages (annotated revision, diff, history), filled by ViewFileAction.
 */
public class ViewFileActionParams extends ViewRepositoryServletParams {
    /** One line of the annotated view, as the page shows it. */
    public static class LineView {
        /**
         * Numbered from 1, while the reader and colourer index lines from 0.
         */
        private final int num;
        private final String html;
        private final FileRevision revision;
        private final String colour;
        /**
         * One decoration per gutter, in the order the gutters were added.
         */
        private final List<String> gutters;

        LineView(int num, String html, FileRevision revision, String colour, List<String> gutters) {
            this.num = num;
            this.html = html;
            this.revision = revision;
            this.colour = colour;
            this.gutters = gutters;
        }

        /** The line number, from 1. */
        public int getNum() {
            return num;
        }

        /** The line's text as HTML, with its syntax and link regions. */
        public String getHtml() {
            return html;
        }

        /** The revision that last changed the line, or null when unknown. */
        public FileRevision getRevision() {
            return revision;
        }

        /**
         * The colourer's HTML colour, or null when there is no colourer or the line lies past its
         * line count.
         */
        public String getColour() {
            return colour;
        }

        public List<String> getGutters() {
            return gutters;
        }
    }

    private FileHistory hist;
    private FisheyeFileHistoryExplorer histExplorer;
    private String rev;
    private String revname;
    private Blame annotator;
    private FileRevision info;
    private boolean eolTerminated;
    private String chartmap;
    private RegionList regions;
    private String syntaxname;
    private IndexedLineReader lines;
    private AnnotationColourer colourer;
    /**
     * Only grows, through addGutter; getLineViews asks each gutter for line i + 1.
     */
    private final List<Gutter> gutters = new ArrayList<Gutter>();
    private String earlierRev;
    private boolean earlierDiff;
    private String laterRev;
    private String r1;
    private FileRevision r1info;
    private String r2;
    private FileRevision r2info;
    private String ignoreStr;
    private FileDiffExplorer diffs;
    private String histimagemap;
    private String[] keywordOpts;
    private String koptGiven;
    private String kopt;
    private boolean noData;

    public ViewFileActionParams(BaseActionParams baseParams) {
        super(baseParams);
    }

    /** The lines of the revision shown, with their annotation, colour and gutters. */
    public List<LineView> getLineViews() throws IOException {
        List<LineView> views = new ArrayList<LineView>();
        // Returns an empty list rather than null when there are no lines, so pages can always
        // iterate the result.
        if (lines == null) return views;
        CharSequence text = lines.getCharSequence();
        // Without regions, toHtml only escapes the text.
        List<RegionList.Region> rs = regions == null ? new ArrayList<RegionList.Region>() : regions.getRegions();
        for (int i = 0; i < lines.getLineCount(); i++) {
            // Region offsets count from the start of the whole text, so toHtml gets this line's
            // absolute start and end rather than offsets within the line.
            int start = lines.getLineOffset(i);
            String line = lines.getLine(i);
            FileRevision r = null;
            String colour = null;
            // The colourer may cover fewer lines than the reader; lines beyond its count get a
            // null revision and colour.
            if (colourer != null && i < colourer.getLineCount()) {
                r = colourer.getRevisionForLine(i);
                colour = colourer.getHtmlColour(i);
            }
            List<String> g = new ArrayList<String>();
            for (Gutter gutter : gutters) g.add(gutter.getDecoration(i + 1));
            // The end is the start plus the length of the text that getLine returns.
            views.add(new LineView(i + 1, toHtml(text, start, start + line.length(), rs), r, colour, g));
        }
        return views;
    }

    /** The text from start to end as HTML: escaped, with a span per style region and a link per link region. */
    public static String toHtml(CharSequence text, int start, int end, List<RegionList.Region> regions) {
        // One slot per character of the range, indexed by k - start; null means no style or no
        // link.
        String[] style = new String[end - start];
        String[] href = new String[end - start];
        for (RegionList.Region r : regions) {
            // Stops at the first region that starts at or after end, so regions must come in start
            // order; any region after that is never examined.
            if (r.getStart() >= end) break;
            // Clips the region to the range. For example, a region from 5 to 12 over a range from
            // 8 to 20 marks slots 0 to 3, which are characters 8 to 11.
            for (int k = Math.max(r.getStart(), start); k < Math.min(r.getEnd(), end); k++) {
                // A region with an href sets only the link and any other region sets only the
                // style; where regions overlap, the later one wins.
                if (r.getHref() != null) {
                    href[k - start] = r.getHref();
                } else {
                    style[k - start] = r.getStyle();
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        String curStyle = null;
        String curHref = null;
        for (int k = 0; k < end - start; k++) {
            // A change in either value closes both elements and reopens both, with the span inside
            // the link. For example, style "kw" on the first two of "abc" gives <span
            // class="kw">ab</span>c. A link whose style changes partway is written as several
            // adjacent links with the same href.
            if (!same(style[k], curStyle) || !same(href[k], curHref)) {
                if (curStyle != null) sb.append("</span>");
                if (curHref != null) sb.append("</a>");
                curStyle = style[k];
                curHref = href[k];
                if (curHref != null) sb.append("<a href=\"").append(escape(curHref)).append("\">");
                // The href is escaped, but the style name is inserted as it is.
                if (curStyle != null) sb.append("<span class=\"").append(curStyle).append("\">");
            }
            // Each character is escaped on its own, so &, <, > and " in the source never reach the
            // page raw.
            sb.append(escape(String.valueOf(text.charAt(start + k))));
        }
        // Closes whatever is still open at the end of the range, in the same order as above.
        if (curStyle != null) sb.append("</span>");
        if (curHref != null) sb.append("</a>");
        return sb.toString();
    }

    private static boolean same(String a, String b) {
        // Null-safe equality: two nulls are equal, and null never equals a string.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Returns "" for null and escapes &, <, > and ", leaving every other character, including the
     * single quote, unchanged. For example, "a<b" becomes "a&lt;b".
     */
    public static String escape(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public FileHistory getHist() {
        return hist;
    }

    public void setHist(FileHistory hist) {
        this.hist = hist;
    }

    public FisheyeFileHistoryExplorer getHistExplorer() {
        return histExplorer;
    }

    public void setHistExplorer(FisheyeFileHistoryExplorer histExplorer) {
        this.histExplorer = histExplorer;
    }

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }

    public String getRevname() {
        return revname;
    }

    public void setRevname(String revname) {
        this.revname = revname;
    }

    public Blame getAnnotator() {
        return annotator;
    }

    public void setAnnotator(Blame annotator) {
        this.annotator = annotator;
    }

    public FileRevision getInfo() {
        return info;
    }

    public void setInfo(FileRevision info) {
        this.info = info;
    }

    public boolean isEolTerminated() {
        return eolTerminated;
    }

    public void setEolTerminated(boolean eolTerminated) {
        this.eolTerminated = eolTerminated;
    }

    public String getChartmap() {
        return chartmap;
    }

    public void setChartmap(String chartmap) {
        this.chartmap = chartmap;
    }

    public RegionList getRegions() {
        return regions;
    }

    public void setRegions(RegionList regions) {
        this.regions = regions;
    }

    public String getSyntaxname() {
        return syntaxname;
    }

    public void setSyntaxname(String syntaxname) {
        this.syntaxname = syntaxname;
    }

    public IndexedLineReader getLines() {
        return lines;
    }

    public void setLines(IndexedLineReader lines) {
        this.lines = lines;
    }

    public AnnotationColourer getColourer() {
        return colourer;
    }

    public void setColourer(AnnotationColourer colourer) {
        this.colourer = colourer;
    }

    public List<Gutter> getGutters() {
        return gutters;
    }

    /**
     * The order of these calls is the order of each line's gutter decorations.
     */
    public void addGutter(Gutter gutter) {
        gutters.add(gutter);
    }

    public String getEarlierRev() {
        return earlierRev;
    }

    public void setEarlierRev(String earlierRev) {
        this.earlierRev = earlierRev;
    }

    public boolean isEarlierDiff() {
        return earlierDiff;
    }

    public void setEarlierDiff(boolean earlierDiff) {
        this.earlierDiff = earlierDiff;
    }

    public String getLaterRev() {
        return laterRev;
    }

    public void setLaterRev(String laterRev) {
        this.laterRev = laterRev;
    }

    public String getR1() {
        return r1;
    }

    public void setR1(String r1) {
        this.r1 = r1;
    }

    public FileRevision getR1info() {
        return r1info;
    }

    public void setR1info(FileRevision r1info) {
        this.r1info = r1info;
    }

    public String getR2() {
        return r2;
    }

    public void setR2(String r2) {
        this.r2 = r2;
    }

    public FileRevision getR2info() {
        return r2info;
    }

    public void setR2info(FileRevision r2info) {
        this.r2info = r2info;
    }

    public String getIgnoreStr() {
        return ignoreStr;
    }

    public void setIgnoreStr(String ignoreStr) {
        this.ignoreStr = ignoreStr;
    }

    public FileDiffExplorer getDiffs() {
        return diffs;
    }

    public void setDiffs(FileDiffExplorer diffs) {
        this.diffs = diffs;
    }

    public String getHistimagemap() {
        return histimagemap;
    }

    public void setHistimagemap(String histimagemap) {
        this.histimagemap = histimagemap;
    }

    public String[] getKeywordOpts() {
        return keywordOpts;
    }

    public void setKeywordOpts(String[] keywordOpts) {
        this.keywordOpts = keywordOpts;
    }

    public String getKoptGiven() {
        return koptGiven;
    }

    public void setKoptGiven(String koptGiven) {
        this.koptGiven = koptGiven;
    }

    public String getKopt() {
        return kopt;
    }

    public void setKopt(String kopt) {
        this.kopt = kopt;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }
}
