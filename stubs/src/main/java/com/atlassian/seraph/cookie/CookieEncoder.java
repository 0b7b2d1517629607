// Stand-in for the maker's Seraph cookie encoder type (outside code): packs credentials into a cookie value.
package com.atlassian.seraph.cookie;

public interface CookieEncoder
{
    String encodePasswordCookie(String username, String password, String encoding);

    /** @return {username, password}, or an empty array when the value cannot be decoded with this key */
    String[] decodePasswordCookie(String cookieValue, String encoding);
}
