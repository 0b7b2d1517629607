package com.evbevex.fisheye.config;

import com.evbevex.fisheye.config1.RepositoryType;

import java.util.List;

/**
 * The settings of one repository, from its &lt;repository&gt; element in config.xml; anonymous
 * access falls back to the security section's allow-anon.
 */
public class RepositoryConfig {
    private final RepositoryType repositoryType;
    private final boolean defaultAnonAccess;

    public RepositoryConfig(RepositoryType repositoryType, boolean defaultAnonAccess) {
        this.repositoryType = repositoryType;
        this.defaultAnonAccess = defaultAnonAccess;
    }

    public String getName() {
        return repositoryType.getName();
    }

    public String getDescription() {
        return repositoryType.getDescription();
    }

    public RepositoryType getRepositoryTypeConfig() {
        return repositoryType;
    }

    public boolean isEnabled() {
        return repositoryType.getEnabled();
    }

    public boolean isAnonAccessAllowed() {
        return repositoryType.isSetAnonAccess() ? repositoryType.getAnonAccess() : defaultAnonAccess;
    }

    /** Groups whose members may see the repository; empty when it is not restricted to groups. */
    public List<String> getAllowedGroups() {
        return repositoryType.getAllowedGroupList();
    }

    public boolean isWatchesEnabled() {
        return repositoryType.getWatches();
    }
}
