/*
 * Repairs project links whose application instance is gone. For every project key and every
 * Application, doUpgrade fetches the project's key associations and that application's primary
 * instance and hands both to fix. fix removes each association with no instance and, when a
 * primary instance exists, re-adds it against that instance with the same remote key. If the
 * removed link was the project's primary one, the replacement becomes primary; with no primary
 * instance, primary status passes to some remaining link, or to none.
 */
package com.atlassian.studio.core.theme.upgrade;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.applinks.core.ApplicationInstance;
import com.atlassian.applinks.core.KeyAssociation;
import com.atlassian.applinks.core.KeyAssociations;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Points project links whose application instance no longer exists at the primary instance of that application;
 * with no primary instance they are removed.
 */
public abstract class FixBrokenProjectLinks implements PluginUpgradeTask
{
    private final ProjectManager projectManager;
    private final AppLinksManager appLinksManager;

    public FixBrokenProjectLinks(ProjectManager projectManager, AppLinksManager appLinksManager)
    {
        this.projectManager = projectManager;
        this.appLinksManager = appLinksManager;
    }

    public Collection<Message> doUpgrade() throws Exception
    {
        for (String projectKey : projectManager.getAllProjectKeys())
        {
            for (Application application : Application.values())
            {
                KeyAssociations associations = appLinksManager.getKeyAssociations(application, projectKey);
                // Projects with no associations for this application are skipped.
                if (associations != null)
                {
                    fix(associations, appLinksManager.getPrimaryApplicationInstance(application));
                }
            }
        }
        return null;
    }

    private void fix(KeyAssociations associations, ApplicationInstance primaryInstance)
    {
        // Broken links are gathered first and changed in a second loop, so the collection from
        // getAll() is not altered while it is being iterated.
        List<KeyAssociation> broken = new ArrayList<KeyAssociation>();
        for (KeyAssociation association : associations.getAll())
        {
            if (association.getInstance() == null)
            {
                broken.add(association);
            }
        }
        for (KeyAssociation association : broken)
        {
            // Checked before remove, while the association is still in the set and may still be
            // its primary.
            boolean wasPrimary = association.equals(associations.getPrimary());
            associations.remove(association);
            if (primaryInstance != null)
            {
                // Two broken links with remote keys A and B become two links to the primary
                // instance, still keyed A and B.
                KeyAssociation fixed = new KeyAssociation(primaryInstance, association.getRemoteKey());
                associations.add(fixed);
                if (wasPrimary)
                {
                    associations.setPrimary(fixed);
                }
            }
            else if (wasPrimary)
            {
                // another remaining link becomes the primary one; with none left the project has no link
                associations.setPrimary(associations.getAll().isEmpty() ? null : associations.getAll().iterator().next());
            }
        }
    }

    public String getShortDescription()
    {
        return "Fixing project links to removed application instances";
    }
}
