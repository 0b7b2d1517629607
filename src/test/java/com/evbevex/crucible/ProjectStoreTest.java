/*
 * Checks that the Hibernate-backed project store keeps a committed project across a shutdown and
 * re-initialisation on the same directory. It also checks that a transaction which fails on a
 * duplicate key leaves none of its writes behind. HibernateUtil.init must run before tx or pm is
 * used, and tearDown shuts the store down after each test.
 */
package com.evbevex.crucible;

import com.atlassian.crucible.spi.TxCallback;
import com.atlassian.crucible.spi.TxTemplate;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.springframework.transaction.TransactionStatus;

import static org.junit.Assert.*;

public class ProjectStoreTest {
    private final TxTemplate tx = new TxTemplate();
    private final ProjectManager pm = new ProjectManager();

    @After
    public void tearDown() {
        HibernateUtil.shutdown();
    }

    @Test
    public void projectSurvivesRestartAndFailedTxLeavesNothing() throws Exception {
        File dir = Files.createTempDirectory("cru").toFile();
        HibernateUtil.init(dir);
        // The first transaction commits project CR with a default repository name.
        tx.execute(new TxCallback<Project>() {
            public Project doInTransaction(TransactionStatus status) {
                Project p = pm.createProject("Core", "CR");
                p.setDefaultRepositoryName("main");
                return p;
            }
        });
        try {
            // Creating OTH succeeds, but the second CR key throws, and OTH must be rolled back
            // with it.
            tx.execute(new TxCallback<Project>() {
                public Project doInTransaction(TransactionStatus status) {
                    pm.createProject("Other", "OTH");
                    return pm.createProject("Again", "CR");
                }
            });
            fail("duplicate key accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Shutting down and re-initialising on the same directory proves that the data was
        // persisted and was not just cached.
        HibernateUtil.shutdown();

        HibernateUtil.init(dir);
        // Exactly one project means that neither OTH nor the second CR survived.
        assertEquals(1, pm.getAllProjects().size());
        Project p = pm.getProjectByKey("CR");
        assertEquals("Core", p.getName());
        assertEquals("main", p.getDefaultRepositoryName());
        // No scheme was set, so the default permission scheme name was assigned when the project
        // was created.
        assertEquals("default", p.getPermissionSchemeName());
        assertNull(pm.getProjectByKey("OTH"));
    }
}
