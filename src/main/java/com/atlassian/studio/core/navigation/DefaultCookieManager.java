/*
 * Reads cookie values from the request and writes them to the response, URL-encoding values in
 * UTF-8 on the way out and decoding them on the way in.
 */
package com.atlassian.studio.core.navigation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Cookies of a servlet request and response; values are URL-encoded, kept for a year on the whole site.
 */
public class DefaultCookieManager implements CookieManager
{
    /**
     * Seconds, as setMaxAge expects: 365 × 24 × 3600 = 31,536,000.
     */
    private static final int ONE_YEAR = 365 * 24 * 3600;

    private final HttpServletRequest request;
    private final HttpServletResponse response;

    public DefaultCookieManager(HttpServletRequest request, HttpServletResponse response)
    {
        this.request = request;
        this.response = response;
    }

    public String getCookieValue(String name)
    {
        Cookie[] cookies = request.getCookies();
        // getCookies returns null when the request carries no cookies.
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                if (name.equals(cookie.getName()))
                {
                    try
                    {
                        return URLDecoder.decode(cookie.getValue(), "UTF-8");
                    }
                    catch (UnsupportedEncodingException e)
                    {
                        throw new IllegalStateException(e);
                    }
                    catch (IllegalArgumentException e)
                    {
                        // A value that is not valid percent-encoding makes URLDecoder throw
                        // IllegalArgumentException, and it is reported as no cookie; when several
                        // cookies share the name, the first one wins.
                        return null;
                    }
                }
            }
        }
        return null;
    }

    public void setCookieValue(String name, String value)
    {
        try
        {
            // Encoding keeps separators out of the raw cookie text: "A,B" is stored as "A%2CB".
            Cookie cookie = new Cookie(name, URLEncoder.encode(value, "UTF-8"));
            // Path "/" sends the cookie back with requests for every path on the host.
            cookie.setPath("/");
            cookie.setMaxAge(ONE_YEAR);
            response.addCookie(cookie);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
