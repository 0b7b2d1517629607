/*
 * Collects name/value pairs in the order they are added and renders them as a query string that
 * starts with "?". Values are URL-encoded, names are appended as given, and pairs whose value is
 * null or empty are dropped.
 */
package com.atlassian.applinks.core.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class QueryStringBuilder
{
    private List<KeyPair> params = new ArrayList<KeyPair>();

    public QueryStringBuilder add(String name, String value)
    {
        if (value != null && value.length() > 0)
        {
            params.add(new KeyPair(name, value));
        }

        return this;
    }

    public String build()
    {
        StringBuilder sb = new StringBuilder();

        if (params.size() > 0)
        {
            sb.append("?");
        }

        for (KeyPair pair : params)
        {
            sb.append(pair.key).append("=").append(URLEncoder.encode(pair.value));
            sb.append("&");
        }

        // Strips the trailing "&" left by the loop, so adding a=1 and b="x y" gives "?a=1&b=x+y".
        // With no pairs, the result is the empty string.
        if (params.size() > 0)
        {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    public static class KeyPair
    {
        public String key;
        public String value;

        KeyPair(String key, String value)
        {
            this.key = key;
            this.value = value;
        }
    }
}
