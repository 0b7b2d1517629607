/*
 * Reads an uploaded patch with the upload's charset, finds each header pair made of a "--- " line
 * followed directly by a "+++ " line, and derives both paths and the kind of change from it. Each
 * pair adds a "patched" revision, with a "base" revision as its from-side unless the file was
 * added, both under the patch's source name. At least one pair must be found.
 */
package com.evbevex.crucible.util;

import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.FileRevisionException;
import com.evbevex.crucible.model.Patch;
import com.evbevex.crucible.model.Review;
import com.evbevex.crucible.revision.FileRevisionInfo;
import com.evbevex.crucible.revision.managers.ContentManager;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

/**
 * Adds the files of a unified diff to a review: each file becomes an item whose revision
 * "patched" is compared with its revision "base" (none for an added file).
 */
public class PatchReviewCreationHelper {
    private static final String DEV_NULL = "/dev/null";

    public static void addAllPatchRevsToReview(Patch patch, Review review) throws FileRevisionException {
        List<String> lines;
        try {
            String cs = patch.getUploadItem().getCharset();
            lines = Files.readAllLines(patch.getPatchFile().toPath(), cs == null ? Charset.defaultCharset() : Charset.forName(cs));
        } catch (IOException e) {
            throw new FileRevisionException("Could not read patch " + patch.getId(), e);
        }
        ContentManager contentManager = new ContentManager();
        int files = 0;
        // The bound i + 1 < size keeps the +++ lookahead in range; the i++ at the end skips the
        // +++ line once a pair is used.
        for (int i = 0; i + 1 < lines.size(); i++) {
            if (!lines.get(i).startsWith("--- ") || !lines.get(i + 1).startsWith("+++ ")) {
                continue;
            }
            String fromPath = path(lines.get(i).substring(4));
            String toPath = path(lines.get(i + 1).substring(4));
            // git names the sides a/... and b/...; the side of an added or deleted file is /dev/null
            boolean fromGit = fromPath.startsWith("a/") || DEV_NULL.equals(fromPath);
            boolean toGit = toPath.startsWith("b/") || DEV_NULL.equals(toPath);
            if (fromGit && toGit) {
                fromPath = fromPath.startsWith("a/") ? fromPath.substring(2) : fromPath;
                toPath = toPath.startsWith("b/") ? toPath.substring(2) : toPath;
            }
            boolean added = DEV_NULL.equals(fromPath);
            boolean deleted = DEV_NULL.equals(toPath);
            // Unequal paths mean a rename, e.g. "--- old/f.c" and "+++ new/f.c" give
            // "modified,moved".
            String details = added ? "added" : deleted ? "deleted" : fromPath.equals(toPath) ? "modified" : "modified,moved";
            // A deleted file has /dev/null as its to-path, so the item is named by its from-path.
            FileRevisionInfo toInfo = new FileRevisionInfo(deleted ? fromPath : toPath, "patched");
            toInfo.setDetails(details);
            toInfo.setDeleted(deleted);
            toInfo.setFileType("text");
            toInfo.setCommitDate(patch.getUploadItem().getCreateDate());
            CrucibleRevision to = contentManager.makeCrucibleRevision(patch.getSourceName(), toInfo);
            CrucibleRevision from = null;
            if (!added) {
                FileRevisionInfo fromInfo = new FileRevisionInfo(fromPath, "base");
                fromInfo.setFileType("text");
                from = contentManager.makeCrucibleRevision(patch.getSourceName(), fromInfo);
            }
            review.addFileRevision(to).setFromRevision(from);
            files++;
            i++;
        }
        if (files == 0) {
            throw new FileRevisionException("The patch holds no file differences");
        }
    }

    /** The path of a ---/+++ line, without the timestamp that may follow a tab. */
    private static String path(String s) {
        // Everything from the first tab on is dropped, then surrounding spaces are trimmed.
        int tab = s.indexOf('\t');
        return (tab >= 0 ? s.substring(0, tab) : s).trim();
    }
}
