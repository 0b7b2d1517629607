package com.atlassian.studio.fisheye.upgrade;

import com.atlassian.plugin.host.TestServer;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.core.pluginsettings.FilePluginSettingsFactory;
import com.atlassian.sal.fisheye.appconfig.FisheyeAccessor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UpgradeTasksTest
{
    @Test
    public void tasksRunOnceInOrderFromTheBuildStoredUnderTheOldPluginKey() throws Exception
    {
        File dataDir = Files.createTempDirectory("plugins").toFile();
        final List<String> keys = Arrays.asList("ABC");
        // an earlier install under the old plug-in key had reached build 1
        new FilePluginSettingsFactory(new File(dataDir, "plugin-settings"), new ProjectManager()
        {
            public Collection<String> getAllProjectKeys()
            {
                return keys;
            }
        }).createGlobalSettings().put("com.atlassian.studio.theme.fisheye:build", "1");

        RecordingAccessor accessor = new RecordingAccessor();
        TestServer first = new TestServer(dataDir, keys, accessor);
        first.stop();
        // v1 is done already; v2 runs first (tasks from v4 on need the server's config.xml)
        assertEquals("enableAnonymousAccess false", accessor.calls.get(0));
        assertFalse(accessor.calls.toString(), accessor.calls.toString().contains("setRepositoryLinkers"));
        String build = (String) first.host.getPluginSettingsFactory().createGlobalSettings().get("com.atlassian.studio.fisheye:build");
        assertTrue(build, Integer.parseInt(build) >= 2);
        assertEquals(null, first.host.getPluginSettingsFactory().createGlobalSettings().get("com.atlassian.studio.theme.fisheye:build"));

        accessor.calls.clear();
        new TestServer(dataDir, keys, accessor).stop();
        assertEquals(new ArrayList<String>(), accessor.calls);
    }

    static class RecordingAccessor implements FisheyeAccessor
    {
        final List<String> calls = new ArrayList<String>();

        public boolean repositoryExists(String name)
        {
            return false;
        }

        public void createRepository(String name, String description, String svnUrl, String username, String password, List<Linker> linkers)
        {
            calls.add("createRepository " + name);
        }

        public void deleteRepository(String name)
        {
            calls.add("deleteRepository " + name);
        }

        public void setRepositoryLinkers(String name, List<Linker> linkers)
        {
            calls.add("setRepositoryLinkers " + name + " " + linkers);
        }

        public void enableAnonymousAccess(boolean enabled)
        {
            calls.add("enableAnonymousAccess " + enabled);
        }

        public void addSysadminGroup(String group)
        {
            calls.add("addSysadminGroup " + group);
        }

        public Collection<String> getUsersInGroup(String group)
        {
            return new ArrayList<String>();
        }
    }
}
