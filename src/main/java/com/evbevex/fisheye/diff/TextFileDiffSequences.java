package com.evbevex.fisheye.diff;

import com.evbevex.fisheye.io.IndexedLineReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The two line sequences of a diff of two texts, read to the end from their readers and keyed by
 * the line comparator.
 */
public class TextFileDiffSequences {
    private final String[] from;
    private final String[] to;

    public TextFileDiffSequences(IndexedLineReader from, IndexedLineReader to, LineComparator lc) throws IOException {
        this.from = keys(from, lc);
        this.to = keys(to, lc);
    }

    private static String[] keys(IndexedLineReader r, LineComparator lc) throws IOException {
        List<String> keys = new ArrayList<String>();
        r.seekLine(0);
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            keys.add(lc.key(line));
        }
        return keys.toArray(new String[keys.size()]);
    }

    public String[] getFromKeys() {
        return from;
    }

    public String[] getToKeys() {
        return to;
    }
}
