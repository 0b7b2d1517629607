package com.evbevex.fisheye.rep;

import com.evbevex.fisheye.config.RepositoryConfig;
import com.evbevex.fisheye.logging.Logs;

/**
 * One repository named in config.xml, started and stopped by the RepositoryManager.
 */
public class RepositoryHandle {
    private final RepositoryConfig cfg;
    private final RepositoryStatus status = new RepositoryStatus();
    private final com.evbevex.fisheye.web.Linker linker = new com.evbevex.fisheye.web.Linker();

    /** Thrown when the repository is not in a state to do what is asked (e.g. it is stopped). */
    public static class StateException extends Exception {
        public StateException(String message) {
            super(message);
        }
    }

    public RepositoryHandle(RepositoryConfig cfg) {
        this.cfg = cfg;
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

    public synchronized void start() {
        if (status.isRunning()) {
            return;
        }
        status.setStopRequested(false);
        status.setRunning(true);
        status.setMessage(null);
        Logs.APP_LOG.info("Repository " + getName() + " started");
    }

    public synchronized void stop() {
        if (!status.isRunning()) {
            return;
        }
        status.setStopRequested(true);
        status.setRunning(false);
        status.setMessage("Stopped");
        Logs.APP_LOG.info("Repository " + getName() + " stopped");
    }
}
