/*
 * Turns source text into colour regions in one left-to-right scan over an InputState, writing into
 * a RegionList. At each offset generateRegions tries line comment, block comment, string quote and
 * identifier in that order. It records a region where one applies and moves the input's offset
 * past the token. Any other character advances the offset by one. The of factory builds the
 * keyword set by splitting a space-separated string.
 */
package com.evbevex.fisheye.syntax;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The syntax of one kind of source file, enough to colour it: keywords, line and block comments,
 * and string quotes. Regions get the style classes "keyword", "comment" and "string".
 */
public class SyntaxDefinition {
    /** Plain text: no regions. */
    public static final SyntaxDefinition PASS_THRU = new SyntaxDefinition("plain", Collections.<String>emptySet(), null, null, null, "");

    private final String name;
    private final Set<String> keywords;
    private final String lineComment;
    private final String blockStart;
    private final String blockEnd;
    private final String quotes;

    public SyntaxDefinition(String name, Set<String> keywords, String lineComment, String blockStart, String blockEnd, String quotes) {
        this.name = name;
        this.keywords = keywords;
        this.lineComment = lineComment;
        this.blockStart = blockStart;
        this.blockEnd = blockEnd;
        this.quotes = quotes;
    }

    public static SyntaxDefinition of(String name, String keywords, String lineComment, String blockStart, String blockEnd, String quotes) {
        return new SyntaxDefinition(name, new HashSet<String>(Arrays.asList(keywords.split(" "))), lineComment, blockStart, blockEnd, quotes);
    }

    public String getName() {
        return name;
    }

    /** Scans the input from its current offset to the end, adding a region for each token found. */
    public void generateRegions(InputState in, RegionList regions) {
        CharSequence text = in.getText();
        while (!in.atEnd()) {
            int start = in.getPos();
            char c = in.peek();
            // lookingAt returns false for a null or empty marker, so a definition without line or
            // block comments, such as PASS_THRU, never takes these branches.
            if (in.lookingAt(lineComment)) {
                int end = start;
                while (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != '\r') end++;
                regions.addStyle(start, end, "comment");
                in.setPos(end);
            } else if (in.lookingAt(blockStart)) {
                // indexOf returns the text length when blockEnd is absent, so an unterminated
                // comment runs to the end: with text length 20 and a two-character blockEnd, 20 +
                // 2 is clamped to 20.
                int end = Math.min(text.length(), in.indexOf(blockEnd, start + blockStart.length()) + blockEnd.length());
                regions.addStyle(start, end, "comment");
                in.setPos(end);
            } else if (quotes.indexOf(c) >= 0) {
                int end = start + 1;
                while (end < text.length() && text.charAt(end) != c && text.charAt(end) != '\n') {
                    // A backslash skips the next character, so an escaped quote does not end the
                    // string; the +1 below then takes in the closing quote or newline, clamped to
                    // the text length.
                    end += text.charAt(end) == '\\' ? 2 : 1;
                }
                end = Math.min(text.length(), end + 1);
                regions.addStyle(start, end, "string");
                in.setPos(end);
            } else if (Character.isJavaIdentifierStart(c)) {
                int end = start + 1;
                while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
                if (keywords.contains(text.subSequence(start, end).toString())) {
                    regions.addStyle(start, end, "keyword");
                }
                in.setPos(end);
            } else {
                in.setPos(start + 1);
            }
        }
    }
}
