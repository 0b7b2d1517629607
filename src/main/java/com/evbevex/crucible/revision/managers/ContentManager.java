package com.evbevex.crucible.revision.managers;

import com.atlassian.crucible.spi.services.NotFoundException;
import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.crucible.revision.source.SourceException;
import com.evbevex.fisheye.rep.RevInfoKey;

import org.hibernate.Session;

/**
 * Makes the stored review revisions for files of a source; a repository revision is stored once
 * and shared by every review that shows it.
 */
public class ContentManager {
    public CrucibleRevision makeCrucibleRevision(String sourceName, FileRevisionInfo fri) {
        Session s = HibernateUtil.currentSession();
        CrucibleRevision existing = findRevision(sourceName, fri.getPath(), fri.getRevision());
        if (existing != null) {
            return existing;
        }
        CrucibleRevision rev = new CrucibleRevision(sourceName, fri.getPath(), fri.getRevision());
        rev.setAuthorName(fri.getAuthor());
        rev.setCommitDate(fri.getCommitDate());
        rev.setFileType(fri.getFileType());
        rev.setDetails(fri.getDetails());
        rev.setDeletion(fri.isDeleted());
        s.save(rev);
        return rev;
    }

    public CrucibleRevision getCrucibleRevision(Source source, RevInfoKey key) {
        return getCrucibleRevision(source, key.getPath().getPath(), key.getRev());
    }

    /**
     * The stored revision of the file, made from the source the first time it is asked for.
     *
     * @throws NotFoundException when the source has no such revision
     */
    public CrucibleRevision getCrucibleRevision(Source source, String path, String revision) {
        CrucibleRevision existing = findRevision(source.getName(), path, revision);
        if (existing != null) {
            return existing;
        }
        try {
            return makeCrucibleRevision(source.getName(), source.getFileRevision(path, revision));
        } catch (SourceException e) {
            throw new NotFoundException(e.getMessage());
        }
    }

    private static CrucibleRevision findRevision(String sourceName, String path, String revision) {
        return (CrucibleRevision) HibernateUtil.currentSession()
                .createQuery("from CrucibleRevision fr where fr.spr.sourceName = :source"
                        + " and fr.spr.path = :path and fr.spr.revision = :revision")
                .setString("source", sourceName)
                .setString("path", path)
                .setString("revision", revision)
                .setMaxResults(1)
                .uniqueResult();
    }
}
