// Stand-in for the maker's trusted-applications certificate servlet (outside code): serves this application's
// certificate to applications that are asked to trust it.
package com.atlassian.security.auth.trustedapps;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CertificateServlet extends HttpServlet
{
    private final CurrentApplication currentApplication;

    public CertificateServlet(CurrentApplication currentApplication)
    {
        this.currentApplication = currentApplication;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
    {
        response.setContentType("text/plain;charset=UTF-8");
        response.getWriter().print(currentApplication.getCertificate());
    }
}
