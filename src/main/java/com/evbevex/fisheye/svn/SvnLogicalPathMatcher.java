package com.evbevex.fisheye.svn;

import com.evbevex.fisheye.Path;

/**
 * Splits SVN paths laid out as [prefix/]trunk/..., [prefix/]branches/NAME/... and
 * [prefix/]tags/NAME/... into their container (trunk, a branch or a tag) and the logical path,
 * which is the prefix followed by the path inside the container.
 */
public class SvnLogicalPathMatcher {
    public static final String TRUNK = "trunk";

    private final String trunkName;
    private final String branchesName;
    private final String tagsName;

    public SvnLogicalPathMatcher() {
        this(TRUNK, "branches", "tags");
    }

    public SvnLogicalPathMatcher(String trunkName, String branchesName, String tagsName) {
        this.trunkName = trunkName;
        this.branchesName = branchesName;
        this.tagsName = tagsName;
    }

    /**
     * Index of the component that starts the container (the trunk name, or the branch or tag
     * name), or -1 when the path lies in no container.
     */
    private int containerEnd(Path path) {
        int n = path.getComponentCount();
        for (int i = 0; i < n; i++) {
            String c = path.getComponent(i);
            if (c.equals(trunkName)) return i;
            if ((c.equals(branchesName) || c.equals(tagsName)) && i + 1 < n) return i + 1;
        }
        return -1;
    }

    /** The container at end is a tag (or branch) when the component before it names the tags (or branches) dir. */
    private boolean isTagContainer(Path path, int end) {
        return end > 0 && path.getComponent(end - 1).equals(tagsName) && !isTrunkContainer(path, end);
    }

    private boolean isTrunkContainer(Path path, int end) {
        return path.getComponent(end).equals(trunkName)
                && (end == 0 || !path.getComponent(end - 1).equals(branchesName) && !path.getComponent(end - 1).equals(tagsName));
    }

    /** "trunk", "branch:NAME", "tag:NAME", or "" outside any container. */
    public String getContainerId(Path path) {
        int end = containerEnd(path);
        if (end < 0) return "";
        if (isTrunkContainer(path, end)) {
            return TRUNK;
        }
        return (isTagContainer(path, end) ? "tag:" : "branch:") + path.getComponent(end);
    }

    /** The branch a path is on: "trunk" for trunk and paths outside containers, else the branch or tag name. */
    public String getBranch(Path path) {
        String id = getContainerId(path);
        if (id.length() == 0) return TRUNK;
        int colon = id.indexOf(':');
        return colon < 0 ? id : id.substring(colon + 1);
    }

    public boolean isTrunkLike(Path path) {
        String id = getContainerId(path);
        return id.equals(TRUNK) || id.length() == 0;
    }

    /** The path inside its container, or null outside containers. */
    public Path getLogicalTail(Path path) {
        int end = containerEnd(path);
        if (end < 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = end + 1; i < path.getComponentCount(); i++) {
            sb.append(path.getComponent(i)).append('/');
        }
        return new Path(sb.toString());
    }

    /** The prefix before the container followed by the path inside it, or null outside containers. */
    public Path getLogicalPath(Path path) {
        int end = containerEnd(path);
        if (end < 0) return null;
        int prefixLen = isTrunkContainer(path, end) ? end : end - 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < prefixLen; i++) {
            sb.append(path.getComponent(i)).append('/');
        }
        return new Path(new Path(sb.toString()), getLogicalTail(path));
    }

    /** The root of the container a path is in (e.g. tags/NAME), or null outside containers. */
    public Path getContainerRoot(Path path) {
        int end = containerEnd(path);
        if (end < 0) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= end; i++) {
            sb.append(path.getComponent(i)).append('/');
        }
        return new Path(sb.toString());
    }

    /** The tag name of a path under a tag, else null. */
    public String getTag(Path path) {
        int end = containerEnd(path);
        return end >= 0 && isTagContainer(path, end) ? path.getComponent(end) : null;
    }

    /** The root of the tag a path is under, or null when it is not under a tag root. */
    public Path getTagRoot(Path path) {
        return getTag(path) == null ? null : getContainerRoot(path);
    }

    /** True when the path is the root directory of a tag. */
    public boolean isTag(Path path) {
        int end = containerEnd(path);
        return end >= 0 && isTagContainer(path, end) && end == path.getComponentCount() - 1;
    }

    /** True when the path is the root directory of a branch. */
    public boolean isBranch(Path path) {
        return getContainerId(path).startsWith("branch:") && getContainerRoot(path).equals(path);
    }
}
