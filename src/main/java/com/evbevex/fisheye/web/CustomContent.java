package com.evbevex.fisheye.web;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The administrator's own texts for the front page, read on each use from HTML files in the
 * custom content dir: frontpage.html (welcome text) and support.html (support text). A missing
 * file means the built-in text.
 */
public class CustomContent {
    /** The custom content dir, under the instance dir. */
    public static final String DIR = "customcontent";

    private final File dir;

    public CustomContent(File dir) {
        this.dir = dir;
    }

    public File getCustomContentDir() {
        return dir;
    }

    public String getFrontPageBlurb() {
        return read("frontpage.html");
    }

    public String getSupportMessage() {
        return read("support.html");
    }

    private String read(String name) {
        File f = new File(dir, name);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
