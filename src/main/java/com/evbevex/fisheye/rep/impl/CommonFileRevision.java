/*
 * One revision's data kept in plain fields. It implements FileRevision for readers and
 * CommonFileRevisionInput for the store writer, so one object type is both written by
 * CommonRevInfoDAO.insertNew and filled by CommonRevInfoDAO.load. Beyond those interfaces it
 * carries links to other revisions as RevInfoKeys (ancestor, copy and move sources and
 * destinations, predecessor) and diff data (hunks and two temporary objects). Apart from the
 * repository name and the copy destination list, every field has a setter, and nothing here keeps
 * the fields consistent with each other.
 */
package com.evbevex.fisheye.rep.impl;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.diff.Hunk;
import com.evbevex.fisheye.rep.AncestorLink;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RevInfoKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A revision as the common store holds it: the base of each SCM's revision class, written by
 * CommonRevInfoDAO.insertNew and filled by CommonRevInfoDAO.load.
 */
public class CommonFileRevision implements FileRevision, CommonFileRevisionInput {
    /**
     * Fixed at construction. It is read only through getRepositoryName, which is part of neither
     * interface.
     */
    private final String repname;
    /**
     * Holds -1 until setRevID is called.
     */
    private int revID = -1;
    private String revision;
    private Path path;
    private String author;
    private long date;
    /**
     * dateEnd is in neither interface, so only code holding a CommonFileRevision sees it;
     * getDateValue uses date alone.
     */
    private long dateEnd;
    private String comment;
    private String branch;
    private String changeSetId;
    private boolean binary;
    private boolean added;
    private boolean dead;
    private boolean copy;
    private boolean move;
    private boolean modify;
    private boolean trunkLike;
    /**
     * Defaults to 1, which CommonFileRevisionInput.getFileType gives as a file; a directory
     * revision needs setFileType(2).
     */
    private int fileType = 1;
    private int lineCount;
    private int linesAdded;
    private int linesRemoved;
    /**
     * These three start as Collections.emptyList, which rejects changes, so callers replace them
     * through the setters instead of adding to what the getters return.
     */
    private Collection<String> tags = Collections.emptyList();
    private Collection<String> branches = Collections.emptyList();
    private Collection reviewIds = Collections.emptyList();
    private List<Hunk> hunks;
    private Object tmpDiffAddedFile;
    private Object tmpDiffRemovedFile;
    private AncestorLink ancestorLink;
    private RevInfoKey ancestor;
    private RevInfoKey copySource;
    private RevInfoKey moveSource;
    /**
     * The only collection built per object and kept final: addCopyDestination appends to it, and
     * the getter returns this list itself, so changes made through the getter show in the
     * revision.
     */
    private final List<RevInfoKey> copyDestinations = new ArrayList<RevInfoKey>();
    private RevInfoKey moveDest;
    private RevInfoKey predecessor;

    public CommonFileRevision(String repname) {
        this.repname = repname;
    }

    public String getRepositoryName() {
        return repname;
    }

    /**
     * Built anew on each call from the current path and revision, so it follows later setPath or
     * setRevision calls; two calls give equal but distinct keys.
     */
    public RevInfoKey getRevInfoKey() {
        return new RevInfoKey(path, revision);
    }

    public int getRevID() { return revID; }
    public void setRevID(int revID) { this.revID = revID; }
    public String getRevision() { return revision; }
    public void setRevision(String revision) { this.revision = revision; }
    public Path getPath() { return path; }
    public void setPath(Path path) { this.path = path; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    /**
     * A new Date from the millisecond field on each call, so changing the returned Date leaves the
     * revision as it was.
     */
    public Date getDateValue() { return new Date(date); }
    public long getDateEnd() { return dateEnd; }
    public void setDateEnd(long dateEnd) { this.dateEnd = dateEnd; }
    public String getComment() { return comment; }
    public void setComment(String comment) { this.comment = comment; }
    public String getBranch() { return branch; }
    public void setBranch(String branch) { this.branch = branch; }
    public String getChangeSetId() { return changeSetId; }
    public void setChangeSetId(String changeSetId) { this.changeSetId = changeSetId; }
    public boolean isBinary() { return binary; }
    public void setBinary(boolean binary) { this.binary = binary; }
    public boolean isAdded() { return added; }
    public void setAdded(boolean added) { this.added = added; }
    public boolean isDead() { return dead; }
    public void setDead(boolean dead) { this.dead = dead; }
    public boolean isCopy() { return copy; }
    public void setCopy(boolean copy) { this.copy = copy; }
    public boolean isMove() { return move; }
    public void setMove(boolean move) { this.move = move; }
    public boolean isModify() { return modify; }
    public void setModify(boolean modify) { this.modify = modify; }
    public boolean isTrunkLike() { return trunkLike; }
    public void setTrunkLike(boolean trunkLike) { this.trunkLike = trunkLike; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public int getLineCount() { return lineCount; }
    public void setLineCount(int lineCount) { this.lineCount = lineCount; }
    public int getLinesAdded() { return linesAdded; }
    public void setLinesAdded(int linesAdded) { this.linesAdded = linesAdded; }
    public int getLinesRemoved() { return linesRemoved; }
    public void setLinesRemoved(int linesRemoved) { this.linesRemoved = linesRemoved; }
    public Collection<String> getTags() { return tags; }
    public void setTags(Collection<String> tags) { this.tags = tags; }
    public Collection<String> getBranches() { return branches; }
    public void setBranches(Collection<String> branches) { this.branches = branches; }
    public Collection getReviewIds() { return reviewIds; }
    public void setReviewIds(Collection reviewIds) { this.reviewIds = reviewIds; }
    public List<Hunk> getHunks() { return hunks; }
    public void setHunks(List<Hunk> hunks) { this.hunks = hunks; }
    public Object getTmpDiffAddedFile() { return tmpDiffAddedFile; }
    public void setTmpDiffAddedFile(Object f) { this.tmpDiffAddedFile = f; }
    public Object getTmpDiffRemovedFile() { return tmpDiffRemovedFile; }
    public void setTmpDiffRemovedFile(Object f) { this.tmpDiffRemovedFile = f; }
    public AncestorLink getAncestorLink() { return ancestorLink; }
    public void setAncestorLink(AncestorLink ancestorLink) { this.ancestorLink = ancestorLink; }
    public RevInfoKey getAncestor() { return ancestor; }
    public void setAncestor(RevInfoKey ancestor) { this.ancestor = ancestor; }
    /**
     * Null when no ancestor key is set; otherwise that key's revision string, without its path.
     */
    public String getAncestorRevision() { return ancestor == null ? null : ancestor.getRev(); }
    public RevInfoKey getCopySource() { return copySource; }
    public void setCopySource(RevInfoKey copySource) { this.copySource = copySource; }
    public RevInfoKey getMoveSource() { return moveSource; }
    public void setMoveSource(RevInfoKey moveSource) { this.moveSource = moveSource; }
    public List<RevInfoKey> getCopyDestinations() { return copyDestinations; }
    public void addCopyDestination(RevInfoKey key) { copyDestinations.add(key); }
    public RevInfoKey getMoveDest() { return moveDest; }
    public void setMoveDest(RevInfoKey moveDest) { this.moveDest = moveDest; }
    public RevInfoKey getPredecessor() { return predecessor; }
    public void setPredecessor(RevInfoKey predecessor) { this.predecessor = predecessor; }

    /**
     * The path, "#", then the revision, as built by getRevInfoKey.
     */
    public String toString() {
        return getRevInfoKey().toString();
    }
}
