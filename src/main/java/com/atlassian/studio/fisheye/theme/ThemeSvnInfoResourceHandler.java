/*
 * Answers GET requests with the SVN info template, passing the repository key, an optional
 * username and a checkout URL. The public SVN base comes from the repository's plugin settings, or
 * from the primary SVN application link when that setting is blank. The repository's path on that
 * server is found by matching the key against FishEye's configured repository handles. Finally the
 * repositoryPath directory, or trunk, is appended.
 */
package com.atlassian.studio.fisheye.theme;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.servlet.Insecure;
import com.atlassian.applinks.core.servlet.RestResourceHandler;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.studio.navbar.api.velocity.VelocityRenderer;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RepositoryManager;
import com.evbevex.fisheye.config1.SvnRepType;
import com.evbevex.fisheye.rep.RepositoryHandle;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Renders the contents of the SVN info page.
 */
@Insecure
public class ThemeSvnInfoResourceHandler implements RestResourceHandler
{
    private static final Logger log = Logger.getLogger(ThemeSvnInfoResourceHandler.class);

    private final VelocityRenderer velocityRenderer;
    private final PluginSettingsFactory pluginSettingsFactory;
    private AppLinksManager appLinksManager;

    public ThemeSvnInfoResourceHandler(VelocityRenderer velocityRenderer,
                                       PluginSettingsFactory pluginSettingsFactory,
                                       AppLinksManager appLinksManager)
    {
        this.velocityRenderer = velocityRenderer;
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.appLinksManager = appLinksManager;
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // The first two parameters reuse the header handler's names; repositoryPath is specific to
        // this page.
        String repositoryKey = request.getParameter(ThemeHeaderResourceHandler.PARAM_REPNAME);
        String username = request.getParameter(ThemeHeaderResourceHandler.PARAM_USERNAME);
        String pathToCurrentDir = request.getParameter("repositoryPath");

        String publicSvnUrl = getPublicSvnUrl(repositoryKey);

        String svnCheckoutUrl = getSvnCheckoutUrl(repositoryKey, pathToCurrentDir, publicSvnUrl);

        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("repname", repositoryKey);
        parameters.put("svnCheckoutUrl", svnCheckoutUrl);

        // Whitespace-only usernames are skipped, but unlike the header handler the value is not
        // stripped, so surrounding spaces reach the template.
        if (StringUtils.isNotBlank(username))
        {
            parameters.put("username", username);
        }

        velocityRenderer.render("com/atlassian/studio/fisheye/theme/svninfo.vm", parameters, response.getWriter());
    }

    private String getSvnCheckoutUrl(String repositoryKey, String pathToCurrentDir, String publicSvnUrl)
    {
        // Repository handles are read from the global FishEye configuration on every request
        // rather than injected.
        final RepositoryManager repositoryManager = AppConfig.getsConfig().getRepositoryManager();
        final List<RepositoryHandle> repositoryHandles = repositoryManager.getHandles();

        final String pathToCurrentRepo = getPathToCurrentRepo(repositoryKey, repositoryHandles);

        final StringBuilder sb = new StringBuilder();

        // Example: public URL U and repository path proj give U/proj/, then U/proj/trunk when no
        // directory is given; with repositoryPath branches/x the result is U/proj/branches/x, with
        // no separator added.
        sb.append(publicSvnUrl).append("/");
        sb.append(pathToCurrentRepo);

        if (!StringUtils.isBlank(pathToCurrentDir))
        {
            sb.append(pathToCurrentDir);
        }
        else if (!StringUtils.isBlank(pathToCurrentRepo))
        {
            sb.append("trunk");
        }
        else
        {
            // A matched repository with a blank SVN path leaves just U/ here, so the URL points at
            // the server root.
            log.debug("Repository " + repositoryKey + " refers to root of repository.");
        }

        return sb.toString();
    }

    private String getPathToCurrentRepo(String repositoryKey, List<RepositoryHandle> repositoryHandles)
    {
        // Falls back to the repository key when no matching repository is found.
        String pathToCurrentRepo = null;

        // The first handle whose name equals the key decides the result. A non-blank SVN path gets
        // a trailing slash so the caller can append directly. A blank one gives an empty string,
        // which is not null and so skips the fallback below.
        for (RepositoryHandle handle : repositoryHandles)
        {
            if (!handle.getName().equals(repositoryKey))
            {
                continue;
            }

            SvnRepType repType = handle.getCfg().getRepositoryTypeConfig().getSvn();

            String repositoryPath = repType.getPath();
            if (!StringUtils.isBlank(repositoryPath))
            {
                pathToCurrentRepo = repositoryPath + "/";
            }
            else
            {
                pathToCurrentRepo = "";
            }
            break;
        }

        // null means no handle matched; the fallback key plus "/" is non-blank, so the caller then
        // appends trunk when no directory was given.
        if (pathToCurrentRepo == null)
        {
            log.warn("Could not find a path for repository " + repositoryKey);
            pathToCurrentRepo = repositoryKey + "/";
        }
        return pathToCurrentRepo;
    }

    private String getPublicSvnUrl(String repname)
    {
        // Settings are keyed by the repository name, so each repository can override the public
        // SVN URL.
        PluginSettings projectSettings = pluginSettingsFactory.createSettingsForKey(repname);
        String publicSvnUrl = (String) projectSettings.get("publicSvnUrl");
        if (StringUtils.isBlank(publicSvnUrl))
        {
            ApplicationInstance primarySvn = appLinksManager.getPrimaryApplicationInstance(Application.SVN.toString());
            return primarySvn.getUrl();
        }
        else
        {
            return publicSvnUrl;
        }
    }

    // No-ops: only GET is handled.

    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
    public void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {}
}
