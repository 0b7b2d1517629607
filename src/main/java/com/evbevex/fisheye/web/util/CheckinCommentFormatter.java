package com.evbevex.fisheye.web.util;

import com.evbevex.fisheye.config.RepositoryConfig;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Formats a commit comment for mail subjects and bodies.
 */
public class CheckinCommentFormatter {
    /**
     * @param cfg       the repository the comment comes from
     * @param maxLength cut to this many characters, ending "...", or 0 for no limit
     * @param html      escape the text for HTML
     * @param multiLine keep the line breaks (as &lt;br&gt; in HTML); otherwise all white space
     *                  runs become one space
     */
    public static String format(RepositoryConfig cfg, String comment, int maxLength, boolean html, boolean multiLine) {
        String text = comment == null ? "" : comment.trim();
        if (!multiLine) {
            text = text.replaceAll("\\s+", " ");
        }
        if (maxLength > 3 && text.length() > maxLength) {
            text = text.substring(0, maxLength - 3) + "...";
        }
        if (html) {
            text = StringEscapeUtils.escapeHtml(text);
            if (multiLine) {
                text = text.replaceAll("\r?\n", "<br>\n");
            }
        }
        return text;
    }
}
