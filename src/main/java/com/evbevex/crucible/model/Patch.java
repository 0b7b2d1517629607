package com.evbevex.crucible.model;

import com.evbevex.crucible.upload.UploadItem;

import java.io.File;

/**
 * A patch (unified diff) added to a review; its files are revisions of the source "PATCH:" and
 * the patch's id.
 */
public class Patch {
    public static final String SOURCE_PREFIX = "PATCH:";

    private Integer id;
    private Review review;
    private UploadItem uploadItem;

    public Patch() {
    }

    public Patch(UploadItem uploadItem) {
        this.uploadItem = uploadItem;
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Review getReview() { return review; }
    public void setReview(Review review) { this.review = review; }
    public UploadItem getUploadItem() { return uploadItem; }
    public void setUploadItem(UploadItem uploadItem) { this.uploadItem = uploadItem; }

    public File getPatchFile() {
        return uploadItem.getFile();
    }

    public String getSourceName() {
        return SOURCE_PREFIX + id;
    }
}
