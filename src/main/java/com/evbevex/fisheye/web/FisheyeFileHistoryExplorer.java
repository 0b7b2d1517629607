package com.evbevex.fisheye.web;

import com.evbevex.fisheye.rep.FileHistory;
import com.evbevex.fisheye.rep.FileRevision;

import java.util.ArrayList;
import java.util.List;

/**
 * A file's history as the history page lists it: newest first, limited to the wayback
 * constraint's branch and author when it names them.
 */
public class FisheyeFileHistoryExplorer {
    private final FileHistory hist;
    private final WaybackSpec wb;

    public FisheyeFileHistoryExplorer(FileHistory hist, WaybackSpec wb) {
        this.hist = hist;
        this.wb = wb;
    }

    public List<FileRevision> getRevisions() {
        List<FileRevision> result = new ArrayList<FileRevision>();
        for (FileRevision r : hist.getRevisionsSorted()) {
            if (wb != null && wb.getBranch() != null && !wb.getBranch().equals(r.getBranch())) continue;
            if (wb != null && wb.getAuthor() != null && !wb.getAuthor().equals(r.getAuthor())) continue;
            result.add(r);
        }
        return result;
    }

    public int getSize() {
        return getRevisions().size();
    }
}
