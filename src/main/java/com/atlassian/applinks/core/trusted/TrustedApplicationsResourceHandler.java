/*
 * Serves a REST resource for trust relationships with other applications. GET lists the trusted
 * application URLs as XML, for administrators alone. PUT adds or updates trust for the URL in the
 * url parameter when the caller is an administrator or when that URL exactly equals the stored URL
 * of a configured application link, found by scanning every application type through the links
 * manager. Otherwise PUT answers 200 if the URL is already trusted and 401 if not. The
 * synchroniser holds the trusted list; this handler checks access, calls it and writes text or XML
 * responses.
 */
package com.atlassian.applinks.core.trusted;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.HttpUtils;
import com.atlassian.applinks.core.servlet.Insecure;
import com.atlassian.applinks.core.servlet.RestResourceHandler;
import com.atlassian.applinks.core.servlet.ServletUtils;
import com.atlassian.sal.api.user.UserManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang.StringEscapeUtils;

import org.apache.log4j.Logger;

@Insecure
public class TrustedApplicationsResourceHandler implements RestResourceHandler {
    private final ServletUtils servletUtils;
    private final TrustedApplicationsSynchroniser trustedApplicationsSynchroniser;
    private final AppLinksManager appLinksManager;
    private static final Logger log = Logger.getLogger(TrustedApplicationsResourceHandler.class);

    public TrustedApplicationsResourceHandler(UserManager userManager,
            TrustedApplicationsSynchroniser trustedApplicationsSynchroniser, AppLinksManager appLinksManager) {
        this.trustedApplicationsSynchroniser = trustedApplicationsSynchroniser;
        this.appLinksManager = appLinksManager;
        servletUtils = new ServletUtils(userManager);
    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException,
            IOException {
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Unlike doPut, listing has no application-link exemption: the administrator check is the
        // only way in.
        if (servletUtils.canAdministrate(request)) {
            List<String> trustedAppsUrls = trustedApplicationsSynchroniser.listAll();
            HttpUtils.sendXmlResponse(response, trustedAppsUrls, HttpServletResponse.SC_OK);
        } else {
            // The 401 body is fixed text, so nothing from the request is echoed back.
            log.warn("Received a GET request to list all trusted applications but request was not authenticated.");
            HttpUtils.sendTextResponse(response, "Request not authenticated as an administrator.",
                HttpServletResponse.SC_UNAUTHORIZED, "text/html;charset=UTF-8");
        }
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }

    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String url = request.getParameter("url");
        // The link check runs first and short-circuits, so a caller whose URL matches a configured
        // link is accepted without the administrator check. A missing url never matches a link, so
        // it gets past this test only for an administrator.
        if (applicationLinkExists(url) || servletUtils.canAdministrate(request)) {
            // The 200 is written only after addOrUpdate returns.
            establishTrustedApplicationLink(url);
            // The URL comes from the request, so it is HTML-escaped before being echoed in the
            // text/html body.
            HttpUtils.sendTextResponse(response, "'" + StringEscapeUtils.escapeHtml(url) + "' added as trusted app", HttpServletResponse.SC_OK,
                "text/html;charset=UTF-8");
        } else {
            // Reached only when the URL matches no link and the caller is not an administrator; an
            // already trusted URL still gets 200 here, with the trusted list left unchanged.
            if (isApplicationLinkTrusted(url)) {
                String message = "'" + url + "' is already a trusted app.";
                if (log.isDebugEnabled()) {
                    log.debug(message);
                }
                // The whole message, URL included, is escaped at this point rather than the URL
                // alone.
                HttpUtils.sendTextResponse(response, StringEscapeUtils.escapeHtml(message), HttpServletResponse.SC_OK,
                    "text/html;charset=UTF-8");
                // Returning here keeps the 401 below from being written as a second response.
                return;
            }
            log.warn("Received a PUT request to establish a trust relationship with " + url +
                     ", but request was not authenticated as an administrator, and we do not have an applink entry matching " +
                     url + ".");
            HttpUtils.sendTextResponse(response, "URL " + StringEscapeUtils.escapeHtml(url) +
                                                 " is not present in application links, and request not authenticated as an administrator. " +
                                                 "Check the base URL of the caller and ensure the target application has a matching application link entry.",
                HttpServletResponse.SC_UNAUTHORIZED, "text/html;charset=UTF-8");
        }
    }

    /**
     * Asks the synchroniser whether the URL is already trusted; the debug checks skip building the
     * log strings when debug is off.
     */
    private boolean isApplicationLinkTrusted(String url) {
        if (log.isDebugEnabled()) {
            log.debug("Checking trust relationship with " + url);
        }
        boolean result = trustedApplicationsSynchroniser.contains(url);
        if (log.isDebugEnabled()) {
            log.debug("'" + url + (result ? "' is trusted." : "' is NOT trusted."));
        }
        return result;
    }

    /**
     * Delegates to the synchroniser's addOrUpdate, wrapped in guarded debug logs.
     */
    private void establishTrustedApplicationLink(String url) {
        if (log.isDebugEnabled()) {
            log.debug("Establishing trust relationship with " + url);
        }
        trustedApplicationsSynchroniser.addOrUpdate(url);
        if (log.isDebugEnabled()) {
            log.debug("Establishment of trust relationship with " + url + " is completed.");
        }
    }

    /**
     * Matching is exact String equality against each instance's stored URL, so a trailing slash or
     * a difference in letter case makes a URL not match.
     */
    private boolean applicationLinkExists(String url) {
        if (url == null) {
            return false;
        }

        // Every application type is scanned, so a URL configured under any type counts.
        for (Application application : Application.values()) {
            Map<String, ApplicationInstance> instances =
                    appLinksManager.getApplicationInstances(application.toString()).getAll();
            for (ApplicationInstance instance : instances.values()) {
                // Returns on the first match; null map values are skipped.
                if (instance != null && url.equals(instance.getUrl())) {
                    return true;
                }
            }
        }

        return false;
    }
}
