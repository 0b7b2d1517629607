/*
 * Shows and changes which users and groups are system administrators, for system administrators
 * only. Each request first applies to the selected names whichever submit buttons were posted,
 * through the user manager's AdminUserConfig. It then rebuilds four lists for the page: admin and
 * non-admin users, and admin and non-admin groups. The non-admin lists are all known users or
 * groups minus the admin ones, so they are worked out after the changes.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.user.AdminUserConfig;
import com.evbevex.fisheye.user.UserManager;
import com.opensymphony.webwork.interceptor.ServletRequestAware;
import com.opensymphony.webwork.interceptor.ServletResponseAware;
import com.opensymphony.xwork.ActionSupport;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * {@code editSysAdmins.do}: moves users and groups in and out of the system administrators.
 * The submit button's name ({@code addUser}, {@code removeUser}, {@code addGroup},
 * {@code removeGroup}) says which list the selected names come from.
 */
public class EditSysAdminsAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {
    private HttpServletRequest request;
    private HttpServletResponse response;
    private String[] addUsers;
    private String[] removeUsers;
    private String[] addGroups;
    private String[] removeGroups;
    /**
     * Only whether these button parameters are non-null matters; their values are never read.
     */
    private String addUser;
    private String removeUser;
    private String addGroup;
    private String removeGroup;

    private List<String> nonAdminUsers;
    private List<String> adminUsers;
    private List<String> nonAdminGroups;
    private List<String> adminGroups;

    public void setServletRequest(HttpServletRequest request) { this.request = request; }
    public void setServletResponse(HttpServletResponse response) { this.response = response; }

    public void setAddUsers(String[] addUsers) { this.addUsers = addUsers; }
    public void setRemoveUsers(String[] removeUsers) { this.removeUsers = removeUsers; }
    public void setAddGroups(String[] addGroups) { this.addGroups = addGroups; }
    public void setRemoveGroups(String[] removeGroups) { this.removeGroups = removeGroups; }
    public void setAddUser(String addUser) { this.addUser = addUser; }
    public void setRemoveUser(String removeUser) { this.removeUser = removeUser; }
    public void setAddGroup(String addGroup) { this.addGroup = addGroup; }
    public void setRemoveGroup(String removeGroup) { this.removeGroup = removeGroup; }

    public List<String> getNonAdminUsers() { return nonAdminUsers; }
    public List<String> getAdminUsers() { return adminUsers; }
    public List<String> getNonAdminGroups() { return nonAdminGroups; }
    public List<String> getAdminGroups() { return adminGroups; }

    /**
     * The four change blocks are independent, so one request can apply several of them, in the
     * order add user, remove user, add group, remove group.
     */
    public String execute() throws Exception {
        UserManager um = AppConfig.getsConfig().getUserManager();
        if (!um.hasSysAdminPrivileges(request)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "You are not a system administrator.");
            return NONE;
        }
        AdminUserConfig admins = um.getAdminUserConfig();
        if (addUser != null && addUsers != null) {
            for (String u : addUsers) {
                // Unknown names become action errors, while the known names in the same request
                // are still made admins; the result is SUCCESS either way.
                if (um.userExists(u)) {
                    admins.setAdmin(u, true);
                } else {
                    addActionError("No such user: " + u);
                }
            }
        }
        if (removeUser != null && removeUsers != null) {
            for (String u : removeUsers) {
                // Removals and group changes are passed on without checking that the user or group
                // exists.
                admins.setAdmin(u, false);
            }
        }
        if (addGroup != null && addGroups != null) {
            for (String g : addGroups) {
                admins.setAdminGroup(g, true);
            }
        }
        if (removeGroup != null && removeGroups != null) {
            for (String g : removeGroups) {
                admins.setAdminGroup(g, false);
            }
        }

        adminUsers = admins.getAdminUsers();
        // The list is a copy, so removeAll leaves the user manager's collection alone; admin names
        // absent from the full list are simply ignored by removeAll.
        nonAdminUsers = new ArrayList<String>(um.getAllUsernames());
        nonAdminUsers.removeAll(adminUsers);
        adminGroups = admins.getAdminGroups();
        nonAdminGroups = new ArrayList<String>(um.getGroupInfos().keySet());
        nonAdminGroups.removeAll(adminGroups);
        return SUCCESS;
    }
}
