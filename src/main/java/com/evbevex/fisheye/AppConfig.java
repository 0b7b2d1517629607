/*
 * Holds process-wide static state: the singleton root configuration, run-mode and tuning flags,
 * the web server and shutdown service handles, and the directory layout. Directories derive from
 * the application home (a system property or the working directory) and the instance home (another
 * property or the app home); both are cached on first use, so later property changes have no
 * effect unless overrideAppHome is called. Class loading also prepares AWT and Velocity settings,
 * and getUserTimeZone picks a per-user zone through the configuration's managers.
 */
package com.evbevex.fisheye;

import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.ctl.ShutdownService;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.rep.DbException;
import com.evbevex.fisheye.user.UserLogin;
import com.evbevex.fisheye.web.UserProfile;
import com.evbevex.fisheye.web.WebServer;
import com.evbevex.obfuscate.idbkgl3td._AndOrSpace;
import com.evbevex.obfuscate.idbkgl3td._Cu;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.File;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;

import org.apache.velocity.app.Velocity;

public class AppConfig {

    /**
     * Holder idiom: the JVM creates the RootConfig only when getsConfig first touches this class,
     * and class initialization makes that creation happen once.
     */
    private static class RootConfigLazySingleton
    {
        static RootConfig sConfig = new RootConfig();
    }


    /**
     * Hacks for performance or other reasons.
     */
    public static class Hacks {
        /**
         * Skips the dir tree empty checks.
         */
        public static boolean DISABLE_DIRTREE_EMPTY_CHECKS = false;


        /**
         * If this is true, content indexing is disabled.
         */
        public static boolean DISABLE_CONTENT_INDEXING = false;
    }

    private static boolean testMode = false;

    /*
    * The current application home dir.
    */
    private static File sAppHome;

    /*
    * The current instance dir.  Defaults to the application home dir.
    */
    private static File sInstanceHome;


    public static void setTestMode() { testMode = true; }

    public static boolean isTestMode() { return testMode; }

    /**
    * Gets the application wide, singleton configuration
    *
    * @return The root config object
    */
    public static RootConfig getsConfig() {
        return RootConfigLazySingleton.sConfig;
    }

    public static void resetConfig(RootConfig c) {
        // Replaces the configuration that every later getsConfig caller sees.
        RootConfigLazySingleton.sConfig = c;
    }

    public static boolean isCrucible() {
        return FisheyeVersionInfo.CRUCIBLE_MODE;
    }

    /**
     * See if Crucible only license or Crucible Full
     *
     * @return true if there is a license and it is a crucible only license
     */
    public static boolean isCrucibleOnly() {
        // Without a license this is false; otherwise the inner license's own flag decides.
        return getsConfig().getLicense() != null && getsConfig().getLicense().getFisheyeLicense().isCrucibleOnly();
    }

    /**
     * The WebServer object running the show
     */
    private static WebServer webServer;

    private static ShutdownService shutdown;

    public static void setWebServer(WebServer ws) {
        webServer = ws;
    }
    public static WebServer getWebServer() { return webServer; }

    public static ShutdownService getShutdown() {
        return shutdown;
    }

    public static void setShutdown(ShutdownService shutdown) {
        AppConfig.shutdown = shutdown;
    }

    public static String getProductName()
    {
        // Picks one of two product names from the compile-time mode flag.
        if (isCrucible())
            return "Crucible";
        else
            return "FishEye";
    }

    //no setting, always uses the start time after app restart
    private static long lastModified;


    /**
     * Equals START_TIME until updateLastModified stamps the current time.
     */
    public static long getLastModified() {
        return lastModified;
    }

    public static void updateLastModified() {
        lastModified = System.currentTimeMillis();
    }

    /**
     * Layout under the instance home: var, with data, log and tmp inside it; web content lives
     * under the app home instead.
     */
    public static File getDataDir() {
        return new File(getVarDir(), "data");
    }

    public static File getVarDir() {
        return new File(getInstanceDir(), "var");
    }

    public static File getLogDir() {
        return new File(getVarDir(), "log");
    }

    public static File getTempDir() {
        return new File(getVarDir(), "tmp");
    }


    public static File getWebAppLocation() {
        return new File(getAppHome(), "content");
    }

    /**
     * Returns the current app home, which is defined as either the value of the fisheye.home system property, or "."
     *
     * @return the app home directory to use
     */
    public static File getAppHome() {
        if (sAppHome == null) {
            String apphome = System.getProperty("fisheye.home");
            if (apphome != null) {
                // Made absolute against the working directory at first call, so later directory
                // changes do not move it.
                sAppHome = new File(apphome).getAbsoluteFile();
            } else {
                sAppHome = new File(".").getAbsoluteFile();
            }
        }
        return sAppHome;
    }

    /**
     * Returns the current instance home, which is defined as either the value of the fisheye.inst
     * system property, or the application home directory.
     *
     * @return The instance home directory
     */
    public static File getInstanceDir() {
        if (sInstanceHome == null) {
            String instanceHome = System.getProperty("fisheye.inst");
            if (instanceHome != null) {
                // Unlike the app home, this path is kept as given, not made absolute.
                sInstanceHome = new File(instanceHome);
            } else {
                sInstanceHome = getAppHome();
            }            
        }
        return sInstanceHome;
    }

    /**
     * You better know what you are doing here, forces the current app and instance homes, overriding
     * system properties.
     *
     * @param appHome  The location of the application home
     * @param instHome The location of the instance home
     */
    public static void overrideAppHome(File appHome, File instHome) {
        // Sets both caches directly, bypassing the properties; a configuration file path already
        // resolved is not recomputed.
        AppConfig.sAppHome = appHome;
        AppConfig.sInstanceHome = instHome;
    }

    private static File configurationFile;

    public static File getConfigurationFile() {
        if (configurationFile == null) {
            // Resolved once against the instance home unless setConfigurationFile set it first.
            configurationFile = new File(getInstanceDir(), "config.xml").getAbsoluteFile();
        }
        return configurationFile;
    }

    public static void setConfigurationFile(File cf) {
        configurationFile = cf;
    }


    // miscellaneous
    public static int DEFAULT_TAB_WIDTH = 8;
    public static boolean noSlurp = false;


    // graphics
    public static final int MINICHART_WIDTH = 300;
    public static final int MINICHART_HEIGHT = 220;
    public static final int BIGCHART_WIDTH = 700;
    public static final int BIGCHART_HEIGHT = 400;


    static {
        // start the awt toolkit up now
        try {
            // Initializes AWT once at class load; any failure, including errors, is only logged so
            // startup continues.
            Toolkit.getDefaultToolkit();
            GraphicsEnvironment.getLocalGraphicsEnvironment();
        } catch (Throwable e) {
            Logs.APP_LOG.warn("Problem initing graphics environment, images may not render", e);
        }


        // Routes Velocity's internal logging to its null log system, discarding it.
        Velocity.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.NullLogSystem");

        _Cu.setPoolSize(0);

        _AndOrSpace.enableCommonSubexpressionCache(false);
    }

    /**
     * Static initializers run in text order, so this runs after the block above and also seeds
     * lastModified with the same time.
     */
    public static final long START_TIME = lastModified = System.currentTimeMillis();

    public static TimeZone getUserTimeZone(final HttpServletRequest request) {
        // A user's effective profile timezone wins; a null request, no logged-in user, a
        // DbException from the profile lookup or a null zone ID falls back to the configured
        // timezone. An unrecognized ID is not a fallback case, since TimeZone.getTimeZone returns
        // GMT for it.
        TimeZone tz = null;
        if (request != null) {
            final UserLogin user = AppConfig.getsConfig().getUserManager().getCurrentUser(request);
            if (user != null) {
                try {
                    final UserProfile up = AppConfig.getsConfig().getUserProfileManager().getProfile(user.getUsername());
                    final String preferedTZ = up.getEffectiveTimezone();
                    if (preferedTZ != null) {
                        tz = TimeZone.getTimeZone(preferedTZ);
                    }
                } catch (DbException e) {

                }
            }
        }
        if (tz == null) {
            tz = AppConfig.getsConfig().getTimezone();
        }
        return tz;
    }
}
