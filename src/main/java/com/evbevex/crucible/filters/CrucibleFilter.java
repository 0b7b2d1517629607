package com.evbevex.crucible.filters;

import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.managers.CrucibleUserManager;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The request being served on this thread and who it runs for. The server's request filter calls
 * {@link #setRequestState} when a request starts (after the user is detected) and
 * {@link #clearRequestState} when it ends.
 */
public class CrucibleFilter {
    private static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<HttpServletRequest>();
    private static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<HttpServletResponse>();
    private static final ThreadLocal<Principal> PRINCIPAL = new ThreadLocal<Principal>();

    public static void setRequestState(HttpServletRequest request, HttpServletResponse response, Principal principal) {
        REQUEST.set(request);
        RESPONSE.set(response);
        PRINCIPAL.set(principal);
    }

    public static void clearRequestState() {
        REQUEST.remove();
        RESPONSE.remove();
        PRINCIPAL.remove();
    }

    public static HttpServletRequest getRequest() {
        return REQUEST.get();
    }

    public static HttpServletResponse getResponse() {
        return RESPONSE.get();
    }

    /**
     * The user of the current request; anonymous when nobody is logged in.
     */
    public static Principal getCurrentPrincipal() {
        Principal p = PRINCIPAL.get();
        return p == null ? Principal.Anonymous.ANON : p;
    }

    /**
     * The review store's record of the current user; null when nobody is logged in.
     */
    public static CrucibleUser getCurrentUser() {
        String name = getCurrentPrincipal().getUserName();
        return name == null ? null : CrucibleUserManager.getUserByName(name);
    }
}
