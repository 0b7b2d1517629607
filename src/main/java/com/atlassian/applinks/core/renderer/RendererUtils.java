/*
 * Holds pattern strings and href templates for the linkers, plus the two substitution steps that
 * turn a template into a URL. Templates use ${url} and ${key}, filled by substituteUrlAndKey, and
 * ${n}, filled from match group n by substituteMatchGroups; the renderer applies them in that
 * order. Most patterns refuse a match directly after &, =, ?, >, ^, !, ~ or /.
 */
package com.atlassian.applinks.core.renderer;

import com.atlassian.applinks.core.util.URIUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RendererUtils
{
    public final static String PRE_LINK_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b";

    public final static String POST_LINK_PATTERN_STRING = "\\b";

    public final static String POST_WIKI_LINK_PATTERN_STRING = "(?!\\p{Alpha})";

    public final static String PRE_WIKI_LINK_PATTERN_STRING = "(?<!\\p{Alpha})";
    
    /**
     * Matches two or more uppercase letters, a hyphen and digits: "ABC-123" is a match, but "A-1"
     * is not.
     */
    public final static String LINK_JIRA_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b(\\p{Lu}{2,}-\\p{Digit}+)\\b";

    public final static String LINK_JIRA_URL_STRING = "${url}/browse/${1}";

    /**
     * Matches three-part keys such as "PROJ-PLAN-42"; the lookahead skips keys that start with
     * "CR-".
     */
    public final static String LINK_BAMBOO_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b(?!CR-)([\\p{Lu}\\d]{2,}-[\\p{Lu}\\d]{2,}-\\p{Digit}+)\\b";

    public final static String LINK_BAMBOO_URL_STRING = "${url}/browse/${1}";

    /**
     * In "[DOC:Home]", group 2 is "DOC" and group 3 is "Home", giving ${url}/display/DOC/Home.
     */
    public final static String LINK_WIKI_SPACE_PATTERN_STRING = "(?<!\\p{Alpha})(\\[([^\\s].*?)[:](.*?[^\\s])\\])(?!\\p{Alpha})";

    public final static String LINK_WIKI_SPACE_URL_STRING = "${url}/display/${2}/${3}";

    /**
     * A bracket with no colon supplies only the page as group 2; the space comes from ${key}.
     */
    public final static String LINK_WIKI_NO_SPACE_PATTERN_STRING = "(?<!\\p{Alpha})(\\[([^\\s][^:]*?[^\\s])\\])(?!\\p{Alpha})";

    public final static String LINK_WIKI_NO_SPACE_URL_STRING = "${url}/display/${key}/${2}";

    public final static String LINK_SOURCE_ABSOLUTE_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b(source:/([^\\p{Blank}]+))\\b";

    public final static String LINK_SOURCE_ABSOLUTE_URL_STRING = "${url}/browse/${key}/${2}";

    /**
     * The lookahead separates "source:path" from the absolute "source:/path" form above.
     */
    public final static String LINK_SOURCE_RELATIVE_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b(source:(?!/)([^\\p{Blank}]+))\\b";

    public final static String LINK_SOURCE_RELATIVE_URL_STRING = "${url}/qsearch/${key}/?q=${2}";

    /**
     * Accepts r, revision:, rev: or changeset: before the digits, which become group 2.
     */
    public final static String LINK_REVISION_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b((?:r|revision:|rev:|changeset:)(\\p{Digit}+))\\b";

    public final static String LINK_REVISION_URL_STRING = "${url}/changelog/${key}/?cs=${2}";

    /**
     * Has no trailing word boundary, unlike the other key patterns.
     */
    public final static String LINK_CRUCIBLE_REVIEW_PATTERN_STRING = "(?<![&=\\?>^!~/])\\b(CR-[\\p{Lu}]+-\\p{Digit}+)";

    public final static String LINK_CRUCIBLE_REVIEW_URL_STRING = "${url}/cru/${1}";

    /**
     * A null url or key leaves its token in place.
     */
    public static String substituteUrlAndKey(String urlPattern, String url, String key)
    {
        String result = urlPattern;

        if (url != null)
        {
            result = result.replaceAll("\\$\\{url\\}", url);
        }
        if (key != null)
        {
            result = result.replaceAll("\\$\\{key\\}", key);
        }

        return result;

    }

    /**
     * Replaces each ${n} token with group n of the matcher, URL-encoding values
     * that come after a '?' in the URL.
     */
    public static String substituteMatchGroups(String urlPattern, Matcher matcher)
    {
        String result = urlPattern;
        // Tokens are found in the template but replaced at their first occurrence in the result,
        // which is the current token because earlier tokens have already been replaced.
        Matcher subs = SUBSTITUTE_PATTERN.matcher(urlPattern);
        boolean encode = false;

        while (subs.find())
        {
            String token = subs.group();
            // A group number beyond the match's group count leaves the token unreplaced.
            int group = Integer.parseInt(subs.group(1));

            if (group <= matcher.groupCount())
            {
                int start = result.indexOf(token);
                int end = start + token.length();

                // Once a '?' precedes a token, this and every later value is encoded. For example,
                // in "h/qsearch/K/?q=${2}" group 2 is encoded, while in "h/browse/${1}" it is not.
                if (!encode && result.lastIndexOf('?', start) != -1)
                {
                    encode = true;
                }

                String value = matcher.group(group);

                if (encode)
                {
                    value = URIUtil.encodeWithinQuery(value);
                }

                result = new StringBuilder(result.substring(0, start)).append(value).append(result.substring(end))
                    .toString();
            }
        }

        return result;
    }

    private static final Pattern SUBSTITUTE_PATTERN = Pattern.compile("\\$\\{(\\d+)\\}");
}
