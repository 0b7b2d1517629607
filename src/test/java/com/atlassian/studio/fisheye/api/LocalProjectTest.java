/*
 * Drives one local project through its whole life on a started test server. First, three trusted
 * application links are saved. Then the project creator validates and creates project NEW, and the
 * test checks both the configuration file on disk and the review project store. A second
 * validation of the same project must report two duplicates. Finally the deleter removes the
 * repository and the review project. The server is stopped in a finally block, so a failed
 * assertion does not leave it running.
 */
package com.atlassian.studio.fisheye.api;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.component.ComponentLocator;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.studio.navbar.impl.project.StudioProjectImpl;
import com.evbevex.crucible.model.managers.ProjectManager;
import com.evbevex.fisheye.AppConfig;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocalProjectTest
{
    @Test
    public void projectIsCreatedWithRepositoryAndReviewProjectRefusedTwiceAndDeleted() throws Exception
    {
        TestServer.start(TestServer.instance(""));
        try
        {
            AppLinksManager links = ComponentLocator.getComponent(AppLinksManager.class);
            Map<String, String> trusted = Collections.singletonMap("trust", "true");
            // The issue link pattern of the new repository is built from this JIRA link's URL, as
            // the check for browse/${1} below shows.
            links.saveApplicationInstance(Application.JIRA, "jira", "http://127.0.0.1:8/jira", trusted);
            links.saveApplicationInstance(Application.CONFLUENCE, "wiki", "http://127.0.0.1:7/wiki", trusted);
            links.saveApplicationInstance(Application.SVN, "svn", "http://127.0.0.1:6/svn", trusted);
            FisheyeLocalProjectCreator creator = ComponentLocator.getComponent(FisheyeLocalProjectCreator.class);
            StudioProjectImpl project = new StudioProjectImpl(null, "NEW", "New project", null, null);
            ProjectManager reviewProjects = ComponentLocator.getComponent(ProjectManager.class);

            MessageCollection messages = new MessageCollection();
            creator.validate(messages, project);
            // Passing the messages as the assertion text shows what went wrong; an empty
            // collection is required before creating.
            assertTrue(messages.getMessages().toString(), messages.isEmpty());
            creator.createLocalProject(project);
            // The configuration is read back from disk as text, so the check covers what was
            // written and not only in-memory state.
            String config = new String(Files.readAllBytes(AppConfig.getConfigurationFile().toPath()), StandardCharsets.UTF_8);
            assertTrue(config, config.contains("<repository") && config.contains("name=\"NEW\"") && config.contains("http://127.0.0.1:8/jira/browse/${1}"));
            // The review project's key is the project key with CR- in front, and its default
            // repository is the one just created, named NEW.
            assertEquals("NEW", reviewProjects.getProjectByKey("CR-NEW").getDefaultRepositoryName());

            // A fresh collection keeps the first validation's result out of the second.
            messages = new MessageCollection();
            creator.validate(messages, project);
            List<String> keys = new ArrayList<String>();
            for (Message m : messages.getMessages())
            {
                keys.add(m.getKey());
            }
            // The keys are compared as one joined string, so the repository duplicate must come
            // before the existing-project message.
            assertEquals("[studio.project.create.fisheye.duplicate.repository, studio.project.create.existing.project]", keys.toString());

            // Deletion must undo both halves: the repository in the server configuration and the
            // CR-NEW review project.
            ComponentLocator.getComponent(FisheyeLocalProjectDeleter.class).deleteLocalProject(project);
            assertNull(AppConfig.getsConfig().getRepositoryManager().getRepository("NEW"));
            assertNull(reviewProjects.getProjectByKey("CR-NEW"));
        }
        finally
        {
            TestServer.server.stop();
        }
    }
}
