/*
 * Removes the FishEye and Crucible side of a Studio project. deleteLocalProject works inside one
 * transaction. It first deletes the Crucible project "CR-" plus the key, together with its
 * reviews. Then it removes the stored "publicSvnUrl" setting and the FishEye repository for the
 * key, skipping any part that does not exist. validate only logs errors for parts already gone and
 * adds no messages, so it never blocks a deletion through the message collection.
 */
package com.atlassian.studio.fisheye.api;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;
import com.atlassian.studio.core.api.LocalProjectDeleter;
import com.atlassian.studio.navbar.api.project.StudioProject;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import org.apache.log4j.Logger;
import org.springframework.transaction.TransactionStatus;

public class FisheyeLocalProjectDeleter implements LocalProjectDeleter
{

    private static final Logger log = Logger.getLogger(FisheyeLocalProjectDeleter.class);

    private final ProjectManager projectManager;
    private final TxTemplate txTemplate;
    private final PluginSettingsFactory pluginsSettingsFactory;
    private final FisheyeAccessor fisheyeAccessor;

    public FisheyeLocalProjectDeleter(PluginSettingsFactory pluginsSettingsFactory, FisheyeAccessor fisheyeAccessor)
    {
        this.pluginsSettingsFactory = pluginsSettingsFactory;
        this.fisheyeAccessor = fisheyeAccessor;
        this.projectManager = (ProjectManager) ComponentLocator.getComponent(ProjectManager.class);
        // The Crucible manager and transaction template come from ComponentLocator at
        // construction, not from the constructor arguments.
        this.txTemplate = (TxTemplate) ComponentLocator.getComponent(TxTemplate.class);
    }

    public void deleteLocalProject(final StudioProject project)
    {
        // The deletion runs in one transaction.
        txTemplate.execute(new TxCallback<String>()
        {
            public String doInTransaction(TransactionStatus status)
            {
                // Delete the Crucible project, removing its reviews first.
                if (crucibleProjectExists(project))
                {
                    // Reviews are deleted before the project they belong to.
                    Project crucibleProject = projectManager.getProjectByKey("CR-" + project.getKey());
                    projectManager.deleteAllReviews(crucibleProject);
                    projectManager.deleteProject(crucibleProject);
                }

                // The setting is removed only when the repository still exists, so a project whose
                // repository is already gone keeps any stored publicSvnUrl.
                if (projectExists(project.getKey()))
                {
                    // Remove the settings
                    final PluginSettings projectSettings = pluginsSettingsFactory.createSettingsForKey(project.getKey());
                    projectSettings.remove("publicSvnUrl");

                    // Delete the repository
                    try
                    {
                        fisheyeAccessor.deleteRepository(project.getKey());
                    }
                    catch (FisheyeAccessor.FisheyeAccessorException e)
                    {
                        // A failed repository deletion is logged and not rethrown, so the callback
                        // still returns "success" normally after the Crucible project has been
                        // deleted.
                        log.error(e, e);
                    }
                }
                return "success";
            }
        });
    }

    /**
     * Indicates if a Fisheye repository with projectKey given exists.
     * @param projectKey the project key
     * @return true iff a Fisheye repository with projectKey given exists.
     */
    public boolean projectExists(String projectKey)
    {
        return this.fisheyeAccessor.repositoryExists(projectKey);
    }

    /**
     * Indicates if a crucible project exists for the given Studio
     * project key.
     * 
     * @param project the project
     * @return true, iff a crucible project with the key given exists
     */
    private boolean crucibleProjectExists(StudioProject project)
    {
        // Uses the same "CR-" prefix as FisheyeLocalProjectCreator, so key "WEB" looks up Crucible
        // project "CR-WEB".
        return projectManager.getProjectByKey("CR-" + project.getKey()) != null;
    }

    /** @see LocalProjectDeleter#validate(com.atlassian.sal.api.message.MessageCollection,com.atlassian.studio.navbar.api.project.StudioProject) */
    public void validate(MessageCollection messages, StudioProject project)
    {
        // A part that is already missing is not an error for deletion, since deleteLocalProject
        // checks existence again and skips it.
        if (!projectExists(project.getKey()))
        {
            log.error("The project '" + project.getKey() + "' already does not exist in FishEye.");
        }
        if (!crucibleProjectExists(project))
        {
            log.error("The project '" + project.getKey() + "' already does not exist in Crucible.");
        }
    }
}
