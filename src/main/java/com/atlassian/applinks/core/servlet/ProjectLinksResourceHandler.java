/*
 * Serves REST operations on links between local project keys and remote applications. The "key"
 * and "application" request parameters choose the scope: every local project, one project, or one
 * application of one project. GET builds, for each project, a map of application name to
 * ApplicationLink and sends it as XML. POST and PUT share updateLinks, which parses an XML body
 * shaped by the same scope and sets the primary association for each application named; POST first
 * clears the existing associations. DELETE clears associations at the same three scopes through
 * the two deleteProjectLinks overloads.
 */
package com.atlassian.applinks.core.servlet;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.HttpUtils;
import com.atlassian.applinks.core.KeyAssociations;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * REST resource handler for project links.
 */
public class ProjectLinksResourceHandler implements RestResourceHandler {
    public static final String PROJECT_KEY = "key";
    public static final String APPLICATION_TYPE = "application";
    private final AppLinksManager appLinksManager;

    public ProjectLinksResourceHandler(AppLinksManager appLinksManager) {
        this.appLinksManager = appLinksManager;
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        String key = request.getParameter(PROJECT_KEY);
        String applicationType = request.getParameter(APPLICATION_TYPE);

        Object message;

        if (key == null) {
            // Maps each local project key to a map of application name to link; because
            // getProjectLinks returns an empty map, not null, a project with no linked
            // applications still gets an entry holding an empty map.
            Map<String, Map<String, ApplicationLink>> results = new HashMap<String, Map<String, ApplicationLink>>();

            for (String localKey : appLinksManager.getLocalProjectKeys()) {
                Map<String, ApplicationLink> projectLinks = getProjectLinks(localKey);
                if (projectLinks != null) {
                    results.put(localKey, getProjectLinks(localKey));
                }
            }

            message = results;
        } else {
            if (applicationType == null) {
                message = getProjectLinks(key);
            } else {
                // With both parameters the XML body is the single value the manager returns for
                // that application name and project key, not a map.
                message = appLinksManager.getLinkedApplication(applicationType, key);
            }
        }
        HttpUtils.sendXmlResponse(response, message, 200);
    }

    /**
     * Probes every Application constant by name and keeps only those for which the manager returns
     * a link, so the result may be empty but is never null; for example, if two applications are
     * linked to the key, the map holds exactly those two names.
     */
    private Map<String, ApplicationLink> getProjectLinks(String key) {
        Map<String, ApplicationLink> results = new HashMap<String, ApplicationLink>();
        for (Application application : Application.values()) {
            ApplicationLink appLink = appLinksManager.getLinkedApplication(application.name(), key);

            if (appLink != null) {
                results.put(application.name(), appLink);
            }
        }
        return results;
    }

    /**
     * deleteExisting is true for POST, so each touched application's associations are replaced,
     * and false for PUT, so the new primary is set over the associations already there. The body
     * type must match the scope: a map of project key to application map when key is absent, an
     * application map when only key is given, and one ApplicationLink when both are given.
     */
    private void updateLinks(HttpServletRequest request, HttpServletResponse response, boolean deleteExisting) throws IOException {
        String key = request.getParameter(PROJECT_KEY);
        String applicationType = request.getParameter(APPLICATION_TYPE);

        if (key == null) {
            Map<String, Map<String, ApplicationLink>> keyMap = HttpUtils.receiveXmlRequest(request, Map.class);
            for (Map.Entry<String, Map<String, ApplicationLink>> entry : keyMap.entrySet()) {
                createProjectLinks(entry.getKey(), entry.getValue(), deleteExisting);
            }
        } else {
            if (applicationType == null) {
                Map<String, ApplicationLink> applicationMap = HttpUtils.receiveXmlRequest(request, Map.class);
                createProjectLinks(key, applicationMap, deleteExisting);

            } else {
                ApplicationLink link = HttpUtils.receiveXmlRequest(request, ApplicationLink.class);
                createProjectLink(key, applicationType, link, deleteExisting);
            }
        }

        HttpUtils.sendTextResponse(response, "Project links successfully deleted", 200, "text/html;charset=UTF-8");
    }

    private void createProjectLinks(String key, Map<String, ApplicationLink> applicationMap, boolean deleteExisting) {
        for (Map.Entry<String, ApplicationLink> entry : applicationMap.entrySet()) {
            createProjectLink(key, entry.getKey(), entry.getValue(), deleteExisting);
        }
    }

    /**
     * Only applications named in the request are touched; removeAll has to run before setPrimary,
     * or the new primary would be wiped along with the old associations.
     */
    private void createProjectLink(String key, String applicationType, ApplicationLink applicationLink, boolean deleteExisting) {
        Application app = Application.fromString(applicationType);
        KeyAssociations associations = appLinksManager.getKeyAssociations(app, key);
        if (deleteExisting) {
            associations.removeAll();
        }
        associations.setPrimary(applicationLink.getName(), applicationLink.getRemoteKey());
    }

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        updateLinks(request, response, true);
    }

    public void doPut(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        updateLinks(request, response, false);
    }

    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws javax.servlet.ServletException, IOException {
        String key = request.getParameter(PROJECT_KEY);
        String applicationType = request.getParameter(APPLICATION_TYPE);

        // Without a key, every local project is cleared for every Application constant.
        if (key == null) {
            for (String localKey : appLinksManager.getLocalProjectKeys()) {
                deleteProjectLinks(localKey);
            }
        } else {
            if (applicationType == null) {
                deleteProjectLinks(key);
            } else {
                Application app = Application.fromString(applicationType);
                deleteProjectLinks(key, app);
            }
        }

        HttpUtils.sendTextResponse(response, "Project links successfully deleted", 200, "text/html;charset=UTF-8");
    }

    private void deleteProjectLinks(String key) {
        for (Application application : Application.values()) {
            deleteProjectLinks(key, application);
        }
    }

    /**
     * Removes all associations for the pair, then sets the primary name and remote key to null so
     * that no primary link remains either.
     */
    private void deleteProjectLinks(String key, Application app) {
        KeyAssociations keyAssociations = appLinksManager.getKeyAssociations(app, key);
        keyAssociations.removeAll();
        keyAssociations.setPrimary(null, null);
    }
}
