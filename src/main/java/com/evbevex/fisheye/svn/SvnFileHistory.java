package com.evbevex.fisheye.svn;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The revisions of one SVN path, oldest first. */
public class SvnFileHistory implements FileHistory {
    private final List<FileRevision> revisions;

    public SvnFileHistory(List<FileRevision> revisions) {
        this.revisions = new ArrayList<FileRevision>(revisions);
    }

    public FileRevision getRevision(String revision) {
        for (FileRevision r : revisions) {
            if (r.getRevision().equals(revision)) return r;
        }
        return null;
    }

    /** Newest first, as the file pages list and step through them. */
    public List<FileRevision> getRevisionsSorted() {
        List<FileRevision> sorted = new ArrayList<FileRevision>(revisions);
        Collections.reverse(sorted);
        return Collections.unmodifiableList(sorted);
    }

    /** null or "HEAD" give the newest revision; a number gives the newest revision at or before it. */
    public String resolveRevisionFromString(Path path, String revstr) {
        if (revisions.isEmpty()) return null;
        if (revstr == null || revstr.length() == 0 || revstr.equalsIgnoreCase("HEAD")) {
            return revisions.get(revisions.size() - 1).getRevision();
        }
        long wanted;
        try {
            wanted = Long.parseLong(revstr.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String found = null;
        for (FileRevision r : revisions) {
            if (Long.parseLong(r.getRevision()) <= wanted) found = r.getRevision();
        }
        return found;
    }
}
