/*
 * Shows one group to a system administrator and can change its membership first. execute checks
 * privileges and looks the group up by name among the user manager's group infos. It applies an
 * addUser or removeUser request to built-in groups only. It then builds a GroupData whose admin
 * flag and member count are taken after those changes.
 */
package com.evbevex.fisheye.web.admin.actions;

import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.user.GroupInfo;
import com.evbevex.fisheye.user.UserManager;
import com.opensymphony.webwork.interceptor.ServletRequestAware;
import com.opensymphony.webwork.interceptor.ServletResponseAware;
import com.opensymphony.xwork.ActionSupport;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * {@code groupView.do?group=}: one group's sources, admin flag and member count. With
 * {@code addUser} (or {@code removeUser}) a built-in group gains (or loses) that member first.
 */
public class GroupViewAction extends ActionSupport implements ServletRequestAware, ServletResponseAware {

    /**
     * What the group page shows of a group.
     */
    public static class GroupData {
        private final GroupInfo info;
        private final boolean admin;
        /**
         * This is counted when the action runs, so it reflects a membership change made in the
         * same request.
         */
        private final int numUsers;

        public GroupData(GroupInfo info, boolean admin, int numUsers) {
            this.info = info;
            this.admin = admin;
            this.numUsers = numUsers;
        }

        public GroupInfo getInfo() { return info; }
        public boolean isAdmin() { return admin; }
        public int getNumUsers() { return numUsers; }

        /**
         * @return where the group comes from: "built-in", the external source, or both
         */
        public String getTypes() {
            // Example: a built-in group that also comes from an external source named ldap gives
            // "built-in, ldap"; a group that is neither gives an empty string.
            StringBuilder sb = new StringBuilder();
            if (info.isBuiltin()) {
                sb.append("built-in");
            }
            if (info.getExternalSource() != null) {
                sb.append(sb.length() > 0 ? ", " : "").append(info.getExternalSource());
            }
            return sb.toString();
        }
    }

    private HttpServletRequest request;
    private HttpServletResponse response;
    private String group;
    private String addUser;
    private String removeUser;
    private GroupData groupData;

    public void setServletRequest(HttpServletRequest request) { this.request = request; }
    public void setServletResponse(HttpServletResponse response) { this.response = response; }

    public String getGroup() { return group; }
    public void setGroup(String group) { this.group = group; }
    public void setAddUser(String addUser) { this.addUser = addUser; }
    public void setRemoveUser(String removeUser) { this.removeUser = removeUser; }
    public GroupData getGroupData() { return groupData; }

    public String execute() throws Exception {
        UserManager um = AppConfig.getsConfig().getUserManager();
        if (!um.hasSysAdminPrivileges(request)) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "You are not a system administrator.");
            return NONE;
        }
        // A missing group parameter also ends up here, and the message then reads "No such group:
        // null".
        GroupInfo info = group == null ? null : um.getGroupInfos().get(group);
        if (info == null) {
            addActionError("No such group: " + group);
            return ERROR;
        }
        // Only built-in groups can gain members here. A group from an external source, or an
        // unknown user, adds an action error, but the page still returns SUCCESS.
        if (addUser != null && addUser.length() > 0) {
            if (!info.isBuiltin()) {
                addActionError("Members of " + group + " are managed by " + info.getExternalSource() + ".");
            } else if (!um.userExists(addUser)) {
                addActionError("No such user: " + addUser);
            } else {
                um.addUserToBuiltInGroup(group, addUser);
                addActionMessage("Added " + addUser + " to " + group + ".");
            }
        }
        // Removal from a group that is not built-in is skipped with no message, and the user name
        // is not checked against known users.
        if (removeUser != null && removeUser.length() > 0 && info.isBuiltin()) {
            um.removeUserFromBuiltInGroup(group, removeUser);
            addActionMessage("Removed " + removeUser + " from " + group + ".");
        }
        // Admin status is decided by the exact group name in the admin group list.
        boolean admin = um.getAdminUserConfig().getAdminGroups().contains(group);
        groupData = new GroupData(info, admin, um.getUsersInGroup(group).size());
        return SUCCESS;
    }
}
