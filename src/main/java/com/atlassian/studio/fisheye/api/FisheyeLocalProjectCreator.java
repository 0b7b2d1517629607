/*
 * Sets up and checks the FishEye and Crucible side of a new Studio project. createLocalProject
 * runs two steps in one transaction. First createRepository makes a FishEye repository named by
 * the project key, reading from the primary SVN instance, and stores a public SVN URL. Then
 * createCrucibleProject makes a Crucible project keyed "CR-" plus the project key, with that
 * repository as its default. validate is a separate pass that only adds messages to the collection
 * it is given. createLocalProject does not call it, so the caller decides whether to go on when
 * messages were added.
 */
package com.atlassian.studio.fisheye.api;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.util.URLHelper;
import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;
import com.atlassian.studio.core.api.LocalProjectCreator;
import com.atlassian.studio.fisheye.linkers.LinkersUpdater;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.evbevex.crucible.actions.admin.project.ProjectData;
import com.evbevex.crucible.actions.admin.project.ProjectDataFactory;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.PermissionManager;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.springframework.transaction.TransactionStatus;

/**
 * Provides operations for creating and validating FishEye resources (repositories etc)
 */
public class FisheyeLocalProjectCreator implements LocalProjectCreator
{
    private static final Logger log = Logger.getLogger(FisheyeLocalProjectCreator.class);

    /**
     * Used with matches(), so the whole key must be one or more ASCII letters, digits or hyphens:
     * "WEB-2" passes, while "WEB_2", "WEB 2" and the empty key fail.
     */
    private static final Pattern VALID_KEY_PROG = Pattern.compile("([A-Za-z0-9\\-]+)");


    private final ProjectManager projectManager;
    private final ProjectDataFactory projectDataFactory;
    private final TxTemplate txTemplate;
    private final AppLinksManager appLinksManager;
    private final PluginSettingsFactory pluginsSettingsFactory;
    private final FisheyeAccessor fisheyeAccessor;

    /**
     * AppLinks, settings and FishEye access arrive as arguments, but the Crucible project manager,
     * project data factory and transaction template are looked up from ComponentLocator here, so
     * those components must be available when this object is built.
     */
    public FisheyeLocalProjectCreator(AppLinksManager appLinksManager, PluginSettingsFactory pluginSettingsFactory,
        FisheyeAccessor fisheyeAccessor)
    {
        this.appLinksManager = appLinksManager;
        this.pluginsSettingsFactory = pluginSettingsFactory;
        this.fisheyeAccessor = fisheyeAccessor;
        this.projectManager = (ProjectManager) ComponentLocator.getComponent(ProjectManager.class);
        this.projectDataFactory = (ProjectDataFactory) ComponentLocator.getComponent(ProjectDataFactory.class);
        this.txTemplate = (TxTemplate) ComponentLocator.getComponent(TxTemplate.class);
    }

    public void createLocalProject(final StudioProject project)
    {
        // Both steps run in one transaction.
        txTemplate.execute(new TxCallback<String>()
        {
            public String doInTransaction(TransactionStatus status) throws Exception
            {
                // The repository is created first: if that throws, no Crucible project is created.
                createRepository(project);
                createCrucibleProject(project);
                return "success";
            }
        });
    }
    
    /**
     * Creates the Crucible project for the given Studio project.
     * @param project the project
     */
    private void createCrucibleProject(StudioProject project)
    {
        // For key "WEB" this creates Crucible project "CR-WEB" whose default repository is the
        // FishEye repository "WEB" made by createRepository, which ran first in the same
        // transaction.
        Project p = projectManager.createProject(project.getName(), "CR-" + project.getKey());
        p.setDefaultRepositoryName(project.getKey());

        // The ProjectData carries the new project's id so that updateProject applies the settings
        // below to the project just created; name, key and default repository repeat the values
        // already given above.
        ProjectData projectData = new ProjectData();
        projectData.setId(p.getId());
        projectData.setName(project.getName());
        projectData.setKey("CR-" + project.getKey());

        // Default reviewers and allowed reviewer users start empty, only the "developers" group
        // may review, and the system's default permission scheme is applied.
        projectData.setDefaultReviewerUsers(new HashSet<String>());
        projectData.setAllowedReviewerUsers(new HashSet<String>());
        projectData.setDefaultReviewerGroups(new HashSet<String>());
        projectData.setAllowedReviewerGroups(new HashSet<String>(Arrays.asList("developers")));
        projectData.setPermissionSchemeName(PermissionManager.getDefaultPermissionScheme().getName());

        projectData.setDefaultRepositoryName(project.getKey());

        projectDataFactory.updateProject(projectManager, projectData);
    }


    /** Returns true if there is a FishEye repository with this key */
    public boolean projectExists(String projectKey)
    {
        // Only FishEye is asked here; a clash with an existing Crucible project under the derived
        // "CR-" key is checked separately in validateCrucibleProject.
        return fisheyeAccessor.repositoryExists(projectKey);
    }


    /**
     * Creates a repository in fisheye via the FishEye API.
     *
     * @param project the project
     */
    @SuppressWarnings("unchecked")
    private void createRepository(StudioProject project)
    {
        // creates the default repository for the project.
        try
        {
            // Unlike validate, creation needs only a primary SVN instance. Without one an
            // IllegalArgumentException stops before anything is made in FishEye, and since it is
            // not a FisheyeAccessorException it passes the catch below unchanged.
            final ApplicationInstance primarySvn = appLinksManager.getPrimaryApplicationInstance(Application.SVN.toString());
            if (primarySvn == null)
            {
                throw new IllegalArgumentException("No primary SVN instance configured.");
            }
            // linker configs for the new repository
            final List<FisheyeAccessor.Linker> linkers = new LinkersUpdater(appLinksManager, fisheyeAccessor).getLinkers(project.getKey());
            // The repository reads from the primary SVN URL using that instance's credentials, and
            // gets the linkers that LinkersUpdater builds for the project key.
            fisheyeAccessor.createRepository(project.getKey(), project.getName(), primarySvn.getUrl(), primarySvn.getUsername(),
                primarySvn.getPassword(), linkers);

            // update the svn publicUrl key
            final PluginSettings projectSettings = pluginsSettingsFactory.createSettingsForKey(project.getKey());
            // The public SVN URL is picked in order: the SVN instance's own "publicSvnUrl"
            // property, then one URLHelper derives from the primary JIRA URL (null when there is
            // no primary JIRA), and last the plain SVN URL.
            final ApplicationInstance primaryJira = appLinksManager.getPrimaryApplicationInstance(Application.JIRA.toString());
            final String jiraUrl = primaryJira == null ? null : primaryJira.getUrl();
            String publicSvnUrl = (String) primarySvn.getProperties().get("publicSvnUrl");
            if (publicSvnUrl == null)
            {
                publicSvnUrl = URLHelper.getSvnPublicUrl(jiraUrl);
            }

            if (publicSvnUrl == null)
            {
                publicSvnUrl = primarySvn.getUrl();
            }
            // Stored under the project key's settings; FisheyeLocalProjectDeleter removes this
            // same entry when the project is deleted.
            projectSettings.put("publicSvnUrl", publicSvnUrl);
        }
        catch (FisheyeAccessor.FisheyeAccessorException e)
        {
            // A FishEye failure is logged and rethrown, so the transaction rolls back and no
            // Crucible project is created without a repository.
            log.error(e, e);
            throw new RuntimeException(e);
        }
    }


    /** @see com.atlassian.studio.core.api.LocalProjectCreator#validate(com.atlassian.sal.api.message.MessageCollection,com.atlassian.studio.navbar.api.project.StudioProject) */
    public void validate(MessageCollection messages, StudioProject project)
    {
        // Both checks always run and each may add messages, so the caller sees every problem at
        // once rather than only the first.
        validateFisheyeRepository(messages, project);
        validateCrucibleProject(messages, project);
    }

    private void validateCrucibleProject(MessageCollection messages, StudioProject project)
    {
        // The check uses the bare Studio key; the "CR-" prefix added later is made of allowed
        // characters anyway.
        Matcher m = VALID_KEY_PROG.matcher(project.getKey());
        if (!m.matches())
        {
            messages.addMessage("studio.project.create.invalid.crucible.key", new Serializable[] { project.getKey() });
        }
        // Crucible project key already in use
        if (projectManager.getProjectByKey("CR-" + project.getKey()) != null)
        {
            messages.addMessage("studio.project.create.existing.project", new Serializable[] { project.getKey() });
        }
    }

    /**
     * Adds one "no primary instance" message, carrying the application's display name, for each of
     * JIRA, Confluence and SVN that lacks a primary instance, and a duplicate message when a
     * FishEye repository already uses the key.
     */
    private void validateFisheyeRepository(MessageCollection messages, StudioProject project)
    {
        //here we check for application links
        if (appLinksManager.getApplicationInstances(Application.JIRA.toString()).getPrimary() == null)
        {
            messages.addMessage("studio.project.create.no.primary.instance", new Serializable[] { Application.JIRA.getDisplayName() });
        }
        if (appLinksManager.getApplicationInstances(Application.CONFLUENCE.toString()).getPrimary() == null)
        {
            messages.addMessage("studio.project.create.no.primary.instance", new Serializable[] { Application.CONFLUENCE.getDisplayName() });
        }
        if (appLinksManager.getApplicationInstances(Application.SVN.toString()).getPrimary() == null)
        {
            messages.addMessage("studio.project.create.no.primary.instance", new Serializable[] { Application.SVN.getDisplayName() });
        }
        // repository with this key already exists
        if (projectExists(project.getKey()))
        {
            messages.addMessage("studio.project.create.fisheye.duplicate.repository", new Serializable[] { project.getKey() });
        }
    }
}
