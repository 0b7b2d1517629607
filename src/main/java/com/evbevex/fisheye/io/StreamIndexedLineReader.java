package com.evbevex.fisheye.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the lines of a UTF-8 file (a missing or empty file has no lines), keeping the text read
 * and where each line starts and ends, so any line read can be read again. An end of line is
 * "\n", "\r\n" or "\r".
 */
public class StreamIndexedLineReader implements IndexedLineReader {
    private final PushbackReader in;
    private final StringBuilder text = new StringBuilder();
    /** {start, end} of each line scanned, end excluding the end-of-line characters. */
    private final List<int[]> lines = new ArrayList<int[]>();
    private boolean eof;
    private int next;

    public StreamIndexedLineReader(File file) throws IOException {
        if (file.exists()) {
            in = new PushbackReader(new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)));
        } else {
            in = null;
            eof = true;
        }
    }

    /** Scans one more line into the index; false at the end of the text. */
    private boolean scanLine() throws IOException {
        if (eof) return false;
        int start = text.length();
        while (true) {
            int c = in.read();
            if (c == -1) {
                eof = true;
                if (text.length() > start) {
                    lines.add(new int[]{start, text.length()});
                    return true;
                }
                return false;
            }
            if (c == '\n' || c == '\r') {
                lines.add(new int[]{start, text.length()});
                text.append((char) c);
                if (c == '\r') {
                    int c2 = in.read();
                    if (c2 == '\n') {
                        text.append('\n');
                    } else if (c2 != -1) {
                        in.unread(c2);
                    }
                }
                return true;
            }
            text.append((char) c);
        }
    }

    private boolean ensure(int index) throws IOException {
        while (lines.size() <= index) {
            if (!scanLine()) return false;
        }
        return true;
    }

    public String readLine() throws IOException {
        String s = getLine(next);
        if (s != null) next++;
        return s;
    }

    public void seekLine(int line) {
        next = line;
    }

    public String getLine(int index) throws IOException {
        if (index < 0 || !ensure(index)) return null;
        int[] l = lines.get(index);
        return text.substring(l[0], l[1]);
    }

    public void scanRestOfFile() throws IOException {
        while (scanLine()) {
            // index every line
        }
    }

    public int getLineCount() {
        return lines.size();
    }

    public boolean isEolTerminated() {
        if (text.length() == 0) return false;
        char c = text.charAt(text.length() - 1);
        return c == '\n' || c == '\r';
    }

    public CharSequence getCharSequence() {
        return text;
    }

    public int getLineOffset(int index) {
        return lines.get(index)[0];
    }

    public void close() throws IOException {
        if (in != null) in.close();
    }
}
