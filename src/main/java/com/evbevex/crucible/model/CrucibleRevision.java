package com.evbevex.crucible.model;

import com.evbevex.crucible.upload.UploadItem;
import com.evbevex.fisheye.Path;

import java.util.Arrays;
import java.util.Date;

/**
 * One revision of one file under review: a repository revision, an uploaded file or a file of a
 * patch. Sources of uploads and patches are named "UPLOAD:..." and "PATCH:...".
 */
public class CrucibleRevision {
    private Integer id;
    private SourcePathRevision spr = new SourcePathRevision();
    private String sourceName;
    private String fileType;
    private String authorName;
    private Date commitDate;
    private Boolean deletion;
    private String details;
    private UploadItem uploadItem;

    public CrucibleRevision() {
    }

    public CrucibleRevision(String sourceName, String path, String revision) {
        this.spr = new SourcePathRevision(sourceName, path, revision);
        this.sourceName = sourceName;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public SourcePathRevision getSpr() { return spr; }
    public void setSpr(SourcePathRevision spr) { this.spr = spr; }

    public String getSourceName() {
        String s = spr != null ? spr.getSourceName() : null;
        return s != null ? s : sourceName;
    }

    public void setSourceName(String sourceName) { this.sourceName = sourceName; }

    public String getPath() { return spr.getPath(); }
    public String getRevision() { return spr.getRevision(); }

    /** The path as the repository index names it. */
    public Path getFePath() {
        return new Path(getPath());
    }

    public String getFileName() {
        String path = getPath();
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** True for a revision of a repository (not an upload or a patch file). */
    public boolean isRepositoryRevision() {
        String s = getSourceName();
        return s != null && !s.startsWith("UPLOAD:") && !s.startsWith("PATCH:");
    }

    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public String getAuthorName() { return authorName; }
    public void setAuthorName(String authorName) { this.authorName = authorName; }
    public Date getCommitDate() { return commitDate; }
    public void setCommitDate(Date commitDate) { this.commitDate = commitDate; }
    public Boolean isDeletion() { return deletion; }
    public Boolean getDeletion() { return deletion; }
    public void setDeletion(Boolean deletion) { this.deletion = deletion; }

    /** The change kinds of this revision ("added", "modified", "moved", "copied"), comma separated. */
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }

    public boolean isDetailSetTrue(String detail) {
        return details != null && Arrays.asList(details.split(",")).contains(detail);
    }

    public UploadItem getUploadItem() { return uploadItem; }
    public void setUploadItem(UploadItem uploadItem) { this.uploadItem = uploadItem; }

    /** True if both are the same stored revision (they may be proxies of it). */
    public static boolean same(CrucibleRevision a, CrucibleRevision b) {
        return a == b || a != null && b != null && a.getId() != null && a.getId().equals(b.getId());
    }

    public String toString() {
        return getSourceName() + ":" + getPath() + "@" + getRevision();
    }
}
