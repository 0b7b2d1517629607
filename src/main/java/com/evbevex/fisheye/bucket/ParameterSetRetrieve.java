package com.evbevex.fisheye.bucket;

import com.evbevex.fisheye.Path;

import java.util.Collections;

/** Which line-count buckets of a path to read, and how to label them. */
public class ParameterSetRetrieve {
    public static final String ALL_AUTHORS = "__ALL_AUTHORS__";
    public static final String ALL_EXTENSIONS = "__ALL_EXTENSIONS__";

    /** How the rows read are split into labelled series. */
    public enum Breakdown {
        NONE, EXTN, AUTHOR
    }

    final Path path;
    Breakdown breakdown = Breakdown.NONE;
    Iterable<String> authors;
    Iterable<String> extensions;
    final String branch;

    /**
     * @param branch a branch name, or null for all trunk-like branches
     * @param extn a file extension, or null for all
     * @param author an author, or null for all
     */
    public ParameterSetRetrieve(Path path, String branch, String extn, String author) {
        this.path = path;
        this.branch = branch == null ? "__TRUNKLIKE__" : branch;
        this.extensions = Collections.singletonList(extn == null ? ALL_EXTENSIONS : extn);
        this.authors = Collections.singletonList(author == null ? ALL_AUTHORS : author);
    }

    public void setBreakdown(Breakdown breakdown) {
        this.breakdown = breakdown;
    }

    public boolean isAllAuthors() {
        return authors.iterator().next().equals(ALL_AUTHORS);
    }

    public boolean isAllExtensions() {
        return extensions.iterator().next().equals(ALL_EXTENSIONS);
    }

    /** True for an author row to count: the all-authors total, or one of the chosen authors. */
    public boolean isTargetAuthor(String author) {
        for (String a : authors) {
            if (a.equals(author)) return true;
        }
        return false;
    }
}
