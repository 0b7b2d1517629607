/*
 * A project as the navigation bar shows it, with fields fixed at construction and a shortened name
 * for the project menu.
 */
package com.atlassian.studio.navbar.impl.project;

import com.atlassian.studio.navbar.api.project.StudioProject;

public class StudioProjectImpl implements StudioProject
{
    private static final int ELLIPSIS_LENGTH = 25;

    private final Long id;
    private final String key;
    private final String name;
    private final String description;
    private final String homeUrl;

    public StudioProjectImpl(Long id, String key, String name, String description, String homeUrl)
    {
        this.id = id;
        this.key = key;
        this.name = name;
        this.description = description;
        this.homeUrl = homeUrl;
    }

    public Long getId()
    {
        return id;
    }

    public String getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    /** The name cut to a width the project menu can show, ending in "..." when cut. */
    public String getEllipsisName()
    {
        // A name of up to 25 characters comes back unchanged. A 30-character name keeps its first
        // 22 characters plus "...", 25 in all. A null name stays null.
        return name == null || name.length() <= ELLIPSIS_LENGTH ? name : name.substring(0, ELLIPSIS_LENGTH - 3) + "...";
    }

    public String getHomeUrl()
    {
        return homeUrl;
    }
}
