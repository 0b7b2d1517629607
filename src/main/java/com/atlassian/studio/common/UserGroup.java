/*
 * Shared group-name constants, so that every reference to these user groups, including the
 * underscore-prefixed internal ones, uses the same spelling.
 */
package com.atlassian.studio.common;

public interface UserGroup
{
    public static final String ADMINS = "administrators";
    public static final String CONF_ADMINS = "confluence-administrators";
    public static final String DEVELOPERS = "developers";
    public static final String JIRA_ADMINS = "jira-administrators";
    public static final String SYSTEM_ADMINS = "system-administrators";
    public static final String USERS = "users";
    public static final String LICENSED_DEVELOPER_GROUP = "_licensed-developers";
    public static final String EMPTY_GROUP = "_no-one-at-all";
    public static final String BAMBOO_SVN_USER = "_bamboo-svn-user";

}
