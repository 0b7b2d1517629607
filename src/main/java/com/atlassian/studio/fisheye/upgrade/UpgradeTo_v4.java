/*
 * Gives every Subversion repository named by a local project key a UTF-8 charset when none is set.
 * Repositories with an explicit charset, non-Subversion repositories and unknown names are left
 * alone. doUpgrade feeds the keys into updateRepositories, which resolves each name against the
 * configured repository array and edits those config objects in place. It then saves the
 * configuration once and reloads the repository list.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config.RepositoryManager;
import com.evbevex.fisheye.config1.RepositoryType;
import com.evbevex.fisheye.config1.SvnRepType;

import java.io.IOException;
import java.util.Collection;

public class UpgradeTo_v4 implements PluginUpgradeTask
{

    private final AppLinksManager appLinksManager;

    public UpgradeTo_v4(AppLinksManager appLinksManager)
    {
        this.appLinksManager = appLinksManager;
    }

    public Collection<Message> doUpgrade() throws Exception
    {
        final Collection<String> repositories = appLinksManager.getLocalProjectKeys();
        updateRepositories(repositories);
        return null;
    }

    public void updateRepositories(final Collection<String> repositoriesToUpdate) throws ConfigException, IOException
    {
        for (String name : repositoriesToUpdate)
        {
            final RepositoryType repositoryType = getRepositoryType(name);
            if (repositoryType != null && repositoryType.isSetSvn())
            {
                SvnRepType svn = repositoryType.getSvn();
                if (svn != null && !svn.isSetCharset())
                {
                    svn.setCharset("UTF-8");
                }
            }
        }
        // Saving and reloading happen once after the loop, even when no repository changed or the
        // collection is empty.
        AppConfig.getsConfig().saveConfig();
        RepositoryManager rm = AppConfig.getsConfig().getRepositoryManager();
        rm.reloadList();
    }


    /**
     * A linear scan returns the first repository whose name equals repname exactly
     * (case-sensitive). It returns null when none matches, and the caller then skips that name.
     */
    private RepositoryType getRepositoryType(String repname)
    {
        RepositoryType[] repositories = AppConfig.getsConfig().getConfigDocument().getConfig().getRepositoryArray();
        for (RepositoryType rep : repositories)
        {
            if (rep.getName().equals(repname))
            {
                return rep;
            }
        }
        return null;
    }

    public int getBuildNumber()
    {
        return 4;
    }

    public String getPluginKey()
    {
        return UpgradeConstants.PLUGIN_KEY;
    }

    public String getShortDescription()
    {
        return "Setting charset for repositories to UTF-8";
    }

}
