package com.evbevex.fisheye.web.tags;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.RepositoryHandle;
import com.evbevex.fisheye.user.UserManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * EL functions of the pages (prefix cru).
 */
public class ExpressionUtil {

    /** URL-encodes the value's text as UTF-8, spaces as %20; null gives "". */
    public static String urlEncode(Object value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value.toString(), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each component of a path, URL-encoded, after a slash: "/trunk/My%20File.txt". */
    public static String urlEncodePath(Path path) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.getComponentCount(); i++) {
            sb.append('/').append(urlEncode(path.getComponent(i)));
        }
        return sb.toString();
    }

    /** The repositories the request's user may see, in configuration order. */
    public static Collection repositories(HttpServletRequest request) {
        UserManager um = AppConfig.getsConfig().getUserManager();
        List<RepositoryHandle> visible = new ArrayList<RepositoryHandle>();
        for (RepositoryHandle handle : AppConfig.getsConfig().getRepositoryManager().getHandles()) {
            if (um.hasPermissionToAccess(um.getCurrentUser(request), handle)) {
                visible.add(handle);
            }
        }
        return visible;
    }

    /** Size of a collection, map, array or text; 0 for null. */
    public static int computeLength(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof Collection) {
            return ((Collection) o).size();
        }
        if (o instanceof Map) {
            return ((Map) o).size();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o);
        }
        return o.toString().length();
    }

    /** singular when count is 1, else plural. */
    public static String pluralise(String singular, String plural, int count) {
        return count == 1 ? singular : plural;
    }
}
