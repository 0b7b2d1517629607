package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.util.SumMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The author of each line of one revision of a file.
 */
public class AuthorBlameLines {
    private final List<String> authors;

    public AuthorBlameLines() {
        authors = new ArrayList<String>();
    }

    private AuthorBlameLines(List<String> authors) {
        this.authors = authors;
    }

    /** Gives all lines lines to author. */
    public void init(String author, int lines) {
        authors.clear();
        for (int i = 0; i < lines; i++) {
            authors.add(author);
        }
    }

    public int size() {
        return authors.size();
    }

    public AuthorBlameLines getCopy() {
        return new AuthorBlameLines(new ArrayList<String>(authors));
    }

    public String getAuthor(int line) {
        return authors.get(line);
    }

    /** Removes count lines from index, taking one line from each removed line's author in diff. */
    public void removeBlame(int index, int count, SumMap<String> diff) {
        if (index < 0 || index + count > authors.size()) {
            throw new IndexOutOfBoundsException("Removing lines " + index + "+" + count + " of " + authors.size());
        }
        List<String> removed = authors.subList(index, index + count);
        for (String author : removed) {
            diff.put(author, -1);
        }
        removed.clear();
    }

    /** Inserts count lines of author at index, adding them to author in diff. */
    public void addBlame(String author, int index, int count, SumMap<String> diff) {
        if (index < 0 || index > authors.size()) {
            throw new IndexOutOfBoundsException("Adding lines at " + index + " of " + authors.size());
        }
        List<String> added = new ArrayList<String>(count);
        for (int i = 0; i < count; i++) {
            added.add(author);
        }
        authors.addAll(index, added);
        if (count > 0) {
            diff.put(author, count);
        }
    }
}
