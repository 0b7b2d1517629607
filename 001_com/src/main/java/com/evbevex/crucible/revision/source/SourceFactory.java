package com.evbevex.crucible.revision.source;

import com.atlassian.crucible.spi.services.NotFoundException;
import com.atlassian.crucible.spi.services.NotPermittedException;
import com.evbevex.crucible.model.Principal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * The repositories reviews can take revisions from. The server adds each repository as it
 * starts and removes it when it is deleted.
 */
public class SourceFactory {
    private final Map<String, Source> sources = new ConcurrentSkipListMap<String, Source>();

    public void addSource(Source source) {
        sources.put(source.getName(), source);
    }

    public void removeSource(String name) {
        sources.remove(name);
    }

    public boolean sourceExists(String name) {
        return name != null && sources.containsKey(name);
    }

    /**
     * The repositories the principal may read, by name.
     */
    public Collection<Source> getSources(Principal principal) {
        Collection<Source> result = new ArrayList<Source>();
        for (Source s : sources.values()) {
            if (s.isAccessible(principal)) {
                result.add(s);
            }
        }
        return result;
    }

    public Source getSource(String name, Principal principal) {
        Source s = name == null ? null : sources.get(name);
        if (s == null) {
            throw new NotFoundException("No repository named '" + name + "'");
        }
        if (!s.isAccessible(principal)) {
            throw new NotPermittedException("You do not have permission to access the repository " + name);
        }
        return s;
    }
}
