// Stand-in for the maker's SAL plug-in settings store (outside code): one serialized file per settings key in a directory.
package com.atlassian.sal.core.pluginsettings;

import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.project.ProjectManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class FilePluginSettingsFactory implements PluginSettingsFactory
{
    private final File dir;
    private final ProjectManager projectManager;

    public FilePluginSettingsFactory(File dir, ProjectManager projectManager)
    {
        this.dir = dir;
        this.projectManager = projectManager;
        dir.mkdirs();
    }

    public PluginSettings createSettingsForKey(String key)
    {
        if (key == null)
        {
            return createGlobalSettings();
        }
        if (!projectManager.getAllProjectKeys().contains(key))
        {
            throw new IllegalArgumentException("No project with key " + key);
        }
        return new FileSettings(fileFor("project-" + key));
    }

    public PluginSettings createGlobalSettings()
    {
        return new FileSettings(fileFor("global"));
    }

    private File fileFor(String name)
    {
        try
        {
            return new File(dir, URLEncoder.encode(name, "UTF-8") + ".settings");
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    private class FileSettings implements PluginSettings
    {
        private final File file;

        FileSettings(File file)
        {
            this.file = file;
        }

        public Object get(String key)
        {
            synchronized (FilePluginSettingsFactory.this)
            {
                return read().get(key);
            }
        }

        public Object put(String key, Object value)
        {
            synchronized (FilePluginSettingsFactory.this)
            {
                HashMap<String, Serializable> map = read();
                Object old = value == null ? map.remove(key) : map.put(key, copyOf(value));
                write(map);
                return old;
            }
        }

        public Object remove(String key)
        {
            return put(key, null);
        }

        private Serializable copyOf(Object value)
        {
            if (value instanceof String)
            {
                return (String) value;
            }
            if (value instanceof Properties)
            {
                Properties copy = new Properties();
                copy.putAll((Properties) value);
                return copy;
            }
            if (value instanceof List)
            {
                ArrayList<String> copy = new ArrayList<String>();
                for (Object o : (List<?>) value)
                {
                    copy.add((String) o);
                }
                return copy;
            }
            throw new IllegalArgumentException("Unsupported settings value: " + value.getClass().getName());
        }

        @SuppressWarnings("unchecked")
        private HashMap<String, Serializable> read()
        {
            if (!file.exists())
            {
                return new HashMap<String, Serializable>();
            }
            try
            {
                ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                try
                {
                    return (HashMap<String, Serializable>) in.readObject();
                }
                finally
                {
                    in.close();
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot read settings " + file, e);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException("Cannot read settings " + file, e);
            }
        }

        private void write(HashMap<String, Serializable> map)
        {
            try
            {
                File tmp = new File(file.getPath() + ".tmp");
                ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
                try
                {
                    out.writeObject(map);
                }
                finally
                {
                    out.close();
                }
                if (!tmp.renameTo(file))
                {
                    file.delete();
                    if (!tmp.renameTo(file))
                    {
                        throw new IOException("Cannot replace " + file);
                    }
                }
            }
            catch (IOException e)
            {
                throw new IllegalStateException("Cannot write settings " + file, e);
            }
        }
    }
}
