package com.evbevex.fisheye.svn.db;

import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.rep.impl.CommonFileRevision;

import java.util.Collections;
import java.util.Map;

/**
 * A revision of a path in an SVN repository; its revision string is the SVN revision number.
 */
public class SvnRevInfo extends CommonFileRevision {
    private Path logicalPath;
    private Map<String, String> properties = Collections.emptyMap();

    public SvnRevInfo(String repName) {
        super(repName);
    }

    public long getSvnRevision() {
        return Long.parseLong(getRevision());
    }

    /** The path with its trunk, branch or tag container taken out; null outside containers. */
    public Path getLogicalPath() {
        return logicalPath;
    }

    public void setLogicalPath(Path logicalPath) {
        this.logicalPath = logicalPath;
    }

    /** The SVN properties of the path at this revision. */
    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
