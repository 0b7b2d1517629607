/*
 * Immutable description of a file review item: its repository, a from side and a to side (each
 * with path, revision and content URL), change flags, patch URL, file type, author and commit
 * date. The short constructor fills only the repository and the two path and revision pairs and
 * defaults the rest. The long constructor stores everything and hands the permId string to the
 * base class, which turns it into a typed id or null.
 */
package com.atlassian.crucible.spi.data;

import java.util.Date;

/**
 * A review item of a repository, upload or patch: the file in its revision and the one it is
 * compared with, with the URLs of their contents.
 */
public class FisheyeReviewItemData extends ReviewItemData {
    /**
     * Utils.convertFileType maps the store's type strings onto these. Anything other than text or
     * binary becomes Unknown.
     */
    public enum FileType { Text, Binary, Unknown }

    private final String repositoryName;
    private final String fromPath;
    private final String fromRevision;
    private final String fromContentUrl;
    private final String toPath;
    private final String toRevision;
    private final String toContentUrl;
    private final FisheyeReviewItemAttibutes attributes;
    private final String patchUrl;
    private final FileType fileType;
    private final String authorName;
    private final Date commitDate;

    public FisheyeReviewItemData(String repositoryName, String fromPath, String fromRevision, String toPath,
            String toRevision) {
        // Example: new FisheyeReviewItemData("repo", "a.txt", "1", "a.txt", "2") gives null URLs,
        // author and date, all-false attributes, FileType.Unknown and a null getPermId().
        this(repositoryName, fromPath, fromRevision, null, toPath, toRevision, null, new FisheyeReviewItemAttibutes(),
                null, null, FileType.Unknown, null, null);
    }

    /**
     * permId is the only argument not kept in a field of this class. It goes to ReviewItemData
     * instead.
     */
    public FisheyeReviewItemData(String repositoryName, String fromPath, String fromRevision, String fromContentUrl,
            String toPath, String toRevision, String toContentUrl, FisheyeReviewItemAttibutes attributes,
            String permId, String patchUrl, FileType fileType, String authorName, Date commitDate) {
        this.repositoryName = repositoryName;
        this.fromPath = fromPath;
        this.fromRevision = fromRevision;
        this.fromContentUrl = fromContentUrl;
        this.toPath = toPath;
        this.toRevision = toRevision;
        this.toContentUrl = toContentUrl;
        this.attributes = attributes;
        this.patchUrl = patchUrl;
        this.fileType = fileType;
        this.authorName = authorName;
        this.commitDate = commitDate;
        // Called after the final fields are set. A null permId leaves the item without an id.
        setPermIdAsString(permId);
    }

    public String getRepositoryName() { return repositoryName; }
    public String getFromPath() { return fromPath; }
    public String getFromRevision() { return fromRevision; }
    public String getFromContentUrl() { return fromContentUrl; }
    public String getToPath() { return toPath; }
    public String getToRevision() { return toRevision; }
    public String getToContentUrl() { return toContentUrl; }
    public FisheyeReviewItemAttibutes getAttributes() { return attributes; }
    public String getPatchUrl() { return patchUrl; }
    public FileType getFileType() { return fileType; }
    public String getAuthorName() { return authorName; }
    /**
     * Returns the stored Date object itself, and Date is mutable, so changing the result changes
     * this item.
     */
    public Date getCommitDate() { return commitDate; }
}
