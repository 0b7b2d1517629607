// Stand-in for the maker's SAL implementation inside the server (outside code): answers the plug-ins' SAL
// questions from the server's own configuration, repositories and users. Pass create()'s services to PluginHost.start.
package com.atlassian.sal.fisheye;

import com.atlassian.plugin.host.PluginHost;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.RepositoryType;
import com.evbevex.fisheye.config1.SvnRepType;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.user.UserLogin;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;
import org.mortbay.jetty.servlet.Context;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class FisheyeSalServices
{
    private static final Logger log = Logger.getLogger(FisheyeSalServices.class);

    private FisheyeSalServices()
    {
    }

    /**
     * Joins the plug-in modules to the server: to be called by the server start after the configuration, its
     * managers and the Spring services are started and the web server is built, before it starts serving.
     * Plug-in settings and this server's trust key are kept under var/data/plugins. The plug-ins hear the server's
     * events (e.g. commits) through its event manager.
     */
    public static PluginHost startPlugins(Context context) throws IOException
    {
        Object[] services = create();
        Object[] all = Arrays.copyOf(services, services.length + 2);
        all[services.length] = SpringContext.getContext();
        all[services.length + 1] = SpringContext.getComponent("eventManager");
        return PluginHost.start(context, new File(AppConfig.getDataDir(), "plugins"), all);
    }

    /** The application properties, user manager, project manager and accessor over the running server. */
    public static Object[] create()
    {
        return new Object[] { new Properties(), new Users(), new Projects(), new Accessor() };
    }

    private static RootConfig root()
    {
        return AppConfig.getsConfig();
    }

    /** The base URL is the configured site URL, without a trailing slash. */
    static class Properties implements ApplicationProperties
    {
        public String getBaseUrl()
        {
            String url = root().getSiteURL();
            return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        }
    }

    /** The server's users: the logged-in user of the request, its administrators, its password check. */
    static class Users implements UserManager
    {
        public String getRemoteUsername()
        {
            HttpServletRequest request = PluginHost.getCurrentRequest();
            return request == null ? null : getRemoteUsername(request);
        }

        public String getRemoteUsername(HttpServletRequest request)
        {
            UserLogin user = root().getUserManager().getCurrentUser(request);
            return user == null ? null : user.getUsername();
        }

        public boolean isSystemAdmin(String username)
        {
            try
            {
                return username != null && root().getUserManager().hasSysAdminPrivileges(username);
            }
            catch (Exception e)
            {
                log.error("Cannot check the administrator rights of " + username, e);
                return false;
            }
        }

        /** Checks the password through the server's log-in, on the request being served. */
        public boolean authenticate(String username, String password)
        {
            try
            {
                return root().getUserManager().login(PluginHost.getCurrentRequest(), PluginHost.getCurrentResponse(),
                    username, password, false) != null;
            }
            catch (Exception e)
            {
                log.warn("Log-in of " + username + " failed", e);
                return false;
            }
        }
    }

    /** The local project keys are the names of the configured repositories. */
    static class Projects implements ProjectManager
    {
        public Collection<String> getAllProjectKeys()
        {
            List<String> keys = new ArrayList<String>();
            for (RepositoryHandle handle : root().getRepositoryManager().getHandles())
            {
                keys.add(handle.getName());
            }
            return keys;
        }
    }

    /** Changes the server's config.xml (repositories, their linkers, anonymous access) and its administrators. */
    static class Accessor implements FisheyeAccessor
    {
        public boolean repositoryExists(String name)
        {
            return find(name) >= 0;
        }

        public synchronized void createRepository(String name, String description, String svnUrl, String username,
                                                  String password, List<Linker> linkers) throws FisheyeAccessorException
        {
            if (repositoryExists(name))
            {
                throw new FisheyeAccessorException("Repository " + name + " already exists");
            }
            RepositoryType repository = config().addNewRepository();
            repository.setName(name);
            repository.setAttribute("description", description);
            repository.setEnabled(true);
            SvnRepType svn = repository.addNewSvn();
            svn.setUrl(svnUrl);
            svn.setPath(name);
            if (username != null)
            {
                svn.setUsername(username);
                svn.setPassword(password);
            }
            writeLinkers(repository, linkers);
            saveAndReload();
        }

        public synchronized void deleteRepository(String name) throws FisheyeAccessorException
        {
            int i = find(name);
            if (i < 0)
            {
                throw new FisheyeAccessorException("No repository " + name);
            }
            RepositoryHandle handle = root().getRepositoryManager().getRepository(name);
            if (handle != null)
            {
                handle.stop();
            }
            config().removeRepository(i);
            saveAndReload();
        }

        public synchronized void setRepositoryLinkers(String name, List<Linker> linkers) throws FisheyeAccessorException
        {
            int i = find(name);
            if (i < 0)
            {
                throw new FisheyeAccessorException("No repository " + name);
            }
            writeLinkers(config().getRepositoryArray()[i], linkers);
            saveAndReload();
        }

        public synchronized void enableAnonymousAccess(boolean enabled) throws FisheyeAccessorException
        {
            config().getSecurity().setAllowAnon(enabled);
            saveAndReload();
        }

        public void addSysadminGroup(String group) throws FisheyeAccessorException
        {
            try
            {
                root().getUserManager().getAdminUserConfig().setAdminGroup(group, true);
            }
            catch (Exception e)
            {
                throw new FisheyeAccessorException("Cannot make " + group + " an administrator group", e);
            }
        }

        public Collection<String> getUsersInGroup(String group) throws FisheyeAccessorException
        {
            try
            {
                return root().getUserManager().getUsersInGroup(group);
            }
            catch (Exception e)
            {
                throw new FisheyeAccessorException("Cannot read group " + group, e);
            }
        }

        private static ConfigDocument.Config config()
        {
            return root().getConfig();
        }

        private static int find(String name)
        {
            RepositoryType[] repositories = config().getRepositoryArray();
            for (int i = 0; i < repositories.length; i++)
            {
                if (repositories[i].getName().equals(name))
                {
                    return i;
                }
            }
            return -1;
        }

        /** Linkers are kept in the repository's config element as &lt;linkers&gt;&lt;linker regex href description/&gt;. */
        private static void writeLinkers(RepositoryType repository, List<Linker> linkers)
        {
            Element element = repository.getElement();
            for (Node child = element.getFirstChild(); child != null; )
            {
                Node next = child.getNextSibling();
                if ("linkers".equals(child.getNodeName()))
                {
                    element.removeChild(child);
                }
                child = next;
            }
            Element list = element.getOwnerDocument().createElement("linkers");
            for (Linker linker : linkers)
            {
                Element e = element.getOwnerDocument().createElement("linker");
                e.setAttribute("regex", linker.getRegex());
                e.setAttribute("href", linker.getHref());
                if (linker.getDescription() != null)
                {
                    e.setAttribute("description", linker.getDescription());
                }
                list.appendChild(e);
            }
            element.appendChild(list);
        }

        private static void saveAndReload() throws FisheyeAccessorException
        {
            try
            {
                root().saveConfig();
                root().getRepositoryManager().reloadList();
            }
            catch (Exception e)
            {
                throw new FisheyeAccessorException("Cannot save config.xml", e);
            }
        }
    }
}
