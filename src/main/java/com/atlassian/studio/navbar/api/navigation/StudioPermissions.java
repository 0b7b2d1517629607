/*
 * Reports three flags: site administration, project administration and anonymous access, each
 * through both a has and an is accessor.
 */
package com.atlassian.studio.navbar.api.navigation;

public interface StudioPermissions
{

    public boolean hasAdministratorPermission();

    public boolean isAdministratorPermission();

    public boolean hasProjectAdministrationPermission();

    public boolean isProjectAdministrationPermission();

    public boolean hasAnonymousAccess();

    public boolean isAnonymousAccess();

}
