/*
 * Admin list of review projects. execute sends 403 and returns NONE to anyone who is not a system
 * administrator; otherwise it wraps each project from the inherited projectManager in a ProjectRow
 * for the view. Each row exposes the project's fields, its reviewer users and groups as one sorted
 * string, and edit and delete links built as Operation pairs of query string and label.
 */
package com.evbevex.crucible.actions.admin;

import com.evbevex.crucible.actions.BaseAction;
import com.evbevex.crucible.filters.CrucibleFilter;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.crucible.model.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletResponse;

/**
 * The review-project list of the admin pages.
 */
public class ListProjectsAction extends BaseAction
{
    /**
     * Stays null until execute has passed the administrator check.
     */
    private List<ProjectRow> projects;

    public String execute() throws Exception
    {
        if (!AppConfig.getsConfig().getUserManager().hasSysAdminPrivileges(CrucibleFilter.getRequest()))
        {
            CrucibleFilter.getResponse().sendError(HttpServletResponse.SC_FORBIDDEN, "You are not a system administrator.");
            return NONE;
        }
        projects = new ArrayList<ProjectRow>();
        for (Project p : projectManager.getAllProjects())
        {
            projects.add(new ProjectRow(p));
        }
        return SUCCESS;
    }

    public List<ProjectRow> getProjects()
    {
        return projects;
    }

    /** One row of the list, with the links the page offers for it. */
    public static class ProjectRow
    {
        private final Project project;

        ProjectRow(Project project)
        {
            this.project = project;
        }

        public String getKey() { return project.getKey(); }
        public String getName() { return project.getName(); }
        public String getDefaultRepositoryName() { return project.getDefaultRepositoryName(); }
        public String getDefaultModerator() { return null; }
        public String getDefaultReviewerUsersAsString() { return join(project.getDefaultReviewerUsers()); }
        public String getDefaultReviewerGroupsAsString() { return join(project.getDefaultReviewerGroups()); }

        public List<Operation> getOperations()
        {
            List<Operation> ops = new ArrayList<Operation>();
            // The parameters form a query-string fragment; for project id 7 they read
            // "id=7&op=edit".
            ops.add(new Operation("id=" + project.getId() + "&op=edit", "Edit"));
            ops.add(new Operation("id=" + project.getId() + "&op=delete", "Delete"));
            return ops;
        }

        private static String join(Set<String> names)
        {
            StringBuilder sb = new StringBuilder();
            // The TreeSet sorts the names, so {"bob", "amy"} gives "amy, bob" and an empty set
            // gives "". A null set throws NullPointerException.
            for (String n : new TreeSet<String>(names))
            {
                // The separator goes only before names after the first.
                sb.append(sb.length() == 0 ? "" : ", ").append(n);
            }
            return sb.toString();
        }
    }

    /**
     * One link on a row: the query-string fragment it sends and the label it shows.
     */
    public static class Operation
    {
        private final String opParameters;
        private final String opName;

        Operation(String opParameters, String opName)
        {
            this.opParameters = opParameters;
            this.opName = opName;
        }

        public String getOpParameters() { return opParameters; }
        public String getOpName() { return opName; }
    }
}
