/*
 * Stores and reads the trusted applications as one Properties object under SETTINGS_KEY in the
 * global plug-in settings, with each application spread over five "<id>.<field>" entries. Every
 * method that reads or changes applications loads that object fresh, changes it in memory and puts
 * the whole object back. Those methods are synchronized, so two calls on this instance cannot
 * interleave their read-modify-write. read turns the entries of one id back into a
 * FisheyeTrustedApplication, parsing the stored public key and splitting the pattern lists.
 */
package com.atlassian.fisheye.trustedapplications;

import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.security.auth.trustedapps.EncryptionProvider;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * The applications this server trusts, kept by certificate id in the global plug-in settings (key
 * {@link #SETTINGS_KEY}, entries "&lt;id&gt;.name", ".publicKey", ".timeout", ".urlPatterns", ".ipPatterns").
 */
public class FisheyeTrustedApplicationsManager
{
    public static final String SETTINGS_KEY = "trustedApplications";

    private final PluginSettingsFactory pluginSettingsFactory;
    private final EncryptionProvider encryptionProvider;

    public FisheyeTrustedApplicationsManager(PluginSettingsFactory pluginSettingsFactory, EncryptionProvider encryptionProvider)
    {
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.encryptionProvider = encryptionProvider;
    }

    public EncryptionProvider getEncryptionProvider()
    {
        return encryptionProvider;
    }

    public synchronized Map<String, FisheyeTrustedApplication> getTrustedApplications()
    {
        Properties stored = load();
        Map<String, FisheyeTrustedApplication> apps = new LinkedHashMap<String, FisheyeTrustedApplication>();
        // An application is recognised by its ".name" entry alone: "abc.name" gives the id "abc",
        // and the other entries of that id are read from the same loaded object.
        for (String key : stored.stringPropertyNames())
        {
            if (key.endsWith(".name"))
            {
                String id = key.substring(0, key.length() - ".name".length());
                apps.put(id, read(stored, id));
            }
        }
        return Collections.unmodifiableMap(apps);
    }

    public synchronized FisheyeTrustedApplication getTrustedApplication(String id)
    {
        Properties stored = load();
        // Returns null when the id has no ".name" entry, which the filter treats as an unknown
        // application.
        return stored.getProperty(id + ".name") == null ? null : read(stored, id);
    }

    public synchronized void addTrustedApplication(FisheyeTrustedApplication app)
    {
        // Refuses an id that is already present, so adding never overwrites a stored application;
        // updateApplication below makes the opposite check.
        if (getTrustedApplication(app.getID()) != null)
        {
            throw new IllegalArgumentException("A trusted application with id " + app.getID() + " already exists");
        }
        save(app);
    }

    public synchronized void updateApplication(FisheyeTrustedApplication app)
    {
        if (getTrustedApplication(app.getID()) == null)
        {
            throw new IllegalArgumentException("No trusted application with id " + app.getID());
        }
        save(app);
    }

    public synchronized void deleteApplication(String id)
    {
        Properties stored = load();
        // Removes all five entries of the id; an unknown id leaves the properties unchanged, but
        // they are still written back.
        for (String suffix : new String[] { ".name", ".publicKey", ".timeout", ".urlPatterns", ".ipPatterns" })
        {
            stored.remove(id + suffix);
        }
        settings().put(SETTINGS_KEY, stored);
    }

    private void save(FisheyeTrustedApplication app)
    {
        Properties stored = load();
        String id = app.getID();
        stored.setProperty(id + ".name", app.getName());
        stored.setProperty(id + ".publicKey", app.getPublicKeyBase64());
        stored.setProperty(id + ".timeout", String.valueOf(app.getCertificateTimeout()));
        stored.setProperty(id + ".urlPatterns", app.getUrlPatternsAsString());
        stored.setProperty(id + ".ipPatterns", app.getIpPatternsAsString());
        settings().put(SETTINGS_KEY, stored);
    }

    private FisheyeTrustedApplication read(Properties stored, String id)
    {
        PublicKey key;
        try
        {
            // The stored key is the Base64 text of an X.509-encoded RSA public key; a key that
            // does not parse becomes an IllegalStateException naming the id.
            key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(stored.getProperty(id + ".publicKey"))));
        }
        catch (GeneralSecurityException e)
        {
            throw new IllegalStateException("Stored public key of trusted application " + id + " is unreadable", e);
        }
        return new FisheyeTrustedApplication(stored.getProperty(id + ".name"), encryptionProvider, key, id,
            Long.parseLong(stored.getProperty(id + ".timeout")), patterns(stored.getProperty(id + ".urlPatterns")),
            patterns(stored.getProperty(id + ".ipPatterns")));
    }

    private static Set<String> patterns(String text)
    {
        Set<String> set = new LinkedHashSet<String>();
        if (text != null && text.length() > 0)
        {
            set.addAll(Arrays.asList(text.split("\n")));
        }
        return set;
    }

    private Properties load()
    {
        Properties stored = (Properties) settings().get(SETTINGS_KEY);
        // Before anything has been stored the setting is absent, so an empty Properties is used
        // and the first save creates it.
        return stored == null ? new Properties() : stored;
    }

    private PluginSettings settings()
    {
        return pluginSettingsFactory.createGlobalSettings();
    }
}
