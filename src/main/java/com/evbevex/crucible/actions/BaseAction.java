/*
 * Base for the web actions: it reads the current request, principal and user through
 * CrucibleFilter, and caches user and project lists for one action instance. Repository lookups go
 * through sourceFactory. The default repository is the current project's own when it names one,
 * else the first available source. setSourceFactory and setProjectManager must run before the
 * methods that use them.
 */
package com.evbevex.crucible.actions;

import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.plugin.webresource.WebResourceManager;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.hibernate.TxHelper;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.CrucibleUserManager;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.crucible.revision.source.SourceFactory;
import com.evbevex.crucible.tags.ProjectUtil;
import com.evbevex.crucible.tags.ReviewUtil;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.LoginCookie;
import com.evbevex.fisheye.web.CookiePreferences;
import com.evbevex.fisheye.web.PreferenceManager;
import com.opensymphony.xwork.ActionSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.exception.GenericJDBCException;

public class BaseAction extends ActionSupport
{
    protected CrucibleUserManager userManager;
    private TxHelper txHelper;

    private List<CrucibleUser> userCache;
    private List<CrucibleUser> activeUserCache;
    protected ProjectManager projectManager;

    protected TxTemplate txTemplate;
    private WebResourceManager webResourceManager;
    private List<Project> projects;
    protected SourceFactory sourceFactory;


    /**
     * The constructor already touches the request through CrucibleFilter, so an action can only be
     * built while CrucibleFilter.getRequest() returns a request. The action is stored as "this"
     * and the current user as "currentuser".
     */
    public BaseAction()
    {
        setAttribute("this", this); // can then use by 'this' in the views
        userManager = new CrucibleUserManager();
        txHelper = new TxHelper();
        setAttribute("currentuser", getCurrentUser());
    }

    public void setTxTemplate(TxTemplate txTemplate)
    {
        this.txTemplate = txTemplate;
    }

    public void setProjectManager(ProjectManager projectManager)
    {
        this.projectManager = projectManager;
    }

    public CookiePreferences getUserPreferences()
    {
        return PreferenceManager.getPreferences(CrucibleFilter.getRequest());
    }

    public void setAttribute(String name, Object attrib)
    {
        CrucibleFilter.getRequest().setAttribute(name, attrib);
    }

    public Object getAttribute(String name)
    {
        return CrucibleFilter.getRequest().getAttribute(name);
    }

    public String getParameter(String name)
    {
        return CrucibleFilter.getRequest().getParameter(name);
    }

    public Principal getPrincipal()
    {
        return CrucibleFilter.getCurrentPrincipal();
    }

    public CrucibleUser getCurrentUser()
    {
        return CrucibleFilter.getCurrentUser();
    }

    public Collection getUserNames() throws DbException
    {
        return userManager.getUserNames();
    }

    /**
     * Loaded on the first call and then reused for the life of this action, so later changes to
     * users are not seen here.
     */
    public List<CrucibleUser> getUsers() throws DbException
    {
        if (userCache == null)
        {
            userCache = userManager.getUsers();
        }
        return userCache;
    }


    public List<CrucibleUser> getActiveUsers() throws DbException
    {
        if (activeUserCache == null)
        {
            activeUserCache = userManager.getActiveUsers();
        }
        return activeUserCache;
    }

    protected void beginTx()
    {
        txHelper.beginTx();
    }

    /**
     * A JDBC failure during commit is logged and then rethrown unchanged, so callers still see the
     * exception.
     */
    protected void commitTx()
    {
        try
        {
            txHelper.commitTx();
        }
        catch(GenericJDBCException e)
        {
            Logs.APP_LOG.error(e.getMessage(), e);
            throw e;
        }
    }

    protected void rollbackTxIfNotCommited()
    {
        txHelper.rollbackTxIfNotCommited();
    }

    /**
     * @return a Collection of Repositories
     */
    public Collection<Source> getRepositories()
    {
        return sourceFactory.getSources(getPrincipal());
    }

    /**
     * Takes the project's named default repository when there is one. Otherwise it walks
     * getRepositories in order and returns the first available source. It returns null when none
     * is available. Because getProject here returns null, the base class always takes the scan
     * path.
     */
    public Source getDefaultRepo()
    {
        Project p = getProject();
        if (p != null && p.getDefaultRepositoryName() != null)
        {
            return sourceFactory.getSource(p.getDefaultRepositoryName(), getPrincipal());
        }
        else
        {
            Collection<Source> repos = getRepositories();
            for (Source repo : repos)
            {
                if (repo.isAvailable())
                {
                    return repo;
                }
            }
        }
        return null;
    }

    /**
     * Returns null here; the default-repository lookup uses a project only when a subclass returns
     * one.
     */
    protected Project getProject()
    {
        return null;
    }

    public String getCookedRSSNoteURL() throws DbException
    {
        LoginCookie cookie = AppConfig.getsConfig().getUserManager().
                preCookUrl(CrucibleFilter.getRequest(), "/cru/rss", true);
        // An empty string, not null, is returned when no login cookie could be made for the RSS
        // URL.
        return cookie == null ? "" : cookie.encode();
    }

    public List<Project> getProjectList()
    {
        if (projects == null)
        {
            projects = ProjectUtil.getVisibleProjects();
        }
        return projects;
    }

    /**
     * Unlike getProjectList, this is not cached. It asks projectManager for every project on each
     * call and keeps only those where the principal may perform "action:createReview".
     */
    public List<Project> getProjectsCanCreateIn()
    {
        List<Project> projects = projectManager.getAllProjects();
        List<Project> results = new ArrayList<Project>();
        for (Project project : projects)
        {
            if (ReviewUtil.principalCanDoProjectAction(getPrincipal(), "action:createReview", project))
            {
                results.add(project);
            }
        }
        return results;
    }

    public WebResourceManager getWebResourceManager()
    {
        return webResourceManager;
    }

    public void setWebResourceManager(WebResourceManager webResourceManager)
    {
        this.webResourceManager = webResourceManager;
    }

    public void setSourceFactory(SourceFactory sourceFactory)
    {
        this.sourceFactory = sourceFactory;
    }

}
