/*
 * Applies a ProjectData to the stored project with the same id. updateProject looks that project
 * up, checks that the key is not held by another project, then sets the plain fields and replaces
 * the contents of each of the four reviewer sets.
 */
package com.evbevex.crucible.actions.admin.project;

import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Applies project settings to the stored project the data names by id.
 */
public class ProjectDataFactory {
    public Project updateProject(ProjectManager projectManager, ProjectData data) {
        Project p = projectManager.getProjectById(data.getId());
        if (p == null) {
            throw new IllegalArgumentException("No project with id " + data.getId());
        }
        Project other = projectManager.getProjectByKey(data.getKey());
        // Keeping the project's own key passes. Both failures are raised before any field changes,
        // so a rejected update leaves the project as it was.
        if (other != null && !other.getId().equals(p.getId())) {
            throw new IllegalArgumentException("A project with key " + data.getKey() + " already exists");
        }
        p.setName(data.getName());
        p.setKey(data.getKey());
        p.setDefaultRepositoryName(data.getDefaultRepositoryName());
        p.setPermissionSchemeName(data.getPermissionSchemeName());
        copy(data.getDefaultReviewerUsers(), p.getDefaultReviewerUsers());
        copy(data.getAllowedReviewerUsers(), p.getAllowedReviewerUsers());
        copy(data.getDefaultReviewerGroups(), p.getDefaultReviewerGroups());
        copy(data.getAllowedReviewerGroups(), p.getAllowedReviewerGroups());
        return p;
    }

    private static void copy(Set<String> from, Set<String> to) {
        // The source is copied before the target is cleared, so passing one set as both keeps its
        // contents, while a null source empties the target.
        Set<String> keep = from == null ? new HashSet<String>() : new HashSet<String>(from);
        to.clear();
        to.addAll(keep);
    }
}
