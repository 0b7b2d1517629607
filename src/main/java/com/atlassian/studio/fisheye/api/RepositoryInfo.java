/*
 * Serves a plain-text list of the SVN repositories FishEye knows, as name and path pairs, from a
 * REST servlet. init registers a handler at "/paths". Its GET answers 401 when no remote user name
 * is found. Otherwise it writes each SVN repository from the global FishEye configuration as
 * "name,path;". POST, PUT and DELETE on the handler answer 404.
 */
package com.atlassian.studio.fisheye.api;

import com.atlassian.applinks.core.servlet.Insecure;
import com.atlassian.applinks.core.servlet.RestResourceHandler;
import com.atlassian.applinks.core.servlet.RestServlet;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.sal.api.user.UserManager;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.RepositoryManager;
import com.evbevex.fisheye.config1.SvnRepType;
import com.evbevex.fisheye.rep.RepositoryHandle;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.BeanFactory;

@Insecure
public class RepositoryInfo extends RestServlet
{
    private final BeanFactory beanFactory;
    private final UserManager userManager;

    public RepositoryInfo(final TransactionTemplate transactionTemplate, final UserManager userManager,
                          final BeanFactory beanFactory)
    {
        super(transactionTemplate, userManager);
        this.beanFactory = beanFactory;
        this.userManager = userManager;
    }

    /**
     * The handler is registered in init, so "/paths" is only served once the container has
     * initialised this servlet.
     */
    @Override
    public void init()
    {
        registerHandler("/paths", new RepositoryTempRestResourceHandler(userManager));
    }

    /**
     * Looks up a bean by name in the BeanFactory given to the constructor; the handler below reads
     * repositories through AppConfig instead of this.
     */
    protected Object getComponent(String beanName)
    {
        return beanFactory.getBean(beanName);
    }

    @Insecure
    private static final class RepositoryTempRestResourceHandler implements RestResourceHandler
    {
        private final UserManager userManager;

        public RepositoryTempRestResourceHandler(final UserManager userManager)
        {
            this.userManager = userManager;
        }

        public void doGet(final HttpServletRequest httpServletRequest, final HttpServletResponse httpServletResponse) throws ServletException, IOException
        {
            final String remoteUsername = userManager.getRemoteUsername(httpServletRequest);
            // A null user name, or one made only of whitespace, counts as not logged in and gets
            // 401 with no body written.
            if (remoteUsername == null || remoteUsername.trim().length() == 0)
            {
                httpServletResponse.setStatus(401);
            }
            else
            {

                final RepositoryManager repositoryManager = AppConfig.getsConfig().getRepositoryManager();
                final List<RepositoryHandle> repositoryHandles = repositoryManager.getHandles();
                final StringBuilder sb = new StringBuilder();
                for (final RepositoryHandle handle : repositoryHandles)
                {
                    // name,path;
                    final String name = handle.getName();
                    // Only SVN repositories are listed; getSvn() is null for other types,
                    // which are skipped.
                    final SvnRepType repType = handle.getCfg().getRepositoryTypeConfig().getSvn();
                    if (repType == null)
                    {
                        continue;
                    }
                    final String path = repType.getPath();
                    // For repositories A at /svn/a and B at /svn/b the body is
                    // "A,/svn/a;B,/svn/b;" with a separator after the last pair too. With no SVN
                    // repositories, println writes only a line terminator.
                    sb.append(name).append(",");
                    sb.append(path).append(";");
                }
                httpServletResponse.getOutputStream().println(sb.toString());
                httpServletResponse.getOutputStream().flush();
                httpServletResponse.setStatus(200);
            }
        }

        public void doPost(final HttpServletRequest httpServletRequest, final HttpServletResponse httpServletResponse) throws ServletException, IOException
        {
            // Only GET is answered with data on this resource.
            httpServletResponse.setStatus(404);
        }

        public void doPut(final HttpServletRequest httpServletRequest, final HttpServletResponse httpServletResponse) throws ServletException, IOException
        {
            httpServletResponse.setStatus(404);
        }

        public void doDelete(final HttpServletRequest httpServletRequest, final HttpServletResponse httpServletResponse) throws ServletException, IOException
        {
            httpServletResponse.setStatus(404);
        }
    }
}
