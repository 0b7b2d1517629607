package com.atlassian.applinks.api;

/**
 * A client service for accessing application link information
 * 
 */
public interface ApplicationLinkClient
{

    /**
     * Returns the application link for the project 
     * @param projectKey the project key
     * @param applicationId the application id
     * @return the application link, or null if none exists
     */
    ApplicationLink getLinkedApplication(final String projectKey, final String applicationId);

}
