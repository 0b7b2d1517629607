/*
 * Guards another RestResourceHandler so that each of its four HTTP methods runs only when
 * ServletUtils.canAdministrate accepts the request. Otherwise it answers with a 401 text message
 * and never calls the wrapped handler. RestServlet builds one around every handler not marked
 * Insecure, passing in the servlet's UserManager, and each wrapper creates its own ServletUtils
 * from it.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.applinks.core.HttpUtils;
import com.atlassian.sal.api.user.UserManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Passes requests to the wrapped handler only for system administrators.
 */
public class SecureRestResourceHandler implements RestResourceHandler {

    /**
     * Header names that ServletUtils.canAdministrate reads as a fallback login when there is no
     * remote user; the fallback is tried only when both are non-blank.
     */
    public static final String SECURE_HEADER_USERNAME = "x-applink-user";
    public static final String SECURE_HEADER_PASSWORD = "x-applink-pass";

    private final RestResourceHandler wrappedHandler;
    private final ServletUtils servletUtils;

    public SecureRestResourceHandler(RestResourceHandler wrappedHandler, UserManager userManager) {
        this.wrappedHandler = wrappedHandler;
        this.servletUtils = new ServletUtils(userManager);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (servletUtils.canAdministrate(request)) {
            wrappedHandler.doGet(request, response);
        } else {
            sendUnauthorizedResponse(response);
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (servletUtils.canAdministrate(request)) {
            wrappedHandler.doPost(request, response);
        } else {
            sendUnauthorizedResponse(response);
        }
    }

    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (servletUtils.canAdministrate(request)) {
            wrappedHandler.doPut(request, response);
        } else {
            sendUnauthorizedResponse(response);
        }
    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (servletUtils.canAdministrate(request)) {
            wrappedHandler.doDelete(request, response);
        } else {
            sendUnauthorizedResponse(response);
        }
    }

    /**
     * Shared by all four methods, so every refusal has the same form: status 401 with a fixed
     * HTML-typed text body.
     */
    private void sendUnauthorizedResponse(HttpServletResponse response) throws IOException {
        HttpUtils.sendTextResponse(response, "Only System Administrator access allowed.", 401, "text/html;charset=UTF-8");
    }


}
