package com.evbevex.crucible.revision;

import java.util.Date;

/**
 * What a source tells about one file revision, before it becomes a review revision.
 */
public class FileRevisionInfo {
    private final String path;
    private final String revision;
    private String ancestorRevision;
    private String author;
    private Date commitDate;
    private String comment;
    private String fileType;
    private String details;
    private boolean deleted;

    public FileRevisionInfo(String path, String revision) {
        this.path = path;
        this.revision = revision;
    }

    public String getPath() { return path; }
    public String getRevision() { return revision; }

    /** The revision of the same file this one changed, or null for an added file. */
    public String getAncestorRevision() { return ancestorRevision; }
    public void setAncestorRevision(String ancestorRevision) { this.ancestorRevision = ancestorRevision; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public Date getCommitDate() { return commitDate; }
    public void setCommitDate(Date commitDate) { this.commitDate = commitDate; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }

    /** "text" or "binary". */
    public String getFileType() { return fileType; }
    public void setFileType(String fileType) { this.fileType = fileType; }

    /** The change kinds ("added", "modified", "moved", "copied"), comma separated. */
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public boolean isDeleted() { return deleted; }
    public void setDeleted(boolean deleted) { this.deleted = deleted; }
}
