package com.evbevex.crucible.util;

import com.atlassian.crucible.spi.services.NotFoundException;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.model.FileRevisionExtraInfo;
import com.evbevex.crucible.model.FileRevisionRef;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.managers.ContentManager;
import com.evbevex.crucible.revision.source.Source;
import com.evbevex.crucible.revision.source.SourceException;

/**
 * Adds the files of repository changesets to a review.
 */
public class ReviewCreationHelper {
    /** Attach method that moves an item already in the review to the changeset's revision. */
    public static final String ATTACH_ITERATIVE = "iterative";

    private final Source source;
    private final Review review;
    private final ContentManager contentManager;

    public ReviewCreationHelper(Source source, Review review, ContentManager contentManager) {
        this.source = source;
        this.review = review;
        this.contentManager = contentManager;
    }

    /**
     * Adds each file revision of the changeset as an item compared with fromRevision of the same
     * file or, without one, with the revision it changed. With the iterative attach method, an item
     * of the same file already in the review shows the new revision instead.
     */
    public void addChangeSet(CrucibleUser user, String changesetId, String attachMethod, String fromRevision)
            throws SourceException {
        for (FileRevisionInfo fri : source.getChangeSet(changesetId)) {
            CrucibleRevision to = contentManager.makeCrucibleRevision(source.getName(), fri);
            FileRevisionExtraInfo existing = ATTACH_ITERATIVE.equals(attachMethod) ? findItem(fri.getPath()) : null;
            if (existing != null) {
                existing.setFrr(new FileRevisionRef(to));
                continue;
            }
            String base = fromRevision != null ? fromRevision : fri.getAncestorRevision();
            CrucibleRevision from = null;
            if (base != null && !base.equals(fri.getRevision())) {
                try {
                    from = contentManager.getCrucibleRevision(source, fri.getPath(), base);
                } catch (NotFoundException e) {
                    // the file did not exist in that revision: it is shown as added
                }
            }
            review.addFileRevision(to).setFromRevision(from);
        }
    }

    private FileRevisionExtraInfo findItem(String path) {
        for (FileRevisionExtraInfo frx : review.getFrxs()) {
            CrucibleRevision r = frx.getFileRevision();
            if (r != null && source.getName().equals(r.getSourceName()) && path.equals(r.getPath())) {
                return frx;
            }
        }
        return null;
    }
}
