/*
 * Holds one kind of link as a regular expression, an href template with ${...} tokens, and a
 * description.
 */
package com.atlassian.applinks.core.renderer;

import java.util.regex.Pattern;

public class LinkerConfiguration
{
    private final String regexp;
    private final String href;
    private final String description;
    private transient Pattern pattern;

    public LinkerConfiguration(String regexp, String href, String description)
    {
        this.regexp = regexp;
        this.href = href;
        this.description = description;
    }

    public String getRegexp()
    {
        return regexp;
    }

    public String getHref()
    {
        return href;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Compiles on first use and caches the result; the cache is transient, so it is rebuilt after
     * deserialization.
     */
    public Pattern getPattern()
    {
        if (pattern == null)
        {
            pattern = Pattern.compile(regexp);
        }
        return pattern;
    }
}
