/*
 * Checks how SvnLogicalPathMatcher, with default settings, splits a path into a trunk,
 * branches/name or tags/name container and the rest.
 */
package com.evbevex.fisheye.svn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbevex.fisheye.Path;

import org.junit.Test;

public class SvnLogicalPathMatcherTest {
    private final SvnLogicalPathMatcher m = new SvnLogicalPathMatcher();

    @Test
    public void trunkBranchAndTagPathsShareTheirLogicalPath() {
        // Container ids are trunk, or branch: or tag: followed by the name, and the empty string
        // when no container segment appears.
        assertEquals("trunk", m.getContainerId(new Path("proj/trunk/src/A.java")));
        assertEquals("branch:b1", m.getContainerId(new Path("proj/branches/b1/src/A.java")));
        assertEquals("tag:v1", m.getContainerId(new Path("proj/tags/v1/src/A.java")));
        assertEquals("", m.getContainerId(new Path("proj/README")));
        // The logical path drops the container segments but keeps what precedes them, so trunk and
        // tag copies of a file share proj/src/A.java. The logical tail keeps only what follows the
        // container.
        assertEquals(new Path("proj/src/A.java"), m.getLogicalPath(new Path("proj/trunk/src/A.java")));
        assertEquals(new Path("proj/src/A.java"), m.getLogicalPath(new Path("proj/tags/v1/src/A.java")));
        assertEquals(new Path("src/A.java"), m.getLogicalTail(new Path("proj/branches/b1/src/A.java")));
        assertEquals("b1", m.getBranch(new Path("proj/branches/b1/src/A.java")));
        assertTrue(m.isTrunkLike(new Path("proj/trunk/x")));
        assertFalse(m.isTrunkLike(new Path("proj/branches/b1/x")));
    }

    @Test
    public void tagRootsAreRecognisedOnlyUnderTags() {
        assertTrue(m.isTag(new Path("tags/v1")));
        // isTag is true only for the tag root itself, not for files under it or for a branch of
        // the same name.
        assertFalse(m.isTag(new Path("tags/v1/a.txt")));
        assertFalse(m.isTag(new Path("branches/v1")));
        assertEquals(new Path("tags/v1"), m.getTagRoot(new Path("tags/v1/a.txt")));
        assertEquals("v1", m.getTag(new Path("tags/v1/a.txt")));
        assertNull(m.getTag(new Path("branches/b1/a.txt")));
        assertNull(m.getTagRoot(new Path("trunk/a.txt")));
        // a branch named like the trunk is still a branch
        assertEquals("branch:trunk", m.getContainerId(new Path("branches/trunk/a.txt")));
    }
}
