package com.atlassian.applinks.core;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.applinks.api.ApplicationLinkClient;

import java.util.Collection;
import java.util.Map;

/**
 * Methods for finding out what remote apps are related to projects in this instance.
 *
 */
public interface AppLinksManager extends ApplicationLinkClient
{
    /**
     * Interface fields are implicitly public static final, so every implementation and caller
     * shares this one constant.
     */
    final public static String CR_PREFIX = "CR-";

    /**
     * Register to listen for new applications being added of a particular type.
     * @param app the application type
     * @param listener the listener
     */
    public void addInstanceChangeListener(Application app, ApplicationInstanceEventListener listener);

    /**
     * Register to listen for applications being removed of a particular type.
     * @param app the application type
     * @param listener the listener
     */
    public void removeInstanceChangeListener(Application app, ApplicationInstanceEventListener listener);

    /**
     * Register to listen for existing Applications being associated with a key
     * @param app the application type
     * @param listener the listener
     */
    public void addRemoteKeyChangeListener(Application app, KeyAssociationEventListener listener);

    /**
     * Unregister to listen for existing Applications being unassociated with a key
     * @param app the application type
     * @param listener the listener
     */
    public void removeRemoteKeyChangeListener(Application app, KeyAssociationEventListener listener);

    /**
     *
     * @param app - the application type
     * @return The instances of the application type.
     */
    public ApplicationInstances getApplicationInstances(Application app);

    /**
     * @param app the application type
     * @return The instances of the application type.
     */
    public ApplicationInstances getApplicationInstances(String app);

    /**
     * Returns the primary instance of the given application type. It is the counterpart of the
     * String overload below, which takes a name parsable to an application type.
     */
    public ApplicationInstance getPrimaryApplicationInstance(Application app);

    /**
     * @param appType a string parsable to an application type
     * @return the primary instance of the application type
     */
    public ApplicationInstance getPrimaryApplicationInstance(String appType);

    /**
     *
     * @param app - the application type
     * @param alias - the name of the instance
     */
    public void setPrimaryApplicationInstance(Application app, String alias);

    /**
     *
     * @param appType - a string parsable to an application type
     * @param alias - the name of the instance
     */
    public void setPrimaryApplicationInstance(String appType, String alias);

    /**
     * Stores an application url to the project association so that the links between projects and urls can be
     * navigated.
     *
     * @param app - the application type
     * @param alias - the alias name of this instance
     * @param url - the url in the remote system
     * @param props - further properties for this instance
     */
    public void saveApplicationInstance(Application app, String alias, String url, Map<String, String> props);

    /**
     *
     * @param appType - a string parsable to an application type
     * @param alias - the alias name of this instance
     * @param url - the url of the instance
     * @param props - further properties for this instance
     */
    public void saveApplicationInstance(String appType, String alias, String url, Map<String, String> props);

    /**
     * Stores an application url to the project association so that the links between projects and urls can be
     * navigated. Also establish trust for this application URL.
     *
     * @param app - the application type
     * @param alias - the alias name of this instance
     * @param url - the url in the remote system
     * @param props - further properties for this instance
     * @param username - the administrator of the remote application
     * @param password - the password of that user
     */
    public void trustApplicationInstance(Application app, String alias, String url, Map<String, String> props, String username, String password)
        throws TrustEstablishmentException;

    /**
     *
     * @param appType - a string parsable to an application type
     * @param alias - the alias name of this instance
     * @param url - the url of the instance
     * @param props - further properties for this instance
     * @param username - the user to use to establish trust
     * @param password - the user's password
     */
    public void trustApplicationInstance(String appType, String alias, String url, Map<String, String> props, String username, String password)
        throws TrustEstablishmentException;

    /**
     * If present, removes the association between a project and an application URL.
     *
     * @param app The application type
     * @param alias of the instance to remove from the configuration
     * @param removeOAuth whether to remove the OAuth associates
     */
    public void removeApplicationInstance(Application app, String alias, boolean removeOAuth);

    /**
     *
     * @param appType a string parsable to an application type
     * @param alias of the instance to remove from the configuration
     * @param removeOAuth whether to remove the OAuth associates
     */
    public void removeApplicationInstance(String appType, String alias, boolean removeOAuth);

    /**
     * Finds all the keys in the remote system that are linked from this key using the supplied
     * application type
     *
     * @param app - The application type
     * @param key Project key from this system
     * @return the keys that are associated with a particular key
     */
    public KeyAssociations getKeyAssociations(Application app, String key);

    /**
     * @param app The application type
     * @param remoteKey the remote key
     * @return all the local keys associated with a remote key
     */
    public KeyAssociation getAssociationForKey(Application app, String remoteKey);

    /**
     * Finds the url in the remote system that is linked from this key using the supplied
     * application type and an optional project key in the remote system.
     *
     * @param app - the application type
     * @param remoteKey - optional project key in the remote system
     * @return URL of ApplicationInstance
     */
    public String getRemoteUrl(Application app, String remoteKey);

    /**
     * Finds the url in the remote system that is linked from this key using the supplied
     * application type.
     *
     * @param appType - a string parsable to an application type
     * @param remoteKey - optional project key in the remote system
     * @return The remote URL associated with this appType
     */
    public String getRemoteUrl(String appType, String remoteKey);

    /**
     * Finds the url in the remote system that is linked from this key using the supplied
     * application type.
     *
     * @param app the application type
     * @return URL of ApplicationInstance
     */
    public String getPrimaryRemoteUrl(Application app);

    /**
     * @param app - The application type
     * @param localKeys - list of local projects
     * @return Gets all the key associations of a list of keys.
     */
    public Associations getAssociations(Application app, String localKeys);

    /**
     * @return Get all the linked local projects by remote application type.
     */
    public Collection<String> getLocalProjectKeys();

    /**
     * Associate the key with the key/url in the target system.
     *
     * @param localKey - key of this system
     * @param remoteKey - key of the remote system
     * @param appType - application type
     * @param remoteUrl - url of the remote system
     */
    public void setLinkedApplication(String localKey, String remoteKey, String appType, String remoteUrl);

    /**
     * Removes the associates between a local and remote keys within the application type.
     *
     * @param localKey - the key of the local project
     * @param appType - the type of the remote application
     */
    public void removeLinkedApplication(String localKey, String appType);

    /**
     * Add an application link to a project.
     * @param projectKey the key of the project
     * @param appType the application type of the remote project
     * @param projectUrl the REST url for the remote project
     * @return the application link that has been linked to the project
     */
    public ApplicationLink linkProjectToRemoteApp(String projectKey, String appType, String projectUrl);

    /**
     * @param key the local project key
     * @param appType the application type
     * @return true if this project has links with an application type
     */
    public boolean hasProjectLinks(String key, String appType);

    /**
     * @param projectKey the project key
     * @param appType the application type of the remote project
     * @return the ApplicationLink if it exists
     */
    public ApplicationLink getLinkedApplication(String projectKey, String appType);
}
