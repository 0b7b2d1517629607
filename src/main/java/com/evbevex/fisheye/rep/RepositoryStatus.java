package com.evbevex.fisheye.rep;

/**
 * The live state of one repository: running or stopped, a stop request for the indexer, and
 * what the indexer is doing.
 */
public class RepositoryStatus {
    private volatile boolean running;
    private volatile boolean stopRequested;
    private volatile boolean locSlurpInProgress;
    private volatile boolean doneFullSlurp;
    private volatile String message;

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public boolean isLocSlurpInProgress() {
        return locSlurpInProgress;
    }

    public void setLocSlurpInProgress(boolean locSlurpInProgress) {
        this.locSlurpInProgress = locSlurpInProgress;
    }

    public boolean isDoneFullSlurp() {
        return doneFullSlurp;
    }

    public void setDoneFullSlurp(boolean doneFullSlurp) {
        this.doneFullSlurp = doneFullSlurp;
    }

    /** @return what the repository is doing, or null */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
