/*
 * Looks up review projects by key or id in the current Hibernate session, creates them with a
 * unique key and the default permission scheme, and deletes a project or all of its reviews.
 * Reviews are deleted one at a time through ReviewManager.deleteReview.
 */
package com.evbevex.crucible.model.managers;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.crucible.model.Project;
import com.evbevex.crucible.model.Review;

import java.util.List;

import org.hibernate.Session;

/**
 * Finds, creates and deletes review projects. Writes run inside the caller's transaction.
 */
public class ProjectManager {
    public List<Project> getAllProjects() {
        return HibernateUtil.currentSession().createQuery("from Project p order by p.key").list();
    }

    public Project getProjectByKey(String key) {
        // uniqueResult returns null when no project has the key, and createProject relies on that
        // null. More than one match makes it throw.
        return (Project) HibernateUtil.currentSession()
                .createQuery("from Project p where p.key = :key")
                .setString("key", key)
                .uniqueResult();
    }

    public Project getProjectById(Integer id) {
        return (Project) HibernateUtil.currentSession().get(Project.class, id);
    }

    public Project createProject(String name, String key) {
        // Keys must be unique, so a second project with key "CR" is refused before anything is
        // saved.
        if (getProjectByKey(key) != null) {
            throw new IllegalArgumentException("A project with key " + key + " already exists");
        }
        Project p = new Project(name, key);
        p.setPermissionSchemeName(PermissionManager.getDefaultPermissionScheme().getName());
        HibernateUtil.currentSession().save(p);
        return p;
    }

    public void deleteProject(Project project) {
        Session s = HibernateUtil.currentSession();
        s.delete(project);
        // Flushing sends the delete to the database now rather than at commit.
        s.flush();
    }

    /**
     * Deletes every review of the project, with its items and comments.
     */
    public void deleteAllReviews(Project project) {
        List<Review> reviews = HibernateUtil.currentSession()
                .createQuery("from Review review where review.project = :project")
                .setEntity("project", project)
                .list();
        for (Review review : reviews) {
            // deleteReview joins the caller's transaction and reports failure as false instead of
            // throwing. This turns that false into an exception and stops at the first review that
            // could not be deleted.
            if (!ReviewManager.deleteReview(review)) {
                throw new IllegalStateException("Could not delete review " + review);
            }
        }
    }
}
