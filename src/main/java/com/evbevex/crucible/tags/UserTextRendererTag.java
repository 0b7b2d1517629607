/*
 * Renders user text as HTML: render splits it into lines, escapes each one, optionally wraps web
 * addresses in anchors, and joins the lines with eol, which is written as given and not escaped.
 */
package com.evbevex.crucible.tags;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

/**
 * Writes text a user typed as markup: special characters escaped, each line break replaced by
 * {@code eol}, and web addresses made links when links are enabled.
 */
public class UserTextRendererTag extends SimpleTagSupport {
    private static final Pattern URL = Pattern.compile("(?:https?|ftp)://[^\\s<>\"]+");

    private String text;
    private String eol = "\n";
    private boolean enableLinks;

    public void setText(String text) {
        this.text = text;
    }

    public void setEol(String eol) {
        this.eol = eol;
    }

    public void setEnableLinks(Boolean enableLinks) {
        this.enableLinks = enableLinks != null && enableLinks;
    }

    public void doTag() throws JspException, IOException {
        if (text != null) {
            getJspContext().getOut().write(render(text, eol, enableLinks));
        }
    }

    static String render(String text, String eol, boolean links) {
        StringBuilder sb = new StringBuilder();
        // The limit -1 keeps trailing empty lines: "a\r\nb\n" splits into "a", "b" and "", giving
        // a, eol, b, eol.
        String[] lines = text.split("\r\n|\r|\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                sb.append(eol);
            }
            Matcher m = URL.matcher(lines[i]);
            int at = 0;
            // links is tested before find, so with links off no match is searched and the whole
            // line is escaped after the loop.
            while (links && m.find()) {
                sb.append(escape(lines[i].substring(at, m.start())));
                String url = escape(m.group());
                sb.append("<a href=\"").append(url).append("\">").append(url).append("</a>");
                at = m.end();
            }
            sb.append(escape(lines[i].substring(at)));
        }
        return sb.toString();
    }

    private static String escape(String s) {
        // & is replaced first so the entities that the later replacements add are not escaped
        // again: "a<b" becomes "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
