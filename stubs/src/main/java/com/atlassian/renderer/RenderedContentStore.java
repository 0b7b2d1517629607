// Stand-in for the maker's wiki renderer content store (outside code): keeps rendered fragments out of the text
// still being rendered, behind tokens, and puts them back at the end.
package com.atlassian.renderer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RenderedContentStore
{
    private static final char MARK = '\u0001';
    private static final Pattern TOKEN = Pattern.compile(MARK + "inline(\\d+)" + MARK);

    private final List<String> inline = new ArrayList<String>();

    /** @return the token that stands for the content in the text until {@link #restore} */
    public String addInline(Object content)
    {
        inline.add(String.valueOf(content));
        return MARK + "inline" + (inline.size() - 1) + MARK;
    }

    public String restore(String text)
    {
        StringBuffer out = new StringBuffer();
        Matcher m = TOKEN.matcher(text);
        while (m.find())
        {
            m.appendReplacement(out, Matcher.quoteReplacement(inline.get(Integer.parseInt(m.group(1)))));
        }
        m.appendTail(out);
        return out.toString();
    }
}
