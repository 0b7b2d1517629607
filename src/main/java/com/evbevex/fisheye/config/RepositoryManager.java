package com.evbevex.fisheye.config;

import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.config1.RepositoryType;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.rep.RepositoryListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds a handle for each repository named in config.xml, in file order; enabled repositories
 * are started, others stay stopped. Listeners hear of repository updates.
 */
public class RepositoryManager {
    private ConfigDocument.Config config;
    private final File dataRoot;
    private final RepositoryListener updates = new RepositoryListener() {
        public void onRepositoryUpdate(String repname) {
            fireRepositoryUpdated(repname);
        }
    };
    private final List<RepositoryHandle> handles = new CopyOnWriteArrayList<RepositoryHandle>();
    private final List<RepositoryListener> listeners = new CopyOnWriteArrayList<RepositoryListener>();

    /**
     * @param dataRoot where each repository keeps its index (var/data), or null to run the
     *                 repositories without indexing them
     */
    public RepositoryManager(ConfigDocument.Config config, File dataRoot) {
        this.config = config;
        this.dataRoot = dataRoot;
        reloadList();
    }

    public List<RepositoryHandle> getHandles() {
        return new ArrayList<RepositoryHandle>(handles);
    }

    /** @return the repository with exactly this name, or null */
    public RepositoryHandle getRepository(String name) {
        for (RepositoryHandle h : handles) {
            if (h.getName().equals(name)) {
                return h;
            }
        }
        return null;
    }

    /** Takes the repository list from a newly read configuration. */
    public synchronized void reloadList(ConfigDocument.Config newConfig) {
        this.config = newConfig;
        reloadList();
    }

    /**
     * Brings the handles in line with the configuration's repository list: every handle is
     * stopped and a fresh one made per configured repository, so changed settings take effect.
     */
    public synchronized void reloadList() {
        boolean defaultAnon = config.getSecurity().getAllowAnon();
        List<RepositoryHandle> updated = new ArrayList<RepositoryHandle>();
        Set<String> names = new HashSet<String>();
        for (RepositoryType rep : config.getRepositoryArray()) {
            String name = rep.getName();
            if (name == null || name.length() == 0 || !names.add(name)) {
                Logs.APP_LOG.error("Ignoring repository with a missing or repeated name: " + name);
                continue;
            }
            RepositoryHandle handle = new RepositoryHandle(new RepositoryConfig(rep, defaultAnon));
            handle.setDataRoot(dataRoot);
            handle.setRepositoryListener(updates);
            updated.add(handle);
        }
        for (RepositoryHandle old : handles) {
            old.stop();
        }
        handles.clear();
        handles.addAll(updated);
        for (RepositoryHandle h : handles) {
            if (h.getCfg().isEnabled()) {
                h.start();
            }
        }
    }

    public void stopAll() {
        for (RepositoryHandle h : handles) {
            h.stop();
        }
    }

    public void addRepositoryListener(RepositoryListener l) {
        listeners.add(l);
    }

    public void removeRepositoryListener(RepositoryListener l) {
        listeners.remove(l);
    }

    /** Tells every listener that the repository's index has new changes. */
    public void fireRepositoryUpdated(String repname) {
        for (RepositoryListener l : listeners) {
            try {
                l.onRepositoryUpdate(repname);
            } catch (RuntimeException e) {
                Logs.APP_LOG.error("Repository listener failed for " + repname, e);
            }
        }
    }
}
