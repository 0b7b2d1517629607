/*
 * Lists the projects in which the principal of the current request holds the view-review
 * permission, in the order the project manager returns them, testing each through ReviewUtil's
 * project permission check.
 */
package com.evbevex.crucible.tags;

import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.crucible.model.Principal;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.managers.ProjectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * EL functions about review projects.
 */
public class ProjectUtil {
    /**
     * One manager is shared by all calls.
     */
    private static final ProjectManager PROJECT_MANAGER = new ProjectManager();

    /** The projects whose reviews the current request's user may view, by key. */
    public static List<Project> getVisibleProjects() {
        Principal principal = CrucibleFilter.getCurrentPrincipal();
        List<Project> visible = new ArrayList<Project>();
        for (Project project : PROJECT_MANAGER.getAllProjects()) {
            if (ReviewUtil.principalCanDoProjectAction(principal, "action:viewReview", project)) {
                visible.add(project);
            }
        }
        return visible;
    }
}
