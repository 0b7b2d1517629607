package com.evbevex.fisheye.user;

import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

/**
 * What a class named in the custom security settings implements. It must have a public no-arg
 * constructor; {@link #init} gets the configured properties. Returned tokens need only carry
 * user name, email and display name (their auth type is replaced).
 */
public interface CustomAuthenticator {
    void init(Properties props) throws Exception;

    /** @return the user if the password is right, else null */
    BaseAuth.AuthTok checkPassword(String username, String password);

    /** @return the user a request already carries (single sign-on), or null */
    BaseAuth.AuthTok checkRequest(HttpServletRequest req);

    /** @return the user, or null if unknown */
    BaseAuth.AuthTok recreateAuth(String username);

    List<String> getAllUserNames() throws Exception;

    void close();
}
