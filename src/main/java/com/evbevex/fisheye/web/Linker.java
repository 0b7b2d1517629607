package com.evbevex.fisheye.web;

import com.evbevex.fisheye.syntax.RegionList;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A repository's links in shown text: each pattern found becomes a link to its href, in which
 * ${0}, ${1}... are replaced by the match and its groups.
 */
public class Linker {
    private final List<Pattern> patterns = new ArrayList<Pattern>();
    private final List<String> hrefs = new ArrayList<String>();

    public void addLink(String regex, String href) {
        patterns.add(Pattern.compile(regex));
        hrefs.add(href);
    }

    public void insertLinks(CharSequence text, RegionList regions) {
        for (int i = 0; i < patterns.size(); i++) {
            Matcher m = patterns.get(i).matcher(text);
            while (m.find()) {
                String href = hrefs.get(i);
                for (int g = m.groupCount(); g >= 0; g--) {
                    href = href.replace("${" + g + "}", m.group(g) == null ? "" : m.group(g));
                }
                regions.addLink(m.start(), m.end(), href);
            }
        }
    }
}
