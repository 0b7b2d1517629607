package com.atlassian.studio.fisheye.api;

import com.atlassian.applinks.core.AppLinksManager;
import com.atlassian.applinks.core.Application;
import com.atlassian.crucible.spi.TxTemplate;
import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.api.message.MessageCollection;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;
import com.atlassian.studio.core.api.LocalProjectCreator;
import com.atlassian.studio.core.api.LocalProjectDeleter;
import com.atlassian.studio.navbar.impl.project.StudioProjectImpl;
import com.evbevex.crucible.actions.admin.project.ProjectDataFactory;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocalProjectTest
{
    @After
    public void tearDown()
    {
        HibernateUtil.shutdown();
    }

    @Test
    public void projectIsCreatedWithRepositoryAndReviewProjectRefusedTwiceAndDeleted() throws Exception
    {
        HibernateUtil.init(Files.createTempDirectory("cru").toFile());
        Repositories repositories = new Repositories();
        ProjectManager reviewProjects = new ProjectManager();
        TestServer server = new TestServer(Files.createTempDirectory("plugins").toFile(), repositories.linkers.keySet(),
            repositories, reviewProjects, new ProjectDataFactory(), new TxTemplate());
        try
        {
            AppLinksManager links = (AppLinksManager) server.host.getModule("appLinksManager");
            Map<String, String> trusted = Collections.singletonMap("trust", "true");
            links.saveApplicationInstance(Application.JIRA, "jira", "http://127.0.0.1:8/jira", trusted);
            links.saveApplicationInstance(Application.CONFLUENCE, "wiki", "http://127.0.0.1:7/wiki", trusted);
            links.saveApplicationInstance(Application.SVN, "svn", "http://127.0.0.1:6/svn", trusted);
            LocalProjectCreator creator = (LocalProjectCreator) server.host.getModule("localProjectCreator");
            LocalProjectDeleter deleter = (LocalProjectDeleter) server.host.getModule("localProjectDeleter");
            StudioProjectImpl project = new StudioProjectImpl(null, "NEW", "New project", null, null);

            MessageCollection messages = new MessageCollection();
            creator.validate(messages, project);
            assertTrue(messages.getMessages().toString(), messages.isEmpty());
            creator.createLocalProject(project);
            assertTrue(repositories.linkers.get("NEW").contains("http://127.0.0.1:8/jira/browse/${1}"));
            assertEquals("NEW", reviewProjects.getProjectByKey("CR-NEW").getDefaultRepositoryName());

            messages = new MessageCollection();
            creator.validate(messages, project);
            List<String> keys = new ArrayList<String>();
            for (Message m : messages.getMessages())
            {
                keys.add(m.getKey());
            }
            assertEquals("[studio.project.create.fisheye.duplicate.repository, studio.project.create.existing.project]", keys.toString());

            deleter.deleteLocalProject(project);
            assertFalse(repositories.repositoryExists("NEW"));
            assertNull(reviewProjects.getProjectByKey("CR-NEW"));
        }
        finally
        {
            server.stop();
        }
    }

    /** The server's repositories, as the accessor changes them: name to linkers. */
    static class Repositories implements FisheyeAccessor
    {
        final Map<String, String> linkers = Collections.synchronizedMap(new TreeMap<String, String>());

        public boolean repositoryExists(String name)
        {
            return linkers.containsKey(name);
        }

        public void createRepository(String name, String description, String svnUrl, String username, String password, List<Linker> l)
        {
            linkers.put(name, l.toString());
        }

        public void deleteRepository(String name)
        {
            linkers.remove(name);
        }

        public void setRepositoryLinkers(String name, List<Linker> l)
        {
            linkers.put(name, l.toString());
        }

        public void enableAnonymousAccess(boolean enabled)
        {
        }

        public void addSysadminGroup(String group)
        {
        }

        public Collection<String> getUsersInGroup(String group)
        {
            return new ArrayList<String>();
        }
    }
}
