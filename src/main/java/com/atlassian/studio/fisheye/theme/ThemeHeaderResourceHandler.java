/*
 * Renders the FishEye/Crucible page header for GET requests. doGet reads the command, path,
 * repository, user and product parameters and decides once whether the page belongs to Crucible;
 * that flag then steers every later step. getStudioNavbarInformation resolves the current project
 * key and a browse-history entry, then asks a translating retriever for the navbar data.
 * getNavbarRenderer turns that data into tabs, a login URL and per-project links. The navbar data,
 * the renderer, the selected project and the encoded path all go into the map passed to header.vm.
 */
package com.atlassian.studio.fisheye.theme;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.servlet.Insecure;
import com.atlassian.applinks.core.servlet.RestResourceHandler;
import com.atlassian.fisheye.plugin.webresource.FisheyeWebResourceManager;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.studio.core.history.BrowseHistoryItem;
import com.atlassian.studio.core.history.BrowseHistoryItemImpl;
import com.atlassian.studio.core.navbar.NavbarHelper;
import com.atlassian.studio.core.navbar.NavbarRenderer;
import com.atlassian.studio.core.navbar.ProjectUrlCreator;
import com.atlassian.studio.core.navigation.DefaultCookieManager;
import com.atlassian.studio.core.navigation.StudioNavbarInformationRetriever;
import com.atlassian.studio.core.navigation.StudioNavbarInformationService;
import com.atlassian.studio.core.navigation.translation.TranslatingStudioNavbarInformationRetriever;
import com.atlassian.studio.core.user.StudioUserManager;
import com.atlassian.studio.core.util.RequestUtils;
import com.atlassian.studio.navbar.api.navigation.StudioNavbarInformation;
import com.atlassian.studio.navbar.api.navigation.StudioProjects;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.atlassian.studio.navbar.api.velocity.VelocityRenderer;
import com.evbevex.crucible.actions.ReviewBaseAction;
import com.evbevex.crucible.model.Review;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.web.ServletUtils;
import com.evbevex.fisheye.web.parameterbeans.ViewFileActionParams;
import com.evbevex.fisheye.web.util.FishEyeURLEncoder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Renders the contents of the FishEye / Crucible header.
 */
@Insecure
public class ThemeHeaderResourceHandler implements RestResourceHandler
{
    public static final String PARAM_PREFIX = "";
    public static final String PARAM_PRODUCT = "product";
    /**
     * PARAM_REPNAME and PARAM_USERNAME are also read by ThemeSvnInfoResourceHandler, so renaming
     * them changes the request parameters of both handlers.
     */
    public static final String PARAM_REPNAME = "repname";
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_DISPLAYNAME = "displayname";
    public static final String PARAM_URLCOMMAND = "urlCommand";
    public static final String PARAM_PATH = "path";

    private final ApplicationProperties applicationProperties;
    private final AppLinksManager appLinksManager;
    private final StudioUserManager studioUserManager;
    private final StudioNavbarInformationService studioNavbarInformationService;
    private final VelocityRenderer velocityRenderer;
    private final FisheyeWebResourceManager fisheyeWebResourceManager;

    public ThemeHeaderResourceHandler(ApplicationProperties applicationProperties,
                                      AppLinksManager appLinksManager,
                                      StudioUserManager studioUserManager,
                                      StudioNavbarInformationService studioNavbarInformationService,
                                      VelocityRenderer velocityRenderer)
    {
        Validate.notNull(applicationProperties, "ApplicationProperties must not be null.");
        Validate.notNull(appLinksManager, "AppLinksManager must not be null.");
        Validate.notNull(studioUserManager, "StudioUserManager must not be null.");
        Validate.notNull(studioNavbarInformationService, "StudioNavbarInformationService must not be null.");
        Validate.notNull(velocityRenderer, "VelocityRenderer must not be null.");

        this.applicationProperties = applicationProperties;
        this.appLinksManager = appLinksManager;
        this.studioUserManager = studioUserManager;
        this.studioNavbarInformationService = studioNavbarInformationService;
        this.velocityRenderer = velocityRenderer;
        this.fisheyeWebResourceManager = (FisheyeWebResourceManager) ComponentLocator.getComponent(FisheyeWebResourceManager.class);
        
        // Checked after the lookup, so a missing component fails construction with this message
        // instead of a null reaching every template map.
        Validate.notNull(fisheyeWebResourceManager, "Could not locate FisheyeWebResourceManager component.");
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // Get the command, path, username and repository
        String urlCommand = getParameter(request, PARAM_URLCOMMAND);
        String path = getParameter(request, PARAM_PATH);
        String repname = getParameter(request, PARAM_REPNAME);
        // Username and display name are stripped to null, so a whitespace-only value counts as
        // absent; repname and path are kept exactly as sent.
        String username = StringUtils.stripToNull(getParameter(request, PARAM_USERNAME));
        String displayName = StringUtils.stripToNull(getParameter(request, PARAM_DISPLAYNAME));

        Map<String, Object> parameters = new HashMap<String, Object>();

        // This flag picks the Application used by the retriever, the history entry, the navbar
        // tabs and the project URLs.
        boolean isCruciblePage = isCruciblePage(request, getParameter(request, PARAM_PRODUCT));
        parameters.put("isCruciblePage", isCruciblePage);
        if (StringUtils.isNotBlank(username))
        {
            parameters.put("username", username);
        }
        if (StringUtils.isNotBlank(displayName))
        {
            parameters.put("displayname", displayName);
        }

        StudioNavbarInformation studioNavbarInformation = getStudioNavbarInformation(request, response, isCruciblePage, repname, username);
        parameters.put("studioNavbarInformation", studioNavbarInformation);

        // The selected project can be null; the key and id entries then map to null, while
        // currentStudioProject is still put as null.
        StudioProject currentStudioProject = studioNavbarInformation.getStudioProjects().getSelectedProject();
        parameters.put("currentStudioProject", currentStudioProject);
        parameters.put("currentProjectKey", (currentStudioProject != null) ? currentStudioProject.getKey() : null);
        parameters.put("currentProjectId", (currentStudioProject != null) ? currentStudioProject.getId() : null);

        parameters.put("navbarRenderer", getNavbarRenderer(studioNavbarInformation, isCruciblePage, request, displayName, username));

        parameters.put("jiraBaseUrl", studioNavbarInformation.getJiraBaseUrl());
        parameters.put("webResourceManager",fisheyeWebResourceManager);
        parameters.put("contextPath",request.getContextPath());

        // The path parameter is used nowhere else in this handler; only the template sees it, and
        // it is encoded with FishEyeURLEncoder first, while urlCommand goes in unchanged.
        path = FishEyeURLEncoder.encode(path);
        
        parameters.put("path", path);
        parameters.put("urlCommand", urlCommand);

        velocityRenderer.render("com/atlassian/studio/fisheye/theme/header.vm", parameters, response.getWriter());
    }

    // No-ops: only GET is handled.
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}

    private String getParameter(ServletRequest request, String paramName)
    {
        return request.getParameter(paramName);
    }

    public boolean isCruciblePage(HttpServletRequest request, String product)
    {
        // Negated conjunction: the page counts as Crucible when a review action is in the request,
        // or the product is "crucible", or a project parameter is present, or the forwarded
        // request URI attribute equals Crucible's URL suffix. Example: product "fisheye" with a
        // project parameter still gives true.
        return !(getReview(request) == null
                && !"crucible".equals(product)
                && getParameter(request, "project") == null)
                || getIsCruciblePageFromRequestAttributes(request);
    }

    private boolean getIsCruciblePageFromRequestAttributes(HttpServletRequest request)
    {
        Object try1 = request.getAttribute("fisheye.forward.request_uri");
        // Calling equals on the constant suffix makes a missing or non-string attribute compare
        // false instead of throwing.
        return Application.CRUCIBLE.getApplicationUrlSuffix().equals(try1);
    }

    public Review getReview(HttpServletRequest req)
    {
        // Any object under "this" that is not a ReviewBaseAction, or no object at all, gives null,
        // which callers treat as no review being viewed.
        Object o = req.getAttribute("this");
        if (o instanceof ReviewBaseAction)
        {
            final ReviewBaseAction action = (ReviewBaseAction)o;
            return action.getReview();
        }
        else
        {
            return null;
        }
    }

    public StudioNavbarInformation getStudioNavbarInformation(HttpServletRequest request, HttpServletResponse response,
                                                              boolean isCruciblePage, String repname, String username)
    {
        // The key is resolved first because the history entry's id, title and URL are all built
        // from it.
        final String currentProjectKey = getCurrentProjectKey(request, isCruciblePage, repname, username);

        final BrowseHistoryItem browseHistoryItem = getBrowseHistoryItem(request, isCruciblePage, currentProjectKey);

        // The cookie manager wraps this request/response pair, so a new one is created for each
        // call.
        final DefaultCookieManager defaultCookieManager = new DefaultCookieManager(request, response);

        final StudioNavbarInformationRetriever retriever = new TranslatingStudioNavbarInformationRetriever(appLinksManager, isCruciblePage ? Application.CRUCIBLE : Application.FISHEYE);

        return retriever.getStudioNavbarInformation(studioNavbarInformationService,
                defaultCookieManager, currentProjectKey, username, browseHistoryItem);
    }

    /**
     * On Crucible pages the history entry is a review entry, or null without a review. On FishEye
     * pages with a project key, it is a file entry when "p" holds view-file parameters, or a
     * directory entry on the directory-listing JSP when "fpath" holds a Path. Otherwise the result
     * is null. Every entry carries the current time and the project key.
     */
    private BrowseHistoryItem getBrowseHistoryItem(HttpServletRequest request, boolean isCruciblePage, String currentProjectKey)
    {
        final BrowseHistoryItem browseHistoryItem;
        if (isCruciblePage)
        {
            final Review review = getReview(request);

            if (review == null)
            {
                browseHistoryItem = null;
            }
            else
            {
                // Example: project key PROJ and review id 12 give the id PROJ-12; an unnamed
                // review is then titled "PROJ-12 (draft)" and its URL ends in /cru/PROJ-12.
                final String id = currentProjectKey + "-" + review.getId();

                String reviewName = review.getName();

                if (reviewName == null || reviewName.length() < 1)
                {
                    reviewName = "(draft)";
                }

                String title = id + " " + reviewName;

                // Builds something like this: http://localhost:8080/crucible/cru/CR-FE-005
                String url = getRequestPath(request).append("/cru/").append(id).toString();

                browseHistoryItem = new BrowseHistoryItemImpl(url, title, System.currentTimeMillis(),
                        "crucible-icon", currentProjectKey);
            }
        }
        else if (currentProjectKey == null)
        {
            browseHistoryItem = null;
        }
        else
        {
            final Object p = request.getAttribute("p");

            if (p instanceof ViewFileActionParams)
            {
                final ViewFileActionParams viewFileActionParams = (ViewFileActionParams) p;

                // The title uses only the file name, while the URL below inserts the project key
                // and then the full path from the view parameters.
                final String name = viewFileActionParams.getPath().getName();
                
                final String title = "History for " + currentProjectKey + ": " + name;

                // Builds something like: http://localhost:8080/fisheye/browse/PROJ/trunk/module/pom.xml
                String url = getRequestPath(request).append("/browse/").append(currentProjectKey).append("/").append(viewFileActionParams.getPath().getPath()).toString();

                browseHistoryItem = new BrowseHistoryItemImpl(url, title, System.currentTimeMillis(),
                        "fisheye-icon", currentProjectKey);
            }
            // Directory listing page
            else if (request.getServletPath().equals("/WEB-INF/jsp/dirlist.jsp"))
            {
                final Object fpath = request.getAttribute("fpath");
                if (fpath instanceof Path)
                {
                    final Path path = (Path)fpath;

                    // Here the title shows the full path, and the URL below appends it directly
                    // after /browse/ without the project key that the file entry inserts.
                    final String name = path.getPath();

                    final String title = "Browsing " + name;

                    // Builds something like: http://localhost:8080/fisheye/browse/PROJ/trunk/module
                    String url = getRequestPath(request).append("/browse/").append(path.getPath()).toString();

                    browseHistoryItem = new BrowseHistoryItemImpl(url, title, System.currentTimeMillis(),
                            "fisheye-icon", currentProjectKey);
                }
                else
                {
                    browseHistoryItem = null;
                }
            }
            else
            {
                browseHistoryItem = null;
            }
        }
        return browseHistoryItem;
    }

    /**
     * Rebuilds the scheme, host, optional port and context path from the request itself, not from
     * the configured base URL that getNavbarRenderer uses. Example: http on 8080 keeps ":8080",
     * http on 80 drops it, and https on 80 keeps ":80". The StringBuilder is returned so callers
     * can append further segments.
     */
    private StringBuilder getRequestPath(HttpServletRequest request)
    {
        final StringBuilder sb = new StringBuilder();

        sb.append(request.getScheme()).append("://").append(request.getServerName());

        if (!((request.getServerPort() == 80 && request.getScheme().equals("http"))
                || (request.getServerPort() == 443 && request.getScheme().equals("https"))))
        {
            // Only add the port if it's not port 80 (and connector is "http") or 443 (and the connector is "https"),
            // which are the ports browsers assume by default.
            sb.append(":").append(request.getServerPort());
        }

        sb.append(request.getContextPath());

        return sb;
    }

    public NavbarRenderer getNavbarRenderer(StudioNavbarInformation studioNavbarInformation, boolean isCruciblePage,
                                            HttpServletRequest request, String displayName, String username)
    {
        String queryString = ServletUtils.getOriginalQueryString(request);
        // A null query string becomes empty, so no bare "?" is appended.
        queryString = queryString == null? "" : "?" + queryString;
        // Example: a base URL ending in /fisheye, an original path /browse/PROJ and query a=1 give
        // a URL ending /fisheye/browse/PROJ?a=1.
        String currentUrl = getBaseUrl() + ServletUtils.getOriginalPostContextPath(request) + queryString;

        // Encoding keeps the whole current URL as a single os_destination value in the login URL
        // below.
        String redirectUrl = RequestUtils.encode(currentUrl);

        final Application application;

        if (isCruciblePage)
        {
            application = Application.CRUCIBLE;
        }
        else
        {
            application = Application.FISHEYE;
        }

        // Configure the navigation bar for the suitable application
        NavbarHelper navbarHelper = new NavbarHelper(studioNavbarInformation, appLinksManager, application, request.getContextPath(), currentUrl, username, studioUserManager);

        String loginUrl = studioNavbarInformation.getJiraBaseUrl() + "/secure/Dashboard.jspa?os_destination=" + redirectUrl;

        return new NavbarRenderer(velocityRenderer, studioNavbarInformation, navbarHelper.getTabs(), displayName,
                loginUrl, getProjectsUrls(studioNavbarInformation.getStudioProjects(), request.getContextPath(), isCruciblePage), request.getContextPath());
    }

    private Map<String, String> getProjectsUrls(StudioProjects studioProjects, final String contextPath, final boolean isCruciblePage)
    {
        // The anonymous creator captures contextPath and the Crucible flag, which is why both
        // parameters are final. Example with context /fisheye and key PROJ: Crucible gives
        // /fisheye/cru/?filter=custom&project=PROJ, and FishEye gives /fisheye/browse/PROJ.
        ProjectUrlCreator projectUrlCreator = new ProjectUrlCreator()
        {
            public String createUrl(StudioProject studioProject)
            {
                if (isCruciblePage)
                {
                    return contextPath + "/cru/?filter=custom&project=" + studioProject.getKey();
                }
                else
                {
                    return contextPath + "/browse/" + studioProject.getKey();
                }
            }
        };
        return NavbarHelper.getProjectUrls(studioProjects, projectUrlCreator);
    }

    /**
     * This is SAL's configured base URL, so the navbar's current URL can differ in host or port
     * from the request-derived history URLs.
     */
    public String getBaseUrl()
    {
        return applicationProperties.getBaseUrl();
    }

    public String getCurrentProjectKey(HttpServletRequest request, boolean isCruciblePage, String repname, String username)
    {
        // The current project is normally passed in the URL repository parameter
        String currentProject = repname;

        // If a user is logged in, and we are in Crucible, the current project can also be specified in the Review
        if (isCruciblePage && !StringUtils.isBlank(username))
        {
            // repname is replaced only on a Crucible page with a username: the review's project
            // key comes first, otherwise the project parameter, which may be absent and so null.
            Review review = getReview(request);
            if (review != null)
            {
                currentProject = review.getProject().getKey();
            }
            else
            {
                currentProject = getParameter(request, "project");
            }
        }

        // A blank key becomes null, which makes getBrowseHistoryItem return null on FishEye pages.
        return StringUtils.trimToNull(currentProject);
    }
}
