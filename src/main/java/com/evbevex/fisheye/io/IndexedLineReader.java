package com.evbevex.fisheye.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * The lines of a text, read in order and reachable again by line number once read. A line is
 * returned without its end-of-line characters.
 */
public interface IndexedLineReader extends Closeable {
    /** The next line, or null at the end of the text. */
    String readLine() throws IOException;

    /** Positions the reader so the next readLine returns line (0-based). */
    void seekLine(int line) throws IOException;

    /** The line at index (0-based), or null past the end. */
    String getLine(int index) throws IOException;

    /** Reads up to the end of the text, so the line count and the whole text are known. */
    void scanRestOfFile() throws IOException;

    /** The number of lines scanned so far (all of them after scanRestOfFile). */
    int getLineCount();

    /** True when the text read so far ends with an end-of-line. */
    boolean isEolTerminated();

    /** The text scanned so far. */
    CharSequence getCharSequence();

    /** The offset in getCharSequence of the first character of line index. */
    int getLineOffset(int index);
}
