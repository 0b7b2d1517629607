// Stand-in for the maker's SAL ProjectManager (outside code): the keys of the host's local projects.
package com.atlassian.sal.api.project;

import java.util.Collection;

public interface ProjectManager
{
    Collection<String> getAllProjectKeys();
}
