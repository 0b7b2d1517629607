package com.atlassian.studio.navbar.api.project;

/**
 * Holds Information about a Project in Studio
 */
public interface StudioProject
{

    /**
     *
     * @return the id of the project
     */
    public Long getId();

    /**
     *
     * @return the key of the project
     */
    public String getKey();

    /**
     *
     * @return the name of the project
     */
    public String getName();

    /**
     *
     * @return the description of the project
     */
    public String getDescription();

    /**
     *
     * @return the project's name, with "..." appended if needed
     */
    public String getEllipsisName();

    /**
     *
     * @return the URL of the home of the project
     */
    public String getHomeUrl();


}
