/*
 * Creates upload items by saving their metadata in the current Hibernate session and copying the
 * bytes to a file named by the item's id. Also builds FileRevisionInfo descriptions of an upload
 * for the from and to sides of a review item.
 */
package com.evbevex.crucible.upload;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.CrucibleRevision;
import com.evbevex.crucible.model.CrucibleUser;
import com.evbevex.crucible.revision.FileRevisionInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Stores uploaded files and describes them as file revisions of the source "UPLOAD:...".
 */
public class UploadManager {
    public static UploadItem createUploadItem(CrucibleUser user, String name, String content, String mimeType,
            String description) throws IOException {
        // Text is stored as UTF-8 bytes and the charset is recorded as UTF-8, so readers decode it
        // the same way.
        return createUploadItem(user, name, new ByteArrayInputStream(content.getBytes("UTF-8")), mimeType,
                description, "UTF-8");
    }

    public static UploadItem createUploadItem(CrucibleUser user, String name, InputStream content, String mimeType,
            String description, String charset) throws IOException {
        UploadItem ui = new UploadItem();
        ui.setUser(user);
        ui.setOriginalName(name);
        ui.setContentType(mimeType);
        ui.setDescription(description);
        ui.setCharset(charset);
        ui.setCreateDate(new Date());
        // Saved before the file is written because the file name comes from the id; mkdirs creates
        // the uploads folder on first use.
        HibernateUtil.currentSession().save(ui);
        File f = getUploadFile(ui);
        f.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(f);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = content.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // Both streams are closed even when the copy fails, so the caller hands over ownership
            // of content.
            out.close();
            content.close();
        }
        return ui;
    }

    static File getUploadFile(UploadItem ui) {
        return new File(new File(HibernateUtil.getDataDir(), "uploads"), String.valueOf(ui.getId()));
    }

    /**
     * The uploaded file as the base a later upload is compared with.
     */
    public static FileRevisionInfo getFromFRI(UploadItem ui, String userName, String name, String description,
            String mimeType) {
        return makeFRI(ui, userName, name, description, mimeType, "added");
    }

    /**
     * The uploaded file under review; a change of the from-revision when there is one.
     */
    public static FileRevisionInfo getToFRI(UploadItem ui, CrucibleRevision from, String userName, String name,
            String description, String mimeType) {
        // A null from-revision means the upload stands alone and is shown as added.
        return makeFRI(ui, userName, name, description, mimeType, from == null ? "added" : "modified");
    }

    private static FileRevisionInfo makeFRI(UploadItem ui, String userName, String name, String description,
            String mimeType, String detail) {
        // The revision name is built from the id, so item 42 gives "upload-42".
        FileRevisionInfo fri = new FileRevisionInfo(name, "upload-" + ui.getId());
        fri.setAuthor(userName);
        fri.setComment(description);
        // Only MIME types starting with text/ count as text: text/x-diff is text, while
        // application/json or a null type is binary.
        fri.setFileType(mimeType != null && mimeType.startsWith("text/") ? "text" : "binary");
        fri.setCommitDate(ui.getCreateDate());
        fri.setDetails(detail);
        return fri;
    }
}
