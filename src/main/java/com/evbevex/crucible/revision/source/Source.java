package com.evbevex.crucible.revision.source;

import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.revision.FileRevisionInfo;

import java.util.List;

/**
 * A repository as the review side sees it: its file revisions and changesets.
 */
public interface Source {
    String getName();

    /** True while the repository is running and can be read. */
    boolean isAvailable();

    boolean isAccessible(Principal principal);

    /**
     * @throws SourceException when the repository has no such revision or cannot be read
     */
    FileRevisionInfo getFileRevision(String path, String revision) throws SourceException;

    /**
     * The file revisions of a changeset.
     *
     * @throws SourceException when the repository has no such changeset or cannot be read
     */
    List<FileRevisionInfo> getChangeSet(String changesetId) throws SourceException;
}
