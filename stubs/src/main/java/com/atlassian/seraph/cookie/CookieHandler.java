// Stand-in for the maker's Seraph cookie handler (outside code): finds a request's cookie by name.
package com.atlassian.seraph.cookie;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class CookieHandler
{
    public Cookie getCookie(HttpServletRequest request, String name)
    {
        Cookie[] cookies = request.getCookies();
        if (cookies != null)
        {
            for (Cookie cookie : cookies)
            {
                if (name.equals(cookie.getName()))
                {
                    return cookie;
                }
            }
        }
        return null;
    }
}
