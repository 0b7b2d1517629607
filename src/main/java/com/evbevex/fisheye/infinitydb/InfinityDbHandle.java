package com.evbevex.fisheye.infinitydb;

import com.evbevex.obfuscate.idbkgl3td._kgl3tdIDB;

import java.io.File;
import java.io.IOException;

/**
 * One store file, opened (or created when it does not exist yet) on construction and shared by
 * everything that works on it; callers synchronize on the store's lock object.
 */
public class InfinityDbHandle {
    private final File file;
    private _kgl3tdIDB db;

    public InfinityDbHandle(File file) throws IOException {
        this.file = file;
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        if (file.exists()) {
            db = _kgl3tdIDB.open(file.getPath(), true);
        } else {
            db = _kgl3tdIDB.create(file.getPath(), false);
        }
    }

    public File getFile() {
        return file;
    }

    /**
     * @throws IllegalStateException when the store has been closed
     */
    public synchronized _kgl3tdIDB get() {
        if (db == null) {
            throw new IllegalStateException("Store " + file + " is closed");
        }
        return db;
    }

    public void commit() throws IOException {
        get().commit();
    }

    public void rollback() throws IOException {
        get().rollBack();
    }

    public synchronized void close() throws IOException {
        if (db != null) {
            try {
                db.close();
            } finally {
                db = null;
            }
        }
    }
}
