/*
 * Builds an svn URL from the scheme and host of the given URL; null or empty input returns null.
 */
package com.atlassian.applinks.core.util;

public class URLHelper
{
    public static String getSvnPublicUrl(String jiraUrl)
    {
        String publicSvnUrl = null;

        if (jiraUrl != null && jiraUrl.length() > 0)
        {
            int indexOfSlash = jiraUrl.indexOf("/", 8);
            if (indexOfSlash > 0)
            {
                publicSvnUrl = jiraUrl.substring(0, indexOfSlash) + "/svn";
            }
            else
            {
                publicSvnUrl = jiraUrl + "/svn";
            }
        }

        return publicSvnUrl;
    }
}
