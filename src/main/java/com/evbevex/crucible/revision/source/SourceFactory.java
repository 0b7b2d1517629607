/*
 * Resolves review sources by name from two places: sources registered with addSource, kept sorted
 * by name, and the repositories of the repository manager, which are wrapped in a new
 * RepositorySource on each lookup. A registered source shadows a manager repository of the same
 * name. Lookup by name reports an unknown or null name and a refused principal as exceptions,
 * while listing drops what the principal may not access.
 */
package com.evbevex.crucible.revision.source;

import com.atlassian.crucible.spi.services.NotFoundException;
import com.atlassian.crucible.spi.services.NotPermittedException;
import com.evbevex.crucible.model.Principal;
import com.evbevex.fisheye.config.RepositoryManager;
import com.evbevex.fisheye.rep.RepositoryHandle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The repositories reviews can take revisions from: those of the server's repository manager
 * (when set) and any source added here.
 */
public class SourceFactory {
    /**
     * A concurrent sorted map lets sources be added and removed while others read; a second
     * addSource with the same name replaces the first.
     */
    private final Map<String, Source> sources = new ConcurrentSkipListMap<String, Source>();
    private volatile RepositoryManager repositoryManager;

    public void setRepositoryManager(RepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }

    public void addSource(Source source) {
        sources.put(source.getName(), source);
    }

    public void removeSource(String name) {
        sources.remove(name);
    }

    public boolean sourceExists(String name) {
        return find(name) != null;
    }

    private Source find(String name) {
        if (name == null) {
            return null;
        }
        Source s = sources.get(name);
        // The volatile field is read once so that the null check and the lookups use the same
        // manager.
        RepositoryManager rm = repositoryManager;
        if (s == null && rm != null && rm.getRepository(name) != null) {
            s = new RepositorySource(rm.getRepository(name));
        }
        return s;
    }

    /**
     * The repositories the principal may read, by name.
     */
    public Collection<Source> getSources(Principal principal) {
        // Copied into a TreeMap so the result comes out sorted by name, and manager repositories
        // only fill names that no registered source holds.
        Map<String, Source> all = new TreeMap<String, Source>(sources);
        RepositoryManager rm = repositoryManager;
        if (rm != null) {
            for (RepositoryHandle h : rm.getHandles()) {
                if (!all.containsKey(h.getName())) {
                    all.put(h.getName(), new RepositorySource(h));
                }
            }
        }
        Collection<Source> result = new ArrayList<Source>();
        for (Source s : all.values()) {
            if (s.isAccessible(principal)) {
                result.add(s);
            }
        }
        return result;
    }

    public Source getSource(String name, Principal principal) {
        Source s = find(name);
        if (s == null) {
            throw new NotFoundException("No repository named '" + name + "'");
        }
        if (!s.isAccessible(principal)) {
            throw new NotPermittedException("You do not have permission to access the repository " + name);
        }
        return s;
    }
}
