package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.config.RepositoryConfig;
import com.evbevex.fisheye.config1.SvnRepType;
import com.evbevex.fisheye.infinitydb.InfinityDbHandle;
import com.evbevex.fisheye.logging.Logs;
import com.evbevex.fisheye.svn.SvnRepositoryEngine;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * One repository named in config.xml, started and stopped by the RepositoryManager. With a data
 * directory set, starting it opens the repository's store under that directory and starts the
 * engine that indexes the repository.
 */
public class RepositoryHandle {
    /** Poll period used when the repository's &lt;updater poll-period="..."/&gt; is absent. */
    public static final long DEFAULT_POLL_PERIOD = 60 * 1000L;

    private final RepositoryConfig cfg;
    private final RepositoryStatus status = new RepositoryStatus();
    private final com.evbevex.fisheye.web.Linker linker = new com.evbevex.fisheye.web.Linker();
    private File dataRoot;
    private RepositoryListener listener;
    private InfinityDbHandle store;
    private SvnRepositoryEngine engine;

    /** Thrown when the repository is not in a state to do what is asked (e.g. it is stopped). */
    public static class StateException extends Exception {
        public StateException(String message) {
            super(message);
        }
    }

    public RepositoryHandle(RepositoryConfig cfg) {
        this.cfg = cfg;
    }

    /** The directory under which each repository keeps its store (var/data). */
    public void setDataRoot(File dataRoot) {
        this.dataRoot = dataRoot;
    }

    /** listener hears of each scan that indexed new revisions. */
    public void setRepositoryListener(RepositoryListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return cfg.getName();
    }

    public RepositoryConfig getCfg() {
        return cfg;
    }

    /** The links put into text shown from this repository. */
    public com.evbevex.fisheye.web.Linker getLinker() {
        return linker;
    }

    public RepositoryStatus getStatus() {
        return status;
    }

    public boolean isRunning() {
        return status.isRunning();
    }

    /**
     * The running engine.
     * @throws StateException when the repository is stopped
     */
    public RepositoryEngine acquireEngine() throws StateException {
        SvnRepositoryEngine e = engine;
        if (e == null || !status.isRunning()) {
            throw new StateException("Repository " + getName() + " is not running");
        }
        return e;
    }

    public synchronized void start() {
        if (status.isRunning()) {
            return;
        }
        // a start after a failed one first lets go of what the failed one opened
        closeEngine();
        status.setStopRequested(false);
        status.setRunning(true);
        status.setMessage(null);
        Logs.APP_LOG.info("Repository " + getName() + " started");
        if (dataRoot != null) {
            startEngine();
        }
    }

    private void startEngine() {
        SvnRepType svn = cfg.getRepositoryTypeConfig().getSvn();
        if (svn == null || svn.getUrl() == null) {
            fail("Repository " + getName() + " names no SVN url", null);
            return;
        }
        File dir = new File(dataRoot, getName());
        try {
            store = new InfinityDbHandle(new File(dir, "index.idb"));
        } catch (IOException e) {
            fail("Repository " + getName() + ": cannot open its store in " + dir + ": " + e.getMessage(), e);
            return;
        }
        engine = new SvnRepositoryEngine(getName(), svn.getUrl(), store, dir, getPollPeriod(), status);
        engine.setRepositoryListener(listener);
        engine.setCfg(cfg);
        engine.start();
    }

    private void fail(String message, Exception e) {
        status.setRunning(false);
        status.setMessage(message);
        Logs.APP_LOG.error(message, e);
    }

    /** The period from &lt;updater poll-period="N seconds|minutes|hours"/&gt;, else the default. */
    public long getPollPeriod() {
        for (Node n = cfg.getRepositoryTypeConfig().getElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().equals("updater")) {
                String period = ((Element) n).getAttribute("poll-period");
                if (period.length() > 0) {
                    long millis = parsePeriod(period);
                    if (millis > 0) return millis;
                    Logs.APP_LOG.warn("Repository " + getName() + ": ignoring poll period \"" + period + "\"");
                }
            }
        }
        return DEFAULT_POLL_PERIOD;
    }

    /** "30 seconds", "5 minutes", "2 hours" (singular or plural) in milliseconds, or -1. */
    public static long parsePeriod(String period) {
        String[] parts = period.trim().toLowerCase(Locale.US).split("\\s+");
        if (parts.length != 2) return -1;
        long n;
        try {
            n = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
        String unit = parts[1].endsWith("s") ? parts[1].substring(0, parts[1].length() - 1) : parts[1];
        if (unit.equals("second")) return n * 1000L;
        if (unit.equals("minute")) return n * 60 * 1000L;
        if (unit.equals("hour")) return n * 60 * 60 * 1000L;
        return -1;
    }

    public synchronized void stop() {
        if (!status.isRunning() && engine == null) {
            return;
        }
        status.setStopRequested(true);
        status.setRunning(false);
        status.setMessage("Stopped");
        closeEngine();
        Logs.APP_LOG.info("Repository " + getName() + " stopped");
    }

    private void closeEngine() {
        if (engine != null) {
            engine.stop();
            engine = null;
        }
        if (store != null) {
            try {
                store.close();
            } catch (IOException e) {
                Logs.APP_LOG.warn("Repository " + getName() + ": closing its store failed", e);
            }
            store = null;
        }
    }
}
