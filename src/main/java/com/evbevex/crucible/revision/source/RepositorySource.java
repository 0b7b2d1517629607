/*
 * Serves a server repository to the review side: each read acquires the handle's running engine,
 * asks its revision cache for a file revision or changeset, and turns each cached FileRevision
 * into a FileRevisionInfo through toInfo. Engine state failures, cache read failures and absent
 * revisions or changesets all come out as SourceException. Availability is whether the handle is
 * running, and access is the user manager's permission check for the principal on this handle.
 */
package com.evbevex.crucible.revision.source;

import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.cache.RevisionCache;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.rep.RevInfoKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A repository of the server as a review source: revisions and changesets come from the revision
 * cache of its running engine, access follows the server's repository permissions.
 */
public class RepositorySource implements Source {
    private final RepositoryHandle handle;

    public RepositorySource(RepositoryHandle handle) {
        this.handle = handle;
    }

    /**
     * The engine is acquired again on every read; a StateException from the handle is rethrown as
     * SourceException with the same message.
     */
    private RevisionCache cache() throws SourceException {
        try {
            return handle.acquireEngine().getRevisionCache();
        } catch (RepositoryHandle.StateException e) {
            throw new SourceException(e.getMessage(), e);
        }
    }

    public String getName() {
        return handle.getName();
    }

    public boolean isAvailable() {
        return handle.isRunning();
    }

    public boolean isAccessible(Principal principal) {
        return AppConfig.getsConfig().getUserManager().hasPermissionToAccess(principal, handle);
    }

    public FileRevisionInfo getFileRevision(String path, String revision) throws SourceException {
        try {
            // The path string is parsed into a Path, which drops empty components, so
            // "/src//Main.java" and "src/Main.java" name the same Path.
            FileRevision fr = cache().getFileRevision(new RevInfoKey(new Path(path), revision));
            if (fr == null) {
                throw new SourceException("No revision " + revision + " of " + path + " in " + getName());
            }
            return toInfo(fr);
        } catch (DbException e) {
            throw new SourceException("Could not read " + path + " in " + getName(), e);
        }
    }

    public List<FileRevisionInfo> getChangeSet(String changesetId) throws SourceException {
        try {
            ChangeSet cs = cache().getChangeSet(changesetId);
            if (cs == null) {
                throw new SourceException("No changeset " + changesetId + " in " + getName());
            }
            List<FileRevisionInfo> infos = new ArrayList<FileRevisionInfo>();
            for (FileRevision fr : cs.getRevisionInfos()) {
                infos.add(toInfo(fr));
            }
            return infos;
        } catch (DbException e) {
            throw new SourceException("Could not read changeset " + changesetId + " in " + getName(), e);
        }
    }

    private static FileRevisionInfo toInfo(FileRevision fr) {
        // getPath() gives the path joined by '/' with no leading or trailing slash.
        FileRevisionInfo info = new FileRevisionInfo(fr.getPath().getPath(), fr.getRevision());
        info.setAncestorRevision(fr.getAncestorRevision());
        info.setAuthor(fr.getAuthor());
        info.setCommitDate(fr.getDateValue());
        info.setComment(fr.getComment());
        info.setFileType(fr.isBinary() ? "binary" : "text");
        info.setDeleted(fr.isDead());
        // The first word is added, deleted or modified, with added taking precedence over deleted,
        // and the move and copy flags are appended: a file that was moved but neither added nor
        // dead gives "modified,moved", and one added by a copy gives "added,copied".
        StringBuilder details = new StringBuilder(fr.isAdded() ? "added" : fr.isDead() ? "deleted" : "modified");
        if (fr.isMove()) {
            details.append(",moved");
        }
        if (fr.isCopy()) {
            details.append(",copied");
        }
        info.setDetails(details.toString());
        return info;
    }
}
