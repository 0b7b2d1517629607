/*
 * Immutable set of three permission flags fixed at construction. Each flag is exposed twice,
 * through a has accessor and an is accessor that both return the same field, so the two names
 * always agree.
 */
package com.atlassian.studio.navbar.impl.navigation;

import com.atlassian.studio.navbar.api.navigation.StudioPermissions;

import java.util.HashMap;
import java.util.Map;

public class StudioPermissionsImpl implements StudioPermissions
{

    private final boolean administratorPermission;
    private final boolean projectAdministratorPermission;
    private final boolean anonymousAccess;

    public StudioPermissionsImpl(boolean administratorPermission, boolean projectAdministratorPermission, boolean anonymousAccess)
    {
        this.administratorPermission = administratorPermission;
        this.projectAdministratorPermission = projectAdministratorPermission;
        this.anonymousAccess = anonymousAccess;
    }


    /**
     * hasAdministratorPermission and isAdministratorPermission read one field; keep them in step
     * when changing either.
     */
    @Override
    public boolean hasAdministratorPermission()
    {
        return administratorPermission;
    }

    @Override
    public boolean isAdministratorPermission()
    {
        return administratorPermission;
    }

    @Override
    public boolean hasProjectAdministrationPermission()
    {
        return projectAdministratorPermission;
    }

    @Override
    public boolean isProjectAdministrationPermission()
    {
        return projectAdministratorPermission;
    }


    /**
     * Anonymous access is reported here but does not appear in toString.
     */
    @Override
    public boolean hasAnonymousAccess()
    {
        return anonymousAccess;
    }

    @Override
    public boolean isAnonymousAccess()
    {
        return anonymousAccess;
    }

    /**
     * Builds a HashMap with isAdmin and isProjectAdmin autoboxed to Boolean, e.g.
     * {isProjectAdmin=false, isAdmin=true}; entry order depends on hashing.
     */
    @Override
    public String toString()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("isAdmin",administratorPermission);
        map.put("isProjectAdmin", projectAdministratorPermission);
        return map.toString();
    }
}
