/*
 * Holds the metadata of an uploaded file, filled through setters, while its bytes live in a file
 * that UploadManager locates from the id under the data dir's uploads folder.
 */
package com.evbevex.crucible.upload;

import com.evbevex.crucible.model.CrucibleUser;

import java.io.File;
import java.util.Date;

/**
 * A file a user uploaded (a file to review or a patch); the bytes are kept under the data dir's
 * uploads folder, named by the item's id.
 */
public class UploadItem {
    private Integer id;
    private CrucibleUser user;
    private String originalName;
    private String contentType;
    private String description;
    /**
     * Charset of the stored bytes; the patch reader decodes with it and uses the platform default
     * when it is null.
     */
    private String charset;
    private Date createDate;

    public UploadItem() {
    }

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public CrucibleUser getUser() { return user; }
    public void setUser(CrucibleUser user) { this.user = user; }
    public String getOriginalName() { return originalName; }
    public void setOriginalName(String originalName) { this.originalName = originalName; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCharset() { return charset; }
    public void setCharset(String charset) { this.charset = charset; }
    public Date getCreateDate() { return createDate; }
    public void setCreateDate(Date createDate) { this.createDate = createDate; }

    /**
     * The file is named by the id, so an item with id 7 maps to uploads/7 under the data dir.
     */
    public File getFile() {
        return UploadManager.getUploadFile(this);
    }
}
