package com.atlassian.studio.core.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RequestUtils
{
    /** URL-encodes a value (UTF-8) for use as a request parameter. */
    public static String encode(String value)
    {
        if (value == null)
        {
            return "";
        }
        try
        {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
