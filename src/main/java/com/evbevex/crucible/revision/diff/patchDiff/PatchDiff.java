/*
 * Turns one revision's part of an uploaded unified-diff patch into section views with
 * syntax-highlight regions, and totals its added and removed lines. The patch file is read in its
 * upload charset and parsed once into a cached PatchDiffListener, whose ordered unchanged and
 * changed sections feed both public methods. getSectionViews copies changed sections whole and
 * trims unchanged ones to the requested context, with helper methods appending to the sections
 * list that each call resets first.
 */
package com.evbevex.crucible.revision.diff.patchDiff;

import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.Patch;
import com.evbevex.crucible.model.managers.PatchManager;
import com.evbevex.crucible.revision.diff.patchDiff.PatchDiffListener.Sect;
import com.evbevex.crucible.revision.diff.unified.UnifiedDiffParser;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.io.IOHelper;
import com.evbevex.fisheye.io.LineReader;
import com.evbevex.fisheye.io.ReaderLineReader;
import com.evbevex.fisheye.syntax.InputState;
import com.evbevex.fisheye.syntax.RegionList;
import com.evbevex.fisheye.syntax.SyntaxDefinition;
import com.evbevex.fisheye.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public class PatchDiff {
    private CrucibleRevision toRevision;
    private PatchDiffListener pdl;
    /**
     * Output of the current getSectionViews call; the context helpers append to it, so it must be
     * reset before they run.
     */
    private LinkedList<PatchSectionView> sections;
    private Patch patch;
    private SyntaxDefinition syntaxDefinition;

    public PatchDiff(CrucibleRevision toRevision) {
        this.toRevision = toRevision;
    }

    public PatchDiff(CrucibleRevision toRevision, Patch patch) {
        this.toRevision = toRevision;
        this.patch = patch;
    }

    public void setSyntaxDefinition(SyntaxDefinition syntaxDefinition) {
        this.syntaxDefinition = syntaxDefinition;
    }

    public List<PatchSectionView> getSectionViews(int context) throws PatchException {
        sections = new LinkedList<PatchSectionView>();
        List<Sect> sects = getPatchDiffListener().getSects();
        Sect lastSect = null;
        int sectsLeft = sects.size();
        for (Sect sect : sects) {
            // Counts down, so 0 marks the last section.
            sectsLeft--;
            //if context == -1 show full context
            if (context == -1 || !sect.isCommon()) {
                RegionList fromSyntaxHighlightRegions = createRegionList(getSyntaxDefinition(), sect.getFromLines());
                RegionList toSyntaxHighlightRegions = createRegionList(getSyntaxDefinition(), sect.getToLines());

                // && binds before ||, so the copy is a gap if the section already was one, or if
                // context is 0, views already exist and more sections follow.
                sections.add(new PatchSectionView(copySection(sect, context == 0 && sectsLeft != 0 && sections.size() != 0 || sect.isGap()), fromSyntaxHighlightRegions, toSyntaxHighlightRegions));
            } else {
                if (context > 0) {
                    // Only the tail of a leading unchanged section is kept, and it is not flagged
                    // as a gap.
                    if (lastSect == null) {
                        //first section, add last context lines only
                        addLastContextLines(getSyntaxDefinition(), sect, context, false);
                    } else {
                        // A middle section needs room for a head and a tail, so it is trimmed only
                        // beyond twice the context; the last section keeps only a head, so one
                        // context suffices.
                        if (sect.getToLinesCount() > (sectsLeft > 0 ? 2 * context : context)) {
                            addFirstContextLines(getSyntaxDefinition(), sect, context);
                            if (sectsLeft > 0) {
                                //but don't after last section
                                addLastContextLines(getSyntaxDefinition(), sect, context, true);
                            }
                        } else {
                            //show all lines
                            RegionList fromSyntaxHighlightRegions = createRegionList(getSyntaxDefinition(), sect.getFromLines());
                            RegionList toSyntaxHighlightRegions = createRegionList(getSyntaxDefinition(), sect.getToLines());
                            sections.add(new PatchSectionView(sect, fromSyntaxHighlightRegions, toSyntaxHighlightRegions));
                        }
                    }
                }
            }
            lastSect = sect;
        }
        return sections;
    }


    /*
      Returns summary changes from patch
    */
    public Pair<Integer, Integer> getLinesAddedRemoved() throws PatchException {
        // Only changed sections count: one with 3 old and 5 new lines adds 5 to added and 3 to
        // removed in the (added, removed) pair.
        List<Sect> sects = getPatchDiffListener().getSects();
        int added = 0;
        int removed = 0;
        for (Sect sect : sects) {
            if (!sect.isCommon()) {
                added += sect.getToLinesCount();
                removed += sect.getFromLinesCount();
            }
        }
        return new Pair<Integer, Integer>(added, removed);
    }

    private SyntaxDefinition getSyntaxDefinition() {
        // Looked up by file name through the global configuration unless setSyntaxDefinition
        // supplied one first.
        if (syntaxDefinition == null)
            syntaxDefinition = AppConfig.getsConfig().getSyntaxDefinitions().getSyntaxDefinitionForFile(toRevision.getFileName());
        return syntaxDefinition;
    }


    private void addLastContextLines(SyntaxDefinition syntaxDefinition, Sect sect, int context, boolean gap) {
        int toEnd = sect.getFirstToLineNumber() + sect.getToLinesCount() - 1;
        int toLine = (sect.getToLinesCount() > context ? sect.getFirstToLineNumber() + sect.getToLinesCount() - context : sect.getFirstToLineNumber());
        int fromLine = (sect.getFromLinesCount() > context ? sect.getFirstFromLineNumber() + sect.getFromLinesCount() - context : sect.getFirstFromLineNumber());
        addContextLines(syntaxDefinition, sect, toEnd, toLine, fromLine, gap);
    }

    /**
     * Ends at first+context-1, or at the section's last line when it is shorter; both sides start
     * at their first line numbers.
     */
    private void addFirstContextLines(SyntaxDefinition syntaxDefinition, Sect sect, int context) {
        int toEnd = (sect.getToLinesCount() > context ? sect.getFirstToLineNumber() + context - 1 : sect.getFirstToLineNumber() + (sect.getToLinesCount() - 1));
        int toLine = sect.getFirstToLineNumber();
        int fromLine = sect.getFirstFromLineNumber();
        addContextLines(syntaxDefinition, sect, toEnd, toLine, fromLine, false);
    }

    /**
     * Copies to-lines toLine..toEnd, with a from number advancing in step; the to text serves both
     * sides because unchanged lines match.
     */
    private void addContextLines(SyntaxDefinition syntaxDefinition, Sect sect, int toEnd, int toLine, int fromLine, boolean gap) {
        Sect tmpSect = new Sect(sect.isCommon(), gap);
        while (toLine <= toEnd) {
            tmpSect.addLine(sect.getToLine(toLine).toString(), toLine++, fromLine++, false);
        }
        RegionList fromSyntaxHighlightRegions = createRegionList(syntaxDefinition, tmpSect.getFromLines());
        RegionList toSyntaxHighlightRegions = createRegionList(syntaxDefinition, tmpSect.getToLines());
        sections.add(new PatchSectionView(tmpSect, fromSyntaxHighlightRegions, toSyntaxHighlightRegions));
    }


    /**
     * Unchanged lines are numbered on both sides in step; a changed section gets its old lines
     * first with to-number 0, then its new lines with from-number 0 and the last argument true.
     */
    private Sect copySection(Sect sect, boolean gap) {
        Sect tmpSect = new Sect(sect.isCommon(), gap);
        int line, stop;
        if (sect.isCommon()) {
            int fromLine = sect.getFirstFromLineNumber();
            int toLine = sect.getFirstToLineNumber();
            line = sect.getFirstFromLineNumber();
            stop = line + sect.getFromLinesCount() - 1;
            while (fromLine <= stop) {
                tmpSect.addLine(sect.getFromLine(fromLine).toString(), toLine++, fromLine++, false);
            }
        } else {
            line = sect.getFirstFromLineNumber();
            stop = line + sect.getFromLinesCount() - 1;
            while (line <= stop) {
                tmpSect.addLine(sect.getFromLine(line).toString(), 0, line++, false);
            }
            line = sect.getFirstToLineNumber();
            stop = line + sect.getToLinesCount() - 1;
            while (line <= stop) {
                tmpSect.addLine(sect.getToLine(line).toString(), line++, 0, true);
            }
        }
        return tmpSect;
    }


    private RegionList createRegionList(SyntaxDefinition syntaxDefinition, StringBuilder text) {
        RegionList regions = new RegionList();
        syntaxDefinition.generateRegions(new InputState(text), regions);
        return regions;
    }


    private PatchDiffListener getPatchDiffListener() throws PatchException {
        // Parses at most once per instance; both public methods share the result.
        if (pdl == null)
            pdl = process();
        return pdl;
    }

    private PatchDiffListener process() throws PatchException {
        ReaderLineReader lineReader = null;
        try {
            UnifiedDiffParser parser = new UnifiedDiffParser();
            lineReader = new ReaderLineReader(LineReader.Mode.MODE_MIXED, new BufferedReader(new InputStreamReader(new FileInputStream(getPatchFile()), getPatchCharset())));
            PatchDiffListener pdl = new PatchDiffListener();
            parser.processRevision(lineReader, pdl, toRevision.getPath());
            return pdl;
        } catch (Exception e) {
            throw new PatchException(e);
        } finally {
            IOHelper.close(lineReader);
        }
    }

    private Patch getPatch() {
        // Uses the constructor-supplied patch first, else a PatchManager lookup for the revision,
        // kept for later calls.
        if (patch == null)
            patch = PatchManager.findPatch(toRevision);
        return patch;
    }

    private File getPatchFile() {
        return getPatch().getPatchFile();
    }

    private String getPatchCharset() {
        // UTF-8 when the upload recorded no charset.
        return getPatch().getUploadItem().getCharset() == null ? "UTF-8" : getPatch().getUploadItem().getCharset();
    }
}
