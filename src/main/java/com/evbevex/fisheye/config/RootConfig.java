package com.evbevex.fisheye.config;

import com.evbevex.crucible.hibernate.HibernateUtil;
import com.evbevex.fisheye.AppConfig;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.license.LicenseException;
import com.evbevex.fisheye.license.LicenseInfo;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.Path;
import com.evbevex.fisheye.mail.Mailer;
import com.evbevex.fisheye.rep.CommitNotificationRepositoryListener;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.rep.RepositoryListener;
import com.evbevex.fisheye.user.AdminUserConfig;
import com.evbevex.fisheye.user.UserManager;
import com.evbevex.fisheye.web.BaseAction;
import com.evbevex.fisheye.web.UserProfileManager;
import com.evbevex.fisheye.web.WatchManager;
import com.evbevex.fisheye.web.WebServer;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.TimeZone;

import freemarker.template.Configuration;

/**
 * The server's configuration and the managers built from it. Made by AppConfig.getsConfig(): the
 * constructor only reads config.xml and the license and opens the global store, because
 * managers that call getsConfig() themselves can be built only after it has returned, by
 * {@link #start()}.
 */
public class RootConfig {
    /** The license file in the instance dir. */
    public static final String LICENSE_FILE = "license.txt";
    /** The system administrators' users and groups, in the instance dir. */
    public static final String ADMINS_FILE = "admins.properties";
    /** The global store under var/data. */
    public static final String GLOBAL_DB = "DB0";

    private final File configFile;
    private ConfigDocument configDocument;
    private final LicenseInfo license;
    private final InfinityDbHandle globalDb;
    private final Object dbLock = new Object();
    private final SyntaxDefinitions syntaxDefinitions = new SyntaxDefinitions();
    private final Configuration templateConfig;
    private final Mailer mailer = new Mailer();

    private RepositoryManager repositoryManager;
    private UserManager userManager;
    private UserProfileManager userProfileManager;
    private WatchManager watchManager;

    /**
     * @throws IllegalStateException when config.xml cannot be read or the global store cannot be opened
     */
    public RootConfig() {
        configFile = AppConfig.getConfigurationFile();
        try {
            configDocument = ConfigDocument.parse(configFile);
        } catch (ConfigException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        license = loadLicense(new File(AppConfig.getInstanceDir(), LICENSE_FILE));
        try {
            globalDb = new InfinityDbHandle(new File(AppConfig.getDataDir(), GLOBAL_DB));
        } catch (IOException e) {
            throw new IllegalStateException("Could not open the global store in " + AppConfig.getDataDir() + ": " + e.getMessage(), e);
        }
        templateConfig = new Configuration();
        templateConfig.setClassForTemplateLoading(WebServer.class, "");
    }

    private static LicenseInfo loadLicense(File file) {
        try {
            LicenseInfo info = LicenseInfo.load(file);
            if (info == null) {
                Logs.APP_LOG.warn("No license file " + file + ": running without a license");
            }
            return info;
        } catch (LicenseException e) {
            Logs.APP_LOG.error("License " + file + " not used: " + e.getMessage());
            return null;
        }
    }

    /**
     * Second step: opens the review store, builds the managers, which read this configuration
     * through AppConfig, and starts the repositories (each indexed into its store under var/data).
     */
    public void start() throws ConfigException, DbException, IOException {
        HibernateUtil.init(AppConfig.getDataDir());
        mailer.reload(getConfig().getSmtp());
        repositoryManager = new RepositoryManager(getConfig(), AppConfig.getDataDir());
        userProfileManager = new UserProfileManager(globalDb, dbLock);
        userManager = new UserManager(globalDb, dbLock, getConfig(),
                new AdminUserConfig(new File(AppConfig.getInstanceDir(), ADMINS_FILE)));
        final WatchManager watches = new WatchManager(globalDb, dbLock);
        watchManager = watches;
        repositoryManager.addRepositoryListener(new RepositoryListener() {
            public void onRepositoryUpdate(String repname) {
                watches.repositoryChanged(repname);
            }
        });
        repositoryManager.addRepositoryListener(new CommitNotificationRepositoryListener(globalDb, dbLock));
        BaseAction.setWatchLookup(new BaseAction.WatchLookup() {
            public boolean isWatching(String user, String repname, Path path) throws DbException {
                return watches.getWatch(user, repname, path) != null;
            }
        });
    }

    public void stop() {
        if (watchManager != null) {
            watchManager.stop();
        }
        if (repositoryManager != null) {
            repositoryManager.stopAll();
        }
        if (userManager != null) {
            userManager.stopAuthSynch();
        }
        HibernateUtil.shutdown();
        synchronized (dbLock) {
            try {
                globalDb.close();
            } catch (IOException e) {
                Logs.APP_LOG.error("Could not close the global store", e);
            }
        }
    }

    public ConfigDocument getConfigDocument() {
        return configDocument;
    }

    public ConfigDocument.Config getConfig() {
        return configDocument.getConfig();
    }

    /** Writes the configuration back to config.xml. */
    public void saveConfig() throws IOException {
        configDocument.save(configFile);
    }

    /** Reads config.xml again and hands the new settings to the managers. */
    public void reload() throws ConfigException {
        configDocument = ConfigDocument.parse(configFile);
        mailer.reload(getConfig().getSmtp());
        if (repositoryManager != null) {
            repositoryManager.reloadList(getConfig());
        }
        if (userManager != null) {
            userManager.reload(getConfig());
        }
    }

    /** @return the license, or null when there is none (or it is not valid) */
    public LicenseInfo getLicense() {
        return license;
    }

    public InfinityDbHandle getGlobalDb() {
        return globalDb;
    }

    /** The lock every user of the global store holds while working on it. */
    public Object getDbLock() {
        return dbLock;
    }

    public RepositoryManager getRepositoryManager() {
        return repositoryManager;
    }

    public UserManager getUserManager() {
        return userManager;
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /** The mailer, set up from config.xml's &lt;smtp&gt;. */
    public Mailer getMailer() {
        return mailer;
    }

    public WatchManager getWatchManager() {
        return watchManager;
    }

    public TimeZone getTimezone() {
        String id = getConfig().getTimezone();
        return id == null ? TimeZone.getDefault() : TimeZone.getTimeZone(id);
    }

    /**
     * The configured site URL, else the address the web server listens on.
     */
    public String getSiteURL() {
        if (getConfig().getWebServer().isSetSiteUrl()) {
            return getConfig().getWebServer().getSiteUrl();
        }
        WebServer ws = AppConfig.getWebServer();
        return ws == null ? null : "http://localhost:" + ws.getPort() + getConfig().getWebServer().getContext() + "/";
    }

    /** Templates (e.g. change mails) are read from the classpath beside the web classes. */
    public Configuration getTemplateConfig() {
        return templateConfig;
    }

    public SyntaxDefinitions getSyntaxDefinitions() {
        return syntaxDefinitions;
    }

    public FileNameMap getRawMimeMap() {
        return URLConnection.getFileNameMap();
    }
}
