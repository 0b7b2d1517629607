package com.evbevex.fisheye;

import com.evbevex.crucible.configuration.metrics.MetricsText;
import com.atlassian.sal.fisheye.FisheyeSalServices;
import com.evbevex.fisheye.config.ConfigException;
import com.evbevex.fisheye.config.RootConfig;
import com.evbevex.fisheye.config.SpringContext;
import com.evbevex.fisheye.config1.ConfigDocument;
import com.evbevex.fisheye.ctl.ShutdownService;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.web.BrowseServlet;
import com.evbevex.fisheye.web.WebServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the server: "start" (the default) runs it until it is stopped, "stop" asks a running
 * one (same instance dir) to stop. The app home is -Dfisheye.home (default: the working dir),
 * the instance dir -Dfisheye.inst (default: the app home), which holds config.xml.
 */
public class ServerMain {
    /** The control port when config.xml sets none (attribute control-bind of &lt;config&gt;). */
    public static final int DEFAULT_CONTROL_PORT = 8059;
    /** Holds the control port of the running server, under var/ of the instance dir. */
    public static final String CONTROL_PORT_FILE = "ctl.port";

    private final RootConfig rootConfig;
    private final WebServer webServer;
    private final ShutdownService shutdown;
    private final CountDownLatch stopped = new CountDownLatch(1);

    private ServerMain(RootConfig rootConfig, WebServer webServer, int controlPort) throws IOException {
        this.rootConfig = rootConfig;
        this.webServer = webServer;
        this.shutdown = new ShutdownService(controlPort, new Runnable() {
            public void run() {
                stopAll();
            }
        });
    }

    public static void main(String[] args) {
        System.setProperty("java.awt.headless", "true");
        String command = args.length > 0 ? args[0] : "start";
        if ("stop".equals(command)) {
            try {
                System.out.println(ShutdownService.sendStop(runningControlPort()));
            } catch (Throwable t) {
                System.err.println("Stop failed: " + message(t));
                System.exit(1);
            }
            return;
        }
        if (!"start".equals(command)) {
            System.err.println("usage: ServerMain [start|stop]");
            System.exit(2);
        }
        try {
            ServerMain server = start();
            System.out.println("Server started on port " + server.getPort());
            server.stopped.await();
            System.exit(0);
        } catch (Throwable t) {
            System.err.println("Server not started: " + message(t));
            System.exit(1);
        }
    }

    private static String message(Throwable t) {
        // the configuration is loaded in a class initialiser, which wraps what went wrong
        while ((t instanceof ExceptionInInitializerError || t.getMessage() == null) && t.getCause() != null) {
            t = t.getCause();
        }
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }

    /**
     * Reads the configuration, builds the managers, joins the plug-in modules and starts the web
     * server and the stop listener; returns once the server is serving.
     */
    public static ServerMain start() throws Exception {
        Logs.configure(AppConfig.getLogDir());
        AppConfig.getDataDir().mkdirs();
        AppConfig.getTempDir().mkdirs();
        RootConfig rc = AppConfig.getsConfig();
        rc.start();
        SpringContext.start();
        MetricsText.loadStored();
        WebServer ws = new WebServer(rc.getConfig().getWebServer(), AppConfig.getWebAppLocation());
        BrowseServlet.setPluginAccessor(FisheyeSalServices.startPlugins(ws.getContext()).getPluginAccessor());
        ServerMain server = new ServerMain(rc, ws, controlPort(rc.getConfig()));
        AppConfig.setWebServer(ws);
        AppConfig.setShutdown(server.shutdown);
        ws.start();
        server.shutdown.start();
        Files.write(controlPortFile().toPath(), String.valueOf(server.shutdown.getPort()).getBytes(StandardCharsets.US_ASCII));
        Logs.APP_LOG.info("Server started: web port " + ws.getPort() + ", control port " + server.shutdown.getPort());
        return server;
    }

    private static File controlPortFile() {
        return new File(AppConfig.getVarDir(), CONTROL_PORT_FILE);
    }

    /** The port the running server wrote down, else the configured one. */
    private static int runningControlPort() throws IOException, ConfigException {
        File f = controlPortFile();
        if (f.isFile()) {
            return Integer.parseInt(new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII).trim());
        }
        return controlPort(ConfigDocument.parse(AppConfig.getConfigurationFile()).getConfig());
    }

    private static int controlPort(ConfigDocument.Config config) throws ConfigException {
        String bind = config.getControlBind();
        if (bind == null) {
            return DEFAULT_CONTROL_PORT;
        }
        try {
            return Integer.parseInt(bind.substring(bind.lastIndexOf(':') + 1).trim());
        } catch (NumberFormatException e) {
            throw new ConfigException("config.xml: bad control-bind \"" + bind + "\"");
        }
    }

    public int getPort() {
        return webServer.getPort();
    }

    public int getControlPort() {
        return shutdown.getPort();
    }

    /** Stops the server as the stop command does. */
    public void stop() {
        shutdown.shutdown();
    }

    private void stopAll() {
        Logs.APP_LOG.info("Server stopping");
        try {
            webServer.stop();
        } catch (Exception e) {
            Logs.APP_LOG.error("Problem stopping the web server", e);
        }
        SpringContext.stop();
        rootConfig.stop();
        controlPortFile().delete();
        stopped.countDown();
    }
}
