package com.evbevex.fisheye.web.util;

import com.evbevex.fisheye.web.tags.ExpressionUtil;

/**
 * Encodes repository paths for URLs: each path segment is URL-encoded (UTF-8, spaces as %20),
 * the slashes between them stay.
 */
public class FishEyeURLEncoder {
    public static String encode(String path) {
        if (path == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String[] segments = path.split("/", -1);
        for (int i = 0; i < segments.length; i++) {
            if (i > 0) {
                sb.append('/');
            }
            sb.append(ExpressionUtil.urlEncode(segments[i]));
        }
        return sb.toString();
    }
}
