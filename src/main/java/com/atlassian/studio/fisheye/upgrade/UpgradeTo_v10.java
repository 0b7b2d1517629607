/*
 * Removes the hidden Crucible project with key CR-DELETEDPROJECT, together with all its reviews,
 * inside one TxTemplate transaction. Both collaborators come from ComponentLocator rather than
 * constructor arguments: the project manager at field initialisation and the transaction template
 * in the constructor. Both must therefore be registered before the task is instantiated.
 */
package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.util.Collection;

import org.apache.log4j.Logger;
import org.springframework.transaction.TransactionStatus;

public class UpgradeTo_v10 implements PluginUpgradeTask
{
    private static final Logger log = Logger.getLogger(UpgradeTo_v10.class);

    private final TxTemplate txTemplate;
    private final ProjectManager projectManager = (ProjectManager) ComponentLocator.getComponent(ProjectManager.class);

    public final static String DELETED_USER = "deleteduser";

    public UpgradeTo_v10()
    {
        txTemplate = (TxTemplate) ComponentLocator.getComponent(TxTemplate.class);
    }

    public Collection<Message> doUpgrade() throws Exception
    {
        // The callback's result string is discarded. A missing project only logs a warning, and
        // the upgrade still returns null exactly as on success.
        txTemplate.execute(new TxCallback<String>()
        {
            public String doInTransaction(TransactionStatus transactionStatus) throws Exception
            {
                final Project deletedProject = projectManager.getProjectByKey("CR-DELETEDPROJECT");
                if (deletedProject == null)
                {
                    log.warn("Could not find CR-DELETEDPROJECT");
                    return "error";
                }

                // The project's reviews are deleted before the project itself, within the same
                // transaction.
                projectManager.deleteAllReviews(deletedProject);
                projectManager.deleteProject(deletedProject);

                return "success";
            }
        });

        return null;
    }

    public int getBuildNumber() {
            return 10;
    }

    public String getPluginKey() {
            return UpgradeConstants.PLUGIN_KEY;
    }

    public String getShortDescription() {
        return "Delete the hidden CR-DELETEDPROJECT";
    }

}
