/*
 * Contract for a handler that RestServlet selects by path segment and calls with the servlet's own
 * request and response for GET, POST, PUT and DELETE; SecureRestResourceHandler wraps one to add
 * an administrator check.
 */
package com.atlassian.applinks.core.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface RestResourceHandler {
    void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

    void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

}
