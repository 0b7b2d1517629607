/*
 * Checks that Diff.diff turns two line arrays into hunks whose toString is a unified-diff header
 * and whose getToIndex is the zero-based start on the new side. The cases are a replacement plus
 * an append, identical texts, a new file, and CRLF text.
 */
package com.evbevex.fisheye.diff;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class DiffTest {
    @Test
    public void hunksNumberLinesAsUnifiedDiffAndCountChanges() {
        List<Hunk> hunks = Diff.diff(Diff.lines("one\ntwo\nthree\n"), Diff.lines("one\n2\nthree\nfour\n"));
        assertEquals(2, hunks.size());
        // "two" replaced by "2" at line 2
        assertEquals("@@ -2,1 +2,1 @@", hunks.get(0).toString());
        assertEquals(1, hunks.get(0).getToIndex());
        // "four" added after line 3: an empty old side names the line before it
        assertEquals("@@ -3,0 +4,1 @@", hunks.get(1).toString());
        assertEquals(3, hunks.get(1).getToIndex());
    }

    @Test
    public void identicalTextsGiveNoHunksAndNewFileIsOneHunk() {
        assertEquals(0, Diff.diff(Diff.lines("a\nb\n"), Diff.lines("a\nb\n")).size());
        List<Hunk> added = Diff.diff(new String[0], Diff.lines("a\nb\n"));
        // An empty old side gives one hunk covering both new lines, starting at index 0.
        assertEquals("@@ -0,0 +1,2 @@", added.get(0).toString());
        assertEquals(0, added.get(0).getToIndex());
    }

    @Test
    public void aLineAddedToWindowsTextIsTheOnlyChange() {
        // With CRLF endings, only "c" counts as changed, so the header matches what LF text would
        // give.
        List<Hunk> hunks = Diff.diff(Diff.lines("a\r\nb\r\n"), Diff.lines("a\r\nb\r\nc\r\n"));
        assertEquals("[@@ -2,0 +3,1 @@]", hunks.toString());
    }
}
