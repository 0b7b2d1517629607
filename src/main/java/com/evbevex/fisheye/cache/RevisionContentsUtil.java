package com.evbevex.fisheye.cache;

import com.evbevex.fisheye.io.IndexedLineReader;
import com.evbevex.fisheye.io.StreamIndexedLineReader;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.FileRevision;
import com.evbevex.fisheye.rep.RevInfoKey;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Copies the content of a revision to a temp file, for reading as lines.
 */
public class RevisionContentsUtil {
    private RevisionContentsUtil() {
    }

    /**
     * Writes the text of a revision to file as UTF-8 (decoded from the revision's stored
     * encoding) and returns a line reader over it.
     *
     * @param kopt    keyword expansion option (CVS), or null
     * @param revName the revision as the user named it, or null
     */
    public static IndexedLineReader getUnicodeTextRevision(RevisionCache cache, FileRevision info, File file, String kopt, String revName)
            throws IOException, DbException {
        RevInfoKey key = info.getRevInfoKey();
        Charset cs = cache.getTextEncoding(key);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        cache.getTextRevision(key, bytes, kopt, revName);
        Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            out.write(new String(bytes.toByteArray(), cs));
        } finally {
            out.close();
        }
        return new StreamIndexedLineReader(file);
    }

    /** Writes the bytes of a revision to file. */
    public static void getBinaryRevision(RevisionCache cache, RevInfoKey key, File file) throws IOException, DbException {
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            cache.getBinaryRevision(key, out);
        } finally {
            out.close();
        }
    }
}
