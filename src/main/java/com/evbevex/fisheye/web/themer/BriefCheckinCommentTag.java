/*
 * Trims a commit comment and optionally cuts it, then rewrites it character by character into HTML
 * for the JSP output; a null comment writes nothing.
 */
package com.evbevex.fisheye.web.themer;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.taglibs.standard.functions.Functions;

/**
 * Writes a commit comment, cut to maxCharacters (with "..."), HTML-escaped, each line break as
 * the line separator and each space after another space as the space text.
 */
public class BriefCheckinCommentTag extends SimpleTagSupport {
    private String comment;
    private String space = " ";
    private String lineSeparator = "\n";
    private int maxCharacters = Integer.MAX_VALUE;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setLineSeparator(String lineSeparator) {
        this.lineSeparator = lineSeparator;
    }

    public void setMaxCharacters(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    public void doTag() throws JspException, IOException {
        if (comment == null) {
            return;
        }
        String text = comment.trim();
        // The cut counts raw characters before escaping, and the dots come on top, so
        // maxCharacters 5 turns 'hello world' into 'hello...'.
        if (text.length() > maxCharacters) {
            text = text.substring(0, maxCharacters) + "...";
        }
        StringBuilder out = new StringBuilder();
        // Starting as if after a line break makes a space at the start of any line come out as the
        // space text, which keeps indentation.
        char last = '\n';
        for (char c : text.toCharArray()) {
            if (c == '\n') {
                out.append(lineSeparator);
            } else if (c == ' ' && (last == ' ' || last == '\n')) {
                out.append(space);
            } else if (c != '\r') {
                out.append(Functions.escapeXml(String.valueOf(c)));
            }
            last = c;
        }
        getJspContext().getOut().write(out.toString());
    }
}
