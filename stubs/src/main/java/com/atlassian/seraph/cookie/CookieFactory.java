// Stand-in for the maker's Seraph CookieFactory (outside code): the process-wide cookie encoder and handler.
package com.atlassian.seraph.cookie;

public final class CookieFactory
{
    private static volatile CookieEncoder cookieEncoder;
    private static final CookieHandler cookieHandler = new CookieHandler();

    private CookieFactory()
    {
    }

    public static void setCookieEncoder(CookieEncoder encoder)
    {
        cookieEncoder = encoder;
    }

    public static CookieEncoder getCookieEncoder()
    {
        if (cookieEncoder == null)
        {
            throw new IllegalStateException("No cookie encoder set");
        }
        return cookieEncoder;
    }

    public static CookieHandler getCookieHandler()
    {
        return cookieHandler;
    }
}
