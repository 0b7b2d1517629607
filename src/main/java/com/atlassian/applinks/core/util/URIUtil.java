package com.atlassian.applinks.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URIUtil
{
    /**
     * Encodes a value to be placed inside a URL query (UTF-8, space as %20).
     */
    public static String encodeWithinQuery(String value)
    {
        if (value == null)
        {
            return null;
        }
        try
        {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
