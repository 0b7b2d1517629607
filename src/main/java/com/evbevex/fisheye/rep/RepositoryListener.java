package com.evbevex.fisheye.rep;

/**
 * Told by the RepositoryManager when a repository's index has taken in new changes.
 */
public interface RepositoryListener {
    void onRepositoryUpdate(String repname);
}
