package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.fisheye.Path;

import java.util.List;

public class FileRevisionManager {
    /**
     * Each review that has a revision of the path of that repository as an item, as
     * {review, revision} pairs.
     */
    public static List<Object[]> getReviewsAndRevisionsForPath(Source source, String path) {
        return HibernateUtil.currentSession()
                .createQuery("select frx.review, frx.frr.fileRevision from FileRevisionExtraInfo frx"
                        + " where frx.frr.fileRevision.spr.sourceName = :source"
                        + " and frx.frr.fileRevision.spr.path = :path order by frx.review.id")
                .setString("source", source.getName())
                .setString("path", new Path(path).getPath())  // as the revisions store it: no leading slash
                .list();
    }
}
