/*
 * Keeps the registry of remote application instances and each local project's links to them, both
 * stored in plugin settings. Instance lists are read from global settings by
 * getApplicationsInstancesInternal, and getApplicationInstances runs trust setup on each one it
 * returns. Per-project links are read from project-keyed settings by getKeyAssociations, which
 * needs the instance list to turn stored instance names back into objects. Nothing is cached: each
 * lookup builds new ApplicationInstances and KeyAssociations objects from settings. Listener lists
 * are kept per Application in concurrent maps and handed to those objects, which fire the events.
 */
package com.atlassian.applinks.core;

import com.atlassian.applinks.api.ApplicationLink;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.project.ProjectManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang.Validate;
import org.apache.log4j.Logger;

/**
 * Manages the links between local projects and instances of remote applications.
 */
public class DefaultAppLinksManager
    implements AppLinksManager
{
    private final static Logger log = Logger.getLogger(DefaultAppLinksManager.class);

    /**
     * One listener list per application, created on first use and passed to every
     * ApplicationInstances built for that application.
     */
    private final ConcurrentMap<Application, List<ApplicationInstanceEventListener>> instanceEventListeners;
    /**
     * One listener list per application, created on first use and passed to every KeyAssociations
     * built for that application, which notifies it after each saved change.
     */
    private final ConcurrentMap<Application, List<KeyAssociationEventListener>> keyAssociationEventListeners;
    private final PluginSettingsFactory pluginSettingsFactory;
    private final ProjectManager projectManager;
    private final ApplicationProperties applicationProperties;
    /**
     * Used on every instance lookup to set up trust, and when trusting a new instance to ask for
     * trust with the supplied login.
     */
    private final TrustEstablisher trustEstablisher;

    /**
     * Constructs an application links manager.
     *
     * @param pluginSettingsFactory     the source for plugin settings, which are used to store the application
     *                                  instances and the project key associations
     * @param applicationProperties     from these, the base URL can be discovered
     * @param projectManager    used to retrieve the local project keys
     * @param trustEstablisher used to establish trust with remote application instances
     */
    public DefaultAppLinksManager(PluginSettingsFactory pluginSettingsFactory,
                                 ApplicationProperties applicationProperties, ProjectManager projectManager, TrustEstablisher trustEstablisher)
    {
        // All four collaborators are required; a null fails here with IllegalArgumentException
        // rather than on first use.
        Validate.notNull(pluginSettingsFactory);
        Validate.notNull(applicationProperties);
        Validate.notNull(projectManager);
        Validate.notNull(trustEstablisher);

        this.pluginSettingsFactory = pluginSettingsFactory;
        this.applicationProperties = applicationProperties;
        this.projectManager = projectManager;
        this.instanceEventListeners = new ConcurrentHashMap<Application, List<ApplicationInstanceEventListener>>();
        this.keyAssociationEventListeners = new ConcurrentHashMap<Application, List<KeyAssociationEventListener>>();
        this.trustEstablisher = trustEstablisher;
    }

    public void addInstanceChangeListener(Application app, ApplicationInstanceEventListener listener)
    {
        // Creates the application's list if needed; adding the same listener twice keeps it twice,
        // because the list is not a set.
        List<ApplicationInstanceEventListener> listeners = getInstanceListenersForApp(app);
        listeners.add(listener);
    }

    /**
     * Returns the one shared list for the application, creating it on first use.
     */
    private List<ApplicationInstanceEventListener> getInstanceListenersForApp(Application app)
    {
        List<ApplicationInstanceEventListener> listeners = instanceEventListeners.get(app);
        if (listeners == null)
        {
            // When two threads race, putIfAbsent stores only one new list, so both end up sharing
            // the stored one. A list that loses the race is discarded.
            instanceEventListeners.putIfAbsent(app, new CopyOnWriteArrayList<ApplicationInstanceEventListener>());
        }
        // Re-reading after putIfAbsent returns the list that was actually stored, not the one this
        // thread may have built and lost. The list is copy-on-write so KeyAssociations can iterate
        // it while listeners are added or removed.
        listeners = instanceEventListeners.get(app);
        return listeners;
    }

    public void removeInstanceChangeListener(Application app, ApplicationInstanceEventListener listener)
    {
        // Removing for an application that never had listeners does nothing and creates no list.
        List<ApplicationInstanceEventListener> listeners = instanceEventListeners.get(app);
        if (listeners != null)
        {
            listeners.remove(listener);
        }
    }

    public void addRemoteKeyChangeListener(Application app, KeyAssociationEventListener listener)
    {
        List<KeyAssociationEventListener> listeners = getKeyAssociationListenersForApp(app);
        listeners.add(listener);
    }

    private List<KeyAssociationEventListener> getKeyAssociationListenersForApp(Application app)
    {
        // Uses the same putIfAbsent-then-reread steps as getInstanceListenersForApp.
        List<KeyAssociationEventListener> listeners = keyAssociationEventListeners.get(app);
        if (listeners == null)
        {
            keyAssociationEventListeners.putIfAbsent(app, new CopyOnWriteArrayList<KeyAssociationEventListener>());
        }
        listeners = keyAssociationEventListeners.get(app);
        return listeners;
    }

    public void removeRemoteKeyChangeListener(Application app, KeyAssociationEventListener listener)
    {
        List<KeyAssociationEventListener> listeners = keyAssociationEventListeners.get(app);
        if (listeners != null)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Holds the manager's lock while the instances and then the project's associations are loaded,
     * so this pair of reads does not interleave with getApplicationsInstancesInternal on other
     * threads.
     */
    public synchronized KeyAssociations getKeyAssociations(Application app, String projName)
    {
        return getKeyAssociations(app, projName, getApplicationInstances(app));
    }

    /**
     * An IllegalArgumentException while creating the project settings or the KeyAssociations is
     * logged at debug level as a missing project, and the method returns null. A null result
     * therefore means no associations could be read for that project.
     */
    protected KeyAssociations getKeyAssociations(Application app, String projName, ApplicationInstances instances)
    {
        KeyAssociations result = null;

        try
        {
            result = new KeyAssociations(app, instances, getKeyAssociationListenersForApp(app), pluginSettingsFactory.createSettingsForKey(projName));
        }
        catch (IllegalArgumentException ex)
        {
            log.debug("Unable to find project '" + projName + "'", ex);
        }

        return result;
    }

    /**
     * Builds the URL from the association that getAssociationForKey resolves. The instance URL
     * comes first, followed by the project suffix for the remote key, or by the application-wide
     * suffix when there is no remote key. For example, a project with no stored link but with a
     * primary instance resolves to that instance with a null key, so the result is its URL plus
     * getApplicationUrlSuffix(). Returns null when there is neither a link nor a primary instance.
     */
    public String getRemoteUrl(Application app, String localKey)
    {
        KeyAssociation assoc = getAssociationForKey(app, localKey);

        if ((assoc == null) || (assoc.getInstance() == null))
        {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        sb.append(assoc.getInstance().getUrl());

        if (assoc.getRemoteKey() != null)
        {
            sb.append(app.getProjectUrlSuffix(assoc.getRemoteKey()));
        }
        else
        {
            sb.append(app.getApplicationUrlSuffix());
        }

        return sb.toString();
    }

    /**
     * Returns the remote URL of the application that has been associated with the local project key,
     * logging a warning if no URL could be built.
     */
    public String getRemoteUrl(String app, String localKey)
    {
        // Converts the type name and delegates; the null result is only logged here and is
        // returned unchanged.
        String remoteUrl = getRemoteUrl(Application.fromString(app), localKey);

        if (remoteUrl == null)
        {
            log.warn("Could not create remote URL for app '" + app + "', key '" + localKey + "'.");
        }

        return remoteUrl;
    }

    /**
     * Null when no instance is marked primary, for example before any instance has been saved for
     * the application.
     */
    public String getPrimaryRemoteUrl(Application app)
    {
        ApplicationInstances inst = getApplicationInstances(app);
        ApplicationInstance primaryInstance = inst.getPrimary();
        return (primaryInstance == null) ? null : primaryInstance.getUrl();
    }

    /**
     * Scans every local project and collects, as local-key/remote-key pairs, the links whose
     * instance has the given name. instanceName must not be null, because equals is called on it.
     */
    public Associations getAssociations(final Application remoteApplication, final String instanceName)
    {
        Associations associations = new Associations();


        Collection<String> allLocalProjectKeys = getLocalProjectKeys();
        for (String localKey : allLocalProjectKeys)
        {
            KeyAssociations keyAssociations = getKeyAssociations(remoteApplication, localKey, getApplicationInstances(remoteApplication));

            Set<KeyAssociation> all = keyAssociations.getAll();
            for (KeyAssociation keyAssociation : all)
            {
                ApplicationInstance instance = keyAssociation.getInstance();
                // An association can hold no instance, for example one stored with an unknown
                // instance name; such entries never match.
                if (instance != null)
                {
                    if (instanceName.equals(instance.getName()))
                    {
                        associations.addAssociation(localKey, keyAssociation.getRemoteKey());
                    }
                }
            }
        }

        return associations;
    }

    public ApplicationInstances getApplicationInstances(String app)
    {
        return getApplicationInstances(Application.fromString(app));
    }

    /**
     * Every instance read or change in this class goes through this method, so trust setup runs on
     * each of them.
     */
    public ApplicationInstances getApplicationInstances(Application app) {
        ApplicationInstances instances = getApplicationsInstancesInternal(app);

        try {
            trustEstablisher.setUpTrustedApps(instances);
        } catch (TrustEstablishmentException e) {
            //setup trust failure should not block existing application instances setup from being returned.
            //but we still want to report an error in the log.
            log.warn("Fail to add [" + getBaseUrl() + "] to application instances of [" + app + "].", e);
        }

        return instances;
    }

    protected String getBaseUrl()
    {
        return this.applicationProperties.getBaseUrl();
    }

    public ApplicationInstance getPrimaryApplicationInstance(String app)
    {
        return getPrimaryApplicationInstance(Application.fromString(app));
    }

    public ApplicationInstance getPrimaryApplicationInstance(Application app)
    {
        return getApplicationInstances(app).getPrimary();
    }

    public void setPrimaryApplicationInstance(String app, String inst)
    {
        setPrimaryApplicationInstance(Application.fromString(app), inst);
    }

    /**
     * Looks the name up in the map from getAll(). An unknown name passes null to setPrimary.
     */
    public void setPrimaryApplicationInstance(Application app, String inst)
    {
        ApplicationInstances instances = getApplicationInstances(app);
        instances.setPrimary((ApplicationInstance) instances.getAll().get(inst));
    }

    /**
     * Synchronized so that creating a new ApplicationInstances, together with its listener list
     * and global settings, does not interleave with getKeyAssociations.
     */
    protected synchronized ApplicationInstances getApplicationsInstancesInternal(Application app)
    {
        return new ApplicationInstances(app, getInstanceListenersForApp(app), pluginSettingsFactory.createGlobalSettings());
    }

    /**
     * Resolves which instance and remote key a local project uses. The project's primary
     * association supplies both. If there is none, or it has no instance, the application's
     * primary instance is used instead, and the remote key from the association is kept. Examples:
     * no stored link with primary instance P gives KeyAssociation(P, null); no link and no primary
     * gives null. With a null key, the project's associations are ignored and only the primary
     * instance is used.
     */
    public KeyAssociation getAssociationForKey(Application application, String key)
    {
        ApplicationInstance inst = null;
        ApplicationInstances instances = getApplicationInstances(application);
        KeyAssociations list = getKeyAssociations(application, key, instances);
        String remoteKey = null;

        if ((key != null) && (list != null))
        {
            KeyAssociation assoc = list.getPrimary();
            if (assoc != null)
            {
                inst = assoc.getInstance();
                remoteKey = assoc.getRemoteKey();
            }
        }

        if (inst == null)
        {
            inst = instances.getPrimary();
        }

        if (inst == null)
        {
            return null;
        }
        else
        {
            return new KeyAssociation(inst, remoteKey);
        }
    }


    public void saveApplicationInstance(String app, String name, String url, Map properties)
    {
        saveApplicationInstance(Application.fromString(app), name, url, properties);
    }

    public void saveApplicationInstance(Application app, String name, String url, Map properties)
    {
        ApplicationInstances instances = getApplicationInstances(app);
        // The first instance saved for an application becomes primary; later ones are added
        // without changing the primary.
        boolean isPrimary = instances.getAll().isEmpty();
        ApplicationInstance inst = new ApplicationInstance(app, name, url, isPrimary);

        if (properties != null)
        {
            // The given properties are copied entry by entry into the new instance's own
            // properties.
            inst.getProperties().putAll(properties);
        }

        instances.set(name, inst);
        if (isPrimary)
        {
            instances.setPrimary(inst);
        }
    }

    public void trustApplicationInstance(String app, String name, String url, Map<String, String> properties, String login, String password) throws TrustEstablishmentException {
        trustApplicationInstance(Application.fromString(app), name, url, properties, login, password);
    }

    public void trustApplicationInstance(Application app, String name, String url, Map<String, String> properties, String login, String password) throws TrustEstablishmentException {
        // Follows the same steps as saveApplicationInstance, but asks for trust before storing. If
        // askForTrust throws TrustEstablishmentException, nothing is stored and the primary is
        // unchanged.
        ApplicationInstances instances = getApplicationInstances(app);
        boolean isPrimary = instances.getAll().isEmpty();
        ApplicationInstance inst = new ApplicationInstance(app, name, url, isPrimary);

        if (properties != null) {
            inst.getProperties().putAll(properties);
        }

        if (trustEstablisher.shouldAskForTrust(inst)) {
            trustEstablisher.askForTrust(inst, login, password);
        }

        instances.set(name, inst);
        if (isPrimary) {
            instances.setPrimary(inst);
        }
    }

    public void removeApplicationInstance(String app, String name, boolean deleteLinks)
    {
        removeApplicationInstance(Application.fromString(app), name, deleteLinks);
    }

    /**
     * Order matters here. A new primary is chosen first, so that when deleteLinks is false the
     * project links to the removed instance can be moved onto it. The instance itself is removed
     * last, after every project has been updated.
     */
    public void removeApplicationInstance(Application app, String name, boolean deleteLinks)
    {
        ApplicationInstances instances = getApplicationInstances(app);
        ApplicationInstance inst = instances.get(name);
        if (inst == null)
        {
            return;
        }
        ApplicationInstance primaryInst = instances.getPrimary();

        // When the removed instance is the primary, the first other instance in getAll() iteration
        // order takes over; if it is the only instance, the primary becomes null. For example,
        // with A (primary), B and C, the loop skips A and stops at whichever of B or C comes
        // first.
        if (inst == primaryInst)
        {
            if (instances.getAll().size() > 1)
            {
                Iterator<ApplicationInstance> iter = instances.getAll().values().iterator();
                while (iter.hasNext() && (primaryInst == inst))
                {
                    primaryInst = iter.next();
                }
            }
            else
            {
                primaryInst = null;
            }

            instances.setPrimary(primaryInst);
        }

        // Every local project's links are scanned; a project whose associations cannot be read is
        // skipped.
        for (String projectKey : getLocalProjectKeys())
        {
            KeyAssociations keyAssociations = getKeyAssociations(app, projectKey);
            if (keyAssociations != null)
            {
                // Iterates over a copy, because getAll() is a read-only view of the set that
                // remove changes.
                for (KeyAssociation keyAssociation : new ArrayList<KeyAssociation>(keyAssociations.getAll()))
                {
                    if (inst.equals(keyAssociation.getInstance()))
                    {
                        if (deleteLinks)
                        {
                            if (keyAssociations.getPrimary() == keyAssociation)
                            {
                                // Clearing the primary through setPrimary(null) empties the
                                // project's whole association set, not only this link.
                                keyAssociations.setPrimary(null);
                            }
                            keyAssociations.remove(keyAssociation);
                        }
                        else
                        {
                            // The link is moved to the new primary, which may be null when no
                            // instance remains, and then saved.
                            keyAssociation.setInstance(primaryInst);
                            keyAssociations.save();
                        }
                    }
                }
            }
        }

        instances.remove(name);
    }

    /**
     * Makes the named instance and remote key the project's primary link. A null remoteKey, or an
     * unknown instance together with no primary instance, clears the primary instead, which
     * empties every association of the project. If the name is unknown but a primary instance
     * exists, the association is stored with a null instance. That is written as a blank name,
     * which load resolves to the primary instance.
     */
    public void setLinkedApplication(String applicationType, String localKey, String applicationName, String remoteKey)
    {
        Application app = Application.fromString(applicationType);
        ApplicationInstances instances = getApplicationInstances(app);
        KeyAssociations list = getKeyAssociations(app, localKey);
        ApplicationInstance inst = instances.get(applicationName);
        
        if (((inst == null) && (instances.getPrimary() == null)) || (remoteKey == null))
        {
            list.setPrimary(null);
        }
        else
        {
            KeyAssociation assoc = new KeyAssociation(inst, remoteKey);

            list.add(assoc);
            list.setPrimary(assoc);
        }
    }

    public void removeLinkedApplication(String applicationType, String localKey)
    {
        // Clears the link only when one is found, so calling this for an unlinked project leaves
        // the settings untouched. Passing nulls to setLinkedApplication removes all of the
        // project's associations.
        if (getLinkedApplication(applicationType, localKey) != null)
        {
            setLinkedApplication(applicationType, localKey, null, null);
        }
    }

    public ApplicationLink getLinkedApplication(String applicationType, String localKey)
    {
        // A null localKey asks for the application-wide link: the primary instance, with no remote
        // key.
        if (localKey == null)
        {
            ApplicationInstance app = getPrimaryApplicationInstance(applicationType);

            if (app == null)
            {
                return null;
            }
            else
            {
                return new DefaultApplicationLink(app.getName(), null, app.getUrl(), app.getProperties());
            }
        }

        Application appType = Application.fromString(applicationType);

        KeyAssociations assocs = getKeyAssociations(appType, localKey);

        if (assocs == null)
        {
            return null;
        }

        KeyAssociation assoc = assocs.getPrimary();

        // The project's primary association supplies the remote key; name, URL and properties stay
        // null when the association has no instance.
        if (assoc != null)
        {
            String name = null;
            String url = null;
            Properties properties = null;

            ApplicationInstance instance = assoc.getInstance();

            if (instance != null)
            {
                name = instance.getName();
                url = instance.getUrl();
                properties = instance.getProperties();
            }

            return new DefaultApplicationLink(name, assoc.getRemoteKey(), url, properties);
        }

        return null;
    }

    /**
     * Returns the project's existing link, if it has one, and in that case ignores remoteKey.
     * Otherwise it links the project to the primary instance with remoteKey. It throws
     * RuntimeException when a new link is needed but there is no primary instance, and when the
     * resulting link has no URL, as happens for an association without an instance.
     */
    public ApplicationLink linkProjectToRemoteApp(String localKey, String applicationType, String remoteKey)
    {
        Application application = Application.fromString(applicationType);

        // check if a link already exists
        ApplicationLink applicationInfo = getLinkedApplication(application.toString(), localKey);
        if (applicationInfo == null)
        {
            // if not link to primary application
            ApplicationInstance primaryApplication = getPrimaryApplicationInstance(application.toString());
            if (primaryApplication == null)
                throw new RuntimeException("No primary instance of '" + application.toString() + "' defined.");
            // create link
            setLinkedApplication(application.toString(), localKey, primaryApplication.getName(), remoteKey);
            // build the link information to send back in response
            applicationInfo = new DefaultApplicationLink(primaryApplication.getName(), remoteKey, primaryApplication.getUrl(), primaryApplication.getProperties());
        }

        if (applicationInfo.getUrl() == null)
        {
            throw new RuntimeException("No URL provided for application '" + applicationInfo.getName() + "' of type '" + application.toString() + "'");
        }

        return applicationInfo;
    }

    /**
     * Returns true as soon as any local project has an association whose instance equals the named
     * one. An unknown instance name returns false without scanning any projects.
     */
    public boolean hasProjectLinks(String applicationType, String instanceName) {
        Application application = Application.fromString(applicationType);
        ApplicationInstances instances = getApplicationInstances(application);
        ApplicationInstance inst = instances.get(instanceName);
        if (inst == null)
        {
            return false;
        }

        for (String projectKey : getLocalProjectKeys())
        {
            KeyAssociations keyAssociations = getKeyAssociations(application, projectKey);
            for (KeyAssociation keyAssociation : keyAssociations.getAll())
            {
                if (inst.equals(keyAssociation.getInstance()))
                {
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * The keys are fetched from the ProjectManager on each call, and this collection drives every
     * per-project scan above.
     */
    public Collection<String> getLocalProjectKeys() {
        return projectManager.getAllProjectKeys();
    }

}
