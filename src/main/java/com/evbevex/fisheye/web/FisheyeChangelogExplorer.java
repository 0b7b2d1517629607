package com.evbevex.fisheye.web;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.ChangeSet;
import com.evbevex.fisheye.rep.FileRevision;

import java.util.ArrayList;
import java.util.List;

/**
 * What a changelog shows of a changeset.
 */
public class FisheyeChangelogExplorer {
    /** The first max revisions of the changeset at or under the folder (all of them under the root). */
    public static List<FileRevision> pertinantRevInfosInChangeset(ChangeSet cs, int max, Path dir, boolean caseSensitive) {
        String prefix = dir == null || dir.isRoot() ? "" : dir.getPath(caseSensitive);
        List<FileRevision> result = new ArrayList<FileRevision>();
        for (FileRevision info : cs.getRevisionInfos()) {
            String p = info.getPath().getPath(caseSensitive);
            if (result.size() < max && (prefix.length() == 0 || p.equals(prefix) || p.startsWith(prefix + "/"))) {
                result.add(info);
            }
        }
        return result;
    }
}
