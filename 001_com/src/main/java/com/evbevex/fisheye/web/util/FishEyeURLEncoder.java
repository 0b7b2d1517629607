package com.evbevex.fisheye.web.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes repository paths for links: each part between slashes is encoded as UTF-8 (space as %20),
 * the slashes stay.
 */
public class FishEyeURLEncoder {

    /** "trunk/a b.txt" gives "trunk/a%20b.txt"; null gives null. */
    public static String encode(String path) {
        if (path == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(path.length() + 16);
        int start = 0;
        for (int slash = path.indexOf('/'); slash >= 0; slash = path.indexOf('/', start)) {
            sb.append(encodePart(path.substring(start, slash))).append('/');
            start = slash + 1;
        }
        return sb.append(encodePart(path.substring(start))).toString();
    }

    private static String encodePart(String part) {
        try {
            return URLEncoder.encode(part, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
